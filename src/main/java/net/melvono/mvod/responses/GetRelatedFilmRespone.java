package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.CategoryFilmBean;

public class GetRelatedFilmRespone extends BaseRespone {
	public List<CategoryFilmBean> film_data;

	/**
	 * Takes a list that is already built, so status stays 1 and isContentNull stays false even for
	 * an empty or null list.
	 */
	public GetRelatedFilmRespone(List<CategoryFilmBean> film_data) {
		super();
		this.film_data = film_data;
	}	
	
}
