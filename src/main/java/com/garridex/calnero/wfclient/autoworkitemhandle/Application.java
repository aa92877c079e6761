/*
 * Looks up an application's path (app_url) or type (app_type) by model, process and application
 * id. Each lookup reads the whole t_application_ins table through getAppList, sets tableHead to a
 * fixed column list, and scans every row. locateWhichCol depends on tableHead having been set
 * first; otherwise it returns -1.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB;

public class Application {

    private String appID;
    private String modelID;
    private String processID;
    private String appType;

    private String[] tableHead=null;

    private String appPath;
    private Object[][] appList;

    public Application(String modelID,String processID,String appID){
        this.appID=appID;
        this.modelID=modelID;
        this.processID=processID;
    }
    
    public Application(){
    }

    /**
     * Returns the app_url of the last row whose m_id, process_def_id and app_id match by string
     * equality. It gives "" when none match or the match has no app_url, and null when the table
     * could not be read.
     */
    public String getAppPath(String modelID,String processID,String appID){
        String appPath="";
        int i=0;
        appList=getAppList();
        // Must come before the locateWhichCol calls below. The positions assume select * returns
        // columns in the order of getTableHead.
        tableHead=getTableHead();
        if(appList!=null&&locateWhichCol("m_id")!=-1&&locateWhichCol("process_def_id")!=-1&&locateWhichCol("app_id")!=-1){
            for(i=0;i<appList.length;i++){
                // The loop has no break, so when several rows match, the later one decides the
                // result.
                if(appList[i][locateWhichCol("m_id")].toString().equals(modelID)&&
                   appList[i][locateWhichCol("process_def_id")].toString().equals(processID)&&
                   appList[i][locateWhichCol("app_id")].toString().equals(appID)){
                    Object temp=appList[i][locateWhichCol("app_url")];
                        if(temp==null)
                            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.8"));
                    else
                            appPath=temp.toString();
                }
            }
            return appPath;
        }
        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.9"));
        return null;
    }
    
    /**
     * Same scan as getAppPath but reads app_type. For example, matching rows with types "exe" then
     * "html" return "html".
     */
    public String getAppType(String modelID,String processID,String appID){
        String appType="";
        int i=0;
        appList=getAppList();
        tableHead=getTableHead();
        if(appList!=null&&locateWhichCol("m_id")!=-1&&locateWhichCol("process_def_id")!=-1&&locateWhichCol("app_id")!=-1){
            for(i=0;i<appList.length;i++){
                if(appList[i][locateWhichCol("m_id")].toString().equals(modelID)&&
                   appList[i][locateWhichCol("process_def_id")].toString().equals(processID)&&
                   appList[i][locateWhichCol("app_id")].toString().equals(appID)){
                    Object temp=appList[i][locateWhichCol("app_type")];
                        if(temp==null)
                            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.10"));
                    else
                            appType=temp.toString();
                }
            }
            return appType;
        }
        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.9"));
        return null;
    }
    
    public String []getTableHead(){
        String []tableHead={"app_id","m_id","process_def_id","app_name","app_url","app_type","function","description"};
        return tableHead;
    }

    public int locateWhichCol(String colName){
        int i = 0;
        // Until getAppPath or getAppType has run on this instance, tableHead is null and every
        // name gives -1.
        if(tableHead!=null){
            for(i=0;i<tableHead.length;i++){
                if(tableHead[i].equalsIgnoreCase(colName))
                    return i;
                }
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.3")+colName+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.4"));
            return -1;
        }else{
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.5"));
            return -1;
        }
        
    }


    /**
     * Runs select * on t_application_ins with no filter and returns every row, or null after
     * logging when the query reports failure.
     */
    public Object[][] getAppList(){
        String[] tableName={"t_application_ins"};
        String sqlStr="select * from t_application_ins";
          boolean flag=false;
        ConnectDB conn=new ConnectDB(sqlStr,tableName);
        flag=conn.query();
        if(flag)
            return conn.getObject();
        else
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.11")+".");
        return null;
    }
}
