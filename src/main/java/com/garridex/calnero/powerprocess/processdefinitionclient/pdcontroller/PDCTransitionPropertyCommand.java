/*
 * A command that builds a new TransitionPropertyPanel on every run and shows it as a dialog over
 * the applet held in Globals.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.TransitionPropertyPanel;

import javax.swing.ImageIcon;

/**
 *   Command: 显示转向属性对话框
 */
public class PDCTransitionPropertyCommand extends PDCCommand
{
	public PDCTransitionPropertyCommand()
	{
	}

	public PDCTransitionPropertyCommand( String name )
	{
	   super( name );
	}

	public PDCTransitionPropertyCommand( String name,ImageIcon image )
	{
	   super( name,image );
	}

	public void  execute()
	{
		// A fresh panel on each run means this command carries no dialog state from one run to the
		// next.
		new TransitionPropertyPanel().showDialog(Globals.getApplet());

	}
}
