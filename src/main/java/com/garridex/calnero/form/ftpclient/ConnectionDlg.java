/*
 * Modal dialog that collects host, port, user name, password and a firewall flag, validates them,
 * and hands a Site to the owning FTP window's connect method. The label and field columns each use
 * six equal grid rows, so every caption lines up with its input. Listeners on the two checkboxes
 * fill in or reset fields from stored settings, and key listeners map Enter and Escape onto the
 * Connect and Cancel buttons. Connect runs checkAll before anything is parsed and then disposes
 * the dialog, while Cancel disposes it without connecting.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class implements the JFTP Connection Dialog
 */
public class ConnectionDlg extends JDialog implements ActionListener,ItemListener,KeyListener {

  protected JFTPTextField tfHost                   = null;
  protected JFTPTextField tfPort                   = null;
  protected JFTPCheckBox  cbAnonymous              = null;
  protected JFTPTextField tfUser                   = null;
  protected JFTPPasswordField tfPassword           = null;
  protected JFTPCheckBox  connectThroughFirewall   = null;
  protected JFTPButton    butConnect               = null;
  protected JFTPButton    butCancel                = null;

  /**
   * Owning window: parent of the dialog and of every message box, and receiver of the final
   * connect call.
   */
  protected FTP ftp = null;

  /**
   * Creates the Form and makes it modal
   */
  public ConnectionDlg(FTP ftp) {
    // The true flag makes the dialog modal, so its owner is blocked while it is shown.
    super(ftp,"Connect ...",true);

    this.ftp = ftp;
    // The anonymous panel fixes a 10-pixel margin on every side of the content.
    setContentPane(new JPanel() {
      public Insets getInsets() {
        return new Insets(10,10,10,10);
      }
    });
    getContentPane().setLayout(new BorderLayout(10,10));

    // Form - Left
    JPanel leftPanel = new JPanel(true);
    // Six rows must match centerPanel's six rows: the blank label sits beside the anonymous
    // checkbox and the empty one beside the firewall checkbox.
    leftPanel.setLayout(new GridLayout(6,1,0,5));
    leftPanel.add(new JLabel("Host: "));
    leftPanel.add(new JLabel("Port: "));
    leftPanel.add(new JLabel(" ")); leftPanel.add(new JLabel("User Name: "));
    leftPanel.add(new JLabel("Password: "));
    leftPanel.add(new JLabel(""));

    // Form - Center
    JPanel centerPanel = new JPanel(true);
    centerPanel.setLayout(new GridLayout(6,1,0,5));
    tfHost = new JFTPTextField();
    tfPort = new JFTPTextField("21");
    cbAnonymous = new JFTPCheckBox("Login as Anonymous",false);
    cbAnonymous.addItemListener(this);
    tfUser = new JFTPTextField();
    connectThroughFirewall = new JFTPCheckBox("Connect through Firewall");
    connectThroughFirewall.addItemListener(this);
    tfPassword = new JFTPPasswordField();
    // Add order decides the row each component lands in and must follow the label order in
    // leftPanel.
    centerPanel.add(tfHost);
    centerPanel.add(tfPort);
    centerPanel.add(cbAnonymous);
    centerPanel.add(tfUser);
    centerPanel.add(tfPassword);
    centerPanel.add(connectThroughFirewall);

    // Form - Bottom
    JPanel bottomPanel = new JPanel(true);
    bottomPanel.setLayout(new FlowLayout());
    butConnect = new JFTPButton("Connect");
    butCancel = new JFTPButton("Cancel");
    butConnect.addActionListener(this);
    butCancel.addActionListener(this);
    bottomPanel.add(butConnect);
    bottomPanel.add(butCancel);

    getContentPane().add("West",leftPanel);
    getContentPane().add("Center",centerPanel);
    getContentPane().add("South",bottomPanel);

    // Enter anywhere in the dialog fires Connect through the default button.
    getRootPane().setDefaultButton(butConnect);
    butConnect.setMnemonic('C');
    tfHost.addKeyListener(this);
    tfPort.addKeyListener(this);
    tfUser.addKeyListener(this);
    tfPassword.addKeyListener(this);
    // Listening on the dialog as well lets Enter and Escape work when the dialog itself has focus.
    addKeyListener(this);

    // Window
    setResizable(false);
    setBounds(getPreferredBounds());

  }

  public Rectangle getPreferredBounds() {
    Dimension screenSize = new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
    // Fixed 375x275 size centred on screen: on a 1920x1080 screen the origin is ((1920-375)/2,
    // (1080-275)/2) = (772, 402) after integer division.
    Dimension frameSize = new Dimension(375,275);
    return new Rectangle((screenSize.width-frameSize.width)/2,(screenSize.height-frameSize.height)/2,frameSize.width,frameSize.height);
  }

  /**
   * Overriding actionPerformed() for ActionListener() inteface.
   */
  public void actionPerformed(ActionEvent evt) {

    // Connect goes through connectButtonPressed, which may keep the dialog open; Cancel always
    // closes it.
    if( evt.getSource()==butConnect )
      connectButtonPressed();

  else if( evt.getSource()==butCancel ) {
      dispose();
      // Run Garbage collector
      System.gc();
    }

  }

  /**
   * Checks all input fields of the form.
   */
  public boolean checkAll() {

    // Checks run host, port, user in order and stop at the first failure with one message box; the
    // password is never checked, so it may be empty.
    if( tfHost.getText().trim().length()==0 ) {
      new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"),I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.1")+".");
      return false;
    }

    try {
      // Port text is parsed untrimmed, so " 21" lands in the catch, while "0" or "-5" hit this
      // branch; no upper limit is checked.
      if( Integer.parseInt(tfPort.getText())<=0 ) {
        new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"),I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.2")+".");
        return false;
      }
    }
    catch(NumberFormatException exp) {
      new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"),I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.3")+"\"Port\" "+ I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.4")+".");
      return false;
    }

    if( tfUser.getText().trim().length()==0 ) {
      new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"),I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.5")+".");
      return false;
    }

    return true;
  }

  /**
   * itemStateChanged() override function for ItemListener interface.
   */
  public void itemStateChanged(ItemEvent evt) {

    if( evt.getSource()==connectThroughFirewall ) {

      // Deselecting does nothing; on selection the box is cleared again if settings fail to load
      // or name no host, so it stays ticked only with a configured firewall host.
      if( connectThroughFirewall.isSelected() ) {

        Firewall fw = null;
        try {
          fw = Firewall.getFirewall();
        }
        catch(IOException exp) {
          new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"),I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.6")+". "+I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.7")+".");
          connectThroughFirewall.setSelected(false);
          return;
        }
        if( fw.getHost().trim().length()==0 ) {
          int confirmation = ConfirmDlg.getConfirmDialog(ftp,"Information", "Your Firewall settings are empty. JFTP can not connect through Firewall unless you specify the Firewall Host. Do you want to set them now ?");
          // 1 is the "yes" answer of the confirm dialog
          if( confirmation==1 ) {
            // The box is cleared below even after the settings dialog opens, so the user must tick
            // it again.
            new FirewallDlg(ftp);
          }
          connectThroughFirewall.setSelected(false);
        }

      }

    }  else if( evt.getSource()==cbAnonymous ) {

      if( cbAnonymous.isSelected() ) {

        GeneralProperties ppt = null;
        try {
          ppt = GeneralProperties.get();
        }
        catch(IOException exp) {
          new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.0"),I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.8")+". "+ I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.7")+". ");
          return;
        }
        // With a blank stored email the box is cleared, but the lines after this block still run
        // and fill in the user and password fields.
        if( ppt.getEmail().trim().length()==0 ) {
          new MsgBox(ftp,I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.9")+".",I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.10")+". "+I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.11")+"FTP|"+I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.12")+"|"+I18NTools.getString("com.garridex.calnero.form.ftpclient", "I18N.13")+". ");
          cbAnonymous.setSelected(false);
        }

        // Anonymous login uses the fixed user "anonymous" with the stored email as password.
        tfUser.setText("anonymous");
        tfPassword.setText(ppt.getEmail());

      }

      // Fields are disabled while anonymous is ticked so the filled-in values go through
      // unchanged; unticking re-enables them but keeps their text.
      tfUser.setEnabled(!cbAnonymous.isSelected());
      tfPassword.setEnabled(!cbAnonymous.isSelected());

    }

  }

  /**
   * Overriding keyPressed() for keyListener() interface
   */
  public void keyPressed(KeyEvent evt) {
    // doClick sends the key through the same actionPerformed path as a mouse click.
    if( evt.getKeyCode()==KeyEvent.VK_ENTER )
      butConnect.doClick();
  else if( evt.getKeyCode()==KeyEvent.VK_ESCAPE )
      butCancel.doClick();
  }

  public void keyTyped(KeyEvent keyEvent) {}

  public void keyReleased(KeyEvent keyEvent) {}

  /**
   * Open a FTP connection
   */
  public void connectButtonPressed() {

    // checkAll must run first because it guarantees the port text parses, so the parseInt below
    // cannot throw.
    if( !checkAll())
      return;

    // Host and user are passed untrimmed even though validation trimmed them; the password char
    // array becomes a String for Site.
    Site site = new Site(tfHost.getText(),Integer.parseInt(tfPort.getText()),tfUser.getText(),
                         new String(tfPassword.getPassword()),connectThroughFirewall.isSelected());
    ftp.connect(site);
    dispose();
    // Run Garbage collector
    System.gc();
  }

}
