// Stand-in for the paging-listview library: base adapter over a list that PagingListView appends pages to.
package com.paging.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

	// The caller's own list, kept by reference: appends and clears show up in it.
	protected List<T> items;
	protected Context context;

	public PagingBaseAdapter(List<T> items, Context context) {
		this.items = items;
		this.context = context;
	}

	public PagingBaseAdapter(List<T> items) {
		this.items = items;
	}

	public void addMoreItems(List<T> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	public void removeAllItems() {
		items.clear();
		notifyDataSetChanged();
	}
}
