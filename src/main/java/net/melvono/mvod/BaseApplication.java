package net.melvono.mvod;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.path.android.jobqueue.JobManager;

import net.melvono.mvod.users.UserManager;
import net.melvono.mvod.utils.NetworkUtils;

/**
 * Application object: holds the single UserManager and JobManager and does the start-up work
 * (network client, favourites database, restoring the logged-in user).
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;
	private final UserManager userManager = new UserManager();
	private JobManager jobManager;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: the steps below reach the application through getInstance().
		instance = this;
		NetworkUtils.initNetworkConfig();
		ActiveAndroid.initialize(this);
		jobManager = new JobManager(this);
		getUserManager().restore();
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public JobManager getJobManager() {
		return jobManager;
	}

	public boolean isNetworkConnect() {
		return NetworkUtils.isNetworkConnected(this);
	}
}
