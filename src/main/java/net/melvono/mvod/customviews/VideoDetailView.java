/*
 * Shows a video's name and its lyrics and forwards share icon clicks. updateData fills both text
 * views and ignores null, and each of the three share icons calls its matching method on an
 * optional OnShareListener.
 */
package net.melvono.mvod.customviews;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.melvono.mvod.R;
import net.melvono.mvod.interfaces.OnShareListener;
import net.melvono.mvod.responses.GetVideoByIdRespone;

public class VideoDetailView extends RelativeLayout implements View.OnClickListener
{
	private TextView			txtName;
	private TextView			txtLyrics;
	/**
	 * Holds the last response given to updateData; a null call leaves it unchanged.
	 */
	public GetVideoByIdRespone	videoDetail;
	private ImageView			btnShareFacebook;
	private ImageView			btnShareTwitter;
	private ImageView			btnShareGooglePlus;
	private OnShareListener		onShareListener;
	
	public VideoDetailView( Context context, AttributeSet attributeSet )
	{
		super( context, attributeSet );
		init();
	}
	
	public VideoDetailView( Context context )
	{
		super( context );
		init();
	}
	
	public void updateData( GetVideoByIdRespone videoDetail )
	{
		if( videoDetail != null )
		{
			this.videoDetail = videoDetail;
			txtName.setText( videoDetail.name );
			// Lyrics are parsed as HTML, so markup in them shows as styled text instead of raw
			// tags.
			txtLyrics.setText( Html.fromHtml( videoDetail.lyric ) );
		}
	}
	
	private void init()
	{
		inflate( getContext(), R.layout.layout_video_detail, this );
		txtName = (TextView) findViewById( R.id.txtName );
		txtLyrics = (TextView) findViewById( R.id.txtLyrics );
		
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
