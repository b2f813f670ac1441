/*
 * A mutable bean of three text fields with no link to a question or a survey. Each field stays
 * null until set, and toString prints all three.
 */
package com.lorverix.model;

/**
 * One option of an online question.
 */
public class OptionOnline
{
	private String Label;
	private String MediaId;
	private String Value;

	public String getLabel()
	{
		return Label;
	}

	public void setLabel(String label)
	{
		Label = label;
	}

	public String getMediaId()
	{
		return MediaId;
	}

	public void setMediaId(String mediaId)
	{
		MediaId = mediaId;
	}

	public String getValue()
	{
		return Value;
	}

	public void setValue(String value)
	{
		Value = value;
	}

	@Override
	public String toString()
	{
		return "Option [Label=" + Label + ", MediaId=" + MediaId + ", Value=" + Value + "]";
	}
}
