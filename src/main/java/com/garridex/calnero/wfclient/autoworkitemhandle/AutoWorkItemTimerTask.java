/*
 * On each timer tick, fetches the pending auto work items, asks the enactment service through
 * ProcessMonitor to start each one, then runs every item's application. run calls
 * keepAutoWorkItemList, which loads the rows and column names via GetAutoWorkItem into
 * autoWorkItem and tableHead, requests a remote start for each row and queues the workitem ids.
 * run then drains that queue, reads app_id, m_id and process_def_id from the cached rows, asks
 * Application for the path and type, and hands them to AppFactory. All column lookups go through
 * tableHead, so getAutoWorkItem must have run first.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.TimerTask;

public class AutoWorkItemTimerTask extends TimerTask{
    /**
     * Holds the workitem ids still to run in this tick. keepAutoWorkItemList replaces it, so the
     * list passed to the constructor only lasts until the first run.
     */
    protected LinkedList autoWorkItemList;
    private Object[][] autoWorkItem;
    private String[] tableHead;
    private String workitemID;
    protected  String appID;
    protected  String appType;
    protected  String appPath;
    
    private String modelID;
    private String processID;

    public AutoWorkItemTimerTask(LinkedList autoWorkItemList){
        this.autoWorkItemList=autoWorkItemList;
    }

    /**
     * Returns false and leaves the previous rows in place when returnAutoWorkItem throws. On
     * success, both the rows and their column names are copied from the GetAutoWorkItem instance.
     */
    protected boolean getAutoWorkItem(){
        GetAutoWorkItem autoWorkItem=new GetAutoWorkItem();
        if(autoWorkItem!=null){
            try{
            autoWorkItem.returnAutoWorkItem();
            this.autoWorkItem=autoWorkItem.autoWorkItemArray;
            this.tableHead=autoWorkItem.tableHead;
            
            return true;
            }catch(Exception e1){
                String err2=e1.toString();
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.17")+err2);
                return false;
            }
         }else{
            System.out.println("GetAutoWorkItem"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.18"));
            return false;
        }
    }
    
    //Read the enactment API from the Wfclient config.
    public String readEnactmentAPI(){
        // An empty string is returned if reading the configuration throws.
        String enactmentAPI = "";
        try {
            new ReadServletConfig();
            enactmentAPI = (new ReadServletConfig()).getProperty("Wfclient", "EnactmentAPI");
        } catch (Exception e) {
        }
        
        return enactmentAPI;
    }
    
    
    public void doRemoteIntefaceStartAutoWorkItem(int workitemID){
        
        String enactmentAPI=readEnactmentAPI();
        
        try {
            // Resolves the ProcessMonitor from the configured address; a null monitor is logged
            // and the item is not started.
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
            if (pm == null) {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.19"));
                return;
            }
            pm.startAutoWorkItem(workitemID);
            
        } catch (RemoteException e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.20")+e.toString());
        } catch (OperateException e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.21")+e.toString());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public void putGetOutSign(Object[][] autoWorkItemArray){
        int i ;
        for(i=0;i<autoWorkItemArray.length;i++){
            int workitem_ID=0;
            try{
                // If the id is not an integer, the message is logged and workitem_ID keeps 0,
                // which is still passed on below.
                workitem_ID=Integer.parseInt(autoWorkItemArray[i][locateWhichCol("workitem_id")].toString());
            }catch(NumberFormatException w){
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.22")+"workitem_ID="+autoWorkItemArray[i][locateWhichCol("workitem_id")].toString());
            }
            doRemoteIntefaceStartAutoWorkItem(workitem_ID);
        }
    }

    private String getAppPath(String modelID,String processID,String appID){
        
        String appPath="";
        // Any exception is logged and "" is returned; Application itself gives null when its table
        // cannot be read.
        try{
            Application app=new Application(modelID,processID,appID);
            appPath=app.getAppPath(modelID,processID,appID);
        }catch(Exception e3){
            String err3=e3.toString();
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.23")+err3);
        }
        
        return appPath;
    }

    public String getAppType(String modelID,String processID,String appID){
        String appType="";
        // As in getAppPath, exceptions give "". A null from Application is passed through, which
        // makes AppFactory's trim throw.
        try{
            Application app=new Application(modelID,processID,appID);
            appType=app.getAppType(modelID,processID,appID);
        }catch(Exception e2){
            String err2=e2.toString();
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.24")+err2);
        }
        return appType;
    }


    protected void startAppFactoryDo(String workitemID,String appPath,String appType,String appID){
        try{
            AppFactory appFac=new AppFactory(workitemID,appPath,appType,appID);
            //the engine runs java, exe and timer applications itself and makes work items of the others (html: HtmlAppStart); a type without a handler fails here.
            if(appFac!=null){
            AppHandle appDo=appFac.handleAutoWorkItem();
            appDo.doApp();
            }
            else{
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.25")+"API"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.26"));
            }
        }catch(Exception e5){
            // Any failure, including a null handler or a null type, is logged with appPath and a
            // stack trace, so one bad item does not stop the loop in run.
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.27")+appPath+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.26"));
           e5.printStackTrace();
        }
    }

    protected void keepAutoWorkItemList(){
        // The new list replaces autoWorkItemList only when rows were fetched. Otherwise the field
        // becomes null and run queues nothing.
        LinkedList xx=new LinkedList();
        boolean flag=this.getAutoWorkItem();
        if(flag==true){
            if(autoWorkItem!=null&&autoWorkItem.length>0){
                // Remote start is requested for all rows before any ids are queued, so every item
                // is started on the engine before its application runs here.
                putGetOutSign(autoWorkItem);
                for(int j=0;j<autoWorkItem.length;j++){
                    locateWhichCol("workitem_id");
                    xx.addLast(autoWorkItem[j][locateWhichCol("workitem_id")].toString());
                }
                autoWorkItemList=xx;
            }else{
                autoWorkItemList=null;
            }
        }else{
            autoWorkItemList=null;
        }
        this.autoWorkItemList=autoWorkItemList;
    }

    /**
     * Treats a null list the same as an empty one, which ends run's loop.
     */
    private boolean ifListNull(LinkedList autoWorkItemList){
        boolean isNull=false;
        if(autoWorkItemList!=null){
            if(autoWorkItemList.size()==0){
                isNull=true;
            }else if(autoWorkItemList.size()>0){
                isNull=false;
            }
        }else{
            isNull=true;
        }
        return isNull;
    }

    /**
     * synchronized keeps two calls on this task from running at once.
     */
    public synchronized void run(){
        keepAutoWorkItemList();
        //take each queued auto work item and run its application through AppFactory.
        while(!ifListNull(autoWorkItemList)){
            // Ids are taken from the front, so items run in the order GetAutoWorkItem returned
            // them.
            String workitem_id=autoWorkItemList.removeFirst().toString();
            String appID=getFromWorkItemID(workitem_id,autoWorkItem,"app_id");
            String modelID=getFromWorkItemID(workitem_id,autoWorkItem,"m_id");
            String processID=getFromWorkItemID(workitem_id,autoWorkItem,"process_def_id");

            //get the value from AppList by given the appID ModleID processID 

            String appPath=getAppPath(modelID,processID,appID);
            String appType=getAppType(modelID,processID,appID);

            startAppFactoryDo(workitem_id,appPath,appType,appID);
        }
    }
    
    /**
     * Returns the named column of the first row whose workitem_id matches ignoring case, or ""
     * when no row matches. A null cell makes toString throw.
     */
    private String getFromWorkItemID(String workitem_id,Object[][] autoWorkItem,String colName){
        String getNeedValue="";
        for(int i=0;i<autoWorkItem.length;i++){
            if(autoWorkItem[i][locateWhichCol("workitem_id")].toString().equalsIgnoreCase(workitem_id)){
                getNeedValue=autoWorkItem[i][locateWhichCol(colName)].toString();
                return getNeedValue;
            }
        }
        return getNeedValue;
    }
    
    /**
     * Same lookup as in Application, but over the column names GetAutoWorkItem supplied, so the
     * positions follow that query's result.
     */
    public int locateWhichCol(String colName){
        int i = 0;
        if(this.tableHead!=null){
            for(i=0;i<this.tableHead.length;i++){
                if(this.tableHead[i].equalsIgnoreCase(colName))
                    return i;
            }
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.3")+colName+
                    I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.4"));
            return -1;
        }else{
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.5"));
            return -1;
        }
    }
}
