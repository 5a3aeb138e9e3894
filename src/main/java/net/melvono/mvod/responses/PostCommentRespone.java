package net.melvono.mvod.responses;

/**
 * Adds one comment string to the base status and error.
 */
public class PostCommentRespone extends BaseRespone {	
	public String comment;
}
