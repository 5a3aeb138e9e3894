/*
 * Builds a new Favourite row from a DetailScreenBean and answers lookups with ActiveAndroid Select
 * queries. save picks a copier by type, and the lookups filter on the ItemId and Type columns
 * declared on Favourite.
 */
package net.melvono.mvod.model;

import com.activeandroid.query.Select;

import java.util.List;

import net.melvono.mvod.beans.DetailScreenBean;
import net.melvono.mvod.entity.Favourite;
import net.melvono.mvod.utils.DataUtils;
import net.melvono.mvod.utils.DebugLog;

public class FavouriteModel {
	
	/**
	 * Types other than 1, 2 and 3 match no case, so nothing is saved. No existing row is looked up
	 * first, so callers can check isFavourited before saving.
	 */
	public static void save(DetailScreenBean detailScreenBean){
		DebugLog.i(detailScreenBean.toString());
		switch (detailScreenBean.type) {
		case 1:
			saveMovie(detailScreenBean);
			break;
		case 2:
			saveVideo(detailScreenBean);
			break;
		case 3:
			saveTV(detailScreenBean);
			break;
		}
	}

	/**
	 * Also copies name_trans and rate. getLogo_thumb() must be non-null, otherwise this throws
	 * before save runs.
	 */
	public static void saveMovie(DetailScreenBean detailScreenBean) {
		Favourite f = new Favourite();
		f.id = detailScreenBean.id;
		f.type = detailScreenBean.type;
		f.name = detailScreenBean.name;
		f.name_trans = detailScreenBean.name_trans;
		f.rate = detailScreenBean.rate;
		f.ipad = detailScreenBean.getLogo_thumb().getIpad();
		f.iphone = detailScreenBean.getLogo_thumb().getIphone();
		f.created_date = DataUtils.getCurrentTime();
		f.save();
	}
	
	/**
	 * Unlike saveMovie, leaves name_trans and rate null on the row.
	 */
	public static void saveVideo(DetailScreenBean detailScreenBean) {
		Favourite f = new Favourite();
		f.id = detailScreenBean.id;
		f.type = detailScreenBean.type;
		f.name = detailScreenBean.name;
		f.ipad = detailScreenBean.getLogo_thumb().getIpad();
		f.iphone = detailScreenBean.getLogo_thumb().getIphone();
		f.created_date = DataUtils.getCurrentTime();
		f.save();
	}
	
	/**
	 * Copies the same fields as saveVideo, so name_trans and rate stay null here too.
	 */
	public static void saveTV(DetailScreenBean detailScreenBean) {
		Favourite f = new Favourite();
		f.id = detailScreenBean.id;
		f.type = detailScreenBean.type;
		f.name = detailScreenBean.name;
		f.ipad = detailScreenBean.getLogo_thumb().getIpad();
		f.iphone = detailScreenBean.getLogo_thumb().getIphone();
		f.created_date = DataUtils.getCurrentTime();
		f.save();
	}
	
	/**
	 * executeSingle yields the first matching row or null, so a stored item reads as favourited
	 * however many rows match.
	 */
	public static boolean isFavourited(String id, int type) {
		DebugLog.i("id: " + id + "  |  type: " + type);
		Favourite f = new Select().from(Favourite.class)
				.where("ItemId = ? AND Type = ?", id, type)
				.executeSingle();
		return f != null;
	}
	
	/**
	 * Runs the same query as isFavourited but returns the row itself, or null when nothing
	 * matches.
	 */
	public static Favourite fetchOneFavourites(String id, int type) {
		return new Select().from(Favourite.class)
				.where("ItemId = ? AND Type = ?", id, type)
				.executeSingle();
	}
	
	/**
	 * FetchFavourite.onRun calls this and posts the resulting list, which may be empty.
	 */
	public static List<Favourite> fetchFavourites(int type) {
		return new Select().from(Favourite.class)
				.where("Type = ?", type)
				.execute();
	}
}
