/*
 * Holds one movie in a list, with a numeric id. The thumbnail links are reached only through the
 * accessors.
 */
package net.melvono.mvod.beans;

public class MovieBean {

	public int id;

	public String name;

	public String name_trans;
	
	public String time_play;

	private ImagesLinkBean logo_thumb;

	public ImagesLinkBean getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(ImagesLinkBean logo_thumb) {
		this.logo_thumb = logo_thumb;
	}
}
