/*
 * Builds the poster pages of a home ViewPager, one HomeDataBean per page, each showing the
 * thumbnail, name and translated name. Pages are a third of the pager's width. Taps go through the
 * BasePagerAdapter listener, using the ViewPagerClickBean tag set on each page.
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

public class HomePagerAdapter extends BasePagerAdapter {

	private Context mContext;

	private LayoutInflater inflater;

	public HomePagerAdapter(Context context, List<HomeDataBean> items) {
		mContext = context;
		listData = items;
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
		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
		// A width of 0.33 lets about three posters fit across the pager at once.
		return 0.33f;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.item_home_pager, null);
		
		ImageAutoScale imgPoster = (ImageAutoScale) v.findViewById(R.id.imgPoster);
		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		TextView txtTitleTrans = (TextView) v.findViewById(R.id.txtTitleTrans);
		
		// Thumbnail paths that fail checkPathValid get the portrait placeholder without any
		// Picasso load.
		if (DataUtils.checkPathValid(listData.get(position).getLogo_thumb().getIphone()))
			Picasso.with(mContext).load(listData.get(position).getLogo_thumb().getIphone())
					.placeholder(R.drawable.place_holder_potrait).fit()
					.into(imgPoster);
		else {
			imgPoster.setImageResource(R.drawable.place_holder_potrait);
		}
		
		txtTitle.setText(listData.get(position).name);
		txtTitleTrans.setText(listData.get(position).name_trans);
		
		// The page is added to the container before being returned, since instantiateItem is where
		// a PagerAdapter attaches its page view.
		container.addView(v);
		
		// Type 1 is fixed for every page here.
		v.setTag(new ViewPagerClickBean(container.getId(), position, 1));
		v.setOnClickListener(pagerOnItemClick);
		
		return v;
	}
	
}
