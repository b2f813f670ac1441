/*
 * Online question model holding a status code and the previous answer alongside text, type, flags
 * and a list of OptionOnline choices. The label, value and media-id helpers copy one property per
 * option into new lists in option order. None of them checks Options for null, and toString calls
 * getLabels, so Options must be set before any of these are used or a NullPointerException
 * follows.
 */
package com.lorverix.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionOnline
{
	private boolean isMatrix = false;
	private boolean isExclusive = false;
	private boolean isOthers = false;
	private boolean TextExclusive = false;
	/**
	 * Defaults to 0 until a status is set.
	 */
	private int statusCode;

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public boolean isMatrix()
	{
		return isMatrix;
	}

	public void setMatrix(boolean isMatrix)
	{
		this.isMatrix = isMatrix;
	}

	public boolean isExclusive()
	{
		return isExclusive;
	}

	public void setExclusive(boolean isExclusive)
	{
		this.isExclusive = isExclusive;
	}

	public boolean isOthers()
	{
		return isOthers;
	}

	public void setOthers(boolean isOthers)
	{
		this.isOthers = isOthers;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show up in this question.
	 */
	public ArrayList<String> getOptionarray()
	{
		return optionarray;
	}

	public void setOptionarray(ArrayList<String> optionarray)
	{
		this.optionarray = optionarray;
	}

	public boolean isTextExclusive()
	{
		return TextExclusive;
	}

	public void setTextExclusive(boolean textExclusive)
	{
		TextExclusive = textExclusive;
	}

	private String MediaId;
	private String DisplayFeature;
	private ArrayList<String> optionarray;
	private String VariableName;
	private List<OptionOnline> Options;
	private boolean First;
	private boolean Last;

	private String Text;
	private String Type;
	/**
	 * Holds an earlier answer as one string; nothing here checks it against Options.
	 */
	private String PreviousAnswer;
	private int optionCount;

	public String getMediaId()
	{
		return MediaId;
	}

	public void setMediaId(String mediaId)
	{
		MediaId = mediaId;
	}

	public String getText()
	{
		return Text;
	}

	public void setText(String text)
	{
		Text = text;
	}

	public String getType()
	{
		return Type;
	}

	public void setType(String type)
	{
		Type = type;
	}

	public String getDisplayFeature()
	{
		return DisplayFeature;
	}

	public void setDisplayFeature(String displayFeature)
	{
		DisplayFeature = displayFeature;
	}

	public String getVariableName()
	{
		return VariableName;
	}

	public void setVariableName(String variableName)
	{
		VariableName = variableName;
	}

	public List<OptionOnline> getOptions()
	{
		return Options;
	}

	public void setOptions(List<OptionOnline> options)
	{
		Options = options;
	}

	/**
	 * Uses get rather than is, unlike isFirst and isLast on QuestionOffline.
	 */
	public boolean getFirst()
	{
		return First;
	}

	public void setFirst(boolean first)
	{
		First = first;
	}

	public boolean getLast()
	{
		return Last;
	}

	public void setLast(boolean last)
	{
		Last = last;
	}

	public void setOptionCount(int optionCount)
	{
		this.optionCount = optionCount;
	}

	public int getOptionCount()
	{
		return optionCount;
	}

	public List<String> getLabels()
	{
		List<String> labels = new ArrayList<String>();

		// Requires Options to be non-null; an empty list gives an empty result.
		for (int i = 0; i < Options.size(); i++)
		{
			labels.add(Options.get(i).getLabel());
		}
		return labels;
	}

	public List<String> getValues()
	{
		List<String> values = new ArrayList<String>();

		for (int i = 0; i < Options.size(); i++)
		{
			values.add(Options.get(i).getValue());
		}
		return values;
	}

	public List<String> getMediaid()
	{
		List<String> mediaId = new ArrayList<String>();

		for (int i = 0; i < Options.size(); i++)
		{
			mediaId.add(Options.get(i).getMediaId());
		}
		return mediaId;
	}

	/**
	 * This String Matrix is separate from the boolean isMatrix; setMatrix(String) and
	 * setMatrix(boolean) write different fields, chosen by argument type.
	 */
	public String getMatrix()
	{
		return Matrix;
	}

	public void setMatrix(String matrix)
	{
		Matrix = matrix;
	}

	private String Matrix;

	public String getPreviousAnswer()
	{
		return PreviousAnswer;
	}

	public void setPreviousAnswer(String previousAnswer)
	{
		PreviousAnswer = previousAnswer;
	}

	@Override
	public String toString()
	{

		// Omits the status code, the four flags and optionarray, and appends the labels computed
		// by getLabels.
		return "QuestionOnline [Text=" + Text + ", MediaId=" + MediaId + ", Type=" + Type + ", Matrix=" + Matrix + ", DisplayFeature=" +
				DisplayFeature + ", VariableName=" + VariableName + ", Options=" + Options + ", First=" + First + ", Last=" + Last +
				", PreviousAnswer=" + PreviousAnswer + ", optionCount=" + optionCount + ",Labels=" + getLabels().toString() + "]";

	}
}
