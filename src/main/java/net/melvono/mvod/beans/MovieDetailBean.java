/*
 * Groups a movie's info with its actor, director and episode lists. It can be built empty, from
 * info alone, or from a GetFilmByIdRespone. With the empty or info-only constructors, the list
 * fields stay null.
 */
package net.melvono.mvod.beans;

import java.util.List;

import net.melvono.mvod.responses.GetFilmByIdRespone;

public class MovieDetailBean {

	private MovieInfoBean info;
	
	public List<ActorBean> actor;
	
	public List<DirectorBean> director;
	
	public List<EpisodeBean> list_film;
	
	public MovieDetailBean() {
		super();
	}

	public MovieDetailBean(MovieInfoBean info) {
		super();
		this.info = info;
	}
	
	/**
	 * The lists are taken by reference from the response, so both objects share the same list
	 * instances; a null data throws.
	 */
	public MovieDetailBean(GetFilmByIdRespone data) {
		this.info = data.getInfo();
		this.actor = data.actor;
		this.director = data.director;
		this.list_film = data.list_film;
	}
	
	public MovieInfoBean getInfo() {
		return info;
	}

	public void setInfo(MovieInfoBean info) {
		this.info = info;
	}
}
