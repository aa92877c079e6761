package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.message.config.ConfigurationException;

import org.apache.log4j.Category;

/**
 * HeartBeat class
 * 
 */
public class HeartBeat implements HeartBeatMBean {
	/**
	 * Cached value, refreshed from the configuration on every getInterval call and kept when the
	 * read fails.
	 */
	public int Interval = 1000;
	/**
	 * Static, so all HeartBeat instances share one broadcast switch; broadcast() reads it without
	 * consulting the configuration.
	 */
	private static boolean BroadcastMessage = true;
	/**
	 * Static and shared; zero until getUDPServerPort first reads it successfully or
	 * setUDPServerPort sets it.
	 */
	private static int UDPServerPort;
	public HACluster hacluster;
	public String nodeIP = "127.0.0.1";
	public int nodePort = 8006;
    private MBeanConfig mconfig = null;
	public boolean stopFlag = false;
	private Category logger = Category.getInstance(getClass().getName());
	private SendHeartBeat shb;
	
    /**
     * Gets the interval in milliseconds between this heartbeat (on primary node)
     * has been sent to the standby node.
     * @return int Interval
     */
	@Override
	public int getInterval() {
		// On a configuration read failure the error is logged and the last cached value is
		// returned instead of throwing.
		try {
			Interval = mconfig.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME,
					"com.garridex.calnero.hacluster.HeartBeat", "Interval");
		} catch (ConfigurationException e) {
			logger.error(Tool.getExceptionInfo(e));
		}
		return Interval;
	}

	/**
     * Re-reads the mbean configuration of this heartbeat from the cluster
     * configuration file, in case the file has been changed.
     */
	public void reset() throws ReadConfigException {
		logger.info("heartbeat is resetted");
        // Replaces the configuration object taken from hacluster.config in the constructor, so
        // later reads and writes in this class go to the reloaded one.
        mconfig = new MBeanConfig(hacluster.configfile);
	}

	/**
     * Sets the interval in milliseconds to indicate this heartbeat has been
     * sent to the standby node periodically.
     * @param interval The number of milliseconds to wait between sending
     *        heartbeats to standby node; must be less than the heartbeat timeout.
     */
	@Override
	public void setInterval(int interval) throws MBeanConfigException {
		// The interval must be strictly below the heartbeat timeout, e.g. a timeout of 3000
		// accepts 2999 but rejects 3000, and a rejected value leaves the file and the field
		// unchanged.
		if (hacluster.getHeartBeatTimeout() > interval) {
			mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HeartBeat",
					"Interval", interval);
			// Saved before the field is updated, so a failing save leaves the cached interval at
			// its previous value.
			mconfig.save();
			Interval = interval;
		} else {
			throw new MBeanConfigException(I18NTools.getString("com.garridex.calnero.hacluster",
					"I18N.75") + "," + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.76") + "!");
		}
	}
	
    /**
     * Determine whether broadcasting the heartbeat to LAN is switched on/off.
     * @return boolean True in case that broadcasting the heartbeat to LAN is
     *         switched on.
     */
	@Override
	public boolean isBroadcastMessage() {
		try {
			// Refreshing here also updates the static flag that broadcast() checks.
			BroadcastMessage = mconfig.getAttributeAsBoolean(HAConstant.CLUSTER_DOMAIN_NAME,
					"com.garridex.calnero.hacluster.HeartBeat", "BroadcastMessage");
		} catch (ConfigurationException e) {
			logger.error(Tool.getExceptionInfo(e));
		}
		return BroadcastMessage;
	}
	
    /**
     * Set whether broadcasting the heartbeat to LAN needs to be switched on/off.
     * @param broadcast true in case broadcasting the heartbeat to LAN is required.
     */
	@Override
	public void setBroadcastMessage(boolean broadcast) throws MBeanConfigException {
		mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HeartBeat",
				"BroadcastMessage", broadcast);
		mconfig.save();
		BroadcastMessage = broadcast;
	}
	
    /**
     * Get the configured UDP (User Datagram Protocol) server port number.
     * @return The configured UDP server port number.
     */
	public int getUDPServerPort() {
		try {
			UDPServerPort = mconfig.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME,
					"com.garridex.calnero.hacluster.HeartBeat", "UDPServerPort");
		} catch (ConfigurationException e) {
			logger.error(Tool.getExceptionInfo(e));
		}
		return UDPServerPort;
	}
	
    /**
     * Set the configured UDP server port number and save it.
     * @param udpport The UDP server port number.
     */
	public void setUDPServerPort(int udpport) throws MBeanConfigException {
		mconfig.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HeartBeat",
				"UDPServerPort", udpport);
		mconfig.save();
		UDPServerPort = udpport;
	}
	
    /**
     * Method to broadcast the node message.
     * @param Msg The message that is to be broadcasted.
     */
	public void broadcast(String Msg) {
		// Uses the cached static flag and does not reread the configuration, so a file edit takes
		// effect only after isBroadcastMessage or setBroadcastMessage runs.
		if (!BroadcastMessage) {
			return;
		}
		logger.debug("HeartBeat.broadcast start.");
		// The port is fixed at 1327 here; the configured UDPServerPort is not used for this send.
		UDPServer udpserver = new UDPServer(1327, Msg);
		udpserver.start();
	}
	
    /**
     * Signals the thread that checks started or stopped.
     * @param stopFlag whether the thread need to stop
     */
	public void setStopFlag(boolean stopFlag) {
		this.stopFlag = stopFlag;
	}

    /**
     * Public constructor.
     * @param nodeIP This parameter defines the IP address of remote node
     *                      that local heartbeat thread need to check state with.
     * @param nodePort This parameter defines the port number through which
     *                 the remote node is to eastablish TCP socket connection
     *                 with local node.
     * @param hacluster This parameter will allow real-time access to the 
     *                  local cluster instance.
     */
	public HeartBeat(String nodeIP, int nodePort, HACluster hacluster) {
		this.nodeIP = nodeIP;
		this.nodePort = nodePort;
		this.hacluster = hacluster;
		// Shares the cluster's configuration object until reset() replaces it; hacluster must not
		// be null.
		mconfig = hacluster.config;
	}

    /**
     * Starts this heartbeat thread.
     */
	public void start() {
		logger.debug("HeartBeat.run start.");
		// Cleared before the sender thread is created, so a heartbeat stopped earlier can be
		// started again.
		stopFlag = false;
		// Each call creates and starts a new sender thread, and the reference to any previous one
		// is dropped without stopping it.
		shb = new SendHeartBeat(this);
		shb.start();
	}
}
