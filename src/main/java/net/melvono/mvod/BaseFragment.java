/*
 * Base fragment that requires its activity to implement OnFragmentActivityListener, tracks whether
 * its view exists, and shows request errors in a dialog only while it does. Subclasses call
 * initView and initData from onCreateView, and super.initView must run for the visibility flag to
 * be set.
 */
package net.melvono.mvod;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import net.melvono.mvod.apis.BaseRequest;
import net.melvono.mvod.customviews.MVDialog;
import net.melvono.mvod.interfaces.OnFragmentActivityListener;
import net.melvono.mvod.utils.DialogUtils;

public class BaseFragment extends Fragment implements BaseRequest.ShowErrorOnResult {
	protected OnFragmentActivityListener onFragmentActivityListener;
	protected int fragmentId;
	protected View rootView;
	
	//Consumed in onStart to notify the activity that this fragment is visible again
	protected boolean hasPendingCloseMenu = false;
	protected boolean isFragmentVisible;
	
	public void initView(){
		isFragmentVisible = true;
	}
	
	public void initData(){
		
	}
	
	public int getFragmentId() {
		return fragmentId;
	}

	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}

	public boolean isHasPendingCloseMenu() {
		return hasPendingCloseMenu;
	}

	public void setHasPendingCloseMenu(boolean hasPendingCloseMenu) {
		this.hasPendingCloseMenu = hasPendingCloseMenu;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast is checked at attach time, so a wrong host activity fails at once with a
		// message naming it.
		try {
			onFragmentActivityListener = (OnFragmentActivityListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentActivityListener");
		}
	}
	
	@Override
	public void onDestroyView() {
		// Cleared before the view goes away so errors arriving afterward show no dialog.
		isFragmentVisible = false; 
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(hasPendingCloseMenu && onFragmentActivityListener != null){
			// The notification is posted 300 ms later through a Handler on the current thread's
			// looper; the flag is cleared at once, so it fires at most once for each
			// setHasPendingCloseMenu(true).
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					onFragmentActivityListener.onFragmentVisible();
				}
			}, 300);		
			hasPendingCloseMenu = false;
		}
	}

	@Override
	public void onError(String errorMessage, int action) {
		// When the view is gone the whole path is skipped, including the onPreError hook.
		if(isFragmentVisible){
			onPreError();
			DialogUtils.showMessage(getActivity(), errorMessage, new MVDialog.MVDialogOnClickListener() {
				
				@Override
				public void onRightBtnClicked(Dialog dialog) {
					onPostError(dialog);
				}
				
				@Override
				public void onLeftBtnClicked(Dialog dialog) {
					onPostError(dialog);
				}
			});
		}
	}

	@Override
	public void onPreError() {
		
	}

	@Override
	public void onPostError(Dialog dialog) {
		dialog.dismiss();
	}
	
	
	
}
