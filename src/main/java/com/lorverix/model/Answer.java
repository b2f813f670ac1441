/*
 * Mutable bean holding one answer with its question id and metadata, all as raw strings read and
 * written through getters and setters; SurveyResult groups a list of these.
 */
package com.lorverix.model;

public class Answer
{
  
  private String QuestionId;
  /**
   * SortOrder is text, so comparing two values as strings orders 10 before 9 unless they are
   * parsed first.
   */
  private String SortOrder;
  private String Answer;
  private String GeoLocation;
  private String MediaId;
  private String LastUpdate;
  
  public String getSortOrder()
  {
    return SortOrder;
  }
  
  public void setSortOrder(String sortOrder)
  {
    SortOrder = sortOrder;
  }
  
  public String getAnswer()
  {
    return Answer;
  }
  
  public void setAnswer(String answer)
  {
    Answer = answer;
  }
  
  public String getGeoLocation()
  {
    return GeoLocation;
  }
  
  public void setGeoLocation(String geoLocation)
  {
    GeoLocation = geoLocation;
  }
  
  public String getMediaId()
  {
    return MediaId;
  }
  
  public void setMediaId(String mediaId)
  {
    MediaId = mediaId;
  }
  
  public String getLastUpdate()
  {
	return LastUpdate;
}

public void setLastUpdate(String lastUpdate)
{
	LastUpdate = lastUpdate;
}

public String getQuestionId()
  {
    return QuestionId;
  }
  
  public void setQuestionId(String questionId)
  {
    QuestionId = questionId;
  }
  
  @Override
  public String toString()
  {
    // Prints every field, with unset ones shown as null.
    return "Answer [QuestionId=" + QuestionId + ", SortOrder=" + SortOrder + ", Answer=" + Answer + ", GeoLocation=" + GeoLocation + ", MediaId=" + MediaId + ", LastUpdate="+LastUpdate+"]";
  }
}
