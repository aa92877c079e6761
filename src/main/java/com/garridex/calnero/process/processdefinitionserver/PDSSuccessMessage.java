/*
 * Success result holding one message string; toString and getSuccessMessage both return it, and
 * isSuccess is always true.
 */
package com.garridex.calnero.process.processdefinitionserver;

public class PDSSuccessMessage extends PDSReturnObject
{
	private static final long serialVersionUID = 1909740328056551606L;
	private String message;

	/**
	 * Unlike the message constructor, this one starts currentPosition at 0 rather than -1.
	 */
	public PDSSuccessMessage()
	{
		super();
		currentPosition = 0;
		newPosition = 0;
		maxPosition = 1;
	}

	public PDSSuccessMessage(String message)
	{
		super();
		currentPosition = -1;
		newPosition = 0;
		maxPosition = 1;
		this.message = message;
	}

	public boolean isSuccess()
	{
		return true;
	}

	public void setSuccessMessage(String message)
	{
		// Only this setter adds the prefix, e.g. "ok" becomes "SUCCESS--ok", while the constructor
		// stores its message unchanged.
		this.message = "SUCCESS--"+message;
	}

	public String getSuccessMessage()
	{
		return message;
	}
	
	public String toString(){
		return message;
	}
	

	public boolean hasMoreObjects()
	{
		return super.hasMoreObjects();
	}

	public Object nextObject()
	{
		newPosition++;
		currentPosition++;
		return this;
	}
}
