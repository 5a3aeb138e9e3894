/*
 * Presents TV episode beans in pairs: each list row holds a left and a right slot, each with a
 * poster, a name, a formatted play time and a play button. getCount turns the item count into a
 * row count and saves the item count in itemCount. getView maps row r to item indexes 2r and 2r+1
 * and leaves the right slot empty when 2r+1 reaches that saved count. A play-button tap sends the
 * item index kept in the button's tag to the OnItemInRowClick listener, if one was set. Inflated
 * rows keep their child views in a holder tag for reuse.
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

public class TVEpisodeListAdapter extends ArrayAdapter<TVShowBean> implements
		View.OnClickListener {

	List<TVShowBean> arrayData;
	LayoutInflater inflater;
	private Context context;
	private OnItemInRowClick onItemInRowClick;
	/**
	 * Written by getCount and read by getView, so getView relies on getCount having run since the
	 * list last changed size.
	 */
	private int itemCount;

	public TVEpisodeListAdapter(Context context, int textViewResourceId,
			List<TVShowBean> objects) {
		super(context, textViewResourceId, objects);
		this.arrayData = objects;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		itemCount = this.arrayData.size();
		// Ceiling of half the item count: 4 items make 2 full rows, while 7 items make 3 + 1 = 4
		// rows with the last one half empty.
		return arrayData.size() / 2 + arrayData.size() % 2;
	}

	@Override
	public TVShowBean getItem(int position) {
		// Expects an item index into arrayData; a value at or past its size makes List.get throw
		// IndexOutOfBoundsException.
		return arrayData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		int leftPosition = position * 2;
		int rightPosition = leftPosition + 1;
		TVShowBean itemLeft = getItem(leftPosition);
		TVShowBean itemRight = null;
		DebugLog.i("leftPosition: " + leftPosition + " | rightPosition: "
				+ rightPosition + " | itemCount: " + itemCount);
		// For 7 items, row 3 gives rightPosition 7, equal to itemCount, so itemRight stays null
		// and only the left slot is filled.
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
			
			// A path accepted by DataUtils.checkPathValid is fetched by Picasso behind the
			// landscape placeholder and fitted to the view. Any other path gets the placeholder at
			// once, so a reused row never keeps an old poster.
			if (DataUtils.checkPathValid(itemLeft.getLogo_thumb().getIphone())) {
				Picasso.with(context).load(itemLeft.getLogo_thumb().getIphone()).placeholder(R.drawable.place_holder_land_small)
						.fit().into(holder.imgLeft);
			} else {
				holder.imgLeft.setImageResource(R.drawable.place_holder_land_small);
			}
			
			holder.txtNameLeft.setText(itemLeft.name);
			holder.imgPlayLeft.setVisibility(View.VISIBLE);
			holder.txtPlayTimeLeft.setVisibility(View.VISIBLE);
			// The raw time_play value goes through DataUtils.getPlayTime before display.
			holder.txtPlayTimeLeft.setText(DataUtils
					.getPlayTime(itemLeft.time_play));
			// Stores the item index rather than the row position; onClick passes it on unchanged.
			holder.imgPlayLeft.setTag(leftPosition);
			holder.imgPlayLeft.setOnClickListener(this);

		} else {
			holder.imgPlayLeft.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeLeft.setVisibility(View.INVISIBLE);
		}

		if (itemRight != null) {
			// Each right-side view is set visible again because the recycled row may come from a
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
			// INVISIBLE keeps the empty slot's space, so the row layout stays the same whether one
			// or two items are shown.
			holder.imgRight.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeRight.setVisibility(View.INVISIBLE);
			holder.imgPlayRight.setVisibility(View.INVISIBLE);
			holder.txtNameRight.setVisibility(View.INVISIBLE);
		}

		return v;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, the tap is dropped.
		if (onItemInRowClick != null)
			onItemInRowClick.onRowItemClick((Integer) v.getTag());
	}

	public void setOnItemInRowClick(OnItemInRowClick onItemInRowClick) {
		this.onItemInRowClick = onItemInRowClick;
	}

	/**
	 * Caches the eight child views of a two-slot episode row for reuse across binds.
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
}
