package net.melvono.mvod.beans;

import java.util.List;

/**
 * One row of the home screen; status and type_view open its special category.
 */
public class HomeCategoryBean {

	public int status;

	public int type_view;

	public String title;

	private List<HomeDataBean> data;

	public List<HomeDataBean> getData() {
		return data;
	}
}
