/*
 * Checked exception whose optional message text is handed to Exception for getMessage.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import java.io.Serializable;

/**
 * 运算符运算异常
 */
 public class OperandException extends Exception implements Serializable{

	public OperandException(String str){
		super(str);
	}  
	/**
	 * Without an argument the detail message stays null.
	 */
	public OperandException(){}
}
