package net.melvono.mvod.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.melvono.mvod.R;
import net.melvono.mvod.adapters.BasePagerAdapter;
import net.melvono.mvod.adapters.HomeClipPagerAdapter;
import net.melvono.mvod.adapters.HomePagerAdapter;
import net.melvono.mvod.beans.HomeCategoryBean;
import net.melvono.mvod.interfaces.OnViewPagerItemClick;
import net.melvono.mvod.utils.UIUtils;

/**
 * One home row: the category title with a "see all" header and a swipeable pager of its items.
 * Not a View itself; addView puts the row into a parent layout.
 */
public class HomeSlideView {

	/**
	 * Pager heights that fit one page of item_home_pager (160dp poster) and of item_clip_pager
	 * (100dp image), each with two text lines under the image.
	 */
	private static final int FILM_PAGER_HEIGHT = UIUtils.dpToPx(210);
	private static final int CLIP_PAGER_HEIGHT = UIUtils.dpToPx(150);

	private View rowView;
	private View layoutHeader;

	/**
	 * Film rows (type_view 1) show portrait posters three to a screen; other rows show landscape
	 * images two to a screen.
	 */
	public HomeSlideView(HomeCategoryBean data, Context context, OnViewPagerItemClick onViewPagerItemClick) {
		rowView = LayoutInflater.from(context).inflate(R.layout.layout_home_slide, null);
		layoutHeader = rowView.findViewById(R.id.layoutSlideHeader);
		layoutHeader.setTag(data);
		((TextView) rowView.findViewById(R.id.txtSlideTitle)).setText(data.title);

		MultiItemPager pager = (MultiItemPager) rowView.findViewById(R.id.slidePager);
		BasePagerAdapter adapter;
		if (data.type_view == 1) {
			adapter = new HomePagerAdapter(context, data.getData());
			pager.getLayoutParams().height = FILM_PAGER_HEIGHT;
		} else {
			adapter = new HomeClipPagerAdapter(context, data.getData(), data.type_view);
			pager.getLayoutParams().height = CLIP_PAGER_HEIGHT;
		}
		adapter.setOnViewPagerItemClick(onViewPagerItemClick);
		// A row holds more items than fit on screen, so swiping is turned on.
		pager.setPagingEnabled(true);
		pager.setAdapter(adapter);
	}

	/**
	 * The clicked view carries this row's HomeCategoryBean as its tag.
	 */
	public void setOnCategoryClickListener(View.OnClickListener onClickListener) {
		layoutHeader.setOnClickListener(onClickListener);
	}

	/**
	 * Adds this row at the end of the parent.
	 */
	public void addView(LinearLayout parent) {
		parent.addView(rowView);
	}
}
