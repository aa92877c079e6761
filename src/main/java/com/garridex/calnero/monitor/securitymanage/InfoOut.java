/*
 * Builds HTML fragments for two paged admin listings, one of system users with their roles and
 * organizations and one of user permission entries. Each table method opens an RmiConnection from
 * ReadConfigInfo and runs grouped queries, which it merges into one rows array. It then stores the
 * record count in sumRec and the requested page in strCurrentPage, and calls getstrTotalPage
 * before getstrCurrentPage, because the clamp reads the freshly computed total. The page size
 * rowNum is shared by both listings: setrowNum changes it and rowOut echoes it into a form input.
 * When a query fails or an exception is caught, the response is redirected to error.jsp with the
 * message, and whatever HTML was built so far is returned.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/**
 * The fields carry paging state from one call to the next, so the getters report the values left
 * by the last table method run on this instance.
 */
public class InfoOut {
	/**
	 * Rows per page, 10 unless setrowNum changes it. It is the divisor in getstrTotalPage, so a
	 * value of zero raises an ArithmeticException there, which the table methods' catch turns into
	 * a redirect.
	 */
	private int rowNum = 10;

	/**
	 * All three hold decimal strings. sumRec is written by the table methods and parsed by
	 * getstrTotalPage. strCurrentPage first receives the raw page argument and is then replaced by
	 * its clamped value.
	 */
	private String strTotalPage, strCurrentPage, sumRec;

	//显示所有的用户，并实现分页功能
	public String sysUserTableOut(String pageN, HttpServletResponse response) {
		String info = "";
		Object[][] rows = null;
		Object[][] value_c1 = null;
		Object[][] value_c2 = null;
		RmiQuery query_c1 = null;
		RmiQuery query_c2 = null;
		// The two queries differ only in USERNAME being non-null or null, so together they cover
		// each user with a nonzero id exactly once.
		String sql_c1 = "select USERID,UNAME,USERNAME from T_USERTABLE where USERID<>0 and" + " USERNAME is not null order by UNAME";
		String sql_c2 = "select USERID,UNAME,USERNAME from T_USERTABLE where USERID<>0 and" + " USERNAME is null order by UNAME";

		ReadConfigInfo conf = new ReadConfigInfo();

		RmiConnection con = new RmiConnection(conf.readRmiConn(response));

		try {

			query_c1 = new RmiQuery(con, sql_c1);
			query_c2 = new RmiQuery(con, sql_c2);
			boolean success_c1 = false;
			boolean success_c2 = false;
			success_c1 = query_c1.exeQuery();
			success_c2 = query_c2.exeQuery();
			if (success_c1 && success_c2) {
				// users without a user name are listed first
				value_c1 = query_c2.getValue();
				value_c2 = query_c1.getValue();
				// Each merged row keeps the three selected columns, USERID, UNAME and USERNAME.
				// With 2 unnamed and 5 named users, rows has 7 entries and indices 0 and 1 are the
				// unnamed ones.
				rows = new Object[value_c1.length + value_c2.length][3];
				for (int i = 0; i < value_c1.length; i++)
					for (int j = 0; j < 3; j++)
						rows[i][j] = value_c1[i][j];
				for (int i = 0; i < value_c2.length; i++)
					for (int j = 0; j < 3; j++)
						rows[value_c1.length + i][j] = value_c2[i][j];
				// sumRec must be set before getstrTotalPage, since that method parses it through
				// getsumRec.
				sumRec = "" + rows.length + "";
				// pageN must be a decimal integer. A null or non-numeric page makes
				// getstrCurrentPage throw NumberFormatException, which the catch below handles.
				strCurrentPage = pageN;
				strTotalPage = getstrTotalPage();
				strCurrentPage = getstrCurrentPage();
				int intCurrentPage = Integer.parseInt(strCurrentPage);
				// Index of the first row on the page. For example, page 3 with rowNum 10 gives j =
				// 20.
				int j = (intCurrentPage - 1) * rowNum;

				// With no users, only the heading and messages are produced, with no forms or
				// paging links.
				if (rows.length == 0)
					{

						info = info + "<h1>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.19") + "</h1>";
						info = info + "<p>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.5") + "</p>";
						info = info + "<p class='messageStyle' align='center'><b>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.56") + "!</b></p>";

					}
				else
					{
						info = info + "<h1>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.19") + "</h1>";
						// This first form posts back to the same page with rowOut's page-size
						// input, which lets the user change rowNum. The hidden bno field is always
						// 1.
						info += "<form method='post' name='form' action='systemusermanage.jsp?' onsubmit='return test()'>";
						info += "<input type='hidden' name='bno' value='1'>";

						info += rowOut();
						info = info + "</font><input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.20") + "' name='B1'></p>";
						info += "</form>";

						// The second form sends the chosen radio value, named dj, to
						// maintainsystemuser.jsp.
						info = info + "<form name='form2' action='maintainsystemuser.jsp' method='post' onsubmit='return checkSubmit()'>";
						info = info + "<table width=574 border=0 cellspacing=0 cellpadding=0 height='51'>";
						info = info + "<tbody>";
						info += "<tr>";
						info = info + "<td width=\"572\" height='51'>";
						info = info + "<div align='center'><center>";

						info = info + "<table border=\"0\" width=\"96%\">";
						info = info + "<tr height='20'>";
						info = info + "<th width=\"5%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.8") + "</th>";
						info = info + "<th width=\"7%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.9") + "</th>";
						info = info + "<th width=\"18%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.11") + "</th>";
						info = info + "<th width=\"21%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.12") + "</th>";
						info = info + "<th width=\"11%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.10") + "</th>";
						info = info + "</tr>";

						// The loop stops at the page size or at the end of rows, whichever comes
						// first. With 23 rows, page 3 and rowNum 10, it visits i = 20, 21 and 22.
						for (int i = j; i < j + rowNum && i < rows.length; i++) {
							Object[][] value_r = null;
							RmiQuery query_r = null;
							// The USERID is run through Integer.parseInt before it is put into the
							// SQL, so only a numeric id is inserted. A non-numeric value throws
							// and reaches the catch.
							String sql_r = "select distinct T_ROLE.RNAME from T_ROLE,T_ROLE_USER where " + "T_ROLE_USER.USERID=" + Integer.parseInt(rows[i][0].toString()) + " and " + "T_ROLE.RID=T_ROLE_USER.RID";
							Object[][] value_o = null;
							RmiQuery query_o = null;
							String sql_o = "select distinct T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_USER where " + "T_ORG_USER.USERID=" + Integer.parseInt(rows[i][0].toString()) + " and " + "T_ORGANIZATION.OID=T_ORG_USER.OID";
							query_r = new RmiQuery(con, sql_r);
							boolean success_r = false;
							success_r = query_r.exeQuery();
							query_o = new RmiQuery(con, sql_o);
							boolean success_o = false;
							success_o = query_o.exeQuery();
							// A failed lookup sends the browser to error.jsp with the query's own
							// message, and the loop then goes on to the following statements.
							if (success_r) {
								value_r = query_r.getValue();

							} else if (!success_r) {
								String errormsg = query_r.getErrormsg();
								response.sendRedirect("error.jsp?error=" + errormsg);
							}
							if (success_o) {
								value_o = query_o.getValue();

							} else if (!success_o) {
								String errormsg = query_o.getErrormsg();
								response.sendRedirect("error.jsp?error=" + errormsg);
							}

							info += "<tr>";
							// The radio value is the USERID alone. The maintenance page uses it to
							// identify the user.
							info = info + "<td width='5%' align='center'><input type='radio' value='" + StringTools.escapeHtml(rows[i][0]) + "' name='dj' onclick='clickRadio()'></td>";
							info = info + "<td width='7%' align='center'>" + StringTools.escapeHtml(rows[i][1]) + "</td>";
							// One role is shown on its own. Several roles are joined with the
							// I18N.16 separator between them and none after the last, so roles A,
							// B and C render as A sep B sep C. No roles gives a non-breaking
							// space.
							if (value_r.length != 0 && value_r.length == 1)
								info = info + "<td width='18%' align='center'>" + StringTools.escapeHtml(value_r[0][0]) + "</td>";
							else if (value_r.length != 0 && value_r.length > 1) {
								int k = 0;
								info = info + "<td width='18%' align='center'>";
								for (; k < value_r.length - 1; k++)
									info = info + StringTools.escapeHtml(value_r[k][0]) + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
								info = info + StringTools.escapeHtml(value_r[k][0]);
								info += "</td>";
							} else if (value_r.length == 0) {
								info += "<td width='18%' align='center'>&nbsp;</td>";
							}
							// Organizations follow the same one, many or none rule as roles.
							if (value_o.length != 0 && value_o.length == 1)
								info = info + "<td width='21%' align='center'>" + StringTools.escapeHtml(value_o[0][0]) + "</td>";
							else if (value_o.length != 0 && value_o.length > 1) {
								int m = 0;
								info = info + "<td width='21%' align='center'>";
								for (; m < value_o.length - 1; m++)
									info = info + StringTools.escapeHtml(value_o[m][0]) + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
								info = info + StringTools.escapeHtml(value_o[m][0]);
								info += "</td>";
							} else if (value_o.length == 0) {
								info += "<td width='21%' align='center'>&nbsp;</td>";
							}

							// A null USERNAME gives a blank cell, so every row from the first,
							// unnamed group shows an empty last column.
							if (rows[i][2] != null)
								info = info + "<td width='11%' align='center'>" + StringTools.escapeHtml(rows[i][2]) + "</td>";
							else
								info = info + "<td width='11%' align='center'>&nbsp;</td>";
							info += "</tr>";

						}
						info = info + "</table>";

						info = info + "</center>";
						info = info + "</div>";
						info = info + "</td>";
						info = info + "</tr>";
						info = info + "</tbody>";
						info = info + "</table>";

						info = info + "<table width=575 border=0 cellspacing=0 cellpadding=0 height=\"23\">";
						info = info + "<tbody>";
						info = info + "<tr>";
						info = info + "<td class='messageStyle' valign=\"center\" align=\"center\" width=\"338\" height=\"50\">";
						// The summary interleaves the record count, page total and current page
						// with the I18N.21 to I18N.24 fragments.
						info = info + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.21") + sumRec + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.22") + strTotalPage + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.23") + strCurrentPage + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.24") + "</td>";
						info = info + "<td align=\"center\" width=\"237\" height=\"50\"><b>&nbsp;";
						// Four navigation entries follow: previous, next, first and last. Each is
						// plain bracketed text when it would not move the page. Plain string
						// comparison works because both page strings come from integer formatting,
						// and on page 1 of 1 all four are plain text.
						if (strCurrentPage.equals("1"))
							info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.25") + "]";
						else
							info = info + "<a href=\"systemusermanage.jsp?pageNumber=" + (intCurrentPage - 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.25") + "]</a>";
						if (strCurrentPage.equals(strTotalPage))
							info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.26") + "]";
						else
							info = info + "<a href=\"systemusermanage.jsp?pageNumber=" + (intCurrentPage + 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.26") + "]</a>";
						if (strCurrentPage.equals("1"))
							info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.27") + "]";
						else
							info = info + "<a href=\"systemusermanage.jsp?pageNumber=1\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.27") + "]</a>";
						if (strCurrentPage.equals(strTotalPage))
							info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.28") + "]";
						else
							info = info + "<a href=\"systemusermanage.jsp?pageNumber=" + strTotalPage + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.28") + "]</a>";

						info = info + "</b>&nbsp;&nbsp&nbsp;</td>";

						info = info + "</tr>";
						info = info + "</tbody>";
						info = info + "</table>";
						info = info + "<table width='575'> ";
						info += "<tr>";
						info += "<td width='567'>";
						info = info + "<hr width='100%' align='left'>";
						info += "</tr>";
						info = info + "<tbody>";
						info = info + "</table>";

						// The three submit buttons share the name 'button', so the value of the
						// one pressed is what gets posted. The first two call clickButton and the
						// third calls clickButtonb.
						info = info + "<table width=130 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
						info = info + "<tr height=15>";
						info = info + "<td height=1 width=197 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.29") + "' name='button' onclick='clickButton()'></td>";
						info = info + "<td height=1 width=202 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.30") + "' name='button' onclick='clickButton()'></td>";

						info = info + "<td height=1 width=42 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.31") + "' name='button' onclick='clickButtonb()'></td>";

						info = info + "</tr>";
						info = info + "</table>";
						info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.5") + "</p>";
						info = info + "</form>";

					}

			} else {
				// The redirect message is taken from query_c1 alone, whichever of the two queries
				// failed.
				String errormsg = query_c1.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}

		return info;

	}

	//显示分配的用户权限的信息
	public String userPurviewTableOut(String pageN, HttpServletResponse response) {
		String info = "";
		Object[][] rows = null;
		Object[][] value_u1 = null;
		Object[][] value_u2 = null;
		Object[][] value_u3 = null;
		RmiQuery query_u1 = null;
		RmiQuery query_u2 = null;
		RmiQuery query_u3 = null;
		// The three queries differ only in the UCNO literal, and each returns the four columns
		// USERID, UCNO, RESENNAME and OPENNAME.
		String sql_u1 = "select USERID,UCNO,RESENNAME,OPENNAME from T_USER_PURVIEW where USERID<>0 and UCNO=1 order by USERID";
		String sql_u2 = "select USERID,UCNO,RESENNAME,OPENNAME from T_USER_PURVIEW where USERID<>0 and UCNO=2 order by USERID";
		String sql_u3 = "select USERID,UCNO,RESENNAME,OPENNAME from T_USER_PURVIEW where USERID<>0 and UCNO=3 order by USERID";

		ReadConfigInfo conf = new ReadConfigInfo();

		RmiConnection con = new RmiConnection(conf.readRmiConn(response));
		try {
			query_u1 = new RmiQuery(con, sql_u1);
			query_u2 = new RmiQuery(con, sql_u2);
			query_u3 = new RmiQuery(con, sql_u3);
			boolean success_u1 = false;
			boolean success_u2 = false;
			boolean success_u3 = false;
			success_u1 = query_u1.exeQuery();
			success_u2 = query_u2.exeQuery();
			success_u3 = query_u3.exeQuery();
			if (success_u1 && success_u2 && success_u3) {
				value_u1 = query_u1.getValue();
				value_u2 = query_u2.getValue();
				value_u3 = query_u3.getValue();
				// Rows are copied group by group at increasing offsets. With 4 class-1, 0 class-2
				// and 2 class-3 entries, rows has 6 entries and the class-3 ones sit at indices 4
				// and 5.
				rows = new Object[value_u1.length + value_u2.length + value_u3.length][4];
				for (int i = 0; i < value_u1.length; i++)
					for (int j = 0; j < 4; j++)
						rows[i][j] = value_u1[i][j];
				for (int i = 0; i < value_u2.length; i++)
					for (int j = 0; j < 4; j++)
						rows[value_u1.length + i][j] = value_u2[i][j];
				for (int i = 0; i < value_u3.length; i++)
					for (int j = 0; j < 4; j++)
						rows[value_u1.length + value_u2.length + i][j] = value_u3[i][j];
				// The paging steps match sysUserTableOut: set the count, compute the total, then
				// clamp the page.
				sumRec = "" + rows.length + "";
				strCurrentPage = pageN;
				strTotalPage = getstrTotalPage();
				strCurrentPage = getstrCurrentPage();
				int intCurrentPage = Integer.parseInt(strCurrentPage);
				int j = (intCurrentPage - 1) * rowNum;
				if (rows.length == 0) //如果记录为0时，显示空的信息
					{

						info = info + "<h1>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.32") + "</h1>";
						// Even the empty listing offers the add button, which loads purviewadd.jsp
						// through the page's load() script.
						info += "<form name='sform1'>";
						info += "<input type='hidden' name='bno' value='1'>";
						info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.5") + "</p>";
						info = info + "<p class='messageStyle' align='center'><b>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.6") + "!</b></p>";
						info = info + "<table width=42 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
						info = info + "<tr height=15>";
						info = info + "<td height=1 width=160 valign='middle' align='left'><input type='button' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.33") + "' ONCLICK=\"load('purviewadd.jsp')\" name='sy'></td>";

						info = info + "</tr>";
						info = info + "</table>";
						info = info + "</form>";
					}

				else {
					info = info + "<h1>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.32") + "</h1>";
					// This form posts back to purviewmanage.jsp so that a new page size from
					// rowOut takes effect.
					info += "<form method='post' name='form' action='purviewmanage.jsp?' onsubmit='return test()'>";
					info += "<input type='hidden' name='bno' value='1'>";
					info += rowOut();
					info = info + "</font><input type='Submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.20") + "' name='B1'></p>";
					info += "</form>";

					// The listing form sends the selected entry to maintainpurview.jsp.
					info = info + "<form name='form2' action='maintainpurview.jsp' method='post' onsubmit='return checkSubmit()'>";
					info = info + "<table width=741 border=0 cellspacing=0 cellpadding=0 height='51'>";
					info = info + "<tbody>";
					info += "<tr>";
					info = info + "<td width=\"739\" height='51'>";
					info = info + "<div align='center'><center>";
					info = info + "<table border=\"0\" width=\"99%\">";
					info = info + "<tr height='20'>";
					info = info + "<th width=\"5%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.8") + "</th>";
					info = info + "<th width=\"9%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.9") + "</th>";
					info = info + "<th width=\"11%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.10") + "</th>";
					info = info + "<th width=\"14%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.11") + "</th>";
					info = info + "<th width=\"18%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.12") + "</th>";

					info = info + "<th width=\"13%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.34") + "</th>";

					info = info + "<th width=\"16%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.14") + "</th>";
					info = info + "<th width=\"12%\" align=\"center\">" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.15") + "</th>";
					info = info + "</tr>";

					// For each displayed row this runs four lookups plus one more chosen by user
					// class, so a full page of 10 issues up to 50 queries.
					for (int i = j; i < j + rowNum && i < rows.length; i++) {
						Object[][] value_r = null;
						RmiQuery query_r = null;
						String sql_r = "select distinct T_ROLE.RNAME from T_ROLE,T_ROLE_USER where " + "T_ROLE_USER.USERID=" + Integer.parseInt(rows[i][0].toString()) + " and " + "T_ROLE.RID=T_ROLE_USER.RID";
						Object[][] value_o = null;
						RmiQuery query_o = null;
						String sql_o = "select distinct T_ORGANIZATION.ONAME from T_ORGANIZATION,T_ORG_USER where " + "T_ORG_USER.USERID=" + Integer.parseInt(rows[i][0].toString()) + " and " + "T_ORGANIZATION.OID=T_ORG_USER.OID";
						Object[][] value_un = null;
						RmiQuery query_un = null;
						// The user-name lookup is read only at row 0 further down, so each USERID
						// is expected to have a T_USERTABLE entry.
						String sql_un = "select UNAME,USERNAME from T_USERTABLE where USERID=" + Integer.parseInt(rows[i][0].toString()) + "";
						Object[][] value_ucn = null;
						RmiQuery query_ucn = null;
						// UCNO is parsed as an integer before it is put into the SQL, so the class
						// name lookup uses a numeric key.
						String sql_ucn = "select UCNAME from T_USERCLASS where UCNO=" + Integer.parseInt(rows[i][1].toString()) + "";

						query_r = new RmiQuery(con, sql_r);
						boolean success_r = false;
						success_r = query_r.exeQuery();
						query_o = new RmiQuery(con, sql_o);
						boolean success_o = false;
						success_o = query_o.exeQuery();
						query_un = new RmiQuery(con, sql_un);
						boolean success_un = false;
						success_un = query_un.exeQuery();
						query_ucn = new RmiQuery(con, sql_ucn);
						boolean success_ucn = false;
						success_ucn = query_ucn.exeQuery();
						if (success_r) {
							value_r = query_r.getValue();

						} else if (!success_r) {
							String errormsg = query_r.getErrormsg();
							response.sendRedirect("error.jsp?error=" + errormsg);
						}
						if (success_o) {
							value_o = query_o.getValue();

						} else if (!success_o) {
							String errormsg = query_o.getErrormsg();
							response.sendRedirect("error.jsp?error=" + errormsg);
						}
						if (success_un) {
							value_un = query_un.getValue();

						} else if (!success_un) {
							String errormsg = query_un.getErrormsg();
							response.sendRedirect("error.jsp?error=" + errormsg);
						}
						if (success_ucn) {
							value_ucn = query_ucn.getValue();

						} else if (!success_ucn) {
							String errormsg = query_ucn.getErrormsg();
							response.sendRedirect("error.jsp?error=" + errormsg);
						}
						info += "<tr>";

						// The radio value packs all four permission columns joined by '@', for
						// example 7@3@X@Y. A null column turns into the text null through string
						// concatenation, and the whole string is escaped at once.
						info = info + "<td width='5%' align='center'><input type='radio' value='" + StringTools.escapeHtml(rows[i][0] + "@" + rows[i][1] + "@" + rows[i][2] + "@" + rows[i][3]) + "' name='dj' onclick='clickRadio()'></td>";
						// UNAME and USERNAME come from the first row of the user lookup.
						info = info + "<td width='9%' align='center'>" + StringTools.escapeHtml(value_un[0][0]) + "</td>";
						info = info + "<td width='11%' align='center'>" + StringTools.escapeHtml(value_un[0][1]) + "</td>";
						// Roles and then organizations use the same one, many or none rendering as
						// in sysUserTableOut, with the I18N.16 separator.
						if (value_r.length != 0 && value_r.length == 1)
							info = info + "<td width='14%' align='center'>" + StringTools.escapeHtml(value_r[0][0]) + "</td>";
						else if (value_r.length != 0 && value_r.length > 1) {
							int k = 0;
							info = info + "<td width='14%' align='center'>";
							for (; k < value_r.length - 1; k++)
								info = info + StringTools.escapeHtml(value_r[k][0]) + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
							info = info + StringTools.escapeHtml(value_r[k][0]);
							info = info + "</td>";
						} else if (value_r.length == 0) {
							info += "<td width='14%' align='center'>&nbsp;</td>";
						}
						if (value_o.length != 0 && value_o.length == 1)
							info = info + "<td width='18%' align='center'>" + StringTools.escapeHtml(value_o[0][0]) + "</td>";
						else if (value_o.length != 0 && value_o.length > 1) {
							int m = 0;
							info = info + "<td width='18%' align='center'>";
							for (; m < value_o.length - 1; m++)
								info = info + StringTools.escapeHtml(value_o[m][0]) + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.16");
							info = info + StringTools.escapeHtml(value_o[m][0]);
							info = info + "</td>";
						} else if (value_o.length == 0) {
							info += "<td width='18%' align='center'>&nbsp;</td>";
						}

						// The user class name is taken from the first T_USERCLASS row for this
						// entry's UCNO.
						info = info + "<td width='13%' align='center'>" + StringTools.escapeHtml(value_ucn[0][0]) + "</td>";
						// Class 3 is detected by comparing UCNO's text with "3". For class 3 the
						// resource column shows RESCHNAME looked up by RESENNAME and the operation
						// column shows the fixed I18N.17 text. Other classes show the raw
						// RESENNAME and the OPCHNAME looked up by OPENNAME.
						if (rows[i][1].toString().equals("3")) {
							Object[][] value_res = null;
							RmiQuery query_res = null;
							// Single quotes are doubled so that the value stays inside the SQL
							// string literal. String.valueOf turns a null column into the text
							// null.
							String sql_res = "select RESCHNAME from T_OPERATIONCLASS where RESENNAME='" + String.valueOf(rows[i][2]).replace("'", "''") + "'";
							query_res = new RmiQuery(con, sql_res);
							boolean success_res = false;
							success_res = query_res.exeQuery();
							if (success_res) {
								value_res = query_res.getValue();

							} else if (!success_res) {
								String errormsg = query_res.getErrormsg();
								response.sendRedirect("error.jsp?error=" + errormsg);
							}
							info = info + "<td width='16%' align='center'>" + StringTools.escapeHtml(value_res[0][0]) + "</td>";

							info = info + "<td width='12%' align='center'>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.17") + "</td>";
						} else {
							Object[][] value_rem = null;
							RmiQuery query_rem = null;
							// The same quote doubling applies to OPENNAME before it is compared in
							// T_PROCESSOPERTYPE.
							String sql_rem = "select OPCHNAME from T_PROCESSOPERTYPE where OPENNAME='" + String.valueOf(rows[i][3]).replace("'", "''") + "'";
							query_rem = new RmiQuery(con, sql_rem);
							boolean success_rem = false;
							success_rem = query_rem.exeQuery();
							if (success_rem) {
								value_rem = query_rem.getValue();

							} else if (!success_rem) {
								String errormsg = query_rem.getErrormsg();
								response.sendRedirect("error.jsp?error=" + errormsg);
							}
							info = info + "<td width='16%' align='center'>" + StringTools.escapeHtml(rows[i][2]) + "</td>";

							info = info + "<td width='12%' align='center'>" + StringTools.escapeHtml(value_rem[0][0]) + "</td>";
						}

						info += "</tr>";

					}
					info = info + "</table>";

					info = info + "</center>";
					info = info + "</div>";
					info = info + "</td>";
					info = info + "</tr>";
					info = info + "</tbody>";
					info = info + "</table>";

					// The summary and navigation links match the user listing but point to
					// purviewmanage.jsp.
					info = info + "<table width=575 border=0 cellspacing=0 cellpadding=0 height=\"23\">";
					info = info + "<tbody>";
					info = info + "<tr>";
					info = info + "<td class='messageStyle' valign=\"center\" align=\"center\" width=\"330\" height=\"50\">";
					info = info + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.21") + sumRec + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.22") + strTotalPage + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.23") + strCurrentPage + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.24") + "</td>";
					info = info + "<td align=\"center\" width=\"245\" height=\"50\"><b>&nbsp;";
					if (strCurrentPage.equals("1"))
						info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.25") + "]";
					else
						info = info + "<a href=\"purviewmanage.jsp?pageNumber=" + (intCurrentPage - 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.25") + "]</a>";
					if (strCurrentPage.equals(strTotalPage))
						info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.26") + "]";
					else
						info = info + "<a href=\"purviewmanage.jsp?pageNumber=" + (intCurrentPage + 1) + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.26") + "]</a>";
					if (strCurrentPage.equals("1"))
						info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.27") + "]";
					else
						info = info + "<a href=\"purviewmanage.jsp?pageNumber=1\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.27") + "]</a>";
					if (strCurrentPage.equals(strTotalPage))
						info = info + "[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.28") + "]";
					else
						info = info + "<a href=\"purviewmanage.jsp?pageNumber=" + strTotalPage + "\">[" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.28") + "]</a>";

					info = info + "</b>&nbsp;&nbsp&nbsp;</td>";

					info = info + "</tr>";
					info = info + "</tbody>";
					info = info + "</table>";
					info = info + "<table width='762'> ";
					info += "<tr>";
					info = info + "<table width='754'> ";
					info = info + "<hr width='99%' align='left'>";
					info += "</tr>";
					info = info + "<tbody>";
					info = info + "</table>";

					// The four submit buttons share the name 'button'. The second calls
					// clickButton and the others call clickButtonb.
					info = info + "<table width=182 border=0 cellspacing=0 cellpadding=0 align='center' height='1'>";
					info = info + "<tr height=15>";
					info = info + "<td height=1 width=150 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.33") + "' name='button' onclick='clickButtonb()'></td>";
					info = info + "<td height=1 width=152 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.30") + "' name='button' onclick='clickButton()'></td>";
					info = info + "<td height=1 width=146 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.35") + "' name='button' onclick='clickButtonb()'></td>";
					info = info + "<td height=1 width=88 valign='middle' align='left'><input type='submit' value='" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.36") + "' name='button' onclick='clickButtonb()'></td>";
					info = info + "</tr>";
					info = info + "</table>";
					info += "<p>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.5") + "</p>";
					info = info + "</form>";

				}

			} else if (!success_u1) {
				String errormsg = query_u1.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}

		}

		return info;

	}

	/**
	 * A null argument leaves rowNum unchanged. Non-numeric text throws NumberFormatException to
	 * the caller, and zero or negative values are stored as given. It must be called before a
	 * table method for the new size to affect paging.
	 */
	public void setrowNum(String s) {

		if (s != null)

			rowNum = Integer.parseInt(s);

	}

	/**
	 * Returns the page size as a decimal string.
	 */
	public String getrowNum() {
		return String.valueOf(rowNum);
	}

	//输入页面信息
	public String rowOut() {
		String info = "";
		info = "<p align='center'> <b><font color='#1D429B'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		info = info + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.37") + "</font></b><input type='text' name='rowNum' size='3' value='" + rowNum + "'><font color='#1D429B'><b>" + I18NTools.getString("com.garridex.calnero.monitor.securitymanage", "I18N.38") + "</b></font>";
		return info;

	}

	/**
	 * Ceiling division with a floor of 1. For example, 23 records at 10 per page give 23 / 10 = 2,
	 * and the remainder 3 raises it to 3, while 20 records give exactly 2. The method also stores
	 * the result in strTotalPage, and it needs sumRec to be set, or parsing fails.
	 */
	public String getstrTotalPage() {
		int total = Integer.parseInt(getsumRec());
		int finalNum;
		finalNum = (total / rowNum);
		// A quotient of 0 means there are fewer records than rowNum, such as 5 of 10, and these
		// cases map to a single page just as 0 records does.
		if (total == 0 || finalNum == 0)
			finalNum = 1;
		else {
			if (total % rowNum != 0)
				finalNum++;
		}
		strTotalPage = "" + finalNum + "";
		return strTotalPage;
	}

	/**
	 * Clamps the stored page into the range 1 to the total. Page 0 becomes 1, and page 9 out of 3
	 * becomes 3. strTotalPage must already be set by getstrTotalPage, otherwise parsing it throws.
	 */
	public String getstrCurrentPage() {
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
	 * Returns the record count of the last listing as a string, or null if no table method has set
	 * it yet.
	 */
	public String getsumRec() {
		return sumRec;
	}
}
