package com.garridex.calnero.monitor;

import com.garridex.calnero.testsupport.TestDb;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test support: the web side reads workflowproperty.xml from the working directory (the repository
 * root in tests, as for TestDb). This writes flowserver/workflowproperty.xml there once per JVM, with
 * the RMI URLs on TestDb's port, the engine's at EngineDouble's name, and the web application at
 * flowserver/webapps/ROOT/ (removed at exit).
 */
public final class WebSettings {
    private static final String MARK = "<!-- written by WebSettings -->";
    private static boolean written;

    private WebSettings() {
    }

    public static synchronized void install() throws Exception {
        if (written)
            return;
        File f = new File("workflowproperty.xml");
        if (f.exists() && !new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(MARK))
            throw new IllegalStateException("run the tests from the repository root: " + f.getAbsolutePath() + " is not a test file");
        String xml = new String(Files.readAllBytes(new File("flowserver/workflowproperty.xml").toPath()), StandardCharsets.UTF_8)
                .replace(":8020/", ":" + TestDb.PORT + "/")
                .replace(">webapps/ROOT/<", ">flowserver/webapps/ROOT/<")
                .replace("/monitorrmi<", "/" + EngineDouble.NAME + "<")
                .replace("<workflowproperty>", MARK + "\n<workflowproperty>");
        Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        f.deleteOnExit();
        written = true;
    }
}
