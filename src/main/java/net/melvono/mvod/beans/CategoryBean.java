package net.melvono.mvod.beans;

import java.util.List;

/**
 * Category node that may hold child categories.
 */
public class CategoryBean {

	/** Ten the loai. */
	public String name;

	/** id the loai. */
	public int id;

	/** Kiem tra xem category se 0 hay >0 */
	public int sid;

	private List<CategoryBean> list_child_cate;

	/**
	 * New categories start with sid 0; list_child_cate stays null until set.
	 */
	public CategoryBean(String name, int id) {
		super();
		this.name = name;
		this.id = id;
		this.sid = 0;
	}

	public List<CategoryBean> getListChildCategories() {
		return list_child_cate;
	}

	public void setListChildCategories(List<CategoryBean> listChildCategories) {
		this.list_child_cate = listChildCategories;
	}

}
