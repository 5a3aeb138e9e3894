/*
 * Shared base for the home pagers. Subclasses assign listData and tag each page view with a
 * ViewPagerClickBean. The single pagerOnItemClick listener then turns a tap on such a page into a
 * callback carrying the tapped item.
 */
package net.melvono.mvod.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

import net.melvono.mvod.beans.HomeDataBean;
import net.melvono.mvod.beans.ViewPagerClickBean;
import net.melvono.mvod.interfaces.OnViewPagerItemClick;

public class BasePagerAdapter extends PagerAdapter {

	protected List<HomeDataBean> listData;

	protected OnViewPagerItemClick onViewPagerItemClick;

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return false;
	}

	protected View.OnClickListener pagerOnItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Expects the tag to be a ViewPagerClickBean: a different tag fails the cast, and no
			// tag fails on the next line. The bean gets the current list entry at its position
			// before the callback, and the callback is skipped when no listener is set.
			ViewPagerClickBean clickedData = (ViewPagerClickBean) v.getTag();
			clickedData.data = listData.get(clickedData.position);
			if (onViewPagerItemClick != null) {
				onViewPagerItemClick.onPagerItemClick(clickedData);
			}
		}
	};

	public OnViewPagerItemClick getOnViewPagerItemClick() {
		return onViewPagerItemClick;
	}

	public void setOnViewPagerItemClick(OnViewPagerItemClick onViewPagerItemClick) {
		this.onViewPagerItemClick = onViewPagerItemClick;
	}

}
