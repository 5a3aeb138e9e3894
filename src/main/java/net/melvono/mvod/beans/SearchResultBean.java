package net.melvono.mvod.beans;

/**
 * Bean chua nhung thong tin hien thi cho tung class trong phan ket qua search keywords.
 */
public class SearchResultBean {

	/**
	 * Id of a search result, kept as a string.
	 */
	public String id;
	
	public String name_trans;
	
	public String name;
	
	public int type;
}
