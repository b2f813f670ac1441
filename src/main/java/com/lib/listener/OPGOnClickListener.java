package com.lib.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * One listener serves one button and builds a fresh intent, with barcodeIntent as its action, on
 * every click.
 */
public class OPGOnClickListener implements View.OnClickListener {

	private Activity context;
	private String barcodeIntent;
	private int requestCode;

	/**
	 * Starts the given barcode intent for a result when the view is clicked.
	 * 
	 * @param context
	 * @param barcodeIntent
	 * @param reqCode
	 */
	public OPGOnClickListener(Activity context, String barcodeIntent,
			int reqCode) {
		this.context = context;
		this.barcodeIntent = barcodeIntent;
		this.requestCode = reqCode;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(barcodeIntent);
		intent.putExtra("Check", true);
		try {
			// The result returns to this activity's onActivityResult tagged with requestCode, so
			// each scan button needs its own code.
			context.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// no activity handles the intent; the click is ignored
		}
	}

}
