package com.garridex.calnero.api.util;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * this class use for restart the connection of the RMI Connection which
 * invalided
 * 
 */
@SuppressWarnings("serial")
public class HostServlet extends HttpServlet implements Runnable {

	private static Logger Log = Logger.getLogger(HostServlet.class);
	private ReadPropertyConfig readPropertyConfigInstance = ReadPropertyConfig
			.getInstance();
	private String host = "224.0.1.100";
	private int port = Integer.parseInt(readPropertyConfigInstance
			.getBroadcastPort());

	/**
	 * stop the HostServlet Deamon thread
	 */
	public void stopHostServlet() {
		destroy();
	}

	/**
	 * Receives the multicast messages about hacluster switching and resets the
	 * RMI connections or the RMI URLs of this cluster accordingly.
	 */
	public void run() {
		try {
			InetAddress broadcastGroup = InetAddress.getByName(host);
			MulticastSocket hostServlet = new MulticastSocket(port);
			hostServlet.joinGroup(broadcastGroup);
			while (true) {

				byte bb[] = new byte[512];
				DatagramPacket datagramPacket = new DatagramPacket(bb, bb.length);
				hostServlet.receive(datagramPacket);

				// a packet that is no switch message is skipped, and the listener goes on
				try {
					String msg = new String(bb);
					msg = msg.trim();
					String haclusterName = msg.substring(msg
							.indexOf("haclusterName") + 14, msg.lastIndexOf(":switch"));
					RMIManager rmiManager = RMIManager.getInstance();
					if (isMyselfHacluster(haclusterName)) {
						if (msg.endsWith("switch begin")) {
							// hacluster is swithcing ,reset the connections to null
							rmiManager.rmiConnection = null;
							rmiManager.processMonitor = null;
							rmiManager.orgInterface = null;
							rmiManager.rmConnection = null;
							Log
									.warn("RmiConnection is resetted to null because hacluster is swithcing");
						} else {
							// if the hacluster swithing end, reset the RMIManager IP
							String localIp = msg.substring(msg.indexOf("to ") + 3,
									msg.lastIndexOf("haclusterName"));
							rmiManager.setDbRmiUrl("rmi://" + localIp + ":8020/rmi");
							rmiManager.setMoniTorUrl("rmi://" + localIp
									+ ":8020/monitorrmi");
							rmiManager.setOrgMonitorUrl("rmi://" + localIp
									+ ":8020/orgrmi");
							Log.warn("achieve DBRMI URL through RmiManger:"
									+ rmiManager.getDbRmiUrl());
							Log.warn("achieve PMRMI URL through RmiManger:"
									+ rmiManager.getMoniTorUrl());
							Log.warn("achieve ORGRMI URL through RmiManger:"
									+ rmiManager.getOrgMonitorUrl());
						}

					}
				} catch (Exception e) {
					Log.warn("not a switch message: " + e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * to judge if the haclusterName is myself
	 * 
	 * @param haclusterName
	 *            the cluster name from the message
	 * @return true if it is the configured cluster name
	 */
	public boolean isMyselfHacluster(String haclusterName) {
		String clusterName = readPropertyConfigInstance.getHaclusterName();
		if (haclusterName.equalsIgnoreCase(clusterName)) {
			return true;
		}
		return false;
	}

	/**
	 * Starts the thread listening to the multicast messages.
	 */
	public void init() throws ServletException {
		new Thread(this).start();

	}

}
