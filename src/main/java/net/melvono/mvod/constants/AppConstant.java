/*
 * Keys under which screens put an item's fields (id, names, rate, play time, phone and tablet
 * images, type, TV id, category id) into Bundles and read them back; sender and receiver must use
 * the same constant.
 */
package net.melvono.mvod.constants;

/**
 * Bundle keys shared by the screens, and the Facebook permissions asked for at login.
 */
public class AppConstant {

	public static final String BUNDLE_ID = "bundle_id";
	public static final String BUNDLE_NAME = "bundle_name";
	public static final String BUNDLE_NAME_TRANS = "bundle_name_trans";
	public static final String BUNDLE_RATE = "bundle_rate";
	public static final String BUNDLE_TIME_PLAY = "bundle_time_play";
	public static final String BUNDLE_IMG_PHONE = "bundle_img_phone";
	public static final String BUNDLE_IMG_TABLET = "bundle_img_tablet";
	public static final String BUNDLE_TYPE = "bundle_type";
	public static final String BUNDLE_TV_ID = "bundle_tv_id";
	public static final String BUNDLE_CID = "bundle_cid";

	/**
	 * Passed as the Facebook login permissions.
	 */
	public static final String[] permissions = { "public_profile", "email", "publish_actions" };
}
