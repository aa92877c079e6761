/*
 * Holds the settings for a client run as strings: host, web, resource and DB RMI ports, login
 * name, password and main menu controller class name. The setters for the three ports, the user
 * name and the password reject null with RunnerOptionException, while host and menuCtrlClass
 * accept null. getDbrmiConnection and getPropertys build their output from the stored fields.
 */
package com.garridex.calnero.process;

public class RunnerOption {
	String host = null;// FTP,RMIhost
	String webPort = null;// WebPort
	String resPort = null;
	String dbrmiPort = null;// DBRMI远程端口
	String username = null;
	String password = null;
	String menuCtrlClass = null;// 主菜单控制的类名
	//构造函数
	public RunnerOption(String host, String webport, String resport,String dbrmiport,
			String username, String password,String menuCtrlClass) {
		// Each value goes through its setter so the null checks apply; the first null among the
		// checked values throws, and no object is returned.
		this.setHost(host);
		this.setWebPort(webport);
		this.setResPort(resport);
		this.setDbrmiPort(dbrmiport);
		this.setUsername(username);
		this.setPassword(password);
		this.setMenuCtrlClass(menuCtrlClass);
	}
	//主机ip地址
	public String getHost() {
		return host;
	}
	//设置主机ip地址
	public void setHost(String host) {
		this.host = host;
	}
	public String getMenuCtrlClass() {
		return menuCtrlClass;
	}
	public void setMenuCtrlClass(String menuCtrlClass) {
		this.menuCtrlClass = menuCtrlClass;
	}
	//设置密码
	public void setPassword(String password) {
		if (password == null)
			throw new RunnerOptionException("RunnerOption's property [password] cannot be null");
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	//端口
	public String getWebPort() {
		return webPort;
	}
	public void setWebPort(String port) {
		if (port == null)
			throw new RunnerOptionException("RunnerOption's property [webport] cannot be null");
		this.webPort = port;
	}
	//用户名
	public String getUsername() {
		return username;		
	}
	public void setUsername(String username) {
		if (username == null)
			throw new RunnerOptionException("RunnerOption's property [username] cannot be null");
		this.username = username;
	}
	//返回rmi端口
	public String getDbrmiPort() {
		return dbrmiPort;
	}
	//返回rmi连接地址
	public String getDbrmiConnection() {
		return "rmi://"+this.host + ":" + this.dbrmiPort + "/rmi";
	}
	public void setDbrmiPort(String dbrmiPort) {
		if (dbrmiPort == null)
			throw new RunnerOptionException("RunnerOption's property [dbrmiPort] cannot be null");
		this.dbrmiPort = dbrmiPort;
	}
	//端口
	public String getResPort() {
		return resPort;
	}
	public void setResPort(String resPort) {
		if (resPort == null)
			throw new RunnerOptionException("RunnerOption's property [resPort] cannot be null");
		this.resPort = resPort;
	}
	//返回启动参数数组
	public String[] getPropertys() {
		// Fourteen slots hold seven flag and value pairs, with each value at the odd index right
		// after its flag.
		String[] ret = new String[14];
		ret[0] = "-host";
		ret[1] = host;
		ret[2] = "-webport";
		ret[3] = webPort;
		ret[4] = "-resport";
		ret[5] = resPort;
		ret[6] = "-dbrmiport";
		ret[7] = dbrmiPort;
		ret[8] = "-username";
		ret[9] = username;
		ret[10] = "-password";
		ret[11] = password;
		ret[12] = "-menuclass";
		ret[13] = menuCtrlClass;
		return ret;
	}
}
