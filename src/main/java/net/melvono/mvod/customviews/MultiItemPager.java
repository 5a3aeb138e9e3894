/*
 * A ViewPager that ignores touch input until setPagingEnabled(true) is called, so the user can't
 * swipe pages by default. While paging is off, both touch methods return false and leave the
 * events to other views.
 */
package net.melvono.mvod.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiItemPager extends ViewPager
{
	private boolean	isPagingEnabled	= false;
	
	public MultiItemPager( Context context )
	{
		super( context );
	}
	
	public MultiItemPager( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}
	
	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev )
	{
		// The && short-circuits, so while disabled the ViewPager's own touch handling never runs
		// and keeps no drag state.
		return this.isPagingEnabled && super.onInterceptTouchEvent( ev );
		
	}
	
	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		return this.isPagingEnabled && super.onTouchEvent( ev );
		
	}
	
	public void setPagingEnabled( boolean enabled )
	{
		this.isPagingEnabled = enabled;
	}
}
