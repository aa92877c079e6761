/*
 * Builds HTML fragments for security-management pages from users, user classes, operation classes
 * and process operations read over an RMI query connection, and for some resource kinds from the
 * process definition server's process list. Each method opens its own connection from
 * ReadConfigInfo, runs one query, and joins option tags or labels into the value it returns. The
 * class has no fields, so calls share no state and can come in any order. When a query reports
 * failure or an exception is thrown, the method redirects the response to error.jsp with the
 * message and still returns what it had built, often an empty string.
 */
package com.garridex.calnero.monitor.securitymanage;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.ReadConfigInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.Enumeration;

import javax.servlet.http.HttpServletResponse;
import com.garridex.calnero.api.util.StringTools;

/*
 * 返回select和text操作的输出
 */

public class UserKindResourceOperationChooseOut {// 用户类查询

	/**
	 * Lists every user except USERID 0 and those with a null USERNAME, sorted by UNAME, as options
	 * keyed by USERID with the escaped UNAME as label; with no rows it returns an empty string.
	 */
	public String selectUNameOut(HttpServletResponse response) {
		String info = "";
		Object[][] object = null;
		RmiQuery query = null;
		String inpString = "select USERID,UNAME from T_USERTABLE where USERID<>0 and USERNAME is not null order by UNAME";
		ReadConfigInfo pFile = new ReadConfigInfo();
		// Reading the connection settings happens before the try, so any exception thrown here
		// reaches the caller instead of the error redirect.
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			// The else branch covers exeQuery returning false, which reports failure through
			// getErrormsg rather than by throwing.
			if (flag) {
				object = query.getValue();
				for (int i = 0; i < object.length; i++) {
					info = info + "<option value='" + object[i][0] + "'>"
							+ StringTools.escapeHtml(object[i][1]) + "</option>";
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
				response.sendRedirect("error.jsp?error=" + errormsg);
			}
		} catch (Exception e) {
			String errormsg = e.getMessage();
			try {
				// sendRedirect can itself fail, for example once the response is committed; that
				// failure is only printed.
				response.sendRedirect("error.jsp?error=" + errormsg);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * Returns the USERNAME of the first matching row by overwriting userId with it; if the query
	 * reports failure, the userId argument comes back unchanged.
	 */
	public String userNameOut(String userId, HttpServletResponse response) {
		String userName = "";
		Object[][] object = null;
		RmiQuery query = null;
		// Integer.parseInt runs outside the try, so a non-numeric userId throws
		// NumberFormatException to the caller; parsing also lets only an integer into the SQL
		// text.
		String inpString = "select USERNAME from T_USERTABLE where USERID="
				+ Integer.parseInt(userId) + "";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				// An empty result makes object[0] throw ArrayIndexOutOfBoundsException, which the
				// outer catch turns into a redirect.
				userId = object[0][0].toString();
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
		return userId;
	}
	
	/**
	 * Options for every user class except the one whose UCNAME equals userKind. Example: rows
	 * (1,A) and (2,B) with userKind B give only <option value='1'>A</option>.
	 */
	public String selectUserKindOut(String userKind,
			HttpServletResponse response) {
		String info = "";
		Object[][] object = null;
		RmiQuery query = null;
		String inpString = "select UCNO,UCNAME from T_USERCLASS";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				for (int i = 0; i < object.length; i++) {
					// The match is on the display name in column 1, not on the UCNO key.
					if (!object[i][1].toString().equals(userKind)) {
						info = info + "<option value='" + object[i][0] + "'>"
								+ object[i][1] + "</option>";
					} else {
						info = info + "";
					}
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
	 * Chooses the option source by ucNo: "3" uses the T_OPERATIONCLASS rows, "2" the rows of
	 * listProcess(), "1" the strings from listProcess(1), and any other value yields an empty
	 * string. The table query runs first in every case, so its failure redirects even when its
	 * rows go unused.
	 */
	public String selectResourceKindOut(String ucNo, String reName,
			HttpServletResponse response) {
		String info = "";
		Object[][] object = null;
		RmiQuery query = null;
		String inpString = "select RESENNAME,RESCHNAME from T_OPERATIONCLASS";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		PDSProcessExteriorAccess proc = new PDSProcessExteriorAccess();
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (ucNo.equals("3")) {
					for (int i = 0; i < object.length; i++) {
						if (!object[i][1].toString().equals(reName)) {
							info = info + "<option value='" + object[i][0]
									+ "'>" + object[i][1] + "</option>";
						} else {
							info = info + "";
						}
					}
				} else if (ucNo.equals("2")) {
					try {
						Object[][] procRe = proc.listProcess();
						for (int i = 0; i < procRe.length; i++) {
							// Process rows use column 0 as both option value and label, and reName
							// is matched against it.
							if (!procRe[i][0].toString().equals(reName)) {
								info = info + "<option value='"
										+ procRe[i][0] + "'>"
										+ procRe[i][0] + "</option>";
							} else {
								info = info + "";
							}
						}
					} catch (PDSException e) {
						String errormsg = e.getMessage();
						// An IOException from this redirect is not caught here and falls to the
						// outer catch, which redirects again.
						response.sendRedirect("error.jsp?error=" + errormsg);
					}
				} else if (ucNo.equals("1")) {
					try {
						// Elements of the Enumeration are cast to String; a non-String element
						// throws ClassCastException, which the outer catch handles.
						Enumeration procRe = proc.listProcess(1);
						while (procRe.hasMoreElements()) {
							String procReElement = (String) procRe
									.nextElement();
							if (!procReElement.equals(reName)) {
								info = info + "<option value='" + procReElement
										+ "'>" + procReElement + "</option>";
							} else {
								info = info + "";
							}
						}
					} catch (PDSException e) {
						String errormsg = e.getMessage();
						response.sendRedirect("error.jsp?error=" + errormsg);
					}
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
	 * For ucNo "3" emits a header cell and a fixed label with a hidden q2 field set to all,
	 * leaving the queried rows unused; otherwise emits a header cell and a q2 select of that
	 * class's operations, skipping the one whose OPCHNAME equals opName. Both headers and the
	 * label come from I18NTools keyed by this package name.
	 */
	public String selectUserOperationOut(String ucNo, String opName,
			HttpServletResponse response) {
		String info = "";
		Object[][] object = null;
		RmiQuery query = null;
		String inpString = "select OPENNAME,OPCHNAME from T_PROCESSOPERTYPE where UCNO="
				+ Integer.parseInt(ucNo) + "";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (ucNo.equals("3")) {
					info = info
							+ "<th width='30%' align='right'><b>"
							+ I18NTools.getString(
									"com.garridex.calnero.monitor.securitymanage",
									"I18N.54")
							+ "</b></th>";
					info = info + "<td width='74%'>";
					info = info
							+ I18NTools
									.getString(
											"com.garridex.calnero.monitor.securitymanage",
											"I18N.17")
							+ "<input type='hidden' name='q2' value='all'>";
				} else {
					info = info
							+ "<th width='30%' align='right'><b>"
							+ I18NTools.getString(
									"com.garridex.calnero.monitor.securitymanage",
									"I18N.55")
							+ "</b></th>";
					info = info + "<td width='74%'>";
					info = info + "<select size='1' name='q2'>";
					for (int i = 0; i < object.length; i++) {
						if (!object[i][1].toString().equals(opName)) {
							info = info + "<option value='" + object[i][0]
									+ "'>" + object[i][1] + "</option>";
						} else {
							info = info + "";
						}
					}
					info = info + "</select>";
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
	 * Returns UNAME of the first row for the given USERID, or an empty string after a failed
	 * query.
	 */
	public String uNameOut(String userId, HttpServletResponse response) {
		String info = "";
		Object[][] object = null;
		RmiQuery query = null;
		String inpString = "select UNAME from T_USERTABLE where USERID="
				+ Integer.parseInt(userId) + "";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();

			if (flag) {

				object = query.getValue();
				info = info + object[0][0].toString();
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
	 * Returns UCNAME of the first row for the given UCNO, or an empty string after a failed query;
	 * parseInt outside the try throws to the caller on a non-numeric ucNo.
	 */
	public String userKindOut(String ucNo, HttpServletResponse response) {
		String info = "";
		Object[][] object = null;
		RmiQuery query = null;
		String inpString = "select UCNAME from T_USERCLASS where UCNO="
				+ Integer.parseInt(ucNo) + "";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();

			if (flag) {

				object = query.getValue();
				info = info + object[0][0].toString();
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
	 * xq must hold at least five entries: xq[1] and xq[4] are compared and xq[2] is the RESENNAME
	 * looked up. info[0] receives a preselected option and info[1] its label; after a failed query
	 * both elements stay null.
	 */
	public String[] resourceKindOut(String[] xq, HttpServletResponse response) {
		String[] info = new String[2];
		Object[][] object = null;
		RmiQuery query = null;
		// quotes in the value are doubled so it stays inside the SQL literal
		String inpString = "select RESCHNAME from T_OPERATIONCLASS where RESENNAME='"
				+ String.valueOf(xq[2]).replace("'", "''") + "'";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				// Example: xq[1]=xq[4]="3" with xq[2]="run" gives an option valued run and
				// labelled with its RESCHNAME; equal values of "2" show run itself as text and
				// label; unequal values give two empty strings.
				if (xq[1].equals(xq[4]) && xq[1].equals("3")) {
					info[0] = "<option selected value='"
							+ StringTools.escapeHtml(xq[2]) + "'>" + object[0][0]
							+ "</option>";
					info[1] = object[0][0].toString();
				} else if (xq[1].equals(xq[4]) && !xq[1].equals("3")) {
					info[0] = "<option selected>" + StringTools.escapeHtml(xq[2]) + "</option>";
					info[1] = xq[2];
				} else {
					info[0] = "";
					info[1] = "";
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
	 * Looks up xq[3] as an OPENNAME and builds the selected option only when xq[1] equals xq[4]
	 * and is not "3", labelled with OPCHNAME; every other case gives two empty strings, and a
	 * failed query leaves both null.
	 */
	public String[] userOperationOut(String[] xq, HttpServletResponse response) {
		String[] info = new String[2];
		Object[][] object = null;
		RmiQuery query = null;
		// quotes in the value are doubled so it stays inside the SQL literal
		String inpString = "select OPCHNAME from T_PROCESSOPERTYPE where OPENNAME='"
				+ String.valueOf(xq[3]).replace("'", "''") + "'";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (xq[1].equals(xq[4]) && !xq[1].equals("3")) {
					info[0] = "<option selected value='"
							+ StringTools.escapeHtml(xq[3]) + "'>" + object[0][0]
							+ "</option>";
					info[1] = object[0][0].toString();
				} else {
					info[0] = "";
					info[1] = "";
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
	 * Returns the same option list as the non-"3" branch of selectUserOperationOut without the
	 * header cell and opening select tag, ending in </select>; for ucNo "3" it returns an empty
	 * string.
	 */
	public String updateSelectUserOperationOut(String ucNo, String opName,
			HttpServletResponse response) {
		String info = "";
		Object[][] object = null;
		RmiQuery query = null;
		String inpString = "select OPENNAME,OPCHNAME from T_PROCESSOPERTYPE where UCNO="
				+ Integer.parseInt(ucNo) + "";
		ReadConfigInfo pFile = new ReadConfigInfo();
		RmiConnection conn = new RmiConnection(pFile.readRmiConn(response));
		try {
			query = new RmiQuery(conn, inpString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (ucNo.equals("3")) {
				} else {
					for (int i = 0; i < object.length; i++) {
						if (!object[i][1].toString().equals(opName)) {
							info = info + "<option value='" + object[i][0]
									+ "'>" + object[i][1] + "</option>";
						} else {
							info = info + "";
						}
					}
					info = info + "</select>";
				}
			} else if (!flag) {
				String errormsg = query.getErrormsg();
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
}
