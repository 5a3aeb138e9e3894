/*
 * Lays out special-category items two per list row, each half showing a poster, a name, a
 * formatted play time and a play button. getCount reports rows rather than items and records the
 * item count in itemCount. getView then compares against that count to decide whether a row's
 * right slot has an item. A tap on a play button carries the item's list index, stored as the
 * button's tag, to the OnItemInRowClick listener registered through setOnItemInRowClick. Rows are
 * recycled through a holder kept in each view's tag.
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
import net.melvono.mvod.beans.SpecialCategoryDataBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class SpecialCategoryList2ItemAdapter extends
		ArrayAdapter<SpecialCategoryDataBean> implements View.OnClickListener {

	/**
	 * Backing list indexed by item position; row r covers item indexes 2r and 2r+1.
	 */
	private List<SpecialCategoryDataBean> arrayData;
	LayoutInflater inflater;
	private Context context;
	/**
	 * Item count cached by getCount; getView reads it, so it is only current once getCount has run
	 * after the list last changed size.
	 */
	private int itemCount;
	/**
	 * Stays null until setOnItemInRowClick is called; taps are ignored while it is null.
	 */
	private OnItemInRowClick onItemInRowClick;
	public int statusId;
	public int type;

	public SpecialCategoryList2ItemAdapter(Context context,
			int textViewResourceId, List<SpecialCategoryDataBean> objects) {
		super(context, textViewResourceId, objects);
		this.arrayData = objects;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		itemCount = this.arrayData.size();
		// Rounds the half up so an odd last item still gets its own row: 5 items give 5/2 + 5%2 =
		// 2 + 1 = 3 rows.
		return arrayData.size() / 2 + arrayData.size() % 2;
	}

	@Override
	public SpecialCategoryDataBean getItem(int position) {
		// Takes an item index, not a row index; getView converts the row position before calling
		// it.
		return arrayData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Each row covers two consecutive items, so row 2 maps to items 4 and 5.
		int leftPosition = position * 2;
		int rightPosition = leftPosition + 1;
		SpecialCategoryDataBean itemLeft = getItem(leftPosition);
		SpecialCategoryDataBean itemRight = null;
		DebugLog.i("leftPosition: " + leftPosition + " | rightPosition: "
				+ rightPosition + " | itemCount: " + itemCount);
		// With 5 items, row 2 has rightPosition 5, which is not below itemCount 5, so the right
		// slot stays null and is hidden further down.
		if (rightPosition < itemCount) {
			itemRight = getItem(rightPosition);
		}
		SpecialCategoryRowHolder holder;

		if (v == null) {
			v = inflater.inflate(R.layout.item_special_list, null);
			holder = new SpecialCategoryRowHolder();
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
			holder = (SpecialCategoryRowHolder) v.getTag();
		}

		if (itemLeft != null) {
			// Picasso loads the thumbnail only when DataUtils.checkPathValid accepts its path,
			// showing the landscape placeholder until it arrives. Otherwise the placeholder is set
			// directly, which also replaces any poster left in a recycled row. fit() scales the
			// image to the ImageView's measured size.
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
			// The item index travels with the button, so onClick can report which item was tapped
			// without knowing the row.
			holder.imgPlayLeft.setTag(leftPosition);
			holder.imgPlayLeft.setOnClickListener(this);

		} else {
			holder.imgPlayLeft.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeLeft.setVisibility(View.INVISIBLE);
		}

		if (itemRight != null) {
			// Because rows are reused, every right-side view is made visible again here in case an
			// earlier short row hid it.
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
			// INVISIBLE rather than GONE, so the empty right half still occupies its space in the
			// row layout.
			holder.imgRight.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeRight.setVisibility(View.INVISIBLE);
			holder.imgPlayRight.setVisibility(View.INVISIBLE);
			holder.txtNameRight.setVisibility(View.INVISIBLE);
		}

		return v;

	}

	@Override
	public void onClick(View v) {
		if (onItemInRowClick != null)
			onItemInRowClick.onRowItemClick((Integer) v.getTag());
	}

	public void setOnItemInRowClick(OnItemInRowClick onItemInRowClick) {
		this.onItemInRowClick = onItemInRowClick;
	}

	/**
	 * Caches the eight child views of one two-slot row, so binding a recycled row needs no view
	 * lookups.
	 */
	static class SpecialCategoryRowHolder {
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
