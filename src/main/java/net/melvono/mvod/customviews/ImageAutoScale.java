package net.melvono.mvod.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used by the poster and thumbnail layouts; the layouts set its size.
 */
public class ImageAutoScale extends ImageView {

	public ImageAutoScale(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
