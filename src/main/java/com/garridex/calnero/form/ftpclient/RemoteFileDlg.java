/*
 * Modal single-field dialog whose type, one of four constants, sets the title, the prompt and the
 * FTP commands queued on OK: change directory, rename the selected remote entry, make a directory,
 * or fetch a given file. The constructor checks the type before building any UI, then lays out the
 * prompt, text field and buttons. It centres itself and blocks in setVisible until the dialog
 * closes. OK rejects blank input with a message box. Otherwise okPressed turns backslashes into
 * slashes, queues commands on the shared control connection and disposes the dialog. Cancel or
 * Escape just disposes it.
 */
package com.garridex.calnero.form.ftpclient;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is used for changing the remote working directory , making a new one,
 * renaming an existing object (remote file or folder) and downloading a specific file
 */
public class RemoteFileDlg extends JDialog implements ActionListener,
        KeyListener {

    /**
     * These values also index TITLES, so their order must match that array.
     */
    public static final int CHANGE_DIR = 0, RENAME = 1, NEW_DIR = 2, DOWNLOAD_FILE = 3;

    protected static final String TITLES[] = { "Change Remote Directory",
            "Rename Remote File/Directory", "Create a New Remote Directory",
            "Download a specific file" };

    protected JFTPTextField tfInput = null;

    protected JFTPButton butOK = null, butCancel = null;

    protected int dlgType = CHANGE_DIR;

    protected FTP ftp = null;

    public RemoteFileDlg(FTP ftp, int type) throws IllegalArgumentException {
        super(ftp, "", true);
        this.ftp = ftp;

        // A type outside 0 to 3 would index past TITLES, so the partly built dialog is disposed
        // before throwing.
        if (type < CHANGE_DIR || type > DOWNLOAD_FILE) {
            dispose();
            System.gc();
            throw new IllegalArgumentException("Invalid type");
        } else
            this.dlgType = type;

        // Margins are 10 at the top, 20 on the left, 20 at the bottom and 10 on the right.
        setContentPane(new JPanel() {
            @Override
			public Insets getInsets() {
                return new Insets(10, 20, 20, 10);
            }
        });

        getContentPane().setLayout(new BorderLayout(0, 20));
        setTitle(TITLES[dlgType]);
        JLabel label1 = new JLabel(getAppropriateLabel());
        tfInput = new JFTPTextField();

        JPanel panLabelAndInput = new JPanel(true);
        panLabelAndInput.setLayout(new GridLayout(2, 1, 5, 5));
        panLabelAndInput.add(label1);
        panLabelAndInput.add(tfInput);

        JPanel panButtons = new JPanel(true);
        panButtons.setLayout(new FlowLayout());
        butOK = new JFTPButton("  OK  ");
        butCancel = new JFTPButton("Cancel");
        butOK.addActionListener(this);
        butCancel.addActionListener(this);
        panButtons.add(butOK);
        panButtons.add(butCancel);

        getContentPane().add("Center", panLabelAndInput);
        getContentPane().add("South", panButtons);

        setBounds(getPreferredBounds());
        // The listener is added to the text field as well, because it holds focus while typing;
        // this way Enter and Escape still reach keyPressed.
        tfInput.addKeyListener(this);
        addKeyListener(this);
        getRootPane().setDefaultButton(butOK);
        setResizable(false);
        setVisible(true);
    }

    public String getAppropriateLabel() {
        if (dlgType == CHANGE_DIR)
            return "Change Remote Directory to: ";
        else if (dlgType == RENAME) {
            // For RENAME the prompt is built from the remote explorer's current selection, so an
            // entry must be selected when this type is opened.
            RemoteFile rf = ftp.remoteFileExplorer.getSelectedFile();
            return "Rename " + rf.getName() + " to: ";
        } else if (dlgType == NEW_DIR)
            return "Specify the Directory name: ";
        else if (dlgType == DOWNLOAD_FILE)
            return "Specify the full path of the file: ";

        return "";
    }

    @Override
	public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == butOK) {
            // Empty input is rejected.
            if (tfInput.getText().trim().length() == 0) {
                new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.69")+".");
                return;
            }

            okPressed();

        } else if (ae.getSource() == butCancel) {
            dispose();
            System.gc();
        }
    }

    public void okPressed() {
        if (dlgType == CHANGE_DIR) {
            String rpath = tfInput.getText().trim();

            // Convert to Unix style slashes.
            rpath = rpath.replace('\\', '/');

            // Example: input "pub\docs" is queued as "CWD pub/docs".
            ftp.controlConnection.addToCommandQueue("CWD " + rpath);
        } else if (dlgType == RENAME) {
            String rpath = tfInput.getText().trim();

            rpath = rpath.replace('\\', '/');

            // RNFR must come before RNTO. LIST is queued afterwards to reload the listing with the
            // new name.
            ftp.controlConnection.addToCommandQueue("RNFR "
                    + ftp.remoteFileExplorer.getSelectedFile().getName());
            ftp.controlConnection.addToCommandQueue("RNTO " + rpath);
            ftp.controlConnection.addToCommandQueue("LIST");
        } else if (dlgType == NEW_DIR) {
            String rpath = tfInput.getText().trim();

            rpath = rpath.replace('\\', '/');

            ftp.controlConnection.addToCommandQueue("MKD " + rpath);
            ftp.controlConnection.addToCommandQueue("LIST");
        } else if (dlgType == DOWNLOAD_FILE) {
            String rpath = tfInput.getText().trim();

            rpath = rpath.replace('\\', '/');

            // Relative paths are resolved against the remote working directory, adding a slash
            // only when it lacks one: "/home" plus "a.txt" gives "/home/a.txt", and "/" plus
            // "a.txt" gives "/a.txt".
            if (!rpath.startsWith("/")) {
                String wd = ftp.remoteFileExplorer.getWorkingDirectory();

                if (!wd.endsWith("/"))
                    rpath = wd + "/" + rpath;
                else
                    rpath = wd + rpath;
            }

            // The last path segment becomes the local file name inside the local working
            // directory, so "/pub/x.zip" is saved as x.zip.
            String filename = rpath.substring(rpath.lastIndexOf("/") + 1);
            File lf = new File(ftp.localFileExplorer.getWorkingDirectory(), filename);

            ftp.controlConnection.addToCommandQueue("RETR " + rpath);

            try {
                // Besides the queued RETR, a Download is built from the site, remote path, local
                // file and a transfer type chosen by file name, then passed to Download.save with
                // -1. Any IOException is ignored, and the dialog still closes.
                Download d = new Download(ftp.controlConnection.getSite(), rpath, lf, ftp.getTransferType(lf.getName()));
                Download.save(d, -1);
            } catch (IOException ioe) {
            }
        }

        // Reached for every type, so any accepted OK closes the dialog.
        dispose();
        System.gc();
    }

    /**
     * Centres a 300 by 175 window; on a 1280 by 1024 screen the origin is (490, 424).
     */
    public Rectangle getPreferredBounds() {
        Dimension screen = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
        Dimension wants = new Dimension(300, 175);
        Rectangle rect = new Rectangle((screen.width - wants.width) / 2,
                (screen.height - wants.height) / 2, wants.width, wants.height);

        return rect;
    }

    @Override
	public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            butOK.doClick();

        else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            butCancel.doClick();
    }

    @Override
	public void keyReleased(KeyEvent ke) {

    }

    @Override
	public void keyTyped(KeyEvent ke) {
    }

}
