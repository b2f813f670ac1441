/*
 * Shows one labelled seek bar per slider model and collects each slider's chosen value. Each bar's
 * progress is an index into the model's list of value strings. Moving a bar writes that index and
 * its value text back into the shared model, so getAnswers reads the user's choices from the same
 * list the views were built from. Before any move the marker text is null, and the answer is
 * worked out from the selected position instead.
 */
package com.galdalix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.lib.model.MutipleSliderModel;
import com.galdalix.R;
import com.galdalix.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MultipleSliderAdapter extends BaseAdapter 

 { 
  private List<MutipleSliderModel> list; 
  private LayoutInflater inflater; 
  private Context context;

  public MultipleSliderAdapter( Context context, List<MutipleSliderModel> list ,List<String> values) 
  { 
  	this.list = list; 
  	this.context = context;
  	inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ); 
  } 
  
	@Override
	public int getCount()
	{
		return list.size();
	}
	
	@Override
	public Object getItem( int position )
	{
		return list.get( position );
	}
	
	@Override
	public long getItemId( int position )
	{
		return position;
	}
	
	@Override
	public View getView( final int position, View convertView,ViewGroup parent )
   { 
		// A fresh view is inflated on every call and convertView is never reused, so each bind
		// also gets its own listener.
		View view = inflater.inflate( R.layout.multiple_slider_item,null );
		final MutipleSliderModel model = list.get( position ); 
		// The first value string must parse as an integer; it sets the threshold for the initial
		// indicator colour below.
		final int min = Integer.parseInt( list.get( position ).getValues().get( 0 ) );
		
		final SeekBar seekbar = ( SeekBar ) view.findViewById( R.id.seekbar_1_seek ); 
		final ImageButton indicator = ( ImageButton ) view.findViewById( R.id.indicator );   
		TextView title = ( TextView ) view.findViewById( R.id.title );  
		TextView leftProgress = ( TextView ) view.findViewById( R.id.left_progress );
		TextView rightProgress = ( TextView ) view.findViewById( R.id.rigth_pregress ); 
		
		title.setText( list.get( position ).getTitle() ); 
		leftProgress.setText(list.get( position ).getMinValue() + "" ); 
		rightProgress.setText(list.get( position ).getMaxvalue() +"" ); 
		
		// With n values the range is 0 to n-1, so every progress is a valid index into getValues;
		// for example, three values give a max of 2.
		seekbar.setMax( list.get(position).getValues().size() -1 );	
		
		
		seekbar.setOnSeekBarChangeListener( new OnSeekBarChangeListener()
		{
			
			@Override
			public void onStopTrackingTouch( SeekBar seekBar )
			{
				
			}
			
			@Override
			public void onStartTrackingTouch( SeekBar seekBar )
			{
				
			}
			
			@Override
			public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
			{
				// While the user drags, any index above 0 turns the indicator green.
				if(progress > 0)
				{
					indicator.setImageResource( R.drawable.green ); 
				}
				else
				{
					indicator.setImageResource( R.drawable.gray ); 
				}
				
				model.setSelectedPosition( progress );
				String text = model.getValues().get( progress );
				model.setMarkerText( text );
				Utils.writeOnDrawable( MultipleSliderAdapter.this.context,seekbar,text,progress );
			}
		} );
		
		
		// With no marker text yet, the selected position is drawn as the label, placed at that
		// string's index in the values list; indexOf returns -1 when the string is not among the
		// values.
		if(model.getMarkerText() == null)
		{
			Utils.writeOnDrawable( context, seekbar,model.getSelectedPosition() +"",model.getValues().indexOf( model.getSelectedPosition() + "" ) ); 
		}
		else
		{
			Utils.writeOnDrawable( context, seekbar,model.getMarkerText(),model.getSelectedPosition() ); 
		}
		
		// The stored position is compared with the parsed first value, not with 0.
		if(list.get( position ).getSelectedPosition() > min)
		{
			indicator.setImageResource( R.drawable.green ); 
		}
		else
		{
			indicator.setImageResource( R.drawable.gray ); 
		}
		
      return view; 
  } 
	
	public List<String> getAnswers()
	{
		List<String> answer = new ArrayList<String>(); 
		for (int i = 0; i < list.size(); i++)
		{
			String ans;
			MutipleSliderModel model = list.get( i );
			if(model.getMarkerText() == null)
			{
				// Example: with values "0","5","10", a selected position of 5 gives index 1 and
				// the answer "5"; a selected position of 2 is not found, so 2 is used directly as
				// the index and gives "10".
				int index = model.getValues().indexOf( model.getSelectedPosition() + "" );
				if(index < 0) {
					index = model.getSelectedPosition();
				}
				ans = model.getValues().get( index );
			}
			else
			{
				ans = model.getMarkerText();
			}
			
			answer.add( ans );
		}
		
		return answer;
	} 
}
