package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.TVShowBannerBean;
import net.melvono.mvod.beans.TVShowBean;

/**
 * Pairs a TV show list with banner info, with no parsing logic here.
 */
public class GetTVByIdRespone extends BaseRespone {
	public List<TVShowBean> data;
	public TVShowBannerBean info;
	
}
