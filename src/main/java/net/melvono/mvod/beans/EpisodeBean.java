/*
 * Holds one episode number, which the only constructor sets.
 */
package net.melvono.mvod.beans;

public class EpisodeBean {

	/** so tap */
	public int episodeNum;

	public EpisodeBean(int episodeNum) {
		super();
		this.episodeNum = episodeNum;
	}
}
