/*
 * Carries one string as a PDSReturnObject result; isSuccess is always true, and nextObject returns
 * the object itself while advancing the counters the constructor sets.
 */
package com.garridex.calnero.process.processdefinitionserver;

public class PDSString extends PDSReturnObject
{
	private static final long serialVersionUID = -2966028593616720439L;
	private String str;

	public PDSString()
	{
		super();
		currentPosition = -1;
		newPosition = 0;
		maxPosition = 1;
	}

	public void setString(String str)
	{
		this.str = str;
	}

	public String getString()
	{
		return str;
	}

	public boolean isSuccess()
	{
		return true;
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
