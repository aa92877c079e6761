/*
 * Pairs a path of loop elements with a focused activity and a sync flag, and starts with an empty
 * path.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import java.util.LinkedList;

//记录某个同步区点要增强的循环
class SyncLoop {
    public LinkedList loopPath = null;
    public ActivityModel foucsAM = null;
    public boolean bSync = false;

    SyncLoop() {
        loopPath = new LinkedList();
    }
}
