/*
 * Runs one node of a two-node high-availability cluster and exposes its settings and controls as a
 * JMX MBean. main reads the local IP, cluster name and primary flag from the command line, then
 * calls loadConfig to read node addresses, ports and timeouts from hacluster.xml into static
 * fields. It then calls getNodeNo to reconcile the primary setting and start to register this
 * object, Log, ProcessMonitor and HeartBeat with a new MBeanServer and open the MessageListener.
 * startCluster, stopCluster, shutdown and restartCluster each send a one-word action signal to the
 * peer over a socket, then switch the heartbeat, process monitor, file sharing and timers on or
 * off. They also update the static clusterState and the two per-node state strings. loadConfig
 * must run before start, and start must finish before startCluster or stopCluster, because those
 * read the loaded node fields and the listener-set state.
 */
package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import com.garridex.calnero.config.IntegerationDom;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.management.SingletonVars;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.apache.log4j.Category;

/**
 * This is the MBean class representing the cluster
 * Management
 *
 */
public class HACluster implements HAClusterMBean {

    static IntegerationDom integerationDom;
    private SingletonVars myvars = SingletonVars.getInstance();
    /**
     * Name of the XML file read by loadConfig and again by startJMXAgent; every setter writes back
     * through the MBeanConfig built from it.
     */
    public String configfile = "hacluster.xml";
    /**
     * Set by loadConfig and keeps its earlier value, null at first, if reading the file fails;
     * start refuses to run while it is null, and the setters call setAttribute on it without a
     * null check.
     */
    MBeanConfig config = null;

    private String clusterName = "hacluster";

    /**
     * Static, so shared by every instance and readable from the static getters; both IPs stay null
     * until loadConfig, and isPrimaryNode and getNodeNo throw while either is null.
     */
    private static String node1IP = null;
    /**
     * Ports default to 9001 until loadConfig replaces them with the configured values.
     */
    private static int node1Port = 9001;
    private static String node2IP = null;
    private static int node2Port = 9001;


    /**
     * Static state shared through setClusterState; null until startMessageListener sets it to
     * waiting, and startCluster and stopCluster call equals on it, so the listener must have
     * started first.
     */
    private static String clusterState = null;

    /**
     * Number of the configured primary node; the primary and secondary getters accept only 1 or 2
     * and throw for any other value.
     */
    private static int primaryNode = 1;

    /**
     * Default 60000, replaced by loadConfig and passed to the MessageListener constructor;
     * setHeartBeatTimeout bounds it from below.
     */
    private int heartbeatTimeout = 60000;

    // Cluster starts automatically after loading, true if automatic start is activated
    public boolean startCluster = false;

    /**
     * Static, assigned by the constructor; usage and every error path read it, so an instance must
     * exist before any of them runs.
     */
    public static StringManager strm = null;
    private static Category logger = Category.getInstance("com.garridex.calnero.hacluster.HACluster");
    public MBeanServer mbeanserver = null;
    /**
     * Set from the first command-line argument and matched by string equality against Node1IP and
     * Node2IP to decide which node this process is.
     */
    public static String localIp = "";

    /**
     * hb, pm and ml are created in start and stay null until then, which the start and stop
     * helpers below check for hb and pm.
     */
    public HeartBeat hb = null;
    public ProcessMonitor pm = null;
    public MessageListener ml = null;
    public Log log;
    private String flowStyle = "";
    private String ip = "";
    private String port = "";
    /**
     * timerRecieve is created on each startCluster; the two send timers are created in main for a
     * node started as primary or else in startCluster, and stopCluster cancels them on the
     * primary.
     */
    public Timer timerRecieve;
    public Timer timerSendXml;
    public Timer timerSendVersion;
    private FileServer fs;
    /**
     * True when main has already scheduled the send timers, so startCluster does not schedule a
     * second pair.
     */
    private boolean bStartSendXml = false;
    private boolean bStartSendVersion = false;
    /**
     * Version and build time from the CalneRoVersion bundle, joined as version-time by main.
     */
    public static String haVersion = "";
    public static String cluName = "hacluster";
    /**
     * Copy of the command-line primary flag, separate from the isPrimaryNode() method, which
     * checks the loaded config; getNodeNo uses the flag to correct the config when the two
     * disagree.
     */
    public static boolean isPrimaryNode = false;


    /**
     * Constructor for class.
     */
    public HACluster() {
        Locale locale = Locale.getDefault();
        // The static string manager is replaced on each construction with the one for the default
        // locale.
        strm = StringManager.getManager("com.garridex.calnero.hacluster", locale);
        logger.info("HA" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.66"));
    }

    /**
     * Main Class.
     *
     * @param args local IP, cluster name and primary flag
     */
    public static void main(String[] args) {
        // The Xerces JAXP factories are selected through system properties before anything parses
        // XML, so parsers created later in this process come from them.
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
        System.setProperty("javax.xml.parsers.SAXParserFactory",
                "org.apache.xerces.jaxp.SAXParserFactoryImpl");
        // Constructed before the argument check because usage prints through the static strm that
        // the constructor sets.
        HACluster ha = new HACluster();
        boolean start = true;
        // Exactly three arguments are needed: local IP, cluster name, and a flag marking this node
        // as primary; any other count prints usage and returns.
        if (args.length != 3) {
            usage();
            return;
        } else {
            localIp = args[0];
            // A missing CalneRoVersion bundle or key makes ResourceBundle throw
            // MissingResourceException, which ends main.
            ResourceBundle res = ResourceBundle.getBundle("CalneRoVersion");
            String sVersion = res.getString("version");
            String sTime = res.getString("time");

            logger.info("This flow version is:" + sVersion + "-" + sTime);
            haVersion = sVersion + "-" + sTime;
            cluName = args[1];
            // String.equals is case-sensitive, so only the exact text true marks the primary; TRUE
            // or yes takes the subordinate branch.
            if (args[2].equals("true")) {
                isPrimaryNode = true;
                logger.info("principal node");
                // Each task runs at once and then every 10000 ms on its own Timer thread; the
                // flags record this so startCluster skips scheduling them again.
                ha.timerSendVersion = new Timer();
                SendHaVersion sendVer = new SendHaVersion();
                ha.timerSendVersion.schedule(sendVer, 0, 10000);
                ha.bStartSendVersion = true;

                ha.timerSendXml = new Timer();
                SendHaClusterXml sendXml = new SendHaClusterXml();
                ha.timerSendXml.schedule(sendXml, 0, 10000);
                ha.bStartSendXml = true;

            } else {
                logger.info("subordinate node");
                // The subordinate runs both receivers in this thread before reading the config and
                // starting the MBeans.
                RecieveHaVersion rhv = new RecieveHaVersion();
                rhv.recieve();

                RecieveHaClusterXml rhc = new RecieveHaClusterXml();
                rhc.recieve();
            }

        }
        new Log();
        // Order matters: loadConfig fills the node fields that getNodeNo, start and isPrimaryNode
        // read.
        ha.loadConfig();
        try {
            // Called only for its side effect of correcting the configured primary; the returned
            // number is discarded and a failure is printed without stopping startup.
            ha.getNodeNo();
        } catch (HAClusterMBeanException ex) {
            ex.printStackTrace();
        }
        if (start) {
            ha.start();
            // The cluster starts here only when StartClusterAtBegin was true in the file;
            // otherwise it waits for a later startCluster call.
            if (ha.startCluster) {
                try {
                    ha.startCluster();
                } catch (HAClusterMBeanException he) {
                    logger.error(Tool.getExceptionInfo(he));
                    return;
                }
            }
        } else {
            try {
                ha.shutdown();
            } catch (HAClusterMBeanException hh) {
                logger.error("shutdown error:" + Tool.getExceptionInfo(hh));
            }
        }
    }

    /**
     * Usage Methods.
     */
    private static void usage() {
        // Prints the localized usage text followed by the expected argument names.
        System.out.print(strm.getString("HACluster.usage"));
        System.out.println("localhost clusterName flag");
    }

    /**
     * Start the Cluster
     */
    private void start() {
        // Without a loaded config there are no node addresses, so nothing is registered or
        // started.
        if (config == null) {
            logger.error(strm.getString("HACluster.config_error"));
            return;
        }
        try {
            // Falls back to the host's own address only when localIp is null; on the path from
            // main it is always taken from the first argument.
            if (localIp == null) {
                localIp = InetAddress.getLocalHost().getHostAddress();
            }
        } catch (UnknownHostException uhe) {
            logger.error(
                    strm.getString("HACluster.getLocalIp"));
            uhe.printStackTrace();
            return;
        }
        try {
            // Builds the server, then registers this object, Log, ProcessMonitor and HeartBeat in
            // that order under the cluster domain; any exception jumps to the catch and leaves
            // later components null.
            mbeanserver = startJMXAgent();
            ObjectName haclusterName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME + ":name=hacluster");
            mbeanserver.registerMBean(this, haclusterName);

            ObjectName logName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME + ":name=Log");
            log = new Log(this);
            mbeanserver.registerMBean(log, logName);

            ObjectName processMonitorName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME + ":name=ProcessMonitor");
            pm = new ProcessMonitor(this);
            mbeanserver.registerMBean(pm, processMonitorName);

            ObjectName heartBeatName = new ObjectName(HAConstant.CLUSTER_DOMAIN_NAME + ":name=HeartBeat");
            // The heartbeat targets the peer: a primary points it at the secondary's IP and port,
            // a secondary at the primary's. With PrimaryNode 1 and this host at Node1IP, the
            // target is Node2IP and Node2Port.
            String nextNode = "";
            int nextPort = 0;
            if (isPrimaryNode()) {
                nextNode = getSecondaryIp();
                nextPort = getSecondaryPort();
            } else {
                nextNode = getPrimaryIp();
                nextPort = getPrimaryPort();
            }
            hb = new HeartBeat(nextNode, nextPort, this);
            mbeanserver.registerMBean(hb, heartBeatName);
            System.out.println("hacluster start heartbean :" + nextNode + "/" + nextPort);

            // Started last; the listener start also moves clusterState to waiting, which
            // startCluster needs.
            startMessageListener();

        } catch (Exception e) {
            logger.error(
                    strm.getString("HACluster.system_startup_error")
                    + Tool.getExceptionInfo(e));
        }
    }

    protected ProcessMonitor getProcessMonitor() {
        return pm;
    }

    protected HeartBeat getHeartBeat() {
        return hb;
    }

    protected MessageListener getMessageListener() {
        return ml;
    }

    /**
     * initialisation MBeanServer.
     *
     * @return
     * @throws ReadConfigException
     */
    public MBeanServer startJMXAgent() throws ReadConfigException {
        // Creates a new MBeanServer through the JMX factory, reads the config file a second time
        // into its own MBeanConfig, and hands both to a JMXAgent whose instance is not kept.
        MBeanServer mbeanServer = MBeanServerFactory.createMBeanServer();
        MBeanConfig mbc = new MBeanConfig(this.configfile);
        new JMXAgent(mbeanServer, mbc);
        return mbeanServer;
    }

    /**
     * this function returns the localIp value.
     *
     * @return
     */
    protected static String getLocalIp() {
        return localIp;
    }

    /**
     * verification Node.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public static boolean isPrimaryNode() throws HAClusterMBeanException {
        // Both node IPs must be loaded before the primary can be identified.
        if (node1IP == null || node2IP == null) {
            logger.error(strm.getString("HACluster.error_node_ip"));
            throw new HAClusterMBeanException(strm.getString("HACluster.error_node_ip"));
        }
        // True only when localIp equals the IP of the node numbered by primaryNode; with
        // primaryNode 2 and localIp equal to Node2IP the result is true, and a primaryNode other
        // than 1 or 2 gives false.
        if (primaryNode == 1) {
            if (localIp.equals(node1IP)) {
                return true;
            }
        } else if (primaryNode == 2) {
            if (localIp.equals(node2IP)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines the number of this node in the cluster configuration,
     * correcting the configuration when this node was started as primary.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    protected int getNodeNo() throws HAClusterMBeanException {
        // Fails the same way as isPrimaryNode when either node IP is missing.
        if (node1IP == null || node2IP == null) {
            logger.error(strm.getString("HACluster.error_node_ip"));
            throw new HAClusterMBeanException(strm.getString("HACluster.error_node_ip"));
        }
        // Finds this node by matching localIp against the two configured IPs. If the command line
        // said primary but the config names the other node, the config is rewritten: localIp equal
        // to Node2IP, PrimaryNode 1 and flag true calls setPrimaryNode(2) and returns 2.
        if (localIp.equals(node1IP)) {
            if (isPrimaryNode) {
                if (!isPrimaryNode()) {
                    logger.error("Server will modify master flowServer config information because  information config error,please check it in console");

                    try {
                        // At startup clusterState is still null, which setPrimaryNode accepts; a
                        // rejection is only printed and the node number is still returned.
                        this.setPrimaryNode(1);
                    } catch (MBeanConfigException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return 1;
        } else if (localIp.equals(node2IP)) {
            if (isPrimaryNode) {
                if (!isPrimaryNode()) {
                    logger.error("Server will modify master flowServer config information because  information config error,please check it in console");

                    try {
                        this.setPrimaryNode(2);
                    } catch (MBeanConfigException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return 2;
        } else {
            // When localIp matches neither configured IP, a node started as primary takes the
            // Node1IP slot and becomes primary node 1, while a subordinate cannot place itself and
            // throws.
            if (isPrimaryNode) {
                logger.error("Server will modify master flowServer config information because  information config error,please check it in console");

                try {
                    // The IP is written before the primary number so the config names this host as
                    // node 1 before it is made primary.
                    this.setNode1IP(localIp);
                    this.setPrimaryNode(1);
                } catch (MBeanConfigException ex) {
                    ex.printStackTrace();
                }
                return 1;
            } else {
                throw new HAClusterMBeanException(strm.getString("HACluster.error_node_ip"));

            }
        }
    }

    /**
     * Get Primary IP.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public static String getPrimaryIp() throws HAClusterMBeanException {
        // Maps primaryNode to that node's IP; the secondary getters below return the other node's
        // fields.
        if (primaryNode == 1) {
            return node1IP;
        } else if (primaryNode == 2) {
            return node2IP;
        } else {
            throw new HAClusterMBeanException(strm.getString("HACluster.error_primary_node_ip"));
        }
    }

    /**
     * Get Primary Port.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public static int getPrimaryPort() throws HAClusterMBeanException {
        if (primaryNode == 1) {
            return node1Port;
        } else if (primaryNode == 2) {
            return node2Port;
        } else {
            throw new HAClusterMBeanException(strm.getString("HACluster.error_primary_node_ip"));
        }
    }

    /**
     * Get Secondary IP.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public static String getSecondaryIp() throws HAClusterMBeanException {
        if (primaryNode == 1) {
            return node2IP;
        } else if (primaryNode == 2) {
            return node1IP;
        } else {
            throw new HAClusterMBeanException(strm.getString("HACluster.error_primary_node_ip"));
        }
    }

    /**
     * Get Secondary Port.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public static int getSecondaryPort() throws HAClusterMBeanException {
        // With primaryNode 1 the secondary port is Node2Port, with 2 it is Node1Port; any other
        // value throws.
        if (primaryNode == 1) {
            return node2Port;
        } else if (primaryNode == 2) {
            return node1Port;
        } else {
            throw new HAClusterMBeanException(strm.getString("HACluster.error_primary_node_ip"));
        }
    }

    /**
     * Returns the configured port of the local node; exits when the local
     * address matches neither node.
     *
     * @return
     */
    private int thisPort() {
        // Resolves the host address again instead of using localIp, so the machine's own address
        // must equal Node1IP or Node2IP. No match ends the JVM with status -1, and -1 is returned
        // only when the lookup throws.
        int tPort = -1;
        try {
            String localIP = InetAddress.getLocalHost().getHostAddress();
            if (localIP.equals(node1IP)) {
                tPort = node1Port;
            } else if (localIP.equals(node2IP)) {
                tPort = node2Port;
            } else {
                System.out.println(strm.getString("HACluster.node_ip_error", localIP));
                System.out.println(strm.getString("HACluster.system_out"));
                System.exit(-1);
            }
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        }
        return tPort;
    }

    /**
     * Starts the message listener on the local node's port.
     *
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public void startMessageListener() throws HAClusterMBeanException {
        int thisPORT = -1;
        // Node configuration information verification
        thisPORT = thisPort();
        // A port of -1 means the local host lookup failed; the listener is not started and
        // clusterState is left as it was.
        if (thisPORT == -1) {
            logger.error(
                    strm.getString("HACluster.local_port_error"));
            return;
        }
        logger.info(
                strm.getString("HACluster.startup_ml"));
        // Listens on this node's configured port, using the heartbeat timeout read from the
        // config.
        ml = new MessageListener(thisPORT, heartbeatTimeout, this);
        ml.start();
        // Waiting marks the node ready; startCluster starts the heartbeat only from this state.
        clusterState = HAConstant.STATE_SIGNAL_WAITING;
        if (localIp != null) {
            // Any non-null localIp that is not Node1IP is recorded as node 2.
            if (localIp.equals(node1IP)) {
                setNode1State(HAConstant.STATE_SIGNAL_WAITING);
            } else {
                setNode2State(HAConstant.STATE_SIGNAL_WAITING);
            }
        }

        logger.info(strm.getString("HACluster.systemready") + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.67"));
    }

    /**
     * Sends an action signal to the other cluster node.
     *
     * @param signal
     * @throws HAClusterMBeanException
     * @throws UnknownHostException
     * @throws IOException
     */
    protected void sendActionSignal(String signal) throws HAClusterMBeanException, UnknownHostException, IOException {
        Socket socket = null;
        try {
            String nextNode = "";
            int nextPort = 0;
            // Same peer choice as in start: the primary signals the secondary and the secondary
            // signals the primary.
            if (isPrimaryNode()) {
                nextNode = getSecondaryIp();
                nextPort = getSecondaryPort();
            } else {
                nextNode = getPrimaryIp();
                nextPort = getPrimaryPort();
            }
            logger.info(strm.getString("HACluster.send_action_signal", getLocalIp(), nextNode) + signal);
            System.out.println(nextNode + "///////" + nextPort);
            // Send information.
            socket = new Socket(nextNode, nextPort);
            new BufferedReader(new InputStreamReader(socket.getInputStream()));
            OutputStream out = socket.getOutputStream();
            // OutputStream.write(int) keeps only the low eight bits, so each character goes out as
            // one byte; a null signal still opens and closes the connection without sending data.
            if (signal != null) {
                for (int i = 0; i < signal.length(); i++) {
                    out.write(signal.charAt(i));
                }
                out.flush();
            }
            out.close();
        } finally {
            // The socket is closed on every path; a failure to close is logged at info level,
            // while connect and write failures propagate to the caller.
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ie) {
                logger.info(ie.getMessage());
            }
        }
    }

    /**
     * Loads the cluster settings from the XML configuration file.
     */
    public void loadConfig() {
        // Any failure, such as a missing file or attribute, is logged and swallowed; fields read
        // before the failure keep their new values and the rest keep their old ones.
        try {
            logger.info("HA" + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.68") + configfile);

            config = new MBeanConfig(this.configfile);

            // Every attribute is read from the cluster domain under the HACluster class name, the
            // same keys the setters below write back.
            clusterName = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "ClusterName");
            logger.info(I18NTools.getString("com.garridex.calnero.hacluster", "I18N.69") + clusterName);

            node1IP = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node1IP");
            node1Port = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node1Port");
            logger.info(I18NTools.getString("com.garridex.calnero.hacluster", "I18N.70") + "1 " + node1IP);

            node2IP = config.getAttributeAsString(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node2IP");
            node2Port = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node2Port");
            logger.info(I18NTools.getString("com.garridex.calnero.hacluster", "I18N.70") + "2 " +node2IP);

            primaryNode = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "PrimaryNode");
            logger.info(I18NTools.getString("com.garridex.calnero.hacluster", "I18N.71") + primaryNode);

            // startCluster calls loadConfig again, so edits to the file since startup, including
            // this timeout and the share ports, take effect then.
            heartbeatTimeout = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "HeartBeatTimeout");
            startCluster = config.getAttributeAsBoolean(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "StartClusterAtBegin");

            this.share1Port = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Share1Port");
            this.share2Port = config.getAttributeAsInt(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Share2Port");

        } catch (Exception ce) {
            logger.error(Tool.getExceptionInfo(ce));
        }
    }

    /**
     * Start the Process Monitor.
     */
    public void startProcessMonitor() throws Exception {
        // A null pm makes this a no-op; exceptions from startAll propagate, and startCluster wraps
        // them in HAClusterMBeanException.
        if (pm != null) {
            pm.startAll();
        }
    }

    /**
     * Stop the Process Monitor.
     */
    public void stopProcessMonitor() {
        // Errors while stopping are printed rather than thrown, so stopCluster goes on with the
        // rest of its shutdown.
        if (pm != null) {
            try {
                pm.stopAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Start the Heart Beat.
     */
    public void startHeartBeat() {
        // A null hb, because start never ran or failed early, is logged as an error instead of
        // throwing.
        if (hb != null) {
            hb.start();
        } else {
            logger.error(strm.getString("HACluster.error_start_heartbeat"));
        }
    }

    /**
     * Stop the Heart Beat.
     */
    public void stopHeartBeat() {
        if (hb != null) {
            // Stopping only sets the heartbeat's stop flag; it does not wait for the heartbeat to
            // end.
            hb.setStopFlag(true);
        }
    }

    /**
     * Get Cluster Name.
     *
     * @return
     */
    public String getClusterName() {
        return clusterName;
    }

    /**
     * Set Cluster Name.
     *
     * @param clusterName
     * @throws MBeanConfigException
     */
    public void setClusterName(String clusterName) throws MBeanConfigException {
        // The config is written before the field, so if setAttribute throws the in-memory value
        // stays unchanged; the IP, port, timeout, start-flag and share-port setters use the same
        // order.
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "ClusterName", clusterName);
        this.clusterName = clusterName;
    }

    /**
     * Get the IP address of node 1.
     *
     * @return
     */
    public String getNode1IP() {
        return node1IP;
    }

    /**
     * Set the IP address of node 1.
     *
     * @param ip
     * @throws MBeanConfigException
     */
    public void setNode1IP(String ip) throws MBeanConfigException {
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node1IP", ip);
        node1IP = ip;
    }

    /**
     * Get the host name of node 1.
     *
     * @return
     */
    public String getNode1HostName() {
        // Resolves node1IP through InetAddress; a failed lookup prints the trace and returns null.
        try {
            java.net.InetAddress iaddress = InetAddress.getByName(node1IP);
            return iaddress.getHostName();
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        }
        return null;
    }

    /**
     * Get the port of node 1.
     *
     * @return
     */
    public int getNode1Port() {
        return node1Port;
    }

    /**
     * Set the port of node 1.
     *
     * @param port
     * @throws MBeanConfigException
     */
    public void setNode1Port(int port) throws MBeanConfigException {
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node1Port", port);
        node1Port = port;
    }

    /**
     * Get the IP address of node 2.
     *
     * @return
     */
    public String getNode2IP() {
        return node2IP;
    }

    /**
     * Set the IP address of node 2.
     *
     * @param ip
     * @throws MBeanConfigException
     */
    public void setNode2IP(String ip) throws MBeanConfigException {
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node2IP", ip);
        node2IP = ip;
    }

    /**
     * Get the host name of node 2.
     *
     * @return
     */
    public String getNode2HostName() {
        try {
            java.net.InetAddress iaddress = InetAddress.getByName(node2IP);
            return iaddress.getHostName();
        } catch (UnknownHostException uhe) {
            uhe.printStackTrace();
        }
        return null;
    }

    /**
     * Get the port of node 2.
     *
     * @return
     */
    public int getNode2Port() {
        return node2Port;
    }

    /**
     * Set the port of node 2.
     *
     * @param port
     * @throws MBeanConfigException
     */
    public void setNode2Port(int port) throws MBeanConfigException {
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Node2Port", port);
        node2Port = port;
    }

    // States of node 1 and node 2.
    private String node1State = "unknown";
    /**
     * Both per-node states start as unknown and are changed by startMessageListener, startCluster
     * and stopCluster; startCluster tests for the literal unknown.
     */
    private String node2State = "unknown";

    public String getNode1State() {
        return node1State;
    }

    public String getNode2State() {
        return node2State;
    }

    protected void setNode1State(String state) {
        node1State = state;
    }

    protected void setNode2State(String state) {
        node2State = state;
    }

    /**
     * Get the Primary Node Number.
     *
     * @return
     */
    public int getPrimaryNode() {
        return primaryNode;
    }

    /**
     * Set up the Primary Cluster Node.
     *
     * @param primarynode
     * @throws MBeanConfigException
     */
    public void setPrimaryNode(int primarynode) throws MBeanConfigException {
        // Only node numbers 1 and 2 are accepted.
        if (!(primarynode == 1 || primarynode == 2)) {
            throw new MBeanConfigException(
                    strm.getString("HACluster.error_primary_node_num"));
        }
        boolean b = false;
        try {
            b = isPrimaryNode();
        } catch (HAClusterMBeanException h) {
            logger.info(h.getMessage());
        }
        // The primary may change only while the cluster is not running: state null before the
        // listener starts, waiting, or switching; any other state throws.
        if ((getClusterState() == null) || (getClusterState() == HAConstant.STATE_SIGNAL_WAITING || getClusterState() == HAConstant.STATE_SIGNAL_SWITCHING)) {
            primaryNode = primarynode;
        } else {
            System.out.println(getClusterState() + "  pppppppp");
            throw new MBeanConfigException(
                    strm.getString("HACluster.error_primary_node_num_config"));

        }

        // The config is written after primaryNode changes, so if this write throws, the new value
        // exists in memory only.
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "PrimaryNode", primarynode);
    }

    /**
     * Set up the Primary Cluster Node.
     *
     * @param primarynode
     * @throws MBeanConfigException
     */
    public void setNodePrimary(int primarynode) throws MBeanConfigException {
        if (!(primarynode == 1 || primarynode == 2)) {
            throw new MBeanConfigException(
                    strm.getString("HACluster.error_primary_node_num"));
        }
        boolean b = false;
        try {
            b = isPrimaryNode();
        } catch (HAClusterMBeanException h) {
            logger.info(h.getMessage());
        }
        // Same as setPrimaryNode except that a null clusterState is refused, so this works only
        // after startMessageListener has set the state.
        if (getClusterState() == HAConstant.STATE_SIGNAL_WAITING || getClusterState() == HAConstant.STATE_SIGNAL_SWITCHING) {
            primaryNode = primarynode;
        } else {
            throw new MBeanConfigException(
                    strm.getString("HACluster.error_primary_node_num_config"));

        }

        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "PrimaryNode", primarynode);
    }

    /**
     * Get the Timeout cluster node heartbeat.
     *
     * @return
     */
    public int getHeartBeatTimeout() {
        return heartbeatTimeout;
    }

    /**
     * Set the node timeout Cluster heartbeat.
     *
     * @param timeout
     * @throws MBeanConfigException
     */
    public void setHeartBeatTimeout(int timeout) throws MBeanConfigException {
        int timeAll = 0;
        timeAll = ProcessMonitor.getAllStartupTime();
        // The timeout must exceed the total process startup time from ProcessMonitor by more than
        // 3000; a total of 20000 requires at least 23001, and anything lower throws without
        // changing the config.
        if (timeout > timeAll + 3000) {
            config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "HeartBeatTimeout", timeout);
            heartbeatTimeout = timeout;
        } else {
            throw new MBeanConfigException(I18NTools.getString("com.garridex.calnero.hacluster", "I18N.72") + "," + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.73") + "!");
        }
    }

    /**
     * Get the Status of the Cluster Node.
     *
     * @return
     */
    public String getClusterState() {
        return clusterState;
    }

    /**
     * Set the status of the Cluster Node.
     *
     * @param signal value
     */
    protected static void setClusterState(String signal) {
        // Static, so any caller in the package changes the single state shared by every instance.
        clusterState = signal;
    }

    /**
     * Is it boolean to start the cluster automatically after the load?
     *
     * @return
     */
    public boolean getStartClusterAtBegin() {
        return startCluster;
    }

    /**
     * Configuration Starts The Cluster automatically after loading.
     *
     * @param start
     * @throws MBeanConfigException
     */
    public void setStartClusterAtBegin(boolean start) throws MBeanConfigException {
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "StartClusterAtBegin", start);
        startCluster = start;
    }
    /**
     * 0 makes cluster actions also signal the peer; shutdown sets 1 after sending its own signal,
     * so the stopCluster it calls does not send a second one.
     */
    private int starttype = 0;
    private int share1Port;
    private int share2Port;

    protected void setstarttype(int type) {
        starttype = type;
    }

    /**
     * Start the cluster, the second one to join the cluster to standby, only then
     * be able to effectively.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public boolean startCluster() throws HAClusterMBeanException {
        // start cluster if not already startup.
        if (clusterState.equals(HAConstant.STATE_SIGNAL_ALIVING) || clusterState.equals(HAConstant.STATE_SIGNAL_STARTING) || clusterState.equals(HAConstant.STATE_SIGNAL_SWITCHING)) {
            // A cluster that is already aliving, starting or switching is refused; a null
            // clusterState makes the equals check throw NullPointerException.
            String msg = strm.getString("HACluster.cluster_already_startup");
            throw new HAClusterMBeanException(msg);
        } else {
            logger.info(strm.getString("HACluster.starting_cluster"));
            // Rereads the file so that changes made since startup apply to this start.
            this.loadConfig();
            // With starttype 0 the peer is told to start as well; a send failure is only logged
            // and this node continues starting.
            if (starttype == 0) {
                // Send start cluster signal
                try {
                    sendActionSignal(HAConstant.ACTION_SIGNAL_START_CLUSTER);
                } catch (HAClusterMBeanException he) {
                    logger.error(Tool.getExceptionInfo(he));
                } catch (UnknownHostException uhe) {
                    logger.error(Tool.getExceptionInfo(uhe));
                } catch (IOException ioe) {
                    String errmsg = "";
                    // A refused connection gets a short localized message instead of the full
                    // exception text.
                    if (ioe instanceof ConnectException) {
                        errmsg = strm.getString("HACluster.cannot_connect_next_node");
                    } else {
                        errmsg = Tool.getExceptionInfo(ioe);
                    }
                    logger.error(strm.getString("HACluster.error_send_action", localIp) + errmsg);
                }
            }

            // The heartbeat, and on the primary the process monitor, start only from the waiting
            // state, after which the node becomes aliving.
            if (clusterState.equals(HAConstant.STATE_SIGNAL_WAITING)) {
                // Start the heartbeat send task
                this.startHeartBeat();
                // If this server is the primary node
                // start the process
                if (isPrimaryNode()) {
                    try {
                        this.startProcessMonitor();
                    } catch (Exception e) {
                        throw new HAClusterMBeanException(e);
                    }
                }
                setClusterState(HAConstant.STATE_SIGNAL_ALIVING);
            }

            // Marks this node aliving and also the peer when it was waiting, or, on a secondary,
            // when the peer is still unknown.
            if (localIp != null) {
                if (localIp.equals(node1IP)) {
                    setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
                    if (getNode2State() == HAConstant.STATE_SIGNAL_WAITING) {
                        setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
                    } else {
                        if (!isPrimaryNode() && node2State.equals("unknown")) {
                            setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
                        }
                    }
                } else {
                    setNode2State(HAConstant.STATE_SIGNAL_ALIVING);
                    if (getNode1State() == HAConstant.STATE_SIGNAL_WAITING) {
                        setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
                    } else {
                        if (!isPrimaryNode() && node1State.equals("unknown")) {
                            setNode1State(HAConstant.STATE_SIGNAL_ALIVING);
                        }
                    }
                }
            }
            // File sharing is cross-wired: node 1 serves on Share1Port and its client connects to
            // Node2IP on Share2Port, node 2 the reverse. With Share1Port 7001 and Share2Port 7002,
            // node 2 serves on 7002 and connects to Node1IP:7001.
            fs = null;
            FileClient fc = null;
            if (localIp.equals(this.getNode1IP()) == true) {

                fs = new FileServer(this);
                this.fs.setPort(this.getShare1Port());

                fc = new FileClient(this);
                fc.setIp(this.getNode2IP());
                fc.setPort(this.getShare2Port());

            } else {
                fs = new FileServer(this);
                this.fs.setPort(this.getShare2Port());
                fc = new FileClient(this);
                fc.setIp(this.getNode1IP());
                fc.setPort(this.getShare1Port());
            }
            fs.start();

            // The receive task runs at once and then every 500 ms with this client until
            // stopCluster cancels the timer.
            RemindTaskRecieve rtr = new RemindTaskRecieve(fc);
            timerRecieve = new Timer();
            timerRecieve.schedule(rtr, 0, 500);


            // Send timers are created here only on a primary whose send timers main did not
            // already start.
            if (isPrimaryNode() && !bStartSendXml) {
                timerSendXml = new Timer();
                SendHaClusterXml sendXml = new SendHaClusterXml();
                timerSendXml.schedule(sendXml, 0, 10000);

                timerSendVersion = new Timer();
                SendHaVersion sendVer = new SendHaVersion();
                timerSendVersion.schedule(sendVer, 0, 10000);

            }

            // Cleared so that after stopCluster cancels the timers, a later startCluster schedules
            // them again.
            bStartSendXml = false;

            logger.info(strm.getString("HACluster.success_start_cluster"));
            return true;
        }
    }

    /**
     * Stop Cluster.
     *
     * @return
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public boolean stopCluster() throws HAClusterMBeanException {
        // Refused when already waiting; like startCluster it needs a non-null clusterState.
        if (clusterState.equals(HAConstant.STATE_SIGNAL_WAITING)) {
            String msg = strm.getString("HACluster.cluster_already_stop");
            throw new HAClusterMBeanException(msg);
        } else {
            logger.info(strm.getString("HACluster.stop_cluster"));
        // Send to shutdown the Cluster
            if (starttype == 0) {
                try {
                    sendActionSignal(HAConstant.ACTION_SIGNAL_STOP_CLUSTER);
                } catch (HAClusterMBeanException he) {
                    logger.error(Tool.getExceptionInfo(he));
                } catch (UnknownHostException uhe) {
                    logger.error(Tool.getExceptionInfo(uhe));
                } catch (IOException ioe) {
                    String errmsg = "";
                    if (ioe instanceof ConnectException) {
                        errmsg = strm.getString("HACluster.cannot_connect_next_node");
                    } else {
                        errmsg = Tool.getExceptionInfo(ioe);
                    }
                    logger.error(strm.getString("HACluster.error_send_action", localIp) + errmsg);
                }
            }
        // Stop the send heartbeat
            this.stopHeartBeat();
            // Only the primary cancels the listener's next timer, stops its processes and cancels
            // the send timers; ml and pm are used without a null check, so start must have
            // completed.
            if (isPrimaryNode()) {
                // Stop the message listener's timer
                if (ml.nexttimer() != null) {
                    ml.nexttimer().cancel();
                }
                // Stop local process
                if (pm.ec != null) {
                    pm.ec.bSwithch = true;
                }
                this.stopProcessMonitor();

                if (timerSendXml != null) {
                    timerSendXml.cancel();
                }
                if (timerSendVersion != null) {
                    timerSendVersion.cancel();
                }
            }
            // Back to waiting, which lets startCluster run again and lets setPrimaryNode change
            // the primary.
            setClusterState(HAConstant.STATE_SIGNAL_WAITING);

            if (localIp != null) {
                if (localIp.equals(node1IP)) {
                    setNode1State(HAConstant.STATE_SIGNAL_WAITING);
                    // The peer's state is lowered only when it was aliving; other peer states are
                    // kept.
                    if (getNode2State().equals(HAConstant.STATE_SIGNAL_ALIVING)) {
                        setNode2State(HAConstant.STATE_SIGNAL_WAITING);
                    }
                } else {
                    setNode2State(HAConstant.STATE_SIGNAL_WAITING);
                    if (getNode1State().equals(HAConstant.STATE_SIGNAL_ALIVING)) {
                        setNode1State(HAConstant.STATE_SIGNAL_WAITING);
                    }
                }
            }
            // Cancels the receive task and flags the file server to shut; neither thread is waited
            // for.
            if (this.timerRecieve != null) {
                this.timerRecieve.cancel();
            }
            if (fs != null) {
                fs.bShut = true;
            }
            logger.info(strm.getString("HACluster.stop_cluster_ok"));
            return true;
        }
    }

    /**
     * Shut down this node and exit.
     *
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public void shutdown() throws HAClusterMBeanException {
        logger.info(strm.getString("HACluster.system_outing"));

        // Send to shutdown the Cluster
        if (starttype == 0) {
            try {
                sendActionSignal(HAConstant.ACTION_SIGNAL_SHUTDOWN);
            } catch (HAClusterMBeanException he) {
                logger.error(Tool.getExceptionInfo(he));
            } catch (UnknownHostException uhe) {
                logger.error(Tool.getExceptionInfo(uhe));
            } catch (IOException ioe) {
                String errmsg = "";
                if (ioe instanceof ConnectException) {
                    errmsg = strm.getString("HACluster.cannot_connect_next_node");
                } else {
                    errmsg = Tool.getExceptionInfo(ioe);
                }
                logger.error(strm.getString("HACluster.error_send_action", localIp) + errmsg);
            }
        }
        // Set after the shutdown signal so that stopCluster below sends no stop signal of its own.
        starttype = 1;
        // stopCluster is skipped when already waiting, since it throws in that state; unless it
        // throws, the JVM then exits with status 0.
        if (getClusterState() != HAConstant.STATE_SIGNAL_WAITING) {
            stopCluster();
        }
        System.exit(0);
    }

    /**
     * Restart the Cluster.
     *
     * @throws com.garridex.calnero.hacluster.HAClusterMBeanException
     */
    public void restartCluster() throws HAClusterMBeanException {
        logger.debug(I18NTools.getString("com.garridex.calnero.hacluster", "I18N.74"));
    // Send the restart signal to the other node
        try {
            // Unlike the other actions, the restart signal is sent whatever starttype is; failures
            // are only logged.
            sendActionSignal(HAConstant.ACTION_SIGNAL_RESTART_CLUSTER);
        } catch (HAClusterMBeanException he) {
            logger.error(Tool.getExceptionInfo(he));
        } catch (UnknownHostException uhe) {
            logger.error(Tool.getExceptionInfo(uhe));
        } catch (IOException ioe) {
            String errmsg = "";
            if (ioe instanceof ConnectException) {
                errmsg = strm.getString("HACluster.cannot_connect_next_node");
            } else {
                errmsg = Tool.getExceptionInfo(ioe);
            }
            logger.error(strm.getString("HACluster.error_send_action", localIp) + errmsg);
        }
        // Only the primary restarts itself: it stops if running, waits 15000 ms, then runs
        // startCluster, which rereads the config. A secondary does nothing more here.
        if (isPrimaryNode()) {
            if (getClusterState() != HAConstant.STATE_SIGNAL_WAITING) {
                stopCluster();
            }
            try {

                // An interruption only prints the trace; startCluster still follows.
                Thread.sleep(15000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            startCluster();
        }

    }

    /**
     * @return the share1Port
     */
    public int getShare1Port() {
        // Port of node 1's file server; on node 2, startCluster points its FileClient at Node1IP
        // on this port.
        return share1Port;
    }

    /**
     * @param share1Port the share1Port to set
     */
    public void setShare1Port(int share1Port) throws MBeanConfigException {
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Share1Port", share1Port);
        this.share1Port = share1Port;
    }

    /**
     * @return the share2Port
     */
    public int getShare2Port() {
        // Port of node 2's file server; on node 1, startCluster points its FileClient at Node2IP
        // on this port.
        return share2Port;
    }

    /**
     * @param share2Port the share2Port to set
     */
    public void setShare2Port(int share2Port) throws MBeanConfigException {
        config.setAttribute(HAConstant.CLUSTER_DOMAIN_NAME, "com.garridex.calnero.hacluster.HACluster", "Share2Port", share2Port);
        this.share2Port = share2Port;
    }
}
