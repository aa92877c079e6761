/*
 * Modal dialog that edits the proxy host and port saved by HTTPProxy. The constructor loads the
 * stored proxy, fills two fields with it, lays them out beside their labels and shows the dialog;
 * it returns only after the dialog closes. OK trims the host, parses the port and saves a new
 * HTTPProxy, closing the dialog only if the save succeeds. Cancel closes the dialog without
 * saving.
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
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HTTPProxyDlg extends JDialog implements ActionListener {
    protected JFTPTextField tfHost = null;
    protected JFTPTextField tfPort = null;

    protected JFTPButton butOK = null;
    protected JFTPButton butCancel = null;

    protected FTP ftp = null;

    public HTTPProxyDlg(FTP ftp) {
        super(ftp, "Http Proxy Settings", true);
        this.ftp = ftp;
        setContentPane(new JPanel() {
            public Insets getInsets() {
                return (new Insets(20, 20, 20, 20));
            }
        });
        getContentPane().setLayout(new BorderLayout(10, 20));

        HTTPProxy proxy = new HTTPProxy();
        try {
            proxy = HTTPProxy.getProxy();
        } catch (IOException exp) {
            new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), exp.toString());
            return;
        }

        JPanel leftPanel = new JPanel(true);
        leftPanel.setLayout(new GridLayout(2, 1, 0, 10));
        leftPanel.add(new JLabel("Host: "));
        leftPanel.add(new JLabel("Port: "));

        tfHost = new JFTPTextField(proxy.getHost());
        // Shows the port as decimal text, so the default proxy displays 80.
        tfPort = new JFTPTextField("".concat(String.valueOf(String.valueOf(proxy.getPort()))));

        JPanel rightPanel = new JPanel(true);
        rightPanel.setLayout(new GridLayout(2, 1, 0, 10));
        rightPanel.add(tfHost);
        rightPanel.add(tfPort);

        butOK = new JFTPButton("  OK  ");
        butCancel = new JFTPButton("Cancel");
        butOK.addActionListener(this);
        butCancel.addActionListener(this);

        JPanel bottomPanel = new JPanel(true);
        bottomPanel.setLayout(new FlowLayout());
        bottomPanel.add(butOK);
        bottomPanel.add(butCancel);

        getContentPane().add("West", leftPanel);
        getContentPane().add("Center", rightPanel);
        getContentPane().add("South", bottomPanel);

        setBounds(getPreferredBounds());
        setResizable(false);
        setVisible(true);
    }

    /**
     * Centres a fixed 300 by 180 box; on a 1280 by 1024 screen this gives x = 490 and y = 422.
     */
    public Rectangle getPreferredBounds() {
        Dimension screenSize = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());

        Dimension frameSize = new Dimension(300, 180);

        Rectangle preferredBounds = new Rectangle((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2, frameSize.width, frameSize.height);

        return preferredBounds;
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == butOK) {
            String proxy = tfHost.getText().trim();
            // The port text is parsed without trimming, so text such as " 80" or "abc" makes
            // parseInt throw NumberFormatException, and nothing is saved.
            int port = Integer.parseInt(tfPort.getText());
            try {
                HTTPProxy.save(new HTTPProxy(proxy, port));
            } catch (IOException exp) {
                new MsgBox(ftp, I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"), exp.toString());
                return;
            }
            dispose();
            System.gc();

        } else if (evt.getSource() == butCancel) {
            dispose();
            System.gc();
        }
    }
}
