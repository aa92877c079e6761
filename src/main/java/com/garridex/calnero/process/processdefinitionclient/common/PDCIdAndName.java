/*
 * Pairs an id with an optional display name for Swing lists; toString shows the trimmed name, or
 * the trimmed id when the name is null.
 */
package com.garridex.calnero.process.processdefinitionclient.common;

public class PDCIdAndName
{
	public Object name;
	public Object id;
	public PDCIdAndName(Object value)
	{
		this(value, null);
	}

	public PDCIdAndName(Object id, Object name)
	{
		this.name = name;
		this.id = id;
	}
	/** 
	 * @return String
	 */
	public String toString()
	{
		if (this.name == null)
		{
			return (id + "").trim();
		}
		return (name + "").trim();
	}
	
/** 
	 * @param o
	 * @return boolean
	 */
	public boolean equals(Object o)
	{
		// Equality and hash use only the id; a null id equals nothing, not even itself, and hashes
		// to -1.
		if (id == null || o == null)
		{
			return false;
		}
		PDCIdAndName idAndName = null;
		try
		{
			idAndName = (PDCIdAndName) o;
		} catch (Exception ex)
		{
			return false;
		}
		return id.equals(idAndName.id);
	}
/** 
	 * @return int
	 */
	public int hashCode()
	{
		if(id == null)
		{
			return -1;
		}
		return id.hashCode();
	}
}
