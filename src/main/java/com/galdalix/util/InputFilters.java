/*
 * Configures an EditText for a question by its display-feature type: it picks a key listener and
 * an InputFilter, installs them, and reports whether a currency drop-down is needed.
 * setInputFilter is the entry point and dispatches to one builder per type. The builders record
 * their results in the dropDown field and in the static currencyCharacter, which later calls and
 * all other instances see. DecimalDigitsInputFilter checks the whole resulting text against a
 * regular expression.
 */
package com.galdalix.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class InputFilters {
	public static String currencyCharacter="";
	/**
	 * This is set by the currency branch and cleared by the other listed branches, and
	 * setInputFilter returns it; the default branch leaves the previous call's value in place.
	 */
	private boolean dropDown=false;

	public boolean setInputFilter(EditText et,String displayFeature ,int questionType){
		InputFilter filter=null;

		switch (questionType) {
		case QuestionType.SupportedType.DISPLAY_FEATURE_TYPE_CURRENCY:
			filter=getCurrencyFilter(displayFeature);
			break;
		case QuestionType.SupportedType.DISPLAY_FEATURE_TYPE_DATE_TIME:
			dropDown=false;
			filter=getDateTimeFilter(displayFeature);
			break;
		case QuestionType.SupportedType.DISPLAY_FEATURE_TYPE_FREE_TEXT:
			dropDown=false;
			filter=getFreetextFilter(displayFeature, et);
			break;
		case QuestionType.SupportedType.DISPLAY_FEATURE_TYPE_PERCENTAGE:
			dropDown=false;
			filter=getPercentageFilter(displayFeature);
			break;

		default:
			break;
		}

		// The free-text builder may return null after installing its own filters; nothing is set
		// here in that case, so those filters stay.
		if(filter!=null){
			et.setFilters(new InputFilter[]{filter});
		}

		return dropDown;
	}

	private InputFilter getCurrencyFilter(String displayFeature) {

		// This takes the text between the first '[' and the first ']', so "[$]" gives "$". Both
		// brackets must be present, or subSequence throws.
		String s=displayFeature.subSequence(displayFeature.indexOf('[')+1,displayFeature.indexOf(']')).toString();
		System.out.println("str1 = "+s);
		// This allows up to 15 digits before the dot and 2 after it.
		InputFilter inputFilter=new DecimalDigitsInputFilter(15, 2);
		String[] str=new String[]{s};
		// The array always holds one element, so case 1 always runs.
		switch (str.length) {
		case 1:
			System.out.println("INPUT_FILTER : WITHOUT FILTER"); 
			handleCurrencySymbolsAndDropDown(str[0]);
			break;

		default:
			break;
		}

		return inputFilter;
	}

	private void handleCurrencySymbolsAndDropDown(String str) {
		// A bracket text longer than one character turns the drop-down on and a single symbol
		// turns it off; either way the text becomes currencyCharacter.
		if(str.length()>1){
			dropDown=true;
		}else{
			dropDown=false;
		}
		currencyCharacter=str;
	}

	private InputFilter getPercentageFilter(String displayFeature) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Returning null accepts each edit unchanged.
				return null;
			}
		};
		return filter;
	}

	private InputFilter getFreetextFilter(String displayFeature, EditText et) {
		InputFilter filterDotStarting=null;
		final EditText edittext = et;
		InputFilter inputFilter=null;
		// Prepends a minus sign unless the field already contains one
		InputFilter minusfilter = new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				
				// Like the phone filter, this adds a leading "-" to the first input and drops any
				// "-" typed after that.
				if(edittext.getText().toString().contains("-"))
				{
					if(source.toString().equalsIgnoreCase("-"))
					{
						source="";
					}
					
				}
				else
				{
					source="-"+source;
				}
				return source;
			}
		};
		
		
		filterDotStarting = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				
				if(source.toString().equalsIgnoreCase("."))
				{
					if(edittext.getText().toString().contains("."))
					{
						source="";
					}

				}															

				return source;
			}
		};

		// Exactly "ip", in any case, gets only the minus filter, and no key listener is set.
		if(displayFeature.equalsIgnoreCase("ip")){
			System.out.println("INPUT_FILTER : IP ADDRESS"); 
			inputFilter =minusfilter;
		}else{
			// The feature has the form "type" or "type|condition", such as "- Integer|5" or
			// "Decimal|8;2". Any other number of parts returns null, and no key listener is set.
			String[] str=displayFeature.split("[|]");
			switch (str.length) {
			case 1:
				System.out.println("INPUT_FILTER : WITHOUT FILTER"); 
				// This sets the key listener. The returned flag is true for types starting with
				// "-", and that flag selects the minus filter.
				boolean minusFlag=setInputTypeForFreeTextQuestionType(et, str[0].trim());
				if(minusFlag){
					inputFilter =minusfilter;
				}
				if(str[0].trim().contains("Decimal"))
				{
				}
				break;
			case 2:
				System.out.println("INPUT_FILTER : WITH FILTER"); 
				minusFlag=setInputTypeForFreeTextQuestionType(et, str[0].trim());
				if(minusFlag){
					inputFilter =minusfilter;
				}
				
				String condition=str[1].trim();
				if(!condition.contains(";")){

					if(str[0].trim().contains("Integer")){
						if(str[0].trim().startsWith("-")){
							InputFilter[] FilterArray = new InputFilter[2]; 
							FilterArray[0] = inputFilter;
							// One extra character is allowed for the leading minus, so "-
							// Integer|5" gives a limit of 6.
							FilterArray[1] = new InputFilter.LengthFilter(Integer.parseInt(condition)+1);
							et.setFilters(FilterArray);	
							// Both are set here, so no filter is returned to take their place.
							inputFilter = null;
						}else{
							// The condition is the maximum number of digits; a condition that is
							// not a number throws NumberFormatException.
							inputFilter =new InputFilter.LengthFilter(Integer.parseInt(condition));
						}
					}else{
						if(str[0].trim().startsWith("-")){
							InputFilter[] FilterArray = new InputFilter[2]; 
							FilterArray[0] = inputFilter;
							// For condition 2 the pattern is "-?[0-9]*\.\d{0,2}": the minus, digits,
							// a dot, then up to two decimals.
							FilterArray[1] = new DecimalDigitsInputFilter("-?[0-9]*\\.\\d{0,"+Integer.parseInt(condition)+"}");
							et.setFilters(FilterArray);	
							inputFilter = null;
						}else{
							// For example, "Decimal|2" builds "[0-9]*\.\d{0,2}".
							inputFilter =new DecimalDigitsInputFilter("[0-9]*\\.\\d{0,"+Integer.parseInt(condition)+"}");
						}
					}
				}else{
					// A condition of "8;2" allows 8 digits before the dot and 2 after it. This
					// replaces any minus filter chosen above.
					String[] conditions =condition.split("[;]");
					inputFilter=new DecimalDigitsInputFilter(Integer.parseInt(conditions[0]), Integer.parseInt(conditions[1]));
				}
				break;
			default:
				break;
			}
		}
		return inputFilter;
	}



	public boolean setInputTypeForFreeTextQuestionType(EditText et,String INPUT_TYPE){
		System.out.println("Input Type = "+INPUT_TYPE);
		// Matching ignores case, and an unknown type leaves the field unchanged.
		if(INPUT_TYPE.equalsIgnoreCase(QuestionType.SupportedType.POSITIVE_DECIMAL)){
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			et.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

		}else if(INPUT_TYPE.equalsIgnoreCase(QuestionType.SupportedType.NEGATIVE_DECIMAL)){
			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			et.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));

		}else if(INPUT_TYPE.equalsIgnoreCase(QuestionType.SupportedType.POSITIVE_INTEGER)){

			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			et.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

		}else if(INPUT_TYPE.equalsIgnoreCase(QuestionType.SupportedType.NEGATIVE_INTEGER)){

			et.setInputType(InputType.TYPE_CLASS_NUMBER);
			et.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
		}
		// This is returned whether or not a type matched, so any string starting with "-" counts
		// as negative.
		return INPUT_TYPE.startsWith("-");
	}
	private InputFilter getDateTimeFilter(String displayFeature) {
		InputFilter filter=new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				return null;
			}
		};
		return filter;
	}

	/**
	 * Accepts an edit only while the whole text stays a prefix of the pattern: up to the given
	 * digits before and after the dot, or the given regular expression.
	 */
	public static class DecimalDigitsInputFilter implements InputFilter {

		private final java.util.regex.Pattern pattern;

		public DecimalDigitsInputFilter(int digitsBeforeDot, int digitsAfterDot) {
			// For example, (15, 2) builds "[0-9]{0,15}(\.[0-9]{0,2})?".
			this("[0-9]{0," + digitsBeforeDot + "}(\\.[0-9]{0," + digitsAfterDot + "})?");
		}

		public DecimalDigitsInputFilter(String regex) {
			pattern = java.util.regex.Pattern.compile(regex);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// This rebuilds the text the edit would produce: the kept text before the change, the
			// inserted slice, then the kept text after it.
			String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
					+ dest.subSequence(dend, dest.length());
			java.util.regex.Matcher m = pattern.matcher(text);
			// hitEnd lets through text that could still grow into a match. Returning "" rejects
			// the edit, and returning null keeps it.
			return m.matches() || m.hitEnd() ? null : "";
		}
	}
}
