/*
 * Checked exception with no state, recognised only by its type.
 */
package com.lorverix.exceptions;

public class ServerDownException extends Exception
{
  
    private static final long serialVersionUID = 1L;
}
