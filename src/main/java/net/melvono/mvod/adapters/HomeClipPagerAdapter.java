/*
 * Builds the clip pages of a home ViewPager, each half the pager's width, showing a thumbnail and
 * title. The typeView passed to the constructor applies to every page. It decides whether the time
 * line is shown, and it is stored in each page's ViewPagerClickBean, which the shared
 * BasePagerAdapter listener passes on when a page is tapped.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.HomeDataBean;
import net.melvono.mvod.beans.ViewPagerClickBean;
import net.melvono.mvod.customviews.ImageAutoScale;
import net.melvono.mvod.utils.DataUtils;

public class HomeClipPagerAdapter extends BasePagerAdapter {

	/**
	 * Fixed for the adapter's life: 2 turns on the time line, and any other value hides it.
	 */
	private int typeView;
	private LayoutInflater inflater;
	private Context mContext;

	public HomeClipPagerAdapter(Context context, List<HomeDataBean> items, int typeView) {
		mContext = context;
		listData = items;
		this.typeView = typeView;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view returned by instantiateItem, which also serves as the page's key
		// object.
		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
		// Half-width pages put two clips side by side in the pager.
		return 0.5f;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.item_clip_pager, null);
		
		ImageAutoScale imgPoster = (ImageAutoScale) v.findViewById(R.id.imagePreview);
		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		TextView txtTime = (TextView) v.findViewById(R.id.txtTime);
		
		if (DataUtils.checkPathValid(listData.get(position).getLogo_thumb().getIphone()))
			Picasso.with(mContext).load(listData.get(position).getLogo_thumb().getIphone())
					.placeholder(R.drawable.place_holder_land_small).fit()
					.into(imgPoster);
		else {
			imgPoster.setImageResource(R.drawable.place_holder_land_small);
		}
		
		txtTitle.setText(listData.get(position).name);
		
		// With typeView 2 the time line always shows the fixed text "--:--"; the item's own data
		// is not read for it.
		if (typeView == 2) {
			txtTime.setVisibility(View.VISIBLE);
			txtTime.setText("--:--");
		} else
			txtTime.setVisibility(View.GONE);

		container.addView(v);
		
		// typeView goes into the click bean; the listener opens the detail screen with it as the type.
		v.setTag(new ViewPagerClickBean(container.getId(), position, typeView));
		v.setOnClickListener(pagerOnItemClick);
		
		return v;
	}
	
}
