package net.melvono.mvod.responses;

import net.melvono.mvod.beans.UserDataBean;

/**
 * Result of user/register: the signed-in user under data.info.
 */
public class RegisterRespone extends BaseRespone {

	private UserDataBean data;

	public UserDataBean getData() {
		return data;
	}
}
