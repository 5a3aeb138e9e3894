/*
 * Gives screens two share actions. shareFacebook posts text, an image link and a link through the
 * SimpleFacebook instance for this activity, and a listener shows one dialog on completion and
 * another on failure. shareGooglePlus passes the text, link and image file straight to SNSUtils.
 */
package net.melvono.mvod;

import com.sromku.simple.fb.SimpleFacebook;

import java.io.File;

import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.DialogUtils;
import net.melvono.mvod.utils.SNSUtils;

/**
 * Base for screens that share to Facebook and Google+ (Twitter is shared through SNSUtils
 * directly).
 */
public class BaseSocialActivity extends BaseActivity {

	public void shareFacebook(String text, String imageUrl, String link) {
		SimpleFacebook.getInstance(this).publish(text, imageUrl, link, new SimpleFacebook.OnPublishListener() {

			@Override
			public void onComplete(String postId) {
				// The post id is only logged; nothing keeps it.
				DebugLog.i("postId: " + postId);
				DialogUtils.showMessageNoAction(BaseSocialActivity.this, "Chia sẻ lên Facebook thành công!");
			}

			@Override
			public void onFail(String reason) {
				DebugLog.i(reason);
				DialogUtils.showMessageNoAction(BaseSocialActivity.this, "Chia sẻ lên Facebook không thành công!");
			}
		});
	}

	public void shareGooglePlus(String text, String url, File image) {
		SNSUtils.shareGooglePlus(this, text, url, image);
	}
}
