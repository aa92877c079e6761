/*
 * Contract for building a ProcessDef for a process id, either from a file under a project path or
 * from the database; every method may throw OperateException.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessDef;

public interface ProcessDefLoadInterface {

    ProcessDef loadProcessFromFile(int processId, String projectPath, int operateType)
    throws OperateException;
    
    ProcessDef loadProcessFromDb(int processId, int processDefId)
    throws OperateException;
    
    /**
     * Takes the same process id, project path and operation type arguments as loadProcessFromFile.
     */
    ProcessDef loadDynProcessFromFile(int processId, String projectPath, int operateType)
    throws OperateException;
}
