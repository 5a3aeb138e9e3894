/*
 * Holds one home-screen item. The text fields are public, and the thumbnail links sit behind the
 * getter and setter.
 */
package net.melvono.mvod.beans;

public class HomeDataBean {

	public String id, name, name_trans, name_video, banner;

	private ImagesLinkBean logo_thumb;

	public ImagesLinkBean getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(ImagesLinkBean logo_thumb) {
		this.logo_thumb = logo_thumb;
	}
}
