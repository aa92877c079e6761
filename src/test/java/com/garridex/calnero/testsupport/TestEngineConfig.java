package com.garridex.calnero.testsupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.Naming;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.server.ProcessMonitorStart;
import com.garridex.calnero.enactmentservice.server.GlobalNo;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.synchromq.ES;

/**
 * The engine reads its settings from workflowproperty.xml in the working directory (ParserXML,
 * PropertyService, OrgConfig). This writes there the shipped workflowproperty.xml (of TestDb.HOME)
 * with the database address of the shared test server of TestDb, the message service port 29011 (TestDb's port less 9)
 * and the web application's directory (publish_dir) under TestDb.HOME (removed at JVM exit, or in
 * flowserver/ the shipped content put back), and starts that server. It is the one support writing
 * that file; PDServerSupport and the web tests change it only through the program's own ParserXML.
 */
public final class TestEngineConfig {
    /**
     * Marker put into every copy this class writes. The check for "<!-- written by " tells a test
     * copy from a foreign file, and finding MARK in the shipped file means an earlier run
     * overwrote it and never put it back.
     */
    private static final String MARK = "<!-- written by TestEngineConfig, put back at exit -->";
    private static boolean written;
    private static ES messageService;
    private static ProcessMonitorStart engine;

    private TestEngineConfig() {
    }

    public static synchronized void install() throws Exception {
        // Runs before the early return, so every call makes sure TestDb's server is up, even once
        // the file is written.
        TestDb.rmiUrl();
        if (written) {
            return;
        }
        final File f = new File("workflowproperty.xml");
        File home = new File(TestDb.HOME, "workflowproperty.xml");
        final byte[] shipped = Files.readAllBytes(home.toPath());
        // When the working directory is TestDb.HOME, f is the shipped file itself. It is then
        // overwritten and restored at exit rather than deleted.
        final boolean inHome = f.getCanonicalFile().equals(home.getCanonicalFile());
        // An existing file without the marker is not a test copy and is never overwritten.
        if (!inHome && f.exists()) {
            String old = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (!old.contains("<!-- written by ")) {
                throw new IllegalStateException("run the tests from the repository root: " + f.getAbsolutePath() + " is not a test file");
            }
            // a copy on this JVM's port is used as it is; one of a run on another port is replaced
            if (old.contains(":" + TestDb.PORT + "/")) {
                written = true;
                return;
            }
        }
        String xml = new String(shipped, StandardCharsets.UTF_8);
        if (xml.contains(MARK)) {
            throw new IllegalStateException(home + " was left by a test run that was killed: put the shipped file back");
        }
        // With TestDb.PORT 29020: ":8020/" becomes ":29020/" and messageport 1111 becomes 29011.
        // Each replace does nothing if the shipped text differs.
        xml = xml.replace(":8020/", ":" + TestDb.PORT + "/")
                .replace("<messageport>1111<", "<messageport>" + (TestDb.PORT - 9) + "<")
                .replace(">webapps/ROOT/calnero/client/<", ">" + new File(TestDb.HOME, "webapps/ROOT/calnero/client").getPath() + "/<")
                .replace("<workflowproperty>", MARK + "\n<workflowproperty>");
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // Uses the bytes read before the write, so the hook restores the shipped content, not the
        // test copy.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                try {
                    if (inHome) {
                        Files.write(f.toPath(), shipped);
                    } else {
                        f.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Set only after the hook is registered, so a failed write is retried on the next call.
        written = true;
    }

    /**
     * What Server.startUp sets up before the RMI services, once per JVM: the id counters (GlobalNo),
     * the object pool and the message service ES on the messageport setting. The message consumers of the
     * engine wait on the broker for the life of the JVM, so the broker is shared and not halted.
     */
    public static synchronized void startServices() throws Exception {
        // install() comes first so PropertyService reads the rewritten messageport.
        install();
        if (messageService != null) {
            return;
        }
        new GlobalNo();
        PoolFactory.getInstance().initPool();
        File config = File.createTempFile("synchromq_config", ".xml");
        config.deleteOnExit();
        String port = PropertyService.getPropertyService().getProperty("messageport");
        String xml = new String(Files.readAllBytes(new File(TestDb.HOME, "synchromq_config.xml").toPath()), StandardCharsets.UTF_8)
                .replace("127.0.0.1:1111", "127.0.0.1:" + port);
        Files.write(config.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        messageService = new ES(config.getPath(), "log4j.properties", false);
        messageService.start();
    }

    /**
     * The engine's ProcessMonitor as Server.startService joins it: the services above, then
     * ProcessMonitorStart binding ProcessMonitorImpl over a ProcessScheduler at monitorrmiurl (in
     * TestDb's registry), where the web side's EnactmentAPI settings point. Each call binds it again
     * (a test of the same JVM may have bound monitor.EngineDouble there). Returns the client's view.
     */
    public static synchronized ProcessMonitor startEngine() throws Exception {
        startServices();
        // Created once per JVM. run() below binds it again on every call, replacing whatever
        // another test bound at monitorrmiurl.
        if (engine == null) {
            engine = ProcessMonitorStart.getInstance(new ProcessScheduler());
        }
        engine.run();
        // Looked up through the registry, so the caller gets the remote view a client has.
        return (ProcessMonitor) Naming.lookup(PropertyService.getPropertyService().getProperty("monitorrmiurl"));
    }
}
