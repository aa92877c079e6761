/*
 * Returns a query result over the remote call: a success flag starting true, an error message
 * starting empty, column descriptions as OutputField entries and a two-dimensional value array.
 * Both arrays stay null until their setters are called.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class QurOutput
	implements Serializable
{

	private boolean success = true;

	private String errormsg = "";

	private OutputField name[] = null;

	private Object value[][] = null;

	public void setSuccess(boolean suc)
	{
		success = suc;
	}

	public void setErrormsg(String errormsg)
	{
		this.errormsg = errormsg;
	}

	public void setName(OutputField name[])
	{
		this.name = name;
	}

	public void setValue(Object value[][])
	{
		this.value = value;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public String getErrormsg()
	{
		return errormsg;
	}

	public OutputField[] getName()
	{
		return name;
	}

	public Object[][] getValue()
	{
		return value;
	}
}
