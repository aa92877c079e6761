/*
 * Builds the HTML for a paged list of process definitions, each row with a radio button for
 * choosing one definition. sortTypeOut renders the sort selector and the rows-per-page field.
 * tableOut loads every definition through getDataList, opens a form and renders the rows of the
 * current page. outTurnPage works out the page count, adds the page links and buttons, and closes
 * that form, so it must come after tableOut. The three methods share rowNum, intPage, object and
 * processDefName, and any failure is reported through errorMessage rather than thrown.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

import java.util.Enumeration;

public class process_DefCtrlBean
{

   private int rowNum = 10; //每页显示的记录数
   public int intPage = 1;  //类中的当前页
   public int intPageCount; //类中的总页数
   private String tableName = "process_Def";
   private String chinaFieldName[];  //中文字段名String
   private String engFieldName[]; //英文字段名String
   private int totalRowNum;
   private String sortType;  //排序字段
   private String modelName;
   /**
    * Row i holds the model name in column 0 and the process name in column 1, matching row i of
    * object. The array has room for 1024 rows.
    */
   private String processDefName[][] = new String[1024][2];
   /**
    * Filled by getDataList with one row per definition. The seven columns are process id, process
    * name, formal flag, checkout user, modification flag, path and description.
    */
   private Object[][] object = null;  //格式化后返回的字段

   public FieldFind theFieldFind;  //字段信息Bean

   private String titleBgColor;
   private String infoBgColor;
   /**
    * Set by getDataList and tableOut when loading fails or nothing is found; it is never cleared.
    */
   private String errorMessage;

   public String getErrorMessage()
   {
       return errorMessage;
   }

   /**
    * Replaces the five HTML-special characters with their entities so that stored values can go
    * into element text and quoted attributes. A null value gives an empty string.
    */
   private static String escapeHtml(String value) {
       if (value == null) {
           return "";
       }
       StringBuffer sb = new StringBuffer(value.length());
       for (int k = 0; k < value.length(); k++) {
           char c = value.charAt(k);
           switch (c) {
               case '&': sb.append("&amp;"); break;
               case '<': sb.append("&lt;"); break;
               case '>': sb.append("&gt;"); break;
               case '"': sb.append("&quot;"); break;
               case '\'': sb.append("&#39;"); break;
               default: sb.append(c);
           }
       }
       return sb.toString();
   }

   public void setsortType(String newsortType){
     if (newsortType != null){
       sortType = newsortType;
     }
   }
   /**
    * A null value keeps the current size. There is no range check here, and non-numeric text
    * throws NumberFormatException.
    */
   public void setrowNum(String newValue){
         if (newValue != null) {
          rowNum = Integer.parseInt(newValue);
        }

   }
   public String getrowNum(){
        return Integer.toString(rowNum);
   }

   /**
    * Reads the localized and internal field names of tableName from FieldFind, then writes one
    * select option per field. The option whose internal name equals sortType is pre-selected.
    */
   public String sortTypeOut() throws
      PDSException
   {
      theFieldFind = new FieldFind();
      chinaFieldName = theFieldFind.getChinaFieldName(tableName);
      engFieldName = theFieldFind.getEngFieldName(tableName);

      getSortType();

      String sort = "";
    sort = "<table width=650 border=0 cellspacing=0 cellpadding=0 height=\"45\" align=\"center\">";
    sort = sort + "<tbody>";
    sort = sort + "<tr>";
    sort = sort + "<td valign=\"bottom\" align=\"center\" colspan=\"2\" height=\"18\">";
    sort = sort + "<hr>";
    sort = sort + "</td>";
    sort = sort + "</tr>";
    sort = sort + "<tr>";
    sort = sort + "<td valign=\"bottom\" align=\"left\" height=\"27\"><font color=\"1D429B\"> "+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.6")+"</font><select name='sortType'>";
      int I = 0;
    // Column 0 of these tables is the radio-button column in tableOut, so the sort options start
    // at index 1.
    if (tableName.equals("process_InsStateCtrl") || tableName.equals("process_Def")) {

           I = 1;
    }

    for (; I < chinaFieldName.length; I++) {
           sort = sort + "<option value=";
           sort = sort + engFieldName[I];

        if (sortType != null && sortType != "" && sortType.equals(engFieldName[I])) {
             sort = sort + " selected";
        }
          sort = sort + ">" +chinaFieldName[I] + "</option>";
    }

          sort = sort + "</select>";
          sort = sort + "</td>";
          sort = sort + "<td align=\"center\" height=\"27\">";
          sort = sort + "<p align=\"right\"><span style=\"font-size: 9pt\"><font color=\"1D429B\">";
          // The current rowNum is echoed into the text field so that the value sent back goes
          // through setrowNum.
          sort = sort + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.7")+"<input type=\"text\" name='rowNum' size='2'  value='"+rowNum +"'>"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.8")+"</font>";
          sort = sort + "<input type=\"Submit\" value=\""+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.9")+"\" name='Submit'></span><font color=\"#000099\">&nbsp;&nbsp;</font></p>";
          sort = sort + "</td>";
          sort = sort + "</tr>";
          sort = sort + "</tbody>";
          sort = sort + "</table>";       
    return sort;
   }

   /**
    * Leaves the form and the outer table open. outTurnPage appends their closing tags, so the two
    * outputs are meant to be joined.
    */
   public String tableOut()
   {
        getDataList();

        theFieldFind = new FieldFind();
        chinaFieldName = theFieldFind.getChinaFieldName(tableName);
        engFieldName = theFieldFind.getEngFieldName(tableName);
        // For example, intPage 3 with rowNum 10 starts at row 20 and shows rows 20 to 29, or fewer
        // at the end of object. intPage is clamped only later, in getIntPageCount, so a page past
        // the end gives a header with no data rows.
        int StartRowNum = (intPage - 1) * rowNum;
        String table = "<form method=\"post\" action=\"inputprocessinsinfo.jsp?";
          table = table + "tableName=";
          table = table + tableName;
          table = table + "\">";
          table = table+"<table align=\"center\">";
          table = table+"<tbody>";
          table = table+"<tr>";
          table = table+"<td>";
          table = table + "<table  border=0 cellspacing=4 cellpadding=0  align=\"center\"  bordercolor=\"#C0C0C0\" height=\"146\">";
          table = table+"<tbody>";
          table = table+"<tr>";

        if (object != null && object.length > 0) {

          //列出字段名

            for (int i = 0; i < chinaFieldName.length; i++) {
                   table = table + "<th height='12' nowrap>" + chinaFieldName[i] + "</th>";
            }

                   table = table + "</tr>";
                   int times = 1;
            // If getDataList stopped partway, the rows after the failure contain only nulls, and
            // their cells render empty.
            for (int i = StartRowNum;
                      i < StartRowNum + rowNum && i < object.length;
                      i++) {

                   table = table + "<tr>";
                for (int j = 0; j < chinaFieldName.length; j++) {
                if ( j == 0 ) {
                    table = table + "<td align=\"center\" height=\"16\">";
                    // The radio value is "model|process", taken from processDefName rather than
                    // from object, so that the row can be identified on submit.
                    table = table + "<input type=\"radio\" name=\"processDefName\" value=\"";
                    table = table + escapeHtml(processDefName[i][0])+"|"+escapeHtml(processDefName[i][1]);
                  // Only the first row shown on the page is pre-checked, which means one
                  // definition is always selected.
                  if (times == 1){
                    table = table + "\" checked>";
                    times++;
                  }else{
                    table = table +"\" >";
                  }
                    table = table + "</td>";
                } else if (j == chinaFieldName.length - 1) {

                 // The last column is shown as a link that passes the value to viewContent.jsp in
                 // the query string. A null value shows the same label without a link.
                 if (object[i][j] != null) {
                    table = table + "<td align=\"center\"><a href=\"viewContent.jsp?title=" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.85")+"&content=" +
                        escapeHtml(object[i][j].toString()) +
                    "\" target=\"_blank\">" +
                        I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.43")+ "</a></td>";
                } else{
                    table = table + "<td align=\"center\">"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.43")+"</td>";
                }
                        }

                else {
                     if(object[i][j] != null){
                        table = table + "<td align=\"center\"  height=\"16\">"+ escapeHtml(object[i][j].toString()) + "</td>";
                        }
                     else {
                        table = table + "<td align=\"center\"  height=\"16\">" + "" + "</td>";
                          }

              }

             }
              table = table + "</tr>";
        }

            table = table +  "</tbody>" ;
            table = table +  "</table>" ;
            table = table + "</td>" ;
            table = table + "</tr>" ;
            table = table + "</tbody>" ;
            table = table +  "</table>" ;




        } else {
            // When there is nothing to show, the method returns only the opening form and table
            // tags.
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.10");
        }

        return table;
   }

  /**
   * getIntPageCount runs first, so the totals are fresh and intPage is within range before any
   * link is built. On page 1 the previous and first labels are plain text, and on the last page
   * the next and last labels are plain text. With a single page, all four labels are plain text.
   */
  public String outTurnPage(){
        String turnPage = "";
        getIntPageCount();
        turnPage = turnPage + "<table width=\"550\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"right\">";
        turnPage = turnPage + "<tbody>";
        turnPage = turnPage + "<tr>";
        turnPage = turnPage + "<td align=\"left\"><font color=\"#FF0000\">"+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.12")+totalRowNum+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.13")+this.intPageCount+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.14")+intPage + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.15")+"</font></td>";
        turnPage = turnPage + "<td align=\"right\"><b>";
        if(intPage == 1)
          turnPage = turnPage + "["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.16")+"]";
        else
          turnPage = turnPage + "<a href=\"process_DefCtrl.jsp?intPage="+(intPage-1)+"\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.16")+"]</a>";

        if(intPage == this.intPageCount)
          turnPage = turnPage + "["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.17")+"]";
        else
          turnPage = turnPage + "<a href=\"process_DefCtrl.jsp?intPage="+(intPage+1)+"\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.17")+"]</a>";

        if(intPage == 1)
          turnPage = turnPage + "["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.18")+"]";
        else
          turnPage = turnPage + "<a href=\"process_DefCtrl.jsp?intPage=1\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.18")+"]</a>";

        if(intPage == this.intPageCount)
          turnPage = turnPage + "["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.19")+"]";
        else
        turnPage = turnPage + "<a href=\"process_DefCtrl.jsp?intPage="+ this.intPageCount+"\">["+ I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.19")+"]</a>";

      turnPage = turnPage + "&nbsp;&nbsp;&nbsp; </b></td>";
      turnPage = turnPage + "</tr>";
      turnPage = turnPage + "</tbody>";
      turnPage = turnPage + "</table>";
      turnPage = turnPage + "<br><br>";
      turnPage = turnPage + "<p> </p>";
      turnPage = turnPage + "<br>";

      turnPage = turnPage + "<table border=\"0\" width=\"650\" height=\"20\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" >";
      turnPage = turnPage + "<tr>";
      turnPage = turnPage + "<td width=\"650\" height=\"18\" align=\"center\" ><hr></td>";
      turnPage = turnPage + "</tr>";
      turnPage = turnPage + "</table>";

      turnPage = turnPage + "<table width=\"550\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"center\">";
      turnPage = turnPage + "<tr>";
    turnPage = turnPage + "<td align='center' width='523' height='23'>";
    turnPage = turnPage + "<input type='submit' name='submit' value='"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.86")+"'>&nbsp; ";
    turnPage = turnPage + "<input type='reset' name='reset' value='"+I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.23")+"'>&nbsp; ";
    turnPage = turnPage + "<input type=\"button\" name=\"Submit2\" value=\"" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.24")+"\" onclick='javascript:history.back()'>";
    turnPage = turnPage + "</td>";
    turnPage = turnPage + "</tr>";
    turnPage = turnPage + "</table>";
    // Closes the form that tableOut opened, so the submit and reset buttons belong to the radio
    // list.
    turnPage = turnPage + "</form>";

    return turnPage;
   }

   /**
    * Counts rows and rounds up to whole pages; for example, 25 rows at 10 per page gives 25/10 =
    * 2, and the remainder of 5 makes it 3. Zero rows, or fewer rows than one page, still count as
    * one page. If intPage is past the last page, it is pulled back to the last page, for example 5
    * becomes 3.
    */
   private int getIntPageCount()
   {
        if (object != null){
         totalRowNum = object.length;
        }else{
         totalRowNum = 0;
        }
          intPageCount = totalRowNum / rowNum;

           if(totalRowNum == 0 || intPageCount == 0){
                    intPageCount = 1;
            }
            else if (totalRowNum % rowNum != 0) {
                 intPageCount++;
            }


           if (intPageCount<intPage){
                intPage = intPageCount ;
           }

  return intPageCount;
   }

   /**
    * A null value means page 1, and values below 1 are raised to 1. The upper bound is applied
    * later in getIntPageCount, and non-numeric text throws NumberFormatException.
    */
   public void setIntPage(String newIntPage)
   {
      if (newIntPage == null)
         intPage = 1;
      else {
         intPage = Integer.parseInt(newIntPage);
	 if( intPage < 1 ){
	     intPage = 1;
	 }
      }
   }
   public void DataSeekBean()
   {
   }

      public String getIntPage()
   {
      return Integer.toString(intPage);
   }
      public String getSortType()
   {
      return sortType;
   }

   public void setModelName(String newModelName){
        modelName = newModelName;
   }
   public String getModelName(){
        return modelName;
   }

   /**
    * Fills processDefName and object in two passes. The first pass lists the definitions, and the
    * second fetches the details of each one.
    */
   private void getDataList(){
            titleBgColor = null;
            infoBgColor = null;

            ReadServletConfig readConfig =  new ReadServletConfig();
             try {
                    titleBgColor =  readConfig.getProperty("Monitor", "formColumnBgColor");
                    infoBgColor =  readConfig.getProperty("Monitor", "formInfoBgColor");
            }catch(ReadConfigException e){
                    // A configuration error only sets errorMessage; loading goes on without the
                    // colours.
                    errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.26") + e;
            }

               getModelName();
            PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
            Enumeration list = null;
            String tempString = null;
            int i;
            int j;
             try{
                    list = proExAccess.listProcess(1);
                    i=0;
                    j=0;

                    // Each listed entry has the form "model|process|rest". The model name is the
                    // text before the first '|', and the process name is the text between the
                    // first and last '|', so "m1|p1|x" gives "m1" and "p1".
                    while(list.hasMoreElements()){
                            tempString = list.nextElement().toString();
                            processDefName[i][j++] = tempString.substring(0, tempString.indexOf("|"));
                            processDefName[i][j] = tempString.substring(tempString.indexOf("|")+1, tempString.lastIndexOf("|"));
                        i++;
                        j=0;
                    }

              }catch(PDSException e){
                    // If listing fails, the method returns before object is reassigned, so object
                    // keeps its earlier value or stays null.
                    errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.87") + "PDSProcessExteriorAccess" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.88") + "proExAccess" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.89")+ "!" + e;
                    return ;
            }

            PDSProcessFileInfo proFileInfo;
            int totalNum = i;
            int m=0;
            // Sized to the number of entries just listed, so object.length is the total row count
            // that getIntPageCount uses.
            object = new Object[totalNum][7];

            for( i=0; i < totalNum; i++){
                    try{
                            proFileInfo = proExAccess.getProcessInfo(processDefName[i][0], processDefName[i][1]);
                    }catch(PDSException e){
                            // If fetching details fails, the method stops here: the rows already
                            // filled are kept, and the later rows stay null.
                            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl", "I18N.90") + e;
                            return ;
                    }
                    object[m][0] =String.valueOf( proFileInfo.getProcessID());
                    object[m][1] = proFileInfo.getProcessName();
                    object[m][2] = String.valueOf(proFileInfo.getFormalFlag());
                    object[m][3] = proFileInfo.getCheckoutUser();
                    object[m][4] = String.valueOf( proFileInfo.getProcessModFlag());
                    object[m][5] = proFileInfo.getProcessPath();
                    object[m][6] = proFileInfo.getProcessDesc();

                    // Overwrites the parsed names with the ones from the file info. m always
                    // equals i, so the row stays matched to the same row of object.
                    processDefName[m][0] = proFileInfo.getModelName();
                    processDefName[m][1] = proFileInfo.getProcessName();
                    m++;
            }

    }

    /**
     * Loads the list, prints every value of object (a blank line stands for each null), then
     * prints the table HTML.
     */
    public static void main(String args[]) throws PDSException{

            process_DefCtrlBean test= new process_DefCtrlBean();
            test.getDataList();
            for (int i=0; i<test.object.length; i++){
                    for (int j=0; j<test.object[i].length; j++){
                        if (test.object[i][j] != null){
                            System.out.print(test.object[i][j].toString());
                        }else{
                        System.out.println("   ");
                        }
                    }
                    System.out.println(" ");
            }
            System.out.println(test.tableOut());
    }
}
