/*
 * Fills a movie detail panel from a MovieDetailBean and forwards share icon clicks. updateData
 * copies the info fields into their views, sets the rating, and picks series or single layout by
 * whether list_film is null, showing the episode count row only for a series. Each of the three
 * share icons calls its matching method on an optional OnShareListener.
 */
package net.melvono.mvod.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.melvono.mvod.R;
import net.melvono.mvod.beans.MovieDetailBean;
import net.melvono.mvod.interfaces.OnShareListener;

public class MovieDetailView extends RelativeLayout implements View.OnClickListener
{
	private TextView			txtName;
	private TextView			txtTransName;
	private TextView			txtType;
	private TextView			txtViewer;
	private TextView			txtIMDB;
	private RatingBar			rateBar;
	private TextView			txtDescription;
	/**
	 * Holds the last bean given to updateData; a null call leaves it unchanged.
	 */
	public MovieDetailBean		movieDetailData;
	private View				viewEpisodeLine;
	private TextView			txtEpisodeLabel;
	private TextView			txtEpisode;
	private ImageView			btnShareFacebook;
	private ImageView			btnShareTwitter;
	private ImageView			btnShareGooglePlus;
	private OnShareListener		onShareListener;
	
	public MovieDetailView( Context context, AttributeSet attributeSet )
	{
		super( context, attributeSet );
		init();
	}
	
	public MovieDetailView( Context context )
	{
		super( context );
		init();
	}
	
	public void updateData( MovieDetailBean movieDetailData )
	{
		if( movieDetailData != null )
		{
			this.movieDetailData = movieDetailData;
			txtName.setText( movieDetailData.getInfo().name );
			txtTransName.setText( movieDetailData.getInfo().name_trans );
			txtViewer.setText( movieDetailData.getInfo().view_count );
			txtIMDB.setText( movieDetailData.getInfo().imdb );
			txtDescription.setText( movieDetailData.getInfo().about );
			// rate must be a whole-number string, since Integer.parseInt throws on text such as
			// "4.5" or an empty string.
			rateBar.setRating( Integer.parseInt( movieDetailData.getInfo().rate ) );
			// Only null counts as a single movie: a non-null empty list still shows the episode
			// row, with a count of 0.
			if( this.movieDetailData.list_film != null )
			{
				viewEpisodeLine.setVisibility( View.VISIBLE );
				txtEpisodeLabel.setVisibility( View.VISIBLE );
				txtEpisode.setVisibility( View.VISIBLE );
				txtEpisode.setText( String.valueOf( this.movieDetailData.list_film.size() ) );
				// The type label is fixed text chosen by the same null check.
				txtType.setText( "Phim bộ" );
			}
			else
			{
				viewEpisodeLine.setVisibility( View.GONE );
				txtEpisodeLabel.setVisibility( View.GONE );
				txtEpisode.setVisibility( View.GONE );
				txtType.setText( "Phim lẻ" );
			}
		}
	}
	
	private void init()
	{
		inflate( getContext(), R.layout.layout_movie_detail, this );
		txtName = (TextView) findViewById( R.id.txtName );
		txtTransName = (TextView) findViewById( R.id.txtTransName );
		txtType = (TextView) findViewById( R.id.txtType );
		txtViewer = (TextView) findViewById( R.id.txtViewer );
		txtIMDB = (TextView) findViewById( R.id.txtIMDB );
		rateBar = (RatingBar) findViewById( R.id.ratingBar );
		txtDescription = (TextView) findViewById( R.id.txtDescription );
		// The line and label are shown or hidden together with txtEpisode as one episode row.
		viewEpisodeLine = findViewById( R.id.view11 );
		txtEpisodeLabel = (TextView) findViewById( R.id.textView33 );
		txtEpisode = (TextView) findViewById( R.id.txtEpisode );
		
		// ========= SHARE PART=========
		
		btnShareFacebook = (ImageView) findViewById( R.id.shareFacebook );
		btnShareTwitter = (ImageView) findViewById( R.id.shareTwitter );
		btnShareGooglePlus = (ImageView) findViewById( R.id.shareGooglePlus );
		// All three icons share this view as click listener and are told apart by id in onClick.
		btnShareFacebook.setOnClickListener( this );
		btnShareTwitter.setOnClickListener( this );
		btnShareGooglePlus.setOnClickListener( this );
	}
	
	public void setOnShareListener( OnShareListener onShareListener )
	{
		this.onShareListener = onShareListener;
	}
	
	@Override
	public void onClick( View v )
	{
		switch( v.getId() )
		{
			case R.id.shareFacebook:
				// With no listener set, share clicks are ignored.
				if( onShareListener != null )
				{
					onShareListener.onShareFacebook();
				}
				break;
			case R.id.shareTwitter:
				if( onShareListener != null )
				{
					onShareListener.onShareTwitter();
				}
				break;
			case R.id.shareGooglePlus:
				if( onShareListener != null )
				{
					onShareListener.onShareGooglePlus();
				}
				break;
			
			default:
				break;
		}
	}
	
}
