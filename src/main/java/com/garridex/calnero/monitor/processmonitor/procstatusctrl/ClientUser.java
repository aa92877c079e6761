/*
 * Logs a user on to the monitor: the username and password set through the setters are checked by
 * IdentificationAuthentication, and when the answer is "YES" a Login entry is written through the
 * ProcessMonitor from the Monitor EnactmentAPI setting and the user's privileges are loaded and
 * converted to strings. The setters must be called before logOn, and getStrRight stays null until
 * a logOn that finds privileges.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.util.Calendar;

public class ClientUser{
	private String username;
	private String password;
	private Object[][] right;
	private String[][] strRight;

	/**
	 * 登录
	 * @return String
	 */
	public String logOn(){
		try {
            //密码验证
            IdentificationAuthentication iden = new
                    IdentificationAuthentication();
            // The authenticator's answer is returned unchanged; only "YES" leads to logging and
            // privilege loading, and a null answer throws at equals and ends as "error".
            String result = iden.authenticate(username, password);
            if (result.equals("YES")) {
	            new ReadServletConfig();
	            String enactmentAPI = new ReadServletConfig().getProperty("Monitor", "EnactmentAPI");
	            ProcessMonitor newInsObject = MonitorConnection.
	                    getProcessMonitor(enactmentAPI);
	            //写入登录日志
	            newInsObject.writeLog("Login",this.username,
	                                  this.getSysDateFormatString(), "Monitor");
	            //获取权限
            	right = iden.getPrevilege(username,"3");
	            // When no privileges come back, strRight keeps whatever value it had before.
	            if (right != null)
	                strRight = transformRight();

            }
            return result;

           }
           catch (Exception ex) {
               // Any failure after a "YES", in logging or in privilege loading, also returns
               // "error" even though authentication succeeded.
               ex.printStackTrace();
               return "error";
           }



	}

	/**
	 * Builds a log timestamp without zero-padding, so 9:07:03 on day 5 of month 3 yields "Y-3-5
	 * 9:7:3".
	 */
	public String getSysDateFormatString() {
		String dateStr = "";
		Calendar rightNow = Calendar.getInstance();
		String nowY = Integer.toString(rightNow.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added.
		String nowM = Integer.toString(rightNow.get(Calendar.MONTH) +
		                               1);
		String nowD = Integer.toString(rightNow.get(Calendar.DATE));
		String nowH = Integer.toString(rightNow.get(Calendar.HOUR_OF_DAY));
		String nowMi = Integer.toString(rightNow.get(Calendar.MINUTE));
		String nowS = Integer.toString(rightNow.get(Calendar.SECOND));
		dateStr = nowY + "-" + nowM + "-" + nowD + " " + nowH + ":" + nowMi + ":" +
		          nowS;

		return dateStr;
	}
	/**
	 *获得用户名
	 * @return String
	 */
	public String getUsername() {
		return this.username;
	}

	public String getPassward() {
		return this.password;
	}

	public String[][] getStrRight() {
		return this.strRight;
	}

	public void setUsername(String username) {
		// A null argument is ignored, keeping the previous value.
		if (username != null)
			this.username = username;
	}

	public void setPassword(String password) {
		if (password != null)
			this.password = password;
	}

	/**
	 * Drops row 0 of the privilege table and casts each remaining cell to String, so 4 rows give
	 * 3; a cell that is not a String, or an empty table, throws and logOn returns "error".
	 */
	private String[][] transformRight() {
		String[][] str = new String[this.right.length - 1][];
		for (int i = 1; i < this.right.length; i++) {
			str[i - 1] = new String[this.right[i].length];
			for (int j = 0; j < this.right[i].length; j++) {
				str[i - 1][j] = (String) this.right[i][j];
			}
		}
		return str;
	}

	public static void main(String[] args)
    {

        ClientUser theClientUser=new ClientUser();
        theClientUser.setUsername("demo_user");
        theClientUser.setPassword("<PASSWORD>");
        String log=theClientUser.logOn();
        System.out.print(log);

    }

}
