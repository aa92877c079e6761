/*
 * Background watchdog that runs a configurable set of checks and asks the ProcessMonitor to switch
 * servers when one of them reports a failure. The check classes are named in the monitor's
 * exception standard and are built once in the constructor. After a five-second start delay they
 * are polled in list order, with a pause of CLUSTER_CHECK_EXCEPTION_TIME between passes.
 */
package com.garridex.calnero.hacluster;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * 本地Exception检查
 */
public class ExceptionCheck extends Thread{
    private ProcessMonitor pm;
    private ArrayList exceptionInfo = new ArrayList();
    /**
     * Public stop flag that ends the poll loop after its current pass; it is set only after
     * switchServer returns normally.
     */
    public boolean bSwithch = false;
    private static Category Logger = Category.getInstance(ExceptionCheck.class.getName());

    public ExceptionCheck(ProcessMonitor pm){
        this.pm = pm;
        String exception = pm.getExceptionStandard();
        //使用","截取字符串
        String[] exce = exception.split(",");
        // Blank entries are skipped, and a class that fails to load, instantiate or cast is
        // printed and left out, so "a.B, ,c.D" gives two checks when both classes load.
        for(int i=0; i< exce.length; i++){
            try{
                if (!exce[i].trim().equals("")){
                    ExceptionInf exceptionInf = (ExceptionInf) (Class.forName(exce[i].trim()).newInstance());
                    exceptionInfo.add(exceptionInf);
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void run(){
        Logger.info("Check exception start");
        try {
            //先等5s再检查
            Thread.sleep(5000);
        } catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // The flag is read only between passes, so checks after a failing one in the same pass
        // still run. If switchServer throws, the flag stays false and the next pass checks again.
        while(bSwithch != true){
            for(int i=0; i< exceptionInfo.size(); i++) {
                ExceptionInf exceptionInf = (ExceptionInf) exceptionInfo.get(i);
                try {
                    if (exceptionInf.isInvalid()) {
                        Logger.error("exception from " + exceptionInf.getName());
                        //invalid == true then switch server
                        pm.switchServer();
                        bSwithch = true;
                    }
                }
                catch (HAClusterMBeanException ex) {
                    ex.printStackTrace();
                }
                catch (MBeanConfigException ex) {
                    ex.printStackTrace();
                }catch (ProcessMonitorException ex){
                    Logger.error("hacluster not start");
                }
                catch (ReadConfigException e) {
                    e.printStackTrace();
                }
            }

            try {
                Thread.sleep(HAConstant.CLUSTER_CHECK_EXCEPTION_TIME);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }

        }
    }


}
