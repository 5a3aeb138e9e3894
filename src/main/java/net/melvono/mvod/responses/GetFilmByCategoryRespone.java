/*
 * Holds a film list behind a getter and setter, plus category info. It has no parsing constructor,
 * so isContentNull keeps its false default.
 */
package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.CategoryBean;
import net.melvono.mvod.beans.CategoryFilmBean;

public class GetFilmByCategoryRespone extends BaseRespone {

	private List<CategoryFilmBean> film_data;

	public CategoryBean cate_info;

	public List<CategoryFilmBean> getFilm_data() {
		return film_data;
	}

	public void setFilm_data(List<CategoryFilmBean> film_data) {
		this.film_data = film_data;
	}
}
