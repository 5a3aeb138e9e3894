/*
 * Base for the API responses. It holds status, error and an empty-content flag, and initBase fills
 * the first two from a JSON object string.
 */
package net.melvono.mvod.responses;

import com.google.gson.JsonObject;

import net.melvono.mvod.utils.JsonUtils;

public class BaseRespone {
	/**
	 * Stays 1 when the JSON has no status key or cannot be parsed.
	 */
	public int status = 1;
	public String error;
	/**
	 * Only subclass constructors set this; initBase leaves it alone.
	 */
	public boolean isContentNull = false;	
	
	protected void initBase(String jsonData) {
		try {
			JsonObject joResult = JsonUtils.getJsonObjectFromString(jsonData);
			if (joResult.has("status")) {
				status = joResult.get("status").getAsInt();
			}
			if (joResult.has("error")) {				
				error = joResult.get("error").getAsString();
			}			
		} catch (Exception e) {		
			// not a JSON object (e.g. a plain array): keep the defaults
		}		
	}
}
