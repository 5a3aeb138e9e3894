/*
 * Shows special TV beans two to a row, each half carrying a poster, a name, a formatted play time
 * and a play button that reports its item. getCount returns the number of rows and stores the raw
 * item count in itemCount for getView. getView turns a row into a left index 2r and a right index
 * 2r+1, filling the right half only while that index is below itemCount. Tapping a play button
 * forwards the Integer index in its tag to the listener set through setOnItemInRowClick. Child
 * views are cached in a holder attached to each inflated row.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class TVSpecialListAdapter extends ArrayAdapter<TVShowBean> implements
		View.OnClickListener {

	LayoutInflater inflater;
	private Context context;
	/**
	 * Refreshed in getCount only; getView compares the right index against it, so it reflects the
	 * list as of the last getCount call.
	 */
	private int itemCount;
	List<TVShowBean> arrayData;
	/**
	 * Null until setOnItemInRowClick is called, and taps are ignored while it is null.
	 */
	private OnItemInRowClick onItemInRowClick;

	public TVSpecialListAdapter(Context context, int textViewResourceId,
			List<TVShowBean> objects) {
		super(context, textViewResourceId, objects);
		this.arrayData = objects;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		itemCount = this.arrayData.size();
		// One row per pair, plus one for a leftover item: 3 items give 3/2 + 3%2 = 1 + 1 = 2 rows.
		return arrayData.size() / 2 + arrayData.size() % 2;
	}

	@Override
	public TVShowBean getItem(int position) {
		// Indexes items directly; getView converts a row position into item indexes before calling
		// it.
		return arrayData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Row 1 covers items 2 and 3.
		int leftPosition = position * 2;
		int rightPosition = leftPosition + 1;
		TVShowBean itemLeft = getItem(leftPosition);
		TVShowBean itemRight = null;
		DebugLog.i("leftPosition: " + leftPosition + " | rightPosition: "
				+ rightPosition + " | itemCount: " + itemCount);
		// With 3 items, row 1 has rightPosition 3, which equals itemCount, so itemRight stays null
		// and the right half is hidden.
		if (rightPosition < itemCount) {
			itemRight = getItem(rightPosition);
		}
		ListTVClipHolder holder;

		if (v == null) {
			v = inflater.inflate(R.layout.item_tv_list, null);
			holder = new ListTVClipHolder();
			holder.imgLeft = (ImageView) v.findViewById(R.id.imgPoster_1);
			holder.imgRight = (ImageView) v.findViewById(R.id.imgPoster_2);
			holder.imgPlayLeft = (ImageView) v.findViewById(R.id.imgPlay_1);
			holder.imgPlayRight = (ImageView) v.findViewById(R.id.imgPlay_2);
			holder.txtNameLeft = (TextView) v.findViewById(R.id.txtName_1);
			holder.txtNameRight = (TextView) v.findViewById(R.id.txtName_2);
			holder.txtPlayTimeLeft = (TextView) v
					.findViewById(R.id.txtTimePlay_1);
			holder.txtPlayTimeRight = (TextView) v
					.findViewById(R.id.txtTimePlay_2);
			v.setTag(holder);
		} else {
			holder = (ListTVClipHolder) v.getTag();
		}

		if (itemLeft != null) {
			
			// The thumbnail path must pass DataUtils.checkPathValid before Picasso fetches and
			// fits it. Otherwise the landscape placeholder is set, overwriting any poster a
			// recycled row still shows.
			if (DataUtils.checkPathValid(itemLeft.getLogo_thumb().getIphone())) {
				Picasso.with(context).load(itemLeft.getLogo_thumb().getIphone()).placeholder(R.drawable.place_holder_land_small)
						.fit().into(holder.imgLeft);
			} else {
				holder.imgLeft.setImageResource(R.drawable.place_holder_land_small);
			}
			
			holder.txtNameLeft.setText(itemLeft.name);
			holder.imgPlayLeft.setVisibility(View.VISIBLE);
			holder.txtPlayTimeLeft.setVisibility(View.VISIBLE);
			holder.txtPlayTimeLeft.setText(DataUtils
					.getPlayTime(itemLeft.time_play));
			// The button keeps the left item's index, so onClick can report it without any row
			// arithmetic.
			holder.imgPlayLeft.setTag(leftPosition);
			holder.imgPlayLeft.setOnClickListener(this);

		} else {
			holder.imgPlayLeft.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeLeft.setVisibility(View.INVISIBLE);
		}

		if (itemRight != null) {
			// The right half is made visible again first, since a reused row may have been the
			// half-empty last row.
			holder.imgRight.setVisibility(View.VISIBLE);
			
			if (DataUtils.checkPathValid(itemRight.getLogo_thumb().getIphone())) {
				Picasso.with(context).load(itemRight.getLogo_thumb().getIphone()).placeholder(R.drawable.place_holder_land_small)
						.fit().into(holder.imgRight);
			} else {
				holder.imgRight.setImageResource(R.drawable.place_holder_land_small);
			}
			
			
			holder.txtNameRight.setVisibility(View.VISIBLE);
			holder.txtNameRight.setText(itemRight.name);
			holder.txtPlayTimeRight.setText(DataUtils
					.getPlayTime(itemRight.time_play));
			holder.txtPlayTimeRight.setVisibility(View.VISIBLE);
			holder.imgPlayRight.setVisibility(View.VISIBLE);
			holder.imgPlayRight.setTag(rightPosition);
			holder.imgPlayRight.setOnClickListener(this);
		} else {
			// INVISIBLE instead of GONE keeps the slot's space, so a lone left item keeps the same
			// size and place as in a full row.
			holder.imgRight.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeRight.setVisibility(View.INVISIBLE);
			holder.imgPlayRight.setVisibility(View.INVISIBLE);
			holder.txtNameRight.setVisibility(View.INVISIBLE);
		}

		return v;
	}

	/**
	 * Caches the eight child views of one two-slot row so rebinding a reused row needs no lookups.
	 */
	static class ListTVClipHolder {
		public ImageView imgLeft;
		public ImageView imgRight;
		public ImageView imgPlayLeft;
		public ImageView imgPlayRight;
		public TextView txtNameLeft;
		public TextView txtNameRight;
		public TextView txtPlayTimeLeft;
		public TextView txtPlayTimeRight;
	}

	@Override
	public void onClick(View v) {
		if (onItemInRowClick != null)
			onItemInRowClick.onRowItemClick((Integer) v.getTag());
	}

	public void setOnItemInRowClick(OnItemInRowClick onItemInRowClick) {
		this.onItemInRowClick = onItemInRowClick;
	}
}
