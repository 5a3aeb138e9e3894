package net.melvono.mvod.interfaces;

/**
 * One callback per share target, each taking no arguments.
 */
public interface OnShareListener {
	void onShareFacebook();
	void onShareGooglePlus();
	void onShareTwitter();
}
