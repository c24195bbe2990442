package com.bralerix.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Wallpaper$$JsonObjectMapper` : JsonMapper<Wallpaper>() {

    override fun parseField(wallpaper: Wallpaper, fieldName: String?, parser: JsonParser) {
    }

    override fun parse(parser: JsonParser): Wallpaper? {
        val wallpaper = Wallpaper()
        // At the start of a stream no token has been read yet, so the parser is advanced once to
        // reach the first one.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // A value that is not an object is skipped whole and gives null.
        if (parser.getCurrentToken() !== JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(wallpaper, fieldName, parser)
            // If the value is an object or array, this skips to its end so the loop resumes at the
            // next field name.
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
