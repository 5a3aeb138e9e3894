package net.melvono.mvod.responses;

import java.util.List;

import net.melvono.mvod.beans.ActorBean;
import net.melvono.mvod.beans.DirectorBean;
import net.melvono.mvod.beans.EpisodeBean;
import net.melvono.mvod.beans.MovieInfoBean;

/**
 * Holds movie info behind a getter and setter, alongside public director, actor and episode lists.
 * No constructor parses JSON here, so status and isContentNull keep the base defaults.
 */
public class GetFilmByIdRespone extends BaseRespone {
	private MovieInfoBean info;
	public List<DirectorBean> director;
	public List<ActorBean> actor;
	public List<EpisodeBean> list_film;
	
	
	public MovieInfoBean getInfo() {
		return info;
	}
	public void setInfo(MovieInfoBean info) {
		this.info = info;
	}
}
