/*
 * Checked exception the persistence manager throws around underlying failures, keeping the wrapped
 * throwable in its own field for `getCause`.
 */
package com.garridex.calnero.message.connector;

public class PersistenceException extends Exception
{
  private Throwable cause;

  public PersistenceException()
  {
  }

  public PersistenceException(String s)
  {
    super(s);
  }

  public PersistenceException(Throwable t)
  {
    cause = t;
  }

  public Throwable getCause()
  {
    return cause;
  }
}
