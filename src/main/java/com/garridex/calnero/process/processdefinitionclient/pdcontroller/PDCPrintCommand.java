/*
 * A command whose execute method does nothing, and whose constructors only pass a name and icon to
 * PDCCommand.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

public class PDCPrintCommand extends PDCCommand
{
	public PDCPrintCommand()
	{}

	public PDCPrintCommand(String name)
	{super(name);}

	public PDCPrintCommand(String name,ImageIcon icon)
	{super(name,icon);}

	public void execute()
	{

	}
}
