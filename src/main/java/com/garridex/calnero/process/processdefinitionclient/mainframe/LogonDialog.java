/*
 * Shows a modal logon dialog, sends the entered user name and password to the server as a LOGIN
 * command over ServletConnection, and records the result in Globals. When built with withServer,
 * the dialog also shows a server row. In that mode OK first resolves a WorkFlowServer, from the
 * browse dialog or from ServerBrowserDlg's stored host, and pushes its host, ports and RMI strings
 * into Globals and Configeration before logging on. The static show methods block on the modal
 * dialog and then read isSuccessed, which only a successful OK press sets. Cancel and closing the
 * window both end the JVM.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.PDSString;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LogonDialog extends JDialog {

  /**
   * basePanel gets a null layout in jbInit and jbInit1, so every child needs explicit bounds;
   * basePanel fills the CENTER of the content pane and buttonPanel the SOUTH.
   */
  protected JPanel basePanel = new JPanel();
  protected JLabel passWordLabel = new JLabel();
  protected JLabel userNameLabel = new JLabel();
  protected JPasswordField passwordField = new JPasswordField();
  protected JTextField userNameTextField = new JTextField();
  protected JTextField serverField = new JTextField();

  protected JLabel serverLabel = new JLabel();
  protected JButton cancelButton = new JButton();
  protected JButton okButton = new JButton();
  protected JPanel buttonPanel = new JPanel();


  /**
   * Set only by okButton_actionPerformed and read by getRetValue after the modal dialog closes, so
   * it stays false unless a logon succeeded.
   */
  private boolean isSuccessed = false;
  /**
   * Chooses between the jbInit layout (with the server row) and the jbInit1 layout, and decides
   * whether OK configures the server connection before logging on.
   */
  private boolean withServer = false;

  /**
   * White band across the top 86 pixels, which paint draws the logon image and version text over.
   */
  protected JPanel jPanel1 = new JPanel();

  protected ImageResource imageResource = ImageFactory.getImageResource();
  protected ImageIcon logonImage;
  private JButton browserBtn = new JButton();
  /**
   * Null until the browse button returns a server or OK falls back to the stored host; once set,
   * later OK presses reuse it without asking again.
   */
  private WorkFlowServer flowServer = null;
  /**
   * Holds the properties loaded from mainframe.properties; its Logon.userName entry prefills the
   * user name field.
   */
  Properties logonProp = new Properties();

  public LogonDialog(Frame frame, String title, boolean modal,
                     boolean withServer) {
    super(frame, title, modal);
    System.out.print(".");

    this.withServer = withServer;

    // Can run before the layout methods because field initializers have already created
    // userNameTextField by the time the constructor body runs.
    loadLogonMessage();

    try {
      if (withServer) {
        jbInit();
      }
      else {
        jbInit1();
      }

    }
    catch (Exception ex) {
      // A failure while building the layout is only printed, so the dialog is still returned,
      // possibly partly built.
      ex.printStackTrace();
    }
  }

  public LogonDialog() {
    this(null, "", true, false);

  }

  private void jbInit() throws Exception {
    // Icon 76 from the shared image resource; paint draws it.
    logonImage = imageResource.getIcon(76);

    passWordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    passWordLabel.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.190"));

    passWordLabel.setLabelFor(passwordField);
    // With the server row at y=100, the user name row sits at y=130 and the password row at y=163;
    // jbInit1 has no server row and moves both rows up by 33 pixels.
    passWordLabel.setBounds(new Rectangle(30, 163, 85, 27));
    basePanel.setLayout(null);
    this.setSize(new Dimension(413, 230));
    userNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    userNameLabel.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.191"));

    userNameLabel.setLabelFor(userNameTextField);
    userNameLabel.setBounds(new Rectangle(30, 130, 85, 27));
    // Focus cycles through user name, password, OK and Cancel, then back to user name, along the
    // setNextFocusableComponent chain.
    cancelButton.setNextFocusableComponent(userNameTextField);
    cancelButton.setOpaque(true);
    cancelButton.setPreferredSize(new Dimension(95, 29));
    cancelButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.42"));

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    okButton.setMaximumSize(new Dimension(70, 29));
    okButton.setMinimumSize(new Dimension(70, 29));
    okButton.setNextFocusableComponent(cancelButton);
    okButton.setPreferredSize(new Dimension(80, 29));
    okButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.41"));
    // Pressing Enter in any field triggers OK.
    this.getRootPane().setDefaultButton(okButton);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });

    passwordField.setNextFocusableComponent(okButton);
    passwordField.setBounds(new Rectangle(135, 162, 160, 24));
    userNameTextField.setNextFocusableComponent(passwordField);
    userNameTextField.requestFocus();
    userNameTextField.grabFocus();
    userNameTextField.setBounds(new Rectangle(135, 131, 160, 24));
    jPanel1.setBackground(Color.white);
    jPanel1.setBounds(new Rectangle(0, 1, 413, 86));
    // Read-only; the address changes only through the browse button or the stored value read
    // below.
    serverField.setEditable(false);
    serverField.setBounds(new Rectangle(135, 100, 160, 24));
    // Prefills the field with PdLogin.serverAddress from ServerBrowserDlg's host properties; a
    // null value leaves the field empty.
    String getValue = ServerBrowserDlg.getHostProperties(
        "PdLogin.serverAddress");
    if (getValue != null) {
      serverField.setText(getValue);
    }

    serverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    serverLabel.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.192"));
    serverLabel.setBounds(new Rectangle(30, 100, 85, 27));
    browserBtn.setBounds(new Rectangle(299, 100, 27, 24));
    browserBtn.setText("...");
    browserBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browserBtn_actionPerformed(e);
      }
    });

    basePanel.add(jPanel1, null);

    basePanel.add(serverField, null);
    basePanel.add(serverLabel, null);

    this.getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
    // OK is added before Cancel, so it appears first in buttonPanel's default flow layout.
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);

    this.getContentPane().add(basePanel, java.awt.BorderLayout.CENTER);
    basePanel.add(browserBtn, null);
    basePanel.add(userNameTextField, null);
    basePanel.add(userNameLabel, null);
    basePanel.add(passWordLabel, null);
    basePanel.add(passwordField, null);
    this.setResizable(false);
    userNameTextField.requestFocus();

  }

  /**
   * Builds the same dialog without the server row, with the user name and password rows at y=97
   * and y=130.
   */
  private void jbInit1() throws Exception {
    logonImage = imageResource.getIcon(76);
    passWordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    passWordLabel.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.190"));

    passWordLabel.setLabelFor(passwordField);
    passWordLabel.setBounds(new Rectangle(30, 130, 85, 27));
    basePanel.setLayout(null);
    this.setSize(new Dimension(413, 230));
    userNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    userNameLabel.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.191"));

    userNameLabel.setLabelFor(userNameTextField);
    userNameLabel.setBounds(new Rectangle(30, 97, 85, 27));
    cancelButton.setNextFocusableComponent(userNameTextField);
    cancelButton.setPreferredSize(new Dimension(70, 29));
    cancelButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.42"));

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    okButton.setMaximumSize(new Dimension(70, 29));
    okButton.setMinimumSize(new Dimension(70, 29));
    okButton.setNextFocusableComponent(cancelButton);

    okButton.setPreferredSize(new Dimension(70, 29));
    okButton.setText(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.41"));
    this.getRootPane().setDefaultButton(okButton);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });

    passwordField.setNextFocusableComponent(okButton);
    passwordField.setBounds(new Rectangle(135, 129, 160, 24));
    userNameTextField.setNextFocusableComponent(passwordField);
    userNameTextField.requestFocus();
    userNameTextField.grabFocus();
    userNameTextField.setBounds(new Rectangle(135, 98, 160, 24));
    jPanel1.setBackground(Color.white);
    jPanel1.setBounds(new Rectangle(0, 1, 413, 86));
    basePanel.add(jPanel1, null);
    basePanel.add(userNameTextField, null);
    basePanel.add(userNameLabel, null);
    basePanel.add(passWordLabel, null);
    basePanel.add(passwordField, null);
    this.getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    this.getContentPane().add(basePanel, java.awt.BorderLayout.CENTER);
    this.setResizable(false);
    userNameTextField.requestFocus();
  }

  private void okButton_actionPerformed(ActionEvent e) {
    if (withServer) {
      // If no server was picked through the browse button, fall back to the host stored by
      // ServerBrowserDlg; if that is null too, show a message and return, which keeps the dialog
      // open.
      if (flowServer == null) {
        WorkFlowServer ws = ServerBrowserDlg.getHostProperties();
        if (ws == null) {
          JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                        I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionclient.mainframe",
              "I18N.193"));
          return;
        }
        else {
          flowServer = ws;
        }

      }
      String server = flowServer.getServerAddress();
      // The host, resource port, DB RMI connection, server URL, PD RMI connection and distribute
      // flag are all stored in Globals and Configeration before logon is called.
      Globals.setHost(server);
      String webport = Integer.toString(flowServer.getWebPort());

      String rmiConnStr = flowServer.getDBRmiConnection();

      int resport = flowServer.getResPort();
      Globals.setResPort(resport);

      Globals.setRmiConnection(new RmiConnection(rmiConnStr));
      String serverURL = "http://" + server + ":" + webport + "/";

      Configeration.setServer(serverURL);

      String pdserverrmi = flowServer.getPDRmiConnection();
      Configeration.setRmiPDServer(pdserverrmi);

      Globals.setPDRmiConnect(pdserverrmi);

      String distributeFlag = flowServer.getDistributeFlag();
      Globals.setDistributeFlag(distributeFlag);
    }
    // A failed logon leaves the dialog open for another try. A successful one disposes it, and
    // that lets the blocked show method return.
    if (logon()) {
      isSuccessed = true;
      saveLogonMessage();
      this.dispose();
    }
    else {
      isSuccessed = false;
    }
  }

  /**
   * An IOException is printed and the user name field keeps its empty text.
   */
  private void loadLogonMessage() {
    try {
      logonProp.load(LogonDialog.class.getResourceAsStream("mainframe.properties"));
      userNameTextField.setText(logonProp.getProperty("Logon.userName"));
    }

    catch (IOException e) {
      System.out.println("werite longon property file error!");
    }
  }

  /**
   * Copies the entered user name into logonProp under Logon.userName, the key that
   * loadLogonMessage reads.
   */
  private void saveLogonMessage() {
    logonProp.setProperty("Logon.userName", userNameTextField.getText());
  }

  /**
   * Sends COMMAND=LOGIN with the field values through a new ServletConnection and interprets the
   * reply object; the static logon(String, String) does the same with passed-in credentials.
   */
  private boolean logon() {

    ServletConnection conn = null;
    String errorMsg = "";
    HashMap hm = new HashMap();

    hm.put("COMMAND", "LOGIN");
    hm.put("userName", userNameTextField.getText());
    hm.put("password", new String(passwordField.getPassword()));
    // Globals receives the user name and password before the request is sent, so they are set even
    // when the logon fails.
    Globals.setUsername(userNameTextField.getText());
    Globals.setPassword(new String(passwordField.getPassword()));

    try {
      conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      PDSReturnObject returnObject = (PDSReturnObject) conn.getHttpResponse().
          getTheObject();
      // On success the reply is a PDSString, and its string becomes the user id in Globals;
      // otherwise the reply is a PDSErrorMessage, and its text is shown.
      if (returnObject.isSuccess()) {
        Globals.setUserId( ( (PDSString) returnObject).getString());
        return true;
      }
      else {
        errorMsg = ( (PDSErrorMessage) returnObject).getErrorMessage();
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      errorMsg,
                                      I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.194"),
                                      JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
    }
    catch (Exception ex) {
      errorMsg = I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.195");
      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                    errorMsg,
                                    I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.194"),
                                    JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
  }

  /**
   * Cancelling ends the whole application, not just the dialog.
   */
  private void cancelButton_actionPerformed(ActionEvent e) {
    this.dispose();
    System.exit(0);
  }

  /**
   * Blocks until the modal dialog is disposed, then returns whether logon succeeded; the dialog is
   * centered using the 413 by 230 size that jbInit1 already set.
   */
  public static boolean showLogonDialog() {

    LogonDialog dlg = new LogonDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.194"), true, false);

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    dlg.setLocation( (d.width - dlg.getSize().width) / 2,
                    (d.height -
                     dlg.getSize().height) / 2);
    dlg.setSize(new Dimension(413, 230));
    dlg.setVisible(true);

    return dlg.getRetValue();
  }

  /**
   * Works like showLogonDialog but includes the server row, and the final height is 255 so the
   * extra row fits.
   */
  public static boolean showLogonDialogWithServer() {

    LogonDialog dlg = new LogonDialog(Globals.getMainFrame(),
                                      I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.194"), true, true);

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    dlg.setLocation( (d.width - dlg.getSize().width) / 2,
                    (d.height -
                     dlg.getSize().height) / 2);
    dlg.setSize(413, 255);
    dlg.setVisible(true);

    return dlg.getRetValue();
  }

  /**
   * Opens ProcessDefApplet as a standalone application in a 640 by 460 frame centered on the
   * screen; closing that frame exits the JVM.
   */
  public void showDesignFrame() {
    ProcessDefApplet applet = new ProcessDefApplet();
    applet.isStandalone = true;
    JFrame frame = new JFrame();
    //EXIT_ON_CLOSE == 3 to exit the entire JVM.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setTitle("Applet Frame");
    frame.getContentPane().add(applet, BorderLayout.CENTER);
    // init and start are called by hand because no applet container runs them here.
    applet.init();
    applet.start();
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

    frame.setSize(640, 460);
    frame.setLocation( (d.width - frame.getSize().width) / 2,
                      (d.height -
                       frame.getSize().height) / 2);
    frame.setVisible(true);
  }

  /**
   * Does not call super, so WINDOW_CLOSING exits the JVM and no window event reaches registered
   * listeners or the default close handling.
   */
  protected void processWindowEvent(WindowEvent e) {
    // closing the logon dialog quits the application
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  /**
   * Runs the logon dialog and, on success, opens the same applet frame that showDesignFrame
   * builds; showLogonDialog is static and builds its own dialog, so logonDemo itself is never
   * shown.
   */
  public static void main(String[] args) {
    LogonDialog logonDemo = new LogonDialog(Globals.getMainFrame(),
                                            I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.194"), true, false);
    boolean ret = logonDemo.showLogonDialog();
    if (ret) {
      ProcessDefApplet applet = new ProcessDefApplet();
      applet.isStandalone = true;
      JFrame frame = new JFrame();
      // EXIT_ON_CLOSE == 3 to exit the entire JVM.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setTitle("Applet Frame");
      frame.getContentPane().add(applet, BorderLayout.CENTER);

      applet.init();
      applet.start();
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

      frame.setSize(640, 460);
      frame.setLocation( (d.width - frame.getSize().width) / 2,
                        (d.height -
                         frame.getSize().height) / 2);
      frame.setVisible(true);
    }

  }

  /**
   * Draws after super.paint so the logon image at (0, 23) and the version text at (18, 77) appear
   * on top of the white header band.
   */
  public void paint(Graphics g) {
    super.paint(g);
    g.drawImage(logonImage.getImage(), 0, 23, null);
    g.drawString("Version 7.0", 18, 77);

  }

  /**
   * Logon for callers that already hold credentials: it sends the same LOGIN request, shows the
   * same messages as the instance logon, and returns true only when the server reports success.
   */
  public static boolean logon(String username, String password) {
    ServletConnection conn = null;
    String errorMsg = "";
    HashMap hm = new HashMap();
    hm.put("COMMAND", "LOGIN");
    hm.put("userName", username);
    hm.put("password", password);
    Globals.setUsername(username);
    Globals.setPassword(password);

    try {
      conn = new ServletConnection();
      conn.postData(hm);
      conn.executeCommand();
      PDSReturnObject returnObject = (PDSReturnObject) conn.getHttpResponse().
          getTheObject();
      if (returnObject.isSuccess()) {
        Globals.setUserId( ( (PDSString) returnObject).getString());
        return true;
      }
      else {
        errorMsg = ( (PDSErrorMessage) returnObject).getErrorMessage();
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                      errorMsg,
                                      I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.194"),
                                      JOptionPane.INFORMATION_MESSAGE);
        return false;
      }

    }
    catch (Exception ex) {
      errorMsg = I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.195");

      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                    errorMsg,
                                    I18NTools.getString(
          "com.garridex.calnero.process.processdefinitionclient.mainframe",
          "I18N.194"),
                                    JOptionPane.INFORMATION_MESSAGE);
      return false;
    }

  }

  /**
   * Returns false unless OK completed a successful logon.
   */
  public boolean getRetValue() {
    return isSuccessed;
  }

  /**
   * A null result, returned when the browse dialog yields no server, keeps the previous flowServer
   * and field text.
   */
  void browserBtn_actionPerformed(ActionEvent e) {
    WorkFlowServer server = ServerBrowserDlg.showDialog(Globals.getMainFrame());
    if (server != null) {
      flowServer = server;
      serverField.setText(flowServer.getServerAddress());
    }
  }

}
