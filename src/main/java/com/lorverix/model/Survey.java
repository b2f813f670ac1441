/*
 * A mutable bean of five text fields. IsDeleted is also text here, yet
 * fillCampaignSurveyDataValues reads Name, Description, MediaID and Offline from the survey while
 * taking the deleted column from its own boolean argument.
 */
package com.lorverix.model;

/**
 * Fields shared by campaign and category surveys. Each maps to the column of the same name in
 * Campaign_Surveys / Category_Surveys. Offline holds the text "true" or "false" as the server
 * sends it.
 */
public class Survey
{
	private String Name;
	private String Description;
	private String MediaID;
	private String Offline;
	private String IsDeleted;

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public String getDescription()
	{
		return Description;
	}

	public void setDescription(String description)
	{
		Description = description;
	}

	public String getMediaID()
	{
		return MediaID;
	}

	public void setMediaID(String mediaID)
	{
		MediaID = mediaID;
	}

	public String getOffline()
	{
		return Offline;
	}

	public void setOffline(String offline)
	{
		Offline = offline;
	}

	public String getIsDeleted()
	{
		return IsDeleted;
	}

	public void setIsDeleted(String isDeleted)
	{
		IsDeleted = isDeleted;
	}
}
