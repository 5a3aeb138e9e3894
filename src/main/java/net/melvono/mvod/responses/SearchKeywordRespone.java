/*
 * Parses search results from raw JSON that is expected to be a top-level array.
 */
package net.melvono.mvod.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.melvono.mvod.beans.SearchResultBean;

public class SearchKeywordRespone extends BaseRespone {
	public List<SearchResultBean> data;
	
	public SearchKeywordRespone(String jsonData) {
		initBase(jsonData);
		Gson gson = new Gson();
		Type listType = new TypeToken<List<SearchResultBean>>(){}.getType();
		try {
			// An object, malformed text or "[]" leave data null; Gson exceptions are swallowed.
			List<SearchResultBean> dataList = gson.fromJson(jsonData, listType);
			if (dataList != null && dataList.size() > 0) {
				data = dataList;
			}
		} catch (Exception e) {
		}

		// So isContentNull is true exactly when the search parse yielded no results.
		if ((data == null) || (data.isEmpty())) {
			isContentNull = true;
		}
	}
}
