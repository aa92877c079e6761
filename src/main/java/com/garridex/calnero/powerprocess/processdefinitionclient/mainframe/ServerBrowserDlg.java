/*
 * Modal dialog that lets the user pick a workflow server. The server comes either from a list
 * handed to a ServerBrowser on a background thread, or from a typed address and ports when the
 * advanced checkbox is ticked. showDialog builds and shows the dialog and blocks until OK, Cancel
 * or a window close disposes it, then returns whatever OK stored in server. OK also merges the
 * chosen server's settings into PdLogin.properties, which the static getHostProperties methods
 * read back. The background thread starts while the dialog is being built, and Cancel and window
 * close interrupt it.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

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
     * Stays null until OK produces a server, and showDialog returns it as is, so callers get null
     * after Cancel or a window close.
     */
    private WorkFlowServer server = null;
    /**
     * Created by addServerToList during construction; Cancel and window close call its overridden
     * interrupt.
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

    public ServerBrowserDlg(Frame owner) {
        // The dialog is modal, so show() in showDialog blocks until dispose. Any exception from
        // jbInit is only printed, which leaves a partly built dialog.
        super(owner,true);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.469")+"CalneRo"+
                                                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.470"));
        this.jLabel1.setBounds(new Rectangle(35, 12, 247, 27));
        this.jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.471"));
        this.jLabel2.setBounds(new Rectangle(37, 31, 243, 20));
        // The content pane reports 20-pixel insets on every side, while the components below are
        // placed by absolute bounds because the layout is set to null.
        this.setContentPane(new JPanel(){
            public Insets getInsets(){
                return new Insets(20, 20, 20, 20);
            }
        });
        this.getContentPane().setLayout(null);
        this.jScrollPane1.setBounds(new Rectangle(22, 61, 290, 109));
        this.ok.setBounds(new Rectangle(70, 300, 94, 22));
        this.ok.setSelected(true);
        this.ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.41"));
        this.ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_actionPerformed(e);
            }
        });
        this.cancle.setBounds(new Rectangle(169, 300, 102, 22));
        this.cancle.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
        this.cancle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancle_actionPerformed(e);
            }
        });
        this.advanceOptChkBox.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.472"));
        this.advanceOptChkBox.setBounds(new Rectangle(22, 174, 90, 26));
        this.advanceOptChkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                advanceOptChkBox_actionPerformed(e);
            }
        });
        this.serverAddresslbl.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.473"));
        this.serverAddresslbl.setBounds(new Rectangle(22, 204, 137, 18));
        this.resPortlbl.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.475"));
        this.resPortlbl.setBounds(new Rectangle(22, 229, 136, 18));
        this.dbrmiPortlbl.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.474"));
        this.dbrmiPortlbl.setBounds(new Rectangle(22, 258, 138, 18));
        this.serverAddressTxt.setEnabled(false);
        this.serverAddressTxt.setMaximumSize(new Dimension(2147483647, 2147483647));
        this.serverAddressTxt.setOpaque(true);
        this.serverAddressTxt.setPreferredSize(new Dimension(65, 26));
        this.serverAddressTxt.setText("127.0.0.1");
        this.serverAddressTxt.setBounds(new Rectangle(163, 198, 149, 22));
        this.resPortTxt.setEnabled(false);
        this.resPortTxt.setMaximumSize(new Dimension(2147483647, 2147483647));
        this.resPortTxt.setOpaque(true);
        this.resPortTxt.setPreferredSize(new Dimension(65, 26));
        this.resPortTxt.setToolTipText("");
        this.resPortTxt.setText("8021");
        this.resPortTxt.setBounds(new Rectangle(162, 226, 149, 22));
        this.dbrmiPortTxt.setEnabled(false);
        this.dbrmiPortTxt.setMaximumSize(new Dimension(2147483647, 2147483647));
        this.dbrmiPortTxt.setOpaque(true);
        this.dbrmiPortTxt.setPreferredSize(new Dimension(65, 26));
        this.dbrmiPortTxt.setText("8020");
        this.dbrmiPortTxt.setBounds(new Rectangle(161, 255, 149, 22));
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(advanceOptChkBox, null);
        this.getContentPane().add(serverAddresslbl, null);
        this.getContentPane().add(webPortlbl, null);
        this.getContentPane().add(resPortlbl, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(dbrmiPortlbl, null);
        this.getContentPane().add(ok, null);
        this.getContentPane().add(cancle, null);
        this.getContentPane().add(webPortTxt, null);
        this.getContentPane().add(resPortTxt, null);
        this.getContentPane().add(dbrmiPortTxt, null);
        this.getContentPane().add(serverAddressTxt, null);

        this.setTitle(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.476"));
        jScrollPane1.getViewport().add(serverList, null);
        this.setResizable(false);
        // Server browsing starts here, while the dialog is still being built and before it is
        // shown.
        addServerToList();
    }
    /**
     * The browser is created on its own thread; interrupt stops it first if run has already
     * assigned browser.
     */
    private void addServerToList() {
        // browser is volatile so that interrupt, called from the event thread, sees the value that
        // run assigned on the worker thread.
        this.thread = new Thread(){
            volatile ServerBrowser browser = null;
            public void run() {
                this.browser = new ServerBrowser(serverList);
            }
            public void interrupt() {
                ServerBrowser b = this.browser;
                if (b != null)
                    b.stop();
                this.browser = null;
                super.interrupt();
            }
        };
        this.thread.start();
    }

    public static WorkFlowServer showDialog(Frame owner) {
        ServerBrowserDlg dlg = new ServerBrowserDlg(owner);
        dlg.setSize(350,380);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 350 by 380 dialog; on a 1920 by 1080 screen it goes to (785, 350).
        dlg.setLocation((d.width - dlg.getSize().width) / 2,(d.height - dlg.getSize().height) / 2);
        // On a modal dialog show() returns only after one of the handlers disposes it, so
        // getWorkFlowServer is read after the user has finished.
        dlg.show();

        return dlg.getWorkFlowServer();
    }

    protected void processWindowEvent(WindowEvent e) {
        // Closing is handled here instead of being passed to super, so the same teardown as Cancel
        // runs and server is left unchanged.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.thread.interrupt();
            this.dispose();
            System.gc();
        } else
            super.processWindowEvent(e);
    }

    public static void main(String[] args) {
        WorkFlowServer server = ServerBrowserDlg.showDialog(null);
        System.out.println(server);
    }

    /**
     * Returns server as last set by OK; showDialog reads it after the modal dialog has closed.
     */
    public WorkFlowServer getWorkFlowServer() {
        return this.server;
    }

    void cancle_actionPerformed(ActionEvent e) {
        // Stops the browser thread before disposing; server is not touched here.
        this.thread.interrupt();
        this.dispose();
        System.gc();
    }

    void ok_actionPerformed(ActionEvent e) {
        // Advanced mode builds the server from the text fields, and the web port is always 8080
        // because no field is read for it.
        if(this.advanceOptChkBox.isSelected()){
            int webport = 8080;
            int resport = 21;
            int dbrmiport = 8020;
            String serverAddress = this.serverAddressTxt.getText().trim();
            try {
                // The port fields are parsed without trimming, so text such as " 8021" shows the
                // error and returns with the dialog still open.
                resport = Integer.parseInt(this.resPortTxt.getText());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.478")+"!");
                return;
            }
            try {
                dbrmiport = Integer.parseInt(this.dbrmiPortTxt.getText());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), "DBRMI"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.479")+"!");
                return;
            }
            String dbRmiConnection = "rmi://"+this.serverAddressTxt.getText().trim()+":"+this.dbrmiPortTxt.getText().trim()+"/rmi";
             this.server = new WorkFlowServer(serverAddress,webport,resport,dbRmiConnection);
            String pdRmiConnection = "rmi://"+this.serverAddressTxt.getText().trim()+":"+this.dbrmiPortTxt.getText().trim()+"/pdserverrmi";
            // The six-argument server carries both URLs and a distribute flag of "0", and this is
            // the value OK keeps.
            this.server = new WorkFlowServer(serverAddress,webport,resport,dbRmiConnection,pdRmiConnection,"0");
        }else{
           // With nothing selected in the list this is null, and the dialog stays open.
           this.server = (WorkFlowServer)this.serverList.getSelectedValue();
           if (this.server == null)
               return;
        }
        //保存PDServer的默认参数到配置文件中，下次登陆时使用。
        HashMap hs = new HashMap();
        // These five keys are the ones getHostProperties() reads back to rebuild a server on a
        // later login.
        hs.put("PdLogin.serverAddress",this.server.getServerAddress());
        hs.put("PdLogin.resport",this.server.getResPort()+"");
        hs.put("PdLogin.dbRmiConnection",this.server.getDBRmiConnection());
        hs.put("PdLogin.pdRmiConnection",this.server.getPDRmiConnection());
        hs.put("PdLogin.distributeFlag",this.server.getDistributeFlag());
        setHostProperties(hs);
        // Disposing ends the modal show() in showDialog; the browser thread is not interrupted on
        // this path.
        this.dispose();
    }

    void advanceOptChkBox_actionPerformed(ActionEvent e) {
        // Enables or disables all four manual-entry fields together, following the checkbox state.
        if(this.advanceOptChkBox.isSelected()){
            this.serverAddressTxt.setEnabled(true);
            this.webPortTxt.setEnabled(true);
            this.resPortTxt.setEnabled(true);
            this.dbrmiPortTxt.setEnabled(true);
        }else{
            this.serverAddressTxt.setEnabled(false);
            this.webPortTxt.setEnabled(false);
            this.resPortTxt.setEnabled(false);
            this.dbrmiPortTxt.setEnabled(false);
        }
    }

    public static WorkFlowServer getHostProperties() {
        // The name is relative, so the file resolves against the process's working directory.
        String conf ="PdLogin.properties";
        File file = new File(conf);
        // With no saved settings this returns null, without creating the file.
        if(!file.exists())
            return null;
        try{
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            Properties p = new Properties();
            p.load(in);
            // A missing PdLogin.resport makes parseInt throw; that and any I/O error are printed
            // and yield null.
            WorkFlowServer flowserver = new WorkFlowServer(p.getProperty("PdLogin.serverAddress"),
                                                               Integer.parseInt(p.getProperty("PdLogin.resport")),
                                                               p.getProperty("PdLogin.dbRmiConnection"),
                                                               p.getProperty("PdLogin.pdRmiConnection"),p.getProperty("PdLogin.distributeFlag"));
            in.close();
            return flowserver;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static String getHostProperties(String key){
        String conf = "PdLogin.properties";
        File file = new File(conf);
        String value = null;
        try{
            // Unlike the no-argument overload, this one creates an empty file when none exists, so
            // on the first call every key gives null.
            if(!file.exists())
                file.createNewFile();
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            Properties p = new Properties();
            p.load(in);
            value = p.getProperty(key);
            in.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Merges hs into the stored file: keys already in the file but absent from hs are kept, and
     * keys in hs overwrite.
     */
    private void setHostProperties(HashMap hs){
        String conf = "PdLogin.properties";
        File file = new File(conf);
        try{
            if(!file.exists())
                file.createNewFile();
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            Properties p = new Properties();
            // The file is loaded before the FileOutputStream below opens it, because opening
            // truncates the file; swapping the order would lose every key not in hs.
            p.load(in);
            Iterator it = hs.keySet().iterator();
            while(it.hasNext()){
                String key = (String)it.next();
                // Every value must be a String. A null value makes Properties.setProperty throw,
                // which is caught before the file is reopened, so the file stays unchanged.
                String value = (String)hs.get(key);
                p.setProperty(key,value);
            }
            FileOutputStream fos = new FileOutputStream(file);
            p.save(fos,"");
            fos.close();
            in.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
