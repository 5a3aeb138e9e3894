/*
 * Lays out a flat list of video clips two per list row. getCount reports the number of rows, and
 * getView maps row n to clips 2n and 2n+1, filling a left and a right cell through a recycled
 * ListVideoClipHolder. getCount also stores the clip total in itemCount, and getView reads it to
 * decide whether a right clip exists, so getView depends on getCount having run since the list
 * last changed. Tapping either play icon passes the clip index stored in that icon's tag to the
 * OnItemInRowClick listener, if one was set.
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
import net.melvono.mvod.beans.VideoClipBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class VideoClipListAdapter extends ArrayAdapter<VideoClipBean> implements View.OnClickListener {
	List<VideoClipBean> arrayData;
	LayoutInflater inflater;
	private Context context;
	/**
	 * Clip total cached by getCount and read by getView; it counts clips, not rows.
	 */
	private int itemCount;
	private OnItemInRowClick onItemInRowClick;

	public VideoClipListAdapter(Context context, int textViewResourceId, List<VideoClipBean> arrayData) {
		super(context, textViewResourceId, arrayData);
		this.arrayData = arrayData;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		itemCount = this.arrayData.size();
		// Rows needed at two clips per row, rounding up: 5 clips give 5/2 + 5%2 = 2 + 1 = 3 rows,
		// and 0 clips give 0 rows.
		return this.arrayData.size()/2 + this.arrayData.size()%2;	
	}

	/**
	 * Indexes the clip list directly, so callers pass a clip index such as 2*row, not the row
	 * position that getView receives.
	 */
	@Override
	public VideoClipBean getItem(int position) {
		return this.arrayData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListVideoClipHolder holder = null;
		View v = convertView;
		
		// Row 2 covers clips 4 and 5; with 5 clips, right index 5 fails the itemCount check below,
		// so the last row has only a left clip.
		int leftPosition = position * 2;
		int rightPosition = position * 2 +1;
		VideoClipBean itemLeft = getItem(leftPosition);
		VideoClipBean itemRight = null;
		
		DebugLog.i("leftPosition: " + leftPosition + " | rightPosition: " + rightPosition + " | itemCount: " + itemCount);
				
		if (rightPosition < itemCount) {
			itemRight = getItem(rightPosition);
		}
		
		// A row view is inflated only when none is recycled; its child views are looked up once
		// and kept in the tag, so reused rows skip findViewById.
		if (v == null) {
			v = inflater.inflate(R.layout.item_clip_list, null);
			holder = new ListVideoClipHolder();
			
			holder.imgLeft = (ImageView) v.findViewById(R.id.imgPoster_1);
			holder.imgRight = (ImageView) v.findViewById(R.id.imgPoster_2);
			holder.imgPlayLeft = (ImageView) v.findViewById(R.id.imgPlay_1);
			holder.imgPlayRight = (ImageView) v.findViewById(R.id.imgPlay_2);
			holder.txtNameLeft = (TextView) v.findViewById(R.id.txtName_1);
			holder.txtNameRight = (TextView) v.findViewById(R.id.txtName_2);
			holder.txtPlayTimeLeft = (TextView) v.findViewById(R.id.txtTimePlay_1);
			holder.txtPlayTimeRight = (TextView) v.findViewById(R.id.txtTimePlay_2);
			
			v.setTag(holder);
		} else {
			holder = (ListVideoClipHolder) v.getTag();
		}
		
		// setup left
		if (itemLeft != null) {
			// When the thumbnail path passes DataUtils.checkPathValid, Picasso shows the
			// placeholder while loading and fit() scales the image to the ImageView's bounds;
			// otherwise the placeholder is set directly.
			if (DataUtils.checkPathValid(itemLeft.getLogo_thumb().getIphone())) {
				Picasso.with(context)
				.load(itemLeft.getLogo_thumb().getIphone())
				.placeholder(R.drawable.place_holder_land_small)
				.fit()
				.into(holder.imgLeft);
			} else {
				holder.imgLeft.setImageResource(R.drawable.place_holder_land_small);
			}
			
			holder.txtNameLeft.setText(itemLeft.name);
			holder.imgPlayLeft.setVisibility(View.VISIBLE);
			holder.txtPlayTimeLeft.setVisibility(View.VISIBLE);
			holder.txtPlayTimeLeft.setText(DataUtils.getPlayTime(itemLeft.time_play));
			// The clip index rides on the play icon's tag, so the one shared onClick can tell
			// which clip was tapped.
			holder.imgPlayLeft.setTag(leftPosition);
			holder.imgPlayLeft.setOnClickListener(this);
		} else {
			holder.imgPlayLeft.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeLeft.setVisibility(View.INVISIBLE);
		}

		// setup right
		if (itemRight != null) {
			// A recycled row may have had its right cell hidden for an odd last clip, so every
			// right-side view is made visible again here.
			holder.imgRight.setVisibility(View.VISIBLE);
			
			if (DataUtils.checkPathValid(itemRight.getLogo_thumb().getIphone())) {
				Picasso.with(context)
				.load(itemRight.getLogo_thumb().getIphone())
				.placeholder(R.drawable.place_holder_land_small)
				.fit()
				.into(holder.imgRight);
			} else {
				holder.imgRight.setImageResource(R.drawable.place_holder_land_small);
			}
			
			holder.txtNameRight.setVisibility(View.VISIBLE);
			holder.txtNameRight.setText(itemRight.name);
			holder.txtPlayTimeRight.setText(DataUtils.getPlayTime(itemRight.time_play));
			holder.txtPlayTimeRight.setVisibility(View.VISIBLE);
			holder.imgPlayRight.setVisibility(View.VISIBLE);
			holder.imgPlayRight.setTag(rightPosition);
			holder.imgPlayRight.setOnClickListener(this);
		} else {
			// The whole right cell is hidden rather than cleared, so the last row of an odd-length
			// list shows a single clip.
			holder.imgRight.setVisibility(View.INVISIBLE);
			holder.txtPlayTimeRight.setVisibility(View.INVISIBLE);
			holder.imgPlayRight.setVisibility(View.INVISIBLE);
			holder.txtNameRight.setVisibility(View.INVISIBLE);
		}
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the Integer clip index set in getView; with no listener set, the tap is
		// ignored.
		if (onItemInRowClick != null) {
			onItemInRowClick.onRowItemClick((Integer)v.getTag());
		}
	}

	public void setOnItemInRowClick(OnItemInRowClick onItemInRowClick) {
		this.onItemInRowClick = onItemInRowClick;
	}

	/**
	 * Child views of one row, cached as the row view's tag.
	 */
	static class ListVideoClipHolder {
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
