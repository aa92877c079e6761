/*
 * Turns a two-dimensional array of rows into a paged HTML table with a navigation bar and
 * supporting JavaScript, all returned as one string. A caller sets images, colours and flags
 * through the setters, then calls displayTable with the current request. That method reads the
 * rowsPage and iCurrentPage query parameters, cuts out one page with rowDisplay, renders it with
 * outTable, and appends the controls from upDownLink and the functions from jScript. The fields
 * are shared state between these steps: rowDisplay sets allPage and totleLine, which the
 * navigation bar then prints, and allPage also survives into the next displayTable call on the
 * same instance.
 */
package com.garridex.calnero.api.web;

import I18N.I18NTools;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * Table data display JavaBean that generate html table from java 2D array
 */
public class DisplayTableBean implements Serializable{
  /**
   * Rows per page actually used for this render, after capping by maxLine.
   */
  private int aRowsPage = 0;
  /**
   * Zero-based index of the page being shown; links and scripts send it back as iCurrentPage.
   */
  private int inputCurrentPage ;
  /**
   * Zero-based index of the last page, that is, page count minus one; for 25 rows at 10 per page
   * it is 2, and for 20 rows it is 1.
   */
  private int allPage ;
  private String jspName ;
  private String aLinkParam ;
  private String aFormName;
  private String aTableStyle ;
  private String aTableButtonStyle;
  /**
   * Total number of input rows, shown in the message part of the navigation bar.
   */
  private int    totleLine;

  /**
   * These flags toggle parts of the navigation bar: setButton the jump-to-page input, turnButton
   * the rows-per-page input, messageLink the row and page counts, and pageLink the first,
   * previous, next and last images.
   */
  private boolean setButton;
  private boolean turnButton;
  private boolean messageLink;
  private boolean pageLink;

  /**
   * Normal and hover image paths for the two input buttons; the setButtonImg pair is drawn beside
   * the rows-per-page input and the trunButtonImg pair beside the jump input.
   */
  private String  setButtonImg;
  private String  trunButtonImg;
  private String  setButtonImgOn;
  private String  trunButtonImgOn;
  /**
   * Upper bound on rows per page, kept as text and parsed with Integer.parseInt on each use, so it
   * must hold a decimal integer; it is also printed into the client-side range check.
   */
  private String maxLine="10";

  /**
   * tr1Bgcolor colours odd-indexed rows and tr2Bgcolor even-indexed ones; mouseColor, when not
   * empty, enables a hover highlight.
   */
  private String  tr1Bgcolor;
  private String  tr2Bgcolor;
  private String  mouseColor;

  /**
   * Image paths for the first, previous, next and last page controls; the constructor gives them
   * no value.
   */
  private String startImg;
  private String preImg;
  private String nextImg;
  private String endImg;

  /**
   * Constructor
   */
  public DisplayTableBean() {
    // Starts with both page indices at zero and every navigation part enabled; empty colours mean
    // plain rows and no hover script.
    aRowsPage = 0;
    initTable();
    setButton    =true;
    turnButton   =true;
    messageLink  =true;
    pageLink     =true;
    setButtonImg = "../images/set.gif";
    setButtonImgOn = "../images/set1.gif";
    trunButtonImg= "../images/trun.gif";
    trunButtonImgOn= "../images/trun1.gif";
    tr1Bgcolor="";
    tr2Bgcolor="";
    mouseColor="";
  }

  /**
   * initialize table with allPage=0 and inputCurrentPage=0
   */
  public void initTable() {
    // Resetting allPage as well as the current page matters, because displayTable clamps the page
    // against allPage right after calling this.
    inputCurrentPage = 0 ;
    allPage = 0;
  }

  /**
   * set maximum records number in each table page
   *
   * @param maxLine maximum number of records
   */
  public void setMaxLine(String maxLine) {
    // The value is not checked here; a non-numeric string makes displayTable throw
    // NumberFormatException when it parses it.
    this.maxLine = maxLine;
  }

  public void setSetButtonImg(String setButtonImg) {
    this.setButtonImg = setButtonImg;
  }
  public void setSetButtonImgOn(String setButtonImgOn) {
    this.setButtonImgOn = setButtonImgOn;
  }
  public void setTrunButtonImg(String trunButtonImg) {
    this.trunButtonImg = trunButtonImg;
  }

  public void setTrunButtonImgOn(String trunButtonImgOn) {
    this.trunButtonImgOn = trunButtonImgOn;
  }
  public void setSetButton(boolean setButton) {
    this.setButton = setButton;
  }
  public void setTurnButton(boolean turnButton) {
    this.turnButton = turnButton;
  }
  public void setMessageLink(boolean messageLink) {
    this.messageLink = messageLink;
  }
  public void setPageLink(boolean pageLink) {
    this.pageLink = pageLink;
  }

  /**
   * strStyle1 goes to rows at index 1, 3, 5 and so on, and strStyle2 to rows at index 0, 2, 4;
   * both are written inside a bgcolor attribute.
   */
  public void setTrStyle(String strStyle1,String strStyle2) {
    tr1Bgcolor=strStyle1;
    tr2Bgcolor=strStyle2;
  }

  /**
   * An empty string turns off the onmouseover and onmouseout handlers in outTable.
   */
  public void setMouseColor(String mouseColor) {
    this.mouseColor = mouseColor;
  }

  /**
   * prepare table html String
   *
   * @param tableContent  domain data to be displayed
   * @param tableHead  table title/parameter
   * @return  table html String
   */
  private String outTable(Object[][] tableContent ,String[][] tableHead){
    // tableHead row 0 holds the header texts, row 1 the attributes for each header cell and row 2
    // the attributes for each body cell; rows 1 and 2 may be shorter than row 0, in which case
    // their last entry is reused, so each needs at least one element.
    String style="";
    String result = "";

    result=result+"<table "+aTableStyle+" >\n";
    result=result+"<tr>";

    for (int k=0;k<tableHead[0].length ; k++) {
      // Null header texts and attributes are replaced in place, so the caller's tableHead array is
      // changed by this method.
      tableHead[0][k]=(tableHead[0][k]==null?"&nbsp;":tableHead[0][k].toString());
      if (tableHead[1].length>k) {
        tableHead[1][k]=(tableHead[1][k]==null?"":tableHead[1][k].toString());
        result=result+"<td "+tableHead[1][k]+">"+tableHead[0][k].toString()+"</td>";
      } else {
        // For example, headers A, B and C with row 1 holding only "align='left'" give all three
        // cells align='left'.
        result=result+"<td "+tableHead[1][tableHead[1].length-1]+">"+tableHead[0][k].toString()+"</td>";
      }
      if (tableHead[2].length>k) {
        tableHead[2][k]=(tableHead[2][k]==null?"":tableHead[2][k].toString());
      }
    }
    result=result+"</tr>";

    // A null page, as returned by rowDisplay for empty data, yields a table with only the header
    // row.
    if (tableContent!=null) {
      for (int i=0;i<tableContent.length;i++) {
        // Row colours alternate by index: the first row (index 0) takes tr2Bgcolor and the second
        // takes tr1Bgcolor.
        if (i%2 ==1)
        result=result+"<tr bgcolor='"+tr1Bgcolor+"'";
        else
        result=result+"<tr bgcolor='"+tr2Bgcolor+"'";
        // The mouse-out handler sets the background to an empty string, so the bgcolor attribute
        // shows again.
        if (mouseColor.length()!=0)
          result=result+" onmouseover=\"this.style.backgroundColor ='"+mouseColor+"'\" onmouseout=\"this.style.backgroundColor =''\"";
        result=result+">";
        for (int j=0;j<tableContent[i].length ;j++) {
          // Column j takes body attribute j, or the last one when row 2 of tableHead has fewer
          // entries than the data row.
          style=(tableHead[2].length>j)? tableHead[2][j].toString():tableHead[2][tableHead[2].length-1].toString();

          // Null cells, and empty strings on the next line, become &nbsp; so the cell still
          // renders; the conversion writes back into the page array, replacing each cell with its
          // string form.
          tableContent[i][j]=(tableContent[i][j]==null?"&nbsp;":tableContent[i][j].toString());
          tableContent[i][j]=(tableContent[i][j].toString().length() <1?"&nbsp;":tableContent[i][j]);

          result=result+"<td "+style+">"+tableContent[i][j].toString()+"</td>\n";
        }
        result=result+"</tr>\n";
      }
    }

    result=result+"</table>";
    return result;
  }

  /**
   * display table data
   *
   * @param request     HttpServletRequest
   * @param tabContext  table domain data
   * @param tabHead     table title/parameter
   * @param rowsPage    table rows to be displayed in each page
   * @param tableStyle  table Style
   * @param tableButtonStyle table parameter Style
   * @param selfJspFileName self jsp filename
   * @param linkParam parameter in self jsp filename like "&key=value"
   * @param formName form name
   * @return table html String
   */
  public String displayTable(HttpServletRequest request ,
                      Object[][] tabContext, String[][] tabHead,
                      int rowsPage,
                      String tableStyle,
                      String tableButtonStyle,
                      String selfJspFileName ,
                      String linkParam,
                      String formName) {
    // With null data the empty array drives rowDisplay's empty branch, so only the header and a
    // zero-count bar are produced.
    if (tabContext==null) tabContext = new String[0][0];
    // These values are stored in fields before rendering because outTable, upDownLink and jScript
    // read them instead of taking parameters.
    aFormName=formName;
    aTableStyle=tableStyle;
    aTableButtonStyle=tableButtonStyle;
    jspName=selfJspFileName;
    aLinkParam=linkParam;

    String result="";
    // Get aRowsPage
    if (request.getParameter("rowsPage") != null) {
      // A rowsPage query parameter, sent by load_z and the page links, overrides the caller's
      // value; it must be a decimal integer or parseInt throws.
      aRowsPage = Integer.parseInt(request.getParameter("rowsPage")) ;
      // Caps the value at maxLine: with maxLine "10", a request for 25 rows shows 10, while
      // smaller values pass through.
      aRowsPage=(aRowsPage>=Integer.parseInt(maxLine)?Integer.parseInt(maxLine):aRowsPage);
    }
    else {
      aRowsPage = rowsPage;
      aRowsPage=(aRowsPage>=Integer.parseInt(maxLine)?Integer.parseInt(maxLine):aRowsPage);
    }
    // Get inputCurrentPage
    if (request.getParameter("iCurrentPage") != null) {
      // iCurrentPage is zero-based. It is clamped to allPage, which at this point still holds the
      // value from the previous call on this instance (0 for a new one), so page 5 of a 3-page
      // result becomes 2.
      inputCurrentPage = Integer.parseInt(request.getParameter("iCurrentPage")) ;
      inputCurrentPage=(allPage<=inputCurrentPage?allPage:inputCurrentPage);
    }
    else{
      // Without iCurrentPage the view starts at the first page; since initTable also zeroes
      // allPage, the clamp on the next line leaves 0.
      initTable() ;
      inputCurrentPage=(allPage<=inputCurrentPage?allPage:inputCurrentPage);

    }
    //prepare table result
    result=result+outTable(rowDisplay(tabContext, aRowsPage, inputCurrentPage),tabHead);
    result=result+upDownLink();
    result=result+jScript();
    result=result+"";
    return result;
  }
  /**
   * Emits the three script blocks the navigation controls call: load_z reloads page 0 with the
   * rows-per-page field's value, load_trun jumps to the page typed in trunPage, and CheckNumber
   * rejects non-digit input. The URLs start with jspName and end with aLinkParam appended as it
   * is.
   */
  private String jScript(){
    String result="";
    result=result+"\n<script LANGUAGE=\"JavaScript\">\n";
    result=result+"<!--\n";
    result=result+"function load_z()\n";
    result=result+"{\n ";
    // The form named aFormName must contain a rowsPage field, as rendered by upDownLink, for
    // document.<form>.rowsPage to resolve.
    result=result+"\n url=\""+jspName+"?iCurrentPage=0&rowsPage=\"+document."+aFormName+".rowsPage.value+\""+aLinkParam+"\";\n";
    result=result+"\n open(url, \"_self\");\n";
    result=result+"}\n";
    result=result+"//-->\n";
    result=result+"</script>\n";

    result=result+"\n<script LANGUAGE=\"JavaScript\">\n";
    result=result+"<!--\n";
    result=result+"function load_trun()\n";
    result=result+"{\n ";
    // The user types a one-based page number, and subtracting 1 gives the zero-based iCurrentPage;
    // typing 3 requests page index 2.
    result=result+"\n document."+aFormName+".trunPage.value=document."+aFormName+".trunPage.value-1;";
    // The current aRowsPage is written into the URL so a jump keeps the page size.
    result=result+"\n url=\""+jspName+"?rowsPage="+aRowsPage+"&iCurrentPage=\"+document."+aFormName+".trunPage.value+\""+aLinkParam+"\";\n";
    result=result+"\n open(url, \"_self\");\n";
    result=result+"}\n";
    result=result+"//-->\n";
    result=result+"</script>\n";

    result=result+"\n<script LANGUAGE=\"JavaScript\">\n";
    result=result+"var Number1=\"1234567890\";\n";
    result=result+"function CheckNumber(num){\n";
    // Checks the first five characters against the digit string and alerts on the first non-digit;
    // in JavaScript, charAt past the end yields "" and indexOf("") is 0, so shorter inputs pass.
    result=result+"for (i=0;i<5;i++){\n";
    result=result+"var CheckChar =num.charAt(i);\n";
    result=result+"if (Number1.indexOf(CheckChar)==-1){\n";
    result=result+"window.alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.9")+"！！！\");\n";
    result=result+"return false;\n";
    result=result+"}\n";
    result=result+"}return true;\n";
    result=result+"}\n";
    result=result+"</script>\n";
    return result;
  }

  /**
   * calculate and split table to required number rows
   *
   * @param totle table input
   * @param pageTotalRow row number required
   * @param currentPage current page
   * @return processed table
   */
  private Object[][] rowDisplay(Object[][] totle ,int pageTotalRow ,int currentPage){
    // Empty input sets the row count to zero and returns null, leaving allPage unchanged.
    if (totle.length==0) {
      totleLine=0;
      return null;
    } else {
      totleLine=totle.length;
    }
    // Negative values are made positive; pageTotalRow must still be nonzero because it is used as
    // a divisor.
    currentPage=Math.abs(currentPage) ;
    pageTotalRow=Math.abs(pageTotalRow) ;
    // Integer division gives the last page index: 25 rows at 10 per page gives 2. When the rows
    // divide exactly, as 20 at 10, the quotient 2 is one past the last page, so it drops to 1.
    allPage=totle.length/pageTotalRow ;
    if (pageTotalRow*allPage==totle.length) allPage=allPage-1;
    // The page has pageTotalRow slots and as many columns as the first input row; rows are copied
    // by reference, not cloned.
    Object[][] result=new Object[pageTotalRow][totle[0].length];
    // When the requested page would run past the end, the remaining tail is copied: with 25 rows
    // at 10 per page, page 2 tests 30 > 25 and copies 5 rows starting at row 20.
    if ((pageTotalRow*currentPage+pageTotalRow)>totle.length) {
      System.arraycopy(totle , (totle.length/pageTotalRow)*pageTotalRow , result ,0 , (totle.length-(totle.length/pageTotalRow)*pageTotalRow));
    } else {
      // Otherwise a full page starting at pageTotalRow * currentPage is copied; page 1 of 25 rows
      // copies rows 10 to 19.
      System.arraycopy(totle , pageTotalRow*currentPage, result ,0 ,pageTotalRow);
    }
    return result;
  }

  /**
   * Builds the three-cell bar under the table: counts on the left, jump and rows-per-page inputs
   * in the middle, and first, previous, next and last images on the right. It returns empty only
   * when both messageLink and pageLink are off, even if the input flags are on.
   */
  private String upDownLink() {
   if ((messageLink==false)&&(pageLink==false)) return "";
   String result="<table "+aTableButtonStyle+"><tr><td  width='40%' align='left' nowrap>\n";

   if (messageLink==true) {
    // Prints totleLine, then the page count allPage + 1 and the one-based current page
    // inputCurrentPage + 1; 25 rows on page index 1 read as 25 rows, 3 pages, page 2.
    result += " "
        + I18NTools.getString("com.garridex.calnero.api.web", "I18N.10")
        + "<font color='#000000'>"
        + Integer.toString(totleLine)
        + "</font>"
        + I18NTools.getString("com.garridex.calnero.api.web", "I18N.11")
        +
        " ";
    result += " "
        + I18NTools.getString("com.garridex.calnero.api.web", "I18N.10")
        + "<font color='#000000'>"
        + Integer.toString(allPage + 1)
        + "</font>"
        + I18NTools.getString("com.garridex.calnero.api.web", "I18N.12")
        + " "
        + I18NTools.getString("com.garridex.calnero.api.web", "I18N.13")
        + "<font color='#000000'>"
        + Integer.toString(inputCurrentPage + 1)
        + "</font>"
        + I18NTools.getString("com.garridex.calnero.api.web", "I18N.12")
        + " ";
   }
   if (setButton==true) {
    // Pressing Enter in the jump field runs CheckNumber, then rejects values below 1 or above
    // allPage + 1 with an alert before calling load_trun; returning false keeps the key press and
    // the image click from submitting the form.
    result=result+" "+I18NTools.getString("com.garridex.calnero.api.web", "I18N.18")+"<input type='text' name='trunPage' size='2' maxlength='4' value='' onKeyDown='if (window.event.keyCode==\"13\") {if (!CheckNumber(document."+aFormName+".trunPage.value)){return false;}if ((document."+aFormName+".trunPage.value-1)>"+allPage+" || (document."+aFormName+".trunPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.19")+"<1--"+Integer.toString(allPage+1)+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_trun();return false;}'>"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.12")+" ";
    result=result+"<input type='image' name='trun' src='"+trunButtonImg+"' onmouseout=\"src='"+trunButtonImg+"'\" onmouseover=\"src='"+trunButtonImgOn+"'\" onclick='if (!CheckNumber(document."+aFormName+".trunPage.value)){return false;}if ((document."+aFormName+".trunPage.value-1)>"+allPage+" || (document."+aFormName+".trunPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.19")+"<1--"+Integer.toString(allPage+1)+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_trun();return false;'>";
   }
   result=result+"</td><td width='30%' align='right' nowrap>";
   if (turnButton==true) {
    // The rows-per-page field is prefilled with aRowsPage and accepts 1 to maxLine; Enter or the
    // image button calls load_z, which restarts at page 0.
    result=result+" "+I18NTools.getString("com.garridex.calnero.api.web", "I18N.21")+"<input type='text' name='rowsPage'  size='2' maxlength='4' value="+Integer.toString(aRowsPage)+" onKeyDown='if (window.event.keyCode==\"13\") {if (!CheckNumber(document."+aFormName+".rowsPage.value)){return false;}  if ((document."+aFormName+".rowsPage.value)>"+maxLine+" || (document."+aFormName+".rowsPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.22")+"<1--"+maxLine+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_z();return false;}'>"+
          I18NTools.getString("com.garridex.calnero.api.web", "I18N.23")+" ";
    result=result+"<input type='image' name='rs' src='"+setButtonImg+"' onmouseout=\"src='"+setButtonImg+"'\" onmouseover=\"src='"+setButtonImgOn+"'\" onClick='if (!CheckNumber(document."+aFormName+".rowsPage.value)){return false;}  if ((document."+aFormName+".rowsPage.value)>"+maxLine+" || (document."+aFormName+".rowsPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.22")+"<1--"+maxLine+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_z();return false;'>";
   }

   result=result+"</td><td width='30%' align='right' nowrap>";
   if (pageLink==true) {
    // On page 0 the first and previous images are plain, without links.
    if (inputCurrentPage<1)
      result=result+"<img src='"+startImg+"' title='"+ I18NTools.getString("com.garridex.calnero.api.web", "I18N.14")+"' style='border:none'> ";
    else
      result=result+" <a href='"+jspName+"?iCurrentPage=0&rowsPage="+aRowsPage+aLinkParam+"'><img src='"+startImg+"' title='"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.14")+"' style='border:none'></a> ";

    if (inputCurrentPage<1)
      result=result+"<img src='"+preImg+"' title='"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.16")+"' style='border:none'> ";
    else
      result=result+" <a href='"+jspName+"?iCurrentPage="+Integer.toString(inputCurrentPage-1)+"&rowsPage="+aRowsPage+aLinkParam+"'><img src='"+preImg+"' title='"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.16")+"' style='border:none'></a> ";

    // Next and last are linked only while a later page exists, and the last link sends allPage
    // directly. Each link repeats aRowsPage and aLinkParam so the page size and extra parameters
    // carry over.
    if ((allPage)>inputCurrentPage)
      result=result+" <a href='"+jspName+"?iCurrentPage="+ Integer.toString(inputCurrentPage+1)+"&rowsPage="+aRowsPage+aLinkParam+"'><img src='"+nextImg+"' title='"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.15")+"' style='border:none'></a> ";
    else
      result=result+"<img src='"+nextImg+"' title='"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.15")+"' style='border:none'> ";

    if ((allPage)>inputCurrentPage)
      result=result+" <a href='"+jspName+"?iCurrentPage="+allPage+"&rowsPage="+aRowsPage+aLinkParam+"'> <img src='"+endImg+"' title='"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.17")+"' style='border:none'></a> ";
    else
      result=result+"<img src='"+endImg+"' title='"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.17")+"' style='border:none'> ";
   }
   result=result+"</td></tr></table>";
   return result;
  }

  /**
   * Renders only the jump and rows-per-page controls in one right-aligned cell, with the same
   * scripts and checks as upDownLink; it returns empty when both setButton and turnButton are off.
   */
  private String trunSetButton(){
    if ((setButton==false)&&(turnButton==false)) return "";
    String result="<table "+aTableButtonStyle+"><tr><td  align='right' >\n";

    if (setButton==true) {
      result=result+" "+I18NTools.getString("com.garridex.calnero.api.web", "I18N.18")+"<input type='text' name='trunPage' size='2' maxlength='4' value='' onKeyDown='if (window.event.keyCode==\"13\") {if (!CheckNumber(document."+aFormName+".trunPage.value)){return false;}if ((document."+aFormName+".trunPage.value-1)>"+allPage+" || (document."+aFormName+".trunPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.19")+"<1--"+Integer.toString(allPage+1)+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_trun();return false;}'>"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.12")+" ";
      result=result+"<input type='image' name='trun' src='"+trunButtonImg+"' onmouseout=\"src='"+trunButtonImg+"'\" onmouseover=\"src='"+trunButtonImgOn+"'\" onclick='if (!CheckNumber(document."+aFormName+".trunPage.value)){return false;}if ((document."+aFormName+".trunPage.value-1)>"+allPage+" || (document."+aFormName+".trunPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.19")+"<1--"+Integer.toString(allPage+1)+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_trun();return false;'>";
    }
    result=result+"&nbsp;&nbsp;&nbsp;&nbsp;";
    if (turnButton==true) {
      result=result+" "+I18NTools.getString("com.garridex.calnero.api.web", "I18N.21")+"<input type='text' name='rowsPage'  size='2' maxlength='4' value="+Integer.toString(aRowsPage)+" onKeyDown='if (window.event.keyCode==\"13\") {if (!CheckNumber(document."+aFormName+".rowsPage.value)){return false;}  if ((document."+aFormName+".rowsPage.value)>"+maxLine+" || (document."+aFormName+".rowsPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.22")+"<1--"+maxLine+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_z();return false;}'>"+
              I18NTools.getString("com.garridex.calnero.api.web", "I18N.23")+" ";
      result=result+"<input type='image' name='rs' src='"+setButtonImg+"' onmouseout=\"src='"+setButtonImg+"'\" onmouseover=\"src='"+setButtonImgOn+"'\" onClick='if (!CheckNumber(document."+aFormName+".rowsPage.value)){return false;}  if ((document."+aFormName+".rowsPage.value)>"+maxLine+" || (document."+aFormName+".rowsPage.value)<1){alert(\""+I18NTools.getString("com.garridex.calnero.api.web", "I18N.22")+"<1--"+maxLine+">"+I18NTools.getString("com.garridex.calnero.api.web", "I18N.20")+"\");return false;}load_z();return false;'>";
    }
    result=result+"</td></tr></table>";
    return result;
  }

  /**
   * The four page-image setters have no default; their values go straight into src attributes in
   * upDownLink.
   */
  public void setEndImg(String endImg) {
    this.endImg = endImg;
  }
  public void setNextImg(String nextImg) {
    this.nextImg = nextImg;
  }
  public void setPreImg(String preImg) {
    this.preImg = preImg;
  }

  public void setStartImg(String startImg) {
    this.startImg = startImg;
  }
}
