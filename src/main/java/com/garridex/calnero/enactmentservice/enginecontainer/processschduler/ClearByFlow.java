/*
 * A clearing variant whose constructor ignores the given instance and whose clear does no work, so
 * nothing is removed from the engines or lists.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessIns;

public class ClearByFlow extends ClearProcess {

	public ClearByFlow(ProcessIns processIns) {
	}

	public void clear() throws OperateException {
	}
}
