/*
 * Builds HTML fragments that list the rows of one of three resource tables, one page at a time.
 * tableOut picks a query and column headings for the table name it is given. It runs the query
 * through RmiConnection and RmiQuery against the server that ReadConfigInfo supplies, then writes
 * an HTML table with radio buttons, detail links and page navigation. The paging values are kept
 * in instance fields that the getters read and overwrite, so their call order matters. On an
 * error, the message goes into ReadConfigInfo and the response is redirected to errorpage.jsp, so
 * setResponse must be called before tableOut.
 */
package com.garridex.calnero.monitor.resourcemanage;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

public class InfoTableOut extends HttpServlet {

	/**
	 * Rows shown per page. getstrTotalPage divides by it, so it must be nonzero.
	 */
	private int rowNum = 10;
	/**
	 * The paging results are kept as decimal strings, and the navigation code compares them with
	 * equals. They are written only by tableOut and the getters below.
	 */
	private String strTotalPage;
	private String strCurrentPage;
	private String sumRec;
	private HttpServletRequest request;
	/**
	 * Target of every error redirect in tableOut. It stays null until setResponse is called.
	 */
	private HttpServletResponse response;

	/**
	 * Supplies the RMI server address and keeps the last error message for the error page.
	 */
	private ReadConfigInfo theReadConfigInfo = new ReadConfigInfo();

	/** The page's response, to which an error redirects. */
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	/**
	 * aItem must be T_FORM, T_ATTACHMENT or T_APPLICATION. pageN is a 1-based page number as text
	 * and is clamped into range. The method returns the HTML for the requested page, or a message
	 * table when the query yields no rows.
	 */
	public String tableOut(String aItem, String pageN) {
		String item = aItem;
		// Heading labels for the data columns. A null in slot 4 marks a table with four data
		// headings, as for forms and attachments. Applications fill all five, which adds one more
		// link column to each row.
		String fieldItem[] = new String[5];
		String inpString = "";
		String tableName = "";
		String jspName = "";
		String table = "";
		try {
			if (item.equals("T_FORM")) {
				inpString = "select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM";
				fieldItem[0] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.29");
				fieldItem[1] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.41");
				fieldItem[2] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.27");
				fieldItem[3] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.28");
				fieldItem[4] = null;
				tableName = item;
				// jspName is the page that the navigation links point back to, carrying cItem and
				// pageNumber.
				jspName = "formInfo.jsp";

			} else if (item.equals("T_ATTACHMENT")) {
				inpString = "select ATTID,ATTNA,ATTPATH,ATTFUNCTION,ATTNOTE from T_ATTACHMENT";
				fieldItem[0] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.42");
				fieldItem[1] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.41");
				fieldItem[2] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.27");
				fieldItem[3] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.28");
				fieldItem[4] = null;
				tableName = item;
				jspName = "attachInfo.jsp";

			} else if (item.equals("T_APPLICATION")) {
				inpString = "select AID,ANAME,APATH,AFUNCTION,ANOTE from T_APPLICATION";
				fieldItem[0] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.43");
				fieldItem[1] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.41");
				fieldItem[2] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.26");
				fieldItem[3] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.27");
				fieldItem[4] = I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.28");
				tableName = item;
				jspName = "appInfo.jsp";

			}

		} catch (Exception e) {
			try {
				theReadConfigInfo.setErrorMessage(e.getMessage());
				response.sendRedirect("errorpage.jsp");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		RmiConnection conn = null;
		RmiQuery query = null;
		// object stays null unless the query succeeds. In that case reading object.length below
		// throws, and the last catch block handles it.
		Object object[][] = (Object[][]) null;
		try {
			// readRmiConn gives the server address that RmiConnection connects to.
			String ConfigServer = theReadConfigInfo.readRmiConn();
			conn = new RmiConnection(ConfigServer);

			query = new RmiQuery(conn, inpString);
			// exeQuery reports failure by returning false, and getErrormsg then holds the reason
			// passed on to the error page.
			boolean flag = query.exeQuery();
			if (flag) 
				object = query.getValue();
			
			else if (!flag) {
				theReadConfigInfo.setErrorMessage(query.getErrormsg());
				response.sendRedirect("errorpage.jsp");
			}
		} catch (Exception e) {
			try {
				theReadConfigInfo.setErrorMessage(e.getMessage());
				response.sendRedirect("errorpage.jsp");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		try {
			// The record count is stored as a string because getstrTotalPage parses it back from
			// this field.
			sumRec = "" + object.length + "";
			// These steps must run in this order. The total page count needs sumRec. The clamp in
			// getstrCurrentPage needs strCurrentPage taken from pageN and also strTotalPage. For
			// example, 23 records, 10 rows per page and pageN "5" give a total of "3", and the
			// current page is clamped to "3".
			rowNum = getrowNum();
			strCurrentPage = pageN;
			strTotalPage = getstrTotalPage();
			strCurrentPage = getstrCurrentPage();

			int i;
			// A non-numeric pageN already throws inside getstrCurrentPage, so at this point the
			// value is a valid page.
			int intCurrentPage = Integer.parseInt(strCurrentPage);
			// j is the index of the first row on the page. Page 3 with 10 rows per page gives j =
			// 20.
			int j = (intCurrentPage - 1) * rowNum;

			// An empty result skips the data table and instead shows the single message row built
			// in the else branch.
			if (!sumRec.equals("0")) {

				table = table
						+ "<table width=645 border=0 cellspacing=0 cellpadding=0 "
						+ "height=\"116\">";
				table = table + "<tbody>";
				table = table + "<tr>";
				table = table + "<td width=\"643\" height=\"116\">";

				table = table + "<table border=\"0\" width=\"100%\">";
				table = table + "<tr height='20'>";
				table = table
						+ "<th width=\"5%\" align=\"center\">"
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.resourcemanage",
										"I18N.2") + "</th>";
				table = table + "<th width=\"10%\" align=\"center\">"
						+ fieldItem[0] + "</th>";

				table = table + "<th width=\"17%\" align=\"center\">"
						+ fieldItem[1] + "</th>";

				table = table + "<th width=\"17%\" align=\"center\">"
						+ fieldItem[2] + "</th>";

				if (fieldItem[3] != null) {
					table = table + "<th width=\"17%\" align=\"center\">"
							+ fieldItem[3] + "</th>";
				}
				if (fieldItem[4] != null) {
					table = table + "<th width=\"17%\" align=\"center\">"
							+ fieldItem[4] + "</th>";
				}
				table = table + "</tr>";

				// The loop stops at whichever comes first, a full page or the last record. For 23
				// records on page 3, i runs from 20 to 22.
				for (i = j; (i < j + rowNum) && (i < object.length); i++) {

					table = table + "<tr>";
					// The radio value is the row's id from column 0. The page submits it as rItem
					// and calls clickRadio when it is clicked.
					table = table
							+ "<td width=\"5%\" align=\"center\"><input type=\"radio\" value=\""
							+ StringTools.escapeHtml(object[i][0])
							+ "\" name=\"rItem\" onclick=\"clickRadio()\"></td>";
					table = table + "<td width=\"10%\" align=\"center\">"
							+ StringTools.escapeHtml(object[i][1]) + "</td>";

					// When there are four or more headings, column 2 is shown as plain text.
					// Columns 3 and 4 then become the func and note links.
					if (fieldItem[3] != null) {
						table = table + "<td width=\"17%\" align=\"center\">"
								+ StringTools.escapeHtml(object[i][2]) + "</td>";

						if (fieldItem[4] != null) {
							// Only five-heading tables get this vari link. It is always shown and
							// keyed by the row id.
							table = table
									+ "<td width=\"17%\" align=\"center\"><a href=\"detail.jsp?variable="
									+ StringTools.escapeHtml(object[i][0]) + "&info=vari&table="
									+ tableName
									+ "\">"
									+ I18NTools
											.getString(
													"com.garridex.calnero."
															+ "monitor."
															+ "resourcemanage",
													"I18N.44") + "</a></td>";
						}
						// A null column value gets a blank cell instead of a link, which keeps the
						// row the same width as the header.
						if (object[i][3] != null) {
							table = table
									+ "<td width=\"17%\" align=\"center\"><a href=\"detail.jsp?variable="
									+ StringTools.escapeHtml(object[i][0])
									+ "&info=func&table="
									+ tableName
									+ "\">"
									+ I18NTools
											.getString(
													"com.garridex.calnero."
															+ "monitor."
															+ "resourcemanage",
													"I18N.44") + "</a></td>";
						} else {
							table = table
									+ "<td width=\"17%\" align=\"center\">&nbsp;</td>";
						}
						if (object[i][4] != null) {
							table = table
									+ "<td width=\"17%\" align=\"center\"><a href=\"detail.jsp?variable="
									+ StringTools.escapeHtml(object[i][0])
									+ "&info=note&table="
									+ tableName
									+ "\">"
									+ I18NTools
											.getString(
													"com.garridex.calnero."
															+ "monitor."
															+ "resourcemanage",
													"I18N.44") + "</a></td>";
						} else {
							table = table
									+ "<td width=\"17%\" align=\"center\">&nbsp;</td>";
						}
					} else {
						// With fewer headings, columns 2 and 3 take the func and note roles
						// instead.
						if (object[i][2] != null) {
							table = table
									+ "<td width=\"17%\" align=\"center\"><a href=\"detail.jsp?variable="
									+ StringTools.escapeHtml(object[i][0])
									+ "&info=func&table="
									+ tableName
									+ "\">"
									+ I18NTools
											.getString(
													"com.garridex.calnero."
															+ "monitor."
															+ "resourcemanage",
													"I18N.44") + "</a></td>";
						} else {
							table = table
									+ "<td width=\"17%\" align=\"center\">&nbsp;</td>";
						}
						if (object[i][3] != null) {
							table = table
									+ "<td width=\"17%\" align=\"center\"><a href=\"detail.jsp?variable="
									+ StringTools.escapeHtml(object[i][0])
									+ "&info=note&table="
									+ tableName
									+ "\">"
									+ I18NTools
											.getString(
													"com.garridex.calnero."
															+ "monitor."
															+ "resourcemanage",
													"I18N.44") + "</a></td>";
						} else {
							table = table
									+ "<td width=\"17%\" align=\"center\">&nbsp;</td>";
						}
					}
					table = table + "</tr>";
				}
				table = table + "</table>";

				table = table + "</td>";
				table = table + "</tr>";
				table = table + "</tbody>";
				table = table + "</table>";

				// The footer shows the record count, the page count and the current page, followed
				// by the navigation labels.
				table = table
						+ "<table width=575 border=0 cellspacing=0 cellpadding=0 "
						+ "height=\"23\">";
				table = table + "<tbody>";
				table = table + "<tr>";
				table = table
						+ "<td align=\"center\" width=\"321\" height=\"50\" class='messagestyle'>";
				table = table
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.resourcemanage",
										"I18N.45") + sumRec
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.resourcemanage",
										"I18N.46") + strTotalPage
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.resourcemanage",
										"I18N.47") + strCurrentPage
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.resourcemanage",
										"I18N.48") + "</td>";
				table = table + "<td align=\"center\" height=\"50\"><b>";
				// On page 1 the label is plain bracketed text. Otherwise it links to the page
				// before.
				if (strCurrentPage.equals("1"))
					table = table
							+ "["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.49") + "]";
				else {
					table = table
							+ "<a href=\""
							+ jspName
							+ "?cItem="
							+ item
							+ "&pageNumber="
							+ (intCurrentPage - 1)
							+ "\">["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.49") + "]</a>";
				}
				// String equality works here because both values were written as plain integers by
				// the getters above.
				if (strCurrentPage.equals(strTotalPage))
					table = table
							+ "["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.50") + "]";
				else {

					table = table
							+ "<a href=\""
							+ jspName
							+ "?cItem="
							+ item
							+ "&pageNumber="
							+ (intCurrentPage + 1)
							+ "\">["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.50") + "]</a>";
				}
				// On page 1 the label is plain text. Otherwise it links to page 1.
				if (strCurrentPage.equals("1"))
					table = table
							+ "["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.51") + "]";
				else {

					table = table
							+ "<a href=\""
							+ jspName
							+ "?cItem="
							+ item
							+ "&pageNumber="
							+ 1
							+ "\">["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.51") + "]</a>";
				}
				// On the last page the label is plain text. Otherwise it links to the page
				// numbered strTotalPage.
				if (strCurrentPage.equals(strTotalPage))
					table = table
							+ "["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.52") + "]";
				else {
					table = table
							+ "<a href=\""
							+ jspName
							+ "?cItem="
							+ item
							+ "&pageNumber="
							+ strTotalPage
							+ "\">["
							+ I18NTools
									.getString(
											"com.garridex.calnero."
													+ "monitor."
													+ "resourcemanage",
											"I18N.52") + "]</a>";
				}
				table = table + "</b>&nbsp;&nbsp;&nbsp; </td>";
				table = table + "</tr>";
				table = table + "</tbody>";
				table = table + "</table>";

			} else {
				// A new string is assigned here rather than appended, since nothing has been built
				// yet on this branch.
				table = "<table width=575 border=0 cellspacing=0 cellpadding=0>";
				table = table + "<tbody>";
				table = table + "<tr>";
				table = table
						+ "<td valign=\"bottom\" align=\"center\" class='messagestyle'>"
						+ I18NTools
								.getString(
										"com.garridex.calnero.monitor.resourcemanage",
										"I18N.53") + "!</td>";
				table = table + "</tr>";
				table = table + "</tbody>";
				table = table + "</table>";
			}

		} catch (Exception e) {
			try {
				theReadConfigInfo.setErrorMessage(e.getMessage());
				response.sendRedirect("errorpage.jsp");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// If an exception was handled above, the caller gets whatever HTML had been built before
		// the failure.
		return table;
	}

	/**
	 * The new value takes effect the next time tableOut runs, because tableOut reads it back
	 * through getrowNum.
	 */
	public void setrowNum(int newValue) {
		rowNum = newValue;
	}

	public int getrowNum() {
		return rowNum;
	}

	/**
	 * Renders a text field named rowNum, filled with the current page size, plus a submit button
	 * named B1. A submitted value is how the page size can be changed.
	 */
	public String rowOut() {
		int showNum = getrowNum();

		String row = "<p align=\"right\" class='messagestyle'><td><font color='#1D429B'>"
				+ I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.54");
		row = row
				+ "<input type=\"text\" name=\"rowNum\" size=\"2\" value="
				+ showNum
				+ ">"
				+ I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.55") + "</font></td>";
		row = row
				+ "<input type=\"submit\" value=\""
				+ I18NTools
						.getString(
								"com.garridex.calnero.monitor.resourcemanage",
								"I18N.56") + "\" name=\"B1\"></p>";
		return row;

	}

	/**
	 * Divides the records into pages, rounding up, with a minimum of 1. With 10 rows per page: 0
	 * records give 1, 5 give 1 (the quotient 0 is raised to 1), 20 give 2, and 23 give 3. The
	 * result is also stored in strTotalPage. sumRec must already be set, since parsing a null
	 * throws.
	 */
	public String getstrTotalPage() {
		int total = Integer.parseInt(getsumRec());
		int finalNum = total / rowNum;

		if (total == 0 || finalNum == 0) {
			finalNum = 1;
		} else if (total % rowNum != 0) {
			finalNum = finalNum + 1;
		}
		strTotalPage = "" + finalNum + "";
		return strTotalPage;
	}

	/**
	 * Clamps strCurrentPage into the range 1 to strTotalPage and stores the normalized value. "0"
	 * becomes "1", and "7" with 3 pages becomes "3". Both fields must be set before this is
	 * called.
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
	 * Holds null until tableOut has counted the query result.
	 */
	public String getsumRec() {
		return this.sumRec;
	}
}
