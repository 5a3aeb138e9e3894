/*
 * Binds a paged list of favourite DetailScreenBean items, one per row, showing the poster, name,
 * translated name and a star rating. Rows are recycled through a FavouriteHolder stored in the
 * view tag. The poster loads through Picasso when DataUtils.checkPathValid accepts its path;
 * otherwise the portrait placeholder is set directly.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.DetailScreenBean;
import net.melvono.mvod.customviews.ImageAutoScale;
import net.melvono.mvod.utils.DataUtils;

public class FavouriteListAdapter extends PagingBaseAdapter<DetailScreenBean> {

	LayoutInflater inflater;

	public FavouriteListAdapter(Context context, int textViewResourceId, List<DetailScreenBean> result) {
		super(result, context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DetailScreenBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		
		final DetailScreenBean item = items.get(position);
		FavouriteHolder holder;
		// Inflates and caches child views only when there is no row to reuse. A reused row brings
		// its holder back from the tag.
		if (v == null) {
			v = inflater.inflate(R.layout.item_favourite_list, null);
			holder = new FavouriteHolder();
			holder.image = (ImageAutoScale) v.findViewById(R.id.imgPoster);
			holder.name = (TextView) v.findViewById(R.id.txtName);
			holder.nameTrans = (TextView) v.findViewById(R.id.txtNameTrans);
			holder.episode = (TextView) v.findViewById(R.id.txtEpisode);
			holder.type = (TextView) v.findViewById(R.id.txtType);
			holder.rating = (RatingBar) v.findViewById(R.id.rateBar);
			holder.episodeLayout = (LinearLayout) v.findViewById(R.id.txtEpisodeLayout);
			holder.typeLayout = (LinearLayout) v.findViewById(R.id.txtTypeLayout);
			
			v.setTag(holder);
		} else {
			holder = (FavouriteHolder) v.getTag();
		}

		// Without a valid path the placeholder is set outright, replacing any image a recycled row
		// still shows.
		if (DataUtils.checkPathValid(item.getLogo_thumb().getIphone()))
			Picasso.with(context).load(item.getLogo_thumb().getIphone())
					.placeholder(R.drawable.place_holder_potrait).fit()
					.into(holder.image);
		else {
			holder.image.setImageResource(R.drawable.place_holder_potrait);
		}
		holder.name.setText(item.name);
		holder.nameTrans.setText(item.name_trans);
		// A null rate hides the bar, and a non-null one shows it again, since a recycled row may
		// have hidden it. The rate string goes through Integer.parseInt, so "3" sets a rating of
		// 3, while a non-integer string throws NumberFormatException.
		if (item.rate != null) {
			holder.rating.setVisibility(View.VISIBLE);
			holder.rating.setRating(Integer.parseInt(item.rate));
		} else
			holder.rating.setVisibility(View.GONE);
		return v;
	}

	static class FavouriteHolder {
		public ImageAutoScale image;
		public TextView name;
		public TextView nameTrans;
		public LinearLayout episodeLayout;
		public TextView episode;
		public LinearLayout typeLayout;
		public TextView type;
		public RatingBar rating;
	}
}
