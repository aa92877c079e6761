package com.garridex.calnero.form.ftpserver.ftp.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.ftpserver.ftp.FtpServer;
import com.garridex.calnero.form.ftpserver.ftp.ServerEngine;
import com.garridex.calnero.process.processdefinitionserver.PDServerSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;

/**
 * The FTP resource server as the suite runs it: logins are checked by FlowUserManager, which asks
 * the process-definition server (LOGIN) about the organization's users.
 */
public class FlowUserManagerTest {

    @Test
    public void theOrganizationsUsersLogOnAndAWrongPasswordIsRefused() throws Exception {
        // The process-definition server must be running before any login, because FlowUserManager
        // asks it about each user.
        PDServerSupport.start();
        PDServerSupport.addUser(9501, "ftpuser", "ftppass");
        File dir = Files.createTempDirectory("ftpd").toFile();
        File root = new File(dir, "forms");
        File conf = new File(dir, "ftpd.conf");
        FileWriter w = new FileWriter(conf);
        // No thread or login keys here, unlike TestFtpServerSupport, so the server's own defaults
        // apply. pdrmiserver points FlowUserManager at the running process-definition server.
        w.write("FtpServer.server.config.port=0\nFtpServer.server.config.host=127.0.0.1\n"
                + "FtpServer.server.config.root.dir=" + root.getPath().replace('\\', '/') + "\n"
                + "FtpServer.server.config.pdrmiserver=" + PDServerSupport.PD_URL + "\n"
                + "FtpServer.server.config.user.manager=" + FlowUserManager.class.getName() + "\n");
        w.close();
        ServerEngine engine = new ServerEngine(new FtpServer(conf));
        engine.startServer();
        FTPClient ftp = new FTPClient();
        try {
            ftp.connect("127.0.0.1", engine.getLocalPort());
            assertFalse(ftp.login("ftpuser", "wrong"));
            assertEquals(530, ftp.getReplyCode());
            // An unknown name is refused even with a password that is valid for another user.
            assertFalse(ftp.login("nobody", "ftppass"));
            assertTrue(ftp.login("ftpuser", "ftppass"));
            // Passive, so the data connection goes from the client to 127.0.0.1.
            ftp.enterLocalPassiveMode();
            // a user of the organization may write in the form directory
            assertTrue(ftp.storeFile("f.jsp", new ByteArrayInputStream("x".getBytes())));
            assertTrue(new File(root, "f.jsp").isFile());
        } finally {
            ftp.disconnect();
            engine.stopServer();
        }
    }
}
