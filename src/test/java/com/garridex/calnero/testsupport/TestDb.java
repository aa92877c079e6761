package com.garridex.calnero.testsupport;

import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Shared test database: a fresh MariaDB database calnero_test (127.0.0.1:3306, root, no password)
 * loaded from flowserver/data/create.dat (one statement a line, as install.CreateAction reads it;
 * through JDBC, since the server's pool checks each connection against t_workitemnotif), and one
 * util.dbrmi.RmiServer per JVM on a fixed test port. Tests run from the repository root or from
 * flowserver/; the server reads the dbrmi.xml written here into the working directory (removed,
 * or the shipped one put back, at JVM exit).
 */
public final class TestDb {
    /** The database and port; -Dcalnero.testdb / -Dcalnero.testport give others, for runs side by side. */
    public static final String DB = System.getProperty("calnero.testdb", "calnero_test");
    /**
     * Defaults to 29020. The URL, the rewritten dbrmi.xml and PDServerSupport.PD_URL all follow
     * this value.
     */
    public static final int PORT = Integer.getInteger("calnero.testport", 29020);
    public static final String URL = "rmi://127.0.0.1:" + PORT + "/rmi";
    /**
     * Found in the shipped file only when a run died before its shutdown hook put the file back.
     */
    private static final String MARK = "<!-- written by TestDb, put back at exit -->";
    private static boolean configured;
    private static boolean created;
    /** The shipped files: flowserver/ of the repository root, or the working directory itself. */
    public static final File HOME = new File("flowserver/dbrmi.xml").exists() ? new File("flowserver") : new File(".");

    private TestDb() {
    }

    /** Starts (or restarts, after a test stopped it) the shared server; returns its RMI URL. */
    public static synchronized String rmiUrl() throws Exception {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        System.setProperty("java.rmi.server.ignoreStubClasses", "true");
        if (!configured) {
            writeConfig();
            configured = true;
        }
        // The database is dropped and loaded once per JVM; later calls keep whatever earlier tests
        // left in it.
        if (!created) {
            try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/", "root", "");
                 Statement s = c.createStatement()) {
                s.execute("DROP DATABASE IF EXISTS " + DB);
                s.execute("CREATE DATABASE " + DB + " CHARACTER SET utf8mb4");
                s.execute("USE " + DB);
                for (String line : Files.readAllLines(new File(HOME, "data/create.dat").toPath(), StandardCharsets.UTF_8)) {
                    // Comment lines ("--") and blank lines are skipped, and every other line runs
                    // as one statement.
                    if (!line.startsWith("--") && !line.trim().isEmpty()) {
                        s.execute(line);
                    }
                }
            }
            created = true;
        }
        // Restarts when the name is not bound or RmiServer.started is false, e.g. after a test
        // stopped it.
        if (!running()) {
            RmiServer.main(new String[0]);
        }
        return URL;
    }

    /** A new connection to the shared server. */
    public static RmiConnection connection() throws Exception {
        return new RmiConnection(rmiUrl());
    }

    private static boolean running() {
        try {
            Naming.lookup(URL);
            return RmiServer.started;
        } catch (Exception e) {
            return false;
        }
    }

    /** dbrmi.xml of the shipped form (flowserver/dbrmi.xml) with the test database and port. */
    private static void writeConfig() throws Exception {
        final File f = new File("dbrmi.xml");
        File home = new File(HOME, "dbrmi.xml");
        final byte[] shipped = Files.readAllBytes(home.toPath());
        String xml = new String(shipped, StandardCharsets.UTF_8);
        if (xml.contains(MARK)) {
            throw new IllegalStateException(home + " was left by a test run that was killed: put the shipped file back");
        }
        // True when run from flowserver/: the write below then overwrites the shipped file, so the
        // hook restores its bytes instead of deleting it.
        final boolean inHome = f.getCanonicalFile().equals(home.getCanonicalFile());
        // Each replace needs the shipped text exactly. A value that differs is left unchanged
        // without error.
        xml = xml.replace("3306/calnero<", "3306/" + DB + "<")
                .replace(":8020/", ":" + PORT + "/")
                .replace("<port>8020<", "<port>" + PORT + "<")
                .replace("<workflow>", MARK + "\n<workflow>");
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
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
    }
}
