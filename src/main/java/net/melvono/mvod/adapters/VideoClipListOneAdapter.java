/*
 * Shows one video clip per list row, with getCount and getItem mapping positions straight onto the
 * clip list. getView inflates the row layout only when no view is recycled, caches its children in
 * a ListVideoClipHolder tag, then fills in the thumbnail, name and play time.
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
import net.melvono.mvod.utils.DataUtils;

public class VideoClipListOneAdapter extends ArrayAdapter<VideoClipBean> {
	List<VideoClipBean> arrayData;
	LayoutInflater inflater;
	private Context context;

	public VideoClipListOneAdapter(Context context, int textViewResourceId, List<VideoClipBean> arrayData) {
		super(context, textViewResourceId, arrayData);
		this.arrayData = arrayData;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.arrayData.size();
	}

	@Override
	public VideoClipBean getItem(int position) {
		return this.arrayData.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListVideoClipHolder holder = null;
		View v = convertView;

		VideoClipBean item = getItem(position);
		// Child lookups happen once per inflated view; a recycled view brings its holder along in
		// the tag.
		if (v == null) {
			v = inflater.inflate(R.layout.item_clip_one_list, null);
			holder = new ListVideoClipHolder();
			holder.imgPlay = (ImageView) v.findViewById(R.id.imgPlay);
			holder.imgPreview = (ImageView) v.findViewById(R.id.imagePreview);
			holder.txtName = (TextView) v.findViewById(R.id.txtTitle);
			holder.txtPlayTime = (TextView) v.findViewById(R.id.txtTime);
			
			v.setTag(holder);
		} else {
			holder = (ListVideoClipHolder) v.getTag();
		}

		// A path that fails DataUtils.checkPathValid gets the placeholder set directly instead of
		// a Picasso load with placeholder and fit().
		if (DataUtils.checkPathValid(item.getLogo_thumb().getIphone())) {
			Picasso.with(context)
				.load(item.getLogo_thumb().getIphone())
				.placeholder(R.drawable.place_holder_land_small)
				.fit()
				.into(holder.imgPreview);
		} else {
			holder.imgPreview.setImageResource(R.drawable.place_holder_land_small);
		}
		holder.txtName.setText(item.name);
		// The play time is shown as stored, without the DataUtils.getPlayTime formatting used by
		// the two-column adapter.
		holder.txtPlayTime.setText(item.time_play);
		
		return v;
	}

	static class ListVideoClipHolder {
		public ImageView imgPreview;
		public ImageView imgPlay;
		public TextView txtName;
		public TextView txtPlayTime;
	}
}
