/*
 * Wraps one UserInfoBean that is reached through the getter and setter.
 */
package net.melvono.mvod.beans;

public class UserDataBean {

	private UserInfoBean info;

	public UserInfoBean getInfo() {
		return info;
	}

	public void setInfo(UserInfoBean info) {
		this.info = info;
	}
	
}
