/*
 * Builds the HTML for a monitor page that lists the process instances of one model and process
 * definition: a sort selector, a paged table with a radio button on each row, and paging links
 * with action buttons. getDataList builds a quoted SQL condition from modelId and processDefId,
 * queries through QueryList using the chosen sort, and keeps the rows in object. sortTypeOut is
 * the only public method that triggers that load, so it must run before tableOut and outTurnPage,
 * which only read object. tableOut opens the form that outTurnPage closes, so their outputs belong
 * on one page in that order. Errors from configuration, querying and rendering go into
 * errorMessage instead of being thrown.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;
import com.garridex.calnero.api.util.StringTools;

/**
 * A request-scoped style bean: setters take raw request strings, and the render methods read the
 * shared fields that earlier calls left behind.
 */
public class process_InsStateCtrlBean {
    /**
     * Page size. It defaults to 10 and only setrowNum changes it, which accepts positive values
     * only, so the divisions and modulo in getIntPageCount never divide by zero.
     */
    private int rowNum = 10;
    /**
     * Page number, counted from 1. getIntPageCount lowers it to the page count, but only when
     * outTurnPage runs, which is after tableOut has already used it.
     */
    public int intPage = 1;
    /**
     * Filled in by getIntPageCount. It is never below 1, even when there are no rows.
     */
    public int intPageCount;
    /**
     * Key passed to FieldFind to look up the column labels and column names.
     */
    private String tableName = "process_InsData";
    /**
     * State labels from FieldFind. tableOut indexes them by the stored state code minus one.
     */
    private String state[];
    /**
     * Display labels. Index 0 heads the radio-button column, and the rest line up with
     * engFieldName and the row columns.
     */
    private String[] chinaFieldName;
    private String[] engFieldName;
    private int totalRowNum;
    private String sortType;
    private String modelId;
    private String processDefId;
    /**
     * Query result, one array per process instance. It stays null, or keeps its earlier rows, when
     * the query fails.
     */
    private Object object[][] = null;
    public FieldFind theFieldFind;
    /**
     * Instance id that tableOut tries to preselect among the radio buttons.
     */
    private String process_InsId;
    /**
     * Holds the modelId and processDefId filter, for example modelId='m1' and processDefId='p1'.
     */
    private String condition; // SQL条件查询语句
    private String titleBgColor; // 表格标题背景色
    private String infoBgColor; // 表格内容背景色
    private String errorMessage; // 错误信息

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * A null argument is ignored, so an earlier sort choice survives a request that doesn't send
     * one.
     */
    public void setSortType(String newSortType) {
        if (newSortType != null) {
            this.sortType = newSortType;
        }
    }

    /**
     * A null argument leaves the earlier selection in place.
     */
    public void setProcess_InsId(String newProcess_InsId) {
        if (newProcess_InsId != null) {
            this.process_InsId = newProcess_InsId;
        }
    }

    public String getProcess_InsId() {
        return this.process_InsId;
    }

    /** 设置SQL查询条件 */
    private void setCondition() {
        condition = null;
        // Each value goes through sqlLiteral. A null id yields the unquoted text modelId=null
        // rather than a quoted string.
        condition = "modelId=" + sqlLiteral(this.modelId);
        condition += " and processDefId=" + sqlLiteral(this.processDefId);
    }

    /**
     * Turns a value into a single-quoted SQL string literal. Backslashes are doubled first, then
     * each single quote becomes two, so a'b becomes 'a''b'.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "null";
        }
        return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Accepts only a positive integer, after trimming spaces. Null, non-numeric text, 0 or
     * negative values leave rowNum as it was, so "abc" keeps the default 10.
     */
    public void setrowNum(String newValue) {
        if (newValue != null) {
            try {
                int value = Integer.parseInt(newValue.trim());
                if (value > 0) {
                    this.rowNum = value;
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Returns the page size as text so that it fits the string-based bean properties.
     */
    public String getrowNum() {
        return Integer.toString(this.rowNum);
    }

    /**
     * Loads the data through getDataList and then renders the sort bar: a select of sortable
     * columns plus a page-size box and a submit button. It returns an empty string when no rows
     * come back, and the later render methods rely on the rows this call loads.
     */
    public String sortTypeOut() {
        getDataList();
        if (object != null && object.length > 0) {
            theFieldFind = new FieldFind();
            chinaFieldName = theFieldFind.getChinaFieldName(tableName);
            engFieldName = theFieldFind.getEngFieldName(tableName);
            this.getSortType();
            String sort = "";
            sort = "<table width=650 border=0 cellspacing=0 cellpadding=0 height=\"45\" align=\"center\">";
            sort += "<tbody>";
            sort += "<tr>";
            sort += "<td  align=\"center\" colspan=\"2\" height=\"18\">";
            sort += "<hr>";
            sort += "</td>";
            sort += "</tr>";

            sort += "<tr>";
            sort += "<td  align=\"left\" height=\"27\"><font color=\"1D429B\">"
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.6")
                    + "</font><select name='sortType'>";

            // Starts at 1 to skip the label of the radio column. Each option's value is the column
            // name and its text is the label. The option that equals the current sortType is
            // marked selected.
            for (int I = 1; I < chinaFieldName.length; I++) {
                sort += "<option value=";
                sort += engFieldName[I];
                if (this.sortType != null && this.sortType != ""
                        && this.sortType.equals(engFieldName[I])) {
                    sort += " selected";
                }
                sort += ">" + chinaFieldName[I] + "</option>";
            }
            sort += "</select>";
            sort += "</td>";
            sort += "<td align=\"center\" height=\"27\">";
            sort += "<p align=\"right\"><span style=\"font-size: 9pt\"><font color=\"1D429B\">";
            // The rowNum input echoes the current page size, so a resubmitted form keeps it.
            sort += I18NTools
                    .getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                            "I18N.7")
                    + "<input type=\"text\" name='rowNum' size='2'  value='"
                    + rowNum
                    + "'>"
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.8");
            sort += "</font>";
            sort += "<input type=\"Submit\" value=\""
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.9")
                    + "\" name='Submit'></span><font color=\"#000099\">&nbsp;&nbsp;</font></p>";
            sort += "</td>";

            sort += "</tr>";
            sort += "</tbody>";
            sort += "</table>";
            return sort;
        } else {
            return "";
        }
    }

    /**
     * Renders the opening form and the instance table for the current page. It does not query, so
     * it shows whatever object holds after sortTypeOut. The form posts to
     * change_processInsState.jsp, with the model and definition ids HTML-escaped in the action
     * URL.
     */
    public String tableOut() {
        String table;
        theFieldFind = new FieldFind();
        chinaFieldName = theFieldFind.getChinaFieldName(tableName);
        engFieldName = theFieldFind.getEngFieldName(tableName);
        state = theFieldFind.getStateChi();

        this.getSortType();
        this.getProcess_InsId();

        // Offset of the first row on this page. With intPage 3 and rowNum 10 it is 20, so rows 20
        // up to 29 are shown, or fewer if the list ends sooner. If the offset is past the end of
        // the list, no rows are shown.
        int StartRowNum = (intPage - 1) * rowNum;
        if (object != null && object.length > 0) {
            table = "<form method=\"post\"  action=\"change_processInsState.jsp?modelName=";
            table += StringTools.escapeHtml(this.modelId);
            table += "&amp;processDefId=";
            table += StringTools.escapeHtml(this.processDefId);
            table += "\">";
            table += "<table  border=0 align=\"center\">";
            table += "<tbody>";
            table += "<tr>";
            table += "<td>";
            table += "<table  border=0 cellpadding=0 cellspacing=4 align=\"center\" nowrap>";
            table += "<tbody>";
            table += "<tr>";

            // 显示标题定义
            int times = 1;
            // Writes every label as a header, including index 0, which sits above the radio
            // column.
            for (int I = 0; I < chinaFieldName.length; I++) {
                table += "<th>" + chinaFieldName[I] + "</th>"; // 显示一个字段标题
            }
            table += "</tr>";
            try {
                for (int I = StartRowNum; I < StartRowNum + rowNum
                        && I < object.length; I++) {
                    table += "<tr>";

                    table += "<td align=\"center\">";
                    table += "<input type=\"radio\" name=\"process_InsId\" value=\"";

                    // Column 2 of the row supplies the instance id used as the radio value.
                    table += StringTools.escapeHtml(object[I][2].toString());
                    // The first row on the page is always checked. Later rows are checked only
                    // when their id equals process_InsId.
                    if (times == 1) {
                        table += "\" checked>";
                        times++;
                    } else {
                        if (this.process_InsId != null
                                && this.process_InsId != "") {
                            if (this.process_InsId.equals(object[I][2]
                                    .toString()))
                                table += "\" checked>";
                            else
                                table += "\" >";
                        } else {
                            table += "\" >";
                        }
                        table += "</td>";
                    }
                    // Walks the data columns, one fewer than the labels, because label 0 belongs
                    // to the radio column.
                    for (int J = 0; J < chinaFieldName.length - 1; J++) {

                        // The last data column is shown as a link that opens its escaped content
                        // in viewContent.jsp in a new window, and not as plain text.
                        if (J == chinaFieldName.length - 2) {
                            if (object[I][J] != null) {
                                table += "<td align=\"center\"><a href=\"viewContent.jsp?title="
                                        + I18NTools
                                                .getString(
                                                        "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                        "I18N.42")
                                        + "&content="
                                        + StringTools.escapeHtml(object[I][J].toString())
                                        + "\" target=\"_blank\">"
                                        + I18NTools
                                                .getString(
                                                        "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                                        "I18N.43") + "</a></td>";
                            } else {
                                table += "<td align=\"center\"></td>";
                            }
                        } else if (object[I][J] == null) {
                            table += "<td align=\"center\">" + "" + "</td>";
                        } else if (J == 6) {
                            table += "<td align=\"center\">"
                                    + state[(Integer.valueOf(object[I][J]
                                            .toString())).intValue() - 1]
                                    + "</td>";
                        } else {
                            table += "<td align=\"center\">"
                                    + object[I][J].toString() + "</td>";
                        }
                    }

                    table += "</tr>";
                }
            } catch (NullPointerException e) {
                this.errorMessage = I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.91")
                        + e;
            }
            table += "</tbody>";
            table += "</table>";
            table += "</td>";
            table += "</tr>";

            table += "</tbody>";
            table += "</table>";
            return table;
        } else {
            // When no rows are loaded, the table is left out and I18N.10 is reported through
            // errorMessage.
            this.errorMessage = I18NTools
                    .getString(
                            "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                            "I18N.10");

            table = "";
            return "";
        }
    }

    /**
     * Renders the row and page totals, the paging links and the action buttons, and closes the
     * form that tableOut opened. The page count is computed first because the totals and the link
     * choices depend on it.
     */
    public String outTurnPage() {
        String turnPage = "";
        this.getIntPageCount();
        turnPage += "<table width=\"550\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"right\">";
        turnPage += "<tbody>";
        turnPage += "<tr>";
        turnPage += "<td align=\"center\"><font color=\"#FF0000\">"
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.12")
                + totalRowNum
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.13")
                + intPageCount
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.14") + intPage
                + I18NTools.getString(
                        "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                        "I18N.15") + "</font></td>";
        turnPage += "<td align=\"center\"><b>";
        // On the first page the first and previous links are plain bracketed text. On the last
        // page the next and last links are plain text. Every link carries intPage, modelId and
        // processDefId so the same list is loaded again.
        if (intPage == 1) {
            turnPage += "["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.16") + "]";
        } else {
            turnPage += "<a href=\"process_InsStateCtrl.jsp?intPage="
                    + (intPage - 1)
                    + "&modelId="
                    + StringTools.escapeHtml(this.modelId)
                    + "&processDefId="
                    + StringTools.escapeHtml(this.processDefId)
                    + "\">["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.16") + "]</a>";
        }
        if (intPage == intPageCount) {
            turnPage += "["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.17") + "]";
        } else {
            turnPage += "<a href=\"process_InsStateCtrl.jsp?intPage="
                    + (intPage + 1)
                    + "&modelId="
                    + StringTools.escapeHtml(this.modelId)
                    + "&processDefId="
                    + StringTools.escapeHtml(this.processDefId)
                    + "\">["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.17") + "]</a>";
        }

        if (intPage == 1) {
            turnPage += "["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.18") + "]";
        } else {
            turnPage += "<a href=\"process_InsStateCtrl.jsp?intPage=1"
                    + "&modelId="
                    + StringTools.escapeHtml(this.modelId)
                    + "&processDefId="
                    + StringTools.escapeHtml(this.processDefId)
                    + "\">["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.18") + "]</a>";
        }
        if (intPage == intPageCount) {
            turnPage += "["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.19") + "]";
        } else {
            turnPage += "<a href=\"process_InsStateCtrl.jsp?intPage="
                    + intPageCount + "&modelId=" + StringTools.escapeHtml(this.modelId)
                    + "&processDefId=" + StringTools.escapeHtml(this.processDefId)
                    + "\">["
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.19") + "]</a>";
        }
        turnPage += "&nbsp;&nbsp;&nbsp; </b></td>";
        turnPage += "</tr>";
        turnPage += "</tbody>";

        turnPage += "</table>";

        turnPage += "<br><br>";
        turnPage += "<p> </p>";
        turnPage += "<br>";
        turnPage += "<table border=\"0\" width=\"650\" height=\"20\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\" >";
        turnPage += "<tr>";
        turnPage += "<td width=\"650\" height=\"18\" align=\"center\" ><hr></td>";
        turnPage += "</tr>";
        turnPage += "</table>";

        turnPage += "<table width=\"550\" border=\"0\" cellpadding=\"0\" height=\"45\" align=\"center\">";
        turnPage += "<tr>";
        turnPage += "<td align='center' height='23'>";
        // All three submit buttons share the name action. The receiving page can only tell them
        // apart by their localized label values.
        turnPage += "<input type='Submit' name='action' value='"
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.20") + "'>&nbsp; &nbsp;&nbsp;";
        turnPage += "<input type='Submit' name='action' value='"
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.21") + "'>&nbsp; &nbsp;&nbsp;";
        turnPage += "<input type='Submit' name='action' value='"
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.22") + "'>&nbsp; &nbsp;&nbsp;";
        turnPage += "<input type='reset' name='reset' value='"
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.23") + "'>&nbsp;&nbsp; &nbsp; ";
        // Goes back through browser history and does not submit.
        turnPage += "<input type=\"button\" name=\"Submit2\" value=\""
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                "I18N.24")
                + "\" onclick='javascript:history.back()'>";
        turnPage += "</td>";
        turnPage += "</tr>";
        turnPage += "</table>";
        turnPage += "</form>";

        return turnPage;
    }

    /**
     * Sets totalRowNum and intPageCount using ceiling division, with a minimum of one page. For 23
     * rows at 10 per page, 23/10 gives 2 and the remainder 3 adds one, so there are 3 pages. 0 or
     * 5 rows give 1 page. A requested page 5 is then lowered to 3.
     */
    private int getIntPageCount() {
        if (object != null)
            totalRowNum = object.length;
        else
            totalRowNum = 0;

        intPageCount = totalRowNum / rowNum;
        if (totalRowNum == 0 || intPageCount == 0) {
            intPageCount = 1;
        } else if (totalRowNum % rowNum != 0) {
            intPageCount++;
        }
        if (intPageCount < intPage) {
            this.intPage = intPageCount;
        }
        return intPageCount;
    }

    /**
     * A null value gives page 1, and values below 1 are raised to 1. Non-numeric text throws
     * NumberFormatException from parseInt. The upper bound is only applied later, in
     * getIntPageCount.
     */
    public void setIntPage(String newIntPage) {
        if (newIntPage == null) {
            intPage = 1;
        } else {
            intPage = Integer.parseInt(newIntPage);
            if (intPage < 1)
                intPage = 1;
        }
    }

    public String getIntPage() {
        return Integer.toString(this.intPage);
    }

    public String getSortType() {
        return this.sortType;
    }

    public void setModelId(String newModelId) {
        this.modelId = newModelId;
    }

    public String getModelId() {
        return this.modelId;
    }

    public void setProcessDefId(String newProcessDefId) {
        this.processDefId = newProcessDefId;
    }

    public String getProcessDefId() {
        return this.processDefId;
    }

    /** 读取满足条件的流程实例状态清单 */
    private void getDataList() {
        errorMessage = null;

        this.getModelId();
        this.getProcessDefId();
        this.getSortType();

        this.setCondition();

        this.titleBgColor = null;
        this.infoBgColor = null;

        // 读取显示设置
        ReadServletConfig readConfig = new ReadServletConfig();
        try {
            // A failed configuration read records a message but does not stop the query below.
            titleBgColor = readConfig.getProperty("Monitor",
                    "formColumnBgColor");
            infoBgColor = readConfig.getProperty("Monitor", "formInfoBgColor");
        } catch (ReadConfigException e) {
            errorMessage = I18NTools
                    .getString(
                            "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                            "I18N.26")
                    + e;
        }

        // 读取流程实例数据清单
        try {
            QueryList processInsList = new QueryList("process_InsData",
                    condition, this.sortType);
            // Replaces the rows only on success. Any of the caught failures overwrite the earlier
            // configuration message, so only the last error is kept.
            object = processInsList.getDataList();
        } catch (OperateException e) {
            errorMessage = I18NTools
                    .getString(
                            "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                            "I18N.27")
                    + "OperateException"
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.28") + e;
        } catch (RemoteException e) {
            errorMessage = I18NTools
                    .getString(
                            "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                            "I18N.29")
                    + "RemoteExcetpion"
                    + I18NTools
                            .getString(
                                    "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                                    "I18N.28") + e;
        } catch (Exception e) {
            errorMessage = I18NTools
                    .getString(
                            "com.garridex.calnero.monitor.processmonitor.procstatusctrl",
                            "I18N.92")
                    + e;
        }
    }

    /**
     * Runs a single render cycle in the required order, sort bar then table then paging, and
     * prints the HTML.
     */
    public static void main(String[] args) throws Exception {
        process_InsStateCtrlBean test = new process_InsStateCtrlBean();
        test.setSortType("processDefName");
        test.getDataList();
        System.out.println(test.sortTypeOut());
        System.out.println(test.tableOut());
        System.out.println(test.outTurnPage());
    }

}
