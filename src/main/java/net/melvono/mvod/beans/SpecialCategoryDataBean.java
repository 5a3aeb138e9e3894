/*
 * Holds one special-category item. The text fields are public, and the thumbnail links sit behind
 * the accessors.
 */
package net.melvono.mvod.beans;

public class SpecialCategoryDataBean {

	public String id, name, name_trans, time_play;

	private ImagesLinkBean logo_thumb;

	public ImagesLinkBean getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(ImagesLinkBean logo_thumb) {
		this.logo_thumb = logo_thumb;
	}
	
}
