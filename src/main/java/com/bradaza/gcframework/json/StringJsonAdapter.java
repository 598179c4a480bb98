/*
 * Gson adapter for String values: it writes a null source as an empty JSON string and reads any
 * element, including objects and arrays, back as a String.
 */
package com.bradaza.gcframework.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringJsonAdapter implements JsonSerializer<String>, JsonDeserializer<String> {
    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        // A null source becomes "" rather than JSON null.
        if (src == null) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src.toString()) ;
        }

    }
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String result ;
        try
        {
            // An object or array becomes its compact JSON text, for example {"a":1}; a JsonNull
            // reaching this line is not a primitive, so it becomes the text null.
            result = json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }
        catch (Exception e)
        {
            result = "" ;
        }
        return result;
    }
}
