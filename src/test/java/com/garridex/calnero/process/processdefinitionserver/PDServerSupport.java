package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.monitor.systemconfig.ParserXML;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.HashMap;

/**
 * The process-definition server for tests: the shared test settings (TestEngineConfig, on TestDb's
 * database service) with the process directories in a temporary directory (removed at exit), and
 * RmiPDServer bound in TestDb's registry. The designer's Configeration is pointed at it, so
 * ServletConnection reaches it as in the program.
 */
public final class PDServerSupport {
    public static final String PD_URL = "rmi://127.0.0.1:" + TestDb.PORT + "/pdserverrmi";
    private static File dir;

    private PDServerSupport() {
    }

    /**
     * Runs the setup once per JVM and returns the same directory afterwards, but
     * TestEngineConfig.install() still runs on every call.
     */
    public static synchronized File start() throws Exception {
        TestEngineConfig.install();
        if (dir != null) {
            return dir;
        }
        dir = Files.createTempDirectory("pdserver").toFile();
        final File created = dir;
        // The hook takes the final copy, and the whole tree under it is deleted at JVM exit.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                delete(created);
            }
        });
        // the process files go to the temporary directory (also in the Servlet section, which the
        // pack wizards read); modifyNode rewrites the test copy of workflowproperty.xml without its
        // comments, so TestEngineConfig's mark is put back
        File config = new File("workflowproperty.xml");
        // Read before modifyNode rewrites the file: the second line holds TestEngineConfig's mark.
        // A file of one line throws here.
        String mark = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).split("\n")[1];
        HashMap process = new HashMap();
        process.put("tempdirectory", new File(dir, "temp").getPath());
        process.put("formaldirectory", new File(dir, "formal").getPath());
        ParserXML.getInstance().modifyNode("Process", process);
        ParserXML.getInstance().modifyNode("Process", "Servlet", process);
        // the engine loads a saved definition from the formal directory (modelfiledir), as shipped
        HashMap engine = new HashMap();
        engine.put("modelfiledir", new File(dir, "formal").getPath() + File.separator);
        ParserXML.getInstance().modifyNode("Enactmentservice", engine);
        String xml = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // The mark is put back only if it is a comment that the rewrite dropped, so calling this
        // again never adds it twice.
        if (mark.startsWith("<!--") && !xml.contains(mark)) {
            Files.write(config.toPath(), xml.replace("<workflowproperty>", mark + "\n<workflowproperty>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        RmiPDServer server = RmiPDServer.getInstance();
        PDSGlobal.tempDirectory = new File(dir, "temp").getPath();
        PDSGlobal.formalDirectory = new File(dir, "formal").getPath();
        new File(dir, "temp").mkdirs();
        new File(dir, "formal").mkdirs();
        // rebind replaces any earlier binding under this name in TestDb's registry.
        Naming.rebind(PD_URL, server);
        Configeration.setRmiPDServer(PD_URL);
        return dir;
    }

    /**
     * Children are deleted first because a non-empty directory is not deleted. listFiles gives
     * null for a plain file, which ends the recursion.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    /** A request of the designer: the parameter map, sent through its ServletConnection. */
    public static PDSReturnObject send(Object... keyValues) throws Exception {
        ServletConnection conn = new ServletConnection();
        conn.postData(map(keyValues));
        conn.executeCommand();
        return (PDSReturnObject) conn.getHttpResponse().getTheObject();
    }

    /**
     * Arguments go in key, value pairs. An odd count throws on the missing value, and a repeated
     * key keeps the last value.
     */
    public static HashMap map(Object... keyValues) {
        HashMap m = new HashMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** Adds a user of the organization with the given password (stored as the suite does). */
    public static void addUser(long userId, String name, String password) throws Exception {
        String encoded = new BASE64Encoder().encodeBuffer(password.getBytes());
        // The DELETE makes this repeatable: adding the same id again replaces the row.
        new ExecSql(TestDb.connection(), new String[] {
            "DELETE FROM t_usertable WHERE userid=" + userId,
            "INSERT INTO t_usertable (userid, username, userpassword, uname) VALUES (" + userId + ", '"
                    + name + "', '" + encoded + "', '" + name + "')" }).exeSql();
    }
}
