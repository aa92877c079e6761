/*
 * Inner loop from sync search: its transitions, closing activity, and whether already merged into
 * an area.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.LinkedList;

class SyncLoop
{
    //环中的所有节点
    public LinkedList loopPath = null;
    public ActivityModel foucsAM = null;
    public boolean bSync = false;
    SyncLoop()
    {
        loopPath = new LinkedList();
    }
}
