/*
 * Survey subclass grouping CampaignSurvey items under one category id.
 */
package com.lorverix.model;

import java.util.List;

public class CategorySurvey extends Survey
{
	private String CategoryId;

	private List<CampaignSurvey> Surveys;
	
	public String getCategoryId()
	{
		return CategoryId;
	}

	public void setCategoryId(String categoryId)
	{
		CategoryId = categoryId;
	}

	public List<CampaignSurvey> getSurveys()
	{
		return Surveys;
	}

	public void setSurveys(List<CampaignSurvey> surveys)
	{
		Surveys = surveys;
	}

	/**
	 * getChilds and setChilds read and replace the same Surveys list as getSurveys and setSurveys,
	 * so either pair can be used.
	 */
	public List<CampaignSurvey> getChilds()
	{
		return Surveys;
	}

	public void setChilds(List<CampaignSurvey> Surveys)
	{
		this.Surveys = Surveys;
	}

}
