package com.garridex.calnero.wfclient.formtool.execute.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.monitor.FakeHttp;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File upload and download through FormSupportServlet, the way ServletConnection sends them
 * (each value base64 encoded), with the files under the web application's form/ directory (TestEngineConfig).
 */
public class FormSupportServletTest {

    private static final byte[] DATA = new byte[100];

    static {
        // Same pattern as ServletConnectionTest, so the base64 values contain '+' and '/'.
        for (int i = 0; i < DATA.length; i++)
            DATA[i] = (byte) (i * 7 + 251);
    }
    private final BASE64Encoder encoder = new BASE64Encoder();

    private String b64(byte[] b) {
        return encoder.encodeBuffer(b);
    }

    private static FormSupportServlet servlet;

    @BeforeClass
    public static void start() throws Exception {
        // install() runs first so the form directory lies under the publish_dir that
        // TestEngineConfig writes.
        TestEngineConfig.install();
        TestDb.rmiUrl();
        servlet = new FormSupportServlet();
        servlet.init();
    }

    private FakeHttp call(FakeHttp http) throws Exception {
        servlet.service(http.request(), http.response());
        return http;
    }

    private File formFile(String sub, String name) {
        // Plain string joining, so PUBLISH_DIR, FORM_SUBDIR and sub must each end in "/".
        return new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + sub + name);
    }

    @After
    public void clean() {
        // Removed after each test so a later check cannot pass on a file left by an earlier one.
        formFile("form_image/", "t_web.gif").delete();
        formFile("form_attachment/", "t_web.bin").delete();
    }

    @Test
    public void imageIsUploadedAndDownloaded() throws Exception {
        // Every parameter, the service type included, is base64 encoded as ServletConnection sends
        // it.
        call(new FakeHttp().param("type", b64("receiveImageFile".getBytes())).param("name0", b64("t_web.gif".getBytes()))
                .param("content0", b64(DATA)));
        assertArrayEquals(DATA, Files.readAllBytes(formFile("form_image/", "t_web.gif").toPath()));

        FakeHttp down = call(new FakeHttp().param("type", b64("sendResultImage".getBytes())).param("imageName", b64("t_web.gif".getBytes())));
        // one line an item, as ServletConnection.readBytes reads it
        assertArrayEquals(DATA, new BASE64Decoder().decodeBuffer(down.text().split("\r?\n")[0]));
    }

    @Test
    public void uploadedFileIsStoredAsAttachment() throws Exception {
        call(new FakeHttp().param("type", b64("uploadFile".getBytes())).param("fileName", b64("t_web.bin".getBytes()))
                .param("fileContent", b64(DATA)).param("varName", b64(new byte[0])).param("workitemID", b64("x".getBytes())));
        assertArrayEquals(DATA, Files.readAllBytes(formFile("form_attachment/", "t_web.bin").toPath()));
    }

    @Test
    public void nameLeavingTheFormDirectoryIsRefused() throws Exception {
        // The form directory itself, which "../" from form_image/ reaches.
        File outside = new File(Configeration.PUBLISH_DIR + Configeration.FORM_SUBDIR + "t_web_outside.gif");
        call(new FakeHttp().param("type", b64("receiveImageFile".getBytes())).param("name0", b64("../t_web_outside.gif".getBytes()))
                .param("content0", b64(DATA)));
        assertFalse(outside.exists());
    }

    @Test
    public void tablesOfTheDatabaseAreListed() throws Exception {
        // The first line is the count of names and each following line is one table name, all
        // base64 encoded.
        String[] lines = call(new FakeHttp().param("type", b64("getAllTable".getBytes()))).text().split("\\r?\\n");
        BASE64Decoder decoder = new BASE64Decoder();
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 1; i < lines.length; i++)
            names.add(new String(decoder.decodeBuffer(lines[i])).toLowerCase());
        assertEquals(String.valueOf(names.size()), new String(decoder.decodeBuffer(lines[0])));
        assertTrue(names.toString(), names.contains("t_workitem"));
    }

    @Test
    public void unknownServiceAnswersNothing() throws Exception {
        // An unknown service type gets an empty body back.
        assertEquals("", call(new FakeHttp().param("type", b64("noSuchService".getBytes()))).text());
    }
}
