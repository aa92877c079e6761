/*
 * Checked exception that carries only a message, which it passes to Exception.
 */
package com.garridex.calnero.config;

public class RegistryException extends Exception{
  public RegistryException(String s){
    super(s);
  }


}
