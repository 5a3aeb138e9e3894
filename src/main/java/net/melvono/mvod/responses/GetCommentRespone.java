/*
 * Reads a comment list from raw JSON that is expected to be a top-level array.
 */
package net.melvono.mvod.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.melvono.mvod.beans.CommentBean;

public class GetCommentRespone extends BaseRespone {

	public List<CommentBean> data;

	public GetCommentRespone(String jsonData) {
		initBase(jsonData);
		Gson gson = new Gson();
		Type listType = new TypeToken<List<CommentBean>>(){}.getType();
		// A JSON object, malformed text or an empty array leaves data null. For example, "[]"
		// parses to an empty list, which is not assigned.
		try {
			List<CommentBean> dataList = gson.fromJson(jsonData, listType);
			if (dataList != null && dataList.size() > 0) {
				data = dataList;
			}
		} catch (Exception e) {
		}

		// So isContentNull is true exactly when no comment was parsed.
		if ((data == null) || (data.isEmpty())) {
			isContentNull = true;
		}
	}
}
