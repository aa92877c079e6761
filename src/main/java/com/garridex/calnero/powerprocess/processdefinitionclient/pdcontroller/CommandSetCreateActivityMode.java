/*
 * Command that switches to activity creation by constructing a ModeCreateActivity for a stored
 * activity type. The caption and icon go to the AbstractAction base through PDCCommand.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModeCreateActivity;

import javax.swing.ImageIcon;

/**
 * It is used to set create activity mode
 *
 */
public class CommandSetCreateActivityMode extends PDCCommand {
	private Class modeClass;
	private int nActivityType;

	/**
	 * The no-argument constructor leaves the activity type at 0 and sets no caption or icon.
	 */
	public CommandSetCreateActivityMode() {
		super();
	}

	public CommandSetCreateActivityMode(ImageIcon icon, String name, int activityType)
	{
		super(name,icon);
		nActivityType = activityType;
	}

	/**
	 * Execute this command
	 */
	public void execute() {
		new ModeCreateActivity(nActivityType);
	}
}
