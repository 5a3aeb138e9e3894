// Stand-in for the auto-scroll-view-pager library: a ViewPager that turns to the next page on a timer.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

	private final Handler handler = new Handler();
	private int delayTimeInMills;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter().getCount();
			if (count > 0) {
				// After the last page it wraps back to the first.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			handler.postDelayed(this, delayTimeInMills);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Calling it again restarts the timer instead of adding a second one.
	 */
	public void startAutoScroll(int delayTimeInMills) {
		this.delayTimeInMills = delayTimeInMills;
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, delayTimeInMills);
	}

	public void stopAutoScroll() {
		handler.removeCallbacks(scrollTask);
	}
}
