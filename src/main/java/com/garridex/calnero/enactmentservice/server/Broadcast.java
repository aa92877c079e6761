/*
 * Announces this server's connection settings to a local multicast group. The constructor joins
 * the group and submits a Sender to the shared thread pool. The Sender sends a text message of
 * KEY:value lines once a second, until shutdown sets stopflag or a send fails. Values come from
 * PropertyService and an ftpd.conf file; when a lookup throws, a fixed default is used and the
 * substitution is printed to the console. setFlag changes the DISTRIBUTEFLAG value carried by
 * later messages.
 */
package com.garridex.calnero.enactmentservice.server;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.threadpool.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Broadcast {
	static final int MAX_PACKET_SIZE = 1 + 1024;
	MulticastSocket theDatagramSocket;
	InetAddress theDestinationAddress;
	int theDestinationPort;
	/**
	 * Read by the Sender on every message and reported as DISTRIBUTEFLAG 1 when true, 0 otherwise.
	 */
	boolean flag;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public Broadcast() {
		try {
			// The same address and port serve both as the joined group and as the destination of
			// every packet.
			theDestinationAddress = InetAddress
					.getByName("224.0.0.0");
			theDestinationPort = 1234;
			theDatagramSocket = new MulticastSocket(theDestinationPort);
			theDatagramSocket.joinGroup(theDestinationAddress);
			// A time-to-live of 1 keeps the packets on the local network segment.
			theDatagramSocket.setTimeToLive(1);
			ThreadPool threadPool = PoolFactory.getInstance().getThreadPool();
			threadPool.getThread(new Sender());
		} catch (Exception exception) {
			// Any setup failure is only printed, so the object still exists but no Sender is
			// started.
			System.out.println("INFO: " + exception);
		}
	}

	public static void main(String[] argv) {
		// Construction alone starts broadcasting, because the constructor submits the Sender.
		new Broadcast();
	}

	boolean stopflag = false;

	public void shutdown() {
		// The Sender checks this before each send, so it stops within about one one-second pause.
		stopflag = true;
	}

	class Sender implements Runnable {
		private String name;
		DatagramPacket sendingDatagram;

		public Sender() {
		}

		public void run() {

			while (!stopflag) {
				try {
					// built for each send, so the distribution flag set after the start is announced
					byte[] serverInfoBytes = getServerInfo().toString().getBytes();
					sendingDatagram = new DatagramPacket(serverInfoBytes,
							serverInfoBytes.length, theDestinationAddress,
							theDestinationPort);
					theDatagramSocket.send(sendingDatagram);
					Thread.sleep(1000);
				} catch (Exception exception) {
					System.out.println("Broadcast Error: " + exception);
					// Any failure, including an interrupted sleep, ends the loop for good; only a
					// new Broadcast restarts it.
					break;
				}
			}
		}

		public StringBuffer getServerInfo() {

			String webport;
			try {
				PropertyService ps = PropertyService.getPropertyService();
				webport = ps.getProperty("WebPort");
			} catch (OperateException ex) {
				System.out
						.println("Broadcast"
								+ I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.server",
												"I18N.0"));
				System.out
						.println(I18NTools
								.getString(
										"com.garridex.calnero.enactmentservice.server",
										"I18N.1")
								+ "["
								+ "WebPort"
								+ I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.server",
												"I18N.2")
								+ "]"
								+ I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.server",
												"I18N.3") + "8080");
				webport = "8080";
			}

			String serverip = null;
			try {
				PropertyService ps = PropertyService.getPropertyService();
				serverip = ps.getProperty("serverip");

			} catch (Exception ex) {
				try {
					// Used when the serverip property lookup throws; if the local host cannot be
					// resolved either, serverip stays null and HOST:null is sent.
					serverip = InetAddress.getLocalHost().getHostAddress();
					System.out
							.println("Broadcast"
									+ I18NTools
											.getString(
													"com.garridex.calnero.enactmentservice.server",
													"I18N.0"));
					System.out
							.println(I18NTools
									.getString(
											"com.garridex.calnero.enactmentservice.server",
											"I18N.1")
									+ "[WebIP] "
									+ I18NTools
											.getString(
													"com.garridex.calnero.enactmentservice.server",
													"I18N.4") + "IP : " + serverip);
				} catch (UnknownHostException uex) {
					Logger.getLogger(Broadcast.class).warn(uex.getMessage());
				}
			}

			String resport;
			try {
				FileInputStream fis;
				Properties prop = new Properties();
				// The file name is relative to the working directory; a missing file or a failed
				// load gives 21, while a file without the key gives null.
				fis = new FileInputStream(new File("ftpd.conf"));
				prop.load(fis);
				resport = prop.getProperty("FtpServer.server.config.port");
			} catch (Exception ex) {
				resport = "21";
			}

			String rmiconnstr;
			try {
				PropertyService ps = PropertyService.getPropertyService();
				rmiconnstr = ps.getProperty("dbrmiconnect");
			} catch (OperateException ex) {
				System.out
						.println("Broadcast"
								+ I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.server",
												"I18N.0"));
				System.out.println(I18NTools
						.getString(
								"com.garridex.calnero.enactmentservice.server",
								"I18N.1")
						+ "["
						+ "dbrmiconnect"
						+ "] "
						+ I18NTools
								.getString(
										"com.garridex.calnero.enactmentservice.server",
										"I18N.5")
						+ "rmi://127.0.0.1:8020/rmi");
				rmiconnstr = "rmi://127.0.0.1:8020/rmi";
			}

			String pdrmiconnstr;
			try {
				PropertyService ps = PropertyService.getPropertyService();
				pdrmiconnstr = ps.getProperty("pdserverrmiurl");
			} catch (OperateException ex) {
				System.out
						.println("Broadcast"
								+ I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.server",
												"I18N.0"));
				System.out.println(I18NTools
						.getString(
								"com.garridex.calnero.enactmentservice.server",
								"I18N.1")
						+ "["
						+ "pdserverrmiurl"
						+ "] "
						+ I18NTools
								.getString(
										"com.garridex.calnero.enactmentservice.server",
										"I18N.5")
						+ "rmi://203.0.113.23:8020/pdserverrmi");
				pdrmiconnstr = "rmi://203.0.113.23:8020/pdserverrmi";
			}

			int flagrt = 0;

			if (flag == true) {
				flagrt = 1;
			}

			StringBuffer message = new StringBuffer();

			message.append("HOST" + ":" + serverip
					+ "\n");
			// PORT and WEBPORT both carry the web port value.
			message.append("PORT" + ":" + webport + "\n");
			message.append("WEBPORT" + ":" + webport
					+ "\n");
			message.append("RESPORT" + ":" + resport
					+ "\n");
			message.append("DBRMICONNECT" + ":"
					+ rmiconnstr + "\n");
			message.append("PDRMICONNECT" + ":"
					+ pdrmiconnstr + "\n");
			message.append("DISTRIBUTEFLAG" + ":"
					+ flagrt + "\n");
			return message;
		}

	}

}
