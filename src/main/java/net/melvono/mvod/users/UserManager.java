/*
 * Keeps the current user's data in memory, persists it through SharedPrefUtils and announces each
 * change on the default EventBus. restore() rebuilds the data from stored info, setData()
 * replaces, saves and posts it, and the getters read the in-memory copy.
 */
package net.melvono.mvod.users;

import de.greenrobot.event.EventBus;

import net.melvono.mvod.beans.UserDataBean;
import net.melvono.mvod.beans.UserInfoBean;
import net.melvono.mvod.utils.DebugLog;
import net.melvono.mvod.utils.SharedPrefUtils;

public class UserManager {

	private UserDataBean data;

	public UserManager() {
	}

	public void restore() {
		UserInfoBean user = SharedPrefUtils.getUserInfo();
		// A stored uid marks a saved login; without one, data stays null and isLogged() is false.
		if (user.getUid() != null) {
			data = new UserDataBean();
			data.setInfo(user);
		}
	}

	public UserDataBean getData() {
		return data;
	}

	public void setData(UserDataBean data) {
		if (data != null) {
			DebugLog.i(data.getInfo().toString());
		}

		this.data = data;
		SharedPrefUtils.saveUserInfo(this.data);
		if (data != null) {
			EventBus.getDefault().post(data);
		}
		else {
			// Null data posts an empty bean, so subscribers also get an event on logout.
			EventBus.getDefault().post(new UserDataBean());
		}
	}

	public String getUserName() {
		// Without a user, these getters return "" rather than null.
		return data != null ? data.getInfo().getName() : "";
	}

	public String getUserAvatar() {
		return data != null ? data.getInfo().getAvatar() : "";
	}

	public String getUserLastLogin() {
		return data != null ? data.getInfo().getLastLogin() : "";
	}

	public boolean isLogged() {
		return data != null;
	}
}
