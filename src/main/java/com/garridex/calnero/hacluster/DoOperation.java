/*
 * Runs one cluster operation on its own thread so the caller does not block: start, stop,
 * switchover or shutdown of an HACluster, chosen by the type code given at construction. Start,
 * stop and shutdown set the cluster's start type to 1 before the call and back to 0 after it.
 * Switchover does the same on the cluster's ProcessMonitor. Failures are only logged, except that
 * a failed switchover puts the cluster and this node into the ALIVING signal state.
 */
package com.garridex.calnero.hacluster;

import java.util.Locale;

import org.apache.log4j.Category;

/**
 * 启动的异步操作
 */
class DoOperation extends java.lang.Thread
{
    int type;//==0 启动； ==1 关闭； ==2 切换； ==3 shutdown
    HACluster hacluster = null;

    /**
     * Static, so every construction replaces the one message manager that all instances share;
     * here it is read only for the unknown-type message.
     */
    public static StringManager Strm = null;

    private Category Logger = Category.getInstance(this.getClass().getName());

    DoOperation(int type, HACluster hacluster) {
        Locale locale = Locale.getDefault();
        Strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);
        this.type = type;
        this.hacluster = hacluster;
    }

    public void run() {
        if (type == 0) {
            try {
                hacluster.setstarttype(1);
                hacluster.startCluster();
                hacluster.setstarttype(0);
            }
            catch (HAClusterMBeanException e) {
                Logger.error(Tool.getExceptionInfo(e));
            }
            return;
        } else if (type == 1) {
            try {
                hacluster.setstarttype(1);
                hacluster.stopCluster();
                hacluster.setstarttype(0);
            }
            catch (HAClusterMBeanException e) {
                Logger.error(Tool.getExceptionInfo(e));

            }
            return;
        } else if (type == 2) {
            try {
                ProcessMonitor processm = hacluster.getProcessMonitor();
                processm.setstarttype(1);
                processm.switchover();
                processm.setstarttype(0);
            }catch (Exception e) {
                Logger.error(Tool.getExceptionInfo(e));
                if (hacluster.getClusterState() != HAConstant.STATE_SIGNAL_ALIVING) {
                    hacluster.setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
                    try {
                        if (hacluster.getNodeNo() == 1) {
                            hacluster.setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
                        } else {
                            hacluster.setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
                        }
                    }
                    catch (HAClusterMBeanException ex) {
                        Logger.error(Tool.getExceptionInfo(ex));
                    }
                }
            }
            return;
        } else if (type == 3) {
            try {
                hacluster.setstarttype(1);
                hacluster.shutdown();
                hacluster.setstarttype(0);
            }
            catch (HAClusterMBeanException e) {
                Logger.error(Tool.getExceptionInfo(e));
            }
            return;
        } else
        {
            Logger.error(Strm.getString("HACluster.DoOperation_no_such_type"));
            return;
        }
    }
}
