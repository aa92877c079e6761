/*
 * Starts or stops an in-process server on its own thread rather than through an external script.
 * "dbrmi" goes through RmiServer or RmiServerCommand, and "flowserver" through Server or
 * ServerCommand. It uses the same retry budget as ExecThread: an OperateException on start spends
 * one retry and the call is tried again at once. When the budget reaches 0, the ProcessMonitor
 * switches over and the cluster and this node are marked ALIVING. A successful call ends the
 * thread after one pass.
 */
package com.garridex.calnero.hacluster;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.server.ServerCommand;
import com.garridex.calnero.util.dbrmi.RmiServer;
import com.garridex.calnero.util.dbrmi.RmiServerCommand;

import java.util.Locale;

import org.apache.log4j.Category;

//待监控的进程
public class FlowExecThread extends Thread{
    private boolean errorflag = false;//脚本启动发现异常时设置true
    private int execvalue;
    //如果发现StartupFlag时改变为true，脚本结束后监控的主线程变为true
    private boolean flag = false;
    private ProcessMonitor processm;
    private HACluster hacluster;
    private int Retrytimes;
    private Category logger = Category.getInstance(this.getClass().getName());
    int Startflag = 0;
    public static StringManager strm = null;
    String name = "dbrmi";

    /**
     * 构造函数
     * @param processm 监控进程
     * @param Startflag == 0 启动进程；==1关闭进程
     * @param hacluster HACluster实例
     * @param name "dbrmi" 或 "flowserver"
     */
    public FlowExecThread(ProcessMonitor processm, int Startflag,
                          HACluster hacluster ,String name) {
        Locale locale = Locale.getDefault();
        strm = StringManager.getManager("com.garridex.calnero.hacluster",locale);
        this.processm = processm;
        // Budget read once from the monitor; each caught start failure takes one retry.
        Retrytimes = processm.getRetryTimes();
        this.Startflag = Startflag;
        this.hacluster = hacluster;
        this.name = name;
    }

    public boolean getflag() {
        return this.flag;
    }

    public boolean geterrorflag() {
        return this.errorflag;
    }

    public void run() {
        while (true) {
            try {
                if (Startflag == 0) { //start flow server
                    if (name == "dbrmi") {
                        logger.debug("start dbrmi");
                        RmiServer.main(null);
                    } else if (name == "flowserver") {
                        logger.debug("start flowserver");
                        new Server();
                    }else{
                        // A name that matches neither branch ends the thread at once and leaves
                        // both flags false.
                        return;
                    }
                } else {//Stop flow server
                    if (name == "dbrmi") {
                        logger.debug("shutdown dbrmi");
                        RmiServerCommand.main(null);
                    } else if (name == "flowserver") {
                        logger.debug("shutdown flowserver");
                        ServerCommand.runCommand("stop");
                    }else{
                        return;
                    }
                }
                errorflag = false;
            } catch (OperateException ex) {
                logger.error(Tool.getExceptionInfo(ex));
                flag = true;
                errorflag = true;
                if (Startflag == 1) { //stop 失败则退出
                    break;
                }
                //当初次启动时进程不存在抛出异常,如果重试次数到,做切换后这个线程退出
                Retrytimes--;
                // When the budget reaches 0 and switchover throws, the thread ends. Otherwise the
                // cluster and this node's state slot (node 1 or 2) are set to ALIVING, unless the
                // cluster already is.
                if (Retrytimes == 0) {
                    try {
                        processm.switchover();
                    } catch (com.garridex.calnero.hacluster.ProcessMonitorException pe) {
                        break;
                    } catch (Exception e) {
                        logger.error(Tool.getExceptionInfo(e));
                        break;
                    }
                    if (hacluster.getClusterState() !=
                        HAConstant.STATE_SIGNAL_ALIVING) {
                        hacluster.setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
                        try {
                            if (hacluster.getNodeNo() == 1) {
                                hacluster.setNode1State(HAConstant.
                                        STATE_SIGNAL_ALIVING);
                            }
                            else {
                                hacluster.setNode2State(HAConstant.
                                        STATE_SIGNAL_ALIVING);
                            }
                        }
                        catch (HAClusterMBeanException e) {
                            logger.error(Tool.getExceptionInfo(e));
                        }
                    }
                    break;
                }
            }
            // errorflag is set here only by a start failure that still has retries left, so the
            // call is retried with no delay; any other outcome leaves the loop.
            if (errorflag) {
                continue;
            }
            break;
        } // loop end
    }
}
