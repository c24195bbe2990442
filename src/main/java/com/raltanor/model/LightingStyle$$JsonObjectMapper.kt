/*
 * Converts LightingStyle to and from JSON through Jackson's streaming parser and generator, with a
 * LoganSquare mapper handling the nested Led. parse walks one object field by field and hands each
 * value to parseField; serialize writes the same names back.
 */
package com.raltanor.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.raltanor.keyboardtheme.Led

class `LightingStyle$$JsonObjectMapper` : JsonMapper<LightingStyle>() {
    private val ledMapper = LoganSquare.mapperFor(Led::class.java)

    override fun parse(parser: JsonParser): LightingStyle? {
        val lightingStyle = LightingStyle()
        // A fresh parser sits before its first token, so it is advanced first.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Any non-object value, such as an array or a number, is skipped whole and yields null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(lightingStyle, fieldName, parser)
            // Skips any nested value parseField left unread, e.g. an object under an unknown key,
            // so the next token is a field name or the end.
            parser.skipChildren()
        }
        return lightingStyle
    }

    override fun parseField(instance: LightingStyle, fieldName: String?, parser: JsonParser) {
        // Unknown names are ignored. styleLed is replaced only when the Led mapper returns a
        // non-null object; otherwise the default Led stays.
        when (fieldName) {
            "btnEffect" -> instance.btnEffect = parser.getValueAsString(null)
            "editor" -> instance.editor = parser.getValueAsString(null)
            "name" -> instance.name = parser.getValueAsString(null)
            "styleId" -> instance.styleId = parser.getValueAsInt()
            "styleLed" -> ledMapper.parse(parser)?.let { instance.styleLed = it }
            "stylePreview" -> instance.stylePreview = parser.getValueAsString(null)
            "unlocked" -> instance.unlocked = parser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: LightingStyle, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With false, the fields go into an object that the caller has already opened and will
        // close.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.btnEffect != null) {
            generator.writeStringField("btnEffect", `object`.btnEffect)
        }
        if (`object`.editor != null) {
            generator.writeStringField("editor", `object`.editor)
        }
        if (`object`.name != null) {
            generator.writeStringField("name", `object`.name)
        }
        // styleId is always written, null string fields are left out, and isDownloading is never
        // written.
        generator.writeNumberField("styleId", `object`.styleId)
        if (`object`.styleLed != null) {
            generator.writeFieldName("styleLed")
            ledMapper.serialize(`object`.styleLed, generator, true)
        }
        if (`object`.stylePreview != null) {
            generator.writeStringField("stylePreview", `object`.stylePreview)
        }
        if (`object`.unlocked != null) {
            generator.writeStringField("unlocked", `object`.unlocked)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
