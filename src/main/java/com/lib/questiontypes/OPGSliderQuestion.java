/*
 * Builds a slider question from parallel lists of labels and values: a layout is inflated, its
 * seek bar gets one step per value, the end labels are shown on either side, and the thumb shows
 * the value at the current position. The slider starts at the middle step, and each move redraws
 * the thumb text through OPGUtility and stores the value in answerValue.
 */
package com.lib.questiontypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.opgutility.OPGUtility;

import java.util.List;

public class OPGSliderQuestion {
	private Context context;
	private String answerValue;
	private List<String> labels;
	private List<String> values;

	/**
	 * labels must have at least as many entries as values, since the right marker reads labels at
	 * the last value index.
	 */
	public OPGSliderQuestion(Context context, List<String> labels,
			List<String> values) {
		this.context = context;
		this.labels = labels;
		this.values = values;

	}

	public View populateSliderQuestion(final int thumbResId, int layoutId,
			int[] viewResId) {
		View seekview = LayoutInflater.from(context).inflate(layoutId, null);

		// viewResId must hold, in order, the ids of the seek bar, the left label and the right
		// label inside the inflated layout.
		SeekBar seekBar = (SeekBar) seekview.findViewById(viewResId[0]);
		TextView leftMarker = (TextView) seekview.findViewById(viewResId[1]);
		TextView rightMarker = (TextView) seekview.findViewById(viewResId[2]);
		// Percent signs are stripped from the end labels, so 100% is shown as 100.
		leftMarker.setText(labels.get(0).replace("%", ""));
		rightMarker.setText(labels.get(values.size() - 1).replace("%", ""));
		seekBar.setPadding(20, 10, 20, 0);
		// With max set to size - 1, each progress step is an index into values; 11 values give
		// steps 0 to 10.
		seekBar.setMax(values.size() - 1);

		// For values "0" to "10", this gives (11 - 1) / 2 = 5, the middle entry.
		int initProgress = (values.size() - 1) / 2;
		OPGUtility.writeTextOnTheTopofThumb(context, seekBar,
				values.get(initProgress), initProgress, thumbResId);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// progress is used directly as the index into values, which holds because max is
				// the last index.
				OPGUtility.writeTextOnTheTopofThumb(context, seekBar, values
						.get(progress), progress, thumbResId);

				getAnswerForSlider(values.get(progress));
			}
		});
		// Records the starting value as the answer, so one exists before the user moves the
		// slider.
		getAnswerForSlider(values.get(initProgress));
		return seekview;

	}

	public String getAnswerForSlider(String answer) {
		answerValue = answer;
		return answerValue;
	}

}
