package net.melvono.mvod.customviews;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import net.melvono.mvod.R;
import net.melvono.mvod.adapters.FilmListAdapter;
import net.melvono.mvod.adapters.TVSpecialListAdapter;
import net.melvono.mvod.adapters.VideoClipListAdapter;
import net.melvono.mvod.beans.CategoryFilmBean;
import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.beans.VideoClipBean;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.utils.DebugLog;

/**
 * List of the items related to a detail screen: films one per row, TV shows and clips two per
 * row. Film rows report ListView positions; two-item rows report flat item indexes.
 */
public class AllRelatedView extends RelativeLayout {

	public List<CategoryFilmBean> film_data;
	public List<TVShowBean> tv_data;
	public List<VideoClipBean> video_data;
	private ListView listRelated;
	private OnItemInRowClick onItemInRowClick;

	/**
	 * type is the detail type of the screen (1 film, 2 clip, 3 TV); the update method called picks
	 * the list shown.
	 */
	public AllRelatedView(Context context, int type) {
		super(context);
		DebugLog.i("type: " + type);
		inflate(context, R.layout.layout_movie_detail_list, this);
		listRelated = (ListView) findViewById(R.id.film_list);
	}

	public void updateDataFilm(List<CategoryFilmBean> film_data) {
		this.film_data = film_data;
		listRelated.setAdapter(new FilmListAdapter(getContext(), film_data));
	}

	/**
	 * The row click listener must be set first; it is handed to the adapter built here.
	 */
	public void updateDataTV(List<TVShowBean> tv_data) {
		this.tv_data = tv_data;
		TVSpecialListAdapter adapter = new TVSpecialListAdapter(getContext(), 0, tv_data);
		adapter.setOnItemInRowClick(onItemInRowClick);
		listRelated.setAdapter(adapter);
	}

	/**
	 * The row click listener must be set first; it is handed to the adapter built here.
	 */
	public void updateDataVideo(List<VideoClipBean> video_data) {
		this.video_data = video_data;
		VideoClipListAdapter adapter = new VideoClipListAdapter(getContext(), 0, video_data);
		adapter.setOnItemInRowClick(onItemInRowClick);
		listRelated.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		listRelated.setOnItemClickListener(onItemClickListener);
	}

	public void setOnItemInRowClick(OnItemInRowClick onItemInRowClick) {
		this.onItemInRowClick = onItemInRowClick;
	}
}
