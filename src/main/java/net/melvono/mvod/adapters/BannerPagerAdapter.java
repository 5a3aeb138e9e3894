/*
 * Builds one full-width ViewPager page per HomeDataBean banner, showing the banner image and the
 * item name. The image falls back to a placeholder when its path fails DataUtils.checkPathValid.
 * Each page is tagged with a ViewPagerClickBean and uses the click listener from BasePagerAdapter,
 * which looks up the clicked item and passes it on.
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

public class BannerPagerAdapter extends BasePagerAdapter {

	private Context mContext;

	private LayoutInflater inflater;

	public BannerPagerAdapter(Context context, List<HomeDataBean> listBanner) {
		mContext = context;
		// Fills the inherited listData, which both getCount here and the base click listener read.
		// The list reference is held, so later changes to that list show through both.
		listData = listBanner;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the inflated page view itself
		// as the key object.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes exactly the view that instantiateItem added and returned.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = inflater.inflate(R.layout.item_banner_home_pager, null);
		
		ImageAutoScale imgBanner = (ImageAutoScale) v.findViewById(R.id.imgbanner);
		TextView txtTitle = (TextView) v.findViewById(R.id.txttitle);

		if (DataUtils.checkPathValid(listData.get(position).banner))
			Picasso.with(mContext).load(listData.get(position).banner)
					.placeholder(R.drawable.place_holder_land_large).fit()
					.into(imgBanner);
		else {
			imgBanner.setImageResource(R.drawable.place_holder_land_large);
		}
		
		txtTitle.setText(listData.get(position).name);
		
		container.addView(v);

		// Tagged with the fixed type 1. The base listener casts this tag back to
		// ViewPagerClickBean and looks up listData by its position.
		v.setTag(new ViewPagerClickBean(container.getId(), position, 1));
		v.setOnClickListener(pagerOnItemClick);
		return v;
	}
	
}
