/*
 * Base for detail-screen fragments that holds the shown DetailScreenBean and keeps its key fields
 * across recreation by writing them into the saved state and reading them back in onCreate.
 */
package net.melvono.mvod;

import android.os.Bundle;

import net.melvono.mvod.beans.DetailScreenBean;
import net.melvono.mvod.utils.DataUtils;

public class BaseDetailFragment extends BaseFragment {
	
	public DetailScreenBean detailScreenBean;
	protected MovieDetailActivity activity;
	
	/**
	 * A fragment that the system recreates gets its item back from the state saved below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			detailScreenBean = DataUtils.getDetailScreenBudle(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes through the same bundle builder used to open detail screens, so DataUtils can
		// read it back; detailScreenBean and its logo thumb must be set before state is saved.
		outState.putAll(DataUtils.prepareMovieDetailBudle(detailScreenBean.id, detailScreenBean.name,
				detailScreenBean.name_trans, detailScreenBean.rate, detailScreenBean.time_play,
				detailScreenBean.getLogo_thumb().getIphone(), detailScreenBean.getLogo_thumb().getIpad(),
				detailScreenBean.type));
	}

	public void setDetailScreenBean(DetailScreenBean detailScreenBean){
		this.detailScreenBean = detailScreenBean;
	}
}
