/*
 * Data holder filled from JSON by Gson, whose SerializedName maps the last_login key onto
 * lastLogin. With no setters, nothing in this class changes the fields after parsing.
 */
package net.melvono.mvod.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Logged-in user; last_login is Unix time in seconds as a numeric string.
 */
public class UserInfoBean {

	private String uid;

	private String name;

	private String avatar;

	@SerializedName("last_login")
	private String lastLogin;

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	@Override
	public String toString() {
		return "uid: " + uid + " |  name: " + name + " |  avatar: " + avatar + " |  last_login: "
				+ lastLogin;
	}
}
