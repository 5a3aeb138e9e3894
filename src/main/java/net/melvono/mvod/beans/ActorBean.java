package net.melvono.mvod.beans;

/**
 * Actor entry; id is kept as a string.
 */
public class ActorBean {

	/** id actor */
	public String id;

	/** Ten dien vien */
	public String name_actor;
}
