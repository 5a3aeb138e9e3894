/*
 * Lays out favourites two per row: getCount reports half the item count rounded up, and getView
 * maps row n to items 2n and 2n+1. When a row has only one item, the right cell is hidden.
 * getCount also stores the raw item count in itemCount, which getView reads to decide whether a
 * right item exists, so a count call must come before rows are bound. Tapping a cell's play icon
 * passes that item's list index, not the row index, to the OnItemInRowClick listener.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.DetailScreenBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class FavouriteList2ItemAdapter extends PagingBaseAdapter<DetailScreenBean> implements View.OnClickListener {

	LayoutInflater inflater;
	private OnItemInRowClick onItemInRowClick;
	/**
	 * Raw number of items, refreshed on each getCount call and used by getView as the bound for
	 * the right-hand index.
	 */
	private int itemCount;

	public FavouriteList2ItemAdapter(Context context, int textViewResourceId, List<DetailScreenBean> result) {
		super(result,context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		itemCount = items.size();
		// Rounds up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, while 4 items give 2.
		return items.size() / 2 + items.size() % 2;
	}

	@Override
	public DetailScreenBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// Row 2 of a 5-item list gives left 4 and right 5. Since 5 is not below itemCount 5,
		// itemRight stays null and the right cell is hidden.
		final int leftPosition = position * 2;
		final int rightPosition = leftPosition + 1;
		final DetailScreenBean itemLeft = getItem(leftPosition);
		DetailScreenBean itemRight = null;
		
		DebugLog.i("leftPosition: " + leftPosition + " | rightPosition: " + rightPosition + " | itemCount: " + itemCount);
		
		// getItem does no range check of its own, so the right index is checked here against the
		// count stored by getCount.
		if (rightPosition < itemCount) {
			itemRight = getItem(rightPosition);
		}
		
		FavouriteHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_tv_list, null);
			holder = new FavouriteHolder();
			holder.imgLeft = (ImageView) v.findViewById(R.id.imgPoster_1);
			holder.imgRight = (ImageView) v.findViewById(R.id.imgPoster_2);
			holder.imgPlayLeft = (ImageView) v.findViewById(R.id.imgPlay_1);
			holder.imgPlayRight = (ImageView) v.findViewById(R.id.imgPlay_2);
			holder.txtNameLeft = (TextView) v.findViewById(R.id.txtName_1);
			holder.txtNameRight = (TextView) v.findViewById(R.id.txtName_2);
			v.setTag(holder);
		} else {
			holder = (FavouriteHolder) v.getTag();
		}

		if (itemLeft != null) {
			if (DataUtils.checkPathValid(itemLeft.getLogo_thumb().getIphone()))
				Picasso.with(context).load(itemLeft.getLogo_thumb().getIphone())
						.placeholder(R.drawable.place_holder_land_small).fit()
						.into(holder.imgLeft);
			else {
				holder.imgLeft.setImageResource(R.drawable.place_holder_land_small);
			}
			holder.txtNameLeft.setText(itemLeft.name);
			holder.imgPlayLeft.setVisibility(View.VISIBLE);
			// The tag holds the list index, which onClick hands to the listener.
			holder.imgPlayLeft.setTag(leftPosition);
			holder.imgPlayLeft.setOnClickListener(this);
		} else {
			holder.imgPlayLeft.setVisibility(View.INVISIBLE);
		}

		if (itemRight != null) {
			// Visibility is restored here because a recycled row may have had its right cell
			// hidden for an odd last row.
			holder.txtNameRight.setVisibility(View.VISIBLE);
			holder.imgRight.setVisibility(View.VISIBLE);
			
			if (DataUtils.checkPathValid(itemRight.getLogo_thumb().getIphone()))
				Picasso.with(context).load(itemRight.getLogo_thumb().getIphone())
						.placeholder(R.drawable.place_holder_land_small).fit()
						.into(holder.imgRight);
			else {
				holder.imgRight.setImageResource(R.drawable.place_holder_land_small);
			}
			holder.txtNameRight.setText(itemRight.name);
			holder.imgPlayRight.setVisibility(View.VISIBLE);
			holder.imgPlayRight.setTag(rightPosition);
			holder.imgPlayRight.setOnClickListener(this);
		} else {
			// INVISIBLE rather than GONE, so the right-side views keep their space in the layout.
			holder.imgRight.setVisibility(View.INVISIBLE);
			holder.imgPlayRight.setVisibility(View.INVISIBLE);
			holder.txtNameRight.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	static class FavouriteHolder {
		public ImageView imgLeft;
		public ImageView imgRight;
		public ImageView imgPlayLeft;
		public ImageView imgPlayRight;
		public TextView txtNameLeft;
		public TextView txtNameRight;
	}

	@Override
	public void onClick(View v) {
		// Casts the tag to Integer. Only the play icons get this listener, and getView tags each
		// one with its item index.
		if (onItemInRowClick != null)
			onItemInRowClick.onRowItemClick((Integer) v.getTag());
	}

	public void setOnItemInRowClick(OnItemInRowClick onItemInRowClick) {
		this.onItemInRowClick = onItemInRowClick;
	}
	
}
