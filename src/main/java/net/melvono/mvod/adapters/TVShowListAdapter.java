/*
 * Binds TV show beans one per row, each row showing a scaled poster, the name and the time_play
 * text as given. The row layout is inflated only when no recycled view is passed in. Its three
 * child views are cached in a holder stored as the tag, so reused rows skip the lookups.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.customviews.ImageAutoScale;
import net.melvono.mvod.utils.DataUtils;

public class TVShowListAdapter extends ArrayAdapter<TVShowBean> {

	LayoutInflater inflater;
	private Context context;
	List<TVShowBean> arrayData;

	public TVShowListAdapter(Context context, int textViewResourceId,
			List<TVShowBean> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.arrayData = objects;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Counts the same list that was handed to ArrayAdapter and that getItem indexes.
		return arrayData.size();
	}

	@Override
	public TVShowBean getItem(int position) {
		return arrayData.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		TVShowHolder holder;
		TVShowBean tvShowBean = getItem(position);

		if (v == null) {
			v = inflater.inflate(R.layout.item_tvshow_list, null);
			holder = new TVShowHolder();
			holder.image = (ImageAutoScale) v.findViewById(R.id.imgPoster);
			holder.name = (TextView) v.findViewById(R.id.txtName);
			holder.timePlay = (TextView) v.findViewById(R.id.txtTime);
			v.setTag(holder);
		} else {
			holder = (TVShowHolder) v.getTag();
		}

		// Picasso loads the thumbnail with the portrait placeholder only when
		// DataUtils.checkPathValid accepts the path. Otherwise the placeholder is set directly,
		// replacing any poster from a recycled row.
		if (DataUtils.checkPathValid(tvShowBean.getLogo_thumb().getIphone())) {
			Picasso.with(context).load(tvShowBean.getLogo_thumb().getIphone()).placeholder(R.drawable.place_holder_potrait)
					.fit().into(holder.image);
		} else {
			holder.image.setImageResource(R.drawable.place_holder_potrait);
		}
		holder.name.setText(tvShowBean.name);
		// time_play is shown raw here, unlike the paired adapters, which format it through
		// DataUtils.getPlayTime.
		holder.timePlay.setText(tvShowBean.time_play);

		return v;
	}

	static class TVShowHolder {
		public ImageAutoScale image;
		public TextView name;
		public TextView timePlay;
	}
}
