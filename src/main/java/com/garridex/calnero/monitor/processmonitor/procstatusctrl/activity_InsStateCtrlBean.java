/*
 * Builds the HTML fragments of a paged page that lists rows of the activity_InsData table for one
 * selected process instance, and lets the user pick a row and submit an action on it. Request
 * parameters arrive through the setters. getDataList then fetches the process instance list from a
 * ProcessMonitor, resolves the current process instance and loads the matching rows from QueryList
 * into object. processInsListOut, sortTypeOut, tableOut and outTurnPage render from that shared
 * state and need that order: sortTypeOut fills state, tableOut opens the form that outTurnPage
 * closes, and outTurnPage clamps intPage.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;

public class activity_InsStateCtrlBean {
    private int rowNum=5; //每页显示的行数
    public int intPage =1; //用于判断当前所显页的序号
    public int intPageCount; //列表显示时候的总页数
    private String tableName="activity_InsData"; //需要显示的表名
    private String chinaFieldName[];//中文字段名
    private String engFieldName[];//英文字段名
    /**
     * Display labels from FieldFind.getStateChi, set only by sortTypeOut; tableOut indexes it with
     * the numeric value of column 6 minus one.
     */
    private String state[];
    /**
     * Row count of object, computed in getIntPageCount and shown by outTurnPage.
     */
    private int totalRowNum;
    /**
     * Requested sort column; it reaches the query only when knownSortField finds it among the
     * table's English field names.
     */
    private String sortType;
    private String modelId;
    private String processDefId;
    /**
     * Rows returned by QueryList for the current condition; null until a query succeeds, and kept
     * from the previous query when a later one fails.
     */
    private Object[][] object=null;
    public FieldFind theFieldFind;
    private String condition ; //过程不同的条件
    private String activity_InsId ;
    /**
     * One row per process instance: index 0 is the option text, index 1 the id used as option
     * value and as the processInsId fallback.
     */
    private String[][] processInsList ;
    private String processInsId ;
    private String titleBgColor;
    private String infoBgColor ;
    /**
     * Last error text; getDataList clears it and the other methods overwrite it, so only the
     * latest failure remains.
     */
    private String errorMessage;
    public String getErrorMessage()
    {
       return errorMessage;
    }

    public activity_InsStateCtrlBean() {
    }
    /**
    * 给出排序的依据
    */
    public void setSortType(String newsortType) {
    if (newsortType!=null) sortType = newsortType;
    }
    public void setActivity_InsId(String newActivity_InsId)
    {
        activity_InsId = newActivity_InsId;
    }
    public String getActivity_InsId()
    {
        return activity_InsId;
    }
    public String getProcessInsId()
    {
        return processInsId;
    }
    /**
     * A null id falls back to the id of the first listed process instance, so a request without a
     * selection uses the first one; with no list either, the id becomes null.
     */
    public void setProcessInsId(String newProcessInsId)
    {
        if(newProcessInsId!=null)
        {
            processInsId = newProcessInsId;
        }
        else if(processInsList!=null) processInsId = processInsList[0][1];
        else processInsId = null;
    }
    /**
     * Asks the ProcessMonitor named by the Monitor/EnactmentAPI setting for process instances
     * matching modelId and processDefId, and keeps columns 1 and 2 of each returned row. On an
     * exception it only sets errorMessage, and on an empty result it just returns, so
     * processInsList keeps whatever an earlier call stored.
     */
    private void getProcessInsList()
    {
        getModelId();
        getProcessDefId();
        Object[][] proInsList = null;
        try
        {
            // Ids that are not all digits become the text null: modelId "12a" gives
            // "modelId=null", so only digit strings reach the condition.
            String condition1 = "modelId="+(isNumeric(modelId) ? modelId : null);
            condition1 += " and processDefId="+(isNumeric(processDefId) ? processDefId : null);

            System.out.println(condition1 );
   String enactmentAPI = new ReadServletConfig().getProperty(
                  "Monitor",
        "EnactmentAPI"
   );

            ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);

            proInsList = p.getProcessInsList(condition1, null, null);

        } catch ( RemoteException e )
        {
            errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.2")+"!"+e;
}
catch (  ReadConfigException ex )
{
    errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.1")+"!"+ex;
}
            catch (OperateException ex) {
errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.2")+"!"+ex;
            }

            if ( proInsList==null || !(proInsList.length>0) )
        {
            return ;
}
        // Each returned row needs at least three non-null columns, since toString is called on
        // indexes 1 and 2.
        processInsList = new String[proInsList.length][2];
        for(int i=0;i<proInsList.length;i++)
        {
            processInsList[i][0] = proInsList[i][1].toString();
            processInsList[i][1] = proInsList[i][2].toString();
        }
    }

    /**
     * Filters the activity query by the chosen process instance, using the same digits-only rule
     * as getProcessInsList; it must run after setProcessInsId so the fallback id is used.
     */
    private void setCondition()
{
    condition = "processInsId="+(isNumeric(processInsId) ? processInsId : null);

}

    /**
     * Encodes a value for a query string; null becomes the literal text null. Every Java platform
     * must support UTF-8, so the catch branch is not expected to run.
     */
    private static String urlParam(String value)
    {
        if (value == null) return "null";
        try { return URLEncoder.encode(value, "UTF-8"); }
        catch (UnsupportedEncodingException e) { return ""; }
    }

    /**
     * True only for a non-empty string of ASCII digits 0 to 9: "42" passes, while "-42", " 42" and
     * "" fail. The length is not limited.
     */
    private static boolean isNumeric(String value)
    {
        if (value == null || value.length() == 0) return false;
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    /**
     * Returns sortType only when it exactly matches one of FieldFind's English field names for the
     * table, otherwise null. The sort passed to QueryList is therefore always a listed column or
     * null.
     */
    private String knownSortField()
    {
        if (sortType == null) return null;
        String[] fields = new FieldFind().getEngFieldName(tableName);
        if (fields == null) return null;
        for (int i = 0; i < fields.length; i++)
        {
            if (sortType.equals(fields[i])) return sortType;
        }
        return null;
    }

    /**
     * Non-numeric text throws NumberFormatException, and null keeps the current size. rowNum must
     * stay positive, because getIntPageCount divides by it and tableOut uses it as the page size.
     */
    public void setrowNum(String newValue){
    if (newValue!=null) rowNum = Integer.parseInt(newValue);
    }
    public String getrowNum(){
        return Integer.toString(rowNum );
    }
    /**
     * Fetches the process instance list again on each call and renders it as a select named
     * processInsId whose change runs the page's selectionMade script. Option values are ids and
     * labels are names; the option equal to processInsId is marked selected. With no list the
     * result is an empty string.
     */
    public String processInsListOut()
    {
        String proInsList = "";
        //取得processInsList信息
        getProcessInsList();

        if(processInsList ==null) return proInsList;

        proInsList = "<p align=\"left\"><font color=\"1D429B\">&nbsp;&nbsp;&nbsp;&nbsp;"+
                                    I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.5")+
                                "</font>" +
                "<select name=\"processInsId\" onChange=selectionMade()>";
                for(int i=0;i<processInsList.length;i++){
        proInsList+="<option value=\"";
                proInsList+=processInsList[i][1];
        proInsList+="\"";
        if(processInsId !=null
        && processInsId .equals(processInsList[i][1]))
        {
        proInsList+=" selected ";
        }
        proInsList+=">";
                proInsList+=processInsList[i][0];
        proInsList+="</option>";
        }

            proInsList+="</select></p>";
        return proInsList;
    }
    public String sortTypeOut(){

    // Reloads the rows so that the sort form appears only when the current query returns any.
    getDataList();
        if(object != null && object.length > 0)
        {
    theFieldFind = new FieldFind();
    chinaFieldName = theFieldFind.getChinaFieldName(tableName);
    engFieldName = theFieldFind.getEngFieldName(tableName);
    // state is set only here, so sortTypeOut must run before tableOut for column 6 to render.
    state = theFieldFind.getStateChi();
    getSortType();
            String sort="";
        sort = "<table width=650 border=0 cellspacing=0 cellpadding=0 height=\"45\" align=\"center\">";
sort+="<tbody>";
            sort+="<tr>";
            sort+="<td align=\"center\" colspan=\"2\" height=\"18\">";
            sort+="<hr>";
            sort+="</td>";
            sort+="</tr>";
            sort+="<tr>";
            sort+="<td align=\"left\" height=\"27\"><font color=\"1D429B\">"+
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.6")+
                            "</font><select name='sortType'>";
            // Options start at index 2, which leaves the first two columns out of the sort
            // choices. engFieldName is read with the Chinese array's length, so both arrays need
            // the same length.
            for(int I=2;I<chinaFieldName.length;I++){
            sort+="<option value=";
            sort+=engFieldName[I];
            if(this.sortType!=null && this.sortType!="" && this.sortType.equals(engFieldName[I])){
                sort+=" selected";
        }
        sort+=">"+chinaFieldName[I]+"</option>";
    }
    sort+="</select>";
            sort+="</td>";
            sort+="<td align=\"center\" height=\"27\">";
            sort+="<p align=\"right\"><span style=\"font-size: 9pt\"><font color=\"1D429B\">";
        // The rowNum text box posts the page size back, and setrowNum parses it on the next
        // request.
        sort+=I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.7")+
                        "<input type=\"text\" name='rowNum' size='2'  value='"+this.rowNum+"'>"+
                                    I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.8")+
                "</font>";
        sort+="<input type=\"Submit\" value=\""+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.9")+"\" name='Submit'></span><font color=\"#000099\">&nbsp;&nbsp;</font></p>";
            sort+="</td>";
            sort+="</tr>";
            sort+="</tbody>";
sort+="</table>";

    return sort;

        }
        else return "";

    }
    /**
     * Renders the current page of object as a radio-button table inside a form that posts to
     * change_activityInsState.jsp, with modelId and processDefId in the query string. It runs no
     * query of its own; it uses the rows left by the last getDataList. The form it opens is closed
     * by outTurnPage.
     */
    public String tableOut()
{

        theFieldFind = new FieldFind();
        chinaFieldName = theFieldFind.getChinaFieldName(tableName);
        engFieldName = theFieldFind.getEngFieldName(tableName);

        String table="";
// First row index of the page: intPage 3 with rowNum 5 gives 10, so rows 10 to 14 are shown, or
// fewer when object ends sooner.
int StartRowNum = (this.intPage-1)*rowNum ;
if(object != null && object.length > 0)
{
    table= "<form method=\"post\"  action=\"change_activityInsState.jsp?modelId=";
    table+=urlParam(this.modelId);
    table+="&processDefId=";
    table+=urlParam(this.processDefId);
    table+="\">";
    table+="<table border=0 align=\"center\">";
    table+="<tbody>";
        table+="<tr>";
            table+="<td>";
            table+="<table border=0 cellpadding=0 cellspacing=4 align=\"center\" height=\"146\" nowrap>";
            table+="<tbody>";
                table+="<tr bgcolor=";
                    table+=this.titleBgColor;
                table+=">";

                for(int i=0;i<chinaFieldName.length;i++)
                {
            table+="<td align='center' height='12'>"+chinaFieldName[i]+"</td>";
                                }
                table+="</tr>";

                // The first row rendered on the page is always checked; later rows are checked
                // only when activity_InsId equals their column 2.
                int times = 1 ;
                try
                {
            for(int i=StartRowNum;i<(StartRowNum+rowNum)&&i<=(object.length-1);i++){
                table+="<tr>";
                    table+="<td align=\"center\" height=\"16\">";
                        table+="<input type=\"radio\" name=\"activity_InsId\" value=\"";
                        // The radio value is column 3 of the row, and the form submits it as
                        // activity_InsId.
                        table+=object[i][3].toString();
            if(times==1)
            {
                table+="\" checked>";
                times++;
            }

            else
            {
                if(activity_InsId !=null && activity_InsId !=""){
                if(activity_InsId .equals(object[i][2].toString()))
                table+="\" checked>";
                else table+="\" >";
            }
                else table+="\" >";
                table+="</td>";
            }

            // There is one data cell fewer than header cells, because the radio cell takes the
            // first column.
            for(int j=0;j<(chinaFieldName.length-1);j++)
            {

                // Null cells render blank. Column 6 holds a number n shown as state[n-1]: a value
                // of 2 shows state[1].
                if(object[i][j]==null)
                    table+="<td align=\"center\" height=\"16\">"+"  "+"</td>";
                else if(j==6)
                table+="<td align=\"center\">"+state[Integer.valueOf(object[i][j].toString()).intValue()-1]+"</td>";
                else
                table+="<td align=\"center\" height=\"16\">"+object[i][j].toString()+"</td>";

            }

                table+="</tr>";
            }
                }
        catch(NullPointerException e)
        {
            // A null somewhere in the loop, such as a missing state array, stops rendering; the
            // rows already built are kept and the table is still closed below.
            errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.11")+e;
        }
                table+="</tbody>";
            table+="</table>";
            table+="</td>";
        table+="</tr>";
    table+="</tbody>";
table+="</table>";
    return table ;
    }
    else {
        // With no rows, the whole form is left out, including its opening tag, and the reason goes
        // to errorMessage.
        errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.10");
    table ="";
    return "";
    }
}
/**
 * Renders the row and page totals, the page links and the action buttons, then closes the form
 * opened by tableOut. getIntPageCount runs first so that the totals are current and intPage is
 * clamped to the last page.
 */
public String outTurnPage()
{
        String turnPage = "";
        getIntPageCount(); //获取总页数
        turnPage += "<table width=\"650\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"center\">";
        turnPage += "<tbody>";
        turnPage += "<tr>";
        turnPage += "<td align=\"center\"><font color=\"#FF0000\">"+
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.12")+
                                    this.totalRowNum+""+
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.13")+""+
                                this.intPageCount+""+
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.14")+""+
                                this.intPage+
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.15")+
                                "</font></td>";
        turnPage += "<td align=\"center\"><b>";
        // The previous and first links become plain text on page 1, and the next and last links on
        // the last page. Each link repeats modelId and processDefId so the next request rebuilds
        // the same query.
        if (this.intPage == 1){
turnPage += "["+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.16")+"]";
        }else {
turnPage += "<a href=\"activity_InsStateCtrl.jsp?intPage=" + (intPage-1)+"&modelId="+urlParam(modelId)+"&processDefId="+urlParam(processDefId)+"\">[" +
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.16")+"]</a>";

        }
        if(this.intPage == this.intPageCount){
turnPage += "["+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.17")+"]";
        }else{
turnPage += "<a href=\"activity_InsStateCtrl.jsp?intPage="+(intPage+1)+"&modelId="+urlParam(modelId)+"&processDefId="+urlParam(processDefId)+"\">[" +
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.17")+"]</a>";
        }
        if(intPage == 1){
turnPage += "["+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.18")+"]";
        }else{
turnPage += "<a href=\"activity_InsStateCtrl.jsp?intPage="+1+"&modelId="+urlParam(modelId)+"&processDefId="+urlParam(processDefId)+"\">["+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.18")+"]</a>";
        }
        if(intPage == this.intPageCount){
turnPage += "["+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.19")+"]";
        }else{
turnPage += "<a href=\"activity_InsStateCtrl.jsp?intPage="+this.intPageCount+"&modelId="+urlParam(modelId)+"&processDefId="+urlParam(processDefId)+"\">["+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.19")+"]</a>";
        }
        turnPage += "&nbsp;&nbsp;&nbsp; </b></td>";
            turnPage += "</tr>";
            turnPage += "</tbody>";
        turnPage += "</table>";

        turnPage += "<table border=\"0\" width=\"650\" height=\"20\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" >";
            turnPage += "<tr>";
        turnPage += "<td width=\"650\" height=\"18\" align=\"center\" ><hr></td>" ;
                turnPage += "</tr>";
            turnPage += "</table>";

        turnPage += "<table width=\"650\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"center\">";
            turnPage += "<tr>";
            turnPage += "<td align='center' height='23'>" ;
                    // These three submit buttons post their labels as action;
                    // change_activityInsStateBean.changeState compares action with the same
                    // I18N.20, I18N.21 and I18N.22 strings to choose the operation.
                    turnPage += "<input type='Submit' name='action' value='"+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.20")+"'>&nbsp; &nbsp;&nbsp;";
                    turnPage += "<input type='Submit' name='action' value='"+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.21")+"'>&nbsp; &nbsp;&nbsp;";
                    turnPage += "<input type='Submit' name='action' value='"+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.22")+"'>&nbsp; &nbsp;&nbsp;";
                    turnPage += "<input type='reset' name='reset' value='"+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.23")+"'>&nbsp;&nbsp; &nbsp; " ;
                    turnPage += "<input type=\"button\" name=\"Submit2\" value=\""+I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.24")+
                                    "\" onclick='javascript:history.back()'>";
                    turnPage += "</td>";
           turnPage += "</tr>";
            turnPage += "</table>";
        turnPage += "</form>" ;

    return turnPage ;

    }

    /**
     * The page count is rows divided by rowNum, rounded up and never below one. For 12 rows and
     * rowNum 5, 12/5 gives 2, plus 1 for the remainder, so 3 pages; 3 rows give 0, raised to 1; no
     * rows give 1.
     */
    private int getIntPageCount()
    {

        if(object != null) this.totalRowNum = object.length;
        else this.totalRowNum = 0;
        intPageCount = this.totalRowNum/this.rowNum;
        if(this.totalRowNum==0 || intPageCount==0) intPageCount = 1;
        else if ((this.totalRowNum%this.rowNum) != 0){
            intPageCount++;
        }
        // Clamps a page number past the end: intPage 7 with 3 pages becomes 3.
        if(intPageCount<intPage) intPage = intPageCount;
        return intPageCount;
    }
    /**
     * Null means page 1 and values below 1 are raised to 1; non-numeric text throws
     * NumberFormatException. The upper bound is applied later, in getIntPageCount.
     */
    public void setIntPage(String newIntPage) {
    if(newIntPage==null) intPage=1;
    else
    {
        intPage = Integer.parseInt(newIntPage);
        if(intPage<1) intPage=1;
    }
    }
    public String getIntPage() {
        return Integer.toString(intPage);
    }
    public String getSortType(){
        return this.sortType;
    }
    public void setModelId(String newModelId)
    {
        modelId =newModelId;
    }
    public String getModelId(){return modelId;}
    public void setProcessDefId(String newProcessDefId)
    {
        processDefId =newProcessDefId;
    }
    public String getProcessDefId(){return  processDefId;}
    /**
     * Rebuilds the query state for one request. It clears errorMessage, reloads the process
     * instance list, resolves processInsId with its fallback, builds condition, reads the colours
     * and then loads object. The getter calls whose results are discarded do not change any field.
     */
    private void getDataList(){
        errorMessage = "";
        getModelId();
        getProcessDefId();
        getProcessInsList();
        getSortType();
        // Passing the current value applies setProcessInsId's fallback: when no id was requested,
        // the first process instance fetched just above is used.
        setProcessInsId(processInsId);
        setCondition();
        titleBgColor=null;
        infoBgColor = null;
        ReadServletConfig readConfig = new ReadServletConfig();
        try
        {
            titleBgColor = readConfig.getProperty("Monitor","formColumnBgColor");
            infoBgColor = readConfig.getProperty("Monitor","formInfoBgColor");
        }
        catch(ReadConfigException e)
        {
            errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.26")+e;
        }
        try{
            // Each failure only records a message and object keeps its previous value; on a fresh
            // bean that value is null, so sortTypeOut and tableOut then return empty strings.
            QueryList activityInsList = new QueryList("activity_InsData",condition,knownSortField());
            object = activityInsList.getDataList();
        }

        catch(OperateException e)
        {
            errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.27")+"OperateException"+
                                I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.28")+e;
        }
        catch(RemoteException e)
        {
errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.29")+"RemoteExcetpion"+
                        I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.28")+e;
        }
        catch(Exception e){
            errorMessage = I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.30")+"!"+e;
        }

    }
    /**
     * Sample run that sets fixed ids and a sort column, loads the data, then prints the four
     * fragments in page order. sortTypeOut runs the query a second time.
     */
    public static void main(String[] args) throws Exception
{
    activity_InsStateCtrlBean test = new activity_InsStateCtrlBean();
    test.setSortType("processInsName");
    test.setModelId("2119156859");
    test.setProcessDefId("33334444");
    test.getDataList();

    System.out.println(test.processInsListOut());
    System.out.println(test.sortTypeOut());
    System.out.println(test.tableOut());
    System.out.println(test.outTurnPage());

}

}
