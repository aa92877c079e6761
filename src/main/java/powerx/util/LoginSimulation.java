package powerx.util;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.WorkFlowServer;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.PDSString;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.HashMap;

import powerx.basic.PowerConfig;

/**
 * This class simulates the login to the syncroflow server.
 */
public class LoginSimulation {
	
    /**
     * Credentials used both for the servlet login and for the Globals settings.
     */
    private static String userName = "system";
    private static String password = "<password>";
	
	// deploy flow server
	private static String serverAddress = PowerConfig.getInstance().get(
			"Server").split(":")[0];
	/**
	 * Server is expected as host:port; the RMI URLs keep the port, while serverAddress and host
	 * drop it.
	 */
	private static String dbRmiConnection = "rmi://"
			+ PowerConfig.getInstance().get("Server") + "/rmi";
	private static String pdRmiConnection = "rmi://"
			+ PowerConfig.getInstance().get("Server") + "/pdserverrmi";
	private static int webport = 8080;
	private static int resport = 8021;
	private static String distributeFlag = "1";

	private static String host = PowerConfig.getInstance().get("Server")
			.split(":")[0];

	/**
	 * Entry point for the login simulation.<br>
	 * 
	 * Logs in with the configured username and password
	 * combination and then sets up the flow server.
	 */
	public static boolean loginSimulation() {

		boolean result = false;
		// setFlowServer runs only after a successful login, so Globals is not configured on
		// failure.
		if (logon()) {
			// set flow server
			setFlowServer();
			result = true;
			System.out
					.println("[LoginSimulation]: loginSimulation successfully!");

		} else {
			System.err.println("[LoginSimulation]: loginSimulation failure!");
		}

		return result;
	}

	/**
	 * This method uses {@link ServletConnection} to login to the CalneRo
	 * server.
	 * 
	 * @return boolean True if successfully logged in, false if otherwise
	 */
	private static boolean logon() {

		ServletConnection conn = null;
		String errorMsg = "";
		HashMap hm = new HashMap();
		hm.put("COMMAND", "LOGIN");
		hm.put("userName", userName);
		hm.put("password", password);

		Globals.setUsername(userName);
		Globals.setPassword(password);
		try {
			// Must be set before the ServletConnection is created.
			Configeration.setRmiPDServer(pdRmiConnection);
			conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();

			PDSReturnObject aObj = (PDSReturnObject) conn.getHttpResponse()
					.getTheObject();

			// On success the returned object is taken to be a PDSString holding the user id; on
			// failure it is cast to PDSErrorMessage, and any other type throws ClassCastException,
			// which the catch below turns into the localized error.
			if (aObj.isSuccess())
				Globals.setUserId(((PDSString) aObj).getString());
			else {
				errorMsg = ((PDSErrorMessage) aObj).getErrorMessage();
				System.err.println("[Logon-ERROR]: " + errorMsg);
				return false;
			}

		} catch (Exception ex) {
			// Every exception, including casts and network errors, reports the same localized
			// message.
			errorMsg = I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.195");
			System.err.println("[Logon-ERROR]: " + errorMsg);
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Once logged in. Initialize the static flow server parameters of
	 * {@link Globals}
	 */
	private static void setFlowServer() {

		WorkFlowServer flowServer = new WorkFlowServer(serverAddress, webport,
				resport, dbRmiConnection, pdRmiConnection, distributeFlag);

		String rmiConnStr = flowServer.getDBRmiConnection();
		int resportNum = flowServer.getResPort();
		Globals.setResPort(resportNum);
		Globals.setHost(flowServer.getServerAddress());
		Globals.setRmiConnection(new RmiConnection(rmiConnStr));
		Globals.setUsername(userName);
		Globals.setPassword(password);
		// Overrides the host set from flowServer just above with the host part of the config
		// value, so the last call decides.
		Globals.setHost(host);
	}

}
