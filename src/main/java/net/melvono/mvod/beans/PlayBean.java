/*
 * Carries the id, names, category id and type needed to start playback.
 */
package net.melvono.mvod.beans;

public class PlayBean {

	public String id;

	public String name;

	public String cid;

	public String nameTrans;

	public int type;
}
