/*
 * Gson adapter that reads an Integer from a JSON primitive and turns the value 1002, or any value
 * it cannot read, into 0; its serialize half returns null.
 */
package com.bradaza.gcframework.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * IntegerAdapter
 *
 */
public class IntegerAdapter
		implements JsonDeserializer<Integer>, JsonSerializer<Integer> {
	@Override
	public Integer deserialize(JsonElement json, Type typeOfT,
							   JsonDeserializationContext context) throws JsonParseException {
		try {
			// An object, an array or unparsable text throws here and ends in the catch, so such
			// input yields 0 rather than an error.
			int result = json.getAsJsonPrimitive().getAsInt();
			// 1002 is read as 0
			if (result == 1002) {
			    result = 0;
            }
			return result;
		} catch (Exception e) {
			return 0;

		}
	}

	@Override
	public JsonElement serialize(Integer src, Type typeOfSrc,
								 JsonSerializationContext context) {
		return null;
	}

}
