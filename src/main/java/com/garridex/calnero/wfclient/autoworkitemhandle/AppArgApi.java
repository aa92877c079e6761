/*
 * Loads the application arguments of one work item from table t_form_app_args through ConnectDB
 * and hands them back as a row array. It also supplies a fixed list of column names that callers
 * use to find a column's position. returnAppArgs runs the query anew on every call.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB;

public class AppArgApi {
    
    /**
     * Rows of the last successful query; they stay as before (null at first) when a query fails.
     */
    private Object[][] appArg=null;

    String autoWorkItemID;
    String appID;

    String[] argTableHead=null;
    
    public AppArgApi(String autoWorkItemID,String appID){
        this.autoWorkItemID=autoWorkItemID;
        this.appID=appID;
    }

    public void getDBAppArg(String workitemID,String app_id){
        String[] tableName={"t_form_app_args"};
        String sqlStr="select workitem_id,app_id,arg_id,arg_name,arg_value,type_def "+
                            "from t_form_app_args where (workitem_id="+
                             workitemID + " and app_id=" + appID+") order by arg_id ";
        ConnectDB conn=new ConnectDB(sqlStr,tableName);
        try{
            boolean flag=conn.query();
            //If operate is success;
            if(true==flag)
                appArg = conn.getObject();
            else
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.0")+"form"+
                            I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.1"));
        }catch(Exception e1){
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.0")+"form"+
            I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.2")+e1.getMessage());
        }
    }
   
    public String[] returnArgTableHead(){
        // arg_name and arg_value sit at indexes 3 and 4 here, matching their place in the select
        // list above.
        String[] argTableHead ={"workitem_id","arg_id","app_id","arg_name","arg_value","type_def"};
        this.argTableHead = argTableHead;
        return argTableHead;
    }
    
    public Object[][] returnAppArgs(){
        this.getDBAppArg(autoWorkItemID,appID);
        return appArg;
    }
}
