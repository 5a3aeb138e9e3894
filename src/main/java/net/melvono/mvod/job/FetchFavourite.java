/*
 * Runs as a non-persistent job of priority 1 that needs no network. onRun queries FavouriteModel
 * with the stored type and posts the list, paired with that type, as a FetchFavouriteBean for
 * subscribers.
 */
package net.melvono.mvod.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.melvono.mvod.entity.Favourite;
import net.melvono.mvod.model.FavouriteModel;

/**
 * Reads favourites of one type from the local database and posts them on the default EventBus.
 */
public class FetchFavourite extends Job {

	private static final long serialVersionUID = 1L;
	public int type;

	/**
	 * Leaves type at 0, a value FavouriteModel.save never stores, so the query would match no
	 * rows.
	 */
	protected FetchFavourite() {
		super(new Params(1).setRequiresNetwork(false).setPersistent(false));
	}
	
	public FetchFavourite(int type){
		super(new Params(1).setRequiresNetwork(false).setPersistent(false));
		this.type = type;
	}
	
	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Throwable {
		List<Favourite> data = FavouriteModel.fetchFavourites(type);
		EventBus.getDefault().post(new FetchFavouriteBean(data, type));
	}

	@Override
	protected void onCancel() {
	}

	/**
	 * If the query throws, the job ends without a retry and no event is posted.
	 */
	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		return false;
	}

	/**
	 * Carries the type beside the list so that a subscriber fetching several types can tell the
	 * results apart. An empty list is posted as it is.
	 */
	public class FetchFavouriteBean{
		public List<Favourite> data;
		public int type;
		public FetchFavouriteBean(List<Favourite> data, int type) {
			this.data = data;
			this.type = type;
		}
	}
}
