/*
 * Starts, runs and stops the workflow enactment server, and checks its license file. main either
 * builds the single Server, whose constructor runs Check to load license fields from
 * CalneRoLicense.xml, and calls startUp, or, given the argument stop, asks the RMI interface to
 * stop. startUp loads participants, organization data and commission rules, and restarts pending
 * automatic and timer activities from the database. It then creates the ES messaging instance,
 * starts the sub-services in a fixed order, opens the command socket and launches a daily
 * expiry-watch thread. stop and stopService shut the sub-services down, mostly guided by their
 * static started flags, while check and the accessors read the license fields Check stored.
 */
package com.garridex.calnero.enactmentservice.server;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.esbMessage.ESBMessageReceive;
import com.garridex.calnero.distribute.esbMessage.ESBconfigUtil;
import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityControl;
import com.garridex.calnero.enactmentservice.enginecontainer.engine.EngineManager;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MonitorInterface;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.CommissionRulesInit;
import com.garridex.calnero.enactmentservice.model.ParticipantLoad;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PrintFormatter;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.event.msneven.Msn;
import com.garridex.calnero.event.msneven.MsnMBeanException;
import com.garridex.calnero.form.ftpserver.ftp.FtpConfig;
import com.garridex.calnero.form.ftpserver.ftp.FtpServer;
import com.garridex.calnero.jmxagent.JMXAgent;
import com.garridex.calnero.message.framework.IntegerationServer;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.organization.OrganizationInfoMapInit;
import com.garridex.calnero.organization.orgRmi.OrgRmiServer;
import com.garridex.calnero.process.processdefinitionserver.RmiPDServerStart;
import com.garridex.calnero.synchromq.ES;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiInterface;
import com.garridex.calnero.util.dbrmi.RmiServer;
import com.garridex.calnero.util.xml.PropertiesSClassForC;
import com.garridex.calnero.util.xml.VerifyLicense;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.xml.sax.SAXException;

public class Server {
    private static Logger Log = Logger.getLogger("com.garridex.calnero.enactmentservice");
    /**
     * Created in startService and handed to ProcessMonitorStart.getInstance both there and in
     * stopService, so start and stop pass the same instance.
     */
    private MonitorInterface theMonitorInterface;
    private WorkflowEngineStat engineListener;
    /**
     * Lazy singleton set by getServer and main; stop and start both go through getServer, so they
     * act on this instance rather than on the object they are called on.
     */
    public static Server ServerIns = null;
    /**
     * Built in startUp before startService runs, because startService calls EsIns.start and
     * setMBeanServer on it; stopService halts it as its last step.
     */
    public static ES EsIns = null;
    /**
     * Set only after startService and startServerCommand return, so an exception during startup
     * leaves it false and a later startUp is not refused; stop sets it back to false.
     */
    public static boolean started = false;

    /**
     * Both are filled by startServerCommand; stop interrupts the thread and closes the command's
     * server socket, and both stay null if the command listener could not be created.
     */
    private ServerCommand serverCommand = null;
    private Thread thread = null;

    static {
        // Turning additivity off keeps this logger's messages from also going to the appenders of
        // its parent loggers.
        Log.setAdditivity(false);
    }

    /**
     * The order is fixed: initialize restarts recovered activities, then ES is constructed, then
     * startService uses ES, and only then is the command socket opened and started set. Calling it
     * while started is true throws at once.
     */
    public void startUp() throws OperateException {
        if (started) {
            throw new OperateException("flow Server" +
                    I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.16"));
        }
        // getEngineListener and printServerStatInfo read this field, so it is null until startUp
        // has run.
        engineListener = new WorkflowEngineStat();

        // The new object is discarded; only what its constructor does has any effect.
        new GlobalNo();

        initialize();

        // Both file names are relative, so they are resolved against the process's working
        // directory.
        EsIns = new ES("synchromq_config.xml", "log4j.properties", false);

        startService();

        startServerCommand();
        started = true;
        // License watchdog. Nothing calls setDaemon, so the thread inherits its creator's daemon
        // status; when started from main it is non-daemon and keeps the JVM alive. runflag is read
        // and written only through the synchronized accessors.
        Thread th = new Thread() {
            boolean runflag = true;

            public synchronized void stopthread() {
                runflag = false;
            }

            public synchronized boolean getrunflag() {
                return runflag;
            }

            public void run() {
                String exp = null;
                // The expiration is read once when the thread starts, so a license file changed
                // later is not seen until the server is restarted.
                PropertiesSClassForC pFile = PropertiesSClassForC.getInstance("CalneRoLicense.xml");
                exp = pFile.getExpiration();
                runflag = true;
                while (getrunflag()) {
                    try {
                        // 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. The first comparison
                        // therefore happens a full day after startup, not at startup.
                        Thread.sleep(24 * 60 * 60 * 1000);
                        String currentDate = DateTime.getSystemDate();
                        String expiration = exp;
                        // compareTo compares the strings character by character, so the date order
                        // is right only when both strings use the same fixed-width format with the
                        // most significant field first.
                        if (currentDate.compareTo(expiration) > 0) {
                            System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.15"));
                            System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");

                            // waitKey exits the JVM once a byte arrives on standard input, so
                            // stopthread is reached only when waitKey's read throws and waitKey
                            // returns normally.
                            stopServices();
                            waitKey();
                            stopthread();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Shuts the services down much like stopService, with these differences: it does not
            // stop the integration server, it passes a fresh ProcessScheduler to
            // ProcessMonitorStart.getInstance, it does not halt EsIns, and it leaves started and
            // the command socket alone.
            void stopServices() throws OperateException {
                EngineManager engineManager;

                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.20") + "...");

                engineManager = EngineManager.getEngineManager();
                engineManager.stop();
                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.21") + ".");

                ServiceStart broadcastStart = BroadcastStart.getInstance();
                broadcastStart.shutdown();
                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.22") + ".");

                // The resource server is stopped only when FtpServer reports it is running;
                // startService starts it only when ftpd.conf enables it.
                if (FtpServer.started) {
                    ServiceStart resServerStart = ResServerStart.getInstance();
                    resServerStart.shutdown();
                    PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.23") + ".");
                }

                ServiceStart timerServerStart = TimerServerStart.getInstance();
                timerServerStart.shutdown();
                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.25") + ".");


                ServiceStart aStart = ActivityOverTimeStart.getInstance();
                aStart.shutdown();

                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.26"));


                IQServerStart.getInstance();
                if (IQServerStart.started) {
                    ServiceStart iqServerStart = IQServerStart.getInstance();
                    iqServerStart.shutdown();
                    PrintFormatter.printServerStartInfo("IQ" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.27"));

                }
                ServiceStart processAutoStartService = ProcessAutoStartService.getInstance();
                processAutoStartService.shutdown();
                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.28") + ".");
                MonitorInterface monitorInterface = new ProcessScheduler();
                ServiceStart pmStart = ProcessMonitorStart.getInstance(monitorInterface);
                pmStart.shutdown();
                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.30") + ".");

                // If the distribute controller fails to shut down, the error is printed and the
                // remaining services are still stopped.
                try {
                    DistributeController.instance().shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ServiceStart rmiPDStart = RmiPDServerStart.getInstance();
                rmiPDStart.shutdown();
                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.31") + ".");
                // The object pool is cleared after every service above has been shut down;
                // startService initialises it before all of them.
                PoolFactory poolFactory = PoolFactory.getInstance();
                poolFactory.clear();
            }
        };
        th.start();
    }

    /**
     * Check runs on every construction. With no license file present it writes MachineCode.xml and
     * then blocks in waitKey, which ends the JVM once input arrives.
     */
    public Server() throws OperateException {
        Check();
    }

    /**
     * Check runs when the first instance is created; each later call returns that same instance.
     */
    public static Server getServer() throws OperateException {
        if (ServerIns == null) {
            ServerIns = new Server();
        }
        return ServerIns;
    }

    /**
     * With no arguments, the server is built and started here. With "stop", the RMI stop call is
     * sent; ServerIns.stop runs only if this JVM already holds a Server, which a JVM launched just
     * to send stop does not unless other code created one. Any other first argument does nothing.
     */
    public static void main(String[] args) throws OperateException {


        if (args == null || args.length == 0) {
            try {
                ServerIns = Server.getServer();
                ServerIns.startUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (args[0].equals("stop")) {
                RmiConnection conn = new RmiConnection();
                RmiInterface face = conn.getInterface();
                try {
                    System.out.println("RMI Server is stoped.");
                    // The message is printed before the call, so it appears even when stop fails;
                    // a failure is only logged as a warning.
                    face.stop();
                } catch (Exception e) {
                    Log.warn(e.getMessage());
                }
                if (ServerIns != null) {
                    ServerIns.stop();
                }
            }
        }
    }

    /**
     * For callers inside a running JVM: startup goes ahead only when RmiServer.started is already
     * true and this server has not started. It starts the getServer singleton, which may be a
     * different object from this one.
     */
    public void start() throws Exception {
        if (started) {
            System.out.println("Server 已经启动，不需要重新再启动！");
            throw new Exception("Server 已经启动，不需要重新再启动！");
        } else {
            if (RmiServer.started) {
                getServer().startUp();
            } else {
                System.out.println("RmiServer 没有启动，请先启动RmiServer！");
                throw new Exception("RmiServer 没有启动，请先启动RmiServer！");
            }
        }
    }


    /**
     * Blocks until one byte, or end of stream, is read from standard input, then exits with status
     * 0. If the read throws IOException, the trace is printed and the method returns instead.
     */
    public static void waitKey() {
        try {
            BufferedInputStream cin = new BufferedInputStream(System.in);
            cin.read();
            System.exit(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Runs before ES and the services exist: first participants, then organization data, then
     * commission rules, then recovery of interrupted activities. Errors in the organization step
     * and in recovery are printed and startup continues.
     */
    private void initialize() throws OperateException {

        ParticipantLoad pl = ParticipantLoad.getInstance();
        pl.load();

        try {

            String configOfAuthIfc = OrgConfig.getIfc(OrgConfig.ORG_IFC_AUTHIFC);
            // Class.forName loads and initializes the configured class, and getSuperclass gives
            // only its direct parent. A class two levels below AbstractAuthentication therefore
            // does not match, and initOther is skipped.
            String className = Class.forName(configOfAuthIfc).getSuperclass().getName();
            if (className.equals("com.garridex.calnero.organization.AbstractAuthentication")) {
                OrganizationInfoMapInit init = OrganizationInfoMapInit.getInstance();
                init.initOther();
            }
        } catch (SAXException ex1) {
            ex1.printStackTrace();
        } catch (IOException ex2) {
            ex2.printStackTrace();
        } catch (ClassNotFoundException ex3) {
            ex3.printStackTrace();
        } catch (Exception ex4) {
            ex4.printStackTrace();
        }

        CommissionRulesInit commisionRulesInit = CommissionRulesInit.getInstance();
        commisionRulesInit.init();

        try {
            // Selects activity instances in the INITIALIZATION or RUNNING state whose definition,
            // joined on m_id and activity_def_id, is of type AUTOACTIVITY or TIMERACTIVITY. Column
            // 0 is the activity instance id and column 1 the process instance id.
            String sql = "select a.activity_ins_id,a.process_ins_id from t_activity_ins a ,t_activity_def b where  a.state in("
                    + ProcessConstant.INITIALIZATION + "," + ProcessConstant.RUNNING
                    + ") and b.activity_type in (" + ProcessConstant.AUTOACTIVITY + "," + ProcessConstant.TIMERACTIVITY + ") "
                    + "and a.m_id=b.m_id and a.activity_def_id =b.activity_def_id";
            Object rows[][] = DbTools.queryDb(sql);
            QueryCommand queryCommand = QueryControl.getQueryControl();

            if (rows != null && rows.length > 0) {
                ActivityControl tmpActivityControl;
                ActivityIns tmpActivityIns;

                for (int i = 0; i < rows.length; i++) {
                    try {
                        // getActivityIns takes the process id first, column 1, and the activity id
                        // second, column 0. A null or non-numeric cell makes parseInt throw, and
                        // the catch below handles it for that row only.
                        tmpActivityIns = queryCommand.getActivityIns(Integer.parseInt(rows[i][1].toString()), Integer.parseInt(rows[i][0].toString()));
                        // Each recovered activity gets its own ActivityControl thread; a failing row
                        // is printed and the loop goes on with the rows after it.
                        tmpActivityControl = new ActivityControl(tmpActivityIns, null);
                        tmpActivityControl.start();
                    } catch (Exception rowEx) {
                        rowEx.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refuses unless started is true. It stops the singleton's services, clears started, and then
     * tears down the command listener. If the command listener was never created, serverCommand
     * and thread are null, and the NullPointerException is caught by the catch below and printed.
     */
    public void stop() throws OperateException {

        System.out.println("stop in--------------");
        if (!started) {
            throw new OperateException("Server 已经启动，不需要再关闭！");
        }

        // Uses the singleton, so theMonitorInterface and integerationServer are taken from the
        // instance that ran startService.
        Server server = getServer();
        server.stopService();
        started = false;

        try {
            thread.interrupt();
            thread = null;
            // Interrupting the thread does not unblock a ServerSocket.accept; closing the socket
            // makes a blocked accept throw, which is what lets the command thread leave its wait.
            ServerSocket s = serverCommand.getServerSocket();
            s.close();
            if (s.isClosed()) {
                System.out.println("server has been closed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in startService; stopService stops it only when this field is non-null and the
     * static IntegerationServer.started flag is true.
     */
    IntegerationServer integerationServer = null;

    /**
     * Stops the engine first and halts EsIns last. The FTP, integration and IQ services are
     * stopped only when their flags show they are running; the rest are shut down unconditionally.
     */
    void stopService() throws OperateException {
        EngineManager engineManager;

        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.20") + "...");

        engineManager = EngineManager.getEngineManager();
        engineManager.stop();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.21") + ".");

        ServiceStart broadcastStart = BroadcastStart.getInstance();
        broadcastStart.shutdown();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.22") + ".");

        if (FtpServer.started) {
            ServiceStart resServerStart = ResServerStart.getInstance();
            resServerStart.shutdown();
            PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.23") + ".");
        }
        if ((integerationServer != null) && (IntegerationServer.started)) {
            try {
                integerationServer.stopIntegerationServer();
                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.24") + ".");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        ServiceStart timerServerStart = TimerServerStart.getInstance();
        timerServerStart.shutdown();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.25") + ".");


        ServiceStart aStart = ActivityOverTimeStart.getInstance();
        aStart.shutdown();

        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.26"));


        IQServerStart.getInstance();
        // IQ is shut down only when it is running; startService starts it only when the iqenable
        // property is "true".
        if (IQServerStart.started) {
            ServiceStart iqServerStart = IQServerStart.getInstance();
            iqServerStart.shutdown();
            PrintFormatter.printServerStartInfo("IQ" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.27"));

        }
        ServiceStart processAutoStartService = ProcessAutoStartService.getInstance();
        processAutoStartService.shutdown();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.28") + ".");
        // Passes the same theMonitorInterface that startService used to start the process monitor.
        ServiceStart pmStart = ProcessMonitorStart.getInstance(theMonitorInterface);
        pmStart.shutdown();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.30") + ".");

        try {
            DistributeController.instance().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServiceStart rmiPDStart = RmiPDServerStart.getInstance();
        rmiPDStart.shutdown();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.31") + ".");

        PoolFactory poolFactory = PoolFactory.getInstance();
        poolFactory.clear();

        // startService starts ES right after the pool is initialised, and ES is halted here after
        // every other service has been stopped.
        EsIns.halt();
    }

    /**
     * Reads the serverport property. A missing or non-numeric value throws; the error is printed,
     * serverCommand and thread stay null, and startUp still sets started. The thread is a daemon,
     * so it does not keep the JVM alive by itself.
     */
    private void startServerCommand() {
        try {
            PropertyService ps = PropertyService.getPropertyService();
            String port = ps.getProperty("serverport");
            serverCommand = new ServerCommand(this, Integer.parseInt(port));
            thread = new Thread(serverCommand);
            thread.setDaemon(true);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ERROR :   " + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.32") + "! " + e.toString());
        }
    }

    public ServerCommand getServerCommand() {
        return serverCommand;
    }

    /**
     * Starts the pool and ES first, then the process monitor, auto-start service, IQ (optional),
     * overtime, timer, FTP (optional), integration, broadcast, the distribute and ESB listener,
     * and RMI process definitions. It ends with the MBean file and MSN login. Failures in the
     * wrapped optional steps are printed; an exception from an unwrapped step leaves the rest
     * unstarted.
     */
    private void startService() throws OperateException {

        System.out.println("");

        PoolFactory poolFactory = PoolFactory.getInstance();
        poolFactory.initPool();

        EsIns.start();

        // Kept in a field so that stopService can pass the same monitor to ProcessMonitorStart.
        theMonitorInterface = new ProcessScheduler();

        OrgRmiServer orgRmiServer = new OrgRmiServer();
        orgRmiServer.startUp();

        ServiceStart pmStart = ProcessMonitorStart.getInstance(theMonitorInterface);
        pmStart.startUp();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.33") + ".");





        ProcessAutoStartService processAutoStartService = ProcessAutoStartService.getInstance();
        processAutoStartService.startUp();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.35") + ".");


        try {
            String iqEnable = null;
            try {
                // If reading the property throws, a warning is logged and iqEnable stays null,
                // which counts as disabled; only "true", in any letter case, enables IQ.
                iqEnable = PropertyService.getPropertyService().getProperty("iqenable");
            } catch (PropertyException ex1) {
                Log.warn(ex1.getMessage());
            }

            if (iqEnable != null && iqEnable.equalsIgnoreCase("true")) {
                IQServerStart.getInstance();
                if (!IQServerStart.started) {
                    ServiceStart iqServerStart = IQServerStart.getInstance();
                    iqServerStart.startUp();
                    PrintFormatter.printServerStartInfo("IQ" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.36") + ".");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        ServiceStart aStart = ActivityOverTimeStart.getInstance();
        aStart.startUp();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.37") + ".");


        ServiceStart timerServerStart = TimerServerStart.getInstance();
        timerServerStart.startUp();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.38") + ".");

        try {

            // ftpd.conf is read from the working directory, and the enable key defaults to true
            // when absent. Any exception here is printed and the FTP step is skipped.
            FtpConfig ftpconfig = new FtpConfig(new File(".", "ftpd.conf"));
            boolean enable = ftpconfig.getBoolean("FtpServer.server.config.enable", true);

            if (enable == true) {
                // The resource server is started only if it is not already running, but the status
                // message is printed whenever FTP is enabled.
                if (!FtpServer.started) {
                    ServiceStart resServerStart = ResServerStart.getInstance();
                    resServerStart.startUp();
                }

                PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.39") + ".");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The integration server is created and started on every startup; the field lets
        // stopService reach it.
        integerationServer = new IntegerationServer();
        integerationServer.startup();

        BroadcastStart broadcastStart = BroadcastStart.getInstance();
        broadcastStart.startUp();
        broadcastStart.setFlag(true);
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.40") + ".");

        try {

            // The distribute controller and the ESB receiver share one try. A missing
            // componentization property makes equalsIgnoreCase throw, and that is caught by the
            // outer catch. The receiver runs on its own thread, and a failure to create it is
            // printed without stopping startup.
            DistributeController.instance().start();

            PropertyService ps = PropertyService.getPropertyService();
            if (ps.getProperty("componentization").equalsIgnoreCase("true")) {
                ESBconfigUtil mqConfig = new ESBconfigUtil();
                ESBMessageReceive jms = null;
                try {
                    jms = new ESBMessageReceive(mqConfig.getMqAddr(), "ConnectionFactory", "com.synchromq.naming.ILINKContextFactoryImpl");
                    jms.inilize(1, mqConfig.getEsbDestination(), mqConfig.getMqUrl(), mqConfig.getMqPort());
                    new Thread(jms).start();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        ServiceStart rmiPDStart = RmiPDServerStart.getInstance();
        rmiPDStart.startUp();
        PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.41") + ".");
        // The MBean server must be set before the names are listed; those names feed
        // writeMqBeanXml.
        EsIns.setMBeanServer(JMXAgent.mserver);
        List list = EsIns.getAllMBeanObjectName();
        try {
            // If the XML file cannot be written, the error is printed and startup continues with
            // the MSN step.
            writeMqBeanXml(list);
        } catch (IOException ex2) {
            ex2.printStackTrace();
        }
        // Startup has made the MSN instance from the working directory's settings; a start
        // through Server.main makes it here.
        Msn msn = Msn.getMsn("./");
        // Login is tried only when MSN auto-start is set; a login failure is printed and does not
        // fail startup.
        if (msn.getAutoStart()) {

            try {
                msn.loginMsn();
            } catch (MsnMBeanException ex3) {
                ex3.printStackTrace();
            }
        }


    }

    /**
     * Keeps names that start with "ServerMonitor:name=syn_" except those that start with
     * "ServerMonitor:name=syn_exp_queue". For example "ServerMonitor:name=syn_a" is kept, while
     * "ServerMonitor:name=syn_exp_queue1" and "X:name=syn_a" are dropped. An empty list yields a
     * root with no children; a non-String element throws ClassCastException.
     */
    public void writeMqBeanXml(List list) throws IOException {
        Element root = new Element("MQMBeanInfo");
        Document doc = new Document(root);
        for (int i = 0; i < list.size(); i++) {
            String objName = (String) list.get(i);
            if (objName.startsWith("ServerMonitor:name=syn_") && !objName.startsWith("ServerMonitor:name=syn_exp_queue")) {
                Element mqQueue = new Element("MQQueue");
                mqQueue.setText(objName);
                root.addContent(mqQueue);
            }
        }
        XMLOutputter xMLOut = new XMLOutputter();
        // The path xsl/tree/MQMBeanInfo.xml is relative to the working directory, the xsl/tree
        // directory must already exist, and an existing file is overwritten.
        xMLOut.output(doc, new FileOutputStream("xsl" + File.separator + "tree" +
                File.separator + "MQMBeanInfo.xml"));
    }

    public EngineListener getEngineListener() {
        return engineListener;
    }

    /**
     * engineListener is set in startUp, so calling this before startUp throws
     * NullPointerException.
     */
    public void printServerStatInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n==================================================\n");
        sb.append("SynchroBPM Server information:\n");
        sb.append(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.42") + "[count of models]: \t\t\t" +
                engineListener.getProcessDefCnt() + "\t\t\t\n");
        System.out.println(sb.toString());
    }

    /**
     * Check fills these license fields from CalneRoLicense.xml; check and the accessors below read
     * them.
     */
    private Vector machineCode = new Vector();
    private String machineCode1;

    private String license;
    private String expiration;
    private String startTime;
    private String version;
    private String product;
    private String sn;
    private String number;
    private String result;
    private java.io.File file;
    private String filename = "CalneRoLicense.xml";

    /**
     * Defaults to false and gates most error output and waitKey calls in Check and check. Because
     * Check runs in the constructor before setflag can be called, Check sees it as false there.
     */
    protected boolean flag;
    private String dbrmiconnect;

    /**
     * The static code is computed from the first machine code and machineCode1. With no license
     * file, Check writes MachineCode.xml and waits, whatever flag is. With a license file, it
     * reads the license fields and computes result; comparing result with license happens in
     * check.
     */
    public void Check() throws OperateException {
        file = new File(filename);
        machineCode = VerifyLicense.getMachineCode();
        machineCode1 = VerifyLicense.getMachineCode1();

        // An empty or null machine-code list skips all license reading, so license, sn and the
        // other fields stay null.
        if (machineCode == null || machineCode.size() == 0) {
            if (flag) {
                System.out.println("ERROR :  " + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.56"));
                waitKey();
            }
        } else {
            // code is static, so every Server shares it; writeFile receives it both here and from
            // check.
            code = VerifyLicense.getMCode(machineCode.get(0).toString(), machineCode1);
            if (!file.exists()) {
                System.out.println("ERROR :  " + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.6") + ".");
                System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");
                writeFile(code);

                waitKey();
            } else {
                try {
                    PropertyService ps = PropertyService.getPropertyService();
                    dbrmiconnect = ps.getProperty("dbrmiconnect");

                    PropertiesSClassForC pFile = PropertiesSClassForC.getInstance(filename);
                    license = pFile.getLicense();
                    expiration = pFile.getExpiration();
                    startTime = pFile.getStartTime();
                    product = pFile.getProduct();
                    sn = pFile.getSn();
                    number = pFile.getNumber();
                    version = pFile.getVersion();
                    // result is derived only from the file's own fields; check compares it with
                    // the license value read from the same file.
                    result = VerifyLicense.encryptforLicense("true", "true", "true", "true", number, sn, expiration, startTime, version);

                } catch (OperateException e) {
                    throw e;

                }
            
            }
        }

    }

    /**
     * Expects Check to have run, which the constructor guarantees. Failures on the missing-file,
     * serial, license and date branches are silent when flag is false, and the method then returns
     * or continues. The version mismatch at the end prints and waits regardless of flag.
     */
    public void check() {
        if (!file.exists()) {
            if (flag == true) {
                System.out.println("ERROR :  " + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.6") + ".");
                System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");
                writeFile(code);

                waitKey();
            }
        }
        else {
            // A null sn, or one that VerifyLicense.getSn does not return unchanged for these
            // machine codes, goes to the final else branch.
            if (sn != null && sn.equals(VerifyLicense.getSn(sn, machineCode))) {
                if (!license.equals(result)) {
                    if (flag == true) {
                        System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.14"));
                        System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");

                        waitKey();
                    }
                } else {
                    // When expiration is "never", both date checks are skipped and the method goes
                    // straight to the version comparison.
                    if (!expiration.equals("never")) {
                        String currentDate = DateTime.getSystemDate();
                        if (currentDate.compareTo(expiration) > 0) {

                            if (flag == true) {
                                System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.15"));
                                System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");

                                waitKey();
                            }
                            // The expired and not-yet-started branches return, so the version
                            // check below is skipped even when flag is false.
                            return;
                        } else if (currentDate.compareTo(startTime) < 0) {

                            if (flag == true) {
                                System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.14"));
                                System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");

                                waitKey();
                            }
                            return;
                        }

                    }



                    // The version is the text after the first space of the time property. For
                    // example, "abc xyz" gives index 3, and substring plus trim give "xyz". With
                    // no space after trimming, index is -1 and tempV stays empty.
                    ResourceBundle res = ResourceBundle.getBundle("CalneRoVersion");
                    String time = res.getString("time");
                    int index = time.trim().indexOf(" ");
                    String tempV = "";
                    if (index > 0) {
                        tempV = time.substring(index).trim();
                    }

                    // This mismatch is not gated by flag, so it always prints and waits.
                    if (!tempV.equalsIgnoreCase(version)) {
                        System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.14"));
                        System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");

                        waitKey();
                    }
                }
            } else {
                if (flag == true) {
                    System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.11") + ","
                            + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.12") + "CalneRo Server"
                            + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.13") + ".");
                    System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.9") + "email" + I18NTools.getString("com.garridex.calnero.enactmentservice.server", "I18N.10") + ".");

                    waitKey();
                }
            }
        }
    }

    public void setflag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Sets flag as a side effect, so later calls to check print errors and wait. Returns 0 when
     * number is null; a non-numeric number throws NumberFormatException.
     */
    public int getMaxNum() {
        setflag(true);
        if (number != null) {
            return (Integer.parseInt(number));
        } else
            return 0;
    }

    public Vector getMachineCode() {
        return machineCode;
    }

    public String getMachineCode1() {
        return machineCode1;
    }

    public String getExpiration() {
        return expiration;
    }

    /**
     * Same as getMaxNum except that flag is left unchanged.
     */
    public int getNum() {
        if (number != null) {
            return (Integer.parseInt(number));
        } else
            return 0;
    }

    /**
     * Set by Check from the machine codes and written into MachineCode.xml by writeFile.
     */
    public static String code = null;

    /**
     * Returns true whatever the state of the license fields.
     */
    public boolean distributeCheck() {

        return true;  
    }

    /**
     * Overwrites MachineCode.xml in the working directory with the product, the given machine code
     * and the version, derived the same way as in check. Values are concatenated as plain text, so
     * a null machine appears as "null". getBytes uses the platform default charset, and an
     * IOException is printed and not rethrown.
     */
    public void writeFile(String machine) {
        String product = "CalneRo7.0";
        ResourceBundle res = ResourceBundle.getBundle("CalneRoVersion");
        String time = res.getString("time");
        int index = time.trim().indexOf(" ");
        String tempV = "";
        if (index > 0) {
            tempV = time.substring(index).trim();
        }
        String xMLContent = "<?xml version=\"1.0\" ?>\n<calnero>\n    <product>" + product + "</product>\n    <machine>" + machine + "</machine>\n    <version>" + tempV + "</version>\n</calnero>";
        try {
            FileOutputStream out = new FileOutputStream("MachineCode.xml");
            out.write(xMLContent.getBytes());
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
