/*
 * Holds two thumbnail URLs for one item, one per device class, behind plain getters and setters;
 * toString joins both for logging.
 */
package net.melvono.mvod.beans;

/**
 * Thumbnail links: iphone for phones, ipad for tablets.
 */
public class ImagesLinkBean {

	private String iphone;

	private String ipad;

	public String getIphone() {
		return iphone;
	}

	public void setIphone(String iphone) {
		this.iphone = iphone;
	}

	public String getIpad() {
		return ipad;
	}

	public void setIpad(String ipad) {
		this.ipad = ipad;
	}

	@Override
	public String toString() {
		return "iphone: " + iphone + " |  ipad: " + ipad;
	}
}
