/*
 * Holds three category lists and defines no parsing constructor, so the base defaults apply.
 */
package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.CategoryBean;

public class GetCategoryRespone extends BaseRespone {

	public List<CategoryBean> film;
	public List<CategoryBean> tv;
	public List<CategoryBean> video;

}
