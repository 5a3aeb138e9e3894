/*
 * Inflates a banner layout and fills its ViewPager with a BannerPagerAdapter over three
 * default-constructed HomeDataBean items, so the pager shows three pages without loading any data.
 * onCreateView runs initView before initData because initData sets the adapter on the pager that
 * initView looks up.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.melvono.mvod.adapters.BannerPagerAdapter;
import net.melvono.mvod.beans.HomeDataBean;

public class BannerFragment extends BaseFragment {
	
	public static int TYPE_HOME = 1;
	public static int TYPE_TVSHOW = 2;
	public static int TYPE_CLIP = 3;
	
	private ViewPager bannerViewPager;
	private BannerPagerAdapter bannerAdapter;
	private List<HomeDataBean> bannerList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_banner, container, false);
		
		initView();
		initData();
		
		return rootView;
	}

	@Override
	public void initView() {
		super.initView();
		bannerViewPager = (ViewPager) rootView.findViewById(R.id.banner_pager);
	}

	@Override
	public void initData() {
		super.initData();
		// Each bean is new with default field values; only the list size matters for the page
		// count, here three.
		bannerList = new ArrayList<HomeDataBean>();
		bannerList.add(new HomeDataBean());
		bannerList.add(new HomeDataBean());
		bannerList.add(new HomeDataBean());
		bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
		bannerViewPager.setAdapter(bannerAdapter);
	}
	
	
}
