/*
 * Clears one process instance by storing it and letting the base class's clearAll remove it.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessIns;

public class ClearByProcess extends ClearProcess{

	public ClearByProcess(ProcessIns processIns) {
		// Uses the no-argument base constructor; the one-argument one would build another
		// ClearByProcess and recurse endlessly.
		super();
		this.theProcessIns = processIns;
	}
	
	public void clear() throws OperateException{
		super.clearAll();
	}
}
