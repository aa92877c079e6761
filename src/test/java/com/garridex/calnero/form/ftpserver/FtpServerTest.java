package com.garridex.calnero.form.ftpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The FTP resource server's commands, driven by the commons-net client.
 */
public class FtpServerTest {

    /**
     * A fresh server per test, each with its own temporary root, so files left by one test never
     * show up in another.
     */
    private TestFtpServerSupport ftpd;

    private FTPClient ftp;

    @Before
    public void start() throws Exception {
        ftpd = new TestFtpServerSupport();
        ftp = new FTPClient();
        // The server listens on a port picked when it starts (port=0 in its ftpd.conf), so the
        // port is asked for here and never fixed.
        ftp.connect("127.0.0.1", ftpd.getPort());
    }

    @After
    public void stop() throws Exception {
        // Disconnect only a live client, so that ftpd.stop() still runs and the server's threads
        // and port are released.
        if (ftp.isConnected()) {
            ftp.disconnect();
        }
        ftpd.stop();
    }

    private void login() throws Exception {
        assertTrue(ftp.login(TestFtpServerSupport.USER, TestFtpServerSupport.PASSWORD));
        // Binary type keeps the CR LF and the 0xff byte of the test data unchanged. Passive mode
        // has the client open the data connection to the server, which refuses PORT to another
        // host.
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        ftp.enterLocalPassiveMode();
    }

    @Test
    public void uploadListDownloadAndDelete() throws Exception {
        login();
        // 33 bytes: the 30-character page, CR LF and one 0xff byte. Any line-end or charset
        // conversion would change the bytes compared below.
        byte[] data = "<html><body>form</body></html>\r\n\u00ff".getBytes("ISO-8859-1");
        assertTrue(ftp.makeDirectory("forms"));
        assertTrue(ftp.changeWorkingDirectory("forms"));
        // PWD names paths from the user's virtual root, never from the temporary directory on
        // disk.
        assertEquals("/forms", ftp.printWorkingDirectory());
        assertTrue(ftp.storeFile("a.jsp", new ByteArrayInputStream(data)));
        assertArrayEquals(data, Files.readAllBytes(new File(ftpd.root, "forms/a.jsp").toPath()));

        FTPFile[] files = ftp.listFiles();
        assertEquals(1, files.length);
        assertEquals("a.jsp", files[0].getName());
        assertEquals(data.length, files[0].getSize());
        // SIZE answers with the byte count as decimal text: "33".
        assertEquals(String.valueOf(data.length), ftp.getSize("a.jsp"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(ftp.retrieveFile("/forms/a.jsp", out));
        assertArrayEquals(data, out.toByteArray());

        // restart: only the bytes after the offset come
        ftp.setRestartOffset(6);
        // The restart offset applies to the next transfer: 33 bytes from offset 6 leave 27.
        out.reset();
        assertTrue(ftp.retrieveFile("a.jsp", out));
        assertEquals(data.length - 6, out.size());

        assertTrue(ftp.rename("a.jsp", "b.jsp"));
        assertTrue(new File(ftpd.root, "forms/b.jsp").isFile());
        assertTrue(ftp.deleteFile("b.jsp"));
        assertTrue(ftp.changeToParentDirectory());
        assertTrue(ftp.removeDirectory("forms"));
        assertFalse(new File(ftpd.root, "forms").exists());
    }

    @Test
    public void asciiTransfersUseNetworkLineEnds() throws Exception {
        login();
        ftp.setFileType(FTP.ASCII_FILE_TYPE);
        Files.write(new File(ftpd.root, "t.txt").toPath(), "a\nb\n".getBytes("US-ASCII"));
        // SIZE counts the bytes as stored, "a\nb\n" = 4, even in ASCII type, where 6 bytes go over
        // the wire.
        assertEquals("4", ftp.getSize("t.txt"));
        // the server sends CR LF; commons-net turns them back into local line ends
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(ftp.retrieveFile("t.txt", out));
        assertEquals("a" + System.lineSeparator() + "b" + System.lineSeparator(), out.toString("US-ASCII"));
        // upload in ASCII: the CR of CR LF is dropped on the server
        assertTrue(ftp.storeFile("u.txt", new ByteArrayInputStream("x\r\ny\r\n".getBytes("US-ASCII"))));
        assertEquals("x\ny\n", new String(Files.readAllBytes(new File(ftpd.root, "u.txt").toPath()), "US-ASCII"));
    }

    @Test
    public void wrongPasswordAndCommandsBeforeLoginAreRefused() throws Exception {
        assertFalse(ftp.login(TestFtpServerSupport.USER, "wrong"));
        // 530 is "not logged in", and it stays so for every command until a login succeeds.
        assertEquals(530, ftp.getReplyCode());
        assertEquals(530, ftp.sendCommand("PWD"));
        // listNames gives null when the server refuses the listing.
        assertNull(ftp.listNames());
        // PASS without a USER just before it is out of sequence: 503.
        assertEquals(503, ftp.sendCommand("PASS", "secret"));
        // anonymous is off unless ftpd.conf allows it
        assertFalse(ftp.login("anonymous", "me@example.org"));
        login();
        // 257 is PWD's success reply, so a good login still works after refused attempts.
        assertEquals(257, ftp.sendCommand("PWD"));
    }

    @Test
    public void errorReplies() throws Exception {
        login();
        assertFalse(ftp.retrieveFile("missing.txt", new ByteArrayOutputStream()));
        // 550: the file or directory is not there.
        assertEquals(550, ftp.getReplyCode());
        assertFalse(ftp.changeWorkingDirectory("nodir"));
        assertEquals(550, ftp.getReplyCode());
        // RNTO without an RNFR before it is out of sequence.
        assertEquals(503, ftp.sendCommand("RNTO", "x"));
        // 502 for an unknown command, 501 for an argument that does not parse, and 504 for a
        // parameter the server does not support.
        assertEquals(502, ftp.sendCommand("XYZZ"));
        assertEquals(501, ftp.sendCommand("REST", "abc"));
        assertEquals(504, ftp.sendCommand("TYPE", "E"));
        assertEquals(504, ftp.sendCommand("SITE", "CHMOD 777 x"));
        // data may not go to another host
        assertEquals(501, ftp.sendCommand("PORT", "10,1,2,3,4,5"));
        // ".." never leaves the root
        assertTrue(ftp.changeWorkingDirectory("../../.."));
        assertEquals("/", ftp.printWorkingDirectory());
        // ".." segments stop at the root, so the file lands in the root itself.
        assertTrue(ftp.storeFile("../../outside.txt", new ByteArrayInputStream(new byte[] {1})));
        assertTrue(new File(ftpd.root, "outside.txt").isFile());
        // The parent of the root is the temporary directory that holds ftpd.conf, which no client
        // may write to.
        assertFalse(new File(ftpd.root.getParentFile(), "outside.txt").exists());
    }

    @Test
    public void checkOutAndCheckInKeepTheStatusFile() throws Exception {
        login();
        assertTrue(ftp.makeDirectory("p"));
        assertTrue(ftp.storeFile("p/f.jsp", new ByteArrayInputStream("x".getBytes())));
        File status = new File(ftpd.root, "p/checkstatus.txt");

        assertEquals(200, ftp.sendCommand("SITE", "CHECKOUT /p/f.jsp"));
        // A second checkout of the same file keeps a single "name,user" line.
        assertEquals(200, ftp.sendCommand("SITE", "CHECKOUT /p/f.jsp"));
        assertEquals("f.jsp," + TestFtpServerSupport.USER,
                new String(Files.readAllBytes(status.toPath())).trim());

        assertEquals(200, ftp.sendCommand("SITE", "CHECKIN /p/f.jsp"));
        // Checkin empties the status file but leaves it in place.
        assertEquals("", new String(Files.readAllBytes(status.toPath())).trim());

        assertEquals(550, ftp.sendCommand("SITE", "CHECKOUT /p/none.jsp"));
    }

    @Test
    public void removingADirectoryThatHoldsFilesKeepsItsCheckOuts() throws Exception {
        login();
        assertTrue(ftp.makeDirectory("p"));
        assertTrue(ftp.storeFile("p/f.jsp", new ByteArrayInputStream("x".getBytes())));
        assertEquals(200, ftp.sendCommand("SITE", "CHECKOUT /p/f.jsp"));
        // RMD refuses a directory that still holds files, so its checkstatus.txt and the checkout
        // in it stay.
        assertFalse(ftp.removeDirectory("p"));
        assertEquals("f.jsp," + TestFtpServerSupport.USER,
                new String(Files.readAllBytes(new File(ftpd.root, "p/checkstatus.txt").toPath())).trim());
    }
}
