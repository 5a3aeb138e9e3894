/*
 * Parses related video clips from raw JSON that is expected to be a top-level array.
 */
package net.melvono.mvod.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.melvono.mvod.beans.VideoClipBean;

public class GetRelatedVideoRespone extends BaseRespone {
	public List<VideoClipBean> data;

	/**
	 * Leaves data null and isContentNull false, unlike the constructor that takes JSON.
	 */
	public GetRelatedVideoRespone() {
		super();
	}

	public GetRelatedVideoRespone(String jsonData) {
		initBase(jsonData);
		Gson gson = new Gson();
		Type listType = new TypeToken<List<VideoClipBean>>(){}.getType();
		try {
			// A JSON object, malformed text or "[]" leave data null, and any parsing exception is
			// swallowed.
			List<VideoClipBean> dataList = gson.fromJson(jsonData, listType);
			if (dataList != null && dataList.size() > 0) {
				data = dataList;
			}
		} catch (Exception e) {
		}

		// True exactly when no clip came out of the parse.
		if ((data == null) || (data.isEmpty())) {
			isContentNull = true;
		}
	}	
	
}
