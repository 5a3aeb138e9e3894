package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.HomeCategoryBean;
import net.melvono.mvod.beans.HomeDataBean;

/**
 * Holds two home lists, slide items and categories, with no parsing logic of its own.
 */
public class GetHomeRespone extends BaseRespone {

	public List<HomeDataBean> slide;
	public List<HomeCategoryBean> cate;
	
}
