package net.melvono.mvod.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import net.melvono.mvod.utils.UIUtils;

/**
 * Media controller that shows the item's name and translated name above the playback controls.
 */
public class VideoControllerView extends MediaController {

	private LinearLayout layoutTitle;
	private TextView txtName;
	private TextView txtNameTrans;

	public VideoControllerView(Context context) {
		super(context);
		layoutTitle = new LinearLayout(context);
		layoutTitle.setOrientation(LinearLayout.VERTICAL);
		layoutTitle.setBackgroundColor(0xcc000000);
		txtName = new TextView(context);
		txtName.setTextColor(Color.WHITE);
		txtName.setTextSize(16);
		txtName.setPadding(UIUtils.dpToPx(8), UIUtils.dpToPx(4), UIUtils.dpToPx(8), 0);
		txtNameTrans = new TextView(context);
		txtNameTrans.setTextColor(Color.LTGRAY);
		txtNameTrans.setTextSize(13);
		txtNameTrans.setPadding(UIUtils.dpToPx(8), 0, UIUtils.dpToPx(8), 0);
		layoutTitle.addView(txtName);
		layoutTitle.addView(txtNameTrans);
	}

	/**
	 * The super class removes its children and builds new controls on every call (VideoView calls
	 * it again from setMediaController), so the new controls are moved under the title each time.
	 */
	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
		View controls = getChildAt(0);
		removeView(controls);
		if (layoutTitle.getChildCount() > 2) {
			layoutTitle.removeViewAt(2);
		}
		layoutTitle.addView(controls, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(layoutTitle);
	}

	public void setTitle(String name, String nameTrans) {
		txtName.setText(name);
		txtNameTrans.setText(nameTrans);
	}
}
