/*
 * Timer task that calls ParticipantLoad.updateFile each time it runs.
 */
package com.garridex.calnero.enactmentservice.model;

import java.util.TimerTask;

class StoreDb extends TimerTask 
{
	@Override
	public void run() {
			ParticipantLoad.updateFile();
	}
}
