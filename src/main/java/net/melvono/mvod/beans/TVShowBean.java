package net.melvono.mvod.beans;

/**
 * TV series list entry with thumbnail.
 */
public class TVShowBean {

	/** id phim bo */
	public String id;

	/** Ten phim bo. */
	public String name;

	/** id cate. */
	public String cid;

	/** Thoi luong phim bo. */
	public String time_play;

	/** Link anh bia. */
	private ImagesLinkBean logo_thumb;

	public ImagesLinkBean getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(ImagesLinkBean logo_thumb) {
		this.logo_thumb = logo_thumb;
	}
}
