/*
 * Single callback handing over a ViewPagerClickBean for a clicked pager item.
 */
package net.melvono.mvod.interfaces;

import net.melvono.mvod.beans.ViewPagerClickBean;

public interface OnViewPagerItemClick {
	void onPagerItemClick(ViewPagerClickBean beanView);
}
