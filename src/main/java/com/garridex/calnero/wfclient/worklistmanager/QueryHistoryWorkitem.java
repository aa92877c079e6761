/*
 * Builds a web page fragment for searching completed work items: one table of date and keyword
 * query controls, and one paged results table. getFormParameters copies the request's form fields
 * into instance state. getQueryDate and getQueryKey turn that state back into pre-selected form
 * controls. DisplayHistoryResult calls queryResult, which joins the saved fields into a SQL query
 * over t_workitem_his, stores the rows in obj, then renders one page of them. The form must be
 * read before the results are rendered, because the query and the page position both come from the
 * fields it sets.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB;

import javax.servlet.http.HttpServletRequest;

public class QueryHistoryWorkitem
{
	/**
	 * Raw form strings, kept unparsed; the month, day, hour and minute values arrive zero-padded
	 * from the select lists that getQueryDate writes, and a start_year or end_year of "-1" means
	 * that bound is unused.
	 */
	private String start_year;
	private String start_month;
	private String start_date;
	private String start_hour;
	private String start_minute;
	private String end_year;
	private String end_month;
	private String end_date;
	private String end_hour;
	private String end_minute;
	/**
	 * Set only by createTime, in the form "year-month-day hour:minute:00"; for example year
	 * "2005", month "03", day "07", hour "09", minute "30" give "2005-03-07 09:30:00".
	 */
	private String startTimeString;
	private String endTimeString;
	/**
	 * Stays null when the request has no keyWord parameter, and null means queryResult adds no
	 * keyword filter.
	 */
	private String keyWord;
	/**
	 * Names the column the keyword is matched against; queryResult and getQueryKey both fall back
	 * to process_def_name for any value other than the two they list.
	 */
	private String queryWay;

	/**
	 * Defaults show the first page of ten records and search by process definition name until a
	 * request overrides them.
	 */
	public QueryHistoryWorkitem()
	{
		this.queryWay = "process_def_name";
		this.nTotalRecord = 0;
		this.nTotalPage = 0;
		this.nPageRecord = 10;
		this.nCurrentPage = 1;
		this.nToPage = 0;
		this.nDirection = 1;
	}

	/**
	 * Paging command read from the request's Direction field: 1 goes to the first page, 2 to the
	 * next, 3 to the previous and 4 to the last; any other value leaves nToPage as it is before
	 * clamping.
	 */
	private int nDirection;
	public int nTotalRecord;
	public int nTotalPage;
	public int nPageRecord;
	public int nCurrentPage;
	/**
	 * Zero-based index of the page to show; it is kept on this object and never read from the
	 * request, so directions 2 and 3 step from whatever value this instance already holds.
	 */
	public int nToPage;

	/**
	 * Result rows from the last queryResult call, one row per record, with columns in the order of
	 * that method's select list.
	 */
	private Object[][] obj;

	public void createTime()
	{
		// Null fields are joined in as the text "null"; queryResult only uses a string whose year
		// field is present and not "-1".
		this.startTimeString = (this.start_year + "-" + this.start_month + "-" + this.start_date + " " + this.start_hour + ":" + this.start_minute + ":00");
		this.endTimeString = (this.end_year + "-" + this.end_month + "-" + this.end_date + " " + this.end_hour + ":" + this.end_minute + ":00");
	}

	public String DisplayHistoryResult()
	{
		String strResult = "";
		// Six headers, one per column selected in queryResult; tableHead.length is also used below
		// as the number of cells read from each row.
		String[] tableHead = { I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.32"), I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.34"), I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.42"), I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.46"), I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.75"), I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.56") };

		strResult = "<table width='75%' border='0'><tr>\n";
		for (int k = 0; k < tableHead.length; ++k)
			strResult = strResult + "<td nowrap><b>" + tableHead[k] + "</b></td>\n";

		strResult = strResult + "</tr>";
		// Runs the database query on every render, so the totals below always reflect the current
		// filters.
		queryResult();

		this.nTotalRecord = this.obj.length;
		// Rounds up, with at least one page even when nothing matched; for example 23 records at
		// 10 per page give (23 + 9) / 10 = 3 pages, and 0 records still give 1.
		this.nTotalPage = Math.max(1, (this.nTotalRecord + this.nPageRecord - 1) / this.nPageRecord);

		switch (this.nDirection)
		{
		case 1:
			this.nToPage = 0;

			break;
		case 2:
			++this.nToPage;

			break;
		case 3:
			--this.nToPage;
			break;
		case 4:
			this.nToPage = (this.nTotalPage - 1);
		}

		// Clamps after the move so that "previous" on page 0 or "next" on the last page stays in
		// range, and so that a smaller result set pulls a stale page index back into range.
		if (this.nToPage < 0)
			this.nToPage = 0;

		if (this.nToPage >= this.nTotalPage)
			this.nToPage = (this.nTotalPage - 1);

		// nCurrentPage is one-based for display, while nToPage stays zero-based.
		this.nCurrentPage = (this.nToPage + 1);

		// The record range is half-open; with 23 records, 10 per page and direction 4, nToPage
		// becomes 2, giving records 20 to 29, and the end is capped to 23.
		int nStartRec = this.nPageRecord * this.nToPage;
		int nEndRec = this.nPageRecord * (this.nToPage + 1);
		if (nEndRec > this.nTotalRecord)
		{
			nEndRec = this.nTotalRecord;
		}

		// With no records the header row is still closed by the table end tag, so the page shows
		// an empty table rather than nothing.
		if (this.nTotalRecord > 0)
		{
			for (int i = nStartRec; i < nEndRec; ++i)
			{
				strResult = strResult + "<tr>";
				String strTmp = "";
				for (int j = 0; j < tableHead.length; ++j)
				{
					// A null value renders as an empty cell; other values go through toString and
					// are HTML-escaped.
					if (this.obj[i][j] != null)
						strTmp = this.obj[i][j].toString();
					else
						strTmp = "";

					strResult = strResult + "<td nowrap>" + escapeHtml(strTmp) + "</td>\n";
				}

				strResult = strResult + "</tr>";
			}

		}

		strResult = strResult + "</table>\n";
		return strResult;
	}

	/**
	 * Must run before DisplayHistoryResult and the form builders, since they read the fields set
	 * here.
	 */
	public void getFormParameters(HttpServletRequest request)
	{
		WorkList wlist = new WorkList();
		try
		{
			this.start_year = request.getParameter("start_year");
			this.start_month = request.getParameter("start_month");
			this.start_date = request.getParameter("start_date");
			this.start_hour = request.getParameter("start_hour");
			this.start_minute = request.getParameter("start_minute");
			this.end_year = request.getParameter("end_year");
			this.end_month = request.getParameter("end_month");
			this.end_date = request.getParameter("end_date");
			this.end_hour = request.getParameter("end_hour");
			this.end_minute = request.getParameter("end_minute");
			// queryWay keeps its previous value when the parameter is absent; the other fields are
			// overwritten even with null.
			if (request.getParameter("queryWay") != null) {
				this.queryWay = request.getParameter("queryWay");
			}
			// keyWord is passed through WorkList.stringChineseTrans before it is stored; its
			// result is what queryResult matches and getQueryKey echoes back.
			this.keyWord = wlist.stringChineseTrans(request.getParameter("keyWord"));

			// The three numbers are parsed last and in this order; if one is missing or not
			// numeric, the exception ends the block, so the ones after it keep their earlier
			// values and the failure is only printed.
			this.nDirection = Integer.parseInt(request.getParameter("Direction"));
			this.nPageRecord = Integer.parseInt(request.getParameter("ViewPageRecord"));
			this.nCurrentPage = Integer.parseInt(request.getParameter("CurrentPage"));
		}
		catch (Exception ex)
		{
			System.out.println(
					I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.76") + ex.toString() + "");
		}
	}

	public String getQueryDate()
	{
		// -1 marks "not given"; the parses run in order, so if one fails, the fields after it stay
		// -1 while the ones before it keep their parsed values.
		int nStartYear = -1;
		int nStartMonth = -1;
		int nStartDate = -1;
		int nStartHour = -1;
		int nStartMinute = -1;
		int nEndYear = -1;
		int nEndMonth = -1;
		int nEndDate = -1;
		int nEndHour = -1;
		int nEndMinute = -1;
		try
		{
			nStartYear = Integer.parseInt(this.start_year);
			nStartMonth = Integer.parseInt(this.start_month);
			nStartDate = Integer.parseInt(this.start_date);
			nStartHour = Integer.parseInt(this.start_hour);
			nStartMinute = Integer.parseInt(this.start_minute);
			nEndYear = Integer.parseInt(this.end_year);
			nEndMonth = Integer.parseInt(this.end_month);
			nEndDate = Integer.parseInt(this.end_date);
			nEndHour = Integer.parseInt(this.end_hour);
			nEndMinute = Integer.parseInt(this.end_minute);
		}
		catch (Exception ex)
		{
		}
		String strResult = "";
		int nTmp = 0;
		int i = 0;
		String strTmp = "";
		strResult = strResult + "<td><font  color='#008000'>"
				+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.77") + "</font>"; 
		strResult = strResult + "<SELECT name='start_year' >\n";
		// The first option of each start list is a labelled placeholder; it is pre-selected
		// whenever no start year is set, and its value (-1 for the year, 01 or 00 for the others)
		// is what gets submitted if the user changes nothing.
		if (nStartYear == -1)
			strResult = strResult + "<option value='-1'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.66") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='-1'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.66") + "</option>\n"; 
		}

		// Year choices are fixed at 2000 through 2019; a saved year outside that range pre-selects
		// nothing but the placeholder stays unselected.
		for (i = 0; i < 20; ++i) {
			nTmp = 2000 + i;
			if (nStartYear == nTmp)
				strResult = strResult + "<option value='" + nTmp + "'selected>" + nTmp + "</option>\n";
			else strResult = strResult + "<option value='" + nTmp + "'>" + nTmp + "</option>\n";

		}

		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='start_month' >\n";
		if (nStartYear == -1)
			strResult = strResult + "<option value='01'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.67") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='01'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.67") + "</option>\n"; 
		}

		for (i = 1; i < 13; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			// Month, day, hour and minute are only pre-selected when a start year was given, so
			// their saved values are ignored once the year is reset to the placeholder.
			if ((nStartMonth == i) && (nStartYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
		}
		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='start_date' >\n";
		if (nStartYear == -1)
			strResult = strResult + "<option value='01'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.78") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='01'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.78") + "</option>\n"; 
		}

		// Days run 1 to 31 for every month; no check ties the day to the chosen month.
		for (i = 1; i < 32; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			if ((nStartDate == i) && (nStartYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else {
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
			}
		}

		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='start_hour' >\n";
		if (nStartYear == -1)
			strResult = strResult + "<option value='00'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.79") + "</option>\n";
		else {
			strResult = strResult + "<option value='00'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.79") + "</option>\n";
		}

		for (i = 0; i < 24; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			if ((nStartHour == i) && (nStartYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else {
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
			}
		}

		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='start_minute' >\n";
		if (nStartYear == -1)
			strResult = strResult + "<option value='00'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.80") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='00'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.80") + "</option>\n"; 
		}

		for (i = 0; i < 60; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			if ((nStartMinute == i) && (nStartYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else {
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
			}
		}
		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "</td><td><font  color='#008000'>"
				+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.81") + "</font>"; 
		strResult = strResult + "<SELECT name='end_year' >\n";
		if (nEndYear == -1)
		{
			strResult = strResult + "<option value='-1'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.66") + "</option>\n";
		}
		else
		{
			strResult = strResult + "<option value='-1'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.66") + "</option>\n";
		}
		for (i = 0; i < 20; ++i) {
			nTmp = 2000 + i;

			if (nEndYear == nTmp)
				strResult = strResult + "<option value='" + nTmp + "'selected>" + nTmp + "</option>\n";
			else strResult = strResult + "<option value='" + nTmp + "'>" + nTmp + "</option>\n";
		}

		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='end_month' >\n";
		if (nEndYear == -1)
			strResult = strResult + "<option value='01'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.67") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='01'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.67") + "</option>\n"; 
		}

		for (i = 1; i < 13; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			if ((nEndMonth == i) && (nEndYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else {
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
			}
		}
		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='end_date' >\n";
		if (nEndYear == -1)
			strResult = strResult + "<option value='01'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.78") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='01'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.78") + "</option>\n"; 
		}

		for (i = 1; i < 32; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			if ((nEndDate == i) && (nEndYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else {
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
			}
		}
		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='end_hour' >\n";
		// Placeholders for the end hour and minute submit 23 and 59, so an end bound with only a
		// date picked reaches the last minute of that day.
		if (nEndYear == -1)
			strResult = strResult + "<option value='23'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.79") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='23'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.79") + "</option>\n"; 
		}

		for (i = 0; i < 24; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			if ((nEndHour == i) && (nEndYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else {
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
			}
		}
		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "<SELECT name='end_minute' >\n";
		if (nEndYear == -1)
			strResult = strResult + "<option value='59'selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.80") + "</option>\n"; 
		else {
			strResult = strResult + "<option value='59'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.80") + "</option>\n"; 
		}

		for (i = 0; i < 60; ++i)
		{
			if (i > 9)
				strTmp = "" + i;
			else {
				strTmp = "0" + i;
			}

			if ((nEndMinute == i) && (nEndYear != -1))
				strResult = strResult + "<option value='" + strTmp + "'selected>" + strTmp + "</option>\n";
			else {
				strResult = strResult + "<option value='" + strTmp + "'>" + strTmp + "</option>\n";
			}
		}
		strResult = strResult + "</SELECT>\n";

		strResult = strResult + "</td>\n";

		return strResult;
	}

	public String getQueryKey()
	{
		String strReault = "" + "<td width='50%'><font  color='#008000'>"
				+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.82") + "</font>"; 

		strReault = strReault + "<select size='1' name='queryWay'>";

		// Exactly one of the three options is marked selected; a null or unknown queryWay selects
		// process_def_name, the same column queryResult falls back to.
		if ((this.queryWay != null) && (this.queryWay.equals("activity_ins_name")))
		{
			strReault = strReault + "<option value='process_def_name'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.83") + "</option>\n" + "<option value='activity_ins_name' selected>" 
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.84") + "</option>\n" + "<option value='process_ins_name'>" 
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.85") + "</option>\n";
		}
		else if ((this.queryWay != null) && (this.queryWay.equals("process_ins_name")))
		{
			strReault = strReault + "<option value='process_def_name'>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.83") + "</option>\n" + "<option value='activity_ins_name'>" 
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.84") + "</option>\n" + "<option value='process_ins_name' selected>" 
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.85") + "</option>\n";
		}
		else
		{
			strReault = strReault + "<option value='process_def_name' selected>"
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.83") + "</option>\n" + "<option value='activity_ins_name'>" 
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.84") + "</option>\n" + "<option value='process_ins_name'>" 
					+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.85") + "</option>\n";
		}

		strReault = strReault + "</select></td>";

		strReault = strReault + "<td width='50%'>";
		strReault = strReault + "<font color='#008000'>"
				+ I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.86") + "</font>"; 
		if (this.keyWord != null)
		{
			// The keyword is HTML-escaped so that a typed quote cannot close the value attribute
			// when the form is shown again.
			strReault = strReault + "<input type='text' name='keyWord' size='20' value='" + escapeHtml(this.keyWord) + "'></td>";
		}
		else strReault = strReault + "<input type='text' name='keyWord' size='20' value=''></td>";

		return strReault;
	}

	/**
	 * The query always starts with "where " and every optional condition ends in " and ", so the
	 * keyword condition or the literal 1=1 must always come last to close the clause.
	 */
	public void queryResult() {
		createTime();
		String[] tablename = { "t_workitem_his" };
		String ssql = "select process_def_name,process_ins_name,activity_ins_name,start_time,completed_time,description from t_workitem_his ";
		String mid = "where ";
		// Both time bounds are exclusive and apply to different columns: start_time must be after
		// the start string and completed_time before the end string.
		if ((this.start_year != null) && (!this.start_year.equals("-1"))) {
			mid = mid + "'" + escapeSql(this.startTimeString) + "'" + "<" + "start_time and ";
		}

		if ((this.end_year != null) && (!this.end_year.equals("-1"))) {
			mid = mid + "completed_time<" + "'" + escapeSql(this.endTimeString) + "' and ";
		}

		if (this.keyWord != null) {
			// only the offered columns may be used in the query
			String column = this.queryWay;
			if (!"activity_ins_name".equals(column) && !"process_ins_name".equals(column))
				column = "process_def_name";
			// Matches the keyword anywhere in the chosen column; single quotes in the keyword are
			// doubled by escapeSql, so it stays inside the string literal.
			mid = mid + column + " LIKE '%" + escapeSql(this.keyWord.toString()) + "%'";
		}
		else {
			mid = mid + " 1=1";
		}
		String sql = ssql + mid;
		// Prints the full SQL text, including the keyword, to standard output.
		System.out.println(
				"----------" + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.87") + "sql = " + sql + "-------------");
		// ConnectDB is given the SQL and the table name; the rows it returns replace obj, which
		// DisplayHistoryResult reads right after this call.
		ConnectDB con = new ConnectDB(sql, tablename);
		con.query();
		this.obj = con.getObject();
	}

	// doubles single quotes so a value stays inside its SQL string literal
	private static String escapeSql(String value)
	{
		// For example O'Brien becomes O''Brien; a null value throws a NullPointerException.
		return value.replace("'", "''");
	}

	// escapes characters that would end or break an HTML attribute value
	private static String escapeHtml(String value)
	{
		// The ampersand is replaced first so that the entities added by the later replacements are
		// not escaped a second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	}
}
