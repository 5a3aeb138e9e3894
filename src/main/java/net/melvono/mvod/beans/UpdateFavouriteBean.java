/*
 * Carries a single favourite type, set through the only constructor.
 */
package net.melvono.mvod.beans;

public class UpdateFavouriteBean {

	/** Kieu yeu thich. */
	public int type;
	
	public UpdateFavouriteBean(int type) {
		super();
		this.type = type;
	}
	
}
