/*
 * Turns new work items into XML messages and stores each through the PersistenceManager taken from
 * the context, one message per participant. contextualize must find that manager and config must
 * supply interval, dbrmi and queuename before start, which runs only when the enable attribute is
 * true. The worker thread calls sendMsg, which asks JmsWorkItemData for unflagged rows, writes one
 * message each and then flags them, then sleeps interval milliseconds, until stop clears the
 * worker handle.
 */
package com.garridex.calnero.message.workitemnotif;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Context;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.connector.PersistenceManager;

import java.util.Properties;

/**
 * When a new workitem belongs to a user this component will send a new workitem message via jms service.
 *
 * 发送workItem通知给用户
 */
public class WorkItemMessageNotif extends AbstractComponent implements Runnable {

    private int interval;
    private String dbrmi;
    private String queueName;

    public void contextualize(Context context)
            throws ComponentException {
        // A missing manager is recorded and thrown as ComponentException_0001, so the component
        // can't be set up without it.
        persistenceManager =
                (PersistenceManager)context.getComponent(
                "PersistenceManager");
        if (persistenceManager == null) {
            ComponentException oe = new ComponentException();
            oe.setExceptionID("ComponentException_0001");
            ExceptionManagement.getInstance().saveToExpXML(oe);
            throw oe;
        }
        super.contextualize(context);
    }

    private PersistenceManager persistenceManager = null;
    /**
     * Static, so it is shared by all instances of this class.
     */
    public static boolean started = false;
    private volatile Thread worker = null;

    //启动服务
    public void start()
            throws ComponentException {
        if (started) return;
        getLogger().debug("start:" + getClass().getName());
        // Without an earlier config call start returns and leaves started false.
        if (wnconfig == null) {
            return;
        }
        boolean canStart = wnconfig.getAttributeAsBoolean("enable", false);
        if (canStart == true) {
            super.start();
            worker = new Thread(this, "WorkItemMessageNotif");
            worker.start();
            started = true;
            getLogger().info(I18NTools.getString("com.garridex.calnero.message.workitemnotif", "I18N.0")+"JMS"+I18NTools.getString("com.garridex.calnero.message.workitemnotif", "I18N.1"));
        }
    }

    //停止服务
    public void stop()
            throws ComponentException {
        if (!started) return;
        started = false;
        getLogger().debug("stop:" + getClass().getName());
        worker = null;
        super.stop();
        getLogger().info(I18NTools.getString("com.garridex.calnero.message.workitemnotif", "I18N.2")+"JMS"+I18NTools.getString("com.garridex.calnero.message.workitemnotif", "I18N.1"));
    }

    public void run() {
        // The worker check comes after the sleep, so stop takes effect after the current pass and
        // sleep end.
        while (true) {
            try {
                sendMsg();
                Thread.sleep(interval);
            } catch (Exception e) {
                getLogger().error(e.toString());
            }
            // Ends after stop, or when a restart has started a newer thread.
            if (worker != Thread.currentThread()) {
                break;
            }

        }
    }

    private void sendMsg() {
        JmsWorkItemData wd = new JmsWorkItemData();
        wd.setDbrmi(dbrmi);
        String[][] workitemData = wd.getData();
        getLogger().debug("WorkItemMessageNotif.sendMsg()...");
        // Null means the query failed; an empty array goes on, sends nothing and flags nothing.
        if (workitemData == null)  {
            getLogger().debug("WorkItemMessageNotif.sendMsg():no workitem.");
            return;
        }else
        if (persistenceManager == null) {
            return;
        }
        try {
        for(int i=0;i<workitemData.length;i++)
            {
                Properties p = new Properties();
                p.put("owner",workitemData[i][1]);
                // The message name joins participant, work item id and process instance id with no
                // separator, e.g. "u1" + "42" + "7" gives "u1427".
                String fname = workitemData[i][1]+workitemData[i][0]+workitemData[i][2];
                // The XML declaration reports the JVM's file.encoding, defaulting to UTF-8 when
                // that property is unset.
                String en = System.getProperty("file.encoding","UTF-8");
     String msg ="<?xml version=\"1.0\" encoding=\""+en+"\"?>\n" +
                "<calnero_message>\n" +
                "    <header>\n" +
                "        <transport type=\"JMSQueue\">"+queueName+"</transport>\n" +
                "    </header>\n" +
                "    <content type=\"Reply\">\n" +
                 "        <workitemid>"+escapeXml(workitemData[i][0]) + "</workitemid>\n" +
                "        <processinsid>" + escapeXml(workitemData[i][2]) + "</processinsid>\n" +
                "        <participant>" + escapeXml(workitemData[i][1]) + "</participant>\n" +
                "        <process_ins_name>" + escapeXml(workitemData[i][3]) + "</process_ins_name>\n" +
                "        <activity_ins_name>" + escapeXml(workitemData[i][4]) + "</activity_ins_name>\n" +
                "    </content>\n" +
                "</calnero_message>";
                 // The owner property carries the participant for the stored message.
                 persistenceManager.saveReturnMessage(fname,msg,p);
                 getLogger().debug("new workitem notif:owner="+workitemData[i][1]);
              }
        } catch (Exception e) {
            // A failure stops the loop, yet every fetched row is still flagged below, including
            // rows after the failing one.
            e.printStackTrace();
        }

        if (workitemData != null) {
            wd.modifyFlag(workitemData);
        }
    }

    private static String escapeXml(String s) {
        if (s == null) return null;
        // "&" is replaced first so the entities added afterwards are not escaped again, e.g.
        // "a<b&c" becomes "a&lt;b&amp;c".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Configuration wnconfig = null;
    
    public void config(Configuration config)
            throws ComponentException {
        this.wnconfig = config;
        try {
            // The interval is parsed as milliseconds for Thread.sleep; a bad value is recorded and
            // rethrown as ComponentException_0001 before super.config runs.
            interval = Integer.parseInt(config.getAttribute("interval"));
            dbrmi = config.getAttribute("dbrmi");
            queueName = config.getAttribute("queuename");

        } catch (Exception e) {
            ComponentException oe = new ComponentException();
            oe.setExceptionID("ComponentException_0001");
            oe.setRootCause(e);
            ExceptionManagement.getInstance().saveToExpXML(oe);
            throw oe;
        }
        super.config(config);
    }
    

}
