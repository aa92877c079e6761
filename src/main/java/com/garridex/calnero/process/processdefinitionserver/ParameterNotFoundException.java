/*
 * Checked exception for a required parameter that is absent, with an optional message.
 */
package com.garridex.calnero.process.processdefinitionserver;

public class ParameterNotFoundException extends Exception
{
	public ParameterNotFoundException()
	{
		super();
	}

	public ParameterNotFoundException(String msg)
	{
		super(msg);
	}
}
