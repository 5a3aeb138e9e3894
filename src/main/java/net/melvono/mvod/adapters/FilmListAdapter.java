/*
 * Binds a paged list of CategoryFilmBean items, one film per row, with the poster, name,
 * translated name, an optional episode count and a rating bar. Rows reuse a CategoyFilmHolder kept
 * in the view tag, so each bound field is set on every call to clear values left by the previous
 * item.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.paging.listview.PagingBaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.CategoryFilmBean;
import net.melvono.mvod.customviews.ImageAutoScale;
import net.melvono.mvod.utils.DataUtils;

public class FilmListAdapter extends PagingBaseAdapter<CategoryFilmBean> {

	LayoutInflater inflater;

	public FilmListAdapter(Context context, List<CategoryFilmBean> result) {
		super(result, context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CategoryFilmBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		final CategoryFilmBean item = items.get(position);
		CategoyFilmHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.item_category_film_list, null);
			holder = new CategoyFilmHolder();
			holder.image = (ImageAutoScale) v.findViewById(R.id.imgPoster);
			holder.name = (TextView) v.findViewById(R.id.txtName);
			holder.nameTrans = (TextView) v.findViewById(R.id.txtNameTrans);
			holder.episode = (TextView) v.findViewById(R.id.txtEpisode);
			holder.episodeTitle = (TextView) v.findViewById(R.id.txtEpisodelabel);
			holder.typeTitle = (TextView) v.findViewById(R.id.txtTypelabel);
			holder.type = (TextView) v.findViewById(R.id.txtType);
			holder.rating = (RatingBar) v.findViewById(R.id.rateBar);
			v.setTag(holder);
		} else {
			holder = (CategoyFilmHolder) v.getTag();
		}

		// Picasso loads the thumbnail URL into the poster, showing the portrait placeholder until
		// it arrives. When checkPathValid rejects the path, the placeholder is set directly.
		if (DataUtils.checkPathValid(item.getLogo_thumb().getIphone())) {
			Picasso.with(context).load(item.getLogo_thumb().getIphone())
					.placeholder(R.drawable.place_holder_potrait).fit()
					.into(holder.image);
		} else {
			holder.image.setImageResource(R.drawable.place_holder_potrait);
		}
		holder.name.setText(item.name);
		holder.nameTrans.setText(item.name_trans);
		// The episode count and its label show and hide together: a null count hides both, and a
		// non-null one shows both with the count as text.
		if (item.count_episode != null) {
			holder.episodeTitle.setVisibility(View.VISIBLE);
			holder.episode.setVisibility(View.VISIBLE);
			holder.episode.setText(item.count_episode);
		} else {
			holder.episode.setVisibility(View.GONE);
			holder.episodeTitle.setVisibility(View.GONE);
		}
		
		// The type field and its label are hidden for every film.
		holder.type.setVisibility(View.GONE);
		holder.typeTitle.setVisibility(View.GONE);
		
		// A null rate empties the bar, so a recycled row drops the previous item's rating.
		if (item.rate != null) {
			// Integer.parseInt turns the rate string into the bar's rating, so "4" gives 4. A
			// non-integer string throws NumberFormatException.
			holder.rating.setRating(Integer.parseInt(item.rate));
		} else {
			holder.rating.setRating(0);
		}
		
		return v;
	}

	static class CategoyFilmHolder {
		public ImageAutoScale image;
		public TextView name;
		public TextView nameTrans;
		public TextView type;
		public TextView typeTitle;
		public TextView episode;
		public TextView episodeTitle;
		public RatingBar rating;
	}
}
