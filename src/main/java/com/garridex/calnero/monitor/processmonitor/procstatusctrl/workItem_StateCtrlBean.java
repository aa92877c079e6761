package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.rmi.RemoteException;
import java.util.Calendar;
import com.garridex.calnero.api.util.StringTools;

/**
 * Page bean that lists the work items of one process instance and renders the sort form, item
 * table, paging links and action buttons as HTML strings. It lists either all items ("current") or
 * only those past their time limit ("overTime"). The output methods share state through fields:
 * sortTypeOut loads the data and the state names that tableOut reads, and outTurnPage closes the
 * form that tableOut opens.
 */
public class workItem_StateCtrlBean {

  /**
   * Rows per page. It must stay above zero, since getIntPageCount divides by it.
   */
  private int rowNum = 10;//the number of row for showing record;
  public int intPage = 1;//the number of Page for the table;
  public int intPageCount;//the number of sum page;
  private String tableName = "workItem_Data";//the name of table;
  private String[] chinaFieldName;//the china Name of field;
  private String[] engFieldName;//the english name of field;
  private String[] state;
  private int totalRowNum; //number of totl record
  private String sortType = "";//field name
  private String modelId;
  private String processDefId;
  private String[][] processInsList; //list for process instance id and name.
  private String processInsId;
  //store the Data obtained from DB.
  private Object[][] object = null;
  //use for get the FieldName that is showed.
  public FieldFind theFieldFind;
  // store the condition for the DB query.
  private String condition;
  //the current workItem id
  private String workItemId;
  private String titleBgColor; //BG color for title;
  private String infoBgColor; //BG color for table data content;
  private String errorMessage; //indicate the error message.
  /**
   * With any value other than these two, the normal list is loaded, and outTurnPage shows only the
   * reset and back buttons.
   */
  private String workItemStye = "current"; //"current" or "overTime"
  private int currentYear;
  private int currentMonth;
  private int currentDay;
  private int currentHour;
  private int currentMinu;
  private int currentSecond;

  
  /**
   * Get Error message.
   * @return indicate the error message.
   */
  public String getErrorMessage() {
    return errorMessage;
  }
  
  /**
   * Set current workItem style.
   * @param newWorkItemStye "current" for the current workItem list,
   * "overTime" for the overtime workItem list.
   */
  public void setWorkItemStye(String newWorkItemStye)
  {
      workItemStye = newWorkItemStye;
  }
  
  /**
   * Get the current Style of WorkItem list.
   * @return public worItemStye; 
   */
  public String getWorkItemStye()
  {
      return workItemStye;
  }
  
  /**
   * get system time.
   */
  private void getSystemTime()
  {
      // get the current system time 
      Calendar rightNow = Calendar.getInstance(); 
      
      currentYear = rightNow.get(Calendar.YEAR);
      // Calendar.MONTH counts from 0. Adding 1 gives 1..12, the same numbering as the month digits
      // parsed from start_time.
      currentMonth = rightNow.get(Calendar.MONTH) + 1;
      currentDay = rightNow.get(Calendar.DAY_OF_MONTH);
      currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
      currentMinu = rightNow.get(Calendar.MINUTE);
      currentSecond = rightNow.get(Calendar.SECOND);
  }
  
  /**
   * check whether the given time is later than the current system time.
   */
  private boolean isLaterThanNow(int y, int mo, int d, int h, int mi, int s)
  {
      // Packs the time into one decimal number with two digits per field below the year, so
      // numeric order equals time order. For example, month 3, day 7, 12:30:45 of year Y gives the
      // digits Y 03 07 12 30 45. The year times 10^10 does not fit in an int, hence the long.
      long start = ((((y * 100L + mo) * 100 + d) * 100 + h) * 100 + mi) * 100 + s;
      long now = ((((currentYear * 100L + currentMonth) * 100 + currentDay) * 100 + currentHour) * 100 + currentMinu) * 100 + currentSecond;
      return start > now;
  }
  
  /**
   * Set the sort type for the workItem list
   * @param newsortType sort type
   */
  public void setSortType(String newsortType) {
    // A null value keeps the previous sort field.
    if (newsortType != null){
      sortType = newsortType;
    }
  }

  /**
   * set current workItem id.
   * @param newWorkItemId current workItemId
   */
  public void setWorkItemId(String newWorkItemId) {
    workItemId = newWorkItemId;
  }

  /**
   * Get the current WorkItemId
   * @return workItemId
   */
  public String getWorkItemId() {
    return workItemId;
  }

  /**
   *  Set the value for the process instance.
   *  Choose then newProcessInsId if the value of it is not null.
   *  Else, choose the first process instance id in the processInsList if there is one,
   *  else, set value as null.
   *
   * @param newProcessInsId new values for the processInsId
   */
  public void setProcessInsId(String newProcessInsId) {
    if (newProcessInsId != null) {
      processInsId = newProcessInsId;
    }
    else {
      // processInsList is only ever assigned with at least one row, so index 0 exists whenever it
      // is non-null.
      if (processInsList != null) {
        //get the first ProcessInstance id as the processInsId.
        processInsId = processInsList[0][1];
      }
      else {
        // Only reached with a null argument and no list loaded. setCondition then writes
        // "process_ins_id=null".
        processInsId = null;
      }
    }
  }

  /**
   * get all the instance id list of current modelId and Process Def Id from Database.
   * processInsList[][0]: Process Instance Name;
   * processInsList[][1]: Process Instance id;
   */
  private void getProcessInsList() {
    getModelId();
    getProcessDefId();
    Object[][] proInsList = null;
    try {
        // set condition for getting the list of process instance id under the current modelId and current processDefId.
        String condition1 = "modelId=" + numericOrNull(modelId);
        condition1 = condition1 + " and processDefId=" + numericOrNull(processDefId);

        //get property from configure file.
        String enactmentAPI = new ReadServletConfig().getProperty("Monitor", "EnactmentAPI");
        ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
        proInsList = p.getProcessInsList(condition1, null, null);
    }
    catch (ReadConfigException e) {
      errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                             "I18N.1") + "!" + e;
    }
    catch (OperateException e) {
        errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                             "I18N.2") + "!" + e;
    }
    catch (RemoteException e) {
        errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                             "I18N.2") + "!" + e;
    }
    // Monitor rows carry the instance name in column 1 and its id in column 2. On an exception or
    // an empty result, any list from an earlier call is kept.
    if (proInsList != null && proInsList.length > 0) {
      processInsList = new String[proInsList.length][2];
      for (int i = 0; i < proInsList.length; i++) {
        processInsList[i][0] = proInsList[i][1].toString();
        processInsList[i][1] = proInsList[i][2].toString();
      }
      return;
    }
    else {
      //leave processInsList unchanged if nothing was found.
      return;
    }
  }

  /**
   * Set the current condition depends on the processInsId.
   *
   */
  private void setCondition() {
    // This text goes after "where" in the overtime SQL and into QueryList. numericOrNull lets only
    // a digit string or the word null reach it, and "= null" matches no rows in SQL.
    condition = "process_ins_id=" + numericOrNull(processInsId);
  }

  /**
   * the value itself when it is a number, otherwise null.
   */
  private static String numericOrNull(String value) {
    // The digit check runs on the trimmed value, but the untrimmed value is returned, so
    // surrounding spaces pass through.
    return value != null && value.trim().matches("\\d+") ? value : null;
  }

  /**
   * get the value of rowNum from the form and change it to Integer.
   *
   * @param newValue The number of row for showing.
   */
  public void setrowNum(String newValue) {
    if (newValue != null) {
      // Non-numeric input throws NumberFormatException. Zero is accepted here, but it makes
      // getIntPageCount divide by zero.
      rowNum = Integer.parseInt(newValue);
    }
  }

  /**
   * Get the value of rowNum.
   *
   * @return rowNum,The number of row for showing.
   */
  public String getrowNum() {
    return Integer.toString(rowNum);
  }

  /**
   * Create the string for the select form of Process Instance.
   * Show all the processInstance and select the processInstance that is clicked.
   *
   * @return processInsListOut
   */
  public String processInsListOut() {
    String proInsList = "";
    // Reloads the instance list on every call, so the options reflect the monitor at render time.
    getProcessInsList();
    if (processInsList == null) {
      return proInsList;
    }
    //i18n
    proInsList = "<p align=\"left\"><font color=\"1D429B\">&nbsp;&nbsp;&nbsp;&nbsp;" +
        I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                            "I18N.5") +
        "</font><select name=\"processInsId\"  onChange=selectionMade()>";
    for (int i = 0; i < processInsList.length; i++) {
      proInsList = proInsList + "<option value=\"";
      proInsList = proInsList + processInsList[i][1];
      proInsList = proInsList + "\"";
      // Marks the option whose id equals processInsId. When setProcessInsId was given null, this
      // is the first instance.
      if (processInsId != null && processInsId.equals(processInsList[i][1])) {
        proInsList = proInsList + " selected";
      }
      proInsList = proInsList + ">";
      proInsList = proInsList + processInsList[i][0];
      proInsList = proInsList + "</option>";
    }
    proInsList = proInsList + "</select></p>";

    return proInsList;
  }

  /**
   * create the string for showing the sorting type of selecting form.
   *
   * @return the selecting form of sorting type.
   */
  public String sortTypeOut() {
    // Reloads everything: object, errorMessage and the colors are reset before tableOut reads
    // them.
    getDataList();
    if (object != null && object.length > 0) {
      theFieldFind = new FieldFind();
      chinaFieldName = theFieldFind.getChinaFieldName(tableName);
      engFieldName = theFieldFind.getEngFieldName(tableName);
      // state is set only here, and tableOut needs it for the state column.
      state = theFieldFind.getStateChi();
      getSortType();

      String sort = "";
      sort = "<table width='650' border='0'  height=\"45\" align=\"center\">";
      sort = sort + "<tbody>";
      sort = sort + "<tr>";
      sort = sort + "<td align=\"center\" colspan=\"2\" height=\"18\">";
      sort = sort + "<hr>";
      sort = sort + "</td>";
      sort = sort + "</tr>";
      sort = sort + "<tr>";
      sort = sort + "<td align=\"left\" height=\"27\"><font color=\"1D429B\">"
          +I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                               "I18N.6")
          +"</font><select name='sortType'>";
      // The first two field names are not offered as sort keys.
      for (int I = 2; I < chinaFieldName.length; I++) {
        sort = sort + "<option value=";
        sort = sort + engFieldName[I];
        if (sortType != null && (sortType != "" && sortType.equals(engFieldName[I]))) {
          sort = sort + " selected";
        }
        sort = sort + ">" +
            chinaFieldName[I] +
            "</option>";
      }
      sort = sort + "</select>";
      sort = sort + "</td>";
      sort = sort + "<td align=\"center\" height=\"27\">";
      sort = sort +
          "<p align=\"right\"><span style=\"font-size: 9pt\"><font color=\"1D429B\">"
          ;
      sort = sort
          +I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                               "I18N.7")
          +"<input type=\"text\" name='rowNum' size='2' background-color: #CAEEFF value='"
          +rowNum
          + "'>"
          +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.8")
          +"</font>";
      sort = sort +
          "<input type=\"Submit\" value=\""
          +I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                               "I18N.9")
          +"\" name='Submit'></span><font color=\"#000099\">&nbsp;&nbsp;</font></p>"
          ;
      sort = sort + "</td>";
      sort = sort + "</tr>";
      sort = sort + "</tbody>";
      sort = sort + "</table>";

      return sort;
    }
    return "";
  }

  /**
   * Create the table of work items of the current page, each row with a radio button
   * to select the work item.
   *
   * @return Current list of data show to the user.
   */
  public String tableOut() {
    theFieldFind = new FieldFind();
    chinaFieldName = theFieldFind.getChinaFieldName(tableName);
    engFieldName = theFieldFind.getEngFieldName(tableName);

    int i, j;
    int StartRowNum;
    // Index of the first row on the page: page 3 with 10 rows per page starts at row 20. When
    // intPage lies beyond the data, the loop below emits no rows.
    StartRowNum = (intPage - 1) * rowNum;
    String table = "";
    if (object == null || object.length == 0) {
        errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                "I18N.10");
        table = "";
      return table;
    }
    // The form opened here is closed at the end of outTurnPage, so both must be written into the
    // same page.
    table = "<form method=\"post\"  action=\"change_workItemState.jsp?";
    table = table + "workItemStye="; // used to determine which kind of action can be take
    table = table + StringTools.escapeHtml(workItemStye);
    table =
        table + "\">";
    table = table + "<table border=0 align=\"center\">";
    table = table + "<tbody>";

    table = table + "<tr>";
    table = table + "<td>";
    table = table +
        "<table  border=0 cellpadding=0 cellspacing=4 align=\"center\" nowrap>";
    table = table + "<tbody>";

    //title row
    table = table + "<tr>";
    for (i = 0; i < chinaFieldName.length; i++) {
      table = table + "<th>" + chinaFieldName[i] + "</th>";
    }
    table = table + "</tr>";

    //start for Workitem table.
    int times = 1;
    try {
    for (i = StartRowNum; i < StartRowNum + rowNum && i < object.length; i ++) {
      table = table + "<tr>";
      table = table + "<td align=\"center\">";
      table = table + "<input type=\"radio\" name=\"workItemId\" value=\"";
      // The radio value is column 3, a bar, then column 9. String.valueOf writes "null" when
      // column 9 is missing.
      table = table + object[i][3].toString() +
          "|" + String.valueOf(object[i][9]);
      // The first row on the page is always checked. Later rows are checked only when workItemId
      // equals their column 2.
      if(times == 1)
      {
        table = table + "\" checked>";
        times++;
      }
      else
      {
          if(workItemId != null && workItemId != "")
              if(workItemId.equals(object[i][2].toString()))
                  table = table + "\" checked>";
              else
                  table = table + "\" >";
          else
              table = table + "\" >";
      }
      // The loop below writes chinaFieldName.length - 1 data cells; with this radio cell, a row
      // has as many cells as the header.
      table = table + "</td>";
      //one cell for each field of the t_workItem table.
      for (j = 0; j < chinaFieldName.length - 1; j++) {
        //change state to Chinese or English according to user.
        if (j == 8) {
          // The state column holds a 1-based number, so "1" shows state[0]. A null state array or
          // cell throws NullPointerException, which is caught below.
          table = table + "<td align=\"center\">"+state[Integer.valueOf(object[i][j].toString()).intValue()-1] + "</td>";
        }
        else if ( (object[i][j] == null)){
          table = table + "<td align=\"center\">" + "" + "</td>";
        }else{
          table = table + "<td align=\"center\">" + object[i][j].toString() + "</td>";
        }
      }
      table = table + "</tr>";
    }
    }catch (NullPointerException e)
    {
        // A NullPointerException stops adding rows, but the closing tags below are still appended.
        errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
        "I18N.91")+e;
    }

    table = table + "</tbody>";
    table = table + "</table>";
    table = table + "</td>";
    table = table + "</tr>";
    table = table + "</tbody>";

    table = table + "</table>";
    return table;
  }

  /**
   * create the string to show turnpage button to user.
   *
   * @return turnPage button and sentence that can let user change his page.
   */
  public String outTurnPage() {

    String turnPage = "";
    // Must run first. It sets totalRowNum and intPageCount and clamps intPage, and the text and
    // links below use all three.
    getIntPageCount();

    getWorkItemStye();
    turnPage =
        turnPage +
        "<table width=\"550\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"center\">";
    turnPage = turnPage + "<tbody>";
    turnPage = turnPage + "<tr>";
    turnPage =
        turnPage +
        "<td align=\"center\"><font color=\"#FF0000\">" +I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                                              "I18N.12") +
          totalRowNum
        +
       I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                        "I18N.13")             
        +
        this.intPageCount
        +
       I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                        "I18N.14")
        +
        intPage +
        I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                        "I18N.15")+
        "</font></td>";
    //second <td>: page links

    turnPage = turnPage + "<td align=\"center\"><b>";

    // On the first page, "previous" and "first" are plain text instead of links, and on the last
    // page "next" and "last" are. With a single page, all four are plain text.
    if (intPage == 1) {
      turnPage =
          turnPage + "[" +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.16") +
          "]";
    }
    else {
      turnPage = turnPage +
          "<a href=\"workItem_StateCtrl.jsp?intPage=" +
          (intPage - 1)  +
          "&workItemStye=" +
          StringTools.escapeHtml(this.workItemStye) +
          "&modelId=" +
          StringTools.escapeHtml(modelId) +
          "&processDefId=" +
          StringTools.escapeHtml(processDefId) +
          "\">[" +         
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.16") +
          "]</a>";
    }

    if (intPage == intPageCount) {
      turnPage =
          turnPage + "[" +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.17") +
          "]";
    }
    else {
      turnPage = turnPage +
          "<a href=\"workItem_StateCtrl.jsp?intPage=" +
          (intPage + 1) +
          "&workItemStye=" +
          StringTools.escapeHtml(this.workItemStye) +
          "&modelId=" +
          StringTools.escapeHtml(modelId) +
          "&processDefId=" +
          StringTools.escapeHtml(processDefId) +
          "\">[" +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.17") +
          "]</a>";

    }

    if (intPage == 1) {
      turnPage =
          turnPage + "[" +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.18") +
          "]";
    }
    else {
      turnPage = turnPage +
          "<a href=\"workItem_StateCtrl.jsp?intPage=" +
          "1" +
          "&workItemStye=" +
          StringTools.escapeHtml(this.workItemStye) + 
          "&modelId=" +
          StringTools.escapeHtml(modelId) +
          "&processDefId=" +
          StringTools.escapeHtml(processDefId) +
          "\">[" +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.18") +
          "]</a>";
    }

    if (intPage == intPageCount) {
      turnPage =
          turnPage + "[" +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.19") +
          "]";
    }
    else {
      turnPage = turnPage +
          "<a href=\"workItem_StateCtrl.jsp?intPage=" +
          (intPageCount) +
          "&workItemStye=" +
          StringTools.escapeHtml(this.workItemStye) +
          "&modelId=" +
          StringTools.escapeHtml(modelId) +
          "&processDefId=" +
          StringTools.escapeHtml(processDefId) +
          "\">[" +
          I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                              "I18N.19") +
          "]</a>";
    }

    turnPage =
        turnPage + "&nbsp;&nbsp;&nbsp; </b></td>";

    turnPage = turnPage + "</tr>";
    turnPage = turnPage + "</tbody>";
    turnPage = turnPage + "</table>";

    turnPage = turnPage +
        "<table border=\"0\" width=\"650\" height=\"20\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">" ;
    turnPage = turnPage + "<tr>";
    turnPage = turnPage +
        "<td width=\"650\" height=\"18\" align=\"center\" ><hr></td>" ;
    turnPage = turnPage + "</tr>";
    turnPage = turnPage + "</table>";

    turnPage = turnPage +
        "<table width=\"550\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"center\">" ;
    turnPage = turnPage + "<tr>";
    // The button set depends on workItemStye. Any other value leaves only the reset and back
    // buttons.
    turnPage = turnPage + "<td align='center' height='23'>";
    //i18n
   if(this.workItemStye.equals("current"))
   {
       turnPage = turnPage +
           "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.20") + "'>" + "&nbsp; &nbsp;&nbsp;";
       turnPage = turnPage + 
           "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.21") + "'>" + "&nbsp; &nbsp;&nbsp;";      
       turnPage = turnPage +
           "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.22") + "'>" + "&nbsp; &nbsp;&nbsp;";       
       turnPage = turnPage +
       "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.41") + "'>" + "&nbsp;&nbsp;&nbsp;";     
    
   }
   else if(this.workItemStye.equals("overTime"))
   {
       turnPage = turnPage +
           "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.38") + "'>" + "&nbsp; &nbsp;&nbsp;";      
       turnPage = turnPage +
           "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.41") + "'>" + "&nbsp; &nbsp;&nbsp;";          
       turnPage = turnPage +
       "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.113") + "'>" + "&nbsp; &nbsp;&nbsp;";             
       turnPage = turnPage +
           "<input type='Submit' name='action' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.22") + "'>" + "&nbsp; &nbsp;&nbsp;";          
   }
    
    turnPage = turnPage +
        "<input type='reset' name='reset' value='" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.23") + "'>" + "&nbsp;&nbsp; &nbsp; " ;
    
    turnPage = turnPage + "<input type=\"button\" name=\"Submit2\" value=\"" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.24") + "\" onclick='javascript:history.back()'>";
    turnPage = turnPage + "</td>";
    turnPage = turnPage + "</tr>";
    turnPage = turnPage + "</table>";
    turnPage = turnPage + "</form>";
    return turnPage;
  }

  /**
   * count the sum of page and make intPageCount = sum of page.
   *
   * @return The sum of page for the data list.
   */
  private int getIntPageCount() {
    if (object != null) totalRowNum = object.length;
    else totalRowNum = 0;
    // Ceiling division: 25 rows at 10 per page gives 2, then 3 for the remainder. Zero rows, or
    // fewer rows than one page, gives 1 page.
    intPageCount = totalRowNum / rowNum;
    if (totalRowNum == 0 || intPageCount == 0) {
      intPageCount = 1;
    }
    else if (totalRowNum % rowNum != 0) {
      intPageCount++;
    }
    // Pulls intPage back to the last page when a request asks for a page past the end.
    if (intPageCount < intPage) {
      intPage = intPageCount;
    }
    return intPageCount;
  }

  /**
   * set the value of intPage which is get from the form.
   *
   * @param newIntPage show the number of the page which was showed.
   */
  public void setIntPage(String newIntPage) {
    if (newIntPage == null) {
      intPage = 1;
    }
    else {
      // Non-numeric input throws NumberFormatException. Values below 1 become 1, and the upper
      // bound is applied later by getIntPageCount.
      intPage = Integer.parseInt(newIntPage);
      if (intPage < 1)
        intPage = 1;
    }
  }

  /**
   * get the value of intPage which is get from the form.
   *
   * @return intPage The number of the page .
   */
  public String getIntPage() {
    return Integer.toString(intPage);
  }

  /**
   * get the value of sort type.
   *
   * @return The sort type ,which is Abstruct Name of field .
   */
  public String getSortType() {
    return sortType;
  }
  /**
   * Setter method for modelId property.
   * @param newModelId Name of the model.
   */
  public void setModelId(String newModelId) {
    modelId = newModelId;
  }

  /**
   * Getter method for modelId property.
   * @return Name of the model.
   */
  public String getModelId() {
    return modelId;
  }

  /**
   * Set New process definition id to be used.
   * @param newProcessDefId New process definition id.
   */
  public void setProcessDefId(String newProcessDefId) {
    processDefId = newProcessDefId;
  }

  /**
   * Return the current value of the processDefId property.
   * @return Name of the process definition to be monitored.
   */
  public String getProcessDefId() {
    return processDefId;
  }

  /**
   * load the data to be displayed into object to show it to user's page.
   */
  private void getDataList() {
    // Results from a previous load are cleared first, so none of them survive a failed step.
    errorMessage = null;

    object = null;
    titleBgColor = null;
    infoBgColor = null;
    getModelId();
    getProcessDefId();
    getSortType();
    // Order matters here. The instance list must be loaded before setProcessInsId can default to
    // its first entry, and setCondition reads the resulting processInsId.
    getProcessInsList();
    setProcessInsId(processInsId);
    setCondition();
    getWorkItemStye();
    // setting titleBgColor and infoBgColor
      ReadServletConfig readConfig = new ReadServletConfig();
    try {
        // get the color for the color for the information form background.
        titleBgColor = readConfig.getProperty("Monitor", "formColumnBgColor");
        infoBgColor = readConfig.getProperty("Monitor", "formInfoBgColor");
    }
    catch (ReadConfigException e) {
      errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
          "I18N.26") + e;
    }

    //if workItemStye is overTime, get time out workItems
    if(this.workItemStye.equals("overTime"))
    {
        // This path catches no parse or runtime exceptions, so they propagate out of getDataList.
        getOverTimeWorkItemList();
    }
    else
    {
        // Get a list of process information
        try {
              QueryList workItemList = new QueryList("workItem_Data", condition, this.sortType);

            //get a list of data required.
            object = workItemList.getDataList();
        }
        catch (OperateException e) {
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                  "I18N.27") + "OperateException"
                +
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                  "I18N.28")
                + e;
        }
        catch (RemoteException e) {
          errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                  "I18N.29")+ "RemoteExcetpion"
          +
                I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                  "I18N.28")
           + e;

        }catch (Exception e) {
            // The catch-all also takes runtime exceptions from QueryList; object then stays null
            // and the table shows no rows.
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
            "I18N.114")+ e;
        }
    }
  }
  
  /**
   * get the time out work item list for all active work items
   */
  private void getOverTimeWorkItemList()
  {
      Object[][] tempObject = null;
      //number of overtime work items found
      int overTimeLength = 0; 

      int startYear = 0;
      int startMonth = 0;
      int startDay = 0;
      int startHour = 0;
      int startMin = 0;
      int startSecond = 0;
      int timeLimit = 0;
      // Reads the clock once, so every row is compared against the same instant.
      getSystemTime();
      
      // Get property for rmi server from configuration file.
      String rmiServerIP = "";

      try {
          rmiServerIP = new ReadServletConfig().getProperty("General", "rmiServerIP");
      }
      catch (ReadConfigException e) {
          // On failure the server address stays "" and the connection below is still created.
          errorMessage = "ERROR!" + e;
      }

      //Get the rmi connection object using server IP as parameter.
      RmiConnection conn = new RmiConnection(rmiServerIP);
        
      // get all active workItem info 
      String sql = "select process_ins_name,activity_ins_name,workitem_id,start_time,created_time,time_limit,time_unit,type,state,participant from t_workitem ";    
      if(condition != null && condition != "")
      {
        sql += " where " +  condition;
      }
      String[] tableName = {"t_workitem"};
      RmiQuery query = new RmiQuery(conn, sql,tableName);
      try
      {
          query.exeQuery();
      }
      catch(DBException e)
      {
          // A failed query is only printed, and getValue below is still read. If it gives null,
          // the result is an empty array.
          e.printStackTrace();
      }
             
      // Query columns: 0 process_ins_name, 1 activity_ins_name, 2 workitem_id, 3 start_time, 4
      // created_time, 5 time_limit, 6 time_unit, 7 type, 8 state, 9 participant.
      object = query.getValue();
      if(object != null)
      {
          // Sized for every row. overTimeLength counts how many leading rows are filled, and the
          // copy at the end trims the array to that count.
          tempObject = new Object[object.length][10];
          for(int i = 0 ; i < object.length; i++)
          {
              // compute to see whether the workItem is overTime
              //get start time  
              if(object[i][3] != null)
              {
                  // start_time must follow the layout yyyy-MM-dd HH:mm:ss at these offsets. A
                  // shorter or non-numeric value throws here, which aborts the whole list.
                  startYear = Integer.valueOf(object[i][3].toString().substring(0,4)).intValue();
                  startMonth = Integer.valueOf(object[i][3].toString().substring(5,7)).intValue();
                  startDay = Integer.valueOf(object[i][3].toString().substring(8,10)).intValue();
                  startHour = Integer.valueOf(object[i][3].toString().substring(11,13)).intValue();
                  startMin = Integer.valueOf(object[i][3].toString().substring(14,16)).intValue();
                  startSecond = Integer.valueOf(object[i][3].toString().substring(17,19)).intValue();
              }else // if start time is null, we take current time as the startTime
              {
                  startYear = currentYear;
                  startMonth = currentMonth;
                  startDay = currentDay;
                  startHour = currentHour;
                  startMin = currentMinu;
                  startSecond = currentSecond;
              }
              // a start time later than the current time is taken as the current time
              if(isLaterThanNow(startYear, startMonth, startDay, startHour, startMin, startSecond))
              {
                  startYear = currentYear;
                  startMonth = currentMonth;
                  startDay = currentDay;
                  startHour = currentHour;
                  startMin = currentMinu;
                  startSecond = currentSecond;
              }
              if(object[i][5] != null)
                  timeLimit = Integer.valueOf(object[i][5].toString()).intValue();
              else
                  timeLimit = 0;
              
                int sy = startYear;
                int sm = startMonth;
                int sd = startDay;
                int sh = startHour;
                int smin = startMin;
                int ss = startSecond;
                
                // use to store the value of time length and the index of the tempObject
                int timeLength = 0;
                // time_unit is compared case-insensitively. A null unit throws
                // NullPointerException in the comparisons below, and an unrecognised unit is never
                // counted as overtime.
                int n = 0;
                
                // timeUnit = year
                if( object[i][6].toString().toLowerCase().equals("year"))
                {
                  // Whole calendar years only: an item started in year Y with limit 1 becomes
                  // overtime from year Y+2.
                  if(startYear + timeLimit < currentYear)
                  {
                      for(int j = 0 ; j < 10 ; j++)
                      {
                          // Copies every column except time_unit (6), so result rows hold columns
                          // 0-5 and 7-9 in slots 0-8, and slot 9 stays null.
                          if( j != 6)
                              tempObject[overTimeLength][n++] = object[i][j];
                      }
                      overTimeLength ++;
                  }
                }
                else if (object[i][6].toString().toLowerCase().equals("month") )
                {
                    // Counts month boundaries and ignores the day. For example, started in month 1
                    // and now month 4 of the same year gives 3, which is overtime when the limit
                    // is 2 or less.
                    if((currentYear - startYear) * 12 + (currentMonth - startMonth) > timeLimit)
                    {
                        for(int j = 0 ; j < 10 ; j++)
                        {
                            if( j != 6)
                                tempObject[overTimeLength][n++] = object[i][j];
                        }
                        overTimeLength ++;
                    }
                }else if( object[i][6].toString().toLowerCase().equals("day"))
                {
                    timeLength = 0;
                    // Counts calendar days by stepping the date one day at a time. The time of day
                    // is ignored, so 23:59 to 00:01 on the next day counts as 1.
                    while( sy != currentYear || sm != currentMonth || sd != currentDay )
                    {
                        timeLength++;
                        sd++;
                        // multiple of 4 but not multiple of 100; or multiple of 400
                        if( ((sy % 4) == 0 && (sy % 100) != 0) || (sy % 400) == 0)
                        {
                            if(sm == 2 && sd > 29)
                            {
                                sd = 1;
                                sm++;
                            }
                        }else // normal year
                        {
                            if(sm == 2 && sd > 28)
                            {
                                sd = 1;
                                sm++;
                            }
                        }
                        // February is handled first. Once it rolls over to month 3 the day is 1,
                        // so these checks do not fire again in the same step.
                        if( ((sm == 1 ) || (sm == 3) || (sm == 5) || (sm == 7) || (sm == 8) || (sm == 10) || ( sm == 12)) && (sd > 31 ))
                        {
                            sd = 1;
                            sm++;
                        }
                        
                        if( ((sm == 4 ) || (sm == 6) || (sm == 9) || (sm == 11) ) && (sd > 30) )
                        {
                            sd = 1;
                            sm++;
                        }
                        
                        if(sm > 12)
                        {
                            sm = 1;
                            sy++;
                        }
                    }
                    
                    if( timeLength > timeLimit)
                    {
                        for(int j = 0 ; j < 10 ; j++)
                        {
                            if( j != 6)
                                tempObject[overTimeLength][n++] = object[i][j];
                        }
                        overTimeLength ++;
                    }
                    
                }else if(object[i][6].toString().toLowerCase().equals("hour"))
                {
                    timeLength = 0;
                    // Counts hour boundaries crossed; minutes and seconds are ignored.
                    while( sy != currentYear || sm != currentMonth || sd != currentDay || sh != currentHour)
                    {
                        timeLength ++;
                        sh = sh + 1;
                        
                        if(sh > 23)
                        {
                            sh = 0;
                            sd++;
                            
                            // multiple of 4 but not multiple of 100; or multiple of 400
                            if( ((sy % 4) == 0 && (sy % 100) != 0) || (sy % 400) == 0)
                            {
                                if(sm == 2 && sd > 29)
                                {
                                    sd = 1;
                                    sm++;
                                }
                            }else // normal year
                            {
                                if(sm == 2 && sd > 28)
                                {
                                    sd = 1;
                                    sm++;
                                }
                            }
                            if( ((sm == 1 ) || (sm == 3) || (sm == 5) || (sm == 7) || (sm == 8) || (sm == 10) || ( sm == 12)) && (sd > 31 ))
                            {
                                sd = 1;
                                sm++;
                            }
                            
                            if( ((sm == 4 ) || (sm == 6) || (sm == 9) || (sm == 11) ) && (sd > 30) )
                            {
                                sd = 1;
                                sm++;
                            }
                            
                            if(sm > 12)
                            {
                                sm = 1;
                                sy++;
                            }                                
                        }
                    }
                    
                    if( timeLength > timeLimit)
                    {
                        for(int j = 0 ; j < 10 ; j++)
                        {
                            if( j != 6)
                                tempObject[overTimeLength][n++] = object[i][j];
                        }
                        overTimeLength ++;
                    }
                }else if(object[i][6].toString().toLowerCase().equals("minute"))
                {
                    timeLength = 0;
                    // Runs once per elapsed minute, so the cost grows with the age of the item.
                    while( sy != currentYear || sm != currentMonth || sd != currentDay 
                            || sh != currentHour || smin != currentMinu)
                    {
                        timeLength ++;
                        smin++;
                        if(smin > 59)
                        {
                            smin = 0;
                            sh = sh+1;                           
                        }
                        
                        if(sh > 23)
                        {
                            sh = 0;
                            sd++;
                            
                            // multiple of 4 but not multiple of 100; or multiple of 400
                            if( ((sy % 4) == 0 && (sy % 100) != 0) || (sy % 400) == 0)
                            {
                                if(sm == 2 && sd > 29)
                                {
                                    sd = 1;
                                    sm++;
                                }
                            }else // normal year
                            {
                                if(sm == 2 && sd > 28)
                                {
                                    sd = 1;
                                    sm++;
                                }
                            }
                            if( ((sm == 1 ) || (sm == 3) || (sm == 5) || (sm == 7) || (sm == 8) || (sm == 10) || ( sm == 12)) && (sd > 31 ))
                            {
                                sd = 1;
                                sm++;
                            }
                            
                            if( ((sm == 4 ) || (sm == 6) || (sm == 9) || (sm == 11) ) && (sd > 30) )
                            {
                                sd = 1;
                                sm++;
                            }
                            
                            if(sm > 12)
                            {
                                sm = 1;
                                sy++;
                            }                                
                        }
                    }
                    
                    if( timeLength > timeLimit)
                    {
                        for(int j = 0 ; j < 10 ; j++)
                        {
                            if( j != 6)
                                tempObject[overTimeLength][n++] = object[i][j];
                        }
                        overTimeLength ++;
                    }
                }else if(object[i][6].toString().toLowerCase().equals("second"))
                {
                    timeLength = 0;
                    // Runs once per elapsed second: a start one day back takes 86400 iterations
                    // for this row alone.
                    while( sy != currentYear || sm != currentMonth || sd != currentDay 
                            || sh != currentHour || smin != currentMinu || ss != currentSecond)
                    {
                        timeLength ++;
                        ss++; // increase a second
                        // Carries are checked from seconds upward, so a single step can roll over
                        // every field in turn.
                        if(ss > 59)
                        {
                            ss = 0;
                            smin++;
                        }
                        
                        if(smin > 59)
                        {
                            smin = 0;
                            sh = sh+1;                           
                        }
                        
                        if(sh > 23)
                        {
                            sh = 0;
                            sd++;
                            
                            // multiple of 4 but not multiple of 100; or multiple of 400
                            if( ((sy % 4) == 0 && (sy % 100) != 0) || (sy % 400) == 0)
                            {
                                if(sm == 2 && sd > 29)
                                {
                                    sd = 1;
                                    sm++;
                                }
                            }else // normal year
                            {
                                if(sm == 2 && sd > 28)
                                {
                                    sd = 1;
                                    sm++;
                                }
                            }
                            if( ((sm == 1 ) || (sm == 3) || (sm == 5) || (sm == 7) || (sm == 8) || (sm == 10) || ( sm == 12)) && (sd > 31 ))
                            {
                                sd = 1;
                                sm++;
                            }
                            
                            if( ((sm == 4 ) || (sm == 6) || (sm == 9) || (sm == 11) ) && (sd > 30) )
                            {
                                sd = 1;
                                sm++;
                            }
                            
                            if(sm > 12)
                            {
                                sm = 1;
                                sy++;
                            }                                
                        }
                    }
                    if( timeLength > timeLimit)
                    {
                        for(int j = 0 ; j < 10 ; j++)
                        {
                            if( j != 6)
                                tempObject[overTimeLength][n++] = object[i][j];
                        }
                        overTimeLength ++;
                    }
                }
          }
     }
    // Copies only the filled rows, so object holds exactly the overtime items. It is an empty
    // array when nothing matched or no data came back.
    Object[][] tempOb = new Object[overTimeLength][10];
    for (int i = 0; i < overTimeLength; i++){
      for (int j = 0; j < tempObject[i].length; j++){
        tempOb[i][j] = tempObject[i][j];
      }
    }
    object = tempOb;
  }
  
  public static void main(String[] args) throws Exception
  {
      // Manual run: loads one model and process definition and prints each generated block in page
      // order.
      workItem_StateCtrlBean test = new workItem_StateCtrlBean();
      test.workItemStye = "current";
      test.setSortType("startTime");
      test.setModelId("2119156859");
      test.setProcessDefId("33334444");
      test.getDataList();
      System.out.println(test.processInsListOut());
      System.out.println(test.sortTypeOut());
      System.out.println(test.tableOut());
      System.out.println(test.outTurnPage());
      
  }
  
}
