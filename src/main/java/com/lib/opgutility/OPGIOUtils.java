/*
 * Turns a media Uri from the camera or the gallery into a file path. A file Uri gives its path
 * directly; any other Uri is queried through the content resolver for its data column. A camera
 * result without a Uri falls back to the external images sorted by date added, newest first, so
 * the first row is the newest photo.
 */
package com.lib.opgutility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths of media that the camera or the gallery handed back.
 */
public class OPGIOUtils {

	private OPGIOUtils() {
	}

	/** The photo just taken; without a uri, the newest image in the media store. */
	public static String getImgPathFromCamera(Context context, Uri uri) {
		if (uri == null) {
			return path(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
		}
		return getImgPathFromGallary(context, uri);
	}

	public static String getImgPathFromGallary(Context context, Uri uri) {
		return path(context, uri, MediaStore.Images.Media.DATA, null);
	}

	public static String getVideoPathFromGallary(Context context, Uri uri) {
		return path(context, uri, MediaStore.Video.Media.DATA, null);
	}

	private static String path(Context context, Uri uri, String column, String order) {
		// A file Uri already names the path, so no query is made.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { column }, null, null, order);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read, and an empty result gives null; the finally block closes
			// the cursor on every path, including when getString throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
