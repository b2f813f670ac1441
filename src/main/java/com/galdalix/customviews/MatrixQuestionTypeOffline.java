/*
 * Builds an offline matrix question as a grid: a header row of column labels, then, for each
 * comma-separated row heading, a caption, a row of radio buttons (type 2) or check boxes (type 4),
 * and divider lines. Answers go into two static collections that the constructor resets:
 * single_matrix holds one chosen value per row, and multiple_choice_answers maps a row number to
 * its checked values. Each widget listener finds its row by walking up to the row layout and
 * reading its id. getMatrix must therefore build the answer rows with ids 1..n for answers to land
 * in the right place.
 */
package com.galdalix.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorverix.model.QuestionOffline;
import com.galdalix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatrixQuestionTypeOffline {
	/**
	 * Child kinds accepted by getChildItem.
	 */
	private final int RADIO = 1, CHECK = 2, TEXT = 3;
	private Context con;
	private String[] rowHeading;
	private LayoutInflater mInflater;
	private QuestionOffline qi;
	private View matrixView;
	private LinearLayout container;

	/* For Single & Multi Choice Single Matrix */
	public static List<String> single_matrix;
	/**
	 * Keyed by the row id as a string ("1", "2", ...); each list holds the value strings of the
	 * checked boxes in that row.
	 */
	public static HashMap<String, ArrayList<String>> multiple_choice_answers;

	public MatrixQuestionTypeOffline(Context con, QuestionOffline qi) {
		this.con = con;
		this.qi = qi;
		// Each comma-separated entry becomes one answer row; a string with no comma gives a single
		// row.
		rowHeading = qi.getOptionarray().split(",");
		// Both answer stores are static, so constructing a new matrix discards answers held for
		// any earlier one; index r of single_matrix is the 1-based choice picked in row r+1.
		single_matrix = new ArrayList<String>();
		multiple_choice_answers = new HashMap<String, ArrayList<String>>();

		mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		matrixView = mInflater.inflate(R.layout.matrix_qt, null);
		container = (LinearLayout) matrixView.findViewById(R.id.container);
	}

	public View getMatrix() {
		// Runs rowHeading.length + 1 times: pass 0 adds the label header, and pass i adds the
		// caption and row for rowHeading[i-1]. For "A,B" the order is header, divider, A, row 1,
		// divider, B, row 2, with no divider after the last row.
		for (int i = 0; i <= rowHeading.length; i++) {
			LinearLayout row = getRow(i);

			if (i > 0) {
				LinearLayout cover = getChildItem(TEXT);
				cover.setGravity(Gravity.LEFT);
				TextView tv = (TextView) cover.getChildAt(0);
				tv.getLayoutParams().width = LayoutParams.MATCH_PARENT;

				tv.setText(rowHeading[i - 1].replace("%", ""));
				tv.setPadding(10, 5, 5, 5);
				tv.setTextColor(Color.parseColor("#737B7E"));
				tv.setTextSize(15);
				// The TextView is detached from its temporary cover so it can be added to the
				// container directly, since a view may have only one parent.
				cover.removeAllViews();
				container.addView(tv);

				// Defaults are seeded in row order, so index i-1 always exists when added: "0" for
				// no radio choice, and an empty list for check boxes.
				single_matrix.add(i - 1, "0");
				multiple_choice_answers.put("" + i, new ArrayList<String>());
			}

			container.addView(row);

			if (i != rowHeading.length) {
				LinearLayout line = getHorizontalBag(0);
				line.getLayoutParams().height = 1;
				line.setBackgroundColor(Color.parseColor("#CCCCCC"));
				container.addView(line);
			}
		}
		return matrixView;
	}

	public LinearLayout getRow(int id) {
		final int bagSize = qi.getOptions().size();
		final LinearLayout horizontalBag = getHorizontalBag(bagSize);
		// The listeners read this id back: for a radio row it is one more than the index into
		// single_matrix, and for a check row it is the key into multiple_choice_answers.
		horizontalBag.setId(id);

		// getting first row
		if (id == 0) {
			for (String s : qi.getLabels()) {
				LinearLayout cover = getChildItem(TEXT);
				// first view is giving parents you have to change it according to view type
				final TextView tv = (TextView) cover.getChildAt(0);
				tv.setGravity(Gravity.CENTER);
				tv.setText(s.trim().replace("%", ""));
				tv.setId(id);
				cover.getLayoutParams().height = (int) con.getResources().getDimension(R.dimen.matrix_row_height);
				horizontalBag.addView(cover);
			}
			horizontalBag.setBackgroundColor(Color.parseColor("#A4A4A4"));
			return horizontalBag;
		}

		// ****************** replace it with other value list**************/
		List<String> values = qi.getValues();

		// Any other question type gets a row with no answer widgets.
		switch (Integer.parseInt(qi.getType())) {
		case 2: // single choce single matrix
			for (int i = 0; i < values.size(); i++) {
				LinearLayout cover = getChildItem(RADIO);
				final RadioButton radio = (RadioButton) cover.getChildAt(0);
				// Radio ids start at 1, so the stored value is the 1-based choice and 0 stays free
				// to mean unanswered.
				radio.setId(i + 1);
				radio.setGravity(Gravity.CENTER);
				horizontalBag.addView(cover);
			}
			break;
		case 4: // multipple choice single matrix
			for (int i = 0; i < values.size(); i++) { // one check box per value
				LinearLayout cover = getChildItem(CHECK);
				final CheckBox check = (CheckBox) cover.getChildAt(0);
				// Check box ids start at 0 because the listener uses the id as an index into
				// qi.getValues().
				check.setId(i);
				check.setGravity(Gravity.CENTER);
				horizontalBag.addView(cover);
			}
			break;
		}
		return horizontalBag;
	}

	public LinearLayout getChildItem(int childType) {
		View child = null;
		final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout cover;

		switch (childType) {
		case RADIO:
			cover = getCover(Gravity.CENTER);
			// rbtbtn initialization
			child = new RadioButton(con);
			((RadioButton) child).setButtonDrawable(R.drawable.single_radio_chice);

			((RadioButton) child).setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
					// The hierarchy is button -> cover -> row. The row id minus one is this row's
					// index in single_matrix.
					final int position = ((View) buttonView.getParent().getParent()).getId() - 1;
					final int value = buttonView.getId();

					// The buttons sit in separate covers, not in a RadioGroup, so single selection
					// is enforced here by unchecking the other buttons in the row; those unchecks
					// call back with isChecked false and change nothing.
					if (isChecked) {
						LinearLayout ll = (LinearLayout) buttonView.getParent().getParent();

						for (int a = 0; a < ll.getChildCount(); a++) {
							LinearLayout l = (LinearLayout) ll.getChildAt(a);
							CompoundButton temp = (CompoundButton) l.getChildAt(0);

							if (buttonView.getId() != temp.getId())
								temp.setChecked(false);
							else {
								// Replaces the row's stored value; if remove throws for an
								// out-of-range index, the exception is swallowed and the add still
								// runs.
								try {
									single_matrix.remove(position);
								} catch (Exception e) {
								}
								single_matrix.add(position, value + "");
							}
						}
					}
				}
			});
			break;
		case CHECK:
			cover = getCover(Gravity.CENTER);
			child = new CheckBox(con);
			((CheckBox) child).setButtonDrawable(R.drawable.checkbox);

			((CheckBox) child).setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
					// Passes the row id and the value text at this box's index, so the box order
					// must match the order of qi.getValues().
					addAnswerForMC(buttonView, isChecked, ((View) buttonView.getParent().getParent()).getId(), qi.getValues().get(buttonView.getId()));
				}
			});
			break;

		case TEXT:
			cover = getCover(Gravity.CENTER);
			child = new TextView(con);
			((TextView) child).setTextColor(Color.parseColor("#000000"));
			break;
		default:
			cover = getCover(Gravity.CENTER);
			break;
		}

		child.setLayoutParams(params);
		cover.addView(child);
		return cover;
	}

	public LinearLayout getHorizontalBag(int size) {
		final LinearLayout layout = new LinearLayout(con);
		final LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		return layout;
	}

	public LinearLayout getCover(int gravity) {
		final LinearLayout layout = new LinearLayout(con);
		LinearLayout.LayoutParams params = null;

		// Cell width depends on the label count, with one dimension each for 1 to 4 labels and a
		// shared one for 5 or more; for example, 3 labels use matrix_padding_for3. Every cell is
		// matrix_row_height tall.
		switch (qi.getLabels().size()) {
		case 1:
			params = new LinearLayout.LayoutParams((int) con.getResources().getDimension(R.dimen.matrix_padding_for1), (int) con.getResources().getDimension(R.dimen.matrix_row_height));
			break;
		case 2:
			params = new LinearLayout.LayoutParams((int) con.getResources().getDimension(R.dimen.matrix_padding_for2), (int) con.getResources().getDimension(R.dimen.matrix_row_height));
			break;
		case 3:
			params = new LinearLayout.LayoutParams((int) con.getResources().getDimension(R.dimen.matrix_padding_for3), (int) con.getResources().getDimension(R.dimen.matrix_row_height));
			break;
		case 4:
			params = new LinearLayout.LayoutParams((int) con.getResources().getDimension(R.dimen.matrix_padding_for4), (int) con.getResources().getDimension(R.dimen.matrix_row_height));
			break;
		default:
			params = new LinearLayout.LayoutParams((int) con.getResources().getDimension(R.dimen.matrix_padding_for5), (int) con.getResources().getDimension(R.dimen.matrix_row_height));
		}
		layout.setLayoutParams(params);
		layout.setGravity(gravity);
		return layout;
	}

	private void addAnswerForMC(final CompoundButton buttonView, boolean isChecked, int position, String value) {
		// temp is the list stored in the map, so changes to it apply in place.
		ArrayList<String> temp = multiple_choice_answers.get(position + "");
		LinearLayout ll = (LinearLayout) buttonView.getParent().getParent();

		// Toggling an "exclusive" box unchecks every non-exclusive box in the row, and each
		// uncheck fires that box's listener, which removes its value. The list then holds only the
		// exclusive value, or nothing if it was unchecked.
		if (value.equalsIgnoreCase("exclusive")) {
			for (int i = 0; i < ll.getChildCount(); i++) {
				if (!qi.getValues().get(i).equalsIgnoreCase("exclusive")) {
					LinearLayout l = (LinearLayout) ll.getChildAt(i);
					CheckBox t = (CheckBox) l.getChildAt(0);
					t.setChecked(false);
				}
			}

			temp.clear();
			if (isChecked)
				temp.add(value + "");
		} else {
			if (isChecked) {
				// Checking an ordinary box unchecks any exclusive box in the row and drops that
				// value from the list.
				for (int i = 0; i < ll.getChildCount(); i++) {
					if (qi.getValues().get(i).equalsIgnoreCase("exclusive")) {
						LinearLayout l = (LinearLayout) ll.getChildAt(i);
						CheckBox t = (CheckBox) l.getChildAt(0);
						t.setChecked(false);
						temp.remove(qi.getValues().get(i) + "");
					}
				}

				// This re-checks the box, because unchecking a checked exclusive box in the loop
				// above also unchecks the ordinary boxes, this one included.
				buttonView.setChecked(true);
				temp.add(value + "");
			} else {
				temp.remove(value + "");
			}
			multiple_choice_answers.put(position + "", temp);
		}
		// Logs the whole answer map to standard output after each change.
		System.out.println("ANSWERS = " + multiple_choice_answers.toString());
	}
}
