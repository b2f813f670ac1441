/*
 * Checked exception; its public message field is not what getMessage() returns.
 */
package com.lorverix.exceptions;

public class InvalidSessionException extends Exception
{
  
    private static final long serialVersionUID = 1L;

  public String message;
}
