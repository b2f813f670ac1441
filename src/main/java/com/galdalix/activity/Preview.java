package com.galdalix.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galdalix.R;

/**
 * Shows the image at the intent's data URI; the caller learns which button was pressed only from
 * the result code.
 */
public class Preview extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		ImageView preview_image = (ImageView) findViewById(R.id.Wholeimage);

		Button uploadTo = (Button) findViewById(R.id.preview_upload);
		Button doneTo = (Button) findViewById(R.id.preview_done);
		Uri uri = this.getIntent().getData();
		preview_image.setImageURI(uri);

		doneTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		uploadTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upload is the only path that sets RESULT_OK; Done leaves the default
				// RESULT_CANCELED.
				setResult(RESULT_OK);
				finish();
			}
		});

	}

}
