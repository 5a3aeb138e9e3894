package net.melvono.mvod.responses;

import net.melvono.mvod.beans.UserDataBean;

/**
 * Result of user/login: the signed-in user under data.info.
 */
public class LoginRespone extends BaseRespone {

	private UserDataBean data;

	public UserDataBean getData() {
		return data;
	}
}
