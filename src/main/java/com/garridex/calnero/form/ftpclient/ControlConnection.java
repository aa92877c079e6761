/*
 * Runs one FTP control session on its own thread. The constructor starts the thread, and run
 * connects (directly or through a firewall host), logs in, then takes command strings off a queue
 * until the session closes or the FTP window's controlConnection refers to a different thread.
 * Commands are dispatched by prefix to transfer methods. Each transfer method sends TYPE, opens a
 * DataConnection, sends PORT and the transfer command, and moves data only after a 150 reply;
 * unrecognised commands are sent verbatim. When the queue is empty the thread sleeps up to thirty
 * seconds, and addToCommandQueue interrupts that sleep so new work starts at once.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * Because the connection is itself the Thread, addToCommandQueue and close can call interrupt()
 * directly on the session thread.
 */
public class ControlConnection extends Thread {

    /**
     * Null until connect() runs; run() connects only when this is null, and close() sets it back
     * to null.
     */
    protected Socket controlSocket = null;
    protected ControlReader reader = null;
    protected ControlWriter writer = null;
    protected Site site = null;
    /**
     * Window that receives messages and status text; its dataConnection field is shared by every
     * transfer method here and is replaced and nulled by them in turn.
     */
    protected FTP ftp = null;
    /**
     * FIFO of raw command strings: any thread appends at the tail, and only the run thread removes
     * from index 0; Vector's synchronized methods cover those single calls.
     */
    protected Vector commandQueue = null;
    protected String hostString = null;
    protected int dataPort = 0;
    /**
     * True only inside waitFor; addToCommandQueue and close read it to decide whether to interrupt
     * the sleeping run thread.
     */
    protected boolean isSleeping = false;
    /**
     * Starts true, is set false by run() just before connecting, and is set true again only by
     * close(), which ends the run loop.
     */
    protected boolean isClosed = true;
    protected File localWorkingDirectory = null;
    protected String remoteWorkingDirectory = null;
    /**
     * Set by changeWorkingDirectory from the CWD reply text starting at its first slash, whether
     * or not the CWD succeeded.
     */
    protected String preRemoteWorkingDirectory;

    public ControlConnection(Site site) {
        this(site, null);
    }

    /**
     * The queue is created before start() because the new thread reads it as soon as it runs; the
     * connection itself is opened on that thread, not here.
     */
    public ControlConnection(Site site, FTP ftp) {
        this.site = site;
        if (ftp != null) {
            this.ftp = ftp;
        }

        commandQueue = new Vector();
        start();
    }

    /**
     * Routes text to the window's message log, or to standard output when no window was given.
     */
    public void print(String message) {
        if (ftp != null) {
            ftp.addMessage(message);
        } else {
            System.out.println(message);
        }
    }

    /**
     * Sleeps for the given time; if the sleep runs its full length a NOOP is queued, so the next
     * loop pass sends one to the server. An interrupt skips the NOOP.
     */
    public void waitFor(long millis) {
        isSleeping = true;
        try {

            Thread.sleep(millis);
            addToCommandQueue("NOOP");
        }// End of try
        catch (InterruptedException interruptedException) {
        }//End of catch
        // Cleared on both the normal and the interrupted path.
        isSleeping = false;
    }

    /**
     * Duplicates are not filtered. Interrupting a sleeping run thread means a command queued
     * during the idle wait runs at once instead of after up to thirty seconds.
     */
    public void addToCommandQueue(String command) {
        commandQueue.addElement(command);
        if (isSleeping) {
            interrupt();
        }
    }

    public void setLocalWorkingDirectory(File localPath) {
        localWorkingDirectory = localPath;
    }

    /**
     * Directory into which retrieve and store resolve local file names; list replaces it with
     * CheckUtil.LOCALPATH.
     */
    public File getLocalWorkingDirectory() {
        return localWorkingDirectory;
    }

    public void setRemoteWorkingDirectory(String remotePath) {
        remoteWorkingDirectory = remotePath;
    }

    public String getRemoteWorkingDirectory() {
        return remoteWorkingDirectory;
    }
    /**
     * Returns the path captured from the most recent CWD reply, or null if no CWD has yet returned
     * a slash.
     */
    public String getPreRemoteWorkingDirectory() {
        return preRemoteWorkingDirectory;
    }

    /**
     * The try closes the data connection, socket, reader and writer in that order; an IOException
     * from one skips the rest. The finally still nulls all of them, marks the session closed
     * (ending the run loop) and resets the window's title, status and remote file table.
     */
    public void close() {
        try {

            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if

            if (controlSocket != null) {
                controlSocket.close();
            }//End of if
            if (reader != null) {
                reader.close();
            }//End of if
            if (writer != null) {
                writer.close();
            }//End of if
        }//End of try
        catch (IOException exp) {
            print(exp.getMessage());
        }//End of catch
        finally {
            ftp.dataConnection = null;
            controlSocket = null;
            reader = null;
            writer = null;
            isClosed = true;
            ftp.setTitle(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.14") + "- Disconnected.");
            ftp.remoteFileExplorer.clearAll();
            ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.15") + ".");

            // Wakes a run thread waiting in waitFor, so it sees isClosed and leaves its loop
            // without finishing the thirty-second wait.
            if (isSleeping) {
                interrupt();
            }//End of if
            print(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.16") + ".");
        }//End of finally
    }

    public boolean isClosed() {
        return (isClosed);
    }

    public boolean isSleeping() {
        return (isSleeping);
    }

    /**
     * Closed gives false; open and sleeping gives false; open and awake gives true. That includes
     * the connect and login phase, since run clears isClosed before connecting.
     */
    public boolean isBusy() {
        if (!isClosed) {
            return (!isSleeping);
        }//End of if
        return (false);
    }

    public Site getSite() {
        return (site);
    }

    /**
     * Opens the control socket to the firewall's host and port or the site's own, sets the read
     * timeout, builds the reader and writer and reads the server greeting. Consuming the greeting
     * keeps later replies paired with the commands that caused them.
     */
    public void connect() throws IOException {
        if (this.site.useFirewall()) {
            Firewall fw = Firewall.getFirewall();
            String firewallHost = fw.getHost();
            int firewallPort = fw.getPort();

            print("Connecting to Firewall Host " + firewallHost + " ...");
            controlSocket = new Socket(firewallHost, firewallPort);
            print(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.17") + ". " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.18") + "...");
            // The setting is in minutes: 60 * 1000 * timeout gives milliseconds, so a timeout of 2
            // waits 120000 ms for a reply line.
            int timeout = GeneralProperties.get().getTimeout();
            controlSocket.setSoTimeout(60 * 1000 * timeout);
            reader = new ControlReader(controlSocket, ftp);
            writer = new ControlWriter(controlSocket, ftp);
            reader.getResponse();
        }//End of if
        else {
            print(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.19") + site.getHost() + " ...");
            controlSocket = new Socket(site.getHost(), site.getPort());
            ftp.setTitle(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.14") + "- " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.19") + site.getHost());
            print(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.17") + ". " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.18") + "...");
            int timeout = GeneralProperties.get().getTimeout();
            controlSocket.setSoTimeout(60 * 1000 * timeout);
            reader = new ControlReader(controlSocket, ftp);
            writer = new ControlWriter(controlSocket, ftp);
            reader.getResponse();
        }//End of else
        // PORT asks the server to connect back to this address, so it is taken from the control
        // socket's own local end.
        hostString = controlSocket.getLocalAddress().getHostAddress();
        hostString = hostString.replace('.', ',');
    }

    /**
     * Sends USER then PASS, reading one reply after each. A reply starting with 5 throws
     * LoginFailedException with the reply text; every other code, including 4xx, lets login
     * proceed.
     */
    public void login() throws LoginFailedException, IOException {
        print(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.20") + "...");
        if (site.useFirewall()) {
            // In firewall mode the target server is named as user@host, so the firewall host can
            // tell which server the login is for.
            writer.sendLine("USER " + site.getUser() + "@" + site.getHost());
            String response = reader.getResponse();
            if (response.startsWith("5")) {
                throw new LoginFailedException(response);
            }//End of if
            writer.sendLine("PASS " + site.getPassword());
            response = reader.getResponse();

            if (response.startsWith("5")) {
                throw new LoginFailedException(response);
            }//End of if
            ftp.setTitle(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.14") + "- " + I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.19") + site.getHost());

        }//End of if
        else {
            writer.sendLine("USER " + site.getUser());
            String response = reader.getResponse();
            if (response.startsWith("5")) {
                throw new LoginFailedException(response);
            }//End of if
            writer.sendLine("PASS " + site.getPassword());
            response = reader.getResponse();
            if (response.startsWith("5")) {
                throw new LoginFailedException(response);
            }//End of if
        }//End of else
    }

    @Override
    public void run() {
        // The socket is null on a fresh connection, so connect and login happen here on the
        // session thread. Any failure is printed and closes the session, and the thread ends.
        if (controlSocket == null) {
            try {
                isClosed = false;
                connect();
                login();
            }//End of try
            catch (Exception exp) {
                print(exp.getMessage());
                close();
                return;
            }//End of catch
        }//End of if

        // The loop also stops, without calling close(), once the window's controlConnection refers
        // to a different thread.
        while (!isClosed && Thread.currentThread() == ftp.controlConnection) {
            if (commandQueue.size() > 0) {
                String command = (String) commandQueue.elementAt(0);
                commandQueue.removeElementAt(0);
                try {
                    // Prefixes are matched against the upper-cased command, so "list" or "cwd
                    // /pub" are routed the same way as upper-case forms; the original text is
                    // still what gets sent.
                    if (command.toUpperCase().startsWith("LIST")) {
                        list(command);
                    }//End of if
                    else if (command.toUpperCase().startsWith("CWD")) {
                        changeWorkingDirectory(command);
                    }//End of else if
                    else if (command.toUpperCase().startsWith("CDUP")) {
                        changeToParentDirectory();
                    }//End of else if
                    else if (command.toUpperCase().startsWith("RETR")) {
                        retrieve(command);
                    }//End of else if
                    else if (command.toUpperCase().startsWith("STOR")) {
                        store(command);
                    }//End of else if
                    else if (command.toUpperCase().startsWith("CHECKIN")) {
                        CheckIn(command);
                    }//End of else if
                    else if (command.toUpperCase().startsWith("CHECKOUT")) {
                        CheckOut(command);
                    }//End of else if
                    else if (command.toUpperCase().startsWith("RESUME")) {
                        resumeBrokenDownloads();
                    }//End of else if
                    else {
                        // Any other command is sent as typed, and its reply is read so the next
                        // reply read belongs to the next command.
                        writer.sendLine(command);
                        reader.getResponse();

                    }//End of else
                }//End of try
                catch (Exception exp) {
                    print(exp.getMessage());
                    close();
                    return;
                }//End of catch
            }//End of if
            else {
                // 5000 * 6 = 30000 ms idle wait before the next check of the queue.
                waitFor(5000 * 6);
            }//End of else
        }//End of while
    }

    public boolean CheckIn(String FileName) {
        return true;
    }

    public boolean CheckOut(String FileName) {
        return true;
    }

    /**
     * Sends TYPE A, opens a DataConnection, sends PORT and the listing command, and reads the
     * listing only after a 150 reply. It then reads the closing reply, refreshes the working
     * directory, downloads checkstatus.txt and loads the filtered list into the remote table.
     */
    public void list(String command) throws IOException {
        Vector fileList = new Vector();
        writer.sendLine("TYPE A");
        reader.getResponse();
        try {
            ftp.dataConnection = new DataConnection(ftp);
        }//End of try
        catch (IOException exp) {
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
        }//End of catch
        dataPort = ftp.dataConnection.getDataPort();
        // Converter.intToDecimalString supplies the port part of the PORT argument that follows
        // the comma-separated address.
        writer.sendLine("PORT " + hostString + "," + Converter.intToDecimalString(dataPort));
        reader.getResponse();
        writer.sendLine(command);
        String response = reader.getResponse();

        // 150 means the server is about to open the data connection; any other reply abandons the
        // listing without touching the table.
        if (!response.startsWith("150")) {
            ftp.dataConnection.close();
            return;
        }
        try {
            ftp.dataConnection.acceptConnection();
            fileList = ftp.dataConnection.list();
            // After the data stream ends the server sends a completion reply on the control
            // connection, which must be read before the next command.
            reader.getResponse();
            // Besides pausing, waitFor queues a NOOP once the half-second passes uninterrupted.
            waitFor(500);
            ftp.invalidate();
        }//End of try
        catch (IOException exp) {
            print(exp.getMessage());
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            // On failure the pending control reply is still read so that replies stay aligned with
            // commands.
            reader.getResponse();
        }//End of catch
        finally {
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
                ftp.dataConnection = null;
            }//End of if
        }//End of finally
        printWorkingDirectory();
        // This replaces the directory used by later RETR and STOR commands, not only the
        // checkstatus.txt download below.
        setLocalWorkingDirectory(CheckUtil.LOCALPATH);
        retrieve("RETR checkstatus.txt");

        // If the transfer failed, fileList is still the empty Vector created above, so the table
        // is loaded from an empty list.
        ftp.remoteFileExplorer.loadTable(CheckUtil.fiterFileList(fileList));
    }

    /**
     * Sends the command as given. Any reply containing a slash is stored from that slash to the
     * end, trailing CRLF included. For example, "250 Directory changed to /pub/docs" stores
     * "/pub/docs\r\n". A reply starting with 5 skips the relisting.
     */
    public void changeWorkingDirectory(String command) throws IOException {
        writer.sendLine(command);

        String response = reader.getResponse();
        if (response.indexOf("/") != -1) {
            this.preRemoteWorkingDirectory = response.substring(response.indexOf("/"));
        }
        if (response.startsWith("5")) {
            return;
        }
        list("LIST");
    }

    /**
     * On any reply not starting with 5, the new directory is listed, which also refreshes the
     * shown working directory through list().
     */
    public void changeToParentDirectory() throws IOException {
        writer.sendLine("CDUP");
        String response = reader.getResponse();
        if (response.startsWith("5")) {
            return;
        }
        list("LIST");
    }

    /**
     * Takes the text between the first and last double quote. For example, 257 "/home/user" is
     * current directory yields /home/user; a reply with no quote leaves the explorer unchanged.
     */
    public void printWorkingDirectory() throws IOException {
        writer.sendLine("PWD");
        String response = reader.getResponse();
        if (response.indexOf("\"") != -1) {
            String workingDir = response.substring(response.indexOf("\"") + 1, response.lastIndexOf("\""));
            ftp.remoteFileExplorer.setWorkingDirectory(workingDir);
        }
    }

    /**
     * The argument is everything after the first space. The local file takes only the part after
     * the last slash, in localWorkingDirectory. For example, "RETR docs/a.txt" saves a.txt there.
     * A type of "A" downloads as text and anything else as binary.
     */
    public void retrieve(String command) throws IOException {
        String argument = command.substring(command.indexOf(" ") + 1);
        ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.21") + argument + " ...");
        File localFile = null;
        if (argument.indexOf("/") != -1) {
            String localFileName = argument.substring(argument.lastIndexOf("/") + 1);
            localFile = new File(localWorkingDirectory, localFileName);
        }//End of if
        else {
            localFile = new File(localWorkingDirectory, argument);
        }//End of else
        String transferType = ftp.getTransferType(localFile.getName());
        writer.sendLine("TYPE " + transferType);
        reader.getResponse();
        try {
            ftp.dataConnection = new DataConnection(ftp);
        }//End of try
        catch (IOException exp) {
            print(exp.getMessage());
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.15"));
            return;
        }
        //End of catch
        dataPort = ftp.dataConnection.getDataPort();
        writer.sendLine("PORT " + hostString + "," + Converter.intToDecimalString(dataPort));
        reader.getResponse();
        writer.sendLine(command);
        String response = reader.getResponse();
        if (!response.startsWith("150")) {
            ftp.dataConnection.close();
            return;
        }
        //End of if
        try {
            ftp.dataConnection.acceptConnection();
            Download d = new Download(site, argument, localFile, transferType);
            if (transferType.equalsIgnoreCase("A")) {
                // false is passed in the same position where resumeBrokenDownloads passes true
                // when restarting partway through a file.
                ftp.dataConnection.downloadInAsciiFormat(d, false);
            }
            //End of if
            else {
                ftp.dataConnection.downloadInBinaryFormat(d, false);
            }//End of else
            response = reader.getResponse();
        }
        //End of try
        catch (IOException exp) {
            print(exp.getMessage());
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.15"));
            // A failure after the data connection is accepted closes the whole control session,
            // not just this transfer.
            close();
            return;
        }
        //End of catch
        if (ftp.dataConnection != null) {
            ftp.dataConnection.close();
        }//End of if
        ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.15"));

    }

    /**
     * Mirrors retrieve: the local file is the last path segment of the argument inside
     * localWorkingDirectory. The transfer starts from offset 0, where resumeBrokenDownloads passes
     * a restart offset. A failed transfer closes the session without printing the exception.
     */
    public void store(String command) throws IOException {

        String argument = command.substring(command.indexOf(" ") + 1);
        ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.22") + argument);
        File localFile = null;
        if (argument.indexOf("/") != -1) {
            String fileName = argument.substring(argument.lastIndexOf("/") + 1);
            localFile = new File(localWorkingDirectory, fileName);
        }//End of if
        else {
            localFile = new File(localWorkingDirectory, argument);
        }//End of else
        String transferType = ftp.getTransferType(localFile.getName());
        writer.sendLine("TYPE " + transferType);
        reader.getResponse();
        try {
            ftp.dataConnection = new DataConnection(ftp);
        }//End of try
        catch (IOException exp) {
            print(exp.getMessage());
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            ftp.dataConnection = null;
            return;
        }//End of catch
        dataPort = ftp.dataConnection.getDataPort();
        writer.sendLine("PORT " + hostString + "," + Converter.intToDecimalString(dataPort));
        reader.getResponse();
        writer.sendLine(command);
        String response = reader.getResponse();
        if (!response.startsWith("150")) {
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            ftp.dataConnection = null;
            return;
        }//End of if
        try {
            ftp.dataConnection.acceptConnection();
            Upload u = new Upload(site, argument, localFile, transferType);
            if (transferType.equalsIgnoreCase("A")) {
                ftp.dataConnection.uploadInAsciiFormat(u, 0);
            }//End of if
            else {
                ftp.dataConnection.uploadInBinaryFormat(u, 0);
            }//End of else
            response = reader.getResponse();
        }//End of try
        catch (IOException exp) {
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            ftp.dataConnection = null;
            close();
            return;
        }//End of catch
        if (ftp.dataConnection != null) {
            ftp.dataConnection.close();
        }//End of if
        ftp.showStatus(I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.15") + ".");
    }

    /**
     * Two passes over recorded transfers, handling only entries whose site equals this
     * connection's site. Downloads first, then uploads. Each uses its own DataConnection and PORT.
     * A failure to create a data connection returns without closing; a failure during transfer
     * closes the session.
     */
    public void resumeBrokenDownloads() throws IOException {
        Vector all = Download.getAll();
        if (all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                Download d = (Download) all.elementAt(i);
                if (site.equals(d.getSite())) {
                    String response = "";
                    writer.sendLine("TYPE " + d.getTransferType());
                    response = reader.getResponse();

                    try {
                        ftp.dataConnection = new DataConnection(ftp);
                    }//End of try
                    catch (IOException exp) {
                        print(exp.getMessage());
                        if (ftp.dataConnection != null) {
                            ftp.dataConnection.close();
                        }//End of if
                        ftp.dataConnection = null;
                        return;
                    }//End of catch
                    dataPort = ftp.dataConnection.getDataPort();
                    writer.sendLine("PORT " + hostString + "," + Converter.intToDecimalString(dataPort));
                    response = reader.getResponse();
                    long restartPosition = 0;

                    // The recorded count is trusted only if it matches the local file's length.
                    // For example, 4096 recorded with a 4096-byte file restarts at 4096 and
                    // appends; a 3000-byte file restarts at 0 and overwrites.
                    restartPosition = d.getBytesTransferred();
                    if (restartPosition != d.getLocalFile().length()) {
                        restartPosition = 0;
                    }//End of if
                    // REST is sent even for offset 0 and must come right before RETR, because the
                    // restart point applies to the next transfer command.
                    writer.sendLine("REST " + restartPosition);
                    response = reader.getResponse();

                    if (response.startsWith("5")) {
                        //Restart transfer at the beginning if the server doesn't understand the REST command.
                        restartPosition = 0;
                    }//End of if
                    writer.sendLine("RETR " + d.getRemoteFile());
                    response = reader.getResponse();

                    if (!response.startsWith("150")) {
                        if (ftp.dataConnection != null) {
                            ftp.dataConnection.close();
                        }//End of if
                        ftp.dataConnection = null;
                    }//End of if
                    else {
                        try {
                            ftp.dataConnection.acceptConnection();
                            boolean append = (restartPosition != 0);
                            if (d.getTransferType().equalsIgnoreCase("A")) {
                                ftp.dataConnection.downloadInAsciiFormat(d, append);
                            }//End of if
                            else {
                                ftp.dataConnection.downloadInBinaryFormat(d, append);
                            }//End of else
                            response = reader.getResponse();
                        }//End of try
                        catch (IOException exp) {
                            print(exp.getMessage());
                            if (ftp.dataConnection != null) {
                                ftp.dataConnection.close();
                            }//End of if
                            ftp.dataConnection = null;

                            close();
                            return;
                        }//End of catch
                        if (ftp.dataConnection != null) {
                            ftp.dataConnection.close();
                        }//End of if
                    }//End of else
                }//End of if

            }//End of for
            // The session is closed after downloads only when no upload pass follows; otherwise
            // the upload pass closes it when done.
            if (Upload.getAll().size() <= 0) {
                close();
            }//End of if
        }//End of if
        all = Upload.getAll();
        if (all.size() <= 0) {
            return;
        }//End of if
        for (int i = 0; i < all.size(); i++) {
            String response = "";
            Upload u = (Upload) all.elementAt(i);

            if (site.equals(u.getSite())) {

                // A non-zero offset comes only from an earlier resumed attempt. In that case the
                // remote size is read by getFileSize, which uses and then nulls
                // ftp.dataConnection, so it must run before this upload's own data connection is
                // created.
                long restartPosition = 0;
                if (u.getNoOfTimesResumed() > 0) {
                    print("Retrieving the Partially uploaded file size of " + u.getRemoteFile());
                    restartPosition = getFileSize(u.getRemoteFile());

                }//End of if
                writer.sendLine("TYPE " + u.getTransferType());
                response = reader.getResponse();
                try {
                    ftp.dataConnection = new DataConnection(ftp);
                }//End of try
                catch (IOException exp) {
                    print(exp.getMessage());
                    if (ftp.dataConnection != null) {
                        ftp.dataConnection.close();
                    }//End of if
                    ftp.dataConnection = null;
                    return;
                }//End of catch
                dataPort = ftp.dataConnection.getDataPort();
                writer.sendLine("PORT " + hostString + "," + Converter.intToDecimalString(dataPort));
                response = reader.getResponse();

                // A remote file larger than the local one cannot be continued, so the upload
                // restarts from 0.
                if (restartPosition > u.getLocalFile().length()) {
                    restartPosition = 0;
                }//End of if

                // Offset 0 replaces the remote file with STOR; otherwise APPE appends from the
                // offset. For example, a remote 2048 bytes with a local 5000 bytes uploads from
                // byte 2048.
                if (restartPosition == 0) {
                    writer.sendLine("STOR " + u.getRemoteFile());
                }//End of if
                else {
                    writer.sendLine("APPE " + u.getRemoteFile());
                }//End of else
                response = reader.getResponse();

                if (!response.startsWith("150")) {
                    if (ftp.dataConnection != null) {
                        ftp.dataConnection.close();
                    }//End of if
                    ftp.dataConnection = null;
                }//End of if
                else {
                    try {
                        ftp.dataConnection.acceptConnection();
                        if (u.getTransferType().equalsIgnoreCase("A")) {
                            ftp.dataConnection.uploadInAsciiFormat(u, restartPosition);
                        }//End of if
                        else {
                            ftp.dataConnection.uploadInBinaryFormat(u, restartPosition);
                        }//End of else
                        response = reader.getResponse();
                    }//End of try
                    catch (IOException exp) {
                        print(exp.getMessage());
                        if (ftp.dataConnection != null) {
                            ftp.dataConnection.close();
                        }//End of if
                        ftp.dataConnection = null;

                        close();
                        return;
                    }//End of catch
                    if (ftp.dataConnection != null) {
                        ftp.dataConnection.close();
                    }//End of if
                }//End of else
            }//End of if

        }//End of for
        // This close runs once all matching uploads have been handled, and it runs even when none
        // matched this site.
        close();
    }

    /**
     * Lists the one named file over its own data connection and returns the size of the single
     * entry. The result is 0 when the reply is not 150, or when the listing has zero or several
     * entries.
     */
    public long getFileSize(String file) throws IOException {
        long fileSize = 0;
        writer.sendLine("TYPE A");
        reader.getResponse();
        try {
            ftp.dataConnection = new DataConnection(ftp);
        }//End of try
        catch (IOException exp) {
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
        }//End of catch
        dataPort = ftp.dataConnection.getDataPort();
        writer.sendLine("PORT " + hostString + "," + Converter.intToDecimalString(dataPort));
        reader.getResponse();
        writer.sendLine("LIST " + file);
        String response = reader.getResponse();

        if (!response.startsWith("150")) {
            ftp.dataConnection.close();
            return 0;
        }
        try {
            ftp.dataConnection.acceptConnection();
            Vector list = ftp.dataConnection.list();

            if (list.size() == 1) {
                RemoteFile rf = (RemoteFile) list.elementAt(0);
                fileSize = rf.getSize();
            }

            reader.getResponse();
            try {
                // Thread.sleep is used here rather than waitFor, so no NOOP is queued and
                // isSleeping stays false.
                Thread.sleep(500);
            }
            // short pause after the listing before the next command
            catch (java.lang.InterruptedException ie) {
            }
        }//End of try
        catch (IOException ex) {
            print(ex.getMessage());
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            close();
        }//End of catch
        finally {
            if (ftp.dataConnection != null) {
                ftp.dataConnection.close();
            }//End of if
            ftp.dataConnection = null;
            return fileSize;
        }//End of finally
    }
}
