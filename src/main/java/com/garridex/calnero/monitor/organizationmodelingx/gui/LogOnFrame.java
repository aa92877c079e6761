/*
 * An internal frame where the user names an RMI server by host and port before connecting. On
 * construction it lays out the fields, starts a background thread that hands the server list to a
 * ServerBrowser, and wires up the list and buttons. Picking a list entry copies it into the host
 * field. OK passes the host and port text to RmiConnectionFactory.setconnect and hides the frame,
 * while Cancel only hides it.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.FrameContext;
import com.garridex.calnero.monitor.organizationmodelingx.RmiConnectionFactory;
import com.garridex.calnero.process.processdefinitionclient.mainframe.ServerBrowser;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LogOnFrame extends CustomedInternalFrame {
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JLabel jLabel1 = new JLabel();

    JTextField IPText;

    JLabel jLabel2 = new JLabel();

    JPanel jPanel1 = new JPanel();

    JScrollPane jScrollPane1 = new JScrollPane();

    JList RmiServeList = new JList();

    BorderLayout borderLayout1 = new BorderLayout();

    JLabel jLabel3 = new JLabel();

    JTextField portText = new JTextField(15);

    /**
     * Holds the browser thread started by addServerToList; interrupting it also stops the browser.
     */
    private Thread thread = null;

    JButton okButton = new JButton();

    JButton cancelButton = new JButton();

    public LogOnFrame() {
        super(I18NTools
                .getString(
                        "com.garridex.calnero.monitor.organizationmodelingx.gui",
                        "I18N.0")
                + "DbRmi"
                + I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.5"));

        this.setSize(300, 300);

        // The top-left corner sits 300 pixels left of and above the main frame's centre: a 1024 by
        // 768 main frame gives (212, 84).
        this.setLocation(FrameContext.getContext().getMainFrame().getWidth()
                / 2 - 300, FrameContext.getContext().getMainFrame().getHeight()
                / 2 - 300);

        // jbInit must run first because it creates IPText, which the list listener and OK action
        // read. The listeners are attached only if nothing before them throws.
        try {
            jbInit();
            addServerToList();
            RmiServeList.addListSelectionListener(new listSelectionListener());
            okButton.addActionListener(new OkAction());
            cancelButton.addActionListener(new CancelAction());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void jbInit() throws Exception {
        IPText = new JTextField(15);

        jLabel1
                .setText(I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.6")
                        + "Rmi"
                        + I18NTools
                                .getString(
                                        "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                        "I18N.7"));

        jLabel2
                .setText(I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.0")
                        + "Rmi"
                        + I18NTools
                                .getString(
                                        "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                        "I18N.8"));

        jPanel1.setLayout(borderLayout1);

        jLabel3
                .setText(I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.9"));

        // Default port shown until the user edits it; it is sent as text and not checked as a
        // number here.
        portText.setText("8020");

        okButton
                .setText(I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.10"));

        cancelButton
                .setText(I18NTools
                        .getString(
                                "com.garridex.calnero.monitor.organizationmodelingx.gui",
                                "I18N.11"));

        jScrollPane1.getViewport().add(RmiServeList, null);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        // Grid rows are: 0 for the host label and field, 1 for the port label and field, 2 for the
        // wide jLabel2, 3 for the server list across both columns, and 4 for OK and Cancel.
        // Components are added out of row order, but GridBag places them by gridy.
        this.getContentPane().setLayout(gridBagLayout1);
        this.getContentPane().add(
                jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.getContentPane().add(
                IPText,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.getContentPane().add(
                jLabel3,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.getContentPane().add(
                portText,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.getContentPane().add(
                jPanel1,
                new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.getContentPane().add(
                okButton,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.getContentPane().add(
                cancelButton,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        this.getContentPane().add(
                jLabel2,
                new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                        GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

    }

    private void addServerToList() {

        // The browser is created on its own thread, so the constructor returns without waiting for
        // it; run ends once ServerBrowser's constructor returns.
        thread = new Thread() {
            ServerBrowser browser = null;

            public void run() {
                browser = new ServerBrowser(RmiServeList);
            }

            // Stops the browser that run created and drops the reference, then does the normal
            // interrupt.
            public void interrupt() {
                browser.stop();

                browser = null;
                super.interrupt();
            }
        };

        thread.start();

    }

    class OkAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // Host and port go over as the raw field text. The frame is hidden, not disposed, so
            // it can be shown again with the same entries.
            RmiConnectionFactory.setconnect(IPText.getText(), portText
                    .getText());
            setVisible(false);
        }
    }

    class CancelAction implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Leaves the connection settings untouched and only hides the frame.
            setVisible(false);
        }

    }

    class listSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent evt) {
            // Each selection change, including intermediate ones while the user drags, overwrites
            // the host field with the entry's text, which the user can still edit before pressing
            // OK.
            String selected = RmiServeList.getSelectedValue().toString();
            IPText.setText(selected);
        }
    }

}
