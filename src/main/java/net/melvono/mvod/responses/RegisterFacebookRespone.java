package net.melvono.mvod.responses;

import net.melvono.mvod.beans.UserDataBean;

/**
 * Result of openid/mobile (Facebook sign-in): the signed-in user under data.info.
 */
public class RegisterFacebookRespone extends BaseRespone {

	private UserDataBean data;

	public UserDataBean getData() {
		return data;
	}
}
