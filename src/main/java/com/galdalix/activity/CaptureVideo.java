/*
 * One button drives VideoCapture: the first press starts recording and relabels the screen, and
 * the second stops it, returns RESULT_OK and closes. The caller then reads the file path from
 * VideoCapture.videoPath.
 */
package com.galdalix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdalix.R;
import com.galdalix.customviews.VideoCapture;

/**
 * Records a video: the button starts the recording, and pressed again stops it and returns
 * RESULT_OK with the file in VideoCapture.videoPath.
 */
public class CaptureVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_capture);
		final VideoCapture capture = (VideoCapture) findViewById(R.id.videoView);
		final TextView status = (TextView) findViewById(R.id.textView1);
		final Button done = (Button) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// isRecording is true while the view holds a recorder, so this check decides
				// between start and stop.
				if (!capture.isRecording()) {
					try {
						capture.startRecording();
						status.setText(R.string.media_recording);
						done.setText(R.string.media_stop);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					capture.stopRecording();
					// setResult comes before finish so the caller receives RESULT_OK.
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
