/*
 * Checked exception naming the table and method that found nothing; the constructor passes no
 * message to Exception, so getMessage() returns null.
 */
package com.lorverix.exceptions;

public class NoRecordFoundException extends Exception
{
  
    private static final long serialVersionUID = 1L;
  
  String table  ;
  String method ;
  String message; 

  public NoRecordFoundException(String table, String method, String message)
  {
  	this.table = table ;
  	this.method = method ; 
  	this.message = message ;
  }
}
