/*
 * Pairs an integer kind with a PDSReturnObject through plain getters and setters; kind starts at 0
 * and the process info at null until set.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;

public class ProcessInfoWrapper{

    private int kind = 0;
    private PDSReturnObject processInfo = null;

    public int getKind()
    {
        return kind;
    }

    public PDSReturnObject getProcessInfo()
    {
        // Yields null until setProcessInfo stores a non-null object.
        if(processInfo != null)
            return processInfo;
        else
            return null;
    } 

    public void setKind(int k){
        kind = k;
    }

    public void setProcessInfo(PDSReturnObject processinfo)
    {
        this.processInfo = processinfo;
    }

}
