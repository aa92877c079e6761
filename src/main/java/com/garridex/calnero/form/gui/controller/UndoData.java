/*
 * Pairs a string array with an int array so both travel as one object.
 */
package com.garridex.calnero.form.gui.controller;

/**
 * 数据结构，包装setText所需的参数
 * 
 */

public class UndoData
{
	private String[] source;
	private int[]    pos;
	
	/**
	 * Keeps the caller's array references, not copies.
	 */
	public UndoData(String[] source, int[] pos)
	{
		this.source = source;
		this.pos = pos;
	}
	
	public String[] getSource()
	{
		return source;
	}
	
	public int[] getPos()
	{
		return pos;
	}
}
