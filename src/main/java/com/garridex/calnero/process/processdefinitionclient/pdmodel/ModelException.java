/*
 * Extends RuntimeException, so methods can throw it without declaring it.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

/***
  *该类主要用于抛出一些model存在错误的异常
  *
  ***/ 

public class ModelException extends RuntimeException{
	
    /**
     * Leaves the detail message null.
     */
    public ModelException(){
    }
    public ModelException(String message){
      super(message);
    }
}
