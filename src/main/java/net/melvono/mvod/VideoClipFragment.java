/*
 * Shows a fixed list of seventeen empty video clips, with a segment layout as the list header.
 * Nothing is requested from the network. initData builds default VideoClipBean objects, gives each
 * an empty thumbnail bean, and hands the list to VideoClipListAdapter.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.melvono.mvod.adapters.VideoClipListAdapter;
import net.melvono.mvod.beans.ImagesLinkBean;
import net.melvono.mvod.beans.VideoClipBean;

public class VideoClipFragment extends BaseFragment {

	public static final int FRAGMENT_CODE = 102;
	private ListView clipListview;
	private VideoClipListAdapter clipAdapter;
	private List<VideoClipBean> clipList;
	private View layoutHeader;
	private View layoutSegment;

	// -------------------------------------------------------------------------------------------------------
	//
	// MAIN LOGICS
	// -------------------------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_videoclip, container,
				false);
		layoutHeader = inflater.inflate(R.layout.layout_header_videoclip, null,
				false);
		layoutSegment = inflater.inflate(R.layout.layout_segment_videoclip,
				null, false);

		initView();
		initData();

		return rootView;
	}

	@Override
	public void initView() {
		super.initView();
		setFragmentId(FRAGMENT_CODE);
		clipListview = (ListView) rootView.findViewById(R.id.videoclip_list);
	}

	@Override
	public void initData() {
		super.initData();
		// The list holds seventeen default beans, so the adapter always has seventeen rows.
		clipList = new ArrayList<VideoClipBean>();
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		clipList.add(new VideoClipBean());
		// Blank thumbnails: the adapter reads logo_thumb of every clip and shows the placeholder.
		for (VideoClipBean clip : clipList) {
			clip.setLogo_thumb(new ImagesLinkBean());
		}

		clipAdapter = new VideoClipListAdapter(getActivity(), 0, clipList);
		// The segment layout becomes the header before the adapter is set, and it is the first row
		// in the list.
		clipListview.addHeaderView(layoutSegment);
		clipListview.setAdapter(clipAdapter);
	}
}
