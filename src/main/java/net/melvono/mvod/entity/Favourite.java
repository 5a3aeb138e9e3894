/*
 * ActiveAndroid table row for one favourited item, looked up by its ItemId and Type columns
 * together; FavouriteModel writes these rows and reads them back.
 */
package net.melvono.mvod.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Favourite")
public class Favourite extends Model{
	
	@Column(name = "ItemId")
	public String id;
	
	/**
	 * FavouriteModel.save only stores rows whose type is 1, 2 or 3.
	 */
	@Column(name = "Type")
	public int type;
	
	@Column(name = "Name")
	public String name;
	
	@Column(name = "NameTrans")
	public String name_trans;
	
	@Column(name = "Rate")
	public String rate;
	
	@Column(name = "LogoThumbIpad")
	public String ipad;
	
	@Column(name = "LogoThumbIphone")
	public String iphone;
	
	@Column(name = "TimePlay")
	public String time_play;
	
	/**
	 * Set from DataUtils.getCurrentTime() when FavouriteModel saves the row.
	 */
	@Column(name = "CreatedDate")
	public long created_date;
	
	@Column(name = "UpdateDate")
	public long updated_date;
}
