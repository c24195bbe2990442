/*
 * Reads and writes TermsResources as JSON, passing each element of the content array to the Terms
 * mapper held in a static field. parse checks for an object root, then feeds each key and its
 * value token to parseField; serialize writes content as an array, followed by the two string
 * fields, and leaves out any that are null. The type and isResData fields have no JSON form, so
 * after parsing they keep their defaults.
 */
package com.bralerix.terms.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TermsResources$$JsonObjectMapper extends JsonMapper<TermsResources> {
    /**
     * Looked up once when the class loads and shared by every parse and serialize call.
     */
    private static final JsonMapper<Terms> COM_QISI_TERMS_MODEL_TERMS__JSONOBJECTMAPPER = LoganSquare.mapperFor(Terms.class);

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public TermsResources parse(JsonParser jsonParser) throws IOException {
        TermsResources object = new TermsResources();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void parseField(TermsResources termsResources, String s, JsonParser jsonParser) throws IOException {
        if ("content".equals(s)) {
            if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
                termsResources.setContent(null);
                return;
            }
            ArrayList<Terms> termsList = new ArrayList<>();
            // Each nextToken moves onto an element's START_OBJECT, which the Terms mapper consumes
            // up to its END_OBJECT; an element that is not an object is skipped and added as null,
            // so [{}, 5] gives a Terms followed by a null.
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                termsList.add(COM_QISI_TERMS_MODEL_TERMS__JSONOBJECTMAPPER.parse(jsonParser));
            }
            termsResources.setContent(termsList);
        } else if ("displayContent".equals(s)) {
            termsResources.setDisplayContent(jsonParser.getValueAsString(null));
        } else if ("subCategory".equals(s)) {
            termsResources.setSubCategory(jsonParser.getValueAsString(null));
        }
    }

    @Override // com.bluelinelabs.logansquare.JsonMapper
    public void serialize(TermsResources object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<Terms> content = object.getContent();
        if (content != null) {
            jsonGenerator.writeFieldName("content");
            jsonGenerator.writeStartArray();
            for (Terms terms : content) {
                // Null list entries are dropped, so a list of three with one null writes an array
                // of two objects, each wrapped in its own braces.
                if (terms != null) {
                    COM_QISI_TERMS_MODEL_TERMS__JSONOBJECTMAPPER.serialize(terms, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getDisplayContent() != null) {
            jsonGenerator.writeStringField("displayContent", object.getDisplayContent());
        }
        if (object.getSubCategory() != null) {
            jsonGenerator.writeStringField("subCategory", object.getSubCategory());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
