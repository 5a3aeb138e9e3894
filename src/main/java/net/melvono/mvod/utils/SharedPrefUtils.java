package net.melvono.mvod.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.melvono.mvod.BaseApplication;
import net.melvono.mvod.beans.UserDataBean;
import net.melvono.mvod.beans.UserInfoBean;

/**
 * Keeps the logged-in user's info as Gson JSON in the app's preferences.
 */
public class SharedPrefUtils {

	private static final String PREF_NAME = "mvod_pref";
	private static final String KEY_USER_INFO = "user_info";

	private static SharedPreferences getPref() {
		return BaseApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Never null: with nothing stored the bean is empty, so getUid() is null.
	 */
	public static UserInfoBean getUserInfo() {
		String json = getPref().getString(KEY_USER_INFO, null);
		if (json == null) {
			return new UserInfoBean();
		}

		return new Gson().fromJson(json, UserInfoBean.class);
	}

	/**
	 * Null (logout) or data without info removes the stored user.
	 */
	public static void saveUserInfo(UserDataBean data) {
		if (data == null || data.getInfo() == null) {
			getPref().edit().remove(KEY_USER_INFO).commit();
		} else {
			getPref().edit().putString(KEY_USER_INFO, new Gson().toJson(data.getInfo())).commit();
		}
	}
}
