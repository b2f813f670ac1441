/*
 * Builds a grid for a matrix question: a header row of column labels, then for each row heading a
 * caption and a row of radio buttons or checkboxes, with one-pixel lines between rows. The
 * constructor inflates the layout and resets the two static answer stores. getMatrix fills the
 * container through getRow, which gets its cells from getChildItem and sizes them with getCover.
 * Radio listeners write the chosen column number into single_matrix, and checkbox listeners keep
 * each row's checked values in multiple_choice_answers through addAnswerForMC, where an
 * "exclusive" value clears the rest of its row.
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

import com.lorverix.model.QuestionOnline;
import com.galdalix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatrixQuestionType {
	/**
	 * Cell kinds accepted by getChildItem, unrelated to the question types 2 and 4 switched on in
	 * getRow.
	 */
	private final int RADIO = 1, CHECK = 2, TEXT = 3;
	private LayoutInflater mInflater;
	private Context con;
	private View matrixView;
	private LinearLayout container;
	private QuestionOnline qi;
	
	/**
	 * Static, so all instances share these stores and each new instance replaces them, dropping
	 * earlier answers; index r-1 holds row r's chosen radio number.
	 */
	public static List<String> single_matrix; // answer format
	/**
	 * Keyed by the row number as a string ("1", "2", ...), holding the values checked in that row.
	 */
	public static HashMap<String, ArrayList<String>> multiple_choice_answers;

	private ArrayList<String> rowHeading;
	public MatrixQuestionType(Context con, QuestionOnline qi){
		this.con = con;
		this.qi = qi;
		rowHeading = qi.getOptionarray();
		
		single_matrix = new ArrayList<String>();
		multiple_choice_answers = new HashMap<String, ArrayList<String>>();
		
		mInflater = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		matrixView = mInflater.inflate(R.layout.matrix_qt, null);
		container = (LinearLayout)matrixView.findViewById(R.id.container);
	}
	
	public View getMatrix(){
		// Runs one past the row count because pass 0 builds the label header; pass i then shows
		// heading i-1 above row i, so 3 headings give 4 rows.
		for(int i = 0; i <= rowHeading.size(); i++){
			LinearLayout row = getRow(i);
			
			if( i > 0 ){
				// Reuses the TextView built for a TEXT cell as the row caption, widened to the
				// full width.
				LinearLayout cover = getChildItem(TEXT);
				cover.setGravity( Gravity.LEFT );
				TextView tv = (TextView) cover.getChildAt(0);
				tv.getLayoutParams().width = LayoutParams.FILL_PARENT;
				tv.setText( rowHeading.get( i - 1 ).replace( "%", "" ) );
				tv.setPadding( 10, 5, 5, 5 );
				tv.setTextColor( Color.parseColor( "#737B7E" ) );
				tv.setTextSize( 15 );

				// The TextView is detached from its cover first, since Android throws when adding
				// a view that already has a parent.
				cover.removeAllViews();
				container.addView( tv );
				// Seeds row i's answers: "0" in single_matrix, a value no radio stores because
				// their ids start at 1, and an empty list for checkboxes.
				single_matrix.add( i-1, "0" );
				multiple_choice_answers.put( "" + i , new ArrayList<String>() );
			}
			
			container.addView( row );

			// No divider after the last row.
			if (i != rowHeading.size()) {
				LinearLayout line = getHorizontalBag(0);
				line.getLayoutParams().height = 1;
				line.setBackgroundColor( Color.parseColor( "#CCCCCC" ) );
				container.addView( line );
			}
		
		}
		
		
		return matrixView;
	}
	
	/**
	 * Row 0 holds the label cells; other rows get one radio (type 2) or checkbox (type 4) per
	 * entry of getValues, and any other numeric type leaves the row empty. The row's id is its
	 * number, which the listeners read back to find their answer slot; a non-numeric type makes
	 * parseInt throw NumberFormatException.
	 */
	public LinearLayout getRow(int id){
		int bagSize = qi.getOptions().size();
		LinearLayout horizontalBag = getHorizontalBag( bagSize );
		horizontalBag.setId( id );
		
		if( id == 0 ){
			for(String s : qi.getLabels()){
				LinearLayout cover = getChildItem(TEXT);
				TextView tv = (TextView)cover.getChildAt(0);
				tv.setGravity( Gravity.CENTER );
				tv.setText( s.trim().replace( "%", "" ) );
				tv.setId( id );
				cover.getLayoutParams().height = (int)con.getResources().getDimension( R.dimen.matrix_row_height );
				horizontalBag.addView( cover );
			}
			horizontalBag.setBackgroundColor(Color.parseColor("#A4A4A4"));
			return horizontalBag;
		}
		
		List<String> values = qi.getValues();
		
		switch( Integer.parseInt( qi.getType() ) ){
		case 2:
			for(int i = 0; i < values.size(); i++) {
				LinearLayout cover = getChildItem(RADIO);
				RadioButton radio = (RadioButton)cover.getChildAt( 0 );
				// Radio ids are 1-based column numbers and are what single_matrix stores, so the
				// first column is saved as "1".
				radio.setId( i+1 );
				radio.setGravity( Gravity.CENTER );
				horizontalBag.addView( cover );
			}
		break;
		
		case 4:
			for(int i = 0; i < values.size(); i++) {
				LinearLayout cover = getChildItem(CHECK);
				CheckBox check = (CheckBox)cover.getChildAt( 0 );
				// Checkbox ids are 0-based, used by the listener as indexes into getValues.
				check.setId( i );
				check.setGravity( Gravity.CENTER );
				horizontalBag.addView( cover );
			}
		break;
		}
		
		return horizontalBag;
	}

	public LinearLayout getChildItem(int childType) {
		View child = null;
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout cover = null;
		switch (childType) {
		case RADIO:
			cover = getCover( Gravity.CENTER );

			child = new RadioButton(con);
			((RadioButton) child).setButtonDrawable(R.drawable.single_radio_chice);
			
			((RadioButton) child).setOnCheckedChangeListener( new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
					// The grandparent is the row built by getRow, whose id is its 1-based row
					// number, so row 3 stores its answer at index 2 of single_matrix.
					int position = ((View)buttonView.getParent().getParent()).getId() -1;
					int value = buttonView.getId();
					if( isChecked ) {
						// uncheck the other radios of this row and store the chosen one
						LinearLayout ll = ( ( LinearLayout )buttonView.getParent().getParent() );
						for( int i = 0; i < ll.getChildCount(); i++ ) {
							LinearLayout l = ( LinearLayout )ll.getChildAt( i );
							
							CompoundButton temp = ( ( CompoundButton ) l.getChildAt( 0 ) );
							
							if(  buttonView.getId() != temp.getId() ) {
								// Unchecking another radio calls its listener with isChecked
								// false, which does nothing.
								temp.setChecked( false );
							} else {
								// Removing then inserting replaces the row's slot; a failed remove
								// is ignored and the add still runs.
								try {
									single_matrix.remove(position);
								} catch ( Exception e ) {
								}
								
								single_matrix.add( position, value + "" );
							}
						}
					}
				}
			} );
			break;

		case CHECK:
			cover = getCover( Gravity.CENTER );
			child = new CheckBox(con);
			((CheckBox) child).setButtonDrawable(R.drawable.checkbox);
			
			((CheckBox) child).setOnCheckedChangeListener( new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
					// Passes the row number and the checkbox's value, looked up by its 0-based id.
					addAnswerForMC( buttonView, isChecked, ((View)buttonView.getParent().getParent()).getId(), qi.getValues().get(buttonView.getId()) );
				}
			} );
			break;
			
		case TEXT:
			cover = getCover( Gravity.CENTER );
			child = new TextView(con);
			((TextView) child).setTextColor( Color.parseColor( "#000000" ) );
			break;
			
		default:
			cover = getCover( Gravity.CENTER );
			break;
		}

		child.setLayoutParams(params);
		cover.addView(child);
		return cover;
	}

	public LinearLayout getHorizontalBag(int size) {
		LinearLayout layout = new LinearLayout( con );
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		return layout;
	}

	/**
	 * Cell width depends on the label count: one to four labels each pick their own dimension,
	 * while five or more, or none, use matrix_padding_for5; the height is always
	 * matrix_row_height.
	 */
	public LinearLayout getCover(int gravity) {
		LinearLayout layout = new LinearLayout(con);
		LayoutParams params;
		
		switch( qi.getLabels().size() ) {
		case 1:
			params = new LayoutParams((int)con.getResources().getDimension( R.dimen.matrix_padding_for1 ), (int)con.getResources().getDimension( R.dimen.matrix_row_height ));
			break;
			
		case 2:
			params = new LayoutParams((int)con.getResources().getDimension( R.dimen.matrix_padding_for2 ), (int)con.getResources().getDimension( R.dimen.matrix_row_height ));
			break;
			
		case 3:
			params = new LayoutParams((int)con.getResources().getDimension( R.dimen.matrix_padding_for3 ), (int)con.getResources().getDimension( R.dimen.matrix_row_height ));
			break;

		case 4:
			params = new LayoutParams((int)con.getResources().getDimension( R.dimen.matrix_padding_for4 ), (int)con.getResources().getDimension( R.dimen.matrix_row_height ));
			break;

		default:
			params = new LayoutParams((int)con.getResources().getDimension( R.dimen.matrix_padding_for5 ), (int)con.getResources().getDimension( R.dimen.matrix_row_height ));
			break;
		}
		
		layout.setLayoutParams(params);
		layout.setGravity( gravity );
		return layout;
	}
	
	/**
	 * temp is the list object held in the map, so changes to it take effect without putting it
	 * back.
	 */
	private void addAnswerForMC( CompoundButton buttonView, boolean isChecked, int position, String value ) {
		ArrayList<String> temp = multiple_choice_answers.get( "" + position );
		LinearLayout ll = ( ( LinearLayout )buttonView.getParent().getParent() );

		if( value.equalsIgnoreCase( "exclusive" ) ) {
			// an exclusive answer clears every other answer of the row
			for( int i = 0; i < ll.getChildCount(); i++ ) {
				// Each uncheck fires that box's listener with isChecked false, which removes its
				// value from the same list; the clear below empties whatever remains.
				if( !qi.getValues().get(i).equalsIgnoreCase( "exclusive" ) ) {
					LinearLayout l = ( LinearLayout )ll.getChildAt( i );
					CheckBox t = ( CheckBox )l.getChildAt( 0 );
					t.setChecked( false );
				}
			}
			
			temp.clear();
			
			// Checking an exclusive box leaves only its value; unchecking it leaves the row empty.
			if( isChecked ){
				temp.add("" + value);
			}
			
		} else {
			if( isChecked ) {
				// Checking an ordinary value first unchecks any exclusive box and drops its value.
				for( int i = 0; i < ll.getChildCount(); i++ ) {
					if( qi.getValues().get(i).equalsIgnoreCase( "exclusive" ) ) {
						LinearLayout l = ( LinearLayout )ll.getChildAt( i );
						CheckBox t = ( CheckBox )l.getChildAt( 0 );
						t.setChecked( false );
						temp.remove(""+qi.getValues().get(i));
					}
				}
				
				// If an exclusive box was checked, unchecking it runs the exclusive branch, which
				// unchecks this box as well; this checks it again.
				buttonView.setChecked( true );
				temp.add("" + value );
				
			} else {
				// remove(Object) drops only the first matching string.
				temp.remove("" + value );
			}
	
			multiple_choice_answers.put( ""+position, temp );
		}
		
		// Prints the whole answer map to standard output after each checkbox change.
		System.out.println( "ANSWERS = " + multiple_choice_answers.toString() );
	}
	
}
