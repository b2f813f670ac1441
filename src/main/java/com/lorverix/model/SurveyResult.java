/*
 * Groups a list of Answer objects under one row id and SID; the list is stored and returned as the
 * same reference, with no copying.
 */
package com.lorverix.model;

import java.util.List;

public class SurveyResult
{
  
  private String RowId;
  
  private String SID;
  
  private List<Answer> answers;
  
  public String getRowId()
  {
    return RowId;
  }
  
  public void setRowId(String rowId)
  {
    RowId = rowId;
  }
  
  public String getSID()
  {
    return SID;
  }
  
  public void setSID(String sID)
  {
    SID = sID;
  }
  
  public List<Answer> getAnswers()
  {
    return answers;
  }
  
  public void setAnswers(List<Answer> answers)
  {
    this.answers = answers;
  }
}
