/*
 * Groups integer status codes as constants in a nested class; the private constructor keeps the
 * outer class from being instantiated.
 */
package com.lorverix.exceptions;

public final class OnePointErrorNames
{
  private OnePointErrorNames()
  {
    
  }
  
  public static final class ErrrorType
  {
    public static final int   ServerError           = 500;
    public static final int   Success               = 200;
    /**
     * SuccessResponse is 0 while Success is 200, so a test against one does not match the other.
     */
    public static final int   SuccessResponse       = 0;
    public static final int   SessionExpire         = 408;
    public static final int   Password_Mismatch = 21;
    public static final int   No_Such_User      = 23;
    public static final int   ServiceNotAvailable   = 503;
    public static final int InternetProblem_Type = 1011;
    public static final int InterNetProblem = 1012;
    public static final int InterNetProblems =42;
    public static final int   NoUpdates = 444;
  }
}
