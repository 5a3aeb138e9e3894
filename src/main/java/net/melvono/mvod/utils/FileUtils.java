package net.melvono.mvod.utils;

import android.net.Uri;

import java.io.File;

import net.melvono.mvod.BaseApplication;

public class FileUtils {

	private static final String DEFAULT_FILE_NAME = "share_image.jpg";

	/**
	 * Never returns null: the file sits in the app's cache directory and is named after the last
	 * path segment of the URL; a null URL or one without a usable segment gets a fixed name.
	 */
	public static File getFileStorage(String url) {
		String name = url == null ? null : Uri.parse(url).getLastPathSegment();
		if (name != null) {
			name = name.replaceAll("[^\\w.-]", "_");
		}
		if (name == null || name.matches("\\.*")) {
			name = DEFAULT_FILE_NAME;
		}

		return new File(BaseApplication.getInstance().getCacheDir(), name);
	}
}
