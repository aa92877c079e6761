/*
 * Builds and shows a modal dialog that collects a host, port, remote file name, local path and a
 * proxy flag for an HTTP download. The constructor lays out labels and fields in matching five-row
 * grids, wires both buttons and a directory-only file chooser to this object, then sizes and shows
 * the dialog. Because the dialog is modal, the constructor returns only after the dialog is
 * disposed. Every action event, whether from a button or from the chooser, reaches the same
 * handler, which shows a "not functional" message and closes the dialog.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HTTPDownloadDlg extends JDialog implements ActionListener, ItemListener {
    protected JFTPTextField tfHost = null;
    protected JFTPTextField tfPort = null;
    protected JFTPTextField tfRemoteFile = null;
    protected JFTPTextField tfLocalFilePath = null;

    protected JFTPCheckBox useProxy = null;

    protected JFTPButton butBrowse = null;
    protected JFTPButton butOK = null;
    protected JFTPButton butCancel = null;

    protected FTP ftp = null;
    protected JFileChooser fileChooser = null;

    public HTTPDownloadDlg(FTP ftp) {
        super(ftp, "Download using HTTP", true);
        this.ftp = ftp;

        // The anonymous panel overrides getInsets so that BorderLayout keeps a 20-pixel margin on
        // every side of the content.
        setContentPane(new JPanel() {
            public Insets getInsets() {
                return (new Insets(20, 20, 20, 20));
            }
        });
        getContentPane().setLayout(new BorderLayout(5, 10));

        JPanel leftPanel = new JPanel(true);
        // Both grids have five rows so that each label lines up with the field beside it; the
        // fifth label is blank so it sits next to the Use Proxy check box.
        leftPanel.setLayout(new GridLayout(5, 1, 0, 5));
        leftPanel.add(new JLabel("Host: "));
        leftPanel.add(new JLabel("Port: "));
        leftPanel.add(new JLabel("Remote File Name: "));
        leftPanel.add(new JLabel("Local File Path: "));
        leftPanel.add(new JLabel(" "));

        tfHost = new JFTPTextField();
        tfPort = new JFTPTextField();
        tfRemoteFile = new JFTPTextField();
        tfLocalFilePath = new JFTPTextField();

        useProxy = new JFTPCheckBox("Use Proxy", false);
        useProxy.addItemListener(this);

        JPanel centerPanel = new JPanel(true);
        centerPanel.setLayout(new GridLayout(5, 1, 0, 5));
        centerPanel.add(tfHost);
        centerPanel.add(tfPort);
        centerPanel.add(tfRemoteFile);
        centerPanel.add(tfLocalFilePath);
        centerPanel.add(useProxy);

        butOK = new JFTPButton("  OK  ");
        butCancel = new JFTPButton("Cancel");
        butOK.addActionListener(this);
        butCancel.addActionListener(this);

        JPanel bottomPanel = new JPanel(true);
        bottomPanel.setLayout(new FlowLayout());
        bottomPanel.add(butOK);
        bottomPanel.add(butCancel);

        getContentPane().add("West", leftPanel);
        getContentPane().add("Center", centerPanel);
        getContentPane().add("South", bottomPanel);

        fileChooser = new JFileChooser();
        fileChooser.setFileHidingEnabled(true);
        // Mode 1 is JFileChooser.DIRECTORIES_ONLY, so only folders can be picked for the local
        // path.
        fileChooser.setFileSelectionMode(1);
        fileChooser.addActionListener(this);

        setResizable(false);
        // Bounds must be set before setVisible, because setVisible(true) on a modal dialog blocks
        // until the dialog closes.
        setBounds(getPreferredBounds());
        setVisible(true);
    }

    /**
     * Centres a fixed 375 by 250 box on the screen; on a 1920 by 1080 screen this gives x = 772
     * and y = 415.
     */
    public Rectangle getPreferredBounds() {
        Dimension screenSize = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());

        Dimension frameSize = new Dimension(375, 250);

        Rectangle preferredBounds = new Rectangle((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2, frameSize.width, frameSize.height);

        return preferredBounds;
    }

    /**
     * OK, Cancel and file chooser events are handled alike, since the source is not checked: it
     * shows the message box with the ftp frame as owner, then disposes this dialog.
     */
    public void actionPerformed(ActionEvent evt) {
        new MsgBox(ftp, "Not functional", "This option is not functional.");
        dispose();
        System.gc();

    }

    public void itemStateChanged(ItemEvent itemevent) {
    }
}
