/*
 * Static helpers for the screens. Connectivity and seek-bar text pass straight to OPGUtility,
 * getCurrentDate formats a date answer, and decodeBitmap loads a picked image at reduced size.
 */
package com.galdalix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.SeekBar;

import com.galdalix.R;
import com.lib.opgutility.OPGUtility;

import java.io.FileNotFoundException;
import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Helpers of the app's screens.
 */
public class Utils {

	/** Longest audio recording, in milliseconds. */
	public static final long AUDIO_RECORDING_TIME = 90000;

	private Utils() {
	}

	public static boolean determineConnectivity(Context context) {
		return OPGUtility.determineConnectivity(context);
	}

	/** Shows text on the seek bar's thumb and moves the bar to progress. */
	public static void writeOnDrawable(Context context, SeekBar seekBar, String text, int progress) {
		OPGUtility.writeTextOnTheTopofThumb(context, seekBar, text, progress, R.drawable.thumb);
	}

	/** The date answer, as "May 9th 1967". */
	public static String getCurrentDate(int year, int month, int dayOfMonth) {
		String suffix = "th";
		// Days 11 to 19 take "th"; otherwise a last digit of 1, 2 or 3 picks "st", "nd" or "rd".
		// For example, 22 gives "nd", 12 gives "th" and 31 gives "st".
		if (dayOfMonth / 10 != 1 && dayOfMonth % 10 >= 1 && dayOfMonth % 10 <= 3) {
			suffix = new String[] { "st", "nd", "rd" }[dayOfMonth % 10 - 1];
		}
		// month is a zero-based index into the English short month names, so 0 gives "Jan".
		return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month] + " " + dayOfMonth + suffix + " " + year;
	}

	/** The image at uri, scaled down by powers of two until both sides are under 1024. */
	public static Bitmap decodeBitmap(Uri uri, Context context) throws FileNotFoundException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// This first pass reads only the image size.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, bounds);
		int scale = 1;
		// For example, at 3000 by 2000, scale 2 still leaves 1500, while scale 4 gives 750 by 500,
		// so each side is decoded at a quarter.
		while (bounds.outWidth / scale >= 1024 || bounds.outHeight / scale >= 1024) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		// The uri is opened again because the first stream has already been read.
		return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
	}
}
