package net.melvono.mvod.beans;

/**
 * Click event from a pager item, identifying the container, the position and the item type.
 */
public class ViewPagerClickBean {

	/** View container the viewpager */
	public int parentViewId;
	
	/** Vi tri item duoc click */
	public int position;
	
	/** Kieu item dc click */
	public int viewType;
	
	/** Du lieu se dem ve activity */
	public HomeDataBean data;

	/**
	 * data is not set here and stays null until assigned.
	 */
	public ViewPagerClickBean(int parentViewId, int position, int viewType) {
		super();
		this.parentViewId = parentViewId;
		this.position = position;
		this.viewType = viewType;
	}

	@Override
	public String toString() {
		// Leaves out viewType and data.
		return super.toString() + "| parentViewId: " + parentViewId + "  | position: " + position;
	}
}
