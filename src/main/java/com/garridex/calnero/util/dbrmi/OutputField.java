/*
 * Describes one result column by name and integer type, size and isnull values.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class OutputField
	implements Serializable
{

	public String name;

	public int type;

	public int size;

	public int isnull;
}
