package com.garridex.calnero.form.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.ftpserver.TestFtpServerSupport;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The designer's FTP connection against the resource server: saving a form to the server,
 * listing, opening it again, and checking a project out and in.
 */
public class FTPConnectionTest {

    private TestFtpServerSupport ftpd;

    private FTPConnection conn;

    private File local;

    @Before
    public void start() throws Exception {
        // Each test gets its own FTP server, stopped after the connection is closed.
        ftpd = new TestFtpServerSupport();
        conn = new FTPConnection();
        local = Files.createTempDirectory("ftplocal").toFile();
    }

    @After
    public void stop() {
        conn.disconnect();
        ftpd.stop();
    }

    @Test
    public void saveListAndOpenAForm() throws Exception {
        // the designer's actions connect to Globals.getHost() alone, at the log-on's resource port
        Globals.setResPort(ftpd.getPort());
        assertTrue(conn.connect("127.0.0.1"));
        // A wrong password is refused, and the same connection can still log in afterwards.
        assertFalse(conn.login(TestFtpServerSupport.USER, "bad"));
        assertTrue(conn.login(TestFtpServerSupport.USER, TestFtpServerSupport.PASSWORD));

        File form = new File(local, "order.jsp");
        Files.write(form.toPath(), "<html><body><form></form></body></html>".getBytes("UTF-8"));
        // A missing path gives -1 and a directory gives 0.
        assertEquals(-1, conn.getFileSize("/forms/sales"));
        assertTrue(conn.makeDirectory("/forms/sales"));
        assertEquals(0, conn.getFileSize("/forms/sales"));
        assertTrue(conn.uploadFile("/forms/sales/order.jsp", form.getPath()));
        assertEquals(form.length(), conn.getFileSize("/forms/sales/order.jsp"));

        assertTrue(conn.changeDirectory("/forms/sales"));
        assertEquals("/forms/sales", conn.getCurrentDirectory());
        String listing = conn.list();
        assertEquals("order.jsp", new RemoteFile(listing.trim()).getName());

        File back = new File(local, "copy/order.jsp");
        // The local copy/ directory does not exist beforehand, so a successful download has to
        // create it.
        assertTrue(conn.downloadFile("order.jsp", back.getPath()));
        assertEquals(new String(Files.readAllBytes(form.toPath()), "UTF-8"),
                new String(Files.readAllBytes(back.toPath()), "UTF-8"));
        // A failed download must leave no local file behind.
        assertFalse(conn.downloadFile("missing.jsp", new File(local, "missing.jsp").getPath()));
        assertFalse(new File(local, "missing.jsp").exists());
    }

    @Test
    public void checkOutAndInAProject() throws Exception {
        new File(ftpd.root, "proj/sub").mkdirs();
        Files.write(new File(ftpd.root, "proj/p.fpx").toPath(), "p".getBytes());
        Files.write(new File(ftpd.root, "proj/sub/a.jsp").toPath(), "a".getBytes());
        // With an explicit host:port the port comes from the string rather than from Globals.
        assertTrue(conn.connect("127.0.0.1:" + ftpd.getPort()));
        assertTrue(conn.login(TestFtpServerSupport.USER, TestFtpServerSupport.PASSWORD));

        File into = new File(local, "proj");
        assertTrue(conn.checkOutDirectory("/proj", into.getPath()));
        assertTrue(new File(into, "p.fpx").isFile());
        assertTrue(new File(into, "sub/a.jsp").isFile());
        // The check-out record "file,user" is written to checkstatus.txt in the server directory
        // that holds the file, and is not copied locally.
        assertFalse(new File(into, "checkstatus.txt").exists());
        String status = new String(Files.readAllBytes(new File(ftpd.root, "proj/sub/checkstatus.txt").toPath()));
        assertEquals("a.jsp," + TestFtpServerSupport.USER, status.trim());

        assertTrue(conn.checkIn("/proj/sub/a.jsp"));
        status = new String(Files.readAllBytes(new File(ftpd.root, "proj/sub/checkstatus.txt").toPath()));
        // Checking in empties the record; checking out a missing file fails.
        assertEquals("", status.trim());
        assertFalse(conn.checkOut("/proj/none.jsp"));
    }

    @Test
    public void listingShowsWhoCheckedAFileOut() throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        // The record is placed in a directory made to serve as java.io.tmpdir; the property is
        // JVM-wide, so it is restored in finally.
        System.setProperty("java.io.tmpdir", local.getPath());
        try {
            Files.write(new File(local, "checkstatus.txt").toPath(), "a.jsp,tester\n".getBytes());
            java.util.Vector v = new java.util.Vector();
            // The listing line names a.jsp, the file in the record, so the user "tester" is
            // attached to it.
            v.add(new RemoteFile("-rw-r--r--   1 tester   tester          1 Jan 01 00:00 a.jsp"));
            RemoteFile rf = (RemoteFile) CheckUtil.fiterFileList(v).get(0);
            assertTrue(rf.isChecked());
            assertEquals("tester", rf.getUser());
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
    }
}
