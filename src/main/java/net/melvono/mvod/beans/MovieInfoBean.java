package net.melvono.mvod.beans;

/**
 * Movie info; all values, numeric ones included, are kept as strings.
 */
public class MovieInfoBean {

	/** id phim/phim bo/video */
	public String id;

	/** Ten phim. */
	public String name;

	/** Ten phim dich. */
	public String name_trans;

	/** id cate. */
	public String cid;

	/** cate. */
	public String sid;

	/** Do rate. */
	public String rate;

	/** rate imdb */
	public String imdb;

	/** nam san suat. */
	public String year;

	/** TRANG THAI. */
	public String status;

	/** thoi luong phim. */
	public String time_play;

	/** quoc gia san suat. */
	public String country;

	/** so nguoi xem. */
	public String view_count;

	/** so nguoi like. */
	public String like_count;

	/** ve phim. */
	public String about;

	/** Anh banner. */
	public String banner;

}
