package net.melvono.mvod.beans;

import com.google.gson.annotations.SerializedName;

public class TVShowBannerBean {

	/** id phim bo. */
	public String id;

	/** Ten phim bo. */
	public String name;

	/** Link anh bia. */
	public String banner;

	/** id cate. */
	public String cid;

	/**
	 * Boxed Long, so it stays null when the count is absent.
	 */
	@SerializedName("count_episode")
	public Long countEpisode;
}
