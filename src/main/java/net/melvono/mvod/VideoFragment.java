/*
 * Lists the videos of one category in a PagingListView with paging turned off. The category comes
 * from setCategoryData or updateCategoryData, or from saved state when the system recreates the
 * fragment, and initData requests that category's videos. Category name changes and loading state
 * reach the host through EventBus UpdateMainUIBean posts: true before a request and false when it
 * returns. Tapping a row builds a detail bundle and asks the host listener to switch fragments.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paging.listview.PagingListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.melvono.mvod.adapters.VideoClipListAdapter;
import net.melvono.mvod.apis.RequestGetVideoByCategory;
import net.melvono.mvod.beans.CategoryBean;
import net.melvono.mvod.beans.UpdateMainUIBean;
import net.melvono.mvod.beans.VideoClipBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.responses.GetVideoByCategoryRespone;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.UIUtils;

public class VideoFragment extends BaseFragment implements
        RequestGetVideoByCategory.RequestGetVideoByCategoryOnResult,
        OnItemInRowClick {

    /**
     * UI Component
     */
    private PagingListView categoryVideoList;

    /**
     * Important attrs
     */
    /* Category */
    private CategoryBean categoryData;
    /* Fragment ID */
    public static final int FRAGMENT_CODE = 106;
    /* Data */
    private List<VideoClipBean> clipData;
    /**
     * Rebuilt with clipData on each successful result; row clicks index into that same clipData.
     */
    private VideoClipListAdapter clipAdapter;

    /**
     * A fragment that the system recreates gets its category back from the state saved below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            categoryData = DataUtils.getCategoryBundle(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // categoryData must be set by now, since the saved bundle is built from it and restored in
        // onCreate.
        outState.putAll(DataUtils.prepareCategoryBundle(categoryData));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        initView();
        // initView must run first so categoryVideoList exists before the result callback sets its
        // adapter.
        initData();
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        setFragmentId(FRAGMENT_CODE);
        categoryVideoList = (PagingListView) rootView.findViewById(R.id.video_list);
    }

    /**
     * categoryData must already be set, by a setter or restored state, because the request reads
     * its id.
     */
    @Override
    public void initData() {
        super.initData();
        /* Request data */
        getVideoByCategory(categoryData.id);
    }

    public CategoryBean getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(CategoryBean categoryData) {
        // Only stores the category and posts its name; no request is made, so it suits a fragment
        // whose view is not yet created.
        this.categoryData = categoryData;
        DebugLog.i("categoryId: " + categoryData.id);
        /* Update Category name */
        EventBus.getDefault().post(new UpdateMainUIBean(categoryData.name));
    }

    /**
     * Unlike setCategoryData this also requests the videos, so the list reloads for the new
     * category.
     */
    public void updateCategoryData(CategoryBean categoryData) {
        this.categoryData = categoryData;
        DebugLog.i("categoryId: " + categoryData.id);
        /* Update Category name */
        EventBus.getDefault().post(new UpdateMainUIBean(categoryData.name));
        /* Get category data */
        getVideoByCategory(this.categoryData.id);
    }

    private void getVideoByCategory(int fCategoryId) {
        // Posts the loading flag as true; the result callback posts false whether or not the
        // request succeeded.
        EventBus.getDefault().post(new UpdateMainUIBean(true));
        RequestGetVideoByCategory requestGetVideoByCategory = new RequestGetVideoByCategory(fCategoryId);
        requestGetVideoByCategory.setRequestGetVideoByCategoryOnResult(this);
        requestGetVideoByCategory.execute();
    }

    @Override
    public void onRequestGetVideoByCategoryResult(boolean result, GetVideoByCategoryRespone getVideoByCategoryRespone) {
        EventBus.getDefault().post(new UpdateMainUIBean(false));
        if (result) {
            clipData = getVideoByCategoryRespone.getData();
            clipAdapter = new VideoClipListAdapter(getActivity(), 0, clipData);
            clipAdapter.setOnItemInRowClick(this);
            // The whole category arrives in one response, so the adapter is replaced rather than
            // appended to.
            categoryVideoList.setAdapter(clipAdapter);
            //Disable Paging
            categoryVideoList.setHasMoreItems(false);
            // With paging off, the end-of-list message is shown after every successful load.
            UIUtils.showEndOfListMessage(getActivity());
        }
    }

    @Override
    public void onRowItemClick(int position) {
        DebugLog.i("position: " + position);
        // Without a listener the tap is logged and otherwise ignored.
        if (onFragmentActivityListener != null) {
            VideoClipBean videoClipBean = clipData.get(position);
            // The bundle carries the clip's id, name, play time and both thumbnail URLs from
            // logo_thumb.
            Bundle mBundle = DataUtils.prepareMovieDetailBudle(videoClipBean.id, videoClipBean.name, null, null, videoClipBean.time_play,
                    videoClipBean.getLogo_thumb().getIphone(), videoClipBean.getLogo_thumb().getIpad(), 2);
            onFragmentActivityListener.onSwitchFragment(999, mBundle);
        }
    }
}
