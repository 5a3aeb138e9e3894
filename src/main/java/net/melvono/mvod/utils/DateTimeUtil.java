/*
 * Turns Unix timestamps in seconds into text using two shared date patterns, each padded with a
 * space at both ends.
 */
package net.melvono.mvod.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
	
	public static SimpleDateFormat profileDate = new SimpleDateFormat(" HH:mm dd/MM/yyyy ", Locale.US);
	public static SimpleDateFormat commentDate = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ", Locale.US);

	public static String formatProfileDate(String timeUnix){
		// "60" becomes 60000 ms; text that is not a whole number makes Long.valueOf throw
		// NumberFormatException.
		long millis = Long.valueOf(timeUnix)*1000;
		return profileDate.format(new Date(millis));
	}
	
	public static String formatCommentDate(String timeUnix){
		long millis = Long.valueOf(timeUnix)*1000;
		return commentDate.format(new Date(millis));
	}
}
