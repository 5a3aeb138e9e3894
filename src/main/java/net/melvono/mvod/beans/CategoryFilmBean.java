/*
 * Holds one film entry of a category; the thumbnail links are reached only through the getter and
 * setter, while the other fields are public.
 */
package net.melvono.mvod.beans;

public class CategoryFilmBean {

	public String id;

	public String name;

	public String name_trans;

	private ImagesLinkBean logo_thumb;

	public String rate;

	public String count_episode;

	public ImagesLinkBean getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(ImagesLinkBean logo_thumb) {
		this.logo_thumb = logo_thumb;
	}
}
