/*
 * Builds the HTML for a workflow process-instance query page, runs the matching database queries
 * and asks the process monitor to terminate or archive instances. A request is first copied into
 * the filter and paging fields by getFormParameters. The form-building methods read those fields
 * to pre-select the user's earlier choices. The two display methods call queryResult (instances
 * with state other than 4) or query (instances with state 4). Each stores its rows in the shared
 * obj array and then renders one page of it as a table. Each row's checkbox carries the values
 * that processDel or processPige later parse. The delete and archive methods reach the engine
 * through a ProcessMonitor taken from the Wfclient EnactmentAPI setting.
 */
package com.garridex.calnero.monitor.processmonitor.statistics;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.wfclient.worklistmanager.WorkList;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import com.garridex.calnero.api.util.StringTools;

//历史流程查询的数据显示




public class QueryProcessData
{
    /**
     * Raw request strings copied by getFormParameters; any part may be null, and a year of "-1"
     * means the user kept the placeholder option, so the query methods skip the date filter.
     */
    private String start_year,start_month,start_date;                   //起始时间
    private String end_year,end_month,end_date;                          //结束时间
    /**
     * Built by createTime as "year-month-date " with a trailing space and placed as a quoted SQL
     * literal in the start and end time comparisons.
     */
    private String startTimeString;
    private String endTimeString;
    /**
     * Numeric state code as text; queryResult parses it into a filter and getQueryDate uses it to
     * pre-select an option; the codes offered are 1, 2, 3, 5 and 6.
     */
    private String  state;                                                                 //流程状态
    /**
     * Passed through WorkList.stringChineseTrans on input; both queries match it exactly against
     * the starter column.
     */
    private String startuser;                                       //流程启动用户
    /**
     * Holds a model_id, not a name: it is parsed as an int for the t_model subquery and for
     * getMoName.
     */
    private String modelname;                                               //流程模型



  //分页相关
    public int nTotalRecord = 0;
    public int nTotalPage = 0;
    /**
     * Rows per page, default 10, overridable by the PageRecord parameter; it must be positive
     * because the page count divides by it.
     */
    public int nPageRecord = 10;
    /**
     * One-based page shown; read from CurrentPage but overwritten by the display methods as
     * nToPage + 1.
     */
    public int nCurrentPage = 1;
    /**
     * Zero-based page index that the display methods move; getFormParameters never sets it, so
     * directions 2 and 3 step from whatever this instance already holds (from 0 on a fresh
     * instance).
     */
    public int nToPage = 0;
    /**
     * Paging command: 1 first, 2 next, 3 previous, 4 last; any other value leaves nToPage as it
     * is.
     */
    private int  nDirection = 1;
    /**
     * Rows of the last queryResult or query; its column order depends on which one filled it, and
     * both display methods and processDelAll read it by position.
     */
    private Object[][] obj;

    //生成起始时间、结束时间  

     public void createTime(){
     //用来生成一个日期型以便进行比较    
        startTimeString = start_year+"-"+start_month+"-"+start_date+" ";
        // Rebuilt before every query so the filters follow the current fields; e.g. 2016, 12, 31
        // gives "2016-12-31 ". A null part appears as the text null, which is why the queries
        // check the year before using these strings.
        endTimeString = end_year+"-"+end_month+"-"+end_date+" ";
        

    }

//  当前流程数据显示
      public String DisplayProcessDataResult() {
        // Renders the page of instances with state other than 4, seven cells per row: checkbox,
        // the first two selected columns (id and name), model name, start time, starter and a
        // state label.
        String strResult = "";
        // Header labels come from the I18N bundle; the second gets "ID" appended; their count must
        // stay equal to the cells written per row.
        String[]    tableHead={I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.32"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.24")+"ID",
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.33"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.34"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.35"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.36"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.37")
        };

        strResult = "<table width='100%' border='0'><tr>\n";
        for(int k=0;k<tableHead.length;k++) {
            strResult += "<th align=\"center\">" + tableHead[k] + "</th>\n";
        }
        strResult += "</tr>";

        // Fills obj with columns id, name, m_id, start_time, starter, state; it must run before
        // obj.length is read.
        queryResult();
        nTotalRecord = obj.length;
        // Ceiling division with a floor of one page: 0 rows gives 1 page, and 25 rows at 10 per
        // page gives (25 + 9) / 10 = 3.
        nTotalPage = Math.max(1, (nTotalRecord + nPageRecord - 1) / nPageRecord);
        switch(nDirection) {
        case 1 : //第一页
            nToPage = 0;
            break;
        case 2 : //下一页
            nToPage++;
            break;
        case 3 : //上一页
            nToPage--;
            break;
        case 4 : //最后一页
            nToPage = nTotalPage - 1;
            break;
        }
        // "Previous" on the first page leaves -1 here, which is reset to page index 0.
        if(nToPage < 0){nToPage = 0;}
        if(nToPage > nTotalPage){nToPage = nTotalPage - 1;}
        nCurrentPage = nToPage + 1;
        // Slice bounds in obj: page index 1 at 10 per page covers rows 10 to 19.
        int nStartRec = nPageRecord * nToPage;
        int nEndRec = nPageRecord * (nToPage + 1);
        // Cuts the last page short: with 25 rows, page index 2 ends at 25 instead of 30.
        if(nEndRec > nTotalRecord){nEndRec = nTotalRecord;}
        String strTmp = "";
        // With no rows only the header row and the closing tag are returned.
        if(nTotalRecord > 0) {
            for(int i = nStartRec; i < nEndRec; i++) {
                strResult += "<tr>";
                strTmp = "";


                // The value packs instance id and state as "id&&state", e.g. "42&&2", which
                // processDel splits again; the name uses the absolute row index, and the click
                // calls the page script clickRadio.
                strTmp = "<input type='checkbox' value='"+obj[i][0]+"&&"+obj[i][5]+"' name='dj"+i+"' onclick='clickRadio(document.form1.dj"+i+")'>";
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";

                // Columns 0 and 1 are printed as they are; a null becomes an empty cell.
                for(int j = 0; j < 2; j++) {
                    if(obj[i][j] != null) {
                        strTmp = obj[i][j].toString();
                    }
                    else {
                        strTmp = "";
                    }
                    strResult += "<td align=\"center\">" + strTmp + "</td>\n";
                }
//模型名称
                if(obj[i][2]!=null){
                    // Column 2 is the m_id, resolved by one extra remote query per displayed row;
                    // an empty result or a null name leaves the cell empty.
                    Object[][] mo = getModelName(Integer.parseInt(obj[i][2].toString()));
                    if(mo.length==0||mo[0][0]==null){
                        strTmp = "";
                    }else{
                        strTmp = mo[0][0].toString();
                    }
                }else{
                    strTmp = "";
                }
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";

//开始时间
                if(obj[i][3] != null) {
                    strTmp = obj[i][3].toString();
                }
                else {
                    strTmp = "";
                }
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";

//启动用户
                if(obj[i][4] != null) {
                    // The starter is trimmed of surrounding whitespace before display.
                    strTmp = obj[i][4].toString().trim();
                }
                else {
                    strTmp = "";
                }

                strResult += "<td align=\"center\">" + strTmp + "</td>\n";
//流程状态
                if(obj[i][5] != null) {
                    // Object.equals is used, so a label is chosen only when the column value
                    // equals the String code; the codes map to the labels named in the comments.
                    if(obj[i][5].equals("1")){               //运行
                       strTmp = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.50");
                    }else if(obj[i][5].equals("2")){                //挂起
                       strTmp = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.38");
                    }else if(obj[i][5].equals("3")){               //唤醒
                       strTmp = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.39");
                    }else if(obj[i][5].equals("5")){
                        strTmp = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.40");
                    }else if(obj[i][5].equals("6")){
                        strTmp = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.41");      //异常终止
                    }
                }
                else {
                    strTmp = "";
                }
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";
                strResult += "</tr>";
            }
        }
        strResult += "</table>\n";
        return strResult;
    }




  /**
   * Renders the page of archived instances (state 4) from query; it shows end time in place of the
   * state label, and its checkbox holds only the instance id, the plain form processPige parses.
   */
  public String DisplayProcessData() {
        String strResult = "";
        // The sixth label is the end-time heading; again seven labels for seven cells per row.
        String[]    tableHead={I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.32"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.24")+"ID",
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.33"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.34"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.35"),
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.42"),   //结束时间
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.36")
        };

        strResult = "<table width='100%' border='0'><tr>\n";

        for(int k=0;k<tableHead.length;k++) {
            strResult += "<th align=\"center\">" + tableHead[k] + "</th>\n";
        }
        strResult += "</tr>";

       // Fills obj with columns id, name, m_id, start_time, end_time, starter, so indexes 4 and 5
       // differ from the other display method.
       query();
        nTotalRecord = obj.length;
        // Same paging arithmetic as the current-instance table.
        nTotalPage = Math.max(1, (nTotalRecord + nPageRecord - 1) / nPageRecord);
        switch(nDirection) {
        case 1 : //第一页
            nToPage = 0;
            break;
        case 2 : //下一页
            nToPage++;
            break;
        case 3 : //上一页
            nToPage--;
            break;
        case 4 : //最后一页
            nToPage = nTotalPage - 1;
            break;
        }
        if(nToPage < 0){nToPage = 0;}
        if(nToPage > nTotalPage){nToPage = nTotalPage - 1;}
        nCurrentPage = nToPage + 1;
        // Same slice bounds: page index p covers rows p·nPageRecord up to (p + 1)·nPageRecord, cut
        // at the row count.
        int nStartRec = nPageRecord * nToPage;
        int nEndRec = nPageRecord * (nToPage + 1);
        if(nEndRec > nTotalRecord){nEndRec = nTotalRecord;}
        String strTmp = "";
        if(nTotalRecord > 0) {
            for(int i = nStartRec; i < nEndRec; i++) {
                strResult += "<tr>";
                strTmp = "";


                // Only the id is stored, e.g. "42", since archived rows need no state to decide on
                // termination.
                strTmp = "<input type='checkbox' value='"+obj[i][0]+"' name='dj"+i+"' onclick='clickRadio(document.form1.dj"+i+")'>";
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";

                for(int j = 0; j < 2; j++) {
                    if(obj[i][j] != null) {
                        strTmp = obj[i][j].toString();
                    }
                    else {
                        strTmp = "";
                    }
                    strResult += "<td align=\"center\">" + strTmp + "</td>\n";
                }
//模型名称
                if(obj[i][2]!=null){
                    // One remote model-name lookup per displayed row, as in the other table.
                    Object[][] mo = getModelName(Integer.parseInt(obj[i][2].toString()));
                    if(mo.length==0||mo[0][0]==null){
                        strTmp = "";
                    }else{
                        strTmp = mo[0][0].toString();
                    }
                }else{
                    strTmp = "";
                }
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";

//开始时间
                if(obj[i][3] != null) {
                    strTmp = obj[i][3].toString();
                }
                else {
                    strTmp = "";
                }
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";

//结束时间
                if(obj[i][4] != null) {
                    // Index 4 holds end_time in this query's column order.
                    strTmp = obj[i][4].toString();
                }
                else {
                    strTmp = "";
                }
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";
//启动用户
                if(obj[i][5] != null) {
                    // Index 5 holds the starter here, trimmed as in the other table.
                    strTmp = obj[i][5].toString().trim();
                }
                else {
                    strTmp = "";
                }
                strResult += "<td align=\"center\">" + strTmp + "</td>\n";
                strResult += "</tr>";
            }
        }
        strResult += "</table>\n";
        return strResult;
    }


  /**
   * Copies the form into the fields and must run before the form or query methods on a new
   * instance. The date parts are always overwritten, possibly with null. Model, state and start
   * user change only when present. Any exception is printed, and the parameters after it are left
   * unread.
   */
  public  void  getFormParameters(HttpServletRequest request)
   {

         // Used only to convert the start user text.
         WorkList wlist = new WorkList();
         try
         {
                start_year=request.getParameter("start_year");                     //起始时间
                start_month=request.getParameter("start_month");
                start_date=request.getParameter("start_date");

                end_year=request.getParameter("end_year");                         //结束时间
                end_month=request.getParameter("end_month");
                end_date=request.getParameter("end_date");

                // These three keep their previous value when the parameter is absent.
                if(request.getParameter("modelname")!=null){
                    modelname =  request.getParameter("modelname");                              //流程名称
                }
                if(request.getParameter("state")!=null){
                    state =  request.getParameter("state");                              //流程状态
                }              
                if(request.getParameter("startuser")!=null){
                        startuser =wlist.stringChineseTrans(request.getParameter("startuser"));                    //启动用户  
                }
                

                // Parsed only when present and non-empty; non-numeric text throws
                // NumberFormatException, caught below, so PageRecord and CurrentPage after a bad
                // Direction stay unchanged.
                if ( request.getParameter("Direction") != null && (!request.getParameter("Direction").equals("")) )
                  nDirection = Integer.parseInt ( request.getParameter("Direction") );

                if ( request.getParameter("PageRecord") != null && (!request.getParameter("PageRecord").equals("")) )
                  nPageRecord = Integer.parseInt ( request.getParameter("PageRecord") );

                if ( request.getParameter("CurrentPage") != null && (!request.getParameter("CurrentPage").equals("")) )
                  nCurrentPage = Integer.parseInt ( request.getParameter("CurrentPage") );


         }
         catch (Exception e)
         {
                // Nothing is rethrown, so callers continue with whatever fields were set before
                // the failure.
                System.out.println(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.43")+e.toString());
         }
   }



        /**获得查询的时间*/
      public  String getQueryDate()
    {
         // Builds the start-date selects and the state select for the current-instance form.
         // Values that fail to parse stay at -1; all three are parsed in one try, so a null month
         // leaves the year parsed but month and day at -1.
         int nStartYear = -1;
         int nStartMonth = -1;
         int nStartDate = -1;        
         try
         {
             nStartYear = Integer.parseInt(start_year);
             nStartMonth = Integer.parseInt(start_month);
             nStartDate = Integer.parseInt(start_date);
         }
         catch (Exception ex)
         {}

        String strResult="";
        int nTmp=0;
        int i;
        String strTmp="";
        strResult+="<td><font  color='#008000'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.44")+"</font>";      //流程启动时间


        // Year list: a placeholder with value -1, then 2000 to 2019; the option equal to the
        // parsed year is marked selected.
        strResult+="<SELECT name='start_year' >\n";
        if(nStartYear == -1)
          strResult+="<option value='-1'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.17")+"</option>\n";
        else
          strResult+="<option value='-1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.17")+"</option>\n";
        for(i=0;i<20;i++)
        {
          // i from 0 to 19 gives the years 2000 to 2019.
          nTmp=2000+i;
          if(nStartYear == nTmp)
            strResult+="<option value='"+nTmp+"'selected>"+nTmp+"</option>\n";
          else
            strResult+="<option value='"+nTmp+"'>"+nTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";

        strResult+="<SELECT name='start_month' >\n";
        // Whether the placeholder is selected depends on the year, not the month, so with no year
        // chosen the month submits as 01.
        if(nStartYear == -1)
          strResult+="<option value='01'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.18")+"</option>\n";
        else
          strResult+="<option value='01'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.18")+"</option>\n";
        for(i=1;i<13;i++)
        {
          // Zero-pads to two digits (3 becomes "03", 11 stays "11"), matching what createTime puts
          // into the date string.
          if(i>9)
            strTmp=""+i;
          else
            strTmp="0"+i;

          // A month is pre-selected only when a year was also chosen; with a year chosen and month
          // 1, the real 01 option is selected rather than the placeholder.
          if(nStartMonth==i && nStartYear != -1)
            strResult+="<option value='"+strTmp+"'selected>"+strTmp+"</option>\n";
          else
            strResult+="<option value='"+strTmp+"'>"+strTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";

        strResult+="<SELECT name='start_date' >\n";
        if(nStartYear == -1)
          strResult+="<option value='01'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.19")+"</option>\n";
        else
          strResult+="<option value='01'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.19")+"</option>\n";
        // Days 1 to 31 are offered for every month.
        for(i=1;i<32;i++)
        {
          if(i>9)
            strTmp=""+i;
          else
            strTmp="0"+i;

          if(nStartDate==i && nStartYear != -1)
            strResult+="<option value='"+strTmp+"'selected>"+strTmp+"</option>\n";
          else
            strResult+="<option value='"+strTmp+"'>"+strTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";
        strResult+="</td><td><font  color='#008000'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.45")+"</font>";           //流程运行状态
        // State filter select, named state so getFormParameters reads it back.
        strResult +="<SELECT name='state' >\n";

        //流程运行状态
       if(state!=null &&(!state.equals(""))){
        // The five branches differ only in which option carries the selected attribute; with no
        // state the blank option is selected instead.
        if(state.equals("1")){
        strResult +="<option> </option>";
        strResult +="<option value='1' selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.50")+"</option>";              //运行
        strResult +="<option value='2'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.38")+"</option>";               //挂起
        strResult +="<option value='3'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.39")+"</option>";               //唤醒
        strResult +="<option value='5'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.40")+"</option>";               //正常结束
        strResult +="<option value='6'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.41")+"</option>";               //异常终止
        }
        else if(state.equals("2")){
        strResult +="<option> </option>";
        strResult +="<option value='1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.50")+"</option>";
        strResult +="<option value='2' selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.38")+"</option>";
        strResult +="<option value='3'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.39")+"</option>";
        strResult +="<option value='5'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.40")+"</option>";
        strResult +="<option value='6'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.41")+"</option>";
        } else if(state.equals("3")){
        strResult +="<option> </option>";
        strResult +="<option value='1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.50")+"</option>";
        strResult +="<option value='2'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.38")+"</option>";
        strResult +="<option value='3' selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.39")+"</option>";
        strResult +="<option value='5'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.40")+"</option>";
        strResult +="<option value='6'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.41")+"</option>";
        } else if(state.equals("5")){
        strResult +="<option> </option>";
        strResult +="<option value='1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.50")+"</option>";
        strResult +="<option value='2'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.38")+"</option>";
        strResult +="<option value='3'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.39")+"</option>";
        strResult +="<option value='5' selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.40")+"</option>";
        strResult +="<option value='6'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.41")+"</option>";
        } else if(state.equals("6")){
        strResult +="<option> </option>";
        strResult +="<option value='1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.50")+"</option>";
        strResult +="<option value='2'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.38")+"</option>";
        strResult +="<option value='3'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.39")+"</option>";
        strResult +="<option value='5'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.40")+"</option>";
        strResult +="<option value='6' selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.41")+"</option>";
        }
       }else{
        strResult +="<option selected> </option>";
        strResult +="<option value='1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.50")+"</option>";
        strResult +="<option value='2'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.38")+"</option>";
        strResult +="<option value='3'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.39")+"</option>";
        strResult +="<option value='5'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.40")+"</option>";
        strResult +="<option value='6'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.41")+"</option>";
        }

       // Closes the state select and its cell.
       strResult+="</SELECT>\n";           
       strResult += "</td>\n";

        return strResult;

    }


      public  String getDate()
    {
         // Builds start- and end-date selects for the archived-instance form, without a state
         // select. All six values are parsed in one try, so the first failure leaves the rest at
         // -1; e.g. a null start_year makes all six -1 even when end fields are set.
         int nStartYear = -1;
         int nStartMonth = -1;
         int nStartDate = -1;
         int nEndYear = -1;
         int nEndMonth = -1;
         int nEndDate = -1;
         try
         {
             nStartYear = Integer.parseInt(start_year);
             nStartMonth = Integer.parseInt(start_month);
             nStartDate = Integer.parseInt(start_date);

             nEndYear = Integer.parseInt(end_year);
             nEndMonth = Integer.parseInt(end_month);
             nEndDate = Integer.parseInt(end_date);
         }
         catch (Exception ex)
         {}

        String strResult="";
        int nTmp=0;
        int i;
        String strTmp="";
        strResult+="<td><font  color='#008000'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.44")+"</font>";        //流程启动时间
        strResult+="<SELECT name='start_year' >\n";
        if(nStartYear == -1)
          strResult+="<option value='-1'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.17")+"</option>\n";
        else
          strResult+="<option value='-1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.17")+"</option>\n";
        // Same 2000 to 2019 year range as the start year of the current-instance form.
        for(i=0;i<20;i++)
        {
          nTmp=2000+i;
          if(nStartYear == nTmp)
            strResult+="<option value='"+nTmp+"'selected>"+nTmp+"</option>\n";
          else
            strResult+="<option value='"+nTmp+"'>"+nTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";

        strResult+="<SELECT name='start_month' >\n";
        if(nStartYear == -1)
          strResult+="<option value='01'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.18")+"</option>\n";
        else
          strResult+="<option value='01'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.18")+"</option>\n";
        // Month options are zero-padded and pre-selected only when a start year was parsed.
        for(i=1;i<13;i++)
        {
          if(i>9)
            strTmp=""+i;
          else
            strTmp="0"+i;

          if(nStartMonth==i && nStartYear != -1)
            strResult+="<option value='"+strTmp+"'selected>"+strTmp+"</option>\n";
          else
            strResult+="<option value='"+strTmp+"'>"+strTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";

        strResult+="<SELECT name='start_date' >\n";
        if(nStartYear == -1)
          strResult+="<option value='01'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.19")+"</option>\n";
        else
          strResult+="<option value='01'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.19")+"</option>\n";
        // Day options 1 to 31, pre-selected only when a start year was parsed.
        for(i=1;i<32;i++)
        {
          if(i>9)
            strTmp=""+i;
          else
            strTmp="0"+i;

          if(nStartDate==i && nStartYear != -1)
            strResult+="<option value='"+strTmp+"'selected>"+strTmp+"</option>\n";
          else
            strResult+="<option value='"+strTmp+"'>"+strTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";
        // Closes the start cell and opens the end-date cell with its label.
        strResult+="</td><td><font  color='#008000'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.46")+"</font>";

        strResult+="<SELECT name='end_year' >\n";
        // End selects mirror the start ones, keyed on nEndYear, nEndMonth and nEndDate.
        if(nEndYear == -1)
          strResult+="<option value='-1'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.17")+"</option>\n";
        else
          strResult+="<option value='-1'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.17")+"</option>\n";
        for(i=0;i<20;i++)
        {
          nTmp=2000+i;
          if(nEndYear == nTmp)
            strResult+="<option value='"+nTmp+"'selected>"+nTmp+"</option>\n";
          else
            strResult+="<option value='"+nTmp+"'>"+nTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";

        strResult+="<SELECT name='end_month' >\n";
        if(nEndYear == -1)
          strResult+="<option value='01'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.18")+"</option>\n";
        else
          strResult+="<option value='01'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.18")+"</option>\n";
        for(i=1;i<13;i++)
        {
          if(i>9)
            strTmp=""+i;
          else
            strTmp="0"+i;

          // An end month is pre-selected only when an end year was parsed, as for the start month.
          if(nEndMonth==i && nEndYear != -1)
            strResult+="<option value='"+strTmp+"'selected>"+strTmp+"</option>\n";
          else
            strResult+="<option value='"+strTmp+"'>"+strTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";

        strResult+="<SELECT name='end_date' >\n";
        if(nEndYear == -1)
          strResult+="<option value='01'selected>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.19")+"</option>\n";
        else
          strResult+="<option value='01'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.19")+"</option>\n";
        for(i=1;i<32;i++)
        {
          if(i>9)
            strTmp=""+i;
          else
            strTmp="0"+i;

          if(nEndDate==i && nEndYear != -1)
            strResult+="<option value='"+strTmp+"'selected>"+strTmp+"</option>\n";
          else
            strResult+="<option value='"+strTmp+"'>"+strTmp+"</option>\n";
        }
        strResult+="</SELECT>\n";
        strResult += "</td>\n";

        return strResult;
    }


    //                流程名称及启动用户名称
     public String getQueryKey(){

        // Builds the model select and the start user text box.
        String strReault="";
        strReault+="<td width='50%'><font  color='#008000'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.47")+":</font>";   //模型名称
        strReault+="<select size='1' name='modelname'>";
        // With a model chosen, its name is fetched by model_id and listed first as selected; the
        // formal models follow, skipping it.
        if(modelname!=null && !modelname.equals("")){
            // The parse throws on non-numeric text, and mNa[0][0] requires the lookup to return at
            // least one row.
            Object[][] mNa = getMoName(Integer.parseInt(modelname));
            strReault +="<option> </option>";
            strReault +="<option selected value='"+modelname+"'>"+mNa[0][0]+"</option>";
            // Formal models (formal_flag 1) ordered by name; a row is skipped only when its
            // model_id equals the String modelname.
            Object[][] proc = listModelName(1);
            for (int i = 0;i<proc.length;i++ )
            {
                 if(!proc[i][0].equals(modelname)){
                    strReault+="<option value='"+proc[i][0]+"'>"+proc[i][1]+"</option>";
                 }
            }
        }else{
            // With no model chosen, the blank option is selected and every formal model is listed.
            strReault +="<option selected> </option>";
            Object[][] proc = listModelName(1);
            for (int i = 0;i<proc.length;i++ )
            {
                strReault+="<option value='"+proc[i][0]+"'>"+proc[i][1]+"</option>";
            }
        }
        strReault+="</select></td>";
        strReault += "<td width='50%'>";
        strReault += "<font color='#008000'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.36")+":</font>";
        if(startuser!=null){
            // The user text goes through StringTools.escapeHtml before it is placed in the value
            // attribute.
            strReault+="<input type='text' name='startuser' size='20' value='"+StringTools.escapeHtml(startuser)+"'></td>";
        }else{
            strReault += "<input type='text' name='startuser' size='20' value=''></td>";
        }
       return strReault;

    }


         //数据库查询

   public void queryResult()
   {
        //根据查询条件查询
        createTime();
        // Runs the query for instances with state other than 4 and stores the rows in obj as id,
        // name, m_id, start_time, starter, state. createTime runs first, so the start string
        // follows the current fields.
        String[] tablename = {"t_process_ins"};
        String ssql = "select process_ins_id,process_ins_name,m_id,start_time,starter,state from t_process_ins ";
        // Each optional clause ends in "and ", and the chain is closed by the starter clause or
        // "1=1". E.g. state "2" alone gives "where state <> 4 and state=2 and  1=1".
        String mid = "where state <> 4 and";           
        //判断是否指定了起始时间
        if(start_year != null && !start_year.equals("-1")){
            // Keeps instances that started after the chosen date; single quotes are doubled so the
            // text stays one SQL literal. The end date is not applied in this query.
            mid += "'"+startTimeString.replace("'", "''")+"'"+"<"+"start_time and ";
        }
        if(state != null && (!state.equals(""))){
            // The parse makes the value numeric; non-numeric text throws NumberFormatException out
            // of queryResult.
            mid += " state="+Integer.parseInt(state)+" and ";
        }
        if(modelname != null && (!modelname.equals(""))){
            // The model_id is mapped to instance m_id values through a subquery on t_model.
            mid += " m_id in(select m_id from t_model where model_id="+Integer.parseInt(modelname)+") and ";
        }
        if(startuser != null && (!startuser.equals(""))){
            // Exact match on one starter inside in('…'), with quotes doubled.
            mid += " starter in('";		
			mid += startuser.replace("'", "''")+"')";
        }
		else{
			mid += " 1=1";
		}
        String sql = ssql + mid ;
        // Prints the whole SQL text to standard output.
        System.out.println("----------"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.48")+"sql = "+sql+"-------------");
        // ConnectDB is given the SQL and table name; after query(), getObject() returns the rows
        // stored in obj.
        com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB con = new com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB(sql,tablename);
        con.query();
        obj = con.getObject();
    }


     /**
      * Same construction for archived instances (state = 4); it selects end_time in place of
      * state, adds an end-date bound and has no state filter.
      */
     public void query()
   {
        //根据查询条件查询
        createTime();
        String[] tablename = {"t_process_ins"};
        String ssql = "select process_ins_id,process_ins_name,m_id,start_time,end_time,starter from t_process_ins ";
        String mid = "where state = 4 and";           //只显示历史流程
        //判断是否指定了起始时间
        if(start_year != null && !start_year.equals("-1")){
            mid += "'"+startTimeString.replace("'", "''")+"'"+"<"+"start_time and ";
        }
        if(end_year != null && !end_year.equals("-1")){
            // Keeps instances whose end_time is below the end string, e.g. "end_time<'2016-12-31
            // '".
            mid += "end_time<"+"'"+endTimeString.replace("'", "''")+"' and ";
        }
        if(modelname != null && (!modelname.equals(""))){
            mid += " m_id in(select m_id from t_model where model_id="+Integer.parseInt(modelname)+") and ";
        }
        if(startuser != null && (!startuser.equals(""))){
            mid += " starter in('";
			mid += startuser.replace("'", "''")+"')";
        }else{
			mid += " 1=1";
		}
        String sql = ssql + mid ;
        System.out.println("----------"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.statistics", "I18N.48")+"sql = "+sql+"-------------");
        com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB con = new com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB(sql,tablename);
        con.query();
        obj = con.getObject();
    }


    //        流程名称
    public Object[][] listModelName(int kind){
        // Lists model_id and model_name for the given formal_flag, ordered by name, through an RMI
        // query. The address comes from the General rmiServerIP setting; if reading it throws, the
        // empty address is used. Returns null when the query fails.
        String sqlString="select model_id,model_name from t_process_def_manage where formal_flag="+kind+"" + " order by model_name";
        String rmiURL = "";
        try {
            rmiURL = (new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("General", "rmiServerIP");
        } catch (Exception ex) {
        }
        RmiConnection conn = null;
        RmiQuery query= null;
        Object object[][] = null;


        // A new connection and query object are made on each call.
        conn = new RmiConnection(rmiURL);
        query = new RmiQuery(conn, sqlString);

        boolean flag = false;
        try {
              // A DBException leaves the flag false, so its message is printed here and again
              // below.
              flag = query.exeQuery();
            }
            catch (DBException ex) {
              System.out.println(query.getErrormsg());
            }
            if (!flag) {
            System.out.println(query.getErrormsg());
          }
          else
          {
            // Rows are returned only when exeQuery reported success.
            object = query.getValue();
          }
          return object;
    }

    public Object[][] getModelName(int mid)
    {
        // Resolves an instance m_id to its model name through t_model; the display methods call it
        // once per shown row and receive null on failure.
        String sqlString="select model_name from t_process_def_manage where model_id in(select model_id from t_model where m_id="+mid+")";
        String rmiURL = "";
        try {
            rmiURL = (new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("General", "rmiServerIP");
        } catch (Exception ex) {
        }
        RmiConnection conn = null;
        RmiQuery query= null;
        Object object[][] = null;


        conn = new RmiConnection(rmiURL);
        query = new RmiQuery(conn, sqlString);

        boolean flag = false;
        try {
              flag = query.exeQuery();
            }
            catch (DBException ex) {
              System.out.println(query.getErrormsg());
            }
            if (!flag) {
            System.out.println(query.getErrormsg());
          }
          else
          {
            object = query.getValue();
          }
          return object;
    }

    //            流程名称
    public Object[][] getMoName(int modelid){
        // Looks up one model name by model_id for getQueryKey; returns null on failure.
        String sqlString="select model_name from t_process_def_manage where model_id ="+modelid;
        String rmiURL = "";
        try {
            rmiURL = (new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("General", "rmiServerIP");
        } catch (Exception ex) {
        }
        RmiConnection conn = null;
        RmiQuery query= null;
        Object object[][] = null;


        conn = new RmiConnection(rmiURL);
        query = new RmiQuery(conn, sqlString);

        boolean flag = false;
        try {
              flag = query.exeQuery();
            }
            catch (DBException ex) {
              System.out.println(query.getErrormsg());
            }
            if (!flag) {
            System.out.println(query.getErrormsg());
          }
          else
          {
            object = query.getValue();
          }
          return object;
    }

 //            根据用户名称得到唯一值
    public Object[][] getUserName(String uname){


        // Exact match of username returning uname; a null argument is concatenated as the text
        // null, giving username='null'.
        String sqlString="select uname from t_usertable where username='"+(uname == null ? null : uname.replace("'", "''"))+"'";
        String rmiURL = "";
        try {
            rmiURL = (new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("General", "rmiServerIP");
        } catch (Exception ex) {
        }
        RmiConnection conn = null;
        RmiQuery query= null;
        Object object[][] = null;


        conn = new RmiConnection(rmiURL);
        query = new RmiQuery(conn, sqlString);

        boolean flag = false;
        try {
              flag = query.exeQuery();
            }
            catch (DBException ex) {
              System.out.println(query.getErrormsg());
            }
            if (!flag) {
            System.out.println(query.getErrormsg());
          }
          else
          {
            object = query.getValue();
          }
          return object;
    }


 //            根据显示的名称得到唯一值
    public Object[][] getUName(String username){
        // Substring match on uname returning usernames; only quotes are doubled, so % and _ in the
        // input act as LIKE wildcards, and null searches for the text null.
        String sqlString="select username from t_usertable where uname LIKE '%"+(username == null ? null : username.replace("'", "''"))+"%'";
        String rmiURL = "";
        try {
            rmiURL = (new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("General", "rmiServerIP");
        } catch (Exception ex) {
        }
        RmiConnection conn = null;
        RmiQuery query= null;
        Object object[][] = null;


        conn = new RmiConnection(rmiURL);
        query = new RmiQuery(conn, sqlString);

        boolean flag = false;
        try {
              flag = query.exeQuery();
            }
            catch (DBException ex) {
              System.out.println(query.getErrormsg());
            }
            if (!flag) {
            System.out.println(query.getErrormsg());
          }
          else
          {
            object = query.getValue();
          }
          return object;
    }

 //    对选中的流程进行删除
    public boolean processDel(String[] id){
        // Each entry must be "id&&state" as written by DisplayProcessDataResult's checkbox.
        // Instances in states 1, 2 or 3 are terminated as "system", then every instance is
        // archived. A failure stops the loop and returns false, and instances already handled stay
        // changed.
        try {
                 String enactmentAPI=(new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("Wfclient", "EnactmentAPI");
                 ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
                  for (int i=0;i< id.length;i++){
                      // An entry without "&&" throws ArrayIndexOutOfBoundsException, and a
                      // non-numeric id throws NumberFormatException; both fall to the generic
                      // catch.
                      String[] data = id[i].split("&&");
                      if(data[1].equals("1")||data[1].equals("2")||data[1].equals("3")){         //处于运行、挂起、唤醒状态的要先终止，然后再归档
                          pm.terminateProcess(Integer.parseInt(data[0]),"system");
                      }
                      // Archives with second argument 1, while processPige and processPigeAll pass
                      // 0.
                      pm.archiveProcess(Integer.parseInt(data[0]),1);
                  }

                  // Returned only after every entry was handled without an exception.
                  return true;
        }
       
        catch (RemoteException e) {
                        // All three handlers print the message and return false; the caller cannot
                        // tell them apart.
                        System.out.println("ERROR--  " + e.getMessage());
                        return false;
       } catch (OperateException e) {
                        System.out.println("ERROR--  " + e.getMessage());
                        return false;
       } catch (Exception ex) {
                        System.out.println("ERROR--  " + ex.getMessage());
                        return false;
       }
    }


 //    对选中的流程进行归档
    public boolean processPige(String[] id){

        // Each entry must be a plain integer id, as DisplayProcessData's checkbox gives; no
        // termination is attempted. An empty array still opens the monitor and returns true.
        try {
                 String enactmentAPI = (new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("Wfclient", "EnactmentAPI");
                 ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
                 for(int i=0;i<id.length;i++)
                 {
                 pm.archiveProcess(Integer.parseInt(id[i]),0);
                 }
                 return true;

        } catch (RemoteException e) {
                        System.out.println("ERROR--  " + e.getMessage());
                        return false;
       } catch (OperateException e) {
                        System.out.println("ERROR--  " + e.getMessage());
                        return false;
       } catch (Exception ex) {
                        System.out.println("ERROR--  " + ex.getMessage());
                        return false;
       }

    }
    //    对选中的流程进行全部归档
    public boolean processPigeAll(){

        try {
                 String enactmentAPI=(new com.garridex.calnero.monitor.systemconfig.ReadServletConfig()).getProperty("Wfclient", "EnactmentAPI");
                 ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
                 // A single engine call with argument 0; no instance list is built here.
                 pm.archiveAllProcess(0);
                 return true;
        }
       
        catch (RemoteException e) {
                        System.out.println("ERROR--  " + e.getMessage());
                        return false;
       } catch (OperateException e) {
                        System.out.println("ERROR--  " + e.getMessage());
                        return false;
       } catch (Exception ex) {
                        System.out.println("ERROR--  " + ex.getMessage());
                        return false;
       }

    }

 //    对全部流程进行删除
    public boolean processDelAll(){

                 // Reruns queryResult with the current filters, so "all" means every non-archived
                 // row matching them, not only the shown page. Each row becomes "id&&state" as the
                 // checkbox builds it, e.g. id 42 state 2 gives "42&&2"; a null state gives
                 // "42&&null", which is archived without termination.
                 queryResult();
                 String[] id = new String[obj.length];
                 for(int i=0;i<obj.length;i++){
                     id[i] = obj[i][0]+"&&"+obj[i][5];
                 }
        return processDel(id);
    }

}
