/*
 * Reads Wallpaper objects from a JSON token stream for LoganSquare. parse walks the fields of one
 * object and hands each name, with the parser on its value, to parseField. parseField stores
 * scalars directly and routes nested values either to LoganSquare's own mapper or, through nested,
 * to Gson. After each field, parse skips whatever structure was left unread, so values that are
 * ignored or only partly read never put the parser out of step.
 */
package com.bralerix.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bralerix.model.couple.LockContent
import com.bralerix.model.couple.WallContent
import com.fasterxml.jackson.core.JsonFactory
import com.google.gson.Gson
import com.raltanor.model.LightingStyle
import com.teldarel.model.model.Author
import com.teldarel.model.model.IconContent
import java.io.StringWriter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Wallpaper$$JsonObjectMapper` : JsonMapper<Wallpaper>() {

    /**
     * Integers use getValueAsInt, which gives 0 for a JSON null or a non-numeric value, so null
     * and 0 read alike. Strings use getValueAsString(null), which gives null for a null, an object
     * or an array.
     */
    override fun parseField(wallpaper: Wallpaper, fieldName: String?, parser: JsonParser) {
        // Unknown keys fall through; parse skips their values.
        when (fieldName) {
            "title" -> wallpaper.title = parser.getValueAsString(null)
            "thumbUrl" -> wallpaper.thumbUrl = parser.getValueAsString(null)
            "key" -> wallpaper.key = parser.getValueAsString(null)
            "id" -> wallpaper.id = parser.getValueAsString(null)
            "name" -> wallpaper.name = parser.getValueAsString(null)
            "type" -> wallpaper.type = parser.getValueAsInt()
            "shader" -> wallpaper.shader = parser.getValueAsString(null)
            "url" -> wallpaper.url = parser.getValueAsString(null)
            "unlocked" -> wallpaper.unlocked = parser.getValueAsInt()
            "preview" -> wallpaper.preview = parser.getValueAsString(null)
            "lockscreen" -> wallpaper.lockscreen = parser.getValueAsString(null)
            "homescreen" -> wallpaper.homescreen = parser.getValueAsString(null)
            "keyboard" -> wallpaper.keyboard = parser.getValueAsString(null)
            "chat" -> wallpaper.chat = parser.getValueAsString(null)
            "iconName" -> wallpaper.iconName = parser.getValueAsString(null)
            "kbPre" -> wallpaper.kbPre = parser.getValueAsString(null)
            "editor" -> wallpaper.editor = parser.getValueAsString(null)
            "keyboardStyle" -> wallpaper.keyboardStyle = LoganSquare.mapperFor(LightingStyle::class.java).parse(parser)
            "content" -> wallpaper.content = nested(parser, WallpaperContent::class.java)
            "lock" -> wallpaper.lock = nested(parser, WallpaperLock::class.java)
            "wallContent" -> wallpaper.wallContent = nested(parser, WallContent::class.java)
            "lockContent" -> wallpaper.lockContent = nested(parser, LockContent::class.java)
            "iconContent" -> wallpaper.iconContent = nested(parser, IconContent::class.java)
            "author" -> wallpaper.author = nested(parser, Author::class.java)
        }
    }

    /** A value of a plain (Gson) model: its JSON is copied out of the stream and read by Gson. */
    private fun <T> nested(parser: JsonParser, type: Class<T>): T? {
        val json = StringWriter()
        // Closing the generator through use flushes it into the writer before toString runs.
        // copyCurrentStructure consumes the whole value and leaves the parser on its closing
        // token, so the skipChildren call in parse then does nothing.
        JsonFactory().createGenerator(json).use { it.copyCurrentStructure(parser) }
        return Gson().fromJson(json.toString(), type)
    }

    override fun parse(parser: JsonParser): Wallpaper? {
        val wallpaper = Wallpaper()
        // At the top of a stream no token has been read yet; when this mapper is called for a
        // nested value, the parser already sits on it.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Anything but an object, such as an array or a null, yields null. For an array,
        // skipChildren consumes its contents so the caller's parser stays aligned.
        if (parser.getCurrentToken() !== JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass starts on a field name: for {"type":2} the tokens are FIELD_NAME then
        // VALUE_NUMBER_INT, and the following END_OBJECT ends the loop.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(wallpaper, fieldName, parser)
            // This skips an object or array value that parseField ignored. It does nothing on
            // scalars and on values that were already consumed.
            parser.skipChildren()
        }
        return wallpaper
    }

    override fun serialize(
        wallpaper: Wallpaper,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
