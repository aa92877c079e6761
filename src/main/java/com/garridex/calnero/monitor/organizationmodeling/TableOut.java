/*
 * Builds HTML fragments for four listing pages: roles, users of an organization, child
 * organizations, and users of a role. Each listing runs SQL through an RmiQuery on a connection
 * read from ReadConfigInfo. Each of the four query methods either concatenates forms and tables
 * into a returned string or, when exeQuery reports failure or anything in its try throws,
 * redirects the response to error.jsp with the message. Three of them page their rows through
 * shared fields: they set sumRec and strCurrentPage, then call getstrTotalPage and
 * getstrCurrentPage in that order to derive and clamp page numbers against rowNum. Database text
 * goes through escapeHtml before it lands in cells, and labels come from I18NTools lookups in this
 * package's bundle.
 */
package com.garridex.calnero.monitor.organizationmodeling;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;

/**
 * Paging state lives in instance fields, so the getters reflect whichever paging method ran last
 * on this instance, and the derived page strings are meaningful only after one of those methods
 * has set sumRec.
 */
public class TableOut
{
	/**
	 * Rows per page, 10 by default. It is the divisor in getstrTotalPage and the stride for
	 * startRow, so a value of 0 makes getstrTotalPage throw ArithmeticException, which the calling
	 * listing method catches and turns into an error redirect.
	 */
	private int rowNum = 10;
	/**
	 * Page count as decimal text, written by getstrTotalPage. The navigation links compare
	 * strCurrentPage to it with String.equals, which matches because both strings come from
	 * formatting an int, so no leading zeros or spaces remain.
	 */
	private String strTotalPage;
	/**
	 * Requested page, first set raw from the caller's pageN and then replaced by its clamped form
	 * in getstrCurrentPage. That method parses it, so null or non-numeric text throws
	 * NumberFormatException there.
	 */
	private String strCurrentPage;

	/**
	 * Row count of the last main query, as text; getstrTotalPage parses it, so it must be set
	 * before that call.
	 */
	private String sumRec;

	/**
	 * Builds a labelled select named sortType with five options, and the option whose value equals
	 * sort gets the selected attribute. The test is "X".equals(sort), so a null or unmatched sort
	 * leaves no option marked and the browser shows the first one.
	 */
	private String sortTypeOut(String id, String sort)
	{
		String info = "";
		info += "<b><font color='#1D429B' face='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.46") + "'>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.47") + "</font></b><select size='1' name='sortType'>";
		// Option values are bare T_USERTABLE column names that pass unchanged through the
		// identifier filter in userInfoOut, which appends its sort argument after "T_USERTABLE."
		// in ORDER BY; any option added here must name a real column of that table for the query
		// to run.
		info += "<option value='UNAME'" + (("UNAME".equals(sort)) ? "selected" : "") + ">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.48") + "</option>";
		info += "<option value='SEX'" + (("SEX".equals(sort)) ? "selected" : "") + ">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.49") + "</option>";
		info += "<option value='AGE'" + (("AGE".equals(sort)) ? "selected" : "") + ">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.50") + "</option>";
		info += "<option value='BIRTHDAY'" + (("BIRTHDAY".equals(sort)) ? "selected" : "") + ">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.51") + "</option>";
		info += "<option value='EDU'" + (("EDU".equals(sort)) ? "selected" : "") + ">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.52") + "</option>";
		info += "</select>";
		return info;
	}

	/**
	 * Escapes the five HTML-significant characters so database text cannot open tags or break out
	 * of quoted attributes. '&' is handled character by character, so an existing "&lt;" becomes
	 * "&amp;lt;". String.valueOf turns a null value into the text "null".
	 */
	private String escapeHtml(Object value)
	{
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());

		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);

			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}

		return sb.toString();
	}

	/**
	 * Sets the page size from request text. Null keeps the current value, while non-numeric text
	 * throws NumberFormatException from Integer.parseInt to the caller, since no try surrounds it
	 * here. Zero or negative numbers are stored unchanged.
	 */
	public void setrowNum(String newValue)
	{
		if (newValue != null)
			rowNum = Integer.parseInt(newValue);
	}

	public String getrowNum()
	{
		return String.valueOf(rowNum);
	}

	/**
	 * Renders the page-size field: a localized label, a three-character text input named rowNum
	 * holding the current rowNum, and a trailing localized label. It opens no form; each caller
	 * places it inside its first form and follows it with the submit button and closing tags.
	 */
	public String rowOut()
	{
		String info = "";
		info = "<b><font color='#1D429B'>";
		info += I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.53") + "</font></b><input type='text' name='rowNum' size='3' value='" + rowNum + "'><font color='#1D429B'><b>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.54") + "</b></font>";
		return info;
	}

	/**
	 * Lists every row of T_ROLE one page at a time. After a successful query it records the row
	 * count, stores pageN, derives the total and clamped current page, and starts at row
	 * (page-1)*rowNum. With 25 roles, rowNum 10 and pageN "3", that gives 3 pages and rows 20 to
	 * 24. An empty table yields a message and an add button. A failed query or any exception
	 * redirects to error.jsp, and the method returns whatever text was built, usually empty.
	 */
	public String roleInfoOut(String pageN, HttpServletResponse response)
	{
		String info = "";
		Object aRS[][] = null;
		RmiQuery myRs = null;
		// The loop reads index 0 as the role id and 1 as the name, and checks 2 (RFUNCTION) and 3
		// (RNOTE) only for null, so this column order must be kept.
		String inpString = "select RID,RNAME,RFUNCTION,RNOTE from T_ROLE";
		ReadConfigInfo pFile = new ReadConfigInfo();
		// The connection is built outside the try, so any exception raised while reading the
		// configuration or constructing RmiConnection reaches the caller instead of the error
		// redirect below.
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

		try
		{
			myRs = new RmiQuery(conn, inpString);
			boolean flag = myRs.exeQuery();

			if (flag)
			{
				aRS = myRs.getValue();
				// These steps must run in this order: getstrTotalPage parses sumRec, and
				// getstrCurrentPage parses strCurrentPage and the freshly set strTotalPage to
				// clamp the request. A pageN of "0" becomes "1", and "9" with 3 total pages
				// becomes "3". A null or non-numeric pageN throws NumberFormatException and ends
				// in the error redirect.
				sumRec = "" + aRS.length + "";
				strCurrentPage = pageN;
				strTotalPage = getstrTotalPage();
				strCurrentPage = getstrCurrentPage();
				int intCurrentPage = Integer.parseInt(strCurrentPage);
				// Zero-based index of the first row on this page. The current page is clamped to
				// at least 1, so for a positive rowNum this is never negative.
				int startRow = (intCurrentPage - 1) * rowNum;

				// No roles: the page still offers the add button that loads roleadd.jsp, but
				// writes no table or paging links.
				if (aRS.length == 0)
				{
					info = "<form method='post'>";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.8") + "</p>";
					info += "<p align='center' class='messagestyle'><b>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.55") + "!</b></p>";
					info += "<table width=43 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					info += "<td height=1 width=160 valign='middle' align='left'><input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.56") + "' ONCLICK=\"load('roleadd.jsp')\" name='tj'></td>";
					info += "</tr>";
					info += "</table>";
					info += "</form>";
				}
				else
				{
					// The first form posts back to roleinfo.jsp with the page-size field from
					// rowOut and a hidden bno of 1. The second form, form2, wraps the table and
					// the action buttons and posts to updelrole.jsp through checkSubmit.
					info = "<form method='post' name='form' action='roleinfo.jsp' onsubmit='return test()'>";
					info += "<input type='hidden' name='bno' value='1'>";
					info += "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
					info += rowOut();
					info += "</font><input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.57") + "' name='B1'></p>";
					info += "</form>";
					info += "<form name='form2' action='updelrole.jsp' method='post' onsubmit='return checkSubmit()'>";
					info += "<table width=558 border=0 cellspacing=0 cellpadding=0>";
					info += "<tbody>";
					info += "<tr>";
					info += "<td width=\"558\">";
					info += "<div align=\"center\">";
					info += "<center>";
					info += "<table border=\"0\" width=\"93%\">";
					info += "<tr height='20'>";
					info += "<th width=\"10%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.58") + "</th>";
					info += "<th width=\"39%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.59") + "</th>";
					info += "<th width=\"18%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.17") + "</th>";
					info += "<th width=\"17%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.20") + "</th>";
					info += "<th width=\"39%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.60") + "</th>";
					info += "</tr>";

					// The loop stops at the end of the page or the end of the result, whichever
					// comes first, so a short last page prints only the remaining rows. Every
					// radio button shares the name dj and carries a role id, so the form submits
					// at most one selected id.
					for (int i = startRow; i < startRow + rowNum && i < aRS.length; i++)
					{
						info += "<tr>";
						info += "<td width='10%' align='center'><input type='radio' value='" + aRS[i][0] + "' name='dj' onclick='clickRadio()'></td>";
						info += "<td width='39%' align='center'>" + escapeHtml(aRS[i][1]) + "</td>";

						// RFUNCTION and RNOTE text is never printed inline. When a value is
						// present, the cell holds a link calling newwin1 with scandetainfo.jsp,
						// the role id, the localized column header as zd, and bj=role; otherwise
						// the cell is empty.
						if (aRS[i][2] != null)
						{
							info += "<td width='18%' align='center'><a href=\"javascript:newwin1('scandetainfo.jsp?id=" + aRS[i][0] + "&zd=" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.17") + "&bj=role')\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.61") + "</a></td>";
						}
						else
						{
							info += "<td width='18%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][3] != null)
						{
							info += "<td width='17%' align='center'><a href=\"javascript:newwin1('scandetainfo.jsp?id=" + aRS[i][0] + "&zd=" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.20") + "&bj=role')\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.61") + "</a></td>";
						}
						else
						{
							info += "<td width='17%' align='center'>&nbsp;</td>";
						}

						// Every role row ends with a link to userofrole.jsp carrying its id,
						// whether or not the role has users.
						info += "<td width='39%' align='center'><a href=\"userofrole.jsp?id=" + aRS[i][0] + "\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.61") + "</a></td>";
						info += "</tr>";
					}

					info += "</table>";
					info += "</center>";
					info += "</div>";
					info += "</td>";
					info += "</tr>";
					info += "</tbody>";
					info += "</table>";
					info += "<table width=558 border=0 cellspacing=0 cellpadding=0 height=\"23\">";
					info += "<tbody>";
					info += "<tr>";
					info += "<td align=\"center\" width=\"298\" height=\"50\">";
					// The summary line interleaves four localized fragments with the record count,
					// the total pages and the current page.
					info += "<p align=\"right\" class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.62") + "" + sumRec + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.63") + "" + strTotalPage + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.64") + "" + strCurrentPage + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.65") + "</td>";
					info += "<td align=\"center\" width=\"212\" height=\"50\"><b>&nbsp;";

					// On page 1, previous and first are plain bracketed text, and on the last page
					// next and last are plain text; otherwise each is a link to roleinfo.jsp with
					// pageNumber. With a single page all four are plain text, because the current
					// page then equals both "1" and strTotalPage.
					if (strCurrentPage.equals("1"))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.66") + "]";
					else
						info += "<a href=\"roleinfo.jsp?pageNumber=" + (intCurrentPage - 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.66") + "]</a>";

					if (strCurrentPage.equals(strTotalPage))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.67") + "]";
					else
						info += "<a href=\"roleinfo.jsp?pageNumber=" + (intCurrentPage + 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.67") + "]</a>";

					if (strCurrentPage.equals("1"))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.68") + "]";
					else
						info += "<a href=\"roleinfo.jsp?pageNumber=1\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.68") + "]</a>";

					if (strCurrentPage.equals(strTotalPage))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.69") + "]";
					else
						info += "<a href=\"roleinfo.jsp?pageNumber=" + strTotalPage + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.69") + "]</a>";

					info += "</b>&nbsp;&nbsp;</td>";
					info += "</tr>";
					info += "</tbody>";
					info += "</table>";
					info += "<table width='554'>";
					info += "<tr>";
					info += "<td width='546'>";
					info += "<hr width='98%' align='left'>";
					info += "</td>";
					info += "</tr>";
					info += "<tbody>";
					info += "<tr>";
					info += "</tr>";
					info += "</table>";
					info += "<table width=130 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					info += "<td height=1 width=160 valign='middle' align='left'>";
					// The add button loads roleadd.jsp by script without submitting. The two
					// submit buttons each run their own onclick handler before form2 submits
					// through checkSubmit.
					info += "<input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.56") + "' ONCLICK=\"load('roleadd.jsp')\" name='tj'></td>";
					info += "<td height=1 width=153 valign='middle' align='left'>";
					info += "<input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.70") + "' name='button' onclick=\"clickButton()\"></td>";
					info += "<td height=1 width=77 valign='middle' align='left'>";
					info += "<input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.71") + "' name='button' onclick=\"clickButtonb()\"></td>";
					info += "</tr>";
					info += "</table>";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.8") + "</p>";
					info += "</form>";
				}
			}
			else if (!flag)
			{
				String errormsg = myRs.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		}
		catch (Exception e)
		{
			String errormsg = e.getMessage();

			try
			{
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}

		return info;
	}

	/**
	 * Lists the users linked to organization id through T_ORG_USER, sorted by the given column and
	 * paged like roleInfoOut. For each user shown, a second query fetches the names of that user's
	 * roles. The filtered sort value is carried in the paging links, so moving between pages keeps
	 * the order. An organization with no users gets only an add-user form.
	 */
	public String userInfoOut(String id, String pageN, String sort, HttpServletResponse response)
	{
		String info = "";

		Object aRS[][] = null;

		RmiQuery myRs = null;

		// the sort column is concatenated into the SQL, so only identifier characters are kept
		String sortColumn = (sort == null) ? null : sort.replaceAll("[^A-Za-z0-9_]", "");
		// Integer.parseInt(id) runs before the try, so only integer text reaches the SQL, and a
		// null or non-numeric id throws NumberFormatException straight to the caller. DISTINCT
		// collapses duplicate join rows when a user is linked to the organization more than once.
		String inpString = "select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME,T_USERTABLE.SEX,T_USERTABLE.BIRTHDAY,T_USERTABLE.AGE,T_USERTABLE.NATION,T_USERTABLE.EDU from T_USERTABLE,T_ORG_USER where T_ORG_USER.OID=" + Integer.parseInt(id) + " and T_USERTABLE.USERID=T_ORG_USER.USERID order by T_USERTABLE." + sortColumn + "";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try
		{
			myRs = new RmiQuery(conn, inpString);
			boolean flag = myRs.exeQuery();

			if (flag)
			{
				aRS = myRs.getValue();

				sumRec = "" + aRS.length + "";
				strCurrentPage = pageN;
				strTotalPage = getstrTotalPage();
				strCurrentPage = getstrCurrentPage();

				int intCurrentPage = Integer.parseInt(strCurrentPage);
				int startRow = (intCurrentPage - 1) * rowNum;

				if (aRS.length == 0)
				{
					// With no users, the add button passes the organization id to useradd.jsp, and
					// no paging controls are drawn.
					info += "<form method='post'";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.8") + "</p>";
					info += "<p align='center' class='messagestyle'><b>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.72") + "!</b></p>";
					info += "<table width=43 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					info += "<td height=1 width=160 valign='middle' align='left'><input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.73") + "' ONCLICK=\"load('useradd.jsp?id=" + id + "')\" name='B3'></td>";
					info += "</tr>";
					info += "</table>";
					info += "</form>";
				}
				else
				{
					// The first form posts back to userinfo.jsp with the id in its URL and carries
					// the sort selector and the page-size field. sortTypeOut receives the raw
					// sort, so the matching option stays selected.
					info += "<form method='post' name='form' action='userinfo.jsp?id=" + id + "' onsubmit='return test()'>";
					info += "<input type='hidden' name='bno' value='1'>";
					info += "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
					info += sortTypeOut(id, sort);
					info += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; ";
					info += rowOut();
					info += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font><input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.57") + "' name='B1'></p>";
					info += "</form>";
					info += "<form name='form2' action='updeluser.jsp?id=" + id + "' method='post' onsubmit='return checkSubmit()'>";
					info += "<table width=558 border=0 cellspacing=0 cellpadding=0 height='23'>";
					info += "<tbody>";
					info += "<tr>";
					info += "<td width=\"558\" height='23'>";
					info += "<div align=\"center\">";
					info += "<center>";
					info += "<table border=\"0\" width=\"93%\">";
					info += "<tr height='20'>";
					info += "<th width=\"6%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.58") + "</th>";
					info += "<th width=\"12%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.74") + "</th>";
					info += "<th width=\"7%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.22") + "</th>";
					info += "<th width=\"14%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.23") + "</th>";
					info += "<th width=\"7%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.24") + "</th>";
					info += "<th width=\"7%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.26") + "</th>";
					info += "<th width=\"11%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.29") + "</th>";
					info += "<th width=\"25%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.75") + "</th>";
					info += "<th width=\"14%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.76") + "</th>";
					info += "</tr>";

					// Same page window as roleInfoOut. The role lookup inside runs once per
					// displayed row, so a page issues at most rowNum extra queries, all on the
					// same connection.
					for (int i = startRow; i < startRow + rowNum && i < aRS.length; i++)
					{
						Object aRSrn[][] = null;
						RmiQuery myRSrn = null;
						// The user id is re-parsed from the row's first column, so the value
						// placed in the SQL is always an integer; a non-numeric id throws and ends
						// in the error redirect.
						String ss = "select distinct T_ROLE.RNAME from T_ROLE,T_ROLE_USER where T_ROLE_USER.USERID=" + Integer.parseInt(aRS[i][0].toString()) + " and T_ROLE.RID=T_ROLE_USER.RID";
						myRSrn = new RmiQuery(conn, ss);
						boolean flagrn = myRSrn.exeQuery();

						if (flagrn)
						{
							aRSrn = myRSrn.getValue();
						}
						else if (!flagrn)
						{
							// A failed role lookup sends a redirect to error.jsp with that query's
							// own message.
							String errormsg = myRSrn.getErrormsg();
							response.sendRedirect("error.jsp?error=" + errormsg);
						}

						info += "<tr>";
						info += "<td width='6%' align='center'><input type='radio' value='" + aRS[i][0] + "' name='dj' onclick='clickRadio()'></td>";
						info += "<td width='12%' align='center'>" + escapeHtml(aRS[i][1]) + "</td>";

						// Columns 2 to 6 (SEX, BIRTHDAY, AGE, NATION, EDU in query order) each get
						// an escaped value or a non-breaking space. This keeps nine cells per row,
						// matching the nine headers.
						if (aRS[i][2] != null)
						{
							info += "<td width='7%' align='center'>" + escapeHtml(aRS[i][2]) + "</td>";
						}
						else
						{
							info += "<td width='7%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][3] != null)
						{
							info += "<td width='14%' align='center'>" + escapeHtml(aRS[i][3]) + "</td>";
						}
						else
						{
							info += "<td width='14%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][4] != null)
						{
							info += "<td width='7%' align='center'>" + escapeHtml(aRS[i][4]) + "</td>";
						}
						else
						{
							info += "<td width='7%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][5] != null)
						{
							info += "<td width='7%' align='center'>" + escapeHtml(aRS[i][5]) + "</td>";
						}
						else
						{
							info += "<td width='7%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][6] != null)
						{
							info += "<td width='11%' align='center'>" + escapeHtml(aRS[i][6]) + "</td>";
						}
						else
						{
							info += "<td width='11%' align='center'>&nbsp;</td>";
						}

						// A single role name is printed alone. Several names are joined with the
						// localized separator I18N.77: the loop writes each name but the last with
						// a trailing separator, then the final name closes the cell. For roles A,
						// B, C the loop runs m = 0 and 1, writing "A" sep "B" sep, and then m is
						// 2, so "C" ends the cell. No roles gives an empty cell.
						if (aRSrn.length != 0 && aRSrn.length == 1)
						{
							info += "<td width='25%' align='center'>" + escapeHtml(aRSrn[0][0]) + "</td>";
						}
						else if (aRSrn.length != 0 && aRSrn.length > 1)
						{
							int m = 0;
							info += "<td width='25%' align='center'>";

							for (m = 0; m < aRSrn.length - 1; m++)
							{
								info += escapeHtml(aRSrn[m][0]) + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.77");
							}

							info += escapeHtml(aRSrn[m][0]);

							info += "</td>";
						}
						else if (aRSrn.length == 0)
						{
							info += "<td width='25%' align='center'>&nbsp;</td>";
						}

						// The detail link opens scanuserdetainfo.jsp with the user id in a new
						// browsing context through target _blank.
						info += "<td width='14%' align='center'><a href=scanuserdetainfo.jsp?id=" + aRS[i][0] + " target='_blank'>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.61") + "</a></td>";

						info += "</tr>";
					}

					info += "</table>";
					info += "</center>";
					info += "</div>";
					info += "</td>";
					info += "</tr>";
					info += "</tbody>";
					info += "</table>";
					info += "<table width=558 border=0 cellspacing=0 cellpadding=0 height=\"23\">";
					info += "<tbody>";
					info += "<tr>";
					info += "<td align=\"center\" width=\"323\" height=\"50\" class='messagestyle'>";

					info += I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.62") + "" + sumRec + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.63") + "" + strTotalPage + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.64") + "" + strCurrentPage + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.65") + "</td>";
					info += "<td align=\"center\" width=\"235\" height=\"50\"><b>";

					// The paging links repeat the id and sortColumn, the filtered form of sort, so
					// every page is requested for the same organization and order. Boundary pages
					// show plain text instead of links, as in roleInfoOut.
					if (strCurrentPage.equals("1"))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.66") + "]";
					else
						info += "<a href=\"userinfo.jsp?id=" + id + "&pageNumber=" + (intCurrentPage - 1) + "&sortType=" + sortColumn + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.66") + "]</a>";

					if (strCurrentPage.equals(strTotalPage))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.67") + "]";
					else
						info += "<a href=\"userinfo.jsp?id=" + id + "&pageNumber=" + (intCurrentPage + 1) + "&sortType=" + sortColumn + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.67") + "]</a>";

					if (strCurrentPage.equals("1"))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.68") + "]";
					else
						info += "<a href=\"userinfo.jsp?id=" + id + "&pageNumber=" + 1 + "&sortType=" + sortColumn + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.68") + "]</a>";

					if (strCurrentPage.equals(strTotalPage))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.69") + "]";
					else
						info += "<a href=\"userinfo.jsp?id=" + id + "&pageNumber=" + strTotalPage + "&sortType=" + sortColumn + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.69") + "]</a>";

					info += "</b>&nbsp;&nbsp;&nbsp;</font></td>";
					info += "</tr>";
					info += "</tbody>";
					info += "</table>";
					info += "<table width='562'> ";
					info += "<tr>";
					info += "<td width='554'>";
					info += "<hr width='100%' align='left'>";
					info += "</td>";
					info += "</tr>";
					info += "<tbody>";
					info += "<tr> ";
					info += "</tr>";
					info += "</table>";
					info += "<table width=175 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					// The add button goes to useradd.jsp for this organization by script. The
					// three submit buttons each run their own handler before form2 posts to
					// updeluser.jsp.
					info += "<td height=1 width=183 valign='middle' align='left'><p align='left'><input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.56") + "' ONCLICK=\"load('useradd.jsp?id=" + id + "')\" name='B3'></td>";
					info += "<td height=1 width=194 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.70") + "' name='button' onclick='clickButton()'></td>";
					info += "<td height=1 width=157 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.78") + "' name='button' onclick='clickButtonc()'></td>";
					info += "<td height=1 width=64 valign='middle' align='left'><p align='right'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.71") + "' name='button' onclick='clickButtonb()'></td>";
					info += "</tr>";
					info += "</table>";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.8") + "</p>";
					info += "</form>";
				}
			}
			else if (!flag)
			{
				// The main query failed, so its message is passed to error.jsp and info is
				// returned empty.
				String errormsg = myRs.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		}
		catch (Exception e)
		{
			String errormsg = e.getMessage();

			try
			{
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}

		return info;
	}

	/**
	 * Lists the organizations whose parent is id in T_ORG_ORG, paged like roleInfoOut. A second
	 * query for the parents of id decides which buttons appear above the list. With no children,
	 * the method draws a form whose target depends on whether id has a parent, plus an add-child
	 * button that loads orgadd.jsp.
	 */
	public String orgInfoOut(String id, String pageN, HttpServletResponse response)
	{
		String info = "";

		Object aRS[][] = null;

		Object aRSr[][] = null;
		RmiQuery myRs = null;
		RmiQuery myRSr = null;
		// Column order is relied on below: 0 OID, 1 ONAME, 2 LEAD, 3 TEL, 4 FAX, 5 OEMAIL, 6
		// OFUNCTION, 7 ONOTE. The id is parsed to an int before the try, so non-numeric input
		// throws to the caller.
		String inpString = "select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME,T_ORGANIZATION.LEAD,T_ORGANIZATION.TEL,T_ORGANIZATION.FAX,T_ORGANIZATION.OEMAIL,T_ORGANIZATION.OFUNCTION,T_ORGANIZATION.ONOTE from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID=" + Integer.parseInt(id) + " and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
		// Looks up the UPID rows where id is the child. Only the row count of this result is used,
		// to tell whether id has any parent.
		String sr = "select UPID from T_ORG_ORG where DOWNID=" + Integer.parseInt(id) + "";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try
		{
			myRs = new RmiQuery(conn, inpString);
			myRSr = new RmiQuery(conn, sr);
			// Both queries execute before either flag is checked, so the parent query runs even
			// when the child query fails.
			boolean flag = myRs.exeQuery();
			boolean flagr = myRSr.exeQuery();

			if (flag)
			{
				aRS = myRs.getValue();
				sumRec = "" + aRS.length + "";
				strCurrentPage = pageN;
				strTotalPage = getstrTotalPage();
				strCurrentPage = getstrCurrentPage();

				int intCurrentPage = Integer.parseInt(strCurrentPage);
				int startRow = (intCurrentPage - 1) * rowNum;

				// The parent result is read only inside the success branch of the child query. A
				// failing parent query redirects to error.jsp with its own message.
				if (flagr)
				{
					aRSr = myRSr.getValue();
				}
				else if (!flagr)
				{
					String errormsg = myRSr.getErrormsg();
					response.sendRedirect("error.jsp?error=" + errormsg);
				}

				if (aRS.length == 0)
				{
					// No children: if id has a parent, the single button posts to userinfo.jsp for
					// id. If it has none, the form posts to orgforword.jsp and shows a second
					// localized button as well.
					if (aRSr.length != 0)
					{
						info += "<form method='POST' action='userinfo.jsp?id=" + id + "'>";
						info += "<p align='center'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.79") + "' name='button'></p>";
					}
					else
					{
						info += "<form method='POST' action='orgforword.jsp?id=" + id + "'>";
						info += "<p align='center'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.79") + "' name='button'>&nbsp;&nbsp;&nbsp;&nbsp;<input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.80") + "' name='button'></p>";
					}

					info += "</form>";
					info += "<form method='post'";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.8") + "</p>";
					info += "<p align='center' class='messagestyle'><b>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.81") + "</b></p>";
					info += "<table width=43 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					info += "<td height=1 width=160 valign='middle' align='left'><input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.82") + "' ONCLICK=\"load('orgadd.jsp?id=" + id + "')\" name='B3'></td>";
					info += "</tr>";
					info += "</table>";
					info += "</form>";
				}
				else
				{
					info = "<form method='POST'>";
					info += "</form>";
					info += "<form method='post' name='form' action='orginfo.jsp?id=" + id + "' onsubmit='return test()'>";
					info += "<input type='hidden' name='bno' value='1'>";

					// The same parent test applies to a non-empty list: with no parent, a second
					// submit button is added beside the first, and both call clickRefub before the
					// form posts to orginfo.jsp.
					if (aRSr.length != 0)
						info += "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.79") + "' name='button' onclick='clickRefub()'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
					else
						info += "<p>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.79") + "' name='button' onclick='clickRefub()'>&nbsp;&nbsp;&nbsp;&nbsp;<input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.80") + "' name='button' onclick='clickRefub()'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

					info += rowOut();
					info += "</font><input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.57") + "' name='button' onclick='clickRefu()'>";
					info += "</p>";

					info += "</form>";

					info += "<form name='form2' action='updelorg.jsp?id=" + id + "' method='post' onsubmit='return checkSubmit()'>";
					info += "<table width=545 border=0 cellspacing=0 cellpadding=0 height='23'>";
					info += "<tbody>";
					info += "<tr>";
					info += "<td width=\"543\" height='23'>";
					info += "<div align=\"center\">";
					info += "<center>";
					info += "<table border=\"0\" width=\"91%\">";
					info += "<tr height='20'>";
					info += "<th width=\"6%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.58") + "</th>";
					info += "<th width=\"16%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.15") + "</th>";
					info += "<th width=\"10%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.16") + "</th>";
					info += "<th width=\"9%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.17") + "</th>";
					info += "<th width=\"16%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.18") + "</th>";
					info += "<th width=\"15%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.19") + "</th>";
					info += "<th width=\"19%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.88") + "</th>";
					info += "<th width=\"10%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.20") + "</th>";
					info += "</tr>";

					// Cells follow the header order rather than the query order: ONAME, LEAD,
					// OFUNCTION as a link, TEL, FAX and OEMAIL as escaped text, then ONOTE as a
					// link. A null column gives an empty cell, so each row has eight cells, like
					// the header.
					for (int i = startRow; i < startRow + rowNum && i < aRS.length; i++)
					{
						info += "<tr>";
						info += "<td width='6%' align='center'><input type='radio' value='" + aRS[i][0] + "' name='dj' onclick='clickRadio()'></td>";
						info += "<td width='16%' align='center'>" + escapeHtml(aRS[i][1]) + "</td>";

						if (aRS[i][2] != null)
						{
							info += "<td width='10%' align='center'>" + escapeHtml(aRS[i][2]) + "</td>";
						}
						else
						{
							info += "<td width='10%' align='center'>&nbsp;</td>";
						}

						// OFUNCTION is reachable only by link: newwin1 opens scandetainfo.jsp with
						// the id, the localized header I18N.17 as zd, and bj=org. This is the same
						// key roleInfoOut uses for its RFUNCTION link.
						if (aRS[i][6] != null)
						{
							info += "<td width='9%' align='center'><a href=\"javascript:newwin1('scandetainfo.jsp?id=" + aRS[i][0] + "&zd=" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.17") + "&bj=org')\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.61") + "</a></td>";
						}
						else
						{
							info += "<td width='9%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][3] != null)
						{
							info += "<td width='16%' align='center'>" + escapeHtml(aRS[i][3]) + "</td>";
						}
						else
						{
							info += "<td width='16%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][4] != null)
						{
							info += "<td width='15%' align='center'>" + escapeHtml(aRS[i][4]) + "</td>";
						}
						else
						{
							info += "<td width='15%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][5] != null)
						{
							info += "<td width='19%' align='center'>" + escapeHtml(aRS[i][5]) + "</td>";
						}
						else
						{
							info += "<td width='19%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][7] != null)
						{
							info += "<td width='10%' align='center'><a href=\"javascript:newwin1('scandetainfo.jsp?id=" + aRS[i][0] + "&zd=" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.20") + "&bj=org')\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.61") + "</a></td>";
						}
						else
						{
							info += "<td width='10%' align='center'>&nbsp;</td>";
						}

						info += "</tr>";
					}

					info += "</table>";
					info += "</center>";
					info += "</div>";
					info += "</td>";
					info += "</tr>";
					info += "</tbody>";
					info += "</table>";
					info += "<table width=552 border=0 cellspacing=0 cellpadding=0 height=\"19\">";
					info += "<tbody>";
					info += "<tr>";
					info += "<td valign=\"center\" align=\"center\" width=\"308\" height=\"50\" class='messagestyle'>";
					info += "&nbsp;&nbsp;&nbsp;" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.62") + "" + sumRec + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.63") + "" + strTotalPage + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.64") + "" + strCurrentPage + "" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.65") + "</td>";
					info += "<td align=\"center\" width=\"244\" height=\"50\"><b>&nbsp;&nbsp;";

					// Links point back to orginfo.jsp with the id and the target page; boundary
					// pages show plain text, as in the other listings.
					if (strCurrentPage.equals("1"))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.66") + "]";
					else
						info += "<a href=\"orginfo.jsp?id=" + id + "&pageNumber=" + (intCurrentPage - 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.66") + "]</a>";

					if (strCurrentPage.equals(strTotalPage))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.67") + "]";
					else
						info += "<a href=\"orginfo.jsp?id=" + id + "&pageNumber=" + (intCurrentPage + 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.67") + "]</a>";

					if (strCurrentPage.equals("1"))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.68") + "]";
					else
						info += "<a href=\"orginfo.jsp?id=" + id + "&pageNumber=" + 1 + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.68") + "]</a>";

					if (strCurrentPage.equals(strTotalPage))
						info += "[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.69") + "]";
					else
						info += "<a href=\"orginfo.jsp?id=" + id + "&pageNumber=" + strTotalPage + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.69") + "]</a>";

					info += "</b>&nbsp;&nbsp;</td>";
					info += "</tr>";
					info += "</tbody>";
					info += "</table>";
					info += "<table width='574'> ";
					info += "<tr>";
					info += "<td width='566'> ";
					info += "<hr width='95%' align='left'>";
					info += "</td>";
					info += "</tr>";
					info += "<tbody>";
					info += "<tr> ";
					info += "</tr>";
					info += "</table>";
					info += "<table width=180 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					info += "<td height=1 width=160 valign='middle' align='left'><input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.56") + "' ONCLICK=\"load('orgadd.jsp?id=" + id + "')\" name='B3'></td>";
					info += "<td height=1 width=153 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.70") + "' name='button' onclick='clickButton()'></td>";
					info += "<td height=1 width=157 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.78") + "' name='button' onclick='clickButtonc()'></td>";
					info += "<td height=1 width=77 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.71") + "' name='button' onclick='clickButtonb()'></td>";
					info += "</tr>";
					info += "</table>";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.8") + "</p>";
					info += "</form>";
				}
			}
			else if (!flag)
			{
				// The child query failed; its message goes to error.jsp and the parent result is
				// never read.
				String errormsg = myRs.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		}
		catch (Exception e)
		{
			String errormsg = e.getMessage();

			try
			{
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}

		return info;
	}

	/**
	 * Derives the page count from sumRec and rowNum by ceiling division, with at least one page.
	 * For example, 25 rows at 10 per page gives 2 remainder 5, so 3; 20 rows gives exactly 2; 7
	 * rows gives quotient 0, so the else branch sets 1; and 0 rows also gives 1, so an empty
	 * listing reports page 1 of 1. The result is stored in strTotalPage and returned. A null
	 * sumRec throws NumberFormatException, and rowNum 0 throws ArithmeticException.
	 */
	public String getstrTotalPage()
	{
		int total = Integer.parseInt(getsumRec());
		int finalNum = total / rowNum;

		// A quotient of 0 with rows present means fewer rows than one page holds; that case and
		// the empty case both take the else branch.
		if (total != 0 && finalNum != 0)
		{
			if (total % rowNum != 0)
				finalNum = finalNum + 1;
		}
		else
		{
			finalNum = 1;
		}

		strTotalPage = "" + finalNum + "";
		return strTotalPage;
	}

	/**
	 * Clamps strCurrentPage to the range 1 to strTotalPage, then stores and returns it. It reads
	 * strTotalPage from the field, so getstrTotalPage must run first. For example, "0" or "-2"
	 * becomes "1", and "7" with 3 pages becomes "3". Because the int is re-formatted, "02" becomes
	 * "2", which keeps the string comparisons in the paging links consistent.
	 */
	public String getstrCurrentPage()
	{
		int intCurrentPage = Integer.parseInt(strCurrentPage);
		int intTotalPage = Integer.parseInt(strTotalPage);

		if (intCurrentPage < 1)
			intCurrentPage = 1;
		else if (intCurrentPage > intTotalPage)
			intCurrentPage = intTotalPage;

		strCurrentPage = "" + intCurrentPage + "";
		return strCurrentPage;
	}

	/**
	 * Null on a fresh instance; it holds text only after one of the paging listing methods has run
	 * a successful query.
	 */
	public String getsumRec()
	{
		return sumRec;
	}

	/**
	 * Lists every user assigned to role id, ordered by user id and without paging, using
	 * checkboxes instead of radios so several users can be submitted at once. For each user, a
	 * second query gathers the names of that user's organizations. A role with no users gets a
	 * form that posts to userofroleadd.jsp for the role.
	 */
	public String userOfRoleInfoOut(String id, HttpServletResponse response)
	{
		String info = "";

		Object aRS[][] = null;
		RmiQuery myRs = null;
		// The id is parsed before the try, so non-integer text throws NumberFormatException to the
		// caller. This method leaves sumRec and the page fields untouched.
		String inpString = "select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME,T_USERTABLE.SEX,T_USERTABLE.AGE from T_USERTABLE,T_ROLE_USER where T_ROLE_USER.RID=" + Integer.parseInt(id) + " and T_USERTABLE.USERID=T_ROLE_USER.USERID order by T_USERTABLE.USERID";

		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));

		try
		{
			myRs = new RmiQuery(conn, inpString);
			boolean flag = myRs.exeQuery();

			if (flag)
			{
				aRS = myRs.getValue();

				if (aRS.length == 0)
				{
					info += "<form method='post' action='userofroleadd.jsp?rId=" + id + "'";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.8") + "</p>";
					info += "<p align='center' class='messagestyle'><b>" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.83") + "</b></p>";
					info += "<table width=43 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					info += "<td height=1 width=160 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.73") + "' name='B3'></td>";
					info += "</tr>";
					info += "</table>";
					info += "</form>";
				}
				else
				{
					info += "<form method='post' name='form2' action='userofroleadddel.jsp?rId=" + id + "' onsubmit='return checkSubmit()'>";
					info += "<table width=574 border=0 cellspacing=0 cellpadding=0 height='51'>";
					info += "<tbody>";
					info += "<tr>";
					info += "<td width=\"572\" height='51'>";
					info += "<div align='center'><center>";
					info += "<table border=\"0\" width=\"96%\">";
					info += "<tr height='20'>";
					info += "<th width=\"5%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.58") + "</th>";
					info += "<th width=\"9%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.74") + "</th>";
					info += "<th width=\"9%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.22") + "</th>";
					info += "<th width=\"9%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.24") + "</th>";
					info += "<th width=\"25%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.84") + "</th>";
					info += "</tr>";

					// Every row is written; there is no page window here.
					for (int i = 0; i < aRS.length; i++)
					{
						Object aRSo[][] = null;
						RmiQuery myRSo = null;
						// One query per user fetches that user's organization names. The user id
						// is re-parsed, so only an integer reaches the SQL.
						String so = "select distinct T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_USER where T_ORG_USER.USERID=" + Integer.parseInt(aRS[i][0].toString()) + " and T_ORGANIZATION.OID=T_ORG_USER.OID";
						myRSo = new RmiQuery(conn, so);
						boolean flago = myRSo.exeQuery();

						if (flago)
						{
							aRSo = myRSo.getValue();
						}
						else if (!flago)
						{
							String errormsg = myRSo.getErrormsg();
							response.sendRedirect("error.jsp?error=" + errormsg);
						}

						info += "<tr>";
						// Checkbox names are dj0, dj1 and so on by row index, each carrying a user
						// id, so the receiving page gets one parameter per checked row instead of
						// a single dj value.
						info += "<td width='5%' align='center'><input type='checkbox' value='" + aRS[i][0] + "' name='dj" + i + "' onclick='clickRadio()'></td>";
						info += "<td width='9%' align='center'>" + escapeHtml(aRS[i][1]) + "</td>";

						if (aRS[i][2] != null)
						{
							info += "<td width='9%' align='center'>" + escapeHtml(aRS[i][2]) + "</td>";
						}
						else
						{
							info += "<td width='9%' align='center'>&nbsp;</td>";
						}

						if (aRS[i][3] != null)
						{
							info += "<td width='9%' align='center'>" + escapeHtml(aRS[i][3]) + "</td>";
						}
						else
						{
							info += "<td width='9%' align='center'>&nbsp;</td>";
						}

						// Organization names are joined the same way as role names in userInfoOut:
						// one name alone, several with I18N.77 between them, none as an empty
						// cell.
						if (aRSo.length != 0 && aRSo.length == 1)
						{
							info += "<td width='25%' align='center'>" + escapeHtml(aRSo[0][0]) + "</td>";
						}
						else if (aRSo.length != 0 && aRSo.length > 1)
						{
							int m = 0;
							info += "<td width='25%' align='center'>";

							for (m = 0; m < aRSo.length - 1; m++)
							{
								info += escapeHtml(aRSo[m][0]) + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.77");
							}

							info += escapeHtml(aRSo[m][0]);
							info += "</td>";
						}
						else if (aRSo.length == 0)
						{
							info += "<td width='25%' align='center'>&nbsp;</td>";
						}

						info += "</tr>";
					}

					info += "</table>";
					info += "</center>";
					info += "</div>";
					info += "</td>";
					info += "</tr>";
					info += "</tbody>";
					info += "</table>";
					info += "<table width='575'> ";
					info += "<tr>";
					info += "<td width='567'>";
					info += "<hr width='100%' align='left'>";
					info += "</tr>";
					info += "<tbody>";
					info += "</table>";
					info += "<table width=130 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info += "<tr height=15>";
					// Both buttons submit form2 to userofroleadddel.jsp through checkSubmit after
					// their own onclick handler runs.
					info += "<td height=1 width=197 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.56") + "' name='button' onclick='clickButtonc()'></td>";
					info += "<td height=1 width=42 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.71") + "' name='button' onclick='clickButtonb()'></td>";
					info += "</tr>";
					info += "</table>";
					info += "</form>";
					// A separate form whose only button posts to roleinfo.jsp, outside form2 so it
					// carries none of the checkbox values.
					info += "<form method='POST' name='form' action='roleinfo.jsp'>";
					info += "<p align='center'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.organizationmodeling", "I18N.41") + "' name='B1'></p>";
					info += "</form>";
				}
			}
			else if (!flag)
			{
				// The main query failed, so its message goes to error.jsp and info is returned
				// empty.
				String errormsg = myRs.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		}
		catch (Exception e)
		{
			String errormsg = e.getMessage();

			try
			{
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}
		}

		return info;
	}
}
