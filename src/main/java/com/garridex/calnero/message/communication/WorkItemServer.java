/*
 * Polls a WaitingHandledWorkItemManager on a background daemon thread and tracks which work item
 * ids appear, reappear or vanish between scans. Two hashtables keyed by the id as a string hold a
 * status code and the item itself. Each pass marks new ids 0 and seen ids 1, sends an inform
 * message for 0 entries, sends a finish message for entries still at 2 and drops them, then resets
 * every entry to 2 before sleeping. The constructor starts the thread unless the scan interval is
 * negative, and shutdown ends the loop at the next check.
 */
package com.garridex.calnero.message.communication;

import com.garridex.calnero.message.data.WaitingHandledWorkItem;
import com.garridex.calnero.message.data.WaitingHandledWorkItemManager;
import com.garridex.calnero.message.msg.MsgWorkItemFinish;
import com.garridex.calnero.message.msg.MsgWorkItemInform;
import com.garridex.calnero.message.util.PubClass;

import java.util.Enumeration;
import java.util.Hashtable;

public class WorkItemServer implements Runnable {
    private Thread runner;
    public WorkItemServer() {
        // A negative PubClass.WORKITEM_SCAN_TIME disables the server, so no thread is created.
        if (PubClass.WORKITEM_SCAN_TIME < 0)
            return;
        stopflag = false;
        start(); //启动本身
    }

    public void run() {
        WaitingHandledWorkItemManager workitemmanager = new
                WaitingHandledWorkItemManager();
        MsgWorkItemInform msgWorkItemInform = new MsgWorkItemInform();
        Hashtable hashWorkItemId = new Hashtable();
        Hashtable hashWorkItem = new Hashtable();
        while (!stopflag) {
            //1 fetch the current work items
            WaitingHandledWorkItem[] workitemlist = workitemmanager.getWorkItems();
            //2 loop for workitem: new ones get status 0, known ones status 1
            if (workitemlist != null) {
                for (int i = 0; i < workitemlist.length; i++) {
                    String id = String.valueOf(workitemlist[i].getId());
                    if (hashWorkItemId.containsKey(id) == false) {
                        hashWorkItemId.put(id, "0");
                        hashWorkItem.put(id, workitemlist[i]);
                    } else {
                        String value = "1";
                        hashWorkItemId.put(id, value);
                    }
                }
            }

            //3 loop for workitem，delete and inform the engine
            Enumeration e = hashWorkItemId.keys();
            while (e.hasMoreElements()) {
                Object p = e.nextElement();
                String id = p.toString();
                String status = hashWorkItemId.get(id).toString();
                // Example: id 7 first seen in scan one is 0 and informed, then reset to 2; seen
                // again in scan two it becomes 1 and nothing is sent; absent in scan three it is
                // still 2, so it is finished and removed.
                if (status.equals("0")) {
                    WaitingHandledWorkItem workitemtemp = (
                      WaitingHandledWorkItem) ( hashWorkItem.get(id));

                    msgWorkItemInform.setWorkItem(workitemtemp);
                    msgWorkItemInform.process(); //inform the engine
                } else if (status.equals("2")) {
                    WaitingHandledWorkItem workitemtemp = (
                            WaitingHandledWorkItem) (hashWorkItem.get(id));
                    MsgWorkItemFinish msgWorkItemFinish = new
                            MsgWorkItemFinish();
                    msgWorkItemFinish.setWorkItem(workitemtemp);
                    msgWorkItemFinish.process(); //inform the engine
                    hashWorkItemId.remove(id);
                    hashWorkItem.remove(id);

                }
            }

            //4 loop another time, set every remaining status to 2
            e = hashWorkItemId.keys();
            while (e.hasMoreElements()) {
                Object p = e.nextElement();
                String id = p.toString();
                // Any id that the next scan does not return keeps this 2 and is finished in that
                // scan's third step.
                hashWorkItemId.put(id, "2");
            }

            try {
                Thread.sleep(PubClass.WORKITEM_SCAN_TIME);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void start() {
        runner = new Thread(this, "WorkItemServer");
        runner.setDaemon(true);
        runner.start();
    }

    /**
     * Checked at the top of each pass, so after shutdown the loop ends once its current sleep is
     * over.
     */
    boolean stopflag = false;

    public void shutdown() {
        stopflag = true;
    }
}
