package net.melvono.mvod.beans;

import java.io.File;

/**
 * Data passed to the detail screen.
 */
public class DetailScreenBean {

	/** id phim/phim bo/video */
	public String id;

	/** Ten phim. */
	public String name;

	/** Ten phim dich. */
	public String name_trans;

	/** Do rate. */
	public String rate;

	/** thoi luong phim. */
	public String time_play;

	/** Link anh bia. */
	private ImagesLinkBean logo_thumb;

	/** Loai phim */
	public int type;

	/** Hinh anh cache de chia se */
	public File shareImage;

	public ImagesLinkBean getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(ImagesLinkBean logo_thumb) {
		this.logo_thumb = logo_thumb;
	}

	/**
	 * A logo_thumb that has not been set shows as null.
	 */
	@Override
	public String toString() {
		return "id: " + id + " |  name: " + name + " |  name_trans: " + name_trans + " |  rate: " + rate
				+ " |  time_play: " + time_play + " |  type: " + type + "  |  " + logo_thumb;
	}
}
