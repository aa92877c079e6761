/*
 * Turns an application's stored arguments into the form its launcher needs and builds that
 * launcher. handleAutoWorkItem picks the launcher by type. Each create method reruns the AppArgApi
 * query, ignoring the array it is passed. It finds the arg_name and arg_value positions through
 * locateWhichCol, which asks a fresh AppArgApi for the fixed column list on each call.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

public class AppFactory {
    protected  String appType;
    protected  String appID;
    protected  String appPath;
    private String autoWorkItemID;
    public String workitemID;
    private String argStr;
    private Object[][] appArgs;
    private String[] argTableHead;
    
    public AppFactory(String workitemID,String appPath,String appType,String appID){
        this.workitemID=workitemID;
        this.appPath=appPath;
        this.appType=appType;
        this.appID=appID;
    }


    public Object[][] getAppArg(){
        AppArgApi appArgApi =new AppArgApi(workitemID,appID);
        
        return appArgApi.returnAppArgs();
    }


    public String[] getArgTableHead(){
        AppArgApi appArgApi =new AppArgApi(workitemID,appID);
        return appArgApi.returnArgTableHead();
    }


    /**
     * Joins the non-null arg_value cells, each preceded by a space, after a leading space. For
     * example, values "a", null, "b" give "  a b", and no rows give " ".
     */
    public String createExeAppArgStr(Object[][] appArgs){
        String exeArgStr=" ";
        appArgs=getAppArg();
        if(appArgs!=null){
            for(int i=0;i<appArgs.length;i++){
                if(appArgs[i][locateWhichCol("arg_value")]!=null)
                    exeArgStr+=" "+appArgs[i][locateWhichCol("arg_value")].toString();
            }
        }
        if(exeArgStr==null)
            exeArgStr=" ";
        return exeArgStr;
    }
    
    /**
     * Returns the index of the name in the fixed head, matched ignoring case, or -1 after logging
     * when the name is absent.
     */
    public int locateWhichCol(String colName){
        int i = 0;
        argTableHead=getArgTableHead();
        if(argTableHead!=null){
            for(i=0;i<argTableHead.length;i++){
                if(argTableHead[i].equalsIgnoreCase(colName))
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

    /**
     * One entry per row in arg_id order, and a null value stays null. When the query yields no
     * array the result is null.
     */
    public String[] createJavaAppArgStr(Object[][] appArgs){
        String[] javaArgStr=null;
        appArgs=getAppArg();
        if(appArgs!=null){
            javaArgStr=new String[appArgs.length];
            for(int i=0;i<appArgs.length;i++){
                Object argValue=appArgs[i][locateWhichCol("arg_value")];
                javaArgStr[i]=argValue!=null?argValue.toString():null;
            }
        }
        
        return javaArgStr;
    }


    /**
     * Builds a query string: rows (a,1) and (b,2) give "?a=1&b=2", with no '&' after the last
     * pair. An empty array gives "?" and a failed query gives " ".
     */
    public String createHtmlArgStr(Object[][] appArgs){
        String htmlArgStr=null;
        appArgs=getAppArg();
        if(appArgs!=null){
            htmlArgStr="?";
            for(int i=0;i<appArgs.length;i++){
                if(i!=appArgs.length-1)
                    htmlArgStr=htmlArgStr+appArgs[i][locateWhichCol("arg_name")]+"="+appArgs[i][locateWhichCol("arg_value")]+"&";
                else
                    htmlArgStr=htmlArgStr+appArgs[i][locateWhichCol("arg_name")]+"="+appArgs[i][locateWhichCol("arg_value")];
            }   
        }
            if(htmlArgStr==null)
                htmlArgStr=" ";
        return htmlArgStr;
    }


    public AppHandle handleAutoWorkItem(){
        // appType is trimmed and compared ignoring case, so " EXE" selects the exe launcher. A
        // null appType makes trim throw.
        appType=appType.trim();

        if(appType.equalsIgnoreCase("exe")){
            return new ExeAppAutoWorkItem(workitemID,appPath,createExeAppArgStr(appArgs));
        }else if(appType.equalsIgnoreCase("java")||appType.equalsIgnoreCase("timer")){
            return new JavaAppAutoWorkItem(workitemID,appPath,createJavaAppArgStr(appArgs));
        }else if(appType.equalsIgnoreCase("html")){
            return new HtmlAppStart(workitemID,appPath,createHtmlArgStr(appArgs));
        }else{
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.6")+appType
                    +I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.7"));
            // Callers get null here for any type other than exe, java, timer or html.
            return null;
        }
    }
}
