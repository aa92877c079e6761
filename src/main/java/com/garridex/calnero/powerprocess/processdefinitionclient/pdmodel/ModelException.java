/*
 * Unchecked exception for model errors, with or without a message.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

public class ModelException extends RuntimeException
{
	public ModelException()
	{
		super();
	}
	
	public ModelException( String s )
	{
		super( s );
	}
}
