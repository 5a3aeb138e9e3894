package net.melvono.mvod.beans;

/**
 * Video clip list entry with thumbnail and duration.
 */
public class VideoClipBean {

	public String id;

	public String name;

	/** Ten nguoi hat */
	public String lyric;

	/** Link anh bia. */
	private ImagesLinkBean logo_thumb;

	/** Thoi luong video */
	public String time_play;

	public ImagesLinkBean getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(ImagesLinkBean logo_thumb) {
		this.logo_thumb = logo_thumb;
	}
}
