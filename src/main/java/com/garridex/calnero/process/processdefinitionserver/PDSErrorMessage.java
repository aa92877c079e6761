package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * Error reply holding a single element, the message itself. isSuccess is always false.
 */
public class PDSErrorMessage extends PDSReturnObject implements Serializable  {

	/**
	 *  Return the appropriate error message
	 */
	private static final long serialVersionUID = -7288755116909567352L;

	private String errorMessage;//Error message

	/**
	 * This constructor has no special role.It is default
	 */
	public PDSErrorMessage(){
		currentPosition = 0;
		newPosition = 0;
		maxPosition = 1;
		// Unlike the other ways of setting it, this default message carries no "ERROR--" prefix.
		errorMessage = "";
	}
	
	/**
	 * This method is used to set errorMessage with an appropriate value
	 * @param errorMessage - the Error Message which need to return by the return object
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = "ERROR--"+errorMessage;
	}
	
	public PDSErrorMessage(String mess) {
		// Starts at -1, where the default constructor starts at 0.
		currentPosition = -1;
		newPosition = 0;
		maxPosition = 1;
		this.errorMessage = "ERROR--"+mess;
	}
	
	/**
	 * This method is used to acquire the Error Message which stored in the return object
	 * @return the Error Message which stored in the return object
	 */
	public String getErrorMessage() {
		
		return errorMessage;
	}

	@Override
	public String toString() {
		return errorMessage;
	}
	
	@Override
	public boolean isSuccess() {
		
		return false;
	}

	@Override
	public boolean hasMoreObjects() {
		return super.hasMoreObjects();
	}

	@Override
	public Object nextObject() {
		// Every call returns this same object.
		newPosition++;
		currentPosition++;
		return this;
	}	

}
