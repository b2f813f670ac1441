/*
 * Survey subclass adding a campaign's ids, summary, dates, rewards, category and current question,
 * each kept as a raw string behind a getter and setter; CategorySurvey holds lists of these.
 */
package com.lorverix.model;

public class CampaignSurvey extends Survey
{
	private String SurveyID;
	private String Summary;
	/**
	 * Dates stay unparsed; nothing here checks their format or that StartDate comes before
	 * EndDate.
	 */
	private String StartDate;
	private String EndDate;
	private String Rewards;
	private String Sid;
	private String CategoryId;
	/**
	 * Only stored here; no method in this class moves it on to another question.
	 */
	private String CurrentQuestionId;

	public String getSurveyID()
	{
		return SurveyID;
	}

	public void setSurveyID(String surveyID)
	{
		SurveyID = surveyID;
	}

	public String getSummary()
	{
		return Summary;
	}

	public void setSummary(String summary)
	{
		Summary = summary;
	}

	public String getStartDate()
	{
		return StartDate;
	}

	public void setStartDate(String startDate)
	{
		StartDate = startDate;
	}

	public String getEndDate()
	{
		return EndDate;
	}

	public void setEndDate(String endDate)
	{
		EndDate = endDate;
	}

	public String getRewards()
	{
		return Rewards;
	}

	public void setRewards(String rewards)
	{
		Rewards = rewards;
	}

	public String getSid()
	{
		return Sid;
	}

	public void setSid(String sid)
	{
		Sid = sid;
	}

	public String getCategoryId()
	{
		return CategoryId;
	}

	public void setCategoryId(String categoryId)
	{
		CategoryId = categoryId;
	}

	public String getCurrentQuestionId()
	{
		return CurrentQuestionId;
	}

	public void setCurrentQuestionId(String currentQuestionId)
	{
		CurrentQuestionId = currentQuestionId;
	}
}
