/*
 * Stores a username and password, then hands them to JavaMail: performCheck sets both fields and
 * returns them wrapped by getPasswordAuthentication.
 */
package com.garridex.calnero.message.mail.mailkit;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class PopAuthenticator extends Authenticator{
	String username = null;  
	String password = null;  
	  
	public PasswordAuthentication performCheck(String username,String password) {  
		
		this.username = username;	
		this.password = password;
			
		return getPasswordAuthentication(); 
		

	}  
	
	/**
	 * JavaMail calls this itself when a session needs login, so it returns whatever performCheck
	 * last stored, or nulls before then.
	 */
	protected PasswordAuthentication getPasswordAuthentication() { 
			
		return new PasswordAuthentication (username, password);				
			
	}
}
