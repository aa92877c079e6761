/*
 * A Swing window that sets up a CalneRo install: it reads the server XML files under a chosen
 * install directory, shows their values for editing, and writes them back. Building the content
 * pane runs search(), which checks the install directory and points integerationDom at its
 * integration.xml. If the server files parse, search() also calls changed(), which fills the
 * EnactmentServicePanel from dbrmi.xml and workflowproperty.xml. The ok button checks again that
 * the required XML files parse; okToContinue then copies the form into the shared SystemParam,
 * validates it, runs XmlConfig and edits the JMS, invoker and mail sections of integration.xml
 * before saving. A successful save, cancel and window close all end the JVM with System.exit.
 */
package com.garridex.calnero.config;

import I18N.I18NTools;

import com.garridex.calnero.util.encrypt.BASE64Decoder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Form values are read from the components only when search, changed or okToContinue run, not on
 * each edit, so what gets saved is whatever the fields hold at click time.
 */
public class MainFrame extends JFrame {
    /**
     * Shared preferred height for text fields and buttons; it is public and non-final, so a change
     * affects only components sized after it.
     */
    public static int DEFAULT_HEIGHT = 24;
    public static int TEXTFIELD_WIDTH = 100;
    /**
     * jPanel1 holds the ok and cancel buttons and jPanel2 the directory grid, and both are used
     * only by the jbInit layout.
     */
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton jBOk = new JButton();
    JButton jBCancel = new JButton();
    JButton jBFlow = new JButton();
    JButton jBWeb = new JButton();
    /**
     * Wraps integration.xml under the install directory; search and jBOk_actionPerformed re-point
     * it with setFile, and okToContinue edits its named child elements before calling save.
     */
    IntegerationDom integerationDom = new IntegerationDom();
    
    /**
     * Install directory; the flowserver file paths and the integration.xml path are all built from
     * this text.
     */
    private JTextField jTFlow = new JTextField();
    /**
     * Web server directory; its text is read only by jBOk_actionPerformed, which builds the bin
     * and webapps/ROOT paths from it.
     */
    private JTextField jTWeb = new JTextField();
    private JLabel jLFlow = new JLabel();
    private JLabel jLWeb = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Collects install paths and form values; search, jBOk_actionPerformed and okToContinue fill
     * it, and okToContinue then hands it to XmlConfig.
     */
    SystemParam systemParam = null;
    /**
     * Created in createContentPane; changed writes into its fields and okToContinue reads them
     * back.
     */
    EnactmentServicePanel ep;
    
    /**
     * Created by createJMSConnectorPanel, so these stay null until the content pane has been
     * built.
     */
    private JTextField jmsReceiveQueue;
    private JTextArea jmsJndiProperties;
    
    /**
     * Created by createMailConnectorPanel; okToContinue reads them into both mail sections of
     * integration.xml.
     */
    private JTextField pop3Server;
    private JTextField stmpServer;
    private JTextField mailUserName;
    private JPasswordField mailPassword;
    
    static {
        try {
            // Sets the text of every JOptionPane OK button in this JVM, before any dialog can be
            // shown.
            UIManager.put("OptionPane.okButtonText", "OK");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public MainFrame() {
        try {
            // SystemParam must exist before createContentPane, because that method runs search,
            // which writes its path fields.
            systemParam = new SystemParam();
            setContentPane(createContentPane());
            // Closing the window ends the whole JVM, as the cancel and success paths do.
            setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        } catch (Exception ex) {
            // A failure during construction is only printed; the frame is still returned, possibly
            // without a content pane.
            ex.printStackTrace();
        }
    }
    
    private JPanel createContentPane(){
        JPanel p = new JPanel();
        // ep is created before search runs, because changed writes into its fields.
        ep = new EnactmentServicePanel();
        ep.setBorder(BorderFactory.createTitledBorder("Flow Server Basic Config"));
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        p.add(createLocatePanel());
        p.add(ep);
        p.add(createJMSConnectorPanel());
        p.add(createMailConnectorPanel());
        p.add(createButtonPanel());
        
        // search runs only after every panel exists: it reads jTFlow, which createLocatePanel has
        // just set, and changed fills ep. The JMS and mail fields keep their defaults, since
        // changed never touches them.
        search();
        
        p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        return p;
    }
    
    private JPanel createButtonPanel(){
        JPanel p = new JPanel();
        jBOk.setPreferredSize(new Dimension(75, 25));
        jBOk.setText("ok");
        // ok validates and saves; cancel disposes the frame and exits without writing anything.
        jBOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBOk_actionPerformed(e);
            }
        });
        jBCancel.setPreferredSize(new Dimension(75, 25));
        jBCancel.setText("cancel");
        jBCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBCancel_actionPerformed(e);
            }
        });
        p.add(jBOk);
        p.add(jBCancel);
        return p;
    }
    
    /**
     * With no gridx or gridy set, each add is placed after the previous one in a single row:
     * label, path field, choose button, then the same three again for the web directory.
     */
    private JPanel createLocatePanel(){
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints g = new GridBagConstraints();
        
        // These insets stay on the shared constraints object for every later add; GridBagLayout
        // copies the constraints on each add, so later edits do not change components already
        // added.
        g.insets.top = 5;
        g.insets.left = 5;
        g.insets.bottom = 5;
        g.weightx = 0.0;
        g.fill = GridBagConstraints.NONE;
        g.anchor = GridBagConstraints.EAST;
        p.add(new JLabel("CalneRo Directory" +
                          I18NTools.getString("com.garridex.calnero.config", "I18N.1")), g);
        
        // Only the path fields get weightx 1.0, so any extra width goes to them while labels and
        // buttons keep their preferred sizes.
        g.weightx = 1.0;
        g.fill = GridBagConstraints.HORIZONTAL;
        try {
            jTFlow.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
            // Defaults to the parent of the working directory; launched from /opt/calnero/config,
            // it shows /opt/calnero. If getCanonicalPath throws, the field stays empty and
            // setEditable is skipped, so it stays editable.
            jTFlow.setText((new File("..")).getCanonicalPath());
            jTFlow.setEditable(false);
        } catch (Exception ex) {}
        p.add(jTFlow, g);
        
        g.weightx = 0.0;
        g.fill = GridBagConstraints.NONE;
        jBFlow.setText("choose");
        // Keeps the button's natural width but forces the common row height.
        jBFlow.setPreferredSize(new Dimension(jBFlow.getPreferredSize().width, DEFAULT_HEIGHT));
        jBFlow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBFlow_actionPerformed(e);
            }
        });
        p.add(jBFlow, g);
        
        g.weightx = 0.0;
        g.fill = GridBagConstraints.NONE;
        g.anchor = GridBagConstraints.EAST;
        p.add(new JLabel("Web Directory" +
                          I18NTools.getString("com.garridex.calnero.config", "I18N.1")), g);
        
        g.weightx = 1.0;
        g.fill = GridBagConstraints.HORIZONTAL;
        try {
            jTWeb.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
            // Defaults to a tomcat folder beside the install root; unlike jTFlow, this field stays
            // editable.
            jTWeb.setText((new File("../tomcat")).getCanonicalPath());
        } catch (Exception ex) {}
        p.add(jTWeb, g);
        
        g.weightx = 0.0;
        // The right inset is set only at this point, so only the last button gets a margin at the
        // panel's right edge.
        g.insets.right = 5;        
        g.fill = GridBagConstraints.NONE;
        jBWeb.setText("choose");
        // Uses jBFlow's width so the two choose buttons match.
        jBWeb.setPreferredSize(new Dimension(jBFlow.getPreferredSize().width, DEFAULT_HEIGHT));
        jBWeb.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            jBWeb_actionPerformed(e);
          }
        });
        p.add(jBWeb, g);
        
        p.setBorder(BorderFactory.createTitledBorder("Loaction"));
        return p;
    }
    
    /**
     * Builds the same controls as a BorderLayout content pane: directory grid north, ep in the
     * centre, buttons south. It adds ep, so ep must already exist when this runs.
     */
    private void jbInit() throws Exception {
        jBOk.setPreferredSize(new Dimension(75, 25));
        jBOk.setText("ok");
        jBOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBOk_actionPerformed(e);
            }
        });
        jBCancel.setPreferredSize(new Dimension(75, 25));
        jBCancel.setText("cancel");
        jBCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBCancel_actionPerformed(e);
            }
        });
        jBFlow.setPreferredSize(new Dimension(30, 25));
        jBFlow.setText("...");
        jBFlow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBFlow_actionPerformed(e);
            }
        });
        jBWeb.setPreferredSize(new Dimension(30, 25));
        jBWeb.setText("...");
        jBWeb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jBWeb_actionPerformed(e);
            }
        });
        jLFlow.setText("CalneRo Directory" +
                       I18NTools.getString("com.garridex.calnero.config", "I18N.1"));
        jLWeb.setText("Web Directory" +
                      I18NTools.getString("com.garridex.calnero.config", "I18N.1"));
        jTFlow.setText((new File("..")).getCanonicalPath());
        // Here the web directory is a fixed Windows path and is not derived from the install
        // directory.
        jTWeb.setText("C:\\tomcat");
        
        // search runs before the grid is built, so changed fills ep from the install directory
        // first.
        search();
        
        jPanel2.setLayout(gridBagLayout1);        
        // Three-column grid: labels at x=0, path fields at x=1 taking all the extra width, buttons
        // at x=2; row 0 is the install directory and row 1 the web directory.
        jPanel2.add(jBWeb, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
        jPanel2.add(jBFlow, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
        jPanel2.add(jTWeb, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(jTFlow, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(jLFlow,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
        jPanel2.add(jLWeb,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
        
        jPanel1.add(jBOk, null);
        jPanel1.add(jBCancel, null);
        this.getContentPane().add(jPanel2, BorderLayout.NORTH);
        this.getContentPane().add(ep, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        
        
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Exits the JVM when the window closes.
                System.exit(0);
            }
        });
    }
    
    public static void main(String[] args) {
        MainFrame mainFrame = new MainFrame();
        mainFrame.setTitle("CalneRo Config");
        mainFrame.setVisible(true);
        // pack runs after setVisible and still sizes the frame to the panels' preferred sizes;
        // resizing is then turned off.
        mainFrame.pack();
        mainFrame.setResizable(false);
    }
    
    /**
     * Checks both chosen directories, then hands off to okToContinue; flag tracks overall success
     * and err collects one line per failed file for the error dialog.
     */
    void jBOk_actionPerformed(ActionEvent e) {
        boolean flag = true;
        String err = "";
        try {
            DocumentBuilderFactory builderFactory
                    = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            builder = builderFactory.newDocumentBuilder();
            String separator = System.getProperty("file.separator");
            // Example with jTFlow /opt/calnero on Unix: f1 is
            // /opt/calnero/flowserver/workflowproperty.xml and f2 is
            // /opt/calnero/flowserver/dbrmi.xml; f3 comes from jTWeb, for example
            // /opt/tomcat/bin/workflowproperty.xml.
            String f1 = jTFlow.getText() + separator + "flowserver" + separator +
                    "workflowproperty.xml";
            String f2 = jTFlow.getText() + separator + "flowserver" + separator +
                    "dbrmi.xml";
            String f3 = jTWeb.getText() + separator + "bin" + separator +
                    "workflowproperty.xml";
            String f5 = jTFlow.getText() + separator + "flowserver" +
                    separator + "ftpd.conf";

            // These overwrite the paths search took from jTFlow, so systemParam carries the
            // jTWeb-based paths when okToContinue passes it to XmlConfig.
            systemParam.installDir = jTFlow.getText();
            systemParam.webDeployPath = jTWeb.getText() + separator +
                    "webapps" + separator + "ROOT";
            systemParam.webConfigFilePath = jTWeb.getText() + separator + "bin";

            // A file counts as present only if it parses as XML, so a missing file and a malformed
            // one both get the same not exist line.
            try {
                builder.parse(new File(f1));
            } catch (Exception ex) {
                err += f1 + " not exist\n";
                flag = false;
            }
            try {
                builder.parse(new File(f2));
            } catch (Exception ex) {
                err += f2 + " not exist\n";
                flag = false;               
            }
            try {
                builder.parse(new File(f3));
            } catch (Exception ex) {                
                err += f3 + " not exist\n";
                flag = false;
            }      
        } catch (Exception ex) {
            flag = false;
            err = "error";
        }
        
        try {
            // Points integerationDom at integration.xml under the current install directory again,
            // just before any save.
            integerationDom.setFile(new File(jTFlow.getText(),
                    "flowserver/config/integration.xml"));
        } catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
            err = "error";
        }        
        
        if (flag) {
            // The success dialog and exit follow only after okToContinue has saved. If it returns
            // false the frame stays open, and okToContinue has shown its own dialog unless the
            // integration root was null.
            if (okToContinue()) {
                JOptionPane.showMessageDialog(this,
                        "CalneRo Config Success",
                        "CalneRo",
                        JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                    err,
                    "error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Copies the form into systemParam, rejects empty required values, and only then writes the
     * server files and integration.xml; it returns true only if integration.xml was saved.
     */
    public boolean okToContinue(){
        System.out.println("okToContinue");
        
        // With no integration root, nothing is copied, written or shown.
        if(integerationDom.getRoot()==null){
            System.out.println("null");
            return false;
        }
        
        // Each text value is trimmed before it is stored, so a field holding only spaces becomes
        // empty and fails the checks below.
        if(ep.txtRMIPort.getText() != null){
            systemParam.rmiServerPort = ep.txtRMIPort.getText().trim();
        }
        
        if(ep.txtServerIP.getText() != null){
            systemParam.serverIP = ep.txtServerIP.getText().trim();
        }

        if(ep.txtServerPort.getText() != null){
            systemParam.serverPort = ep.txtServerPort.getText().trim();
        }

        if(ep.txtRMIIP.getText() != null){
            systemParam.rmiServerIP = ep.txtRMIIP.getText().trim();
        }

        if(ep.txtUserName.getText() != null){
            systemParam.userName = ep.txtUserName.getText().trim();
        }

        if(ep.txtUserPassword.getPassword() != null){
            systemParam.userPassword = new String(ep.txtUserPassword.getPassword()).trim();
        }

        if(ep.txtAppServerIP.getText() != null){
            systemParam.appServerIP = ep.txtAppServerIP.getText().trim();
        }

        if(ep.txtAppServerPort.getText() != null){
            systemParam.appServerPort = ep.txtAppServerPort.getText().trim();
        }

        // The driver comes from the combo box selection rather than typed text, so it is not
        // trimmed.
        systemParam.dbDriver = ep.txtDBDriver.getSelectedItem().toString();

        if(ep.txtDBUrl.getText() != null){
            systemParam.dbUrl = ep.txtDBUrl.getText().trim();
        }
        
        if(ep.txtServerRmiIP.getText() != null){
            systemParam.serverRmiIP = ep.txtServerRmiIP.getText().trim();
        }

        if(ep.txtServerPort.getText() != null){
            systemParam.serverRmiPort = ep.txtServerRmiPort.getText().trim();
        }
        
        // The checkbox is stored as the string yes or no; changed reads it back without regard to
        // case.
        if(ep.jCChange.isSelected()){
            systemParam.isChinese = "yes";
        }
        else{
            systemParam.isChinese = "no";
        }        
        
        // bOK becomes true once any check fails; each failed check adds its own line, so the
        // dialog lists every problem at once.
        boolean bOK = false;
        String err = "";
        
        if (systemParam.dbDriver == null || systemParam.dbDriver.length()==0) {
            err += "Database Driver can not be null\n";
            bOK = true;
        }

        if (systemParam.dbUrl == null || systemParam.dbUrl.length()==0) {
            err += "Database URL can not be null\n";
            bOK = true;
        }

        if (systemParam.appServerIP == null || systemParam.appServerIP.length()==0) {
            err += "WebServer IP can not be null\n";
            bOK = true;
        }

        if (systemParam.appServerPort == null || systemParam.appServerPort.length()==0) {
            err += "WebServer Port can not be null\n";
            bOK = true;
        }

        if (systemParam.userName == null || systemParam.userName.length()==0) {
            err += "Database UserName can not be null\n";
            bOK = true;
        }

        if (systemParam.rmiServerIP == null || systemParam.rmiServerIP.length()==0) {
            err += "RMIServer IP can not be null\n";
            bOK = true;
        }
 
        if (systemParam.serverPort == null || systemParam.serverPort.length()==0) {
            err += "EnactmentService Port can not be null\n";
            bOK = true;
        }

        if (systemParam.serverIP == null || systemParam.serverIP.length()==0) {
            err += "EnactmentService IP can not be null\n";
            bOK = true;
        }

        if (systemParam.rmiServerPort == null || systemParam.rmiServerPort.length()==0) {
            err += "RMIServer port can not be null\n";
            bOK = true;
        }
        
        if (systemParam.serverRmiPort == null || systemParam.serverRmiPort.length()==0) {
            err += "EnactmentServive Rmi port can not be null\n";
            bOK = true;
        }

        if (systemParam.serverRmiIP == null || systemParam.serverRmiIP.length()==0) {
            err += "EnactmentServive Rmi IP can not be null\n";
            bOK = true;
        }

        // The queue name is checked here, and its trimmed text is read again when it is saved.
        String jmsQuque = jmsReceiveQueue.getText().trim();
        if(jmsQuque.length() == 0){
            err += "JMS ReceiveQueue can not be null\n";
            bOK = true;
        }
        // The JNDI text is turned into bytes for Properties.load, which reads them as ISO-8859-1
        // key=value lines.
        ByteArrayInputStream attributes = new ByteArrayInputStream(jmsJndiProperties.getText().getBytes());
        
        // defaults, overridden by whatever the user entered
        Properties p = new Properties();
        p.put("java.naming.factory.initial" ,
                "org.exolab.jms.jndi.rmi.RmiJndiInitialContextFactory");
        p.put("java.naming.provider.url" ,
                "rmi://127.0.0.1:1099/JndiServer");

        try{
            p.load(attributes);
            
        }catch(Exception we){
            err += "JMS JNDI Properties INVALID value\n";
        }
                                        
        if (bOK) {
            JOptionPane jFrame = new JOptionPane();
            jFrame.showMessageDialog(this,
                    err,
                    "error",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            // Runs only when every check passed; systemParam now holds both the paths from
            // jBOk_actionPerformed and the trimmed form values.
            XmlConfig xmlConfig = new XmlConfig(systemParam);
            
            // Only the driver at index 2, the third entry in the list, passes true to configRmi.
            if (ep.txtDBDriver.getSelectedIndex() == 2) {
                xmlConfig.configRmi(true);
            } else {
                xmlConfig.configRmi(false);
            }

            // These XmlConfig calls run before integration.xml is touched, and nothing below
            // reverses them if the save fails.
            xmlConfig.configServer();
            xmlConfig.copyConfigFile();
            xmlConfig.configFtp();
            
            // Each config wraps a named child of the integration root, so these names must match
            // the XML exactly, spelling included.
            JMSConnectorConfig jms = new JMSConnectorConfig(
                    IntegerationDom.getSubComponentElement(integerationDom.getRoot(),
                    "JMSConnector"));
            jms.setReceiveQueue(jmsReceiveQueue.getText().trim());
            jms.setJndiAttributes(p);
            jms.setWorkItemNotifDbrmi("rmi://" + systemParam.rmiServerIP + ":" +
                    systemParam.rmiServerPort + "/rmi");
            
            InvokerConfig invoke = new InvokerConfig(
                    IntegerationDom.getSubComponentElement(integerationDom.getRoot(),
                    "Invoker"));
            invoke.setDbrmiUrl("rmi://" + systemParam.rmiServerIP + ":" +
                               systemParam.rmiServerPort +
                               "/rmi");
            invoke.setEnactmentUrl("rmi://" + systemParam.serverRmiIP + ":" +
                                systemParam.serverRmiPort +
                                "/monitorrmi");
            MailConnectorConfig mail = new MailConnectorConfig(
                    IntegerationDom.getSubComponentElement(integerationDom.getRoot(),
                    "MailConnecter"));
            mail.setPop3Server(pop3Server.getText().trim());
            mail.setSmtpServer(stmpServer.getText().trim());
            // User and password are stored untrimmed, unlike the server host names.
            mail.setUser(mailUserName.getText());
            mail.setPassword(new String(mailPassword.getPassword()));
            
            
            MailSeviceControlConfig mailControl = new MailSeviceControlConfig(
                    IntegerationDom.getSubComponentElement(integerationDom.getRoot(),
                    "MailSeviceControl"));
            mailControl.setDbrmiUrl("rmi://" + systemParam.rmiServerIP + ":" +
                               systemParam.rmiServerPort +
                               "/rmi");
            mailControl.setmrmiUrl("rmi://" + systemParam.serverRmiIP + ":" +
                                systemParam.serverRmiPort +
                                "/monitorrmi");
            // The mail control gets the same SMTP host and credentials as the mail connector, but
            // no POP3 server.
            mailControl.setSmtpServer(stmpServer.getText().trim());
            mailControl.setUser(mailUserName.getText());
            mailControl.setPassword(new String(mailPassword.getPassword()));            
            
            try {
                // Only this save decides the return value; on failure the exception text is shown
                // and the frame stays open.
                integerationDom.save();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this,
                        "integration.xml save failed\n" + ex,
                        "error",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
    }
    
    /**
     * After a new install directory is chosen, search reads its files again so ep shows that
     * install's values; cancelling the chooser changes nothing.
     */
    void jBFlow_actionPerformed(ActionEvent e) {
        JFileChooser jChooser = new JFileChooser();
        jChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (jChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            jTFlow.setText(jChooser.getSelectedFile().getAbsolutePath());
            search();
        }
    }
    
    /**
     * The chosen web directory is only stored in the field; nothing is reloaded, and
     * jBOk_actionPerformed checks it later.
     */
    void jBWeb_actionPerformed(ActionEvent e) {
        JFileChooser jChooser = new JFileChooser();
        jChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (jChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            jTWeb.setText(jChooser.getSelectedFile().getAbsolutePath());
        }
    }
    
    /**
     * Leaves without saving anything; dispose is followed by exiting the whole JVM.
     */
    void jBCancel_actionPerformed(ActionEvent e) {
        this.dispose();
        System.exit(0);
    }
    
    /**
     * Fills ep from dbrmi.xml and then workflowproperty.xml in the install directory. Any
     * exception stops the method at that point and is only printed, so fields set before it keep
     * their new values and the rest keep their old ones.
     */
    public void changed(){
        String separator = System.getProperty("file.separator");
        try{
            ParserXML parserXML = new ParserXML(
                    jTFlow.getText() + separator + "flowserver" + separator +
                    "dbrmi.xml");
            ep.txtDBDriver.setSelectedItem(parserXML.getElement("database", "driver"));
            ep.txtDBUrl.setText( parserXML.getElement("database", "url"));
            ep.txtUserName.setText( parserXML.getElement("database", "userName"));

            // The database password is stored as base64 text and is shown decoded.
            BASE64Decoder baseDecoder = new BASE64Decoder();
            // If decoding throws, this placeholder array is what reaches the password field.
            byte[] bpassword = new byte[1];
            try {
                bpassword = baseDecoder.decodeBuffer(parserXML.getElement(
                        "database", "password"));
            } catch (Exception ex1) {}
            ep.txtUserPassword.setText(new String(bpassword));

            ep.txtRMIPort.setText(parserXML.getElement("rmi", "port"));
            // host part of an "rmi://host:port/..." URL
            String ip = parserXML.getElement("rmi", "bind");
            ep.txtRMIIP.setText(ip.substring(6, ip.lastIndexOf(":")));

            parserXML =  new ParserXML(
                    jTFlow.getText() + separator + "flowserver" + separator +
                    "workflowproperty.xml");

            ep.txtServerIP.setText( parserXML.getElement("Enactmentservice", "serverip"));
            ep.txtServerPort.setText( parserXML.getElement("Enactmentservice", "serverport"));
            String eIp = parserXML.getElement("Enactmentservice", "monitorrmiurl");
            // The same cut as for the RMI bind, applied to the monitor URL; the port comes from a
            // separate element, not from the URL.
            ep.txtServerRmiIP.setText(eIp.substring(6,eIp.lastIndexOf(":")));
            ep.txtServerRmiPort.setText( parserXML.getElement("Enactmentservice", "monitorrmiport"));
            ep.txtAppServerIP.setText( parserXML.getElement("Enactmentservice", "WebIP"));
            ep.txtAppServerPort.setText( parserXML.getElement("Enactmentservice", "WebPort"));

           // Any casing of yes ticks the box.
           ep.jCChange.setSelected(parserXML.getElement("General","ifChineseTransform").equalsIgnoreCase("yes"));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Checks the install directory as jBOk_actionPerformed does, but takes the web paths from a
     * tomcat folder inside it, such as /opt/calnero/tomcat/bin. Problems are only printed to the
     * console, and ep is refilled only when flag stays true.
     */
    private void search() {
        boolean flag = true;
        String err = "";
        
        try {
            DocumentBuilderFactory builderFactory
                    = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            builder = builderFactory.newDocumentBuilder();
            String separator = System.getProperty("file.separator");
            String f1 = jTFlow.getText() + separator + "flowserver" + separator +
                    "workflowproperty.xml";
            String f2 = jTFlow.getText() + separator + "flowserver" + separator +
                    "dbrmi.xml";
            // Unlike the other two files, a parse failure here only adds a line to err and leaves
            // flag set, so a missing web file still lets changed run.
            String f3 = jTFlow.getText() + separator + "tomcat" + separator + "bin" +
                    separator +
                    "workflowproperty.xml";
            
            String f5 = jTFlow.getText() + separator + "flowserver" + separator +
                    "ftpd.conf";

            // These paths hold until jBOk_actionPerformed replaces them with paths from jTWeb,
            // before anything is written.
            systemParam.installDir = jTFlow.getText();
            systemParam.webDeployPath = jTFlow.getText() + separator + "tomcat" +
                    separator +         "webapps" + separator + "ROOT";
            systemParam.webConfigFilePath = jTFlow.getText() + separator + "tomcat" +
                    separator + "bin";

            try {
                builder.parse(new File(f1));
            } catch (Exception ex) {
                err += f1 + " not exist\n";
                flag = false;
            }
            try {
                builder.parse(new File(f2));
            } catch (Exception ex) {
                err += f2 + " not exist\n";
                flag = false;               
            }
            try {
                builder.parse(new File(f3));
            } catch (Exception ex) {                
                err += f3 + " not exist\n";
            }      
        } catch (Exception ex) {
            ex.printStackTrace();
             flag = false;
            err = "error";
        }
        try {
            // integerationDom is re-pointed even when the XML checks above failed.
            integerationDom.setFile(new File(jTFlow.getText(),
                                             "flowserver/config/integration.xml"));
        } catch (Exception ex) {
            ex.printStackTrace();
            flag = false;
            err = "error";
        }
        System.out.println(err);
        
        if (flag) {
            changed();
        }
    }
    
    /**
     * Two label and field rows; the queue name and the JNDI text both start with defaults, and the
     * JNDI text repeats the values okToContinue also puts in as defaults.
     */
    private JPanel createJMSConnectorPanel(){
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints g = null;
        g = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5,5,0,0), 0, 0);
        p.add(new JLabel("JMS ReceiveQueue:"), g);
        
        g = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,0,0), 0, 0);
        jmsReceiveQueue = new JTextField("FlowMessageQueue");
        jmsReceiveQueue.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        p.add(jmsReceiveQueue, g);
        
        g = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5,5,0,0), 0, 0);
        p.add(new JLabel("JMS JNDI Properties:"), g);
        
        g = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,0,0), 0, 0);
        // Each line is a key=value pair read later by Properties.load; the preferred height of two
        // rows does not limit how many lines can be typed.
        jmsJndiProperties = new JTextArea("java.naming.factory.initial=org.exolab.jms.jndi.rmi.RmiJndiInitialContextFactory\n" +
                                          "java.naming.provider.url=rmi://127.0.0.1:1099/JndiServer");
        jmsJndiProperties.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, 2 * DEFAULT_HEIGHT));
        p.add(new JScrollPane(jmsJndiProperties), g);
        
        p.setBorder(BorderFactory.createTitledBorder("JMS Connector Config"));
        return p;
    }
    
    /**
     * Two rows of two label and field pairs in columns 0 to 3; only the text fields in columns 1
     * and 3 stretch.
     */
    private JPanel createMailConnectorPanel(){
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints g = null;
        g = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5,5,0,0), 0, 0);
        p.add(new JLabel("Pop3 Server:"), g);
        
        g = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,0,0), 0, 0);
        // The POP3 and SMTP fields start with fixed host names, and changed never loads them from
        // the install.
        pop3Server = new JTextField("pop3.sina.com.cn");
        pop3Server.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        p.add(pop3Server, g);
        
        g = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5,5,0,0), 0, 0);
        p.add(new JLabel("Smtp Server:"), g);
        
        g = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,0,0), 0, 0);
        stmpServer = new JTextField("smtp.sina.com.cn");
        stmpServer.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        p.add(stmpServer, g);
        
        g = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5,5,0,0), 0, 0);
        p.add(new JLabel("User:"), g);
        
        g = new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,0,0), 0, 0);
        mailUserName = new JTextField();
        mailUserName.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        p.add(mailUserName, g);
        
        g = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5,5,0,0), 0, 0);
        p.add(new JLabel("Password:"), g);
        
        g = new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5,5,0,0), 0, 0);
        // Being a JPasswordField, okToContinue reads it as a char array and copies that into a
        // String.
        mailPassword = new JPasswordField();
        mailPassword.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, DEFAULT_HEIGHT));
        p.add(mailPassword, g);
        
        p.setBorder(BorderFactory.createTitledBorder("Mail Connector Config"));
        return p;
    }
}
