/*
 * Gson adapter that writes strings and reads any JSON element as a string without failing: null is
 * written as "" and unreadable input becomes "".
 */
package com.bradaza.gcframework.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;

public class StringAdapter
		implements JsonDeserializer<String>, JsonSerializer<String> {

	@Override
	public JsonElement serialize(String src, Type typeOfSrc,
								 JsonSerializationContext context) {
		// A null value is written as an empty string instead of JSON null; toString on a String
		// returns the same value.
		return new JsonPrimitive(src==null?"":src.toString());
	}

	/**
	 * Source-retention annotation with no members; the compiler drops it.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SourceMarker {
	}
	@Override
	public String deserialize(JsonElement json, Type typeOfT,
							  JsonDeserializationContext context) throws JsonParseException {
		try {
			// A string or number gives its plain value; an object or array gives its JSON text.
			return json.isJsonPrimitive() ? json.getAsString() : json.toString();
		} catch (Exception e) {
			// Any failure while reading gives an empty string instead of a JsonParseException.
			return "";

		}
	}
}
