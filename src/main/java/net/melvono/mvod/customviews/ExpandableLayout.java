package net.melvono.mvod.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Layout that opens (VISIBLE) and closes (GONE) on toggle and reports each change to an
 * ExpanedableListener with its own id.
 */
public class ExpandableLayout extends LinearLayout {

	private ExpanedableListener expanedableListener;

	public ExpandableLayout(Context context) {
		super(context);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the state to start from once the children are in: closed when true, open when false.
	 */
	public void initSlide(boolean closed) {
		setVisibility(closed ? View.GONE : View.VISIBLE);
	}

	/**
	 * onStarted is reported at once and onExpanded/onClosed on the next pass of the UI queue,
	 * the order a slide animation gives. CategoryUtils relies on it: the open it queues while
	 * another layout closes must be reported after that close has been handled.
	 */
	public void toggle() {
		final boolean expanding = getVisibility() != View.VISIBLE;
		setVisibility(expanding ? View.VISIBLE : View.GONE);
		if (expanedableListener != null) {
			expanedableListener.onStarted(getId());
			post(new Runnable() {

				@Override
				public void run() {
					if (expanding) {
						expanedableListener.onExpanded(getId());
					} else {
						expanedableListener.onClosed(getId());
					}
				}
			});
		}
	}

	/**
	 * Nothing to keep: a visibility change already lays the parent layout out again.
	 */
	public void setParentView(View parentView) {
	}

	public void setExpanedableListener(ExpanedableListener expanedableListener) {
		this.expanedableListener = expanedableListener;
	}

	public interface ExpanedableListener {
		void onClosed(int layoutId);

		void onExpanded(int layoutId);

		void onStarted(int layoutId);
	}
}
