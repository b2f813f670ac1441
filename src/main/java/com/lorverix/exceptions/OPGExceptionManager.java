/*
 * Empty class: just a no-argument constructor, with no state or behaviour.
 */
package com.lorverix.exceptions;

public class OPGExceptionManager
{
  public OPGExceptionManager()
  {
    
  }
}
