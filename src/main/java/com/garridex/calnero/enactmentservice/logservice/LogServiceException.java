/*
 * Checked exception with a plain message, thrown by LogService.start when scheduling fails.
 */
package com.garridex.calnero.enactmentservice.logservice;

public class LogServiceException extends Exception{
    public LogServiceException() {
   }
  public LogServiceException(String str) {
    super(str);
  }
}
