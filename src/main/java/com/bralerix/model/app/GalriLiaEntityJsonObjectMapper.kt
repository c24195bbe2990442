/*
 * Reads and writes GalriLiaEntity as a JSON object with the Jackson streaming API for LoganSquare.
 * parse walks the fields of one object and hands each name, with its value token, to parseField,
 * which ignores unknown names. serialize always writes frequency but writes imageList only when it
 * is non-null, so an absent list is left out instead of written as JSON null.
 */
package com.bralerix.model.app

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * JSON mapper for [GalriLiaEntity].
 */
class `GalriLiaEntity$$JsonObjectMapper` : JsonMapper<GalriLiaEntity>() {

    override fun parse(parser: JsonParser): GalriLiaEntity? {
        val instance = GalriLiaEntity()
        // A fresh parser has no current token yet, so advancing once lets the check below see the
        // opening brace.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // skipChildren moves past any nested object or array left unread, such as an unknown
            // field holding an array, so the next nextToken lands on a field name.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: GalriLiaEntity, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "frequency"-> instance.frequency = parser.valueAsInt
            "imageList"-> {
                if (parser.currentToken == JsonToken.START_ARRAY) {
                    val collection0 = java.util.ArrayList<String>()
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        collection0.add(parser.getValueAsString(null))
                    }
                    instance.imageList = collection0
                } else {
                    // A JSON null or any other non-array value clears the list.
                    instance.imageList = null
                }
            }
        }
    }

    override fun serialize(`object`: GalriLiaEntity, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        generator.writeNumberField("frequency", `object`.frequency)
        val imageList = `object`.imageList
        if (imageList != null) {
            generator.writeFieldName("imageList")
            generator.writeStartArray()
            for (item0 in imageList) {
                item0?.let {
                    generator.writeString(item0)
                }
            }
            generator.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
