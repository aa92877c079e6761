/*
 * Pairs a field name with its value as one serializable item.
 */
package com.garridex.calnero.util.dbrmi;

import java.io.Serializable;

public class InputField
	implements Serializable
{

	public String name;

	public Object value;
}
