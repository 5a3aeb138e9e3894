/*
 * Feeds a paging list with search results, one row per bean, each row showing the bean's name and
 * name_trans text. getView inflates item_search_result_list only when the list passes in no
 * recycled view. It caches the two TextViews in a holder stored as the view's tag, so later binds
 * of a reused row skip the findViewById lookups.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.SearchResultBean;

/**
 * Adapter for search result
 * 
 */
public class SearchResultAdapter extends PagingBaseAdapter<SearchResultBean> {

	/**
	 * Created once in the constructor from the given context and reused for every row inflation.
	 */
	LayoutInflater inflater;

	public SearchResultAdapter(Context ctx, List<SearchResultBean> items) {
		super(items);
		// Assigns the same list to the inherited items field, so getCount, getItem and getView all
		// read that one list instance.
		this.items = items;
		this.context = ctx;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SearchResultBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SearchResulHolder holder;
		SearchResultBean item = getItem(position);

		if (v == null) {
			v = inflater.inflate(R.layout.item_search_result_list, null);
			holder = new SearchResulHolder();
			holder.txtName = (TextView) v.findViewById(R.id.txtResultName);
			holder.txtNameTrans = (TextView) v
					.findViewById(R.id.txtResultNameTrans);
			v.setTag(holder);
		} else {
			// A recycled row carries the holder set as its tag when it was first inflated, which
			// is what makes this cast hold.
			holder = (SearchResulHolder) v.getTag();
		}
		// Both texts are set on every bind, overwriting whatever a recycled row showed for an
		// earlier position.
		holder.txtName.setText(item.name);
		holder.txtNameTrans.setText(item.name_trans);

		return v;
	}

	static class SearchResulHolder {
		public TextView txtName;
		public TextView txtNameTrans;
	}

}
