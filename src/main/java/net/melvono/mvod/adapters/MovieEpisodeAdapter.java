/*
 * Shows a movie's episodes as one numbered cell each and marks one of them as selected. The
 * selected index lives in the adapter, starts at 0, and is changed through setSelectedItem. That
 * call redraws the list so the matching row takes the selected state and the others lose it.
 */
package net.melvono.mvod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.EpisodeBean;

public class MovieEpisodeAdapter extends ArrayAdapter<EpisodeBean> {

	private int selectedItem = 0;
	private Context mContext;
	private List<EpisodeBean> listData;
	private LayoutInflater inflater;

	public MovieEpisodeAdapter(Context context, int resource,
			List<EpisodeBean> objects) {
		super(context, resource, objects);
		mContext = context;
		// The same list is handed to ArrayAdapter and kept here; getCount and getItem read this
		// reference.
		listData = objects;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public EpisodeBean getItem(int position) {
		return listData.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		EpisodeHolder holder;

		if (v == null) {
			v = inflater.inflate(R.layout.item_movie_detail_episode, null);
			holder = new EpisodeHolder();
			holder.episode = (TextView) v.findViewById(R.id.txtEpisode);
			v.setTag(holder);
		} else {
			holder = (EpisodeHolder) v.getTag();
		}

		// episodeNum is turned into text with String.valueOf before display.
		holder.episode.setText(String.valueOf(listData.get(position).episodeNum));
		
		// Both branches set the state, since a recycled row may still carry the selection from
		// another position.
		if (position == selectedItem) {
			holder.episode.setSelected(true);
		} else
			holder.episode.setSelected(false);
		
		return v;
	}

	static class EpisodeHolder {
		public TextView episode;
	}

	public int getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(int selectedItem) {
		// notifyDataSetChanged makes visible rows rebind, so getView applies the new index. A
		// value outside the list leaves no row selected.
		this.selectedItem = selectedItem;
		this.notifyDataSetChanged();
	}
	
}
