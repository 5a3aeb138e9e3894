package net.melvono.mvod.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Parses response text; both methods throw when the text is not JSON of the expected kind.
 */
public class JsonUtils {

	public static JsonObject getJsonObjectFromString(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	public static JsonArray getJsonArrayFromString(String json) {
		return JsonParser.parseString(json).getAsJsonArray();
	}
}
