/*
 * Builds a collapsible category tree of views inside an ExpandableLayout and reports taps on leaf
 * categories through OnCategorySelected. setupCategoryView() fills the tree recursively.
 * Categories with children get slideLayoutOnClick and leaves get onClick. The toggle view opens or
 * closes the whole tree, while the sub-layouts directly under it act as an accordion:
 * openedLayoutId records the open one and pendingOpenLayoutId holds one to open after it closes.
 * The ExpandableLayout callbacks update isAnimating and these ids, and clicks are ignored while an
 * animation runs.
 */
package net.melvono.mvod.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.melvono.mvod.beans.CategoryBean;
import net.melvono.mvod.customviews.ExpandableLayout;

public class CategoryUtils implements OnClickListener, ExpandableLayout.ExpanedableListener {

	public static final int CATEGORY_TEXT_COLOR = 0xffffffff;
	public static final int CATEGORY_TEXT_SIZE = 16;
	/**
	 * Converted to pixels once, when the class loads.
	 */
	public static final int CATEGORY_TEXT_PADDING_TOP_BOTTOM = UIUtils.dpToPx(5);
	public static final int CATEGORY_LINE_BG_COLOR = Color.parseColor("#191d22");
	public static final int CATEGORY_LAYOUT_BG_COLOR = Color.parseColor("#23262b");
	/**
	 * Base indent; a row at depth n gets this times 1 + 0.5n.
	 */
	public static final int CATEGORY_CONTENT_MARGIN_LEFT = UIUtils.dpToPx(60);

	private List<ExpandableLayout> arrayLayoutContent;
	/**
	 * The animation and open state of this tree.
	 */
	private boolean isAnimating = false;
	/**
	 * -1 means none; otherwise the id of a top-level sub-layout waiting for the open one to close.
	 */
	private int pendingOpenLayoutId = -1;
	/**
	 * -1 means no top-level sub-layout is open; otherwise its id, which is its category id times
	 * 1000.
	 */
	private int openedLayoutId = -1;
	private Context context;
	private LinearLayout.LayoutParams lineParams;
	private LinearLayout.LayoutParams contentParams;
	private ExpandableLayout mainContent;
	/**
	 * Passed unchanged to onSelected with every leaf tap.
	 */
	public int categoryType;
	private OnCategorySelected onCategorySelected;

	public CategoryUtils(Context context) {
		this.context = context;
		contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height of 1 px for the divider drawn above each category row.
		lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				1);
	}

	public void setupCategoryView(LinearLayout toggleView,
			ExpandableLayout content, List<CategoryBean> list, int type) {
		categoryType = type;
		mainContent = content;

		// On an empty list, the type and main content are still stored, but no views or listeners
		// are added.
		if (list == null || list.size() <= 0) {
			return;
		}

		arrayLayoutContent = new ArrayList<>();
		// This tag lets slideLayoutOnClick tell a tap on the toggle view from a tap on a category
		// row.
		content.setTag(toggleView.getId());
		addCategoryToLayout(list, content, 1f);

		content.initSlide(true);
		toggleView.setOnClickListener(slideLayoutOnClick);

		// Every sub-layout reports to this object, so isAnimating and the open and pending ids
		// follow each animation.
		for (ExpandableLayout layout : arrayLayoutContent) {
			layout.setParentView(content);
			layout.setExpanedableListener(this);
		}

		mainContent.setExpanedableListener(this);
	}

	private void addCategoryToLayout(List<CategoryBean> list,
			ExpandableLayout content, float multiple) {
		int length = list.size();
		for (int j = 0; j < length; j++) {
			LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// With a 60 px base, rows at depths 0, 1 and 2 get left margins of 60, 90 and 120 px.
			txtParams
					.setMargins((int) (CATEGORY_CONTENT_MARGIN_LEFT * multiple),
							0, 0, 0);
			content.addView(getViewLine(), lineParams);
			CategoryBean data = list.get(j);
			TextView txtParent = getCategoryTextView(data.name, data.id);
			content.addView(txtParent, txtParams);

			List<CategoryBean> childList = data
					.getListChildCategories();
			if (childList != null && childList.size() > 0) {
				// The child layout sits right after its parent's row. It is added to the list only
				// after its own descendants, so deeper layouts come first.
				ExpandableLayout layoutChild = getSubContentLayout(data.id);
				content.addView(layoutChild, contentParams);
				addCategoryToLayout(childList, layoutChild, multiple + 0.5f);
				layoutChild.initSlide(true);
				txtParent.setOnClickListener(slideLayoutOnClick);
				arrayLayoutContent.add(layoutChild);
			}
			else {
				// Only leaves select a category; rows with children open or close their layout
				// instead.
				txtParent.setOnClickListener(this);
			}
		}
	}

	private ExpandableLayout getSubContentLayout(int id) {
		ExpandableLayout layoutCategory = new ExpandableLayout(context);
		layoutCategory.setTag(id);
		// For category 7, the row has id 7 and the layout has tag 7 and id 7000, so a row's id
		// matches its layout's tag but not its id.
		layoutCategory.setId(id * 1000);
		layoutCategory.setOrientation(LinearLayout.VERTICAL);
		return layoutCategory;
	}

	private TextView getCategoryTextView(String name, int id) {
		TextView txtCategory = new TextView(context);
		txtCategory.setText(name);
		txtCategory.setTag(id);
		txtCategory.setId(id);
		txtCategory.setTextColor(CATEGORY_TEXT_COLOR);
		txtCategory.setTextSize(CATEGORY_TEXT_SIZE);
		txtCategory.setPadding(0, CATEGORY_TEXT_PADDING_TOP_BOTTOM, 0,
				CATEGORY_TEXT_PADDING_TOP_BOTTOM);
		txtCategory.setGravity(Gravity.CENTER_VERTICAL);
		return txtCategory;
	}

	private View getViewLine() {
		View line = new View(context);
		line.setBackgroundColor(CATEGORY_LINE_BG_COLOR);
		return line;
	}

	private OnClickListener slideLayoutOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!isAnimating) {
				// This is true only for the toggle view, whose id was stored as the main content's
				// tag.
				if ((int) mainContent.getTag() == v.getId())
					mainContent.toggle();
				else {
					// Only the layouts directly under the main content take turns; a category
					// inside an open layout opens or closes its own layout there.
					boolean nested = v.getParent() != mainContent;
					for (ExpandableLayout layout : arrayLayoutContent) {
						// A sub-layout's tag is its category id, which is also the tapped row's
						// id.
						if ((int) layout.getTag() == v.getId()) {
							// Another layout is open: open this one after that one has closed
							if (!nested && openedLayoutId != -1
									&& layout.getId() != openedLayoutId) {
								// The open layout is toggled closed in this same loop; its onClosed
								// then opens the pending one.
								pendingOpenLayoutId = layout.getId();
							}
							else {
								layout.toggle();
							}
						}
						else if (!nested && layout.getId() == openedLayoutId) {
							layout.toggle();
						}
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		DebugLog.i("View id: " + v.getId());
		// Taps during an animation, or with no listener set, are dropped.
		if (!isAnimating && onCategorySelected != null) {
			onCategorySelected.onSelected(v.getId(),
					((TextView) v).getText().toString(), categoryType);
		}

	}

	// ExpandableLayout listener
	@Override
	public void onClosed(int layoutId) {
		isAnimating = false;
		// Example: layout 5000 is open and row 7 is tapped, so pending becomes 7000 and 5000
		// closes. onClosed(5000) then toggles 7000 and clears the pending id, and onExpanded(7000)
		// later records it as open.
		if (layoutId == openedLayoutId && pendingOpenLayoutId >= 0) {
			for (ExpandableLayout layout : arrayLayoutContent) {
				if (layout.getId() == pendingOpenLayoutId) {
					layout.toggle();
					pendingOpenLayoutId = -1;
				}

			}
		}

		// The main content or a nested layout opening or closing never changes which sub-layout
		// counts as open.
		if (isTopLayout(layoutId)) {
			openedLayoutId = -1;
		}
	}

	@Override
	public void onExpanded(int layoutId) {
		isAnimating = false;
		if (isTopLayout(layoutId)) {
			openedLayoutId = layoutId;
		}
	}

	private boolean isTopLayout(int layoutId) {
		// Looks the layout up under the main content and checks that it is a direct child.
		return mainContent.findViewById(layoutId).getParent() == mainContent;
	}

	@Override
	public void onStarted(int layoutId) {
		// Set when any layout starts animating; cleared by onClosed or onExpanded.
		isAnimating = true;
	}

	public OnCategorySelected getOnCategorySelected() {
		return onCategorySelected;
	}

	public void setOnCategorySelected(OnCategorySelected onCategorySelected) {
		this.onCategorySelected = onCategorySelected;
	}

	public interface OnCategorySelected {

		void onSelected(int id, String name, int type);
	}
}
