/*
 * Shows a TV item's episode list in a ListView. updateDataTV stores the response and builds a new
 * adapter from its data on every call, handing that adapter the row-click listener set at that
 * moment.
 */
package net.melvono.mvod.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import net.melvono.mvod.R;
import net.melvono.mvod.adapters.TVEpisodeListAdapter;
import net.melvono.mvod.interfaces.OnItemInRowClick;
import net.melvono.mvod.responses.GetTVByIdRespone;

public class TVEpisodeView extends RelativeLayout
{
	
	private ListView			listTV;
	private TVEpisodeListAdapter	tvListAdapter;
	public GetTVByIdRespone	getTVByIdRespone;
	private OnItemInRowClick	onItemInRowClick;
	
	public TVEpisodeView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		init();
	}
	
	public TVEpisodeView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}
	
	public TVEpisodeView( Context context )
	{
		super( context );
		init();
	}
	
	private void init()
	{
		this.inflate( this.getContext(),
						R.layout.layout_movie_detail_list,
						this );
		listTV = (ListView) this.findViewById( R.id.film_list );
	}
	
	/**
	 * The response must be non-null; setOnItemInRowClick should come first, because a listener set
	 * afterwards only reaches the adapter on the next updateDataTV call.
	 */
	public void updateDataTV( GetTVByIdRespone getTVByIdRespone )
	{
		this.getTVByIdRespone = getTVByIdRespone;
		tvListAdapter = new TVEpisodeListAdapter( getContext(),
													0,
													this.getTVByIdRespone.data );
		tvListAdapter.setOnItemInRowClick( onItemInRowClick );
		listTV.setAdapter( tvListAdapter );
	}
	
	public void setOnItemInRowClick( OnItemInRowClick onItemInRowClick )
	{
		// Only stores the listener; an existing adapter keeps the one it was given.
		this.onItemInRowClick = onItemInRowClick;
	}
	
}
