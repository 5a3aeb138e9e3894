package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.SpecialCategoryDataBean;

/**
 * Holds a title, a type_view number and a data list behind a getter and setter; nothing here
 * parses JSON.
 */
public class GetSpecialCategoryRespone extends BaseRespone{
	public String title;
	public int type_view;
	private List<SpecialCategoryDataBean> data;
	public List<SpecialCategoryDataBean> getData() {
		return data;
	}
	public void setData(List<SpecialCategoryDataBean> data) {
		this.data = data;
	}
}
