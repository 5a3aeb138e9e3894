package net.melvono.mvod;

import net.melvono.mvod.beans.DetailScreenBean;

public class BaseDetailFragment extends BaseFragment {
	
	public DetailScreenBean detailScreenBean;
	protected MovieDetailActivity activity;
	
	/**
	 * The bean is held by reference; activity is never assigned here, so subclasses must set it
	 * before use.
	 */
	public void setDetailScreenBean(DetailScreenBean detailScreenBean){
		this.detailScreenBean = detailScreenBean;
	}
}
