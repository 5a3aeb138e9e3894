package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.VideoClipBean;

/**
 * The clip list.
 */
public class GetVideoByCategoryRespone extends BaseRespone {

	/**
	 * Reached only through the getter and setter; no constructor fills it.
	 */
	private List<VideoClipBean> data;

	public List<VideoClipBean> getData() {
		return data;
	}

	public void setData(List<VideoClipBean> data) {
		this.data = data;
	}
}
