/*
 * Declares a tab change listener whose stateChanged handler does nothing when called.
 */
package com.fenrador.bpm.edit.eventhandler;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PatternTabChangeListener implements ChangeListener
{

	@Override
	public void stateChanged( ChangeEvent e )
	{
	}

}
