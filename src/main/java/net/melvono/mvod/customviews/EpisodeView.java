/*
 * Builds an auto-fitting grid of 56dp cells with 8dp gaps and padding. updateEpisodeFilm fills it
 * with a new MovieEpisodeAdapter, and the selection is kept inside that adapter: a tap sets it and
 * getSelectedEpisode reads it back.
 */
package net.melvono.mvod.customviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import net.melvono.mvod.adapters.MovieEpisodeAdapter;
import net.melvono.mvod.beans.EpisodeBean;
import net.melvono.mvod.utils.UIUtils;

/**
 * Grid of a film's episode numbers; the tapped episode becomes the selected one.
 */
public class EpisodeView extends GridView {

	private MovieEpisodeAdapter episodeAdapter;

	public EpisodeView(Context context) {
		super(context);
		setNumColumns(GridView.AUTO_FIT);
		setColumnWidth(UIUtils.dpToPx(56));
		setHorizontalSpacing(UIUtils.dpToPx(8));
		setVerticalSpacing(UIUtils.dpToPx(8));
		setPadding(UIUtils.dpToPx(8), UIUtils.dpToPx(8), UIUtils.dpToPx(8), UIUtils.dpToPx(8));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// episodeAdapter is set by updateEpisodeFilm; taps only reach here once that
				// adapter has supplied items.
				episodeAdapter.setSelectedItem(position);
			}
		});
	}

	public void updateEpisodeFilm(List<EpisodeBean> listEpisode) {
		// A new adapter is built on each call, so the selection of the previous episode list is
		// not carried over.
		episodeAdapter = new MovieEpisodeAdapter(getContext(), 0, listEpisode);
		setAdapter(episodeAdapter);
	}

	public EpisodeBean getSelectedEpisode() {
		// Needs updateEpisodeFilm to have run, since the selected position lives in the adapter.
		return episodeAdapter.getItem(episodeAdapter.getSelectedItem());
	}
}
