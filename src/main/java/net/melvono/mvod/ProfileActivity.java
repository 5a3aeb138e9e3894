/*
 * Shows the logged-in user's avatar, name and last-login time from the application's user manager,
 * and closes at once when no user is logged in; the back image also closes the screen.
 */
package net.melvono.mvod;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.squareup.picasso.Picasso;

import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DateTimeUtil;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
	TextView tvName;
	TextView tvLastLogin;
	RoundedImageView imgAvatar;
	ImageView imgBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		initView();
		initData();
	}

	private void initView() {
		tvName = (TextView) findViewById(R.id.txtUsername);
		tvLastLogin = (TextView) findViewById(R.id.txtLastLogin);
		imgAvatar = (RoundedImageView) findViewById(R.id.imgUserAvatar);
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
	}

	private void initData() {
		if (BaseApplication.getInstance().getUserManager().isLogged()) {
			// A path that fails checkPathValid skips Picasso and shows the default avatar; a valid
			// one still falls back to that same drawable while loading or on a load error, and
			// fit() scales the image to the view's size.
			if (DataUtils.checkPathValid(BaseApplication.getInstance().getUserManager().getUserAvatar())) {
				Picasso.with(this)
						.load(BaseApplication.getInstance().getUserManager().getUserAvatar())
						.placeholder(R.drawable.left_menu_user_image).error(R.drawable.left_menu_user_image).fit()
						.into(imgAvatar);
			} else {
				imgAvatar.setImageResource(R.drawable.left_menu_user_image);
			}
			tvName.setText(BaseApplication.getInstance().getUserManager().getUserName());
			// Label, line break, then the formatted last-login value.
			tvLastLogin.setText("Lần đăng nhập gần nhất:\n "
					+ DateTimeUtil.formatProfileDate(BaseApplication.getInstance().getUserManager().getUserLastLogin()));
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}
}
