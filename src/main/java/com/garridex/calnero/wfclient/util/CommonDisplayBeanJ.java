/*
 * Renders a two-dimensional string result set as a paged HTML table, with a radio-button column,
 * per-cell decorations, an extra row for items that carry a next-activity list, and a pager with
 * first, previous, next and last links. Callers fill the public fields (result, tableHead,
 * tableType, parameterValue, fileName) and the page, direction, sort-way and page-size setters,
 * then call DisplayResult or DisplayHistoryResult. Each render method optionally sorts by creation
 * time, reads the column indices, counts pages, applies the navigation direction, computes the row
 * window and builds the headers before concatenating the markup into table. These steps pass state
 * to each other only through instance fields, so the private helpers depend on that call order.
 */
package com.garridex.calnero.wfclient.util;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.util.ArrayList;
import java.util.StringTokenizer;
import com.garridex.calnero.api.util.StringTools;

/**
 * The render methods overwrite result, head, table and the paging fields, so a second render
 * re-sorts and recomputes from the already sorted result rather than the caller's original array.
 */
public class CommonDisplayBeanJ {
    /**
     * Passed to StringTokenizer as a set of delimiter characters, so each '|' separates on its own
     * and runs of them collapse; a single '|' splits exactly as '||' does.
     */
    private static String activitySep = "||";
    /**
     * Empty or "creattime" selects the creation-time sort in both render methods; any other value
     * leaves result in the caller's order.
     */
    private String sortway = "";
    private String[][] worklistArray;
    /**
     * Stays 0 when no header matches the localized I18N.9 string, so the sort then compares column
     * 0.
     */
    private int creatTimeCol = 0;
    /**
     * 1 skips data column 0 of each row because the radio cell takes that position; 0 shows every
     * column for historylist tables.
     */
    private int startDisplay;
    private int recordPerPage;
    private int totalPage;
    private String strTotalPage;
    private int totalRecord;
    private int intCurrentPage;
    private String strCurrentPage;
    public String[] tableHead;
    public String[] head;
    public String[][] result;
    public String tableType;
    /**
     * Half-open row window [startRec, endRec) for the current page, filled by searchResult;
     * generalEndRec is the full-page end before it is clamped to the record count.
     */
    private int startRec;
    private int endRec;
    private int generalEndRec;
    public String strDirection;
    public String table;
    /**
     * Both flags are reassigned by countDisplayParameter on every render, so their initial true
     * only matters if they are read before a render.
     */
    public boolean addPrevLinkFlag = true;
    public boolean addNextLinkFlag = true;
    /**
     * Five integer strings giving the radio, wake, competitive, next-activity and description
     * column indices, read in that order by parseParameterValue.
     */
    public String[] parameterValue;
    /**
     * Base name of the JSP that the pager links point at; ".jsp" is appended when the links are
     * built.
     */
    public String fileName;
    /**
     * For every index except radioCol, a value of -1 turns that column's special rendering off,
     * since each use first checks > -1.
     */
    private int nextActivityCol;
    private int competitiveWorkitemCol;
    private int descriptionCol;
    private int wakeCol;
    private int radioCol;
    /**
     * Filled by compute() from the localized headers; a target with no matching header keeps its
     * last value, initially 0.
     */
    private int processNameCol = 0;
    private int processInsCol = 0;
    private int workitemNameCol = 0;
    /**
     * Font colour for competitive work items, read from configuration; it stays empty if the read
     * fails.
     */
    private String competitiveColor = "";
    private String awokeImage = "";

    public CommonDisplayBeanJ() {
        // Default page size, used until setRecordPerPage receives a non-null value.
        recordPerPage = 10;
        try {
            ReadServletConfig servletConfig = new ReadServletConfig();
            competitiveColor = servletConfig.getProperty("Wfclient", "competitiveColor");
            // Assigned inside the try after the config read, so it also stays empty if creating
            // ReadServletConfig or the property lookup throws.
            awokeImage = "images/clientimage/DOTNEW.GIF";
        } catch (Exception e) {
            System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.5") + e.getMessage());
        }
    }

    /**
     * A null sort way is stored as "", which the render methods treat the same as "creattime".
     */
    public void setSortWay(String sortway) {
        if (sortway != null) {
            this.sortway = sortway;
        } else {
            this.sortway = "";
        }
    }

    public String getSortWay() {
        return sortway;
    }

    /**
     * Finds the process name, process instance and work item name columns by comparing each header
     * with localized strings; a later matching header overrides an earlier one. Requires tableHead
     * to be non-null.
     */
    private void compute() {
        for (int i = 0; i < tableHead.length; i++) {
            if (tableHead[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.6"))) {
                processNameCol = i;
            } else if (tableHead[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.7"))) {
                processInsCol = i;
            } else if (tableHead[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.8"))) {
                workitemNameCol = i;
            }
        }
    }

    /**
     * Sets creatTimeCol only when the sort way asks for creation time; otherwise the previous
     * index remains. If several headers match the localized I18N.9 string, the last one wins.
     */
    private void computeCol(String sortway) {
        for (int i = 0; i < tableHead.length; i++) {
            if ((sortway.equals("") || sortway.equals("creattime")) && tableHead[i].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.9"))) {
                creatTimeCol = i;
            }
        }
    }

    // Insertion sort in descending order of the creation time column;
    // slot 0 of sortArray holds the row being inserted and acts as a sentinel.
    private String[][] sortByCreatTime() {
        // Example with creation times a, c, b: sortArray starts as [a, a, c, b]; i=2 moves c to
        // slot 1, giving [c, c, a, b]; i=3 shifts a right and stops at c, giving [b, c, b, a], so
        // rows come out c, b, a. Comparison uses String.compareTo, so times sort by their text
        // order.
        worklistArray = result;
        if (worklistArray != null && worklistArray.length > 0) {
            int i = 0;
            int j = 0;
            int row = worklistArray.length;
            // The column count is taken from the first row. The copies hold row references, so the
            // returned array shares its row arrays with result.
            int col = worklistArray[0].length;
            String[][] creatTimeArray = new String[row][col];
            String[][] sortArray = new String[row + 1][col];
            for (j = 1; j < sortArray.length; j++) {
                sortArray[j] = worklistArray[j - 1];
            }
            // Seeding slot 0 with the first row makes the i=1 comparison equal, so nothing moves
            // on the first pass.
            sortArray[0] = sortArray[1];

            computeCol(sortway);
            for (i = 1; i < sortArray.length; i++) {
                if (sortArray[i][creatTimeCol].compareTo(sortArray[i - 1][creatTimeCol]) > 0) {
                    sortArray[0] = sortArray[i];
                    // The scan stops at slot 0 at the latest, because slot 0 holds the inserted
                    // row and compareTo with itself returns 0; j therefore never goes below 0.
                    for (j = i - 1; sortArray[0][creatTimeCol].compareTo(sortArray[j][creatTimeCol]) > 0; j--) {
                        sortArray[j + 1] = sortArray[j];
                    }
                    sortArray[j + 1] = sortArray[0];
                }
            }
            for (i = 1; i < sortArray.length; i++) {
                creatTimeArray[i - 1] = sortArray[i];
            }
            return creatTimeArray;
        } else {
            // A null or empty result yields null. The render methods store this back into result,
            // which renders an empty table reporting one page.
            return null;
        }
    }

    /**
     * Requires parameterValue to hold at least five integer strings; otherwise parseInt or the
     * array access throws and the render stops.
     */
    public void parseParameterValue() {
        radioCol = Integer.parseInt(parameterValue[0]);
        wakeCol = Integer.parseInt(parameterValue[1]);
        competitiveWorkitemCol = Integer.parseInt(parameterValue[2]);
        nextActivityCol = Integer.parseInt(parameterValue[3]);
        descriptionCol = Integer.parseInt(parameterValue[4]);
    }

    /**
     * Non-numeric text throws NumberFormatException. A value of 0 later makes the modulo in
     * countResult throw ArithmeticException.
     */
    public void setRecordPerPage(String recordPerPage) {
        if (recordPerPage != null) {
            this.recordPerPage = Integer.parseInt(recordPerPage);
        }
    }

    public String getRecordPerPage() {
        return "" + recordPerPage;
    }

    public void setStrCurrentPage(String strCurrentPage) {
        if (strCurrentPage != null) {
            this.strCurrentPage = strCurrentPage;
        }
    }

    public String getStrCurrentPage() {
        return strCurrentPage;
    }

    public String getStrTotalPage() {
        return strTotalPage;
    }

    public void setStrDirection(String strDirection) {
        if (strDirection != null) {
            this.strDirection = strDirection;
        }
    }

    public String getStrDirection() {
        return this.strDirection;
    }

    /**
     * Ceiling division: 25 records at 10 per page gives 25 % 10 = 5, so 2 + 1 = 3 pages, while 20
     * records give exactly 2. Zero records would give 0 pages, which is raised to 1, so totalPage
     * is never below 1.
     */
    public void countResult() {
        if (result != null) {
            totalRecord = result.length;
            if (totalRecord % recordPerPage == 0) {
                totalPage = totalRecord / recordPerPage;
            } else {
                totalPage = (totalRecord / recordPerPage + 1);
            }
            if (totalPage == 0) {
                totalPage = 1;
            }
            strTotalPage = String.valueOf(totalPage);
        } else {
            totalRecord = 0;
            totalPage = 1;
            strTotalPage = String.valueOf(totalPage);
        }
    }

    /**
     * Converts the page number into the row window. With 25 records, 10 per page and page 3 of 3:
     * startRec is 20, generalEndRec is 30 and endRec is clamped to 25; page 2 gives 10 to 20. Must
     * run after countResult and countDisplayParameter, because it reads totalPage, totalRecord and
     * the adjusted strCurrentPage.
     */
    public void searchResult() {
        try {
            if (strCurrentPage == null) {
                strCurrentPage = "1";
            }
            intCurrentPage = Integer.parseInt(strCurrentPage);
            startRec = (intCurrentPage - 1) * recordPerPage;
            generalEndRec = startRec + recordPerPage;
            // Using >= also clamps a page number beyond totalPage to the record count. In that
            // case startRec can exceed endRec and the row loop renders nothing.
            if (intCurrentPage >= totalPage) {
                endRec = totalRecord;
            } else {
                endRec = generalEndRec;
            }
        } catch (Exception e) {
            // A parse failure is only printed, leaving startRec and endRec at their previous
            // values, which are 0 on a fresh instance.
            e.printStackTrace();
        }
    }

    /**
     * The incoming strCurrentPage is the page the link was rendered on, and strDirection says how
     * to move from it. After moving, the prev and next link flags are set for the resulting page.
     */
    public void countDisplayParameter() {
        if (strCurrentPage != null) {
            try {
                intCurrentPage = Integer.parseInt(strCurrentPage);
            } catch (Exception e) {
                System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.10") + e.getMessage());
                intCurrentPage = 0;
            }
        } else {
            strCurrentPage = "1";
            intCurrentPage = 1;
        }
        if (strDirection == null) {
            strDirection = "";
        }
        if (strDirection.equals("next")) {
            // At or past the last page, "next" only pins the page text to totalPage;
            // intCurrentPage keeps its parsed value for the flag checks below.
            if (intCurrentPage < totalPage) {
                intCurrentPage = intCurrentPage + 1;
                strCurrentPage = String.valueOf(intCurrentPage);
            } else {
                strCurrentPage = String.valueOf(totalPage);
            }
        }
        if (strDirection.equals("prev")) {
            if (intCurrentPage <= 1) {
                strCurrentPage = "1";
            } else {
                intCurrentPage = intCurrentPage - 1;
                strCurrentPage = String.valueOf(intCurrentPage);
            }
        }
        if (strDirection.equals("top")) {
            intCurrentPage = 1;
            strCurrentPage = "1";
        }
        if (strDirection.equals("end")) {
            intCurrentPage = totalPage;
            strCurrentPage = strTotalPage;
        }
        // Worked cases: page 1 of 3 gives prev off and next on; page 3 of 3 gives prev on and next
        // off; page 2 of 3 falls to the final else with both on. On page 1 of 1 both inner ifs
        // run, and the second leaves prev on and next off.
        if (((intCurrentPage == 1) && (totalPage > 1)) || ((intCurrentPage == totalPage) && (totalPage != 0))) {
            if (intCurrentPage == 1) {
                addPrevLinkFlag = false;
                addNextLinkFlag = true;
            }
            if (intCurrentPage == totalPage) {
                addPrevLinkFlag = true;
                addNextLinkFlag = false;
            }
        } else if (totalPage == 1) {
            // Reached with totalPage 1 only when the current page is not 1, for example after an
            // unparsable page became 0.
            addPrevLinkFlag = false;
            addNextLinkFlag = false;
        } else {
            addPrevLinkFlag = true;
            addNextLinkFlag = true;
        }
        // When all records fit on one page this turns prev off, so page 1 of 1 ends with both
        // links off.
        if (totalRecord <= recordPerPage) {
            addPrevLinkFlag = false;
            addPrevLinkFlag = false;
        }
    }

    // Splits the comma separated activity list into tokens and joins every second token.
    public String parse(String ss) {
        ArrayList array = new ArrayList();
        ArrayList arrayOne = new ArrayList();
        ArrayList arrayTwo = new ArrayList();
        String str = "";
        String resultStr = "";
        // count runs across all comma tokens without a reset, so pieces are assigned alternately
        // over the whole string, not per token.
        int count = 0;
        // Null input throws at ss.equals; empty input returns the localized I18N.11 text instead
        // of an empty list.
        if (ss.equals("")) {
            return I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.11");
        }
        StringTokenizer st = new StringTokenizer(ss, ",");
        while (st.hasMoreTokens()) {
            array.add(st.nextToken());
        }

        // Example: "a1||Alpha,a2||Beta" gives the pieces a1, Alpha, a2, Beta; odd positions fill
        // arrayTwo, so the method returns "Alpha,Beta". A token with three pieces shifts the
        // pairing for every later token.
        for (int i = 0; i < array.size(); i++) {
            str = (String) array.get(i);
            StringTokenizer sts = new StringTokenizer(str, activitySep);
            while (sts.hasMoreTokens()) {
                if ((count % 2) == 0) {
                    arrayOne.add(sts.nextToken());
                } else {
                    arrayTwo.add(sts.nextToken());
                }
                count++;
            }
        }
        // Joins with commas and no trailing separator; if there are no second pieces, the result
        // is the empty string.
        for (int i = 0; i < arrayTwo.size(); i++) {
            if (i < (arrayTwo.size() - 1)) {
                resultStr += ((String) arrayTwo.get(i)) + ",";
            } else {
                resultStr += ((String) arrayTwo.get(i));
            }
        }
        return resultStr;
    }

    /**
     * For non-history tables, prepends a localized I18N.12 header and drops the header at
     * radioCol, keeping the length at k. Example with tableHead [ID, Name, Time] and radioCol 0:
     * temArray is [R, ID, Name, Time], the shift yields [R, Name, Time, Time], and head becomes
     * [R, Name, Time].
     */
    public void addTableHead() {
        if (tableHead != null) {
            int k = tableHead.length;
            // tableType must be non-null here; "historylist" keeps the headers as given because
            // history rows get no radio cell.
            if (!tableType.equals("historylist")) {
                String[] temArray = new String[k + 1];
                head = new String[k];
                for (int j = 0; j <= k; j++) {
                    if (j == 0) {
                        temArray[j] = I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.12");
                    } else {
                        temArray[j] = tableHead[j - 1];
                    }
                }
                for (int j = 0; j < temArray.length; j++) {
                    // Each slot from radioCol+1 onward takes its right neighbour, which removes
                    // tableHead[radioCol]. The last slot is left as a duplicate and is cut off
                    // when copying into head.
                    if ((j >= (radioCol + 1)) && (j < temArray.length - 1)) {
                        temArray[j] = temArray[j + 1];
                    }
                }
                for (int j = 0; j < temArray.length - 1; j++) {
                    head[j] = temArray[j];
                }
            } else {
                head = tableHead;
            }
        } else {
            // Without headers, a single localized I18N.13 header is shown.
            head = new String[1];
            head[0] = I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.13");
        }
    }

    /**
     * Order matters: sorting precedes counting, parseParameterValue sets radioCol before
     * addTableHead uses it, and countResult sets totalPage before countDisplayParameter and
     * searchResult read it. The markup is rebuilt from scratch in table and also returned.
     */
    public String DisplayResult() {

        // Replaces result with the sorted copy, so every later index into result reads rows in
        // creation-time order.
        if (sortway.equals("") || sortway.equals("creattime")) {
            result = sortByCreatTime();
        }
        parseParameterValue();
        countResult();
        countDisplayParameter();
        searchResult();
        addTableHead();


        table = "";
        table += "<table>";

        table += "<tr>";
        for (int i = 0; i < head.length; i++) {
            table += "<th bgcolor=#88a7d1 nowrap><font color=#000000 name=" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.14") + ">";
            table += head[i];
        }
        table += "</font></tr>";
        if ((result != null) && (result.length > 0)) {
            // Only the window computed by searchResult is rendered, and the first row of that
            // window gets the checked radio, so each shown page starts with a selection.
            for (int i = startRec; i < endRec; i++) {
                table += "<tr>";
                if (!tableType.equals("historylist")) {
                    table += "<td>";
                    if (i == startRec) {
                        // The radio value is the row's radioCol entry, which is also sent as
                        // workitemID in the next-activity link below.
                        table += "<input type=\"radio\" value='" + StringTools.escapeHtml(result[i][radioCol]) + "' name=\"myradio\"  checked>";
                    } else {
                        table += "<input type=\"radio\" value='" + StringTools.escapeHtml(result[i][radioCol]) + "' name=\"myradio\">";
                    }
                }
                // Non-history rows skip data column 0 because the radio cell takes its place; the
                // header and cells line up when radioCol is 0.
                if (!tableType.equals("historylist")) {
                    startDisplay = 1;
                } else {
                    startDisplay = 0;
                }
                for (int j = startDisplay; j < result[i].length; j++) {

                    table += "<td nowrap>";
                    table += "<center>";

                    // A row counts as competitive when its competitive column equals the localized
                    // I18N.15 text or "true"; its cells are then wrapped in a font of
                    // competitiveColor.
                    if ((competitiveWorkitemCol > -1) && ((result[i][competitiveWorkitemCol].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.15"))) || (result[i][competitiveWorkitemCol].equals("true")))) {
                        table += "<font color='" + competitiveColor + "'>";
                    }

                    // Special cells in priority order: the next-activity column shows the parsed
                    // name list, the description column becomes a link to DescriptionServletS, and
                    // a wake value of "T" or "true" shows awokeImage. Everything else is
                    // HTML-escaped text.
                    if ((nextActivityCol > -1) && (j == nextActivityCol)) {
                        table += StringTools.escapeHtml(parse(result[i][j]));
                    } else if ((descriptionCol > -1) && (j == descriptionCol)) {
                        table += "<a href='/servlet/com.garridex.calnero.wfclient.util.DescriptionServletS?description=" + StringTools.escapeHtml(result[i][descriptionCol]) + "' target='_blank'>" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.16") + "</a>...";
                    } else if ((wakeCol > -1) && (j == wakeCol) && ((result[i][wakeCol].equals("T")) || (result[i][wakeCol].equals("true")))) {
                        table += "<img src='" + awokeImage + "'></img>";
                    } else {
                        table += StringTools.escapeHtml(result[i][j]);
                    }

                    if ((competitiveWorkitemCol > -1) && (result[i][competitiveWorkitemCol].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.15")))) {
                        table += "</font>";
                    }

                    table += "</center>";
                }

                table += "</tr>";

                // A row with a non-empty next-activity list gets a second row: an empty lead cell,
                // then the process name, process instance and work item name found by compute(),
                // then a link opening ChooseNextActivity.jsp in a new window with the raw list,
                // the name and the radioCol ID.
                if ((nextActivityCol > -1) && (!result[i][nextActivityCol].equals(""))) {
                    compute();
                    table += "<tr>";
                    table += "<td>";
                    // j runs from 1 to 3 to emit exactly three value cells before the link cell.
                    for (int j = 1; j < 4; j++) {
                        table += "<td nowrap>";
                        table += "<center>";
                        if (j == 1) {
                            table += StringTools.escapeHtml(result[i][processNameCol]);
                        } else if (j == 2) {
                            table += StringTools.escapeHtml(result[i][processInsCol]);
                        } else {
                            table += StringTools.escapeHtml(result[i][workitemNameCol]);
                        }
                        table += "</center>";
                    }
                    table += "<td nowrap>";
                    table += "<center>";
                    table += "<a href='ChooseNextActivity.jsp?nextActivityList=" + StringTools.escapeHtml(result[i][nextActivityCol]) + "&workitemName=" + StringTools.escapeHtml(result[i][workitemNameCol]) + "&workitemID=" + StringTools.escapeHtml(result[i][radioCol]) + "' target='_blank'>" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.17") + "</a>";
                    table += "</center>";
                    table += "</tr>";
                }

            }
            table += "</table>";
            table += "<p></p>";
        } else {
            table += "</table>";
            table += "<p></p>";
        }
        table += "<table>";
        table += "<tr>";
        table += "<td nowrap>";
        table += I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.18") + StringTools.escapeHtml(strCurrentPage) + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.19");
        table += I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.20") + strTotalPage + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.26");
        table += "<td  nowrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp";
        table += "<td nowrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp";
        // The first-page link is plain text on page 1; parseInt throws here if strCurrentPage is
        // not numeric.
        if (Integer.parseInt(strCurrentPage) != 1)
        {
            // Links carry the page just shown plus a direction, and the next request's
            // countDisplayParameter applies the move, so the URL itself never names the target
            // page.
            table += ("<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=top" + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.21") + "]</a>");
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.21") + "]";
        }

        if (addPrevLinkFlag) {
            table += "<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=prev" + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.22") + "]</a>";
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.22") + "]";
        }

        if (addNextLinkFlag) {
            table += "<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=next" + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.23") + "]</a>";
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.23") + "]";
        }
        // The last-page link is disabled when the current page text equals the total, for example
        // on page 3 of 3.
        if (Integer.parseInt(strCurrentPage) != Integer.parseInt(strTotalPage))
        {
            table += ("<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=end" + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.24") + "]</a>");
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.24") + "]";
        }

        table += "</tr>";
        table += "</table>";
        table += "<p></p>";
        return table;
    }


    /**
     * Renders the same way as DisplayResult, except that strPara is HTML-escaped and appended
     * directly after each pager link's strDirection value, so any extra query parameters it
     * carries need their own leading &.
     */
    public String DisplayHistoryResult(String strPara) {

        // Sorting and the helper calls run in the same order as in DisplayResult, with the same
        // preconditions.
        if (sortway.equals("") || sortway.equals("creattime")) {
            result = sortByCreatTime();
        }
        parseParameterValue();
        countResult();
        countDisplayParameter();
        searchResult();
        addTableHead();


        table = "";
        table += "<table>";

        table += "<tr>";
        for (int i = 0; i < head.length; i++) {
            table += "<th bgcolor=#88a7d1 nowrap><font color=#000000 name=" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.14") + ">";
            table += head[i];
        }
        table += "</font></tr>";
        if ((result != null) && (result.length > 0)) {
            for (int i = startRec; i < endRec; i++) {
                table += "<tr>";
                if (!tableType.equals("historylist")) {
                    table += "<td>";
                    if (i == startRec) {
                        table += "<input type=\"radio\" value='" + StringTools.escapeHtml(result[i][radioCol]) + "' name=\"myradio\"  checked>";
                    } else {
                        table += "<input type=\"radio\" value='" + StringTools.escapeHtml(result[i][radioCol]) + "' name=\"myradio\">";
                    }
                }
                if (!tableType.equals("historylist")) {
                    startDisplay = 1;
                } else {
                    startDisplay = 0;
                }
                for (int j = startDisplay; j < result[i].length; j++) {

                    table += "<td nowrap>";
                    table += "<center>";

                    if ((competitiveWorkitemCol > -1) && ((result[i][competitiveWorkitemCol].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.15"))) || (result[i][competitiveWorkitemCol].equals("true")))) {
                        table += "<font color='" + competitiveColor + "'>";
                    }

                    if ((nextActivityCol > -1) && (j == nextActivityCol)) {
                        table += StringTools.escapeHtml(parse(result[i][j]));
                    } else if ((descriptionCol > -1) && (j == descriptionCol)) {
                        table += "<a href='/servlet/com.garridex.calnero.wfclient.util.DescriptionServletS?description=" + StringTools.escapeHtml(result[i][descriptionCol]) + "' target='_blank'>" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.16") + "</a>...";
                    } else if ((wakeCol > -1) && (j == wakeCol) && ((result[i][wakeCol].equals("T")) || (result[i][wakeCol].equals("true")))) {
                        table += "<img src='" + awokeImage + "'></img>";
                    } else {
                        table += StringTools.escapeHtml(result[i][j]);
                    }

                    if ((competitiveWorkitemCol > -1) && (result[i][competitiveWorkitemCol].equals(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.15")))) {
                        table += "</font>";
                    }

                    table += "</center>";
                }

                table += "</tr>";

                if ((nextActivityCol > -1) && (!result[i][nextActivityCol].equals(""))) {
                    compute();
                    table += "<tr>";
                    table += "<td>";
                    for (int j = 1; j < 4; j++) {
                        table += "<td nowrap>";
                        table += "<center>";
                        if (j == 1) {
                            table += StringTools.escapeHtml(result[i][processNameCol]);
                        } else if (j == 2) {
                            table += StringTools.escapeHtml(result[i][processInsCol]);
                        } else {
                            table += StringTools.escapeHtml(result[i][workitemNameCol]);
                        }
                        table += "</center>";
                    }
                    table += "<td nowrap>";
                    table += "<center>";
                    table += "<a href='ChooseNextActivity.jsp?nextActivityList=" + StringTools.escapeHtml(result[i][nextActivityCol]) + "&workitemName=" + StringTools.escapeHtml(result[i][workitemNameCol]) + "&workitemID=" + StringTools.escapeHtml(result[i][radioCol]) + "' target='_blank'>" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.17") + "</a>";
                    table += "</center>";
                    table += "</tr>";
                }

            }
            table += "</table>";
            table += "<p></p>";
        } else {
            table += "</table>";
            table += "<p></p>";
        }
        table += "<table>";
        table += "<tr>";
        table += "<td nowrap>";
        table += I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.18") + StringTools.escapeHtml(strCurrentPage) + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.19");
        table += I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.20") + strTotalPage + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.26");
        table += "<td  nowrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp";
        table += "<td nowrap>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp";
        if (Integer.parseInt(strCurrentPage) != 1)
        {
            // Without a leading & in strPara, its text joins the direction value, which then
            // matches none of top, prev, next or end, and the page stays where it was.
            table += ("<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=top" + StringTools.escapeHtml(strPara) + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.21") + "]</a>");
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.21") + "]";
        }

        if (addPrevLinkFlag) {
            table += "<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=prev" + StringTools.escapeHtml(strPara) + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.22") + "]</a>";
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.22") + "]";
        }

        if (addNextLinkFlag) {
            table += "<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=next" + StringTools.escapeHtml(strPara) + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.23") + "]</a>";
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.23") + "]";
        }
        // Applies the same last-page rule as DisplayResult; both parseInt calls throw on
        // non-numeric text.
        if (Integer.parseInt(strCurrentPage) != Integer.parseInt(strTotalPage))
        {
            table += ("<td nowrap><a href='" + fileName + ".jsp?strCurrentPage=" + StringTools.escapeHtml(strCurrentPage) + "&sortway=" + StringTools.escapeHtml(sortway) + "&strDirection=end" + StringTools.escapeHtml(strPara) + "'>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.24") + "]</a>");
        } else {
            table += "<td nowrap>[" + I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.24") + "]";
        }

        table += "</tr>";
        table += "</table>";
        table += "<p></p>";
        return table;
    }
}
