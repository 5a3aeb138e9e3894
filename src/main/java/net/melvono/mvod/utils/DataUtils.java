/*
 * Converts between screen beans and the Bundles that carry them between screens, plus a few
 * helpers. Each prepare… method writes keys that a matching get… method reads back, for movie
 * detail, category, special category, TV id and player data. The init…DetailData methods copy a
 * list bean into a DetailScreenBean and set its type to 1, 2 or 3. The rest log signing-key
 * hashes, read the clock, supply a default play time and check a file path.
 */
package net.melvono.mvod.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.melvono.mvod.BaseApplication;
import net.melvono.mvod.beans.CategoryBean;
import net.melvono.mvod.beans.CategoryFilmBean;
import net.melvono.mvod.beans.DetailScreenBean;
import net.melvono.mvod.beans.ImagesLinkBean;
import net.melvono.mvod.beans.PlayBean;
import net.melvono.mvod.beans.TVShowBean;
import net.melvono.mvod.beans.VideoClipBean;
import net.melvono.mvod.constants.AppConstant;

public class DataUtils {

	/**
	 * Written for getDetailScreenBudle, which reads the same keys back.
	 */
	public static Bundle prepareMovieDetailBudle(String id, String name, String nameTrans,
			String rate, String time_play,
			String imgPhone, String imgTablet, int type) {
		Bundle bundle = new Bundle();
		bundle.putString(AppConstant.BUNDLE_ID, id);
		bundle.putString(AppConstant.BUNDLE_NAME, name);
		bundle.putString(AppConstant.BUNDLE_NAME_TRANS, nameTrans);
		bundle.putString(AppConstant.BUNDLE_RATE, rate);
		bundle.putString(AppConstant.BUNDLE_TIME_PLAY, time_play);
		bundle.putString(AppConstant.BUNDLE_IMG_PHONE, imgPhone);
		bundle.putString(AppConstant.BUNDLE_IMG_TABLET, imgTablet);
		bundle.putInt(AppConstant.BUNDLE_TYPE, type);

		return bundle;
	}

	public static DetailScreenBean getDetailScreenBudle(Bundle bundle) {
		DetailScreenBean data = new DetailScreenBean();
		data.id = bundle.getString(AppConstant.BUNDLE_ID);
		data.name = bundle.getString(AppConstant.BUNDLE_NAME);
		data.name_trans = bundle.getString(AppConstant.BUNDLE_NAME_TRANS);
		data.rate = bundle.getString(AppConstant.BUNDLE_RATE);
		data.time_play = bundle.getString(AppConstant.BUNDLE_TIME_PLAY);
		// getInt gives 0 if the key is absent.
		data.type = bundle.getInt(AppConstant.BUNDLE_TYPE);

		ImagesLinkBean img = new ImagesLinkBean();
		// The tablet image goes to the ipad field and the phone image to the iphone field.
		img.setIpad(bundle.getString(AppConstant.BUNDLE_IMG_TABLET));
		img.setIphone(bundle.getString(AppConstant.BUNDLE_IMG_PHONE));

		data.setLogo_thumb(img);

		return data;
	}

	/**
	 * Only the movie copy also takes name_trans and rate; all three set type to a fixed value.
	 */
	public static DetailScreenBean initMovieDetailData(CategoryFilmBean data) {
		DetailScreenBean detail = new DetailScreenBean();
		detail.id = data.id;
		detail.name = data.name;
		detail.name_trans = data.name_trans;
		detail.rate = data.rate;
		detail.setLogo_thumb(data.getLogo_thumb());
		detail.type = 1;
		return detail;
	}

	public static DetailScreenBean initVideoDetailData(VideoClipBean data) {
		DetailScreenBean detail = new DetailScreenBean();
		detail.id = data.id;
		detail.name = data.name;
		detail.setLogo_thumb(data.getLogo_thumb());
		detail.type = 2;

		return detail;
	}

	public static DetailScreenBean initTVDetailData(TVShowBean data) {
		DetailScreenBean detail = new DetailScreenBean();
		detail.id = data.id;
		detail.name = data.name;
		detail.setLogo_thumb(data.getLogo_thumb());
		detail.type = 3;

		return detail;
	}

	public static Bundle prepareTVBundle(String tvId) {
		Bundle bundle = new Bundle();
		bundle.putString(AppConstant.BUNDLE_TV_ID, tvId);

		return bundle;
	}

	public static Bundle prepareCategoryBundle(CategoryBean category) {
		Bundle bundle = new Bundle();
		// BUNDLE_ID holds an int here but a String in the detail and player bundles, so each
		// reader must use the type its writer used.
		bundle.putInt(AppConstant.BUNDLE_ID, category.id);
		bundle.putString(AppConstant.BUNDLE_NAME, category.name);

		return bundle;
	}

	public static CategoryBean getCategoryBundle(Bundle bundle) {
		return new CategoryBean(bundle.getString(AppConstant.BUNDLE_NAME), bundle.getInt(AppConstant.BUNDLE_ID));
	}

	public static Bundle prepareSpecialCategoryBundle(int idCategory, int type, String name) {
		Bundle bundle = new Bundle();
		bundle.putInt(AppConstant.BUNDLE_ID, idCategory);
		bundle.putInt(AppConstant.BUNDLE_TYPE, type);
		bundle.putString(AppConstant.BUNDLE_NAME, name);

		return bundle;
	}

	public static int getSpecialCategoryId(Bundle bundle) {
		// A missing key yields 0.
		return bundle.getInt(AppConstant.BUNDLE_ID, 0);
	}

	public static int getSpecialCategoryType(Bundle bundle) {
		return bundle.getInt(AppConstant.BUNDLE_TYPE, 0);
	}

	public static String getSpecialCategoryName(Bundle bundle) {
		String name = bundle.getString(AppConstant.BUNDLE_NAME);
		// Null or empty names both come back as "".
		if (name == null || name.isEmpty()) {
			name = "";
		}

		return name;
	}

	public static String getTVBundle(Bundle bundle) {
		return bundle.getString(AppConstant.BUNDLE_TV_ID);
	}

	/**
	 * nameEn goes under BUNDLE_NAME and nameVi under BUNDLE_NAME_TRANS, which is where
	 * getPlayerData reads them.
	 */
	public static Bundle preparePlayerData(String id, String cid, int type, String nameEn,
			String nameVi) {
		Bundle bundle = new Bundle();
		bundle.putString(AppConstant.BUNDLE_ID, id);
		bundle.putString(AppConstant.BUNDLE_CID, cid);
		bundle.putInt(AppConstant.BUNDLE_TYPE, type);
		bundle.putString(AppConstant.BUNDLE_NAME, nameEn);
		bundle.putString(AppConstant.BUNDLE_NAME_TRANS, nameVi);

		return bundle;
	}

	public static PlayBean getPlayerData(Bundle bundle) {
		PlayBean data = new PlayBean();
		data.id = bundle.getString(AppConstant.BUNDLE_ID);
		data.cid = bundle.getString(AppConstant.BUNDLE_CID);
		data.type = bundle.getInt(AppConstant.BUNDLE_TYPE);
		data.name = bundle.getString(AppConstant.BUNDLE_NAME);
		data.nameTrans = bundle.getString(AppConstant.BUNDLE_NAME_TRANS);

		return data;
	}

	public static void getKeyhash() {
		Log.i("KeyHash", "KeyHash");

		try {
			PackageInfo info = BaseApplication
					.getInstance()
					.getPackageManager()
					.getPackageInfo(
							BaseApplication.getInstance().getPackageName(),
							PackageManager.GET_SIGNATURES);
			// Each signing certificate gets its own SHA digest, logged in Base64. Failures are
			// logged, not thrown.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.i("KeyHash", "KeyHash: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			DebugLog.e("name not found " + e.toString());
		}
		catch (NoSuchAlgorithmException e) {
			DebugLog.e("no such an algorithm " + e.toString());
		}
	}

	public static long getCurrentTime() {

		// Milliseconds since the Unix epoch.
		return System.currentTimeMillis();
	}

	public static String getPlayTime(String timeStr) {
		// Null or empty input returns a fixed default string; other input is returned unchanged.
		return timeStr == null || timeStr.isEmpty() ? "05:04" : timeStr;
	}

	public static boolean checkPathValid(String path) {

		DebugLog.i("path: " + path);

		// For example, "movies/" and "a.mp4 " are rejected, while "movies/a.mp4" passes.
		if (path == null || path.isEmpty() || path.endsWith("/") || path.endsWith("\\") || path
				.endsWith(" ")) {
			return false;
		}
		return true;
	}
}
