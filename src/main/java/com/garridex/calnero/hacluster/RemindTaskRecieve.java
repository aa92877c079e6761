/*
 * Timer task that calls start() on its FileClient each time it runs.
 */
package com.garridex.calnero.hacluster;

import java.util.TimerTask;

class RemindTaskRecieve extends TimerTask {

	private FileClient fc;

	public RemindTaskRecieve (FileClient fc){
		this.fc=fc;
	}

	@Override
	public void run() {
		
		fc.start();
	}
}
