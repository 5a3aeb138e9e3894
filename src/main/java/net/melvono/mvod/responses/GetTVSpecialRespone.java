/*
 * Parses TV shows from JSON that is expected to be an array, passing it through JsonUtils before
 * Gson reads it.
 */
package net.melvono.mvod.responses;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.utils.JsonUtils;

public class GetTVSpecialRespone extends BaseRespone {
	
	public List<TVShowBean> data;

	public GetTVSpecialRespone(String jsonData) {
		initBase(jsonData);
		Gson gson = new Gson();
		Type listType = new TypeToken<List<TVShowBean>>(){}.getType();
		try {
			// An exception from JsonUtils or from Gson is caught the same way, leaving data null.
			JsonArray jsoArr =  JsonUtils.getJsonArrayFromString(jsonData);
			List<TVShowBean> dataList = gson.fromJson(jsoArr, listType);
			// A null or empty result is not kept, so for "[]" data stays null.
			if (dataList != null && dataList.size() > 0) {
				data = dataList;
			}
		} catch (Exception e) {
		}

		// Marks the response empty whenever no show was parsed.
		if ((data == null) || (data.isEmpty())) {
			isContentNull = true;
		}
	}	
	
}
