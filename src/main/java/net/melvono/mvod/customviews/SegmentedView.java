package net.melvono.mvod.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs made of the child TextViews declared in XML; the first tab starts selected. A tap
 * selects the tab and reports its index.
 */
public class SegmentedView extends LinearLayout {

	private SegmentedViewOnSelect segmentedViewOnSelect;

	private View.OnClickListener tabOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = indexOfChild(v);
			setSelectedTab(index);
			if (segmentedViewOnSelect != null) {
				segmentedViewOnSelect.onSegmentedViewSelect(index);
			}
		}
	};

	public SegmentedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(tabOnClick);
		}
		setSelectedTab(0);
	}

	/**
	 * Marks the tab as selected without calling the listener; callers load its content
	 * themselves.
	 */
	public void setSelectedTab(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public void setTabText(String text, int index) {
		((TextView) getChildAt(index)).setText(text);
	}

	public void setSegmentedViewOnSelect(SegmentedViewOnSelect segmentedViewOnSelect) {
		this.segmentedViewOnSelect = segmentedViewOnSelect;
	}

	public interface SegmentedViewOnSelect {
		void onSegmentedViewSelect(int position);
	}
}
