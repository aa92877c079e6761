/*
 * Unchecked exception carrying an optional message and nothing else.
 */
package com.garridex.synchrojmx;

public class ImplementationException extends RuntimeException {
  public ImplementationException() {}
  public ImplementationException(String message) { super(message); }
}
