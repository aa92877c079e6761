/*
 * Holds a kind number, default 0, together with a reply object from the process definition server,
 * default null, through plain getters and setters.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;

public class ProcessInfoWrapper {
    private int kind = 0;
    private PDSReturnObject processInfo = null;

    public ProcessInfoWrapper() {
    }

    public int getKind() {
        return kind;
    }

    /**
     * Returns null when no reply was set.
     */
    public PDSReturnObject getProcessInfo() {
        if (processInfo != null) {
            return processInfo;
        }

        return null;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setProcessInfo(PDSReturnObject processInfo) {
        this.processInfo = processInfo;
    }
}
