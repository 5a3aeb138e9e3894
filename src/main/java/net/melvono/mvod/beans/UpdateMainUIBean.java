package net.melvono.mvod.beans;

/**
 * EventBus event for the hosting screen: a title event sets the title and hides loading, a
 * loading event leaves the title (null) and shows or hides loading.
 */
public class UpdateMainUIBean {

	private String title;

	private boolean showLoading;

	public UpdateMainUIBean(String title) {
		this.title = title;
	}

	public UpdateMainUIBean(boolean showLoading) {
		this.showLoading = showLoading;
	}

	public String getTitle() {
		return title;
	}

	public boolean isShowLoading() {
		return showLoading;
	}
}
