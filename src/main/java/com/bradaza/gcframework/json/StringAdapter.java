package com.bradaza.gcframework.json;

import com.bradaza.gclibs.gcson.JsonDeserializationContext;
import com.bradaza.gclibs.gcson.JsonDeserializer;
import com.bradaza.gclibs.gcson.JsonElement;
import com.bradaza.gclibs.gcson.JsonParseException;
import com.bradaza.gclibs.gcson.JsonPrimitive;
import com.bradaza.gclibs.gcson.JsonSerializationContext;
import com.bradaza.gclibs.gcson.JsonSerializer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;

public class StringAdapter
		implements JsonDeserializer<String>, JsonSerializer<String> {

	@Override
	public JsonElement serialize(String src, Type typeOfSrc,
								 JsonSerializationContext context) {
		// Null is written as an empty JSON string, so the field is always present in the output.
		return new JsonPrimitive(src==null?"":src.toString());
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface SourceMarker {
	}
	@Override
	public String deserialize(JsonElement json, Type typeOfT,
							  JsonDeserializationContext context) throws JsonParseException {
		try {
			// Returns the element's JSON text, not its string value, so a JSON string keeps its
			// surrounding quotes.
			return json.toString();
		} catch (Exception e) {
			// Any failure falls back to an empty string instead of null.
			return "";

		}
	}
}
