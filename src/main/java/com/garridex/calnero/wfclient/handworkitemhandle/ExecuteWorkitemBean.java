/*
 * Backs a page that opens a hand-processed work item. execute() reads any temporarily saved
 * arguments, the form URL and the stored form arguments through ConnectDB, and builds a form URL
 * that getFormPath() then returns. executeApp() looks up an application's path and type and runs
 * every application whose type is not html through AppFactory. startWorkitem() and back() send the
 * work item to the enactment service through ProcessMonitor, and isBack() reads a value from the
 * activity definition. The setters must run before these calls, because each one reads workitemID,
 * formID, appID or username from the fields.
 */
package com.garridex.calnero.wfclient.handworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.wfclient.autoworkitemhandle.AppFactory;
import com.garridex.calnero.wfclient.autoworkitemhandle.AppHandle;
import com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.rmi.RemoteException;

public class ExecuteWorkitemBean {
	public ExecuteWorkitemBean() {
	}

	// WorkItem ID
	private String workitemID;

	// special ID for each unique form
	private String formID;

	// Process Model ID
	private String modelID;

	// special ID of each process
	private String processDefID;

	// Application ID
	private String appID;

	public boolean isCompetitive;

	// Form Path
	private String formPath;

	// Application Path
	private String appPath;

	// Application Type
	private String appType;

	// Temporarily saved form parameters
	private String argStr = "";

	// Form parametes
	private String formArgStr = "";

	// Application parameters
	private String appArgStr = "";

	// weather the form has been tempory saved
	private boolean isTemSaved;

	/**
	 * Defaults to the empty string, so startWorkitem sends "" as the user when setUsername was
	 * never called or was given null.
	 */
	private String username = "";

	private String workitemName;

	/**
	 * A null argument is ignored and the earlier value is kept; the same rule holds for
	 * setUsername, setWorkitemName and setWorkitemID.
	 */
	public void setFormID(String formID) {
		if (formID != null) {
			this.formID = formID;
		}
	}

	/**
	 * A null formID is replaced by "0" and that value is stored, so later calls return "0" as
	 * well.
	 */
	public String getFormID() {
		if (formID == null) {
			formID = "0";
		}
		return formID;
	}

	/**
	 * Unlike the other setters this accepts null, and getAppID then turns it into "0". executeApp
	 * reads the field directly, so a null appID becomes SQL NULL there.
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppID() {
		if (appID == null) {
			appID = "0";
		}
		return appID;
	}

	public void setUsername(String username) {
		if (username != null) {
			this.username = username;

		}
	}

	/**
	 * get the name of the user.
	 * @return the name of the user.
	 */
	public String getUsername() {
		return username;
	}



	/**
	 * set the name of the work item.
	 * @param workitemName	name of the work item.
	 */
	public void setWorkitemName(String workitemName){
		if(workitemName != null){
			this.workitemName = workitemName;
		}
	}

	/**
	 * get the name of the work item.
	 * @return	return the name of the workitem.
	 */
	public String getWorkitemName(){
		return workitemName;
	}

	public void setWorkitemID(String workitemID) {
		if (workitemID != null) {
			this.workitemID = workitemID;
		}
	}

	public String getWorkitemID() {
		return workitemID;
	}

	/**
	 * Render an ID as an SQL integer literal; a missing or non-integer ID
	 * becomes NULL and so matches no row.
	 */
	private static String sqlInteger(String value) {
		if (value != null) {
			try {
				// The value is parsed after trimming, so the result holds only an optional minus
				// sign and digits. For example, " 007 " becomes "7", "+5" becomes "5", and "7a"
				// fails the parse and falls through to NULL.
				return new BigInteger(value.trim()).toString();
			} catch (NumberFormatException e) {
				// not an integer ID
			}
		}
		return "NULL";
	}

	/**
	 * Rebuilds argStr from the rows of t_workitem_temporary for this work item and records in
	 * isTemSaved whether any were found.
	 */
	private void loadTemporarySave(String workitemID) {
		String[] table1 = { "t_workitem_temporary" };
		String sql = "select * from t_workitem_temporary where workitemid="
				+ sqlInteger(workitemID);
		ConnectDB con = new ConnectDB(sql, table1);
		// Column positions come from this fixed list and not from the result set. The loop below
		// therefore gives argNameCol=1 and argValueCol=2, which assumes that select * returns
		// workitemid, argname and argvalue in that order.
		String[] tempTableHead = new String[] { "workitemid", "argname",
				"argvalue" };
		// When the query reports failure, isTemSaved and argStr keep whatever values they already
		// had.
		boolean flag = con.query();
		if (flag) {
			int argNameCol = -1;
			int argValueCol = -1;
			Object[][] data = con.getObject();
			// A null result clears the flag. An empty result (length 0) leaves isTemSaved and
			// argStr unchanged.
			if (data == null) {
				isTemSaved = false;
			} else if (data.length > 0) {
				for (int i = 0; i < tempTableHead.length; i++) {
					if (tempTableHead[i].equalsIgnoreCase("argname")) {
						argNameCol = i;
						continue;
					}
					if (tempTableHead[i].equalsIgnoreCase("argvalue")) {
						argValueCol = i;
						continue;
					}
				}
				System.out.println("namecol=" + argNameCol + " value="
						+ argValueCol);
				// The width of every row is taken from the first row.
				String[][] dataStr = new String[data.length][data[0].length];
				for (int i = 0; i < data.length; i++) {
					for (int j = 0; j < data[0].length; j++) {
						if (data[i][j] != null) {
							dataStr[i][j] = data[i][j].toString();
							System.out.println(dataStr[i][j]);
						} else {
							dataStr[i][j] = "";
						}
					}
				}
				// Clearing the string first stops a second call from appending to the pairs of the
				// first.
				argStr = "";
				for (int i = 0; i < dataStr.length; i++) {
					// Rows whose name is empty are skipped, and values go in as stored, without
					// URL encoding. For example, rows (7,"a","1") and (7,"b","2") give "&a=1&b=2".
					if (!dataStr[i][argNameCol].isEmpty()) {
						argStr += "&" + dataStr[i][argNameCol].trim() + "="
								+ dataStr[i][argValueCol].trim();
					}
				}
				isTemSaved = true;

			}
		}

	}

	/**
	 * Runs the three loads in this order so that isTemSaved, argStr, formPath and formArgStr are
	 * all set before the URL is built.
	 */
	public boolean execute() {
		try {
			loadTemporarySave(workitemID);
			loadForm(formID);
			loadFormParameter(formID, workitemID);

			// The "noform" marker is replaced by a localized message followed by "!", so in that
			// case getFormPath returns text rather than a URL.
			if (formPath.equals("noform")) {
				formPath = I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.18")+"!";
			} else {
				// When a temporary save exists, only its arguments are appended and the arguments
				// from T_FORM_APP_ARGS are left out.
				if (isTemSaved && !formPath.equals("noform")) {
					formPath = formPath.trim() + "?type=workitem&id="
							+ workitemID;
					if (argStr != null) {
						formPath += argStr.trim();
					}
				} else {
					// For example, with formPath "form/a.jsp", work item 7, process instance 3 and
					// formArgStr "  x=1", the result is
					// "form/a.jsp?type=workitem&id=7&workItemId=7&processInsId=3&x=1".
					formPath = formPath.trim() + "?type=workitem&id="
							+ workitemID + "&workItemId=" + workitemID
							+ "&processInsId=" + this.getProcessInsID(workitemID);

					if (formArgStr != null) {
						// trim removes the two leading spaces that loadFormParameter puts in
						// front. When no parameters were loaded, formArgStr is still "", so only
						// "&" is added.
						formPath += "&" + formArgStr.trim();
						System.out.println("formpath=" + formPath);
					}

				}
			}

			return true;
		} catch (Exception e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+":" + e.getMessage());
			return false;
		}
	}

	/**
	 * Start the work item.
	 *
	 */
	public void startWorkitem() {
		// Reads the EnactmentAPI entry of the Wfclient configuration to reach the process monitor,
		// then starts the work item for username. Errors are only printed, so a caller cannot tell
		// success from failure.
		try {
			ReadServletConfig serConf = new ReadServletConfig();
			String enactmentAPI = serConf.getProperty("Wfclient",
					"EnactmentAPI");
			ProcessMonitor p = MonitorConnection
					.getProcessMonitor(enactmentAPI);
			// A null or non-numeric workitemID makes parseInt throw NumberFormatException, which
			// ends in the last catch.
			p.startWorkItem(Integer.parseInt(workitemID), username);

		} catch (RemoteException e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.11")+ ": "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.19")+"RMI"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.4"));
			System.out.println("ERROR--  " + e.getMessage()
					+ "  at com.synchfobit.calnero."
					+ "wfclient.handworkitemhandle.ExecuteWorkitem.execute()");
		} catch (OperateException e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+"jp2 : "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.20"));
			System.out.println("ERROR--  " + e.getMessage()
					+ "  at com.synchfobit.calnero."
					+ "wfclient.handworkitemhandle.ExecuteWorkitem.execute()");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.11")+ ":" + e);
		}

	}

	/**
	 * Create an application handler for the given application path and type
	 * and run the application.
	 */
	public void startAppFactory(String workitemID, String appPath,
			String appType, String appID) {
		AppFactory appFac;

		try {
			appFac = new AppFactory(workitemID, appPath, appType, appID);
			if (appFac != null) {
				// The factory is built from the ID, path, type and application ID, supplies a
				// handler, and doApp runs it. Any exception, including one from the constructor,
				// is printed together with appPath.
				AppHandle appDo = appFac.handleAutoWorkItem();
				appDo.doApp();
			} else {
				System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.21")+
						"API"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.22"));
			}

		} catch (Exception e) {
			e.getMessage();
			System.out
					.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.23")+appPath
							+ I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.22"));
			e.printStackTrace();
		}
	}

	/**
	 * Sets appPath and appType from the database, so getAppPath() gives a usable value only after
	 * this call. The method returns true whether or not an application was started.
	 */
	public boolean executeApp() {
		System.out.println("appID=" + appID);
		appPath = getAppPath(appID);
		appType = getAppType(appID);
		// html applications are not started here
		if (!appType.equalsIgnoreCase("html")) {
			startAppFactory(workitemID, appPath.trim(), appType.trim(), appID
					.trim());
		}
		return true;
	}

	/**
	 * Load the path of the correspond form according to the form ID that the
	 * user chosed.
	 */
	private void loadForm(String formID) {
		// A non-integer formID becomes SQL NULL and matches no row, which leads to "noform".
		String sql = "select formurl from T_FORM_INS where form_id=" + sqlInteger(formID);
		String[] table1 = { "T_FORM_INS" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			// When the query reports failure, formPath is left as it was.
			if (flag1) {
				Object[][] object = db.getObject();
				if (object == null || object.length == 0) {
					formPath = "noform";
				} else {
					// Only the first column of the first row is used, and it is placed under the
					// "form/" prefix.
					formPath = "form/" + object[0][0].toString();
				}
			}
		} catch (Exception e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+"loadForm=" + e
					.getMessage());
		}
	}

	/**
	 * Load the type of the correspond application according to the application
	 * ID that the user chosed.
	 */
	public String getAppType(String applicationId) {
		// Returns "noapp" when no row matches, and "" when the query reports failure or throws.
		String appType = "";
		String sql = "select app_type from t_application_ins where app_id="
				+ sqlInteger(applicationId);
		String[] table1 = { "t_application_ins" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			if (flag1) {
				Object[][] object = db.getObject();
				if (object == null || object.length == 0) {
					appType = "noapp";
				} else {
					appType = object[0][0].toString();
					System.out.println("appPath=" + appType);
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return appType;
	}

	/**
	 * Load the path of the correspond application according to the application
	 * ID that the user chosed.
	 */
	public String getAppPath(String applicationId) {
		// Uses the same lookup and return values as getAppType, but reads the app_url column.
		String appPath = "";
		String sql = "select app_url from t_application_ins where app_id="
				+ sqlInteger(applicationId);
		System.out.println("sql=" + sql);
		String[] table1 = { "t_application_ins" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			if (flag1) {
				Object[][] object = db.getObject();
				if (object == null || object.length == 0) {
					appPath = "noapp";
				} else {
					appPath = object[0][0].toString();
					System.out.println("appPath=" + appPath);
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return appPath;
	}

	/**
	 * According to the form ID that the user chosed,load the parameter of the
	 * correspond form from the database and throw the parameter to the form.
	 */
	private void loadFormParameter(String formID, String workItemID) {
		// A row must match both the form and the work item. A non-integer value for either ID
		// becomes NULL, and no row is loaded.
		String sql = "select ARG_NAME,ARG_VALUE from T_FORM_APP_ARGS where FORM_ID="
				+ sqlInteger(formID) + " and workitem_id=" + sqlInteger(workItemID);
		String[] table1 = { "T_FORM_APP_ARGS" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			if (flag1) {
				Object[][] object = db.getObject();
				if (object != null && object.length != 0) {
					String[][] formArg = new String[object.length][object[0].length];
					for (int i = 0; i < object.length; i++) {
						for (int j = 0; j < object[i].length; j++) {
							if (object[i][j] != null) {
								formArg[i][j] = object[i][j].toString();
							} else {
								formArg[i][j] = "";
							}
						}
					}
					// The two leading spaces are later removed by execute's trim. If nothing is
					// loaded, formArgStr keeps its earlier value, which starts as "".
					formArgStr = "  ";
					for (int i = 0; i < formArg.length; i++) {
						// Rows with an empty value are skipped, and values are URL-encoded with
						// the platform default charset. Only the last row omits the trailing "&".
						// So rows (x,"a b") and (y,"") give "  x=a+b&", which still ends with "&".
						if (!formArg[i][1].isEmpty()
								&& i == (formArg.length - 1)) {
							formArgStr += formArg[i][0].trim()
									+ "="
									+ URLEncoder.encode(formArg[i][1]
											.trim());

						} else if (!formArg[i][1].isEmpty()) {
							formArgStr += formArg[i][0].trim()
									+ "="
									+ URLEncoder
											.encode(formArg[i][1].trim())
									+ "&";

						}
					}
					System.out.println("formArgStr=" + formArgStr);
				}
			}
		} catch (Exception e) {
			System.out.println("-----------------------");
			System.out.println(e.getMessage());
		}
	}

	/**
	 * According to the application ID that the user chosed,load the parameter
	 * of the correspond application from the database and throw the parameter
	 * to the application.
	 */
	private void loadAppParameter(String applicationID) {
		String sql = "select ARG_NAME,ARG_VALUE from T_FORM_APP_ARGS  where APP_ID="
				+ sqlInteger(applicationID) + " order by ARG_ID";
		String[] table1 = { "T_FORM_APP_ARGS" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			if (flag1) {
				Object[][] object = db.getObject();
				if (object != null && object.length != 0) {
					String[][] appArg = new String[object.length][object[0].length];
					for (int i = 0; i < object.length; i++) {
						for (int j = 0; j < object[i].length; j++) {
							if (object[i][j] != null) {
								appArg[i][j] = object[i][j].toString();
							} else {
								appArg[i][j] = "";
							}
						}
					}
					for (int i = 0; i < appArg.length; i++) {
						if (i == (appArg.length - 1)) {
							appArgStr += appArg[i][0].trim()
									+ "="
									+ URLEncoder.encode(appArg[i][1]
											.trim());
						} else {
							appArgStr += appArg[i][0].trim()
									+ "="
									+ URLEncoder.encode(appArg[i][1]
											.trim())
									+ "&";
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	private void getAppType() {
		appType = getAppType(appID);
	}

	public String getFormPath() {
		return formPath;
	}

	/**
	 * Turns the "noapp" marker into a localized message. appPath is null until executeApp runs, so
	 * this must be called after it.
	 */
	public String getAppPath() {
		if (appPath.equals("noapp")) {
			return I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.24");
		}
		return appPath;
	}

	/**
	 * Returns "noProcessInsID" when no row matches, and "" when the query reports failure or
	 * throws.
	 */
	public String getProcessInsID(String workitemID) {
		String processInsID = "";
		String sql = "select process_ins_id from t_workitem where workitem_id="
				+ sqlInteger(workitemID);
		String[] table1 = { "t_workitem" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			if (flag1) {
				Object[][] object = db.getObject();
				if (object == null || object.length == 0) {
					processInsID = "noProcessInsID";
				} else {
					processInsID = object[0][0].toString();
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return processInsID;

	}

	/**
	 * Reads activity_ins_id in the same way, and when no row matches it returns the same
	 * "noProcessInsID" marker.
	 */
	public String getActivityInsID(String workitemID) {
		String activityInsID = "";
		String sql = "select activity_ins_id from t_workitem where workitem_id="
				+ sqlInteger(workitemID);
		String[] table1 = { "t_workitem" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			if (flag1) {
				Object[][] object = db.getObject();
				if (object == null || object.length == 0) {
					activityInsID = "noProcessInsID";
				} else {
					activityInsID = object[0][0].toString();
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return activityInsID;

	}

	/**
	 * 回退工作项
	 * 
	 * @return boolean 成功为true,否则为false
	 */
	public boolean back() {
		// Asks the process monitor to return the work item's process instance to its previous
		// activity. It returns true only when that call completes without an exception.
		boolean flag = false;
		try {
			ReadServletConfig serConf = new ReadServletConfig();
			String enactmentAPI = serConf.getProperty("Wfclient",
					"EnactmentAPI");
			ProcessMonitor p = MonitorConnection
					.getProcessMonitor(enactmentAPI);
			// Both IDs are parsed as int. The marker strings "" and "noProcessInsID" make parseInt
			// throw, and the last catch then returns false.
			int prossInsId = Integer.parseInt(getProcessInsID(workitemID));
			int activityInsId = Integer.parseInt(getActivityInsID(workitemID));
			p.previousActivity(activityInsId, prossInsId);
			flag = true;
		} catch (RemoteException e) {
			flag = false;
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.11")+ ": "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.19")+"RMI"+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.4"));
			System.out.println("ERROR--  " + e.getMessage()
					+ "  at com.synchfobit.calnero."
					+ "wfclient.handworkitemhandle.ExecuteWorkitem.execute()");
		} catch (OperateException e) {
			flag = false;
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.2")+"jp2 : "+I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.20"));
			System.out.println("ERROR--  " + e.getMessage()
					+ "  at com.synchfobit.calnero."
					+ "wfclient.handworkitemhandle.ExecuteWorkitem.execute()");
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.handworkitemhandle","I18N.11")+ ":" + e);
		}
		return flag;
	}

	/**
	 * 是否能够回退
	 */
	public int isBack() {
		// Joins the work item to its activity instance and activity definition in the same model,
		// and returns the definition's previous column as an int. It returns 0 when no row
		// matches, when the query reports failure, or when the value cannot be parsed.
		int back = 0;
		String sql = "select t_activity_def.previous from t_activity_def,t_workitem,t_activity_ins where t_workitem.workitem_id="
				+ sqlInteger(workitemID)
				+ " and t_activity_ins.activity_ins_id=t_workitem.activity_ins_id and t_activity_def.activity_def_id=t_activity_ins.activity_def_id and t_activity_def.m_id=t_workitem.m_id";
		String[] table1 = { "t_workitem", "t_activity_def", "t_activity_ins" };
		ConnectDB db = new ConnectDB(sql, table1);
		try {
			boolean flag1 = db.query();
			if (flag1) {
				Object[][] object = db.getObject();
				if (object == null || object.length == 0) {
					back = 0;
				} else {
					back = Integer.parseInt(object[0][0].toString());
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return back;

	}
}
