/*
 * Checked exception for cluster MBean failures; the Exception constructor builds its message from
 * Tool.getExceptionInfo.
 */
package com.garridex.calnero.hacluster;

public class HAClusterMBeanException extends java.lang.Exception
{
	public HAClusterMBeanException()
	{
		super();
	}
	public HAClusterMBeanException(String s)
	{
		super(s);
	}

  public HAClusterMBeanException(Exception s)
  {
    super(Tool.getExceptionInfo(s));

  }
}
