package com.garridex.calnero.form.ftpserver.ftp;

import com.garridex.calnero.form.ftpserver.io.AsciiInputStream;
import com.garridex.calnero.form.ftpserver.io.IoUtils;
import com.garridex.calnero.form.ftpserver.ftp.usermanager.User;
import com.garridex.calnero.form.ftpserver.ftp.usermanager.UserManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The FTP commands of the resource server: login (checked by the configured user manager),
 * directories, listings, transfers (ASCII or binary, restart), deleting and renaming, and
 * "SITE CHECKIN"/"SITE CHECKOUT", which keep the check-out list (FileStatus) of a directory in
 * its checkstatus.txt.
 */
public class FtpConnection extends BaseFtpConnection {

    /**
     * Copy buffer size in bytes for transfers.
     */
    private static final int BUFFER = 8192;

    /**
     * Name from USER waiting for PASS; a failed password needs a new USER.
     */
    private String mPendingUser;

    private boolean mbBinary = false;

    /**
     * Byte offset from REST, used by the next RETR or STOR only.
     */
    private long mRestart = 0;

    /**
     * Set by a successful RNFR and used by the next RNTO only.
     */
    private String mRenameFrom;

    public FtpConnection(FtpConfig cfg, Socket soc) {
        super(cfg, soc);
    }

    protected void service(String cmd, String arg) throws Exception {
        if (cmd.equals("USER")) {
            doUSER(arg);
        } else if (cmd.equals("PASS")) {
            doPASS(arg);
        } else if (cmd.equals("QUIT")) {
            write("221 Goodbye.");
            // The loop in run() ends after this reply has been written.
            mbStopRequest = true;
        } else if (cmd.equals("NOOP")) {
            write("200 NOOP command okay.");
        } else if (cmd.equals("SYST")) {
            write("215 UNIX Type: L8");
        } else if (!mUser.hasLoggedIn()) {
            write("530 Please log in with USER and PASS.");
        } else if (cmd.equals("TYPE")) {
            doTYPE(arg);
        } else if (cmd.equals("MODE")) {
            write(arg.equalsIgnoreCase("S") ? "200 Mode set to S." : "504 Only stream mode is supported.");
        } else if (cmd.equals("STRU")) {
            write(arg.equalsIgnoreCase("F") ? "200 Structure set to F." : "504 Only file structure is supported.");
        } else if (cmd.equals("PWD") || cmd.equals("XPWD")) {
            write("257 \"" + dir().getCurrentDirectory() + "\" is current directory.");
        } else if (cmd.equals("CWD") || cmd.equals("XCWD")) {
            doCWD(arg);
        } else if (cmd.equals("CDUP") || cmd.equals("XCUP")) {
            doCWD("..");
        } else if (cmd.equals("PORT")) {
            write(setPortCommand(arg) ? "200 PORT command successful." : "501 Illegal PORT command.");
        } else if (cmd.equals("PASV")) {
            // Clients read the data address from the parenthesised part of this reply.
            write("227 Entering Passive Mode (" + setPasvCommand() + ")");
        } else if (cmd.equals("LIST") || cmd.equals("NLST")) {
            // NLST sends bare names, LIST full listing lines.
            doLIST(arg, cmd.equals("NLST"));
        } else if (cmd.equals("RETR")) {
            doRETR(arg);
        } else if (cmd.equals("STOR") || cmd.equals("APPE")) {
            doSTOR(arg, cmd.equals("APPE"));
        } else if (cmd.equals("REST")) {
            doREST(arg);
        } else if (cmd.equals("SIZE")) {
            File f = dir().getPhysicalFile(arg);
            // SIZE gives the stored byte length whatever the transfer type.
            write(f.isFile() ? "213 " + f.length() : "550 " + arg + ": No such file.");
        } else if (cmd.equals("MDTM")) {
            File f = dir().getPhysicalFile(arg);
            write(f.isFile() ? "213 " + mdtm(f.lastModified()) : "550 " + arg + ": No such file.");
        } else if (cmd.equals("DELE")) {
            doDELE(arg);
        } else if (cmd.equals("MKD") || cmd.equals("XMKD")) {
            doMKD(arg);
        } else if (cmd.equals("RMD") || cmd.equals("XRMD")) {
            doRMD(arg);
        } else if (cmd.equals("RNFR")) {
            doRNFR(arg);
        } else if (cmd.equals("RNTO")) {
            doRNTO(arg);
        } else if (cmd.equals("SITE")) {
            doSITE(arg);
        } else {
            write("502 Command " + cmd + " not implemented.");
        }
    }

    private VirtualDirectory dir() {
        return mUser.getVirtualDirectory();
    }

    private void doUSER(String arg) throws IOException {
        if (mUser.hasLoggedIn()) {
            write("530 Already logged in.");
            return;
        }
        if (arg.length() == 0) {
            write("501 Syntax error: USER needs a name.");
            return;
        }
        mPendingUser = arg;
        // The anonymous name matches regardless of case.
        if (arg.equalsIgnoreCase(FtpUser.ANONYMOUS)) {
            write("331 Guest login okay, send your e-mail address as password.");
        } else {
            write("331 Password required for " + arg + ".");
        }
    }

    private void doPASS(String arg) throws IOException {
        if (mUser.hasLoggedIn()) {
            write("202 Already logged in.");
            return;
        }
        if (mPendingUser == null) {
            write("503 Login with USER first.");
            return;
        }
        String name = mPendingUser;
        // Cleared before any check, so every outcome of PASS needs a new USER.
        mPendingUser = null;
        UserManager um = mConfig.getUserManager();
        boolean anonymous = name.equalsIgnoreCase(FtpUser.ANONYMOUS);
        if (anonymous) {
            // The anonymous slot is taken before the account lookup. It is given back below if
            // that fails, otherwise in run() at disconnect.
            if (!mConfig.addAnonymousLogin()) {
                write("530 Anonymous login is not allowed.");
                return;
            }
        } else if (!um.authenticate(name, arg)) {
            mConfig.getLogger().info("FTP login refused: " + name);
            write("530 Login incorrect.");
            return;
        }
        // An anonymous user still needs an enabled account of that name in the user manager.
        User user = um.getUserByName(name);
        if (user == null || !user.getEnabled()) {
            if (anonymous) {
                mConfig.removeAnonymousLogin();
            }
            write("530 User " + name + " is not allowed.");
            return;
        }
        mUser.setUser(user);
        mUser.setAnonymous(anonymous);
        if (anonymous) {
            // guests may read only
            VirtualDirectory readOnly = new VirtualDirectory();
            // Same root as the account, but a new directory object, so the account's own write
            // permission is untouched.
            readOnly.setRootDirectory(user.getVirtualDirectory().getRootDirectory());
            readOnly.setWritePermission(false);
            mUser.setVirtualDirectory(readOnly);
        }
        mUser.login();
        if (user.getMaxIdleTime() > 0) {
            // A per-user idle limit in seconds replaces the server default on this connection.
            mControlSocket.setSoTimeout(user.getMaxIdleTime() * 1000);
        }
        write("230 User " + name + " logged in.");
    }

    private void doTYPE(String arg) throws IOException {
        String t = arg.toUpperCase(Locale.ENGLISH);
        // Only the first letter counts: "A N" is ASCII, "L 8" binary.
        if (t.startsWith("A")) {
            mbBinary = false;
            write("200 Type set to A.");
        } else if (t.startsWith("I") || t.startsWith("L")) {
            mbBinary = true;
            write("200 Type set to I.");
        } else {
            write("504 Type " + arg + " not supported.");
        }
    }

    private void doCWD(String arg) throws IOException {
        if (dir().changeDirectory(arg)) {
            write("250 Directory changed to " + dir().getCurrentDirectory());
        } else {
            write("550 " + arg + ": No such directory.");
        }
    }

    private void doLIST(String arg, boolean namesOnly) throws IOException {
        // options such as "-la" are not paths
        String path = arg;
        while (path.startsWith("-")) {
            int sp = path.indexOf(' ');
            path = sp < 0 ? "" : path.substring(sp + 1).trim();
        }
        File f = dir().getPhysicalFile(path);
        if (!f.exists()) {
            write("550 " + path + ": No such file or directory.");
            return;
        }
        // A file path lists just that file; a directory that cannot be read lists nothing.
        File[] files = f.isDirectory() ? f.listFiles() : new File[] {f};
        if (files == null) {
            files = new File[0];
        }
        // Sorted by path so the listing comes in a stable order.
        Arrays.sort(files);
        // 150 is sent before the data connection is opened; a failure to open it follows with 425.
        write("150 Opening ASCII mode data connection for file list.");
        Socket data = getDataSocket();
        if (data == null) {
            write("425 Can't open data connection.");
            return;
        }
        Writer w = null;
        try {
            w = new OutputStreamWriter(data.getOutputStream(), "UTF-8");
            for (int i = 0; i < files.length; i++) {
                w.write(namesOnly ? files[i].getName() : listLine(files[i]));
                w.write("\r\n");
            }
            w.flush();
        } finally {
            IoUtils.close(w);
            IoUtils.close(data);
        }
        write("226 Transfer complete.");
    }

    /**
     * One line of a Unix style listing: "drwxr-xr-x 1 user group size Mon dd hh:mm name".
     */
    static String listLine(File f) {
        StringBuffer sb = new StringBuffer();
        sb.append(f.isDirectory() ? 'd' : '-');
        sb.append(f.canRead() ? 'r' : '-').append(f.canWrite() ? 'w' : '-').append(f.isDirectory() ? 'x' : '-');
        // Group and other bits are fixed; only the owner bits come from the local file.
        sb.append("r--r-- 1 ftp ftp ");
        String size = String.valueOf(f.isDirectory() ? 0 : f.length());
        // Size right-aligned in 12 columns: 1234 becomes eight spaces and "1234".
        for (int i = size.length(); i < 12; i++) {
            sb.append(' ');
        }
        sb.append(size).append(' ');
        Date d = new Date(f.lastModified());
        // About six months; older or future dates show the year instead of the time.
        long sixMonths = 183L * 24 * 3600 * 1000;
        String pattern = Math.abs(System.currentTimeMillis() - f.lastModified()) > sixMonths ? "MMM dd  yyyy" : "MMM dd HH:mm";
        // English month names whatever the default locale.
        sb.append(new SimpleDateFormat(pattern, Locale.ENGLISH).format(d)).append(' ');
        sb.append(f.getName());
        return sb.toString();
    }

    private static String mdtm(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        // MDTM times are given in GMT.
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return f.format(new Date(time));
    }

    private void doREST(String arg) throws IOException {
        try {
            mRestart = Long.parseLong(arg.trim());
            // A negative offset is refused like a non-number and resets the offset to 0.
            if (mRestart < 0) {
                throw new NumberFormatException(arg);
            }
            write("350 Restarting at " + mRestart + ". Send STOR or RETR.");
        } catch (NumberFormatException e) {
            mRestart = 0;
            write("501 REST needs a number.");
        }
    }

    private void doRETR(String arg) throws IOException {
        long skip = mRestart;
        // The offset is used up even when the transfer then fails.
        mRestart = 0;
        File f = dir().getPhysicalFile(arg);
        if (!f.isFile()) {
            write("550 " + arg + ": No such file.");
            return;
        }
        write("150 Opening " + (mbBinary ? "BINARY" : "ASCII") + " mode data connection for " + arg + " (" + f.length() + " bytes).");
        Socket data = getDataSocket();
        if (data == null) {
            write("425 Can't open data connection.");
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            FileInputStream fis = new FileInputStream(f);
            // The skip counts bytes of the local file, before any ASCII conversion, which turns
            // bare LF into CR LF.
            if (skip > 0) {
                fis.getChannel().position(skip);
            }
            in = mbBinary ? (InputStream) new BufferedInputStream(fis) : new AsciiToNetStream(new BufferedInputStream(fis));
            out = new BufferedOutputStream(data.getOutputStream());
            IoUtils.copy(in, out, BUFFER);
        } catch (IOException e) {
            IoUtils.close(in);
            IoUtils.close(data);
            // Only this transfer ends; the control connection stays open.
            write("426 Transfer aborted: " + e.getMessage());
            return;
        }
        IoUtils.close(in);
        // out is closed before data so its buffered bytes reach the client.
        IoUtils.close(out);
        IoUtils.close(data);
        write("226 Transfer complete.");
    }

    private void doSTOR(String arg, boolean append) throws IOException {
        long skip = mRestart;
        mRestart = 0;
        if (!dir().getWritePermission()) {
            write("550 Permission denied.");
            return;
        }
        if (arg.length() == 0) {
            write("501 Syntax error: file name needed.");
            return;
        }
        File f = dir().getPhysicalFile(arg);
        // The parent directory must already exist; STOR does not create directories.
        if (f.isDirectory() || f.getParentFile() == null || !f.getParentFile().isDirectory()) {
            write("550 " + arg + ": Can't create file.");
            return;
        }
        write("150 Opening " + (mbBinary ? "BINARY" : "ASCII") + " mode data connection for " + arg + ".");
        Socket data = getDataSocket();
        if (data == null) {
            write("425 Can't open data connection.");
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(data.getInputStream());
            // ASCII uploads are converted by AsciiInputStream as they arrive; binary ones are
            // stored as sent.
            if (!mbBinary) {
                in = new AsciiInputStream(in);
                ((AsciiInputStream) in).setIsIgnoreNonAscii(false);
            }
            // REST then STOR cuts the file to the offset and appends the rest: REST 1000 keeps the
            // first 1000 bytes. A shorter file is lengthened to the offset.
            if (skip > 0 && !append) {
                RandomAccessFile raf = new RandomAccessFile(f, "rw");
                raf.setLength(skip);
                raf.close();
                append = true;
            }
            // Without REST or APPE an existing file is overwritten.
            out = new BufferedOutputStream(new FileOutputStream(f, append));
            IoUtils.copy(in, out, BUFFER);
        } catch (IOException e) {
            IoUtils.close(out);
            IoUtils.close(data);
            write("426 Transfer aborted: " + e.getMessage());
            return;
        }
        IoUtils.close(out);
        IoUtils.close(in);
        IoUtils.close(data);
        write("226 Transfer complete.");
    }

    private void doDELE(String arg) throws IOException {
        File f = dir().getPhysicalFile(arg);
        if (!dir().getWritePermission()) {
            write("550 Permission denied.");
        } else if (!f.isFile()) {
            write("550 " + arg + ": No such file.");
        } else if (!f.delete()) {
            write("450 " + arg + ": Can't delete.");
        } else {
            write("250 DELE command successful.");
        }
    }

    private void doMKD(String arg) throws IOException {
        File f = dir().getPhysicalFile(arg);
        if (!dir().getWritePermission()) {
            write("550 Permission denied.");
        } else if (arg.length() == 0 || f.exists() || !f.mkdir()) {
            write("550 " + arg + ": Can't create directory.");
        } else {
            write("257 \"" + dir().getAbsoluteName(arg) + "\" directory created.");
        }
    }

    private void doRMD(String arg) throws IOException {
        File f = dir().getPhysicalFile(arg);
        if (!dir().getWritePermission()) {
            write("550 Permission denied.");
        } else if (!f.isDirectory() || dir().getAbsoluteName(arg).equals("/")) {
            write("550 " + arg + ": No such directory.");
        } else {
            // the check-out list of the directory goes with it
            String[] names = f.list();
            // A directory holding only its checkstatus.txt counts as empty.
            if (names != null && names.length == 1 && names[0].equals(FileStatus.STATUS_FILE)) {
                new File(f, FileStatus.STATUS_FILE).delete();
            }
            if (f.delete()) {
                write("250 RMD command successful.");
            } else {
                write("550 " + arg + ": Directory not empty.");
            }
        }
    }

    private void doRNFR(String arg) throws IOException {
        File f = dir().getPhysicalFile(arg);
        if (!dir().getWritePermission()) {
            write("550 Permission denied.");
        } else if (!f.exists()) {
            mRenameFrom = null;
            write("550 " + arg + ": No such file or directory.");
        } else {
            mRenameFrom = arg;
            write("350 Ready for RNTO.");
        }
    }

    private void doRNTO(String arg) throws IOException {
        if (mRenameFrom == null) {
            write("503 RNFR first.");
            return;
        }
        File from = dir().getPhysicalFile(mRenameFrom);
        File to = dir().getPhysicalFile(arg);
        // The RNFR name is used once, whether or not the rename works.
        mRenameFrom = null;
        // An existing target is never replaced.
        if (to.exists() || !from.renameTo(to)) {
            write("553 Can't rename to " + arg + ".");
        } else {
            write("250 Rename successful.");
        }
    }

    /**
     * SITE CHECKIN name / SITE CHECKOUT name: removes or adds the entry "name,user" of the check-out
     * list in the file's directory.
     */
    private void doSITE(String arg) throws IOException {
        int sp = arg.indexOf(' ');
        String sub = (sp < 0 ? arg : arg.substring(0, sp)).toUpperCase(Locale.ENGLISH);
        String file = sp < 0 ? "" : arg.substring(sp + 1).trim();
        if (!sub.equals("CHECKIN") && !sub.equals("CHECKOUT")) {
            write("504 SITE " + sub + " not implemented.");
            return;
        }
        if (!dir().getWritePermission()) {
            write("550 Permission denied.");
            return;
        }
        File physical = dir().getPhysicalFile(file);
        // The check-out list lives beside the file, in its parent directory.
        File statusFile = new File(physical.getParentFile(), FileStatus.STATUS_FILE);
        // One lock for all connections, so two sessions never read and rewrite the same
        // checkstatus.txt at once.
        synchronized (FtpConnection.class) {
            // A missing list is created only when the named file exists.
            if (physical.isFile() && !statusFile.exists()) {
                statusFile.createNewFile();
            }
            FileStatus status = new FileStatus(statusFile);
            int rc = sub.equals("CHECKIN") ? status.CheckIn(file, mUser) : status.CheckOut(file, mUser);
            // Any non-zero result is answered as a missing file, and the list is not written.
            if (rc != 0) {
                write("550 " + file + ": No such file.");
                return;
            }
            status.writeFile();
        }
        write("200 " + sub + " " + file + " done.");
    }

    /**
     * Sends a local text file as network ASCII: every line ends with CR LF.
     */
    static class AsciiToNetStream extends InputStream {

        private final InputStream in;

        /**
         * LF held back after the CR inserted for it.
         */
        private int pending = -1;

        /**
         * Last byte handed out, so an LF already after a CR passes as is: "a\r\nb" stays, "a\nb"
         * becomes "a\r\nb".
         */
        private int last = -1;

        AsciiToNetStream(InputStream in) {
            this.in = in;
        }

        /**
         * Only the single-byte read is overridden; InputStream's bulk reads call it byte by byte,
         * so they convert too.
         */
        public int read() throws IOException {
            if (pending != -1) {
                int c = pending;
                pending = -1;
                last = c;
                return c;
            }
            // -1 at end of stream is passed through.
            int c = in.read();
            if (c == '\n' && last != '\r') {
                pending = '\n';
                last = '\r';
                return '\r';
            }
            last = c;
            return c;
        }

        public void close() throws IOException {
            in.close();
        }
    }
}
