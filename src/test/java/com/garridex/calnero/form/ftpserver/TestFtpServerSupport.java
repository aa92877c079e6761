package com.garridex.calnero.form.ftpserver;

import com.garridex.calnero.form.ftpserver.ftp.FtpConfig;
import com.garridex.calnero.form.ftpserver.ftp.FtpServer;
import com.garridex.calnero.form.ftpserver.ftp.ServerEngine;
import com.garridex.calnero.form.ftpserver.ftp.usermanager.User;
import com.garridex.calnero.form.ftpserver.ftp.usermanager.UserManager;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;

/**
 * Test support: starts the FTP resource server on 127.0.0.1 and a free port, serving a fresh
 * temporary root, with a user manager that knows one user (tester / secret).
 */
public class TestFtpServerSupport {

    public static final String USER = "tester";

    public static final String PASSWORD = "secret";

    public final File root;

    public final FtpServer server;

    public final ServerEngine engine;

    public TestFtpServerSupport() throws Exception {
        // Each instance has its own temporary directory, with ftpd.conf beside the root and so out
        // of reach of clients.
        File dir = Files.createTempDirectory("ftpd").toFile();
        root = new File(dir, "root");
        root.mkdirs();
        File conf = new File(dir, "ftpd.conf");
        FileWriter w = new FileWriter(conf);
        // Port 0 lets the system choose a free port, which getPort reads back. The root path is
        // written with '/' so that no backslash reaches the file.
        w.write("FtpServer.server.config.port=0\n"
                + "FtpServer.server.config.host=127.0.0.1\n"
                + "FtpServer.server.config.thread=4\n"
                + "FtpServer.server.config.login=4\n"
                + "FtpServer.server.config.root.dir=" + root.getPath().replace('\\', '/') + "\n"
                + "FtpServer.server.config.user.manager=" + OneUserManager.class.getName() + "\n");
        w.close();
        server = new FtpServer(conf);
        engine = new ServerEngine(server);
        // Starts listening at once, so a client may connect as soon as the constructor returns.
        engine.startServer();
    }

    public int getPort() {
        return engine.getLocalPort();
    }

    public void stop() {
        engine.stopServer();
    }

    /**
     * Named by class in ftpd.conf. It must stay public and static and keep the constructor that
     * takes FtpConfig.
     */
    public static class OneUserManager extends UserManager {

        public OneUserManager(FtpConfig cfg) throws Exception {
            super(cfg);
        }

        public boolean authenticate(String login, String password) {
            // Only the exact pair tester/secret passes. Every other login, anonymous included,
            // fails.
            return USER.equals(login) && PASSWORD.equals(password);
        }

        public User getUserByName(String name) {
            // Any name gets a user rooted at the configured root.dir and allowed to write.
            User u = new User();
            u.setName(name);
            u.getVirtualDirectory().setRootDirectory(getConfig().getDefaultRoot());
            u.getVirtualDirectory().setWritePermission(true);
            u.setMaxIdleTime(60);
            return u;
        }

        public Collection getAllUserNames() {
            return Collections.singletonList(USER);
        }

        public boolean doesExist(String name) {
            return USER.equals(name);
        }

        /**
         * save and delete do nothing: the set of users is fixed.
         */
        public void save(User user) {
        }

        public void delete(String userName) {
        }
    }
}
