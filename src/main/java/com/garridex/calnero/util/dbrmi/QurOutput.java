/*
 * Holds a query result across RMI: a success flag, an error message, an OutputField array in name
 * and a two-dimensional Object array in value. Each is set separately, and the arrays stay null
 * until set.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class QurOutput implements Serializable
{
	private boolean success = true;
	private String errormsg = "";
    private OutputField name[] = null;
    private Object value[][] = null;

	public QurOutput()
	{

	}

	public void setSuccess(boolean inpSuccess)
	{
		this.success = inpSuccess;
	}

	public void setErrormsg(String inpmsg)
	{
		this.errormsg = inpmsg;
	}

	public void setName(OutputField inpData[])
	{
		this.name = inpData;
	}

	public void setValue(Object inpValue[][])
	{
		this.value = inpValue;
	}

	public boolean getSuccess()
	{
		return this.success;
	}

	public String getErrormsg()
	{
		return this.errormsg;
	}

	public OutputField[] getName()
	{
		return this.name;
	}

	public Object[][] getValue()
	{
		return this.value;
	}

}
