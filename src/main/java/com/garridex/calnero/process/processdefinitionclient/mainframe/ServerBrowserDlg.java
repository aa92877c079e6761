/*
 * Lets the user pick a workflow server in a modal dialog, either from a list handed to a
 * ServerBrowser on a background thread or, under the advanced option, by typing an address and
 * ports. The constructor builds the absolute-positioned layout and starts the browsing thread. OK
 * builds a WorkFlowServer, merges its fields into PdLogin.properties in the working directory and
 * disposes the dialog. Cancel or closing the window interrupts that thread instead. showDialog
 * blocks until the dialog closes and returns the server field, and the static getHostProperties
 * methods read the saved keys back.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ServerBrowserDlg extends JDialog {

  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();

  private JScrollPane jScrollPane1 = new JScrollPane();
  private final JList serverList = new JList();
  private JButton ok = new JButton();
  private JButton cancle = new JButton();
  /**
   * Stays null until OK completes; showDialog returns it, so cancel or window close yields null.
   */
  private WorkFlowServer server = null;
  /**
   * Assigned in addServerToList during construction; both cancel and window close call interrupt
   * on it, which assumes construction reached that call.
   */
  private Thread thread = null;
  private JCheckBox advanceOptChkBox = new JCheckBox();
  private JLabel serverAddresslbl = new JLabel();
  private JLabel webPortlbl = new JLabel();
  private JLabel resPortlbl = new JLabel();
  private JLabel dbrmiPortlbl = new JLabel();
  private JTextField serverAddressTxt = new JTextField();
  private JTextField webPortTxt = new JTextField();
  private JTextField resPortTxt = new JTextField();
  private JTextField dbrmiPortTxt = new JTextField();

  /**
   * Creates a new ServerBrowserDlg object.
   *
   * @param owner owner frame
   */
  public ServerBrowserDlg(Frame owner) {
    // Modal, so show() in showDialog blocks until one of the handlers calls dispose.
    super(owner, true);

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.469") + "CalneRo" +
        I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.470"));

    jLabel1.setBounds(new Rectangle(35, 12, 247, 27));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.471"));

    jLabel2.setBounds(new Rectangle(37, 31, 243, 20));
    // The panel reports 20-pixel insets, but with the null layout set next, every child is placed
    // only by its own setBounds rectangle.
    setContentPane(new JPanel() {
        public Insets getInsets() {
          return new Insets(20, 20, 20, 20);
        }
      });
    getContentPane().setLayout(null);
    jScrollPane1.setBounds(new Rectangle(22, 61, 290, 109));
    ok.setBounds(new Rectangle(70, 300, 94, 22));
    ok.setSelected(true);
    ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.41"));
    ok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ok_actionPerformed(e);
        }
      });

    cancle.setBounds(new Rectangle(169, 300, 102, 22));
    cancle.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
    cancle.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          cancle_actionPerformed(e);
        }
      });

    advanceOptChkBox.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.472"));

    advanceOptChkBox.setBounds(new Rectangle(22, 174, 90, 26));
    advanceOptChkBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          advanceOptChkBox_actionPerformed(e);
        }
      });
    serverAddresslbl.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.473"));

    serverAddresslbl.setBounds(new Rectangle(22, 204, 137, 18));
    resPortlbl.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.475"));

    resPortlbl.setBounds(new Rectangle(22, 229, 136, 18));
    dbrmiPortlbl.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.474"));

    dbrmiPortlbl.setBounds(new Rectangle(22, 258, 138, 18));
    // The address and port fields start disabled and are enabled only while advanceOptChkBox is
    // checked; their prefilled text is what OK parses if the user changes nothing.
    serverAddressTxt.setEnabled(false);
    serverAddressTxt.setMaximumSize(new Dimension(2147483647, 2147483647));
    serverAddressTxt.setOpaque(true);
    serverAddressTxt.setPreferredSize(new Dimension(65, 26));
    serverAddressTxt.setText("127.0.0.1");
    serverAddressTxt.setBounds(new Rectangle(163, 198, 149, 22));
    resPortTxt.setEnabled(false);
    resPortTxt.setMaximumSize(new Dimension(2147483647, 2147483647));
    resPortTxt.setOpaque(true);
    resPortTxt.setPreferredSize(new Dimension(65, 26));
    resPortTxt.setToolTipText("");
    resPortTxt.setText("8021");
    resPortTxt.setBounds(new Rectangle(162, 226, 149, 22));
    dbrmiPortTxt.setEnabled(false);
    dbrmiPortTxt.setMaximumSize(new Dimension(2147483647, 2147483647));
    dbrmiPortTxt.setOpaque(true);
    dbrmiPortTxt.setPreferredSize(new Dimension(65, 26));
    dbrmiPortTxt.setText("8020");
    dbrmiPortTxt.setBounds(new Rectangle(161, 255, 149, 22));

    getContentPane().add(jScrollPane1, null);

    getContentPane().add(advanceOptChkBox, null);
    getContentPane().add(serverAddresslbl, null);
    getContentPane().add(webPortlbl, null);
    getContentPane().add(resPortlbl, null);
    getContentPane().add(jLabel1, null);
    getContentPane().add(jLabel2, null);
    getContentPane().add(dbrmiPortlbl, null);
    getContentPane().add(ok, null);
    getContentPane().add(cancle, null);
    getContentPane().add(webPortTxt, null);
    getContentPane().add(resPortTxt, null);
    getContentPane().add(dbrmiPortTxt, null);
    getContentPane().add(serverAddressTxt, null);

    this.setTitle(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
        "I18N.476"));

    jScrollPane1.getViewport().add(serverList, null);
    this.setResizable(false);

    // Browsing starts as the last construction step, so it runs while the modal dialog is on
    // screen.
    addServerToList();
  }

  /**
   * 在后台线程中浏览服务器并填充列表
   */
  private void addServerToList() {
    // Anonymous Thread subclass whose interrupt override also stops the browser, so cancel and
    // close reach the ServerBrowser through a plain interrupt call.
    thread = new Thread() {
        // Volatile because run() writes it on the browsing thread while interrupt() reads and
        // clears it on the event thread.
        volatile ServerBrowser browser = null;

        public void run() {
          browser = new ServerBrowser(serverList);
        }

        // 中断前先停止服务器浏览
        public void interrupt() {
          // Reads the field once into a local, so clearing it concurrently cannot turn the null
          // check and the stop call into a null dereference.
          ServerBrowser b = browser;
          if (b != null)
            b.stop();
          browser = null;
          super.interrupt();
        }
      };

    thread.start();
  }

  /**
   * Shows the dialog centered on the screen and waits for it to close.
   *
   * @param owner owner frame
   *
   * @return the selected server, or null
   */
  public static WorkFlowServer showDialog(Frame owner) {
    ServerBrowserDlg dlg = new ServerBrowserDlg(owner);
    // Fixed 350x380 size centered on screen, e.g. a 1920x1080 screen gives location (785, 350).
    dlg.setSize(350, 380);

    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    dlg.setLocation((d.width - dlg.getSize().width) / 2,
        (d.height - dlg.getSize().height) / 2);
    dlg.show();

    // Reached only after dispose; returns the server set by OK, or null.
    return dlg.getWorkFlowServer();
  }

  protected void processWindowEvent(WindowEvent e) {
    // The window close box stops browsing and disposes like Cancel instead of the default close
    // handling; all other window events take the normal path.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      thread.interrupt();
      this.dispose();
      System.gc();
    } else {
      super.processWindowEvent(e);
    }
  }

  /**
   * Standalone launch with no owner frame that prints the chosen server.
   */
  public static void main(String[] args) {
    WorkFlowServer server = showDialog(null);
    System.out.println(server);
  }

  public WorkFlowServer getWorkFlowServer() {
    return this.server;
  }

  void cancle_actionPerformed(ActionEvent e) {
    thread.interrupt();
    this.dispose();
    System.gc();
  }

  void ok_actionPerformed(ActionEvent e) {
    // Advanced path builds the server from the text fields; otherwise the list selection is used.
    if (this.advanceOptChkBox.isSelected()) {
      int webport = 8080;
      int resport = 21;
      int dbrmiport = 8020;
      String serverAddress = serverAddressTxt.getText().trim();

      // Integer.parseInt does not trim, so " 8021" or "80a" fails; the message is shown and the
      // return leaves the dialog open with server unchanged.
      try {
        resport = Integer.parseInt(this.resPortTxt.getText());
      } catch (NumberFormatException ex) {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.478") + "!");

        return;
      }

      try {
        dbrmiport = Integer.parseInt(this.dbrmiPortTxt.getText());
      } catch (NumberFormatException ex) {
        JOptionPane.showMessageDialog(Globals.getMainFrame(),
            "DBRMI" +
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.479") + "!");

        return;
      }

      String dbRmiConnection = "rmi://" +
          this.serverAddressTxt.getText().trim() + ":" +
          this.dbrmiPortTxt.getText().trim() + "/rmi";

      server = new WorkFlowServer(serverAddress, webport, resport,
          dbRmiConnection);

      // Same host and port as the DB connection with path /pdserverrmi; this six-argument server,
      // with distribute flag "0", is the one kept.
      String pdRmiConnection = "rmi://" +
          this.serverAddressTxt.getText().trim() + ":" +
          this.dbrmiPortTxt.getText().trim() + "/pdserverrmi";

      server = new WorkFlowServer(serverAddress, webport, resport,
          dbRmiConnection, pdRmiConnection, "0");
    } else {
      // With nothing selected this is null, and the dialog stays open.
      server = (WorkFlowServer) this.serverList.getSelectedValue();
      if (server == null)
        return;
    }

    //保存计算机参数到配置文件
    HashMap hs = new HashMap();
    // These five keys are the ones the static getHostProperties() reads back; the web port is not
    // stored.
    hs.put("PdLogin.serverAddress", server.getServerAddress());
    hs.put("PdLogin.resport", server.getResPort() + "");
    hs.put("PdLogin.dbRmiConnection", server.getDBRmiConnection());
    hs.put("PdLogin.pdRmiConnection", server.getPDRmiConnection());
    hs.put("PdLogin.distributeFlag", server.getDistributeFlag());
    this.setHostProperties(hs);
    // Disposing only after saving lets the blocked showDialog return the server just stored.
    this.dispose();
  }

  void advanceOptChkBox_actionPerformed(ActionEvent e) {
    // Keeps the four input fields' enabled state in step with the checkbox.
    if (this.advanceOptChkBox.isSelected()) {
      this.serverAddressTxt.setEnabled(true);
      this.webPortTxt.setEnabled(true);
      this.resPortTxt.setEnabled(true);
      this.dbrmiPortTxt.setEnabled(true);
    } else {
      this.serverAddressTxt.setEnabled(false);
      this.webPortTxt.setEnabled(false);
      this.resPortTxt.setEnabled(false);
      this.dbrmiPortTxt.setEnabled(false);
    }
  }

  /**
   * 从配置文件获得计算机参数
   *
   * @return WorkFlowServer WorkFlowServer
   */
  public static WorkFlowServer getHostProperties() {
    // Relative path, resolved against the process working directory.
    String conf = "PdLogin.properties";

    File file = new File(conf);

    // A missing file yields null without creating it, unlike the keyed overload.
    if (!file.exists()) {
      return null;
    }

    try {
      InputStream in = new BufferedInputStream(new FileInputStream(file));
      Properties p = new Properties();
      p.load(in);

      // A missing or non-numeric PdLogin.resport makes parseInt throw; the catch below prints it
      // and the method returns null.
      WorkFlowServer flowserver = new WorkFlowServer(p.getProperty(
            "PdLogin.serverAddress"),
          Integer.parseInt(p.getProperty("PdLogin.resport")),
          p.getProperty("PdLogin.dbRmiConnection"),
          p.getProperty("PdLogin.pdRmiConnection"),
          p.getProperty("PdLogin.distributeFlag"));
      in.close();

      return flowserver;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * 从配置文件获得计算机参数
   *
   * @param key 键
   *
   * @return String 值
   */
  public static String getHostProperties(String key) {
    // Creates an empty file when absent, so load succeeds and an unknown key simply returns null.
    String conf = "PdLogin.properties";

    File file = new File(conf);
    String value = null;

    try {
      if (!file.exists()) {
        file.createNewFile();
      }

      InputStream in = new BufferedInputStream(new FileInputStream(file));
      Properties p = new Properties();
      p.load(in);
      value = p.getProperty(key);

      in.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return value;
  }

  /**
   * 保存计算机参数到配置文件
   *
   * @param hs 需要存入属性文件的值HashMap
   */
  private void setHostProperties(HashMap hs) {
    // Read-modify-write: existing properties are loaded first so keys not in hs survive, then hs
    // overlays them and the whole set is written back.
    String conf = "PdLogin.properties";
    File file = new File(conf);

    try {
      if (!file.exists()) {
        file.createNewFile();
      }

      InputStream in = new BufferedInputStream(new FileInputStream(file));
      Properties p = new Properties();
      p.load(in);

      Iterator it = hs.keySet().iterator();
      String key = "";
      String value = "";

      while (it.hasNext()) {
        key = (String) it.next();
        value = (String) hs.get(key);
        // Properties rejects null values, so a null in hs throws here, before the file is reopened
        // for writing, leaving the file as it was.
        p.setProperty(key, value);
      }

      // Opening this stream truncates the file, so all properties, old and new, are rewritten from
      // p.
      FileOutputStream fos = new FileOutputStream(file);
      p.save(fos, "");

      fos.close();
      in.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
