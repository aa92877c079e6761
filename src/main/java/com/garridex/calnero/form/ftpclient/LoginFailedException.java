/*
 * Checked exception whose message is a fixed prefix followed by the constructor's text.
 */
package com.garridex.calnero.form.ftpclient;

public class LoginFailedException extends Exception{
	protected String msg="LoginFailedException: ";
	
	protected LoginFailedException(){
		this("LoginFailedException: ");
	}
	protected LoginFailedException(String msg){
		this.msg+=msg;
	}
	public String getMessage(){
		return(msg);
	}
}
