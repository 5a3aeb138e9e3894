/*
 * Callbacks to the host for switching fragments, item clicks and becoming visible.
 */
package net.melvono.mvod.interfaces;

import android.os.Bundle;

public interface OnFragmentActivityListener {
	void onSwitchFragment(int fragmentCode, Bundle extraData);
	void onItemClick(int itemType, int where);
	void onFragmentVisible();
}
