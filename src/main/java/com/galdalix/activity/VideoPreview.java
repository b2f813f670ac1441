package com.galdalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galdalix.R;

/**
 * Plays the video at the intent's data URI; the result code tells the caller which button was
 * pressed.
 */
public class VideoPreview extends Activity {

	Uri uri;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_preview);

		final VideoView preview_video = (VideoView) findViewById(R.id.Wholevideo);
		Button uploadTo = (Button) findViewById(R.id.preview_upload_video);
		Button doneTo = (Button) findViewById(R.id.preview_video_done);
		uri = this.getIntent().getData();
		preview_video.setVideoURI(uri);
		preview_video.setMediaController(new MediaController(this));
		preview_video.requestFocus();
		preview_video.start();

		doneTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops playback before leaving so the video does not keep running while the
				// activity finishes.
				if (preview_video.isPlaying()) {
					preview_video.stopPlayback();
				}
				Intent intent = new Intent();
				intent.setData(uri);
				// Done returns code 11, which the survey screens read as "keep this video", with the
				// URI attached; Upload returns RESULT_OK with no data.
				setResult(11, intent);
				finish();
			}
		});

		uploadTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (preview_video.isPlaying()) {
					preview_video.stopPlayback();
				}
				setResult(RESULT_OK);
				finish();
			}
		});

	}
}
