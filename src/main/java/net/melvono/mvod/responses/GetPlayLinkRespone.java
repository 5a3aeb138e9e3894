package net.melvono.mvod.responses;

/**
 * Adds one url string to the base status and error.
 */
public class GetPlayLinkRespone extends BaseRespone{
	public String url;
}
