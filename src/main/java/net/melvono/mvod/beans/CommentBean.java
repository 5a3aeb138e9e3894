package net.melvono.mvod.beans;

/**
 * Comment entry; every field, created included, is a string.
 */
public class CommentBean {

	/** id video */
	public String cid;

	/** Ten nguoi comment. */
	public String name;

	/** Noi dung comment. */
	public String content;

	/** thoi gian comment. */
	public String created;
}
