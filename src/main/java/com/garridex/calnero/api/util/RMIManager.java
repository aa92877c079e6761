package com.garridex.calnero.api.util;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerInf;
import com.garridex.calnero.process.processdefinitionserver.RmiPDServerInf;
import com.garridex.calnero.util.dbrmi.QurInput;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.jms.QueueConnection;

/**
 * this class use for restart the connection of the RMI Connection which
 * invalided
 * 
 */
public class RMIManager {

	private String dbRmiUrl; // the RMI URL of databse

	private String moniTorUrl;// the RMI URL of ProcessMonitor

	private String orgMonitorUrl;// the RMI URL of OrgMonitor

	private String pdServerUrl;// the RMI URL of Process Manager

	public String getPdServerUrl() {
		return pdServerUrl;
	}

	public void setPdServerUrl(String pdServerUrl) {
		this.pdServerUrl = pdServerUrl;
	}

	public static RmiConnection rmiConnection = null;// the connection to the
	// database

	public static ProcessMonitor processMonitor = null;// the connection to
	// ProcessMonitor

	public static OrgRmiServerInf orgInterface = null;// the connection to Org

	public static RmiPDServerInf rmiPDServerInf = null;// the connection to the
	// process definition server

	public static QueueConnection rmConnection = null;// the QueueConnection

	public static RMIManager rmiManager = null;// the instance of RMIManager

	private ReadPropertyConfig readPropertyConfigInstance = ReadPropertyConfig
			.getInstance();
	/**
	 * Bounds both retry loops in each getter: up to ten lookups while the reference is null, then
	 * up to ten validate-and-reconnect passes. Every attempt sleeps SLEEP_TIME milliseconds first,
	 * so with a sleep time of 1000 a getter can block for about 20 seconds before it returns.
	 */
	final int LOOP_CONSTANT = 10;// The constant to listen the connection

	/**
	 * Parsed while the instance is constructed. A non-numeric sleep time throws
	 * NumberFormatException out of getInstance, because the constructor's catch blocks do not
	 * cover field initializers.
	 */
	final long SLEEP_TIME = Long.parseLong(readPropertyConfigInstance
			.getSleepTime());// The sleep time of checking the rmi connection

	/**
	 * The lookups run in order inside one try, so a failure leaves that reference and every later
	 * one null. Failures are only printed, and the getters fill null references on first use.
	 */
	private RMIManager() {
		try {
			dbRmiUrl = readPropertyConfigInstance.getDbrmi();
			moniTorUrl = readPropertyConfigInstance.getMonitorrimi();
			orgMonitorUrl = readPropertyConfigInstance.getOrgrmiurl();
			pdServerUrl = readPropertyConfigInstance.getPdServerUrl();
			processMonitor = (ProcessMonitor) Naming.lookup(moniTorUrl);
			orgInterface = (OrgRmiServerInf) Naming.lookup(orgMonitorUrl);
			rmiConnection = new RmiConnection(dbRmiUrl);
			rmiPDServerInf = (RmiPDServerInf) Naming.lookup(pdServerUrl);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NotBoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * get database RMI Connection
	 * 
	 * @return rmiConnection - The RMIConnection
	 */
	public RmiConnection getDbRmiConnection() throws DBException {
		// Retries read the URL through the static rmiManager, so the getters work only after
		// getInstance has created it. Even the first attempt waits SLEEP_TIME.
		if (rmiConnection == null) {
			int timerCountOne = 0;
			for (int i = 0; i < LOOP_CONSTANT; i++) {
				try {
					Thread.sleep(SLEEP_TIME);
					rmiConnection = new RmiConnection(rmiManager.getDbRmiUrl());
					break;
				} catch (Exception e) {
					timerCountOne++;
					if (timerCountOne == LOOP_CONSTANT) {
						e.printStackTrace();
					}
				}
			}
		}
		/* check the rmiConnection if valid. */
		int timerCountTwo = 0;
		// A connection created on the last pass is returned without being checked. When all passes
		// fail the old reference is returned, and callers get no exception from this loop.
		for (int i = 0; i < LOOP_CONSTANT; i++) {
			boolean valid;
			try {
				valid = isValidRmiConnection();
			} catch (DBException e) {
				valid = false;
			}
			if (!valid) {
				try {
					Thread.sleep(SLEEP_TIME);
					rmiConnection = new RmiConnection(rmiManager.getDbRmiUrl());
				} catch (Exception ex) {
					timerCountTwo++;
					if (timerCountTwo == LOOP_CONSTANT) {
						ex.printStackTrace();
					}
				}
			} else {
				break;
			}
		}
		return rmiConnection;
	}

	/**
	 * check rmi Connection If right ,return true and ,else throw an exception
	 * 
	 * @return true if the query succeeds
	 */
	public boolean isValidRmiConnection() throws DBException {

		String[] tableName = { "t_workitemnotif" };
		String sqlString = "select workitem_id from t_workitemnotif";
		QurInput qurinp = new QurInput(sqlString, tableName);
		boolean flag = true;
		try {
			// Any successful query counts as valid; its result is discarded.
			rmiConnection.getInterface().Query(qurinp);
		} catch (DBException ex) {
			flag = false;
			throw ex;
		} catch (RemoteException ex) {
			flag = false;
			// The RemoteException is recorded through ExceptionManagement and turned into
			// DBException_0004, so callers only handle DBException.
			DBException oe = new DBException();
			oe.setExceptionID("DBException_0004");
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw (oe);
		}
		return flag;
	}

	/**
	 * get ProcessMonitor RMI Connection
	 * 
	 * @return processMonitor - The RMIConnection
	 */
	public ProcessMonitor getPmRmiConnection() throws RemoteException,
			com.garridex.calnero.enactmentservice.exception.OperateException {
		if (processMonitor == null) {
			int timerCountOne = 0;
			for (int i = 0; i < LOOP_CONSTANT; i++) {
				try {
					Thread.sleep(SLEEP_TIME);
					processMonitor = (ProcessMonitor) Naming
							.lookup(rmiManager.getMoniTorUrl());
					break;
				} catch (Exception e) {
					timerCountOne++;
					if (timerCountOne == LOOP_CONSTANT) {
						e.printStackTrace();
					}
				}
			}
		}
		int timerCountTwo = 0;
		for (int i = 0; i < LOOP_CONSTANT; i++) {
			boolean valid;
			try {
				valid = isValidProcessMonitor();
			} catch (RemoteException e) {
				valid = false;
			}
			if (!valid) {
				try {
					Thread.sleep(SLEEP_TIME);
					processMonitor = (ProcessMonitor) Naming
							.lookup(rmiManager.getMoniTorUrl());
				} catch (Exception ex) {
					timerCountTwo++;
					if (timerCountTwo == LOOP_CONSTANT) {
						ex.printStackTrace();
					}
				}
			} else {
				break;
			}
		}
		return processMonitor;
	}

	/**
	 * check the ProcessMonitor connection If right ,return true and ,else
	 * throw an exception
	 * 
	 * @return true if the call succeeds
	 */
	public boolean isValidProcessMonitor() throws RemoteException,
			com.garridex.calnero.enactmentservice.exception.OperateException {
		boolean flag = true;
		try {
			processMonitor.getSql("select workitem_id from t_workitemnotif");
		} catch (RemoteException ex) {
			flag = false;
			throw ex;
		} catch (com.garridex.calnero.enactmentservice.exception.OperateException ex) {
			flag = false;
			throw ex;
		}
		return flag;
	}

	/**
	 * get OrgMonitor RMI Connection
	 * 
	 * @return orgInterface - The RMIConnection
	 */
	public OrgRmiServerInf getOrgRmiConnection() {
		if (orgInterface == null) {
			int timerCountOne = 0;
			for (int i = 0; i < LOOP_CONSTANT; i++) {
				try {
					Thread.sleep(SLEEP_TIME);
					orgInterface = (OrgRmiServerInf) Naming
							.lookup(rmiManager.getOrgMonitorUrl());
					break;
				} catch (Exception e) {
					timerCountOne++;
					if (timerCountOne == LOOP_CONSTANT) {
						e.printStackTrace();
					}
				}
			}
		}

		int timerCountTwo = 0;
		for (int i = 0; i < LOOP_CONSTANT; i++) {
			// isValidOrgRmiCon catches everything itself, so unlike the database and monitor loops
			// no try is needed around the check.
			if (!isValidOrgRmiCon()) {
				try {
					Thread.sleep(SLEEP_TIME);
					orgInterface = (OrgRmiServerInf) Naming
							.lookup(rmiManager.getOrgMonitorUrl());
				} catch (Exception e) {
					timerCountTwo++;
					if (timerCountTwo == LOOP_CONSTANT) {
						e.printStackTrace();
					}
				}
			} else {
				break;
			}
		}
		return orgInterface;
	}

	/**
	 * return true if the Org RMI connection is valid, else false
	 */
	public boolean isValidOrgRmiCon() {
		boolean flag = true;
		try {
			// A null orgInterface also yields false, because the resulting NullPointerException is
			// caught here.
			orgInterface.getRootId();
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * return true if the process definition RMI connection is valid, else
	 * false
	 */
	public boolean isValidPdRmiCon() {
		boolean flag = true;
		try {
			rmiPDServerInf.getVersionName();
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * get the RMI connection of the ProcessDefinition server
	 * 
	 * @return rmiPDServerInf
	 */
	public RmiPDServerInf getPDRmiConnection() {

		if (rmiPDServerInf == null) {
			int timerCountOne = 0;
			for (int i = 0; i < LOOP_CONSTANT; i++) {
				try {
					Thread.sleep(SLEEP_TIME);
					rmiPDServerInf = (RmiPDServerInf) Naming
							.lookup(rmiManager.getPdServerUrl());
					break;
				} catch (Exception e) {
					timerCountOne++;
					if (timerCountOne == LOOP_CONSTANT) {
						e.printStackTrace();
					}
				}
			}
		}

		int timerCountTwo = 0;
		for (int i = 0; i < LOOP_CONSTANT; i++) {
			if (!isValidPdRmiCon()) {

				try {
					Thread.sleep(SLEEP_TIME);
					rmiPDServerInf = (RmiPDServerInf) Naming
							.lookup(rmiManager.getPdServerUrl());

				} catch (Exception e) {
					timerCountTwo++;
					if (timerCountTwo == LOOP_CONSTANT) {
						e.printStackTrace();
					}
				}
			} else {
				break;
			}
		}

		return rmiPDServerInf;

	}

	public static RMIManager getInstance() {
		if (rmiManager == null) {
			rmiManager = new RMIManager();
		}
		return rmiManager;
	}

	public String getDbRmiUrl() {
		return dbRmiUrl;
	}

	public void setDbRmiUrl(String dbRmiUrl) {
		this.dbRmiUrl = dbRmiUrl;
	}

	public String getMoniTorUrl() {
		return moniTorUrl;
	}

	public void setMoniTorUrl(String moniTorUrl) {
		this.moniTorUrl = moniTorUrl;
	}

	public String getOrgMonitorUrl() {
		return orgMonitorUrl;
	}

	public void setOrgMonitorUrl(String orgMonitorUrl) {
		this.orgMonitorUrl = orgMonitorUrl;
	}

	public QueueConnection getQueueConnection() {
		return rmConnection;
	}

	/**
	 * Writes the static field, so the queue connection is shared by every caller of this class.
	 */
	public void setQueueConnection(QueueConnection rmConnection) {
		RMIManager.rmConnection = rmConnection;
	}

}
