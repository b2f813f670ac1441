/*
 * Static helpers for activity screens: setting a TextView's text by view id, underlining a whole
 * string in a TextView, reading the device's Android ID setting, and building indeterminate
 * progress dialogs. None of the methods keep state, so they can be called in any order. The two
 * dialog builders only configure and return the ProgressDialog; the caller must call show() and
 * later dismiss it.
 */
package com.lib.opgutility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

public class OPGUIUtils {


	public static void setHeading(Context ctx, String heading, int id) {
		// The cast requires ctx to be an Activity; the text is left as it was when the id matches
		// no view or heading is null.
		TextView temp = (TextView) ((Activity) ctx).findViewById(id);
		if (temp != null && heading != null)
			temp.setText(heading);
	}

	public static void underlineText(String telNo, TextView textView) {
		SpannableString content = new SpannableString(telNo);
		// The span runs from 0 to the string's length, so every character is underlined.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		textView.setText(content);
	}


	public static String getUDID(Context context) {
		// udid first holds the setting's key name, not a value; the lookup below replaces it with
		// the stored ID.
		String udid = android.provider.Settings.Secure.ANDROID_ID;


		// When the setting reads null, the fixed string emulator is returned in its place rather
		// than null.
		if (Settings.Secure.getString(context.getContentResolver(), udid) != null)
			udid = Settings.Secure.getString(context.getContentResolver(), udid);
		else
			udid = "emulator";

		return udid;
	}

	public static ProgressDialog showDialogWithoutTitle(Context context,
			String message, boolean cancelable) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(message);
		pd.setIndeterminate(true);
		pd.setCancelable(cancelable);
		return pd;

	}

	/**
	 * title and icon are resource ids, while message is literal text.
	 */
	public static ProgressDialog showDialogWithTitle(Context context,
			String message, int title, int icon, boolean cancelable) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setTitle(title);
		pd.setIcon(icon);
		pd.setMessage(message);
		pd.setIndeterminate(true);
		pd.setCancelable(cancelable);

		return pd;
	}



}
