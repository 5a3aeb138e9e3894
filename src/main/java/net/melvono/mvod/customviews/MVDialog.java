/*
 * Builds a full-screen, untitled dialog with a transparent, undimmed background from a layout
 * holding a title, a content text and two buttons. Callers fill it through the setters: text fills
 * a view, while null or 0 hides the title or a button and gives a neighbouring view a different
 * background. Clicks on the two buttons go to an optional listener, together with the dialog, so
 * the listener can dismiss it; back presses and outside touches don't cancel it.
 */
package net.melvono.mvod.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.melvono.mvod.R;

public class MVDialog extends Dialog implements View.OnClickListener
{
	
	public MVDialog( Context context )
	{
		super( context );
		// Android requires window features to be requested before content is added, so this line
		// must stay above setContentView.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.layout_custom_dialog );
		Window window = getWindow();
		window.setLayout( LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT );
		window.clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		window.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		// With cancelling off, the dialog closes only when a listener or the caller calls dismiss.
		this.setCancelable( false );
		this.setCanceledOnTouchOutside( false );
		
		// Runs after setContentView, so the view fields are set before any setter can use them.
		initView();
	}
	
	private void initView()
	{
		txtTitle = (TextView) findViewById( R.id.txt_dialog_title );
		txtContent = (TextView) findViewById( R.id.txt_dialog_content );
		txtBtnLeft = (TextView) findViewById( R.id.txt_dialog_btn_cancel );
		txtBtnRight = (TextView) findViewById( R.id.txt_dialog_btn_ok );
		vBtnSeperate = findViewById( R.id.view_button_seperate );
		
		txtBtnLeft.setOnClickListener( this );
		txtBtnRight.setOnClickListener( this );
	}
	
	public void setTitle( String title )
	{
		// Hiding is one-way: after a null title, a later non-null call sets the text but leaves
		// the title gone.
		if( title != null )
		{
			txtTitle.setText( title );
		}
		else
		{
			txtTitle.setVisibility( View.GONE );
			txtContent
					.setBackgroundResource( R.drawable.dialog_top_bg );
		}
		
	}
	
	@Override
	public void setTitle( int title )
	{
		// A resource id of 0 is taken to mean no title.
		if( title != 0 )
		{
			txtTitle.setText( title );
		}
		else
		{
			txtTitle.setVisibility( View.GONE );
			txtContent
					.setBackgroundResource( R.drawable.dialog_top_bg );
		}
	}
	
	public void setContent( String content )
	{
		// A null content keeps whatever text the layout or an earlier call put there.
		if( content != null )
		{
			txtContent.setText( content );
		}
	}
	
	public void setContent( int content )
	{
		if( content != 0 )
		{
			txtContent.setText( content );
		}
	}
	
	public void setLeftBtn( String leftBtn )
	{
		// Null removes the left button and the separator and switches the right button to the
		// full-width bottom background; if both buttons get null, both are hidden.
		if( leftBtn != null )
		{
			txtBtnLeft.setText( leftBtn );
		}
		else
		{
			txtBtnLeft.setVisibility( View.GONE );
			vBtnSeperate.setVisibility( View.GONE );
			txtBtnRight.setBackgroundResource( R.drawable.dialog_bottom_bg_full );
		}
		
	}
	
	public void setLeftBtn( int leftBtn )
	{
		// A resource id of 0 counts as no button, as in the String version.
		if( leftBtn != 0 )
		{
			txtBtnLeft.setText( leftBtn );
		}
		else
		{
			txtBtnLeft.setVisibility( View.GONE );
			vBtnSeperate.setVisibility( View.GONE );
			txtBtnRight.setBackgroundResource( R.drawable.dialog_bottom_bg_full );
		}
	}
	
	public void setRightBtn( String rightBtn )
	{
		if( rightBtn != null )
		{
			txtBtnRight.setText( rightBtn );
		}
		else
		{
			txtBtnRight.setVisibility( View.GONE );
			vBtnSeperate.setVisibility( View.GONE );
			txtBtnLeft.setBackgroundResource( R.drawable.dialog_bottom_bg_full );
		}
	}
	
	public void setRightBtn( int rightBtn )
	{
		if( rightBtn != 0 )
		{
			txtBtnRight.setText( rightBtn );
		}
		else
		{
			txtBtnRight.setVisibility( View.GONE );
			vBtnSeperate.setVisibility( View.GONE );
			txtBtnLeft.setBackgroundResource( R.drawable.dialog_bottom_bg_full );
		}
	}
	
	@Override
	public void onClick( View v )
	{
		// Only the two button ids are routed; each is ignored when no listener is set.
		switch( v.getId() )
		{
			case R.id.txt_dialog_btn_cancel:
				if( mMVDialogOnClickListener != null )
				{
					mMVDialogOnClickListener.onLeftBtnClicked( MVDialog.this );
				}
				break;
			case R.id.txt_dialog_btn_ok:
				if( mMVDialogOnClickListener != null )
				{
					mMVDialogOnClickListener.onRightBtnClicked( MVDialog.this );
				}
				break;
			default:
				break;
		}
		
	}
	
	TextView		txtTitle;
	TextView		txtContent;
	TextView		txtBtnLeft;
	TextView		txtBtnRight;
	View			vBtnSeperate;
	
	/**
	 * Both callbacks get the dialog so the handler decides whether and when to dismiss it.
	 */
	public interface MVDialogOnClickListener
	{
		public void onLeftBtnClicked( Dialog dialog );
		
		public void onRightBtnClicked( Dialog dialog );
	}
	
	/**
	 * Null until setmMVDialogOnClickListener is called, and then clicks do nothing.
	 */
	MVDialogOnClickListener		mMVDialogOnClickListener;
	
	public MVDialogOnClickListener getmMVDialogOnClickListener()
	{
		return mMVDialogOnClickListener;
	}
	
	public void setmMVDialogOnClickListener(
			MVDialogOnClickListener mMVDialogOnClickListener )
	{
		this.mMVDialogOnClickListener = mMVDialogOnClickListener;
	}
}
