// Stand-in for the paging-listview library: a ListView that asks for the next page when scrolled to its end.
package com.paging.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

public class PagingListView extends ListView {

	public interface Pagingable {
		void onLoadMoreItems();
	}

	private boolean isLoading;
	private boolean hasMoreItems;
	private Pagingable pagingableListener;
	private ProgressBar loadingView;

	public PagingListView(Context context) {
		super(context);
		init();
	}

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The footer is added before any adapter (required on old platforms) and stays; the
		// progress bar inside it shows while more items may come, so the empty frame takes no
		// height at the end of the list.
		FrameLayout footer = new FrameLayout(getContext());
		loadingView = new ProgressBar(getContext());
		loadingView.setVisibility(View.GONE);
		footer.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		addFooterView(footer, null, false);

		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& hasMoreItems && !isLoading && pagingableListener != null) {
					isLoading = true;
					pagingableListener.onLoadMoreItems();
				}
			}
		});
	}

	public void setPagingableListener(Pagingable pagingableListener) {
		this.pagingableListener = pagingableListener;
	}

	/**
	 * Turning paging off also ends a pending load and hides the footer.
	 */
	public void setHasMoreItems(boolean hasMoreItems) {
		this.hasMoreItems = hasMoreItems;
		loadingView.setVisibility(hasMoreItems ? View.VISIBLE : View.GONE);
		if (!hasMoreItems) {
			isLoading = false;
		}
	}

	/**
	 * Ends the current load and appends newItems (may be null) when the list's adapter is a
	 * PagingBaseAdapter.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
		isLoading = false;
		setHasMoreItems(hasMoreItems);
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (newItems != null && adapter instanceof PagingBaseAdapter) {
			((PagingBaseAdapter) adapter).addMoreItems(newItems);
		}
	}
}
