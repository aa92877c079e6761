/*
 * Runs a thread that listens on a TCP port for short text messages from the two cluster node
 * addresses and turns them into cluster actions. run() first schedules a ListenerTimeout on a
 * Timer and then blocks in await(). await() accepts one connection per message, drops any sender
 * that is not node 1 or node 2, and reads one line. It splits off an optional ",suffix" and
 * matches the rest against the control commands and the heartbeat state signals. Control commands
 * start DoOperation threads, while state signals record the peer's state and push the timeout
 * timer back.
 */
package com.garridex.calnero.hacluster;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessControlException;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.apache.log4j.Category;

public class MessageListener extends Thread {

	/**
	 * Static, so every instance shares it; await only ever sets it to true, on any recognised
	 * command or state, while setPeerflag can write either value.
	 */
	private static boolean peerflag = false;

	/**
	 * Holds the timeout timer; await replaces it on each heartbeat while the cluster is not
	 * waiting, and cancels it on shutdown and stop.
	 */
	private Timer timer;

	private ListenerTimeout TimeoutTask;

	private int port = 8006;

	private Random random = null;

	private Category logger = Category.getInstance(this.getClass().getName());

	/**
	 * The constructor stores ten times its argument, and run uses that as the delay before the
	 * first timeout check; for example, 500 gives a first check after 5000 ms.
	 */
	private long timeout;

	/**
	 * True until the first message has been read; then timeout is set once to the heartbeat
	 * timeout.
	 */
	private boolean timeoutflag = true;

	private HACluster hacluster;
	private boolean isMasterNode;

	/**
	 * Static and reassigned by every constructor, so all instances use the bundle of the most
	 * recently built listener.
	 */
	public static StringManager strm = null;

	public MessageListener(int port, long timeout, HACluster hacluster)
			throws HAClusterMBeanException {
		Locale locale = Locale.getDefault();
		strm = StringManager.getManager(
				"com.garridex.calnero.hacluster", locale);
		this.port = port;
		this.timeout = timeout * 10;
		this.timeoutflag = true;
		this.hacluster = hacluster;
		this.isMasterNode = HACluster.isPrimaryNode();
	}

	/**
	 * Compares the sender's textual address to both configured IPs as exact strings, so a node IP
	 * written in any other form than getHostAddress returns will not match.
	 */
	private boolean isNodeAddress(InetAddress sender) {
		return sender.getHostAddress().equals(hacluster.getNode1IP())
				|| sender.getHostAddress().equals(hacluster.getNode2IP());
	}

	public boolean getPeerflag() {
		return peerflag;
	}

	public void setPeerflag(boolean peerflag) {
		MessageListener.peerflag = peerflag;
	}

	/**
	 * The first timeout check fires timeout*10 ms from now and then repeats every heartbeat
	 * timeout, unless a heartbeat reschedules it first.
	 */
	@Override
	public void run() {

		timer = new Timer();
		TimeoutTask = new ListenerTimeout(hacluster);
		Date tmpdate = new Date();
		Date date = new Date(tmpdate.getTime() + timeout);
		timer.scheduleAtFixedRate(TimeoutTask, date, hacluster
				.getHeartBeatTimeout());

		await();
	}

	public void await() {

		ServerSocket serverSocket = null;
		try {
			System.out.println("MessageListener.await port: " + port);
			// If the port cannot be bound, the whole JVM exits with status 1.
			serverSocket = new ServerSocket(port);
		} catch (IOException e) {
			logger.error(Tool.getExceptionInfo(e));
			System.exit(1);
		}

		// Loop waiting for a connection and a valid command
		while (true) {

			Socket socket = null;
			InputStream stream = null;
			try {
				socket = serverSocket.accept();
				// only the cluster's two nodes send commands and heartbeats
				if (!isNodeAddress(socket.getInetAddress())) {
					socket.close();
					continue;
				}
				stream = socket.getInputStream();
			} catch (AccessControlException ace) {
				logger.error(Tool.getExceptionInfo(ace));
				continue;
			} catch (IOException e) {
				logger.error(Tool.getExceptionInfo(e));
				System.exit(1);
			}

			// Read command input
			StringBuffer command = new StringBuffer();
			// i caps the command length: it is 1024, and random offsets between -1023 and 1023 are
			// added only while it is shorter than the start-cluster signal.
			int i = 1024;
			while (i < HAConstant.ACTION_SIGNAL_START_CLUSTER.length()) {
				if (random == null)
					random = new Random(System.currentTimeMillis());
				i += random.nextInt() % 1024;
			}

			// Reads single bytes as chars until a control character such as CR or LF, EOF (-1), or
			// i characters; for example, the bytes "abc\r\n" give "abc". A read error counts as
			// end of input.
			while (i > 0) {
				int ch = -1;
				try {
					ch = stream.read();
				} catch (IOException e) {
					logger.error(Tool.getExceptionInfo(e));
					ch = -1;
				}
				if (ch < 32) // Control Character or EOF(-1)
					break;
				command.append((char) ch);
				i--;
			}

			// Close the socket
			try {
				socket.close();
			} catch (IOException e) {
				logger.error(Tool.getExceptionInfo(e));
			}

			if (timeoutflag) {
				timeout = hacluster.getHeartBeatTimeout();
				timeoutflag = false;
			}

			String otherStyle = null;
			// Exactly two comma parts split into a command and a suffix, so "X,true" gives "X" and
			// "true". Any other count keeps the whole text and leaves otherStyle null, and because
			// split drops trailing empty strings, "X," also has only one part.
			String[] sRes = command.toString().split(",");
			if (sRes.length == 2) {
				String getRes = sRes[0];
				otherStyle = sRes[1];
				command = new StringBuffer(getRes);
			}

			// Shutdown cancels the timer, starts DoOperation(3) and closes the server socket; the
			// break then ends await, so the thread finishes.
			if (command.toString().equals(
					HAConstant.ACTION_SIGNAL_SHUTDOWN)) {
				logger.info(strm.getString("HACluster.MessageListener_receive")
						+ command.toString());
				if (!peerflag)
					peerflag = true;
				if (timer != null)
					timer.cancel();
				DoOperation dooperation = new DoOperation(3, hacluster);
				dooperation.start();
				try {
					serverSocket.close();
				} catch (IOException e) {
					logger.error(Tool.getExceptionInfo(e));
				}
				break;
			}

			else if (command.toString().equals(
					HAConstant.ACTION_SIGNAL_START_CLUSTER)) {
				logger.info(strm.getString("HACluster.MessageListener_receive")
						+ command.toString());
				SingletonMailNum singleton = SingletonMailNum.getInstance();
				singleton.resetMailNum();
				try {
					String state = null;
					int no = hacluster.getNodeNo();
					if (no == 1)
						state = hacluster.getNode1State();
					else if (no == 2)
						state = hacluster.getNode2State();

					// The local state is read by node number, so a number other than 1 or 2 leaves
					// it null and the message is dropped.
					if (state == null)
						continue;

					if (state == HAConstant.STATE_SIGNAL_WAITING) {

						if (!peerflag)
							peerflag = true;

						DoOperation dooperation = new DoOperation(0,
								hacluster);

						dooperation.start();
					}
				} catch (Exception e) {
					logger.warn(e.getClass() + " " + e.getMessage());
				}
			}

			else if (command.toString().equals(
					HAConstant.ACTION_SIGNAL_RESTART_CLUSTER)) {
				logger.info(strm.getString("HACluster.MessageListener_receive")
						+ command.toString());
				try {
					if (HACluster.isPrimaryNode()) {
						SingletonMailNum singleton = SingletonMailNum
								.getInstance();
						singleton.resetMailNum();
						if (!peerflag)
							peerflag = true;
						if (hacluster.getClusterState() != HAConstant.STATE_SIGNAL_WAITING) {
							hacluster.stopCluster();
						}

						hacluster.startCluster();
					}
				} catch (Exception e) {
					logger.warn(e.getClass() + " " + e.getMessage());
				}
			}

			else if (command.toString().equals(
					HAConstant.ACTION_SIGNAL_STOP_CLUSTER)) {
				logger.info(strm.getString("HACluster.MessageListener_receive")
						+ command.toString());
				SingletonMailNum singleton = SingletonMailNum.getInstance();
				singleton.resetMailNum();
				if (timer != null)
					timer.cancel();
				if (!peerflag)
					peerflag = true;
				DoOperation dooperation = new DoOperation(1, hacluster);
				dooperation.start();
			}

			else if (command.toString().equals(
					HAConstant.ACTION_SIGNAL_SWITCHOVER)) {
				logger.info(strm.getString("HACluster.MessageListener_receive")
						+ command.toString());
				if (!peerflag)
					peerflag = true;

				DoOperation dooperation = new DoOperation(2, hacluster);
				dooperation.start();
			} else if (command.toString().equals(
					HAConstant.STATE_SIGNAL_WAITING)
					|| command.toString().equals(
							HAConstant.STATE_SIGNAL_ALIVING)
					|| command.toString().equals(
							HAConstant.STATE_SIGNAL_STARTING)
					|| command.toString().equals(
							HAConstant.STATE_SIGNAL_FAILOVERING)
					|| command.toString().equals(
							HAConstant.STATE_SIGNAL_SWITCHING)) {

				// Any state signal counts as a heartbeat from the peer.
				if (!peerflag)
					peerflag = true;

				// When both the peer and this node report aliving, the suffix is compared with
				// this node's primary flag as "true" or "false". If they match, a primary node
				// whose local IP is not node 1, or a non-primary node that is node 1, starts a
				// switchover. If they differ, CLUSTER_SWITCH_STYLE is cleared.
				if (command.toString().equals(
						HAConstant.STATE_SIGNAL_ALIVING)
						&& hacluster.getClusterState().equals(
								HAConstant.STATE_SIGNAL_ALIVING)) {
					try {
						if (otherStyle.equals(HACluster.isPrimaryNode() + "")) {
							if (HACluster.isPrimaryNode()) {
								if (!hacluster.getNode1IP().equals(
										HACluster.getLocalIp())) {
									if (!peerflag)
										peerflag = true;

									DoOperation dooperation = new DoOperation(
											2, hacluster);
									dooperation.start();
								}
							} else {
								if (hacluster.getNode1IP().equals(
										HACluster.getLocalIp())) {
									if (!peerflag)
										peerflag = true;

									DoOperation dooperation = new DoOperation(
											2, hacluster);
									dooperation.start();
								}
							}
						} else {
							HAConstant.CLUSTER_SWITCH_STYLE = false;
						}
					} catch (HAClusterMBeanException ex) {
						ex.printStackTrace();
					}
				}

				// The received state belongs to the peer, so node 1 stores it as node 2's state
				// and any other node number stores it as node 1's.
				try {
					if (hacluster.getNodeNo() == 1)
						hacluster.setNode2State(command.toString());
					else
						hacluster.setNode1State(command.toString());
				} catch (HAClusterMBeanException e) {
					logger.error(Tool.getExceptionInfo(e));
				}

				// Replaces the timer so that the next ListenerTimeout runs one heartbeat timeout
				// after this message; it therefore fires only when heartbeats stop arriving.
				if (!(hacluster.getClusterState() == HAConstant.STATE_SIGNAL_WAITING)) {
					if (timer != null)
						timer.cancel();

					timer = new Timer();
					TimeoutTask = new ListenerTimeout(hacluster);

					Date tmpdate = new Date();
					Date date = new Date(tmpdate.getTime()
							+ hacluster.getHeartBeatTimeout());
					timer.scheduleAtFixedRate(TimeoutTask, date, hacluster
							.getHeartBeatTimeout());
				}
			} else {

				// Unknown text is logged and ignored, and the loop waits for the next connection.
				logger
						.error(strm
								.getString("HACluster.MessageListener_invalid_command")
								+ command.toString());
				continue;

			}
		}
	}

	/**
	 * Returns the current timer, which a later heartbeat may cancel and replace.
	 */
	Timer nexttimer() {
		return this.timer;
	}
}
