/*
 * A minimal AppFather implementation: doing logs a line, prints a fixed text banner to standard
 * output, and then marks the app finished, which ifAppFinished reports.
 */
package com.garridex.calnero.distribute;

import com.garridex.calnero.wfclient.autoworkitemhandle.AppFather;

import org.apache.log4j.Logger;

/**
 * 测试App
 */
public class TestApp
    implements AppFather {

    /**
     * Starts false and becomes true only at the end of doing, so ifAppFinished returns true only
     * after the banner has been printed.
     */
    private boolean finished = false;
    /**
     * 返回App是否执行完成
     * @return 如果App执行完成，返回true，否则返回false
     */
    public boolean ifAppFinished() {
        return finished;
    }
        public Logger getLogger() {
            // A log4j logger keyed on TestApp is fetched on every call.
            return Logger.getLogger(TestApp.class);
        }

    /**
     * App执行方法，执行结束后设置App状态为已经完成
     */
    public void doing(String[] args) {
        this.getLogger().info("Invoking Test App ");
        printGraphics();
        this.finished = true;
    }

    public void printGraphics() {
        System.out.println("***************************************************************************");
        System.out.println("*                  SynchroFLOW工作流管理系统                              *");
        System.out.println("*                                                                      *");
        System.out.println("*  example:自动活动应用程序 --执行成功                                      *");
        System.out.println("*                                                                      *");
        System.out.println("*                              示例开发团队                     *");
        System.out.println("***************************************************************************");
    }

}
