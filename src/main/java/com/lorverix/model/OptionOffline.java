/*
 * A mutable bean with one String field per column of the Options table; every column is text, the
 * sort order included. OPGUtility.fillOptionValues copies each field to its column when a row is
 * written. Each field stays null until its setter runs.
 */
package com.lorverix.model;

/**
 * One row of the Options table: an option of an offline question.
 */
public class OptionOffline
{
	private String SurveyID;
	private String Sid;
	private String QuestionID;
	private String SortOrder;
	private String Label;
	private String MediaId;
	private String Value;
	private String NextQuestion;
	private String TerminstateSurvey;

	public String getSurveyID()
	{
		return SurveyID;
	}

	public void setSurveyID(String surveyID)
	{
		SurveyID = surveyID;
	}

	public String getSid()
	{
		return Sid;
	}

	public void setSid(String sid)
	{
		Sid = sid;
	}

	public String getQuestionID()
	{
		return QuestionID;
	}

	public void setQuestionID(String questionID)
	{
		QuestionID = questionID;
	}

	public String getSortOrder()
	{
		return SortOrder;
	}

	public void setSortOrder(String sortOrder)
	{
		SortOrder = sortOrder;
	}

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

	public String getNextQuestion()
	{
		return NextQuestion;
	}

	public void setNextQuestion(String nextQuestion)
	{
		NextQuestion = nextQuestion;
	}

	public String getTerminstateSurvey()
	{
		return TerminstateSurvey;
	}

	public void setTerminstateSurvey(String terminstateSurvey)
	{
		TerminstateSurvey = terminstateSurvey;
	}

	@Override
	public String toString()
	{
		// toString leaves out SurveyID, Sid and SortOrder, so options of different surveys with
		// the same question id and values print identically.
		return "Option [QuestionID=" + QuestionID + ", Label=" + Label + ", MediaId=" + MediaId + ", Value=" + Value
				+ ", NextQuestion=" + NextQuestion + ", TerminstateSurvey=" + TerminstateSurvey + "]";
	}
}
