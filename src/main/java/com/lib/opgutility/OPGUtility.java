/*
 * Static helpers for the screens, layered on the engine's utility class so that both sets are
 * reached through one class name. The connectivity check asks the system ConnectivityManager, and
 * keyboard hiding uses the view's window token. Alerts are built with AlertDialog.Builder and are
 * not cancelable, so the user must press a button. The seek-bar helper redraws a fresh thumb image
 * with its text on every call.
 */
package com.lib.opgutility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Helpers of the screens: connectivity, keyboard, messages and alerts. The helpers shared with
 * the engine (isNullOrEmpty, toastMessageAsString) come from com.lorverix.util.OPGUtility.
 */
public class OPGUtility extends com.lorverix.util.OPGUtility {

	private OPGUtility() {
	}

	/** True when a network connection is up. */
	public static boolean determineConnectivity(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and the absence of any active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token ties the request to the window that shows the view; with flags 0 the
		// keyboard is hidden however it was opened.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideviewKeyboard(Context context, View view) {
		hideKeyboard(context, view);
	}

	public static boolean isValidEmail(String email) {
		// Null is rejected before matching, because the matcher needs a string.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void toastMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** A one-button alert; titleRes 0 means no title. */
	public static void showConfirmationAlert(Context context, int titleRes, int msgRes, int buttonRes,
			DialogInterface.OnClickListener listener) {
		// With setCancelable(false), neither the back key nor a tap outside closes the dialog, so
		// the listener's button is the only way out.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msgRes)
				.setPositiveButton(buttonRes, listener).setCancelable(false);
		if (titleRes != 0) {
			builder.setTitle(titleRes);
		}
		builder.show();
	}

	/** A two-button alert with an icon. */
	public static void showConfirmationAlertForexit(Context context, int titleRes, int msgRes, int positiveRes,
			int negativeRes, int iconRes, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		new AlertDialog.Builder(context).setTitle(titleRes).setMessage(msgRes).setIcon(iconRes)
				.setPositiveButton(positiveRes, positive).setNegativeButton(negativeRes, negative)
				.setCancelable(false).show();
	}

	/** Draws text on the thumb drawable thumbResId, makes it the seek bar's thumb and sets progress. */
	public static void writeTextOnTheTopofThumb(Context context, SeekBar seekBar, String text, int progress,
			int thumbResId) {
		// decodeResource gives an immutable bitmap, so a mutable ARGB_8888 copy is made before a
		// Canvas draws on it.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), thumbResId)
				.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text is half the thumb's height; a 60-pixel thumb gets 30-pixel text.
		paint.setTextSize(thumb.getHeight() / 2f);
		// x is the middle because the paint centres the text on it. The baseline sits a third of
		// the text size below the middle, so a 60-pixel thumb draws at 30 + 10 = 40. Null text is
		// drawn as an empty string.
		new Canvas(thumb).drawText(text == null ? "" : text, thumb.getWidth() / 2f,
				thumb.getHeight() / 2f + paint.getTextSize() / 3f, paint);
		seekBar.setThumb(new BitmapDrawable(context.getResources(), thumb));
		seekBar.setProgress(progress);
	}
}
