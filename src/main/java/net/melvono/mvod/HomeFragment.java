/*
 * Home screen that requests home data once its view is built, then fills an auto-scrolling banner
 * pager from the slides and adds a HomeSlideView row to the scroll content for each category that
 * has items. The host MainActivity's loading indicator is shown before the request and hidden in
 * its callback. Banner taps open a detail screen through the activity listener, and category taps
 * open a special-category screen through the activity.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.melvono.mvod.adapters.BannerPagerAdapter;
import net.melvono.mvod.apis.RequestGetHome;
import net.melvono.mvod.beans.HomeCategoryBean;
import net.melvono.mvod.beans.HomeDataBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.beans.ViewPagerClickBean;
import net.melvono.mvod.customviews.HomeSlideView;
import net.melvono.mvod.interfaces.OnViewPagerItemClick;
import net.melvono.mvod.responses.GetHomeRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class HomeFragment extends BaseFragment implements OnViewPagerItemClick, 
															RequestGetHome.RequestGetHomeOnResult,
															View.OnClickListener {
	
	public static final int FRAGMENT_CODE = 100;
	private AutoScrollViewPager bannerViewPager;
	private BannerPagerAdapter bannerAdapter;
	private LinearLayout layoutScrollContent;
	private MainActivity mainActivity;
	private List<HomeSlideView> listSlideView;
	private GetHomeRespone getHomeRespone;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		
		initView();
		initData();

		return rootView;
	}

	@Override
	public void initView() {
		super.initView();
		setFragmentId(FRAGMENT_CODE);
		layoutScrollContent = (LinearLayout) rootView.findViewById(R.id.scroll_content);
		bannerViewPager = (AutoScrollViewPager) rootView.findViewById(R.id.banner_pager);
	}

	@Override
	public void initData() {
		super.initData();
		// Kept so the result callback and onClick can reach the activity's loading and navigation
		// methods.
		mainActivity = (MainActivity) getActivity();
		EventBus.getDefault().post(new UpdateMainUIBean("MVOD"));
		// The main activity must be a MainActivity or this cast fails; loading stays visible until
		// the result hides it.
		mainActivity.showLoading();
		RequestGetHome requestGetHome = new RequestGetHome();
		requestGetHome.setRequestGetHomeOnResult(this);
		requestGetHome.setShowErrorOnResult(this);
		requestGetHome.execute();
	
	}
	
	private void initBanner(List<HomeDataBean> listData) {
		bannerAdapter = new BannerPagerAdapter(getActivity(), listData);
		bannerAdapter.setOnViewPagerItemClick(this);
		bannerViewPager.setAdapter(bannerAdapter);
		// Auto-scroll starts only once banner data is there; 5000 is the interval passed in
		// milliseconds.
		bannerViewPager.startAutoScroll(5000);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The adapter check means nothing restarts before the first home result arrives; onPause
		// stops scrolling while the fragment is not in front.
		if(bannerViewPager != null && bannerAdapter != null)
			bannerViewPager.startAutoScroll(5000);
	}
	
	@Override
	public void onPause() {
		if(bannerViewPager != null)
			bannerViewPager.stopAutoScroll();
		super.onPause();
	}

	@Override
	public void onPagerItemClick(ViewPagerClickBean viewPagerClickBean) {
		DebugLog.i(viewPagerClickBean.toString());
	
		if(onFragmentActivityListener != null){
			HomeDataBean item = viewPagerClickBean.data;
			// Banners carry no rate or play time, so those are null, and the banner image fills
			// both thumbnail slots.
			Bundle data = DataUtils.prepareMovieDetailBudle(item.id, item.name, item.name_trans, null, null, item.banner, item.banner, viewPagerClickBean.viewType);
			onFragmentActivityListener.onSwitchFragment(999, data);
		}
		
	}

	@Override
	public void onRequestGetHomeResult(boolean result, GetHomeRespone getHomeRespone) {
		// Loading is hidden on failure too, so the screen is not left blocked.
		mainActivity.hideLoading();
		if(result){
			this.getHomeRespone = getHomeRespone;			
			//Init banner
			initBanner(getHomeRespone.slide);
			
			//Init scroll data
			int slideSize = getHomeRespone.cate.size();
			listSlideView =  new ArrayList<HomeSlideView>(slideSize);
			HomeSlideView slideRow;
			for (int i = 0; i < slideSize; i++) {
				// Categories with no items get no row, so listSlideView can be shorter than cate:
				// 4 categories with one empty give 3 rows.
				if(getHomeRespone.cate.get(i).getData().size() > 0){
					// This fragment is both the item-click and the category-click listener of
					// every row.
					slideRow = new HomeSlideView(getHomeRespone.cate.get(i), getActivity(),  this);
					slideRow.setOnCategoryClickListener(this);
					slideRow.addView(layoutScrollContent); //Add this slide row to scroll view
					listSlideView.add(slideRow);
				}
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(onFragmentActivityListener != null){
			// The tag of the clicked view must be a HomeCategoryBean; the listener check guards
			// the call even though navigation goes through mainActivity.
			HomeCategoryBean itemData =  (HomeCategoryBean)v.getTag();
			Bundle data = DataUtils.prepareSpecialCategoryBundle(itemData.status, itemData.type_view, itemData.title);
			mainActivity.goToSpecialCategoryScreen(data);
			
		}
	}
}
