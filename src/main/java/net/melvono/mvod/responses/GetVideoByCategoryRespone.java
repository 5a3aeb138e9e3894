package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.VideoClipBean;

/**
 * The getter and setter are named film_data but hold the clip list.
 */
public class GetVideoByCategoryRespone extends BaseRespone {

	private List<VideoClipBean> data;

	public List<VideoClipBean> getFilm_data() {
		return data;
	}

	public void setFilm_data(List<VideoClipBean> film_data) {
		this.data = film_data;
	}
}
