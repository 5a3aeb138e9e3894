package net.melvono.mvod.responses;

/**
 * Adds name, id, lyric and banner strings to the base fields.
 */
public class GetVideoByIdRespone extends BaseRespone {
	public String name;
	public String id;
	public String lyric;
	public String banner;
}
