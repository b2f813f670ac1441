/*
 * Puts the bitmap from the intent's "bitmap" extra into the Wholeimage view, looked up after
 * Preview's onCreate has run.
 */
package com.galdalix.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.galdalix.R;

/**
 * Preview of the photo just taken, handed over as the "bitmap" extra.
 */
public class GallaryPreview extends Preview {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ImageView) findViewById(R.id.Wholeimage)).setImageBitmap((Bitmap) getIntent().getParcelableExtra("bitmap"));
	}
}
