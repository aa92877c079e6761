/*
 * Declares saving, lookup by id, full listing and deletion of process definitions. saveProcessDef
 * takes no definition, and the no-argument getProcessDef returns a raw List.
 */
package com.garridex.calnero.distribute.persistence;

import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.enactmentservice.exception.OperateException;

import java.util.List;

public interface ProcessDefPersistencer {
	public void saveProcessDef() throws OperateException;
	
	public ProcessDefRep getProcessDef(String processDefID) throws OperateException;

	public List getProcessDef() throws OperateException;
	
	public void deleteProcessDef(String processDefID) throws OperateException;
}
