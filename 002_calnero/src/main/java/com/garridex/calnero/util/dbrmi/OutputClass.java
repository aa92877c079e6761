/*
 * Holds the result of a remote write call: a success flag that starts true and an error message
 * that starts empty.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class OutputClass
	implements Serializable
{

	private boolean success = true;

	private String errormsg = "";

	public void setSuccess(boolean suc)
	{
		success = suc;
	}

	public void setErrormsg(String errormsg)
	{
		this.errormsg = errormsg;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public String getErrormsg()
	{
		return errormsg;
	}
}
