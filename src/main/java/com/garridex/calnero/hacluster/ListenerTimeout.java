/*
 * Runs each time the wait for the peer node's heartbeat expires. It first reads the Log MBean's
 * Mail00_Notif attribute to decide whether mail alerts are on. It then marks the peer dead in
 * HACluster and clears the message listener's peer flag. While the cluster state is ALIVING, it
 * logs the loss and sends mail only when SingletonMailNum's count is zero, then calls
 * changeMailNum. On a standby node with CLUSTER_SWITCH_STYLE false, it also asks the
 * ProcessMonitor to switch over.
 */
package com.garridex.calnero.hacluster;

import java.util.Locale;
import java.util.TimerTask;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Category;

/**
 * Timer task run when the peer node's heartbeat timed out: marks the peer
 * node dead and, on the standby node, switches over the cluster nodes.
 */
class ListenerTimeout extends TimerTask {
	private boolean mailflag = false;
	SingletonMailNum singleton = SingletonMailNum.getInstance();
	private Category logger = Category.getInstance(getClass().getName());
	private HACluster hacluster;
	public static StringManager strm = null;

	/**
	 * Public constructor.
	 * @param hacluster The corresponding HACluster so this thread
	 * has access to its parent resources.
	 */
	public ListenerTimeout(HACluster hacluster) {
		this.hacluster = hacluster;
		Locale locale = Locale.getDefault();
		strm = StringManager.getManager(
				"com.garridex.calnero.hacluster", locale);
	}

	/**
	 * Over writing the run() method. 
	 */
	@Override
	public void run() {
		MBeanServer ms = null;
		ObjectName logName = null;
		try {
			ms = hacluster.mbeanserver;
			logName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME + ":name=Log");
			if (ms != null) {
				// If there is no MBean server or the read fails, mailflag keeps the value from the
				// last run of this task, false at first.
				Boolean b = (Boolean) ms.getAttribute(logName, "Mail00_Notif");
				mailflag = b.booleanValue();
			}
		} catch (Exception e) {
			logger.error(Tool.getExceptionInfo(e));
		}
		
		try {
			// mark the peer node dead unless it is still waiting or unknown
			if (hacluster.getNodeNo() == 1
					&& hacluster.getNode2State() != HAConstant.STATE_SIGNAL_WAITING
					&& !hacluster.getNode2State().equals("unknown")) {
				hacluster.getMessageListener().setPeerflag(false);
				hacluster.setNode2State(HAConstant.STATE_SIGNAL_DEAD);
			} else if (hacluster.getNodeNo() == 2
					&& hacluster.getNode1State() != HAConstant.STATE_SIGNAL_WAITING
					&& !hacluster.getNode1State().equals("unknown")) {
				hacluster.getMessageListener().setPeerflag(false);
				hacluster.setNode1State(HAConstant.STATE_SIGNAL_DEAD);
			}
		} catch (HAClusterMBeanException e) {
			logger.error(Tool.getExceptionInfo(e));
		}
		
		// When the cluster state is not ALIVING, the run ends after the peer state change, with no
		// log message, mail or switchover.
		if (hacluster.getClusterState() == HAConstant.STATE_SIGNAL_ALIVING) {
			try {
				if (HACluster.isPrimaryNode()) {
					logger.info(strm.getString("HACluster.ListenerTimeout_slave_down"));
					if(mailflag == true && singleton.getMailNum() == 0){
						Log.sendMail("Slave node is down. Please check your machine.");
						singleton.changeMailNum();
					}
				} else {
					logger.info(strm.getString("HACluster.ListenerTimeout_master_down"));
					if(mailflag == true && singleton.getMailNum() == 0){
						Log.sendMail("Master node is down." +
						"Then the system will switchover your cluster nodes automatically.Please check your machine.");
						singleton.changeMailNum();
					}
					if(!HAConstant.CLUSTER_SWITCH_STYLE){
						try{
							ProcessMonitor processm = hacluster.getProcessMonitor();
				    		processm.setstarttype(0);
				    		processm.switchover();
						}catch (Exception e) {
							logger.error(Tool.getExceptionInfo(e));
							// If switchover throws and the cluster state is no longer ALIVING, the
							// state is set back to ALIVING, both for the cluster and for this
							// node's own entry, node 1 or node 2 as getNodeNo says.
							if (hacluster
									.getClusterState() != HAConstant.STATE_SIGNAL_ALIVING) {
								HACluster
										.setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
								try {
									if (hacluster.getNodeNo() == 1) {
										hacluster
												.setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
									} else {
										hacluster
												.setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
									}
								} catch (HAClusterMBeanException ex) {
									logger.error(Tool.getExceptionInfo(ex));
								}
							}
						}
					}
				}
			} catch (Exception e) {
				logger.error(Tool.getExceptionInfo(e));
			}
		}
	}
}
