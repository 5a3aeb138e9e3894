package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.DetailScreenBean;

/**
 * Holds a list of DetailScreenBean items, with no parsing logic of its own.
 */
public class GetWatchLaterRespone extends BaseRespone {
	public List<DetailScreenBean> data;
}
