/*
 * A surface view that records camera video with microphone audio into capture.3gp in the app's
 * external files directory. Whether it is recording depends only on whether it holds a
 * MediaRecorder. The path is published in videoPath only when stopRecording completes.
 */
package com.galdalix.customviews;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.File;

/**
 * The camera preview of CaptureVideo, which records a video into a file. videoPath holds the
 * file of the last recording.
 */
public class VideoCapture extends SurfaceView {

	public static String videoPath;

	private MediaRecorder recorder;
	private String path;

	public VideoCapture(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRecording() throws Exception {
		path = new File(getContext().getExternalFilesDir(null), "capture.3gp").getAbsolutePath();
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: sources, then output format, then encoders and output
		// file, then prepare before start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H263);
		recorder.setOutputFile(path);
		recorder.setPreviewDisplay(getHolder().getSurface());
		recorder.prepare();
		recorder.start();
	}

	public void stopRecording() {
		// Call only while isRecording is true, since recorder is used without a null check.
		recorder.stop();
		recorder.release();
		recorder = null;
		videoPath = path;
	}

	public boolean isRecording() {
		return recorder != null;
	}
}
