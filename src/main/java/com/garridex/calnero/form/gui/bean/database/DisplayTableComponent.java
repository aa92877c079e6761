/*
 * Designer bean that turns a configured SQL query, column titles and display options into JSP
 * source, which runs the query through sqlBean when the page runs and renders the rows with
 * tableBean. updateProperty loads the settings from an AttributeSet and then fills the shared
 * static vectors that pair select-list columns with their titles. createSource must run after it,
 * because checkColumn and parseColLinkProperty look columns up in those vectors. createSource
 * splits the SQL around its where clause and turns bracketed request and session placeholders into
 * JSP variables. It then builds the per-row cell array, with an optional radio or checkbox column
 * and optional link cells, and appends the table call and a hidden input for the selected row key.
 * createSource and GetGridHeadNum change sqlStr and gridHeadInfo in place, so the output depends
 * on the order and number of calls.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.FilePane;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.text.AttributeSet;

public class DisplayTableComponent extends AbstractBeanComponent
{
  /**
   * Static, so a value read by updateProperty or setaRowsPage changes the rows-per-page count for
   * every instance; createSource emits it as the page-size argument of displayTable.
   */
  private static int aRowsPage = 12;
  /**
   * Upper-cased select-list column names, index-aligned with columnComV; shared by all instances
   * and rebuilt by setVectorColumn on each updateProperty.
   */
  public static Vector columnNameV = new Vector();
  /**
   * Column titles, where entry k names the column that columnNameV holds at k;
   * parseColLinkProperty turns a title into a column index through this list.
   */
  public static Vector columnComV = new Vector();

  private String rmiStr = "rmi://127.0.0.1:8020/rmi";
  private String jspName = "test.jsp";
  private String aLinkParam = "";
  private String aFormName = "form1";
  private String aTableStyle =
      "width='80%' border='1' align='center' height='25' cellpadding='0' cellspacing='0'  bordercolordark='#FFFFFF' bordercolorlight='#102884'";
  private String aTableButtonStyle = "width='80%' align='center'";
  private int maxLine = 20;
  private int rowHeight = 25;
  private int headRowHeight = 25;
  private String messageLink = "true";
  private String pageLink = "true";
  private String setButton = "true";
  private String turnButton = "true";
  /**
   * Name of the hidden form input that the generated radio or checkbox writes the row key into;
   * createSource emits that input under this name.
   */
  private String hideInputName = "_id";
  private String sqlStr = "";
  /**
   * Comma-separated type codes, one per select column in order; parseWhere treats the code 'n' as
   * numeric and any other code as text.
   */
  private String sqlType = "";
  /**
   * Holds 'sql#titles#types' as given; updateProperty splits it into sqlStr, gridHeadInfo and
   * sqlType.
   */
  private String sqlHeadInfo = "";
  /**
   * Comma-separated column titles; it may start with the localized selection title, and
   * GetGridHeadNum replaces it with a quoted form.
   */
  private String gridHeadInfo = "";
  private String gridSelectType = "radio";
  /**
   * Link spec made of 'title,link,color,text' groups joined by '#', parsed by
   * parseColLinkProperty.
   */
  private String gridColumnLink = "";
  private String addButton = "true";
  private String delButton = "true";
  private String modifyButton = "true";
  private String searchButton = "true";
  private GridColLinkProperty[] gridColLinkProperty;
  /**
   * Separate from headRowHeight: only headRowHeight, set from the 'headrowheight' attribute,
   * reaches the emitted header row, while this field is read and written just by its own
   * accessors.
   */
  private int headrowHeight = 25;

  String[] oprationWord = {"=", ">", "<", "like", ">=", "<=", "is null",
      "is not null"};
  String[] andOr = {"AND", "OR"};
  String requestKey = "[request";
  String sessionKey = "[session";

  /**
   * Defaults the target JSP name to the active editor file, dropping one leading backslash, e.g.
   * '\list.jsp' becomes 'list.jsp'; with no active pane it stays 'test.jsp'.
   */
  public DisplayTableComponent()
  {
    FilePane active = FormDesigner.getOpenedFileListPane().
        getActiveFilePane();
    if (active != null)
    {
      jspName = active.getFileName();
    }
    // The length check leaves names of two characters or fewer untouched, so '\a' is kept as it
    // is.
    if (jspName != null && jspName.length() > 2)
    {
      if (jspName.substring(0, 1).equals("\\"))
      {
        jspName = jspName.substring(1);
      }
    }
  }

  /**
   * Copies each attribute that is present into its field and leaves absent ones unchanged, except
   * gridHeadInfo, which is cleared when 'sqlheadinfo' is missing. Numeric attributes go through
   * Integer.parseInt, so a non-numeric value throws NumberFormatException and stops the update
   * partway. It ends by rebuilding the shared column vectors from the new SQL and titles.
   */
  public void updateProperty(AttributeSet params)
  {
    String str = "";
    boolean haveup = false;

    if (params.getAttribute("jspname") != null)
    {
      jspName = params.getAttribute("jspname").toString();
    }
    if (params.getAttribute("aformname") != null)
    {
      aFormName = params.getAttribute("aformname").toString();
    }

    if (params.getAttribute("alinkparam") != null)
    {
      aLinkParam = params.getAttribute("alinkparam").toString();
    }
    // Empty strings are skipped, so the current number is kept and parseInt never sees ''.
    if (params.getAttribute("maxline") != null && !params.
        getAttribute("maxline").equals(""))
    {
      maxLine = Integer.parseInt(params.getAttribute("maxline").
                                 toString());
    }
    if (params.getAttribute("arowspage") != null && !params.
        getAttribute("arowspage").equals(""))
    {
      aRowsPage = Integer.parseInt(params.getAttribute("arowspage")
                                   .toString());
    }
    if (params.getAttribute("rowheight") != null && !params.
        getAttribute("rowheight").equals(""))
    {
      rowHeight = Integer.parseInt(params.getAttribute("rowheight").
                                   toString());
    }
    if (params.getAttribute("headrowheight") != null && !params.
        getAttribute("headrowheight").equals(""))
    {
      headRowHeight = Integer.parseInt(params.getAttribute(
          "headrowheight").
                                       toString());
    }

    if (params.getAttribute("setbutton") != null)
    {
      setButton = params.getAttribute("setbutton").toString();
    }
    if (params.getAttribute("turnbutton") != null)
    {
      turnButton = params.getAttribute("turnbutton").toString();
    }
    if (params.getAttribute("messagelink") != null)
    {
      messageLink = params.getAttribute("messagelink").toString();
    }
    if (params.getAttribute("pagelink") != null)
    {
      pageLink = params.getAttribute("pagelink").toString();
    }
    if (params.getAttribute("hideinputname") != null)
    {
      hideInputName = params.getAttribute("hideinputname").toString();
    }

    if (params.getAttribute("atablestyle") != null)
    {
      aTableStyle = params.getAttribute("atablestyle").toString();
    }
    if (params.getAttribute("atablebuttonstyle") != null)
    {
      aTableButtonStyle = params.getAttribute("atablebuttonstyle").
          toString();
    }
    if (params.getAttribute("sqlheadinfo") != null)
    {
      sqlHeadInfo = params.getAttribute("sqlheadinfo").toString();
      // StringTokenizer drops empty segments, so 'sql##types' gives two tokens and the types land
      // in gridHeadInfo. Only the first three tokens are consumed, so the value must hold at most
      // three segments for this loop to end.
      StringTokenizer st1 = new StringTokenizer(sqlHeadInfo, "#");
      int i = 0;
      while (st1.hasMoreTokens())
      {
        i++;
        if (i == 1)
        {
          sqlStr = st1.nextToken();
        }
        if (i == 2)
        {
          gridHeadInfo = st1.nextToken();
          haveup = true;
        }

        if (i == 3)
        {
          sqlType = st1.nextToken();
        }
      }
    }
    else
    {
      // Without sqlheadinfo the titles are cleared, while sqlStr and sqlType keep their earlier
      // values.
      gridHeadInfo = "";
    }

    if (params.getAttribute("gridselecttype") != null)
    {
      gridSelectType = params.getAttribute("gridselecttype").toString();
      gridSelectType = gridSelectType.trim();
      // For a selection column the localized selection title is put first, so there is one more
      // title than data columns; e.g. 'No,Name' becomes that title followed by ',No,Name'.
      // setVectorColumn strips the title again before pairing titles with columns.
      if (gridSelectType.equals("radio") ||
          gridSelectType.equals("checkbox"))
      {
        str = I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.12") + "," +
            gridHeadInfo;
      }
      else
      {
        str = gridHeadInfo;
      }
      gridHeadInfo = str;
    }
    if (params.getAttribute("gridcolumnlink") != null)
    {
      gridColumnLink = params.getAttribute("gridcolumnlink").toString();
    }

    if (params.getAttribute("addbutton") != null)
    {
      addButton = params.getAttribute("addbutton").toString();
    }
    if (params.getAttribute("delbutton") != null)
    {
      delButton = params.getAttribute("delbutton").toString();
    }
    if (params.getAttribute("modifybutton") != null)
    {
      modifyButton = params.getAttribute("modifybutton").toString();
    }
    if (params.getAttribute("searchbutton") != null)
    {
      searchButton = params.getAttribute("searchbutton").toString();
    }

    // Must follow the sqlheadinfo and gridselecttype steps, since it reads the new sqlStr and
    // gridHeadInfo.
    setVectorColumn();
  }

  public void setJspName(String jspName)
  {
    this.jspName = jspName;
  }

  public String getJspName()
  {
    return jspName;
  }

  public void setMaxLine(int maxLine)
  {
    this.maxLine = maxLine;
  }

  public int getMaxLine()
  {
    return maxLine;
  }

  public void setaRowsPage(int aRowsPage)
  {
    DisplayTableComponent.aRowsPage = aRowsPage;
  }

  public int getaRowsPage()
  {
    return aRowsPage;
  }

  public void setSetButton(String setButton)
  {
    this.setButton = setButton;
  }

  public String getSetButton()
  {
    return setButton;
  }

  public void setTurnButton(String turnButton)
  {
    this.turnButton = turnButton;
  }

  public String getTurnButton()
  {
    return turnButton;
  }

  public void setMessageLink(String messageLink)
  {
    this.messageLink = messageLink;
  }

  public String getMessageLink()
  {
    return messageLink;
  }

  public void setPageLink(String pageLink)
  {
    this.pageLink = pageLink;
  }

  public String getPageLink()
  {
    return pageLink;
  }

  public void setaTableStyle(String aTableStyle)
  {
    this.aTableStyle = aTableStyle;
  }

  public String getaTableStyle()
  {
    return aTableStyle;
  }

  public void setaTableButtonStyle(String aTableButtonStyle)
  {
    this.aTableButtonStyle = aTableButtonStyle;
  }

  public void setRowHeight(int rowHeight)
  {
    this.rowHeight = rowHeight;
  }

  public int getRowHeight()
  {
    return rowHeight;
  }

  public void setheadRowHeight(String headRowHeight)
  {
    rowHeight = rowHeight;
  }

  public void setHideInputName(String hideInputName)
  {
    this.hideInputName = hideInputName;
  }

  public String getHideInputName()
  {
    return this.hideInputName;
  }

  public void setSqlStr(String sqlStr)
  {
    this.sqlStr = sqlStr;
  }

  public String getSqlStr()
  {
    return sqlStr;
  }

  public void setGridHeadInfo(String gridHeadInfo)
  {
    this.gridHeadInfo = gridHeadInfo;
  }

  public String getGridHeadInfo()
  {
    return this.gridHeadInfo;
  }

  public void setGridSelectType(String gridSelectType)
  {
    this.gridSelectType = gridSelectType;
  }

  public String getGridSelectType()
  {
    return this.gridSelectType;
  }

  public void setGridColumnLink(String gridColumnLink)
  {
    this.gridColumnLink = gridColumnLink;
  }

  public String getGridColumnLink()
  {
    return this.gridColumnLink;
  }

  public void setAddButton(String addButton)
  {
    this.addButton = addButton;
  }

  public String getAddButton()
  {
    return addButton;
  }

  public void setDelButton(String delButton)
  {
    this.delButton = delButton;
  }

  public String getDelButton()
  {
    return delButton;
  }

  public void setModifyButton(String modifyButton)
  {
    this.modifyButton = modifyButton;
  }

  public String getModifyButton()
  {
    return this.modifyButton;
  }

  public void setSearchButton(String searchButton)
  {
    this.searchButton = searchButton;
  }

  public String getSearchButton()
  {
    return searchButton;
  }

  public void setaFormName(String aFormName)
  {
    this.aFormName = aFormName;
  }

  public String getaFormName()
  {
    return aFormName;
  }

  public String getaLinkParam()
  {
    return aLinkParam;
  }

  public GridColLinkProperty[] getGridColLinkProperty()
  {
    return gridColLinkProperty;
  }

  public void setGridColLinkProperty(GridColLinkProperty[] gridColLinkProperty)
  {
    this.gridColLinkProperty = gridColLinkProperty;
  }

  public String getaTableButtonStyle()
  {
    return aTableButtonStyle;
  }

  public void setaLinkParam(String aLinkParam)
  {
    this.aLinkParam = aLinkParam;
  }

  public void setHeadrowHeight(int headrowHeight)
  {
    this.headrowHeight = headrowHeight;
  }

  public int getHeadrowHeight()
  {
    return headrowHeight;
  }

  public void setSqlHeadInfo(String sqlHeadInfo)
  {
    this.sqlHeadInfo = sqlHeadInfo;
  }

  public String getSqlHeadInfo()
  {
    return sqlHeadInfo;
  }

  private String createJs()
  {
    return null;
  }

  /*
    获取表头的列数，并给每个列标题加上双引号
   */
  private int GetGridHeadNum(String gHeadInfo)
  {
    int colNum = 0;
    String str = "";
    String gridhead = "";
    if (gHeadInfo == null)
    {
      return 0;
    }
    StringTokenizer st = new StringTokenizer(gHeadInfo, ",");
    while (st.hasMoreTokens())
    {
      str = st.nextToken();
      str = "\"" + str + "\"";
      colNum++;
      gridhead = gridhead + str + ",";
    }
    // Guards the trailing-comma strip: an empty input leaves gridhead empty, and substring(0, -1)
    // would throw.
    if (gHeadInfo.length() > 0)
    {
      gridhead = gridhead.substring(0, gridhead.length() - 1);
    }
    //去掉最后一个","
    gridHeadInfo = gridhead;
    return colNum;
  }

  /*
    检查链接的列、翻译成相应的数组列、如dataResult[i][k]
   */
  private String checkColumn(String link)
  {
    int prepos = 0;
    int pos = -1;
    int oldpos = 0;
    String tmplink = link;
    String relink = "";
    String columnTitle = "";
    String info = "";
    int j = 0;
    int k = 0;
    String afterStr = "";
    String afterStr2 = "";
    boolean has = false;
    boolean has2 = false;
    String beforeStr = "";
    String eval = "";
    //开始检查列
    while (link.indexOf("+", pos + 1) >= 0)
    {
      pos = link.indexOf("+", pos + 1);
      j++;
      if (prepos > 0)
      {
        has = true;
        String columnName = link.substring(prepos, pos);
        String oldcolumn = columnName;
        columnName = columnName.trim().toUpperCase();
        // A name not in columnNameV leaves k equal to the vector size, an index past the last
        // column.
        for (k = 0; k < columnNameV.size() &&
             !columnNameV.get(k).equals(columnName); k++)
        {
        }
        // When a later pair follows an earlier one, beforeStr was already appended at its opening
        // '+', so has2 stops it from being added twice.
        if (has2)
        {
          relink = relink + "dataResult[i][" + k + "]";
        }
        else
        {
          relink = relink + beforeStr + "dataResult[i][" + k + "]";
        }
        has2 = false;
        prepos = 0;
      }
      afterStr = link.substring(pos + 1);
      // When the '+' is the last character, afterStr keeps that '+' itself, so the closing plus
      // survives in the final tail.
      if (afterStr.length() < 1)
      {
        afterStr = link.substring(pos);
      }
      // An odd-numbered '+' opens a column name, and the text from the previous '+' up to and
      // including this one is kept as the literal that precedes it.
      if (j % 2 == 1)
      {
        prepos = pos + 1;
        beforeStr = link.substring(oldpos, pos + 1);
        if (has)
        {
          relink = relink + beforeStr;
          has2 = true;
        }
        tmplink = link.substring(prepos);
      }
      oldpos = pos;
    } //检查列完毕

    if (has)
    {
      relink = relink + afterStr;
    }
    else
    {
      relink = link;
    }

    return relink;
  }

  /**
   * Turns each pair of '+' signs into Java string breaks for the emitted literal: an odd '+'
   * becomes "+ and an even one +". E.g. 'edit.jsp?id=+dataResult[i][0]+' becomes
   * edit.jsp?id="+dataResult[i][0]+", so inside fields[i][j]="..." the row value is concatenated
   * when the page runs.
   */
  private String parseColLinkAddSymbol(String str)
  {
    String oneStr = "";
    int addSymbolNum = 0;
    boolean noAdd = true;
    StringBuffer sResult = new StringBuffer();
    for (int i = 1; i <= str.length(); i++)
    {
      oneStr = str.substring(i - 1, i);
      //遇到"+"字符加入双引号
      if (oneStr.equals("+"))
      {
        noAdd = false;
        addSymbolNum++;
        if (addSymbolNum % 2 == 1)
        {
          sResult.append("\"");
          sResult.append(oneStr);
        }
        else
        {
          sResult.append(oneStr);
          sResult.append("\"");
        }
      }
      if (noAdd)
      {
        sResult.append(oneStr);
      }
      // noAdd is reset after each character, so only '+' signs skip the plain append.
      noAdd = true;
    }
    return sResult.toString();
  }

  /**
   * Builds one GridColLinkProperty per '#' group of 'title,link,color,text'. The title is matched
   * against columnComV to get the column index, which is shifted by one when selecttype is true
   * because a selection cell occupies column 0. The link and text pass through checkColumn and
   * then parseColLinkAddSymbol. Commas split the fields, so none of the four may contain one.
   */
  public void parseColLinkProperty(String colLinkProperty, boolean selecttype)
  {
    int colNum = 0;
    int k = 0;
    String strTmp = "";
    String firstCol = "";
    // An empty spec returns before the array is replaced, so an array from an earlier call stays
    // in gridColLinkProperty.
    if (colLinkProperty.length() < 1)
    {
      return;
    }
    // The first pass only counts groups to size the array; the second tokenizer walks the same
    // groups again to fill it.
    StringTokenizer st1 = new StringTokenizer(colLinkProperty, "#");
    while (st1.hasMoreTokens())
    {
      st1.nextToken();
      colNum++;
    }
    StringTokenizer st2 = new StringTokenizer(colLinkProperty, "#");
    if (colNum > 0)
    {
      gridColLinkProperty = new GridColLinkProperty[colNum];
      for (int kk = 0; kk < colNum; kk++)
      {
        gridColLinkProperty[kk] = new GridColLinkProperty();
      }
      while (st2.hasMoreTokens())
      {
        String tempString = st2.nextToken();
        StringTokenizer st3 = new StringTokenizer(tempString, ",");
        int i = 0;
        int j = 0;
        // Only positions 0 to 3 consume a token, so each group must hold at most four fields for
        // this loop to end.
        while (st3.hasMoreTokens())
        {
          if (i == 0)
          {
            firstCol = st3.nextToken();
            // A title that is not found leaves j at columnComV.size().
            for (j = 0; j < columnComV.size() &&
                 !columnComV.get(j).equals(firstCol); j++)
            {
            }
            if (selecttype)
            {
              j++;
            }
            gridColLinkProperty[k].colNum = j;
          }
          if (i == 1)
          {
            strTmp = st3.nextToken();
            strTmp = checkColumn(strTmp);
            strTmp = parseColLinkAddSymbol(strTmp);
            gridColLinkProperty[k].colLink = strTmp;
          }
          if (i == 2)
          {
            gridColLinkProperty[k].colColor = st3.nextToken();
          }
          if (i == 3)
          {
            strTmp = st3.nextToken();
            strTmp = checkColumn(strTmp);
            strTmp = parseColLinkAddSymbol(strTmp);
            gridColLinkProperty[k].colText = strTmp;
          }
          i++;
        }
        k++;
      }
    }
  }

  private void parseColLinkProperty_old(String colLinkProperty)
  {
    String[] oneColLinkPro = new String[20];
    int colNum = 0;
    int intStart = 1;
    int g = 0;
    String oneProperty;
    //一个参数的附加信息如列号,链接地址,链接颜色,链接文字#列号,链接地址,链接颜色,链接文字
    if (colLinkProperty != null)
    {
      //先按#分解
      for (int i = 1; i <= colLinkProperty.length(); i++)
      {
        if (String.valueOf(i) == "#")
        {
          oneColLinkPro[colNum] = colLinkProperty.substring(intStart,
              i - intStart);
          intStart = i + 1;
          colNum = 1;
        }
      }
      if (colNum > 0) //建立gridColLinkProperty数组
      {
        gridColLinkProperty = new GridColLinkProperty[colNum];
        //再按,分解
        for (int j = 1; j <= colNum; j++)
        {
          if (oneColLinkPro[j] != null)
          {
            for (int k = 1; k <= oneColLinkPro[j].length(); k++)
            {
              String s = oneColLinkPro[j];
              if (String.valueOf(k) == ",")
              {
                g++;
                oneProperty = oneColLinkPro[j].substring(intStart,
                    k - intStart);
                intStart = k;
                if (g == 1)
                {
                  gridColLinkProperty[j].colNum = Integer.parseInt(
                      oneProperty);
                }
                if (g == 2)
                {
                  gridColLinkProperty[j].colLink = oneProperty;
                }
                if (g == 3)
                {
                  gridColLinkProperty[j].colColor = oneProperty;
                }
                if (g == 4)
                {
                  gridColLinkProperty[j].colText = oneProperty;
                }
              }
            }
          }
        }
      }
    }
  }

  //把"["替换为'"+，把"]"替换为+"'
  private String replaceMiddle(String parm)
  {
    String reval = "";
    String reval2 = "";
    StringTokenizer st = new StringTokenizer(parm, "[");
    while (st.hasMoreTokens())
    {
      String tempString = st.nextToken();
      reval = reval + tempString + "'\"+";
    }
    if (reval.length() > 3)
    {
      if (reval.substring(reval.length() - 3).equals("'\"+"))
      {
        reval = reval.substring(0, reval.length() - 3);
      }
    }
    StringTokenizer st2 = new StringTokenizer(reval, "]");
    while (st2.hasMoreTokens())
    {
      String tempString = st2.nextToken();
      reval2 = reval2 + tempString + "+\"'";
    }
    if (reval2.length() > 3)
    {
      if (reval2.substring(reval2.length() - 3).equals("+\"'"))
      {
        reval2 = reval2.substring(0, reval2.length() - 3);
      }
    }
    return reval2;
  }

  /**
   * Splits sqlStr into three parts joined with '#': the text up to and including 'where' plus a
   * space, the conditions, and the order-by or group-by tail. Keywords are found by case-sensitive
   * lowercase substring search. E.g. 'select a from t where a = [request_param_x] order by a'
   * gives 'select a from t where ', then ' a = [request_param_x] ', then 'order by a'. Without
   * 'where' past position 0 it returns '##', which tokenizes to nothing.
   */
  public String ParseInitProperty()
  {
    int i = 0;
    int j = 0;
    int k = 0;
    String strSql = sqlStr;
    String sql_where = "";
    String sql_session = "";
    String sql_request = "";
    String sql_sort = "";
    String sql_group = "";
    String where_before = "";
    String where_after = "";
    String tmp = "";
    String str_tmp = "";
    String tables = "";
    String fields = "";
    String types = "";
    String field = "";
    String fieldName = "";

    int pos_where = 0;
    int pos_sort = 0;
    int pos_select = 0;
    int pos_from = 0;
    int pos_group = 0;
    int pos = 0;
    String singleTableName = "";
    i = 0;
    j = 0;
    String orderKey = "order by";
    String groupKey = "group by";

    pos_select = strSql.indexOf("select");
    pos_from = strSql.indexOf("from");
    pos_where = strSql.indexOf("where");
    pos_sort = strSql.indexOf(orderKey);
    pos_group = strSql.indexOf(groupKey);
    if (pos_select >= 0)
    {
      if (pos_from > 0)
      {
        str_tmp = strSql.substring(pos_select + 6, pos_from);
        fields = str_tmp.trim();
      }
    }
    if (pos_where > 0)
    {
      str_tmp = strSql.substring(pos_from + 4, pos_where); //from与where之间的字符
      sql_where = strSql.substring(pos_where + 5).trim();
      where_before = strSql.substring(0, pos_where + 5) + " "; //where及之前的字符
      tables = str_tmp.trim();
      // When both keywords are present, the conditions end at 'order by', and the whole tail from
      // 'order by' onward is kept as where_after.
      if (pos_sort > 0 && pos_group > 0)
      {
        sql_where = strSql.substring(pos_where + 5, pos_sort).trim();
        where_after = strSql.substring(pos_sort).trim();
        sql_sort = strSql.substring(pos_sort + orderKey.length(), pos_group).
            trim();
        sql_group = strSql.substring(pos_group + groupKey.length()).trim();
      }
      else if (pos_sort > 0)
      {
        where_after = strSql.substring(pos_sort).trim();
        sql_where = strSql.substring(pos_where + 5, pos_sort);
        sql_sort = strSql.substring(pos_sort + orderKey.length()).trim();
      }
      else if (pos_group > 0)
      {
        where_after = strSql.substring(pos_group).trim();
        sql_where = strSql.substring(pos_where + 5, pos_group);
      }

    }
    // createSource splits this with StringTokenizer, which drops empty parts, so an empty tail
    // yields two tokens and its third slot stays empty.
    sql_where = where_before + "#" + sql_where + "#" + where_after;
    return sql_where;
  }

  /**
   * Each placeholder [request_param_x] or [session_param_x] yields a declaration line that reads
   * request.getParameter("x") or session.getAttribute("x"). In the SQL the placeholder becomes a
   * break out of the emitted string literal that concatenates that variable, wrapped in single
   * quotes unless getFieldType reports 'n'. Returns the rebuilt statement, the request script and
   * the session script joined by '#'.
   */
  private String parseWhere(String where_before, String sql_Where,
                            String where_after)
  {
    String script_session = "";
    String script_request = "";
    String tmp = "";
    String fieldtype = "";
    String re_where = "";
    int pos1 = 0;
    int pos2 = 0;
    int i = 0;
    Vector posAnd = new Vector();
    Vector posOR = new Vector();
    int[] pos = null;
    Hashtable hashAndOr = new Hashtable(); //存储and/or
    //找出所有的andOr
    while (pos1 >= 0)
    {
      pos1 = sql_Where.indexOf(" AND", pos1 + 1);
      if (pos1 > 0)
      {
        hashAndOr.put(new Integer(pos1), "AND");
      }
    }
    while (pos2 >= 0)
    {
      pos2 = sql_Where.indexOf(" OR", pos2 + 1);
      if (pos2 > 0)
      {
        hashAndOr.put(new Integer(pos2), "OR");
      }
    }
    //排序
    Enumeration e = hashAndOr.keys();
    pos = new int[hashAndOr.size()];
    i = 0;
    while (e.hasMoreElements())
    {
      Integer poskey = (Integer) e.nextElement();
      pos[i] = poskey.intValue();
      i++;
    }
    for (i = 0; i < pos.length - 1; i++) //selection sort
    {
      int min = i;
      for (int j = i + 1; j < pos.length; j++)
      {
        if (pos[j] < pos[min])
        {
          min = j;
        }
      }
      int t = pos[min]; //swap
      pos[min] = pos[i];
      pos[i] = t;
    }
    //排序完毕
    String tmp_where = "";
    String andOr = "";
    String[] oprationWord = {" = ", " > ", " < ", " like ", " >= ", " <= ",
        " <> ", " is null", " is not null"};
    String requestKey = "[request_param_";
    String sessionKey = "[session_param_";
    String fieldName = "";
    String op = "";
    String value = "";
    String valueType = I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.13");
    String nextRelation = "AND";
    int request_pos = 0;
    int session_pos = 0;
    int j = 0;
    // pos.length keywords give pos.length + 1 conditions: before the first keyword, between
    // neighbours, and after the last; each later cut skips the leading space and the keyword
    // itself.
    for (i = 0; i <= pos.length; i++) //根据pos分割sql_Where
    {
      //一条语句
      if (i == 0)
      {
        if (pos.length == 0) //只有一个条件
        {
          tmp_where = sql_Where.trim();
        }
        else
        {
          tmp_where = sql_Where.substring(i, pos[i]).trim();
        }
      }
      else if (i <= pos.length - 1)
      {
        andOr = (String) hashAndOr.get(new Integer(pos[i - 1]));
        // E.g. ' AND' at position 10 puts the next condition's start at 10 + 3 + 1 = 14, just past
        // the keyword.
        pos1 = pos[i - 1] + andOr.length() + 1;
        tmp_where = sql_Where.substring(pos1, pos[i]).trim();
      }
      else if (i == pos.length)
      {
        andOr = (String) hashAndOr.get(new Integer(pos[i - 1]));
        pos1 = pos[i - 1] + andOr.length() + 1;
        tmp_where = sql_Where.substring(pos1).trim();
      }
      //取出字段名、符号、变量值
      for (int ii = 0; ii < oprationWord.length; ii++)
      {
        pos1 = tmp_where.indexOf(oprationWord[ii]);
        if (pos1 > 0)
        {
          fieldName = tmp_where.substring(0, pos1).trim();
          op = oprationWord[ii];
          value = tmp_where.substring(pos1 + op.length()).trim();
          valueType = I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.13");
          session_pos = value.indexOf(sessionKey);
          request_pos = value.indexOf(requestKey);
          if (session_pos >= 0)
          {
            // The placeholder is cut from after its key up to the last character, dropping the
            // closing ']'; e.g. '[session_param_uid]' leaves 'uid'.
            value = value.substring(session_pos + sessionKey.length(),
                                    value.length() - 1);
            valueType = "Session" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.14");
            script_session = script_session +
                " String session_param_" + value +
                " = (String)session.getAttribute(\"" +
                value + "\");\n";
          }
          if (request_pos >= 0)
          {
            value = value.substring(request_pos + requestKey.length(),
                                    value.length() - 1);
            script_request = script_request +
                " String request_param_" + value +
                " = request.getParameter(\"" +
                value + "\");\n";
            valueType = "Request" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.15");
          }
          // j counts conditions, so condition j takes the keyword that follows it, and the last
          // one gets 'AND', which is stripped after the loop.
          if (pos.length == 0)
          {
            nextRelation = "AND";
          }
          else if (j <= pos.length - 1)
          {
            nextRelation = (String) hashAndOr.get(new Integer(pos[j]));
          }
          else if (j == pos.length)
          {
            nextRelation = "AND";
          }
          tmp = "";
          if (valueType.equalsIgnoreCase(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.13")))
          {
            tmp = value;
          }
          if (valueType.equalsIgnoreCase("Session" +
                                         I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.14")))
          {
            //取得列的类型
            fieldtype = getFieldType(sqlStr, sqlType, fieldName);
            // Numeric columns get the variable unquoted; other columns wrap it in single quotes
            // inside the SQL literal.
            if (fieldtype.equals("n"))
            {
              tmp = tmp + "\" + session_param_" + value + " + \" ";
            }
            else
            {
              tmp = tmp + "'\" + session_param_" + value + " + \"' ";
            }
          }
          if (valueType.equalsIgnoreCase("Request" +
                                         I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.15")))
          {
            //取得列的类型
            fieldtype = getFieldType(sqlStr, sqlType, fieldName);
            if (fieldtype.equals("n"))
            {
              tmp = tmp + "\" + request_param_" + value + " + \" ";
            }
            else
            {
              tmp = tmp + "'\" + request_param_" + value + " + \"' ";
            }
          }
          re_where = re_where + fieldName + " " + op + " " + tmp + " " +
              nextRelation +
              " ";
        }
      } //获取列名、操作符与变量
      j++;
    }
    // Drops the connector left after the last condition, either ' AND ' (five characters) or 'OR '
    // with the space before it. This needs at least four characters of output, so at least one
    // condition must have matched an operator.
    tmp = re_where.substring(re_where.length() - 4).trim();
    //最后一个字符为AND或or
    if (tmp.equalsIgnoreCase("AND"))
    {
      re_where = re_where.substring(0, re_where.length() - 5);
    }
    if (re_where.substring(re_where.length() - 3).equalsIgnoreCase("OR "))
    {
      re_where = re_where.substring(0, re_where.length() - 4);
    }
    re_where = where_before + re_where + where_after;
    // An empty request script is dropped by the caller's tokenizer, which moves the session script
    // into its slot; createSource appends both back to back, so the move does not change the
    // output.
    re_where = re_where + "#" + script_request + "#" + script_session;
    return re_where;
  }

  //取得列的类型
  private String getFieldType(String sql, String fieldTypes, String fieldName)
  {
    String type = "s";
    int i = 0;
    int j = 0;
    int ii = 0;
    int jj = 0;
    int k = 0;
    String str_tmp = "";
    String fields = "";
    String field = "";
    int pos_select = 0;
    int pos_from = 0;
    String tmp1 = "";
    //取select到from中中间的字符,并取得"列"数组
    pos_select = sql.indexOf("select");
    pos_from = sql.indexOf("from");
    if (pos_select >= 0)
    {
      if (pos_from > 0)
      {
        str_tmp = sql.substring(pos_select + 6, pos_from);
        fields = str_tmp.trim();
      }
    }
    StringTokenizer st1 = new StringTokenizer(fields, ",");
    i = 0;
    while (st1.hasMoreTokens())
    {
      tmp1 = st1.nextToken();
      tmp1 = tmp1.trim();
      if (tmp1.indexOf(".") < 0)
      {
        if (fieldName.indexOf(".") > 0)
        {
          fieldName = fieldName.substring(fieldName.indexOf(".") + 1);
        }
      }
      // A later match overwrites an earlier one, so the last matching column wins.
      if (tmp1.equalsIgnoreCase(fieldName))
      {
        ii = i;
      }
      i++;
    }
    //取出该列位置对应的类型
    j = 0;
    StringTokenizer st2 = new StringTokenizer(fieldTypes, ",");
    while (st2.hasMoreTokens())
    {
      tmp1 = st2.nextToken();
      tmp1 = tmp1.trim();
      if (j == ii)
      {
        type = tmp1;
        return type;
      }
      j++;
    }
    return type;
  }

  /**
   * Splits sqlStr around its where clause and, when the conditions mention request_param_,
   * replaces sqlStr with the statement rewritten by parseWhere, so a later call works on the
   * already rewritten SQL.
   */
  public String createSource()
  {
    String sql_select = "";
    String sql_from = "";
    String sql_where = "";
    String sql_group = "";
    String script_session = "";
    String script_request = "";
    String str_tmp = "";
    String sql_new = "";
    String sql_type = "";
    StringBuffer sResult = new StringBuffer();
    int pos_from = 0;
    int pos_where = 0;
    int pos_order = 0;
    int pos_group = 0;
    int pos = 0;
    int pos_left = 0;
    int pos_right = 0;
    String tmp = "";
    boolean selectType = false;

    sResult.append("<%@ page import=\"com.garridex.calnero.api.client.*\" %>\n");
    sResult.append("<%@ page import=\"com.garridex.calnero.api.util.*\" %>\n");
    sResult.append("<%@ page import=\"com.garridex.calnero.util.dbrmi.*\" %>\n");
    sResult.append("<%@ page import=\"com.garridex.calnero.api.web.*\" %>\n");
    sResult.append("<jsp:useBean id=\"sqlBean\" scope=\"session\" class=\"com.garridex.calnero.api.web.SQLBean\" />\n");
    sResult.append("<jsp:useBean id=\"tableBean\" scope=\"session\" class=\"com.garridex.calnero.api.web.DisplayTableBean\" />  \n");

    sResult.append("<form name='" + aFormName + "' method='post' action=''>\n");
    sResult.append("<div align='center'>\n");
    sResult.append("<%\n");
    sResult.append("//" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.16") +
        "Rmi" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.17") + "sqlBean" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.18") + "\n");

    sResult.append(" sqlBean.setRmiConnnection(PropertyServiceBean.getDbRmiUrl());\n");
    String str_whereall = ParseInitProperty();
    String str_before = "";
    String str_where = "";
    String str_after = "";
    StringTokenizer st1 = new StringTokenizer(str_whereall, "#");
    int i = 0;
    //取得where之前、where语句、where之后的语句
    String tmp1 = "";
    while (st1.hasMoreTokens())
    {
      tmp1 = st1.nextToken();
      if (i == 0)
      {
        str_before = tmp1;
      }
      if (i == 1)
      {
        str_where = tmp1;
      }
      if (i == 2)
      {
        str_after = tmp1;
      }
      i++;
    }
    // Rewriting runs only when 'request_param_' occurs past the first character of the conditions;
    // a clause with only session placeholders is emitted unchanged.
    if ( (str_where.length() > 1 && str_where.indexOf("request_param_") > 0) ||
        (str_where.indexOf("request_param_") > 0))
    {
      //重新解析where语句
      st1 = new StringTokenizer(parseWhere(str_before, str_where, str_after),
                                "#");
      i = 0;
      tmp1 = "";
      while (st1.hasMoreTokens())
      {
        tmp1 = st1.nextToken();
        if (i == 0)
        {
          sqlStr = tmp1;
        }
        if (i == 1)
        {
          script_request = tmp1;
        }
        if (i == 2)
        {
          script_session = tmp1;
        }
        i++;
      }
    }
    //输出变量
    sResult.append(script_request);
    sResult.append(script_session);
    //输出sql语句
    sResult.append(" String sql=\"" + sqlStr + "\";\n");
    //执行sql语句
    sResult.append("//" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.19") + "Sql " +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.20") + "sqlBean " +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.18") + "\n");

    sResult.append(" sqlBean.setSelectSql(sql);\n");
    //输出结果集
    sResult.append("//" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.21") + "\n");

    sResult.append(" String[][] dataResult = sqlBean.getSelectResult();\n");

    sResult.append("//" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.22") + "Grid" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.23") + "\n");

    sResult.append(" String[][] fields;\n");
    sResult.append("//" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.24") + "Grid " +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.25") + "\n");

    sResult.append(" String tableStyle=\"width='80%' border='1' align='center'  height=''+Integer.toString(rowHeight) +'' cellpadding='0' cellspacing='0'  bordercolordark='#FFFFFF' bordercolorlight='#102884'\";\n");

    sResult.append("//" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.24") + "Button" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.26") + "\n");

    sResult.append("String tableButtonStyle=\" width='80%' align='center'\";\n");
    //格式化结果集
    sResult.append("if (dataResult == null){\n");
    sResult.append("  fields = new String[0][0];\n");
    sResult.append("}\n");
    sResult.append("else{\n");
    sResult.append("//" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.27") + "Grid" +
        I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.28") + "\n");
    // The count includes the selection title when updateProperty added one, which matches the
    // extra cell filled below; the call also quotes gridHeadInfo for the heads literal emitted
    // later.
    int colNum = GetGridHeadNum(gridHeadInfo);
    sResult.append("  fields = new String[dataResult.length][" + Integer.toString(
        colNum) + "];\n");
    sResult.append("  for (int i = 0; i < dataResult.length ;i++){ \n");
    selectType = false;
    if (gridSelectType != null)
    {
      //单选
      if (gridSelectType.equals("radio"))
      {
        sResult.append("//" +
                       I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.29") + "Grid" +
                       I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.30") + "radio\n");
        // The selection cell's onclick copies the row's first value into the hidden input, so the
        // first select column serves as the row key.
        sResult.append(
            "    fields[i][0] = \"<input type=radio name=radiobutton value='\"+ dataResult[i][0]+\"' onclick=document." +
            aFormName + "." + hideInputName + ".value='\"+ dataResult[i][0]+\"'" +
            ">\";\n");
        selectType = true;
      }
      //多选
      if (gridSelectType.equals("checkbox"))
      {
        sResult.append("//" +
                       I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.29") + "Grid" +
                       I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.31") + "checkbox\n");
        sResult.append(
            "    fields[i][0] = \"<input type=checkbox name=checkbox value='\"+ dataResult[i][0]+\"' onclick=document." +
            aFormName + "." + hideInputName + ".value='\"+ dataResult[i][0]+\"'" +
            ">\";\n");
        selectType = true;
      }
    }
    // With a selection cell in column 0, every data value shifts right by one.
    if (selectType) //已经加了一列
    {
      sResult.append("    for (int j = 0 ; j < dataResult[i].length ;j++){ \n");
      sResult.append("      fields[i][j+1] =dataResult[i][j];\n");
    }
    else
    {
      sResult.append("    for (int j =0 ; j < dataResult[i].length ;j++){ \n");
      sResult.append("      fields[i][j] =dataResult[i][j];\n");
    }

    //列连接
    parseColLinkProperty(gridColumnLink, selectType);
    if (gridColLinkProperty != null)
    {
      for (int k = 0; k < gridColLinkProperty.length; k++)
      {
        String sColId = Integer.toString(gridColLinkProperty[k].colNum);
        String sColLink = gridColLinkProperty[k].colLink;
        String sColColor = gridColLinkProperty[k].colColor;
        String sColText = gridColLinkProperty[k].colText;
        // Each link adds a test on the emitted loop index j inside the per-cell loop, overwriting
        // fields[i][j] with an underlined, coloured anchor. The link and text carry the
        // dataResult[i][k] breaks built by checkColumn, so they resolve row by row when the page
        // runs.
        sResult.append("     if (j==" + sColId +
                       ")     fields[i][j]=\"<a href=" + sColLink +
                       "><font color='" +
                       sColColor + "'><u>" + sColText +
                       "</u></font></a>\";\n");
      }
    }
    sResult.append("    }\n");
    sResult.append("  }\n");
    sResult.append("}\n");
    // heads holds three rows: the quoted column titles, the header cell attributes using
    // headRowHeight, and the body cell attributes using rowHeight.
    sResult.append("String[][] heads = {{" + gridHeadInfo + "},{\"nowrap align='center' height=" +
                   Integer.toString(headRowHeight) +
                   "  bgcolor='#C4CAE1'\"},{\"nowrap align='center',nowrap align='left'\",\"nowrap align='center' height=" +
                   Integer.toString(rowHeight) + "\"}};\n");
    // Only the exact string 'false' turns a flag off; any other value, including 'False', emits
    // true.
    if (setButton.equals("false"))
    {
      sResult.append("tableBean.setSetButton(false);\n");
    }
    else
    {
      sResult.append("tableBean.setSetButton(true);\n");
    }
    if (turnButton.equals("false"))
    {
      sResult.append("tableBean.setTurnButton(false);\n");
    }
    else
    {
      sResult.append("tableBean.setTurnButton(true);\n");
    }
    if (messageLink.equals("false"))
    {
      sResult.append("tableBean.setMessageLink(false);\n");
    }
    else
    {
      sResult.append("tableBean.setMessageLink(true);\n");
    }
    if (pageLink.equals("false"))
    {
      sResult.append("tableBean.setPageLink(false);\n");
    }
    else
    {
      sResult.append("tableBean.setPageLink(true);\n");
    }
    sResult.append("tableBean.setMaxLine(" + "\"" + Integer.toString(maxLine) +
                   "\");\n");
    // Rows per page, target JSP, link parameter and form name are written into the call as
    // literals.
    sResult.append(
        "out.println(tableBean.displayTable(request,fields,heads," +
        Integer.toString(aRowsPage) + ",tableStyle,tableButtonStyle,\"" +
        jspName + "\",\"" + aLinkParam + "\",\"" + aFormName + "\"));\n");
    sResult.append("%>\n");
    sResult.append("</div>\n");
    //隐藏变量,内容为选中的行主键值
    sResult.append("<input type=\"hidden\" name='" + hideInputName +
                   "' value=\"\"><br>\n");

    sResult.append(" </form>\n");
    String reResult = sResult.toString();

    return reResult;
  }

  /*
    增删查改按钮
   */
  private String createButtonSource()
  {
    String sResult = "";
    sResult += "<input type=\"hidden\" name='" + hideInputName +
        "' value=\"\"><br>\n";
    sResult += "<div align=\"center\"> \n";
    if (addButton.equals("true"))
    {
      sResult += "<input type=\"button\"  name=\"add\" value=\"" +
          I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.32") +
          "\"   onclick=\"Add(); return false;\" >\n";
      sResult += "<script>\n";
      sResult += "function Add(){\n";
      sResult += "  url = \"addPage.jsp\";\n";
      sResult += "  open(url,\"_self\");\n";
      sResult += "}\n";
      sResult += "</script>\n";
    }
    if (delButton.equals("true"))
    {
      sResult += "<input type=\"button\"  name=\"del\" value=\"" +
          I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.33") +
          "\"   onclick=\"Delete(); return false;\" >\n";
      sResult += "<script>\n";
      sResult += "function Delete(){\n";
      sResult += "  id = document." + aFormName + "." + hideInputName +
          ".value;\n";
      sResult += "  if (id.length == 0) {\n";
      sResult += "    alert(\"" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.34") +
          "\");\n";
      sResult += "    return false;\n";
      sResult += "  }\n";
      sResult += "  url = \"deletePage.jsp? _id=\"+id;\n";
      sResult += "  open(url,\"_self\");\n";
      sResult += "}\n";
      sResult += "</script>\n";

    }
    if (modifyButton.equals("true"))
    {
      sResult += "<input type=\"button\"  name=\"modify\" value=\"" +
          I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.35") +
          "\"   onclick=\"Modify(); return false;\" >\n";
      sResult += "<script>\n";
      sResult += "function Modify(){\n";
      sResult += "  id = document." + aFormName + "." + hideInputName +
          ".value;\n";
      sResult += "  if (id.length == 0) {\n";
      sResult += "    alert(\"" + I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.34") +
          "\");\n";
      sResult += "    return false;\n";
      sResult += "  }\n";
      sResult += "  url = \"modfifyPage.jsp? _id=\"+id;\n";
      sResult += "  open(url,\"_self\");\n";
      sResult += "}\n";
      sResult += "</script>\n";
    }
    if (searchButton.equals("true"))
    {
      sResult += "<input type=\"button\"  name=\"search\" value=\"" +
          I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.36") +
          "\"   onclick=\"Search(); return false;\" >\n";
      sResult += "<script>\n";
      sResult += "function Search(){\n";
      sResult += "  url = \"searchPage.jsp\";\n";
      sResult += "  open(url,\"_self\");\n";
      sResult += "}\n";
      sResult += "</script>\n";
    }
    sResult += "</div>\n";
    return sResult;
  }

  /*
    在columnNameV中填写sql语句命令的列名
   */
  private void setVectorColumn()
  {
    String selectColumns = "";
    String comment = "";
    int i = 0;
    int frompos = sqlStr.indexOf("from");
    // Without 'from' past position 0 it returns before clearing, so the previous vectors stay in
    // place.
    if (frompos < 1)
    {
      return;
    }
    Vector vColumn = new Vector();
    if (sqlStr != null)
    {
      if (frompos > 0)
      {
        // Skips a fixed seven characters, so sqlStr is expected to begin with 'select' followed by
        // one character such as a space.
        selectColumns = sqlStr.substring(7, frompos).trim();
      }
    }
    StringTokenizer st1 = new StringTokenizer(selectColumns, ",");
    while (st1.hasMoreTokens())
    {
      String tmp = st1.nextToken().trim().toUpperCase();
      vColumn.addElement(tmp);
    }
    //分割表头
    comment = gridHeadInfo;
    if (comment != null)
    {
      //去掉开头的选择列标题
      if (comment.length() > 2)
      {
        // The first two characters are compared with the localized selection title, so the strip
        // applies only when that title is two characters long; the comma left behind is skipped by
        // the tokenizer.
        if (comment.substring(0, 2).equalsIgnoreCase(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.12")))
        {
          comment = comment.substring(2);
        }
      }
      StringTokenizer st2 = new StringTokenizer(comment, ",");
      // Clearing here rebuilds the shared vectors for every instance, not just this one.
      columnNameV.clear();
      columnComV.clear();
      while (st2.hasMoreTokens())
      {
        String tmp = st2.nextToken().trim();
        columnNameV.add( (String) vColumn.get(i));
        columnComV.add(tmp);
        i++;
      }

    }
  }

  /**
   * Returns the designer icon, loaded from a classpath resource through the default AWT toolkit.
   */
  public java.awt.Image getImage()
  {

    String image = "/com/garridex/calnero/form/gui/bean/icons/tableeditor.gif";
    URL imageFile = DisplayTableComponent.class.getResource(image);
    Image editImage = Toolkit.getDefaultToolkit().createImage(imageFile);
    return editImage;
  }

  /**
   * One parsed link: the index into the row's cell array (already shifted for a selection cell),
   * the link and text carrying dataResult breaks, and the font colour.
   */
  class GridColLinkProperty
  {
    int colNum;
    String colLink;
    String colColor;
    String colText;
  }

}
