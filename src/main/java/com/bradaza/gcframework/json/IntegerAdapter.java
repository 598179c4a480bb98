package com.bradaza.gcframework.json;

import com.bradaza.gclibs.gcson.JsonDeserializationContext;
import com.bradaza.gclibs.gcson.JsonDeserializer;
import com.bradaza.gclibs.gcson.JsonElement;
import com.bradaza.gclibs.gcson.JsonParseException;
import com.bradaza.gclibs.gcson.JsonSerializationContext;
import com.bradaza.gclibs.gcson.JsonSerializer;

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
		// Any failure, such as a non-primitive, a non-numeric value or a null element, yields 0
		// rather than aborting the parse.
		try {
			int result = json.getAsJsonPrimitive().getAsInt();
			// 1002 is read as 0
			if (result == 1002) {
			    result = 0;
            }
			// Autoboxed to Integer, so the result is never null.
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
