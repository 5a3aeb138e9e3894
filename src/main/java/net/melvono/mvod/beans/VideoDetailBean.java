package net.melvono.mvod.beans;

/**
 * Video detail; all fields are strings.
 */
public class VideoDetailBean {

	/** id video */
	public String id;

	/** Ten video */
	public String name;

	/** Anh banner. */
	public String banner;

	/** Lyric. */
	public String lyric;
}
