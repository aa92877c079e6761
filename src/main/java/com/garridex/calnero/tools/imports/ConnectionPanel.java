/*
 * Wizard step that asks for the workflow install directory and the package file to import. Each
 * edit is copied into the shared data model under connetion.flowdir and connetion.fileName.
 * canMoveForward needs both keys. forward then opens the workflow configuration under the
 * directory, checks that the process-definition server's version matches this importer's version
 * over RMI, and tests the database with a query. Finally it reads the package into the model.
 */
package com.garridex.calnero.tools.imports;

import com.garridex.calnero.process.processdefinitionserver.RmiPDServerInf;
import com.garridex.calnero.tools.helper.CheckVersion;
import com.garridex.calnero.tools.helper.ConfigReader;
import com.garridex.calnero.tools.helper.DBProxy;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.tools.wizard.DataCollectionModel;
import com.garridex.calnero.tools.wizard.WizardPanel;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.rmi.Naming;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * <p>说明:输入连接信息，此主要用于远程</p>
 */

public class ConnectionPanel extends WizardPanel implements DocumentListener {
  private JTextField workflowDirText = new JTextField();
  private JLabel     workflowDirLabel = new JLabel(I18N_2.instance().
                                                   getString(
      "import_label_flowinstalldir"));
  private JButton workflowDirChooseButton = new JButton(I18N_2.instance().
      getString("import_button_browse"));
  private JLabel fileNameLabel = new JLabel(I18N_2.instance().getString(
      "import_label_importfile"));
  private JTextField fileNameText = new JTextField();
  private JButton fileNameChooseButton = new JButton(I18N_2.instance().
      getString(
          "import_button_browse"));

  /**
   * Both text fields report edits to this panel. The browse buttons write into the fields, so a
   * file chosen in the dialog reaches the model through the same document events.
   */
  private void installListener() {
    workflowDirText.getDocument().addDocumentListener(this);
    fileNameText.getDocument().addDocumentListener(this);
    workflowDirChooseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser fchooser = new JFileChooser();
        fchooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fchooser.showOpenDialog(ConnectionPanel.this) ==
            JFileChooser.APPROVE_OPTION) {
          workflowDirText.setText(fchooser.getSelectedFile().getAbsolutePath());
        }
      }
    });
    fileNameChooseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser fchooser = new JFileChooser();
        fchooser.setDialogTitle(I18N_2.instance().getString("dialog_title_open"));
        fchooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (fchooser.showOpenDialog(ConnectionPanel.this) ==
            JFileChooser.APPROVE_OPTION) {
          fileNameText.setText(fchooser.getSelectedFile().getAbsolutePath());
        }
      }
    });
  }

  /**
   * Builds two rows of label, stretching text field and browse button. Only the text field takes
   * extra width.
   */
  private JPanel createContentPane() {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints g = new GridBagConstraints();
    g.insets.top = 10;
    g.insets.left = 10;
    g.anchor = GridBagConstraints.EAST;

    panel.add(workflowDirLabel, g);
    g.weightx = 1;
    g.fill = GridBagConstraints.HORIZONTAL;
    panel.add(workflowDirText, g);
    g.fill = GridBagConstraints.NONE;
    g.weightx = 0;
    // REMAINDER ends row 0 after the button, so the next label starts a new row.
    g.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(workflowDirChooseButton, g);

    g.gridy = 1;
    // gridwidth must go back to 1, or the label would take the whole second row.
    g.gridwidth = 1;
    g.fill = GridBagConstraints.NONE;
    g.weightx = 0;
    panel.add(fileNameLabel, g);
    g.fill = GridBagConstraints.HORIZONTAL;
    g.weightx = 1;
    panel.add(fileNameText, g);
    g.fill = GridBagConstraints.NONE;
    g.weightx = 0;
    g.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(fileNameChooseButton, g);

    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    return panel;
  }

  /**
   * When the panel joins a displayable hierarchy, the enclosing window is stored as "frame" and
   * the directory field gets a default.
   */
  public void addNotify() {
    super.addNotify();
    getDataModel().setValue("frame",
                            SwingUtilities.getAncestorOfClass(Window.class,
        this));
    try {
      // Defaults to the parent of the working directory; for example, running in /opt/wf/bin gives
      // /opt/wf. If resolving fails, the exception is ignored and the field keeps its text.
      workflowDirText.setText(new File("..").getCanonicalPath()); //默认的流程安装目录
    } catch (Exception e) {}
  }

  public ConnectionPanel() {
    super(I18N_2.instance().
          getString("import_label_locationinfo"),
          I18N_2.instance().getString("import_label_infodetail"));
    add(createContentPane(), BorderLayout.CENTER);
    installListener();
  }

  /**
   * The text is trimmed first. Blank or whitespace-only input removes the key, so canMoveForward
   * turns false again.
   */
  public void changedUpdate(DocumentEvent event) {
    Document document = event.getDocument();
    DataCollectionModel model = getDataModel();
    if (document == workflowDirText.getDocument()) {
      String temp = workflowDirText.getText().trim();
      if (temp.length() == 0) {
        model.removeValue("connetion.flowdir");
      } else {
        model.setValue("connetion.flowdir", temp);
      }
    } else if (document == fileNameText.getDocument()) {
      String temp = fileNameText.getText().trim();
      if (temp.length() == 0) {
        model.removeValue("connetion.fileName");
      } else {
        model.setValue("connetion.fileName", temp);
      }
    }
  }

  /**
   * Events
   */

  public void insertUpdate(DocumentEvent event) {
    // Inserts and removals go to the same handler, so every edit keeps the model in sync.
    changedUpdate(event);
  }

  public void removeUpdate(DocumentEvent event) {
    changedUpdate(event);
  }

  /**
   * 是否可以进入下一步
   * @return 流程目录和导入文件都已填写时为true
   */
  public boolean canMoveForward() {
    DataCollectionModel model = getDataModel();
    return model.hasValue("connetion.flowdir") &&
        model.hasValue("connetion.fileName");
  }

  /**
   * The steps run in order. The configuration file must be opened first, because both the version
   * URL and the database URL come from ConfigReader. A check that fails returns false and keeps
   * the wizard on this page, and any exception shows its message.
   */
  public boolean forward() {
    DataCollectionModel model = getDataModel();
    try {
      /**
       * 读取流程配置文件
       */
      ConfigReader.instance().openFile(new File(
          (String) model.getValue("connetion.flowdir"),
          "flowserver/workflowproperty.xml"));
      /**
       * 验证PD版本信息
       */
      String pdRmiUrl = ConfigReader.instance().getPDRmiUrl();
      RmiPDServerInf pdServer = (RmiPDServerInf) Naming.lookup(pdRmiUrl);
      String versionOfServer = pdServer.getVersionName();
      CheckVersion versionOfImporter = new CheckVersion();
      String versionOfClient=versionOfImporter.getVersionName();      
      // The compare ignores case. On a mismatch the user is told, and System.exit ends the whole
      // process.
      if (!versionOfServer.equalsIgnoreCase(versionOfClient)) {
        JOptionPane.showMessageDialog(this, I18N_2.instance().getString("I18N.1"),
                                      I18N_2.instance().getString("I18N.2"), JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
        return false;
      }
      
      
      /** 
       * 验证数据库连接
       */ 
      model.setValue("connetion.dburl", ConfigReader.instance().getDbrmiUrl()); //数据库服务器的URL
      // The test query runs only if createConnection reports success. Otherwise the method goes
      // straight on to reading the import file.
      if (DBProxy.isntance().createConnection( (String) model.getValue("connetion.dburl"))) {
        String sqlStatement = "select * from t_usertable";
        RmiConnection rmiConn = new RmiConnection( (String) model.getValue(
            "connetion.dburl"));
        RmiQuery rmiQuery = new RmiQuery(rmiConn, sqlStatement);
        // A failed query shows the database URL and a hint about starting the server, then returns
        // false.
        if (!rmiQuery.exeQuery()) {
          JOptionPane.showMessageDialog(this,
                                        I18N_2.instance().getString("dbconnect_failed")+":"+
                                        model.getValue("connetion.dburl")+"\n"+
                                        I18N_2.instance().getString(
              "msg_start_server")
                                        );
          return false;
        }
      }      
      /**
       * 读取导入文件
       */     
      PackReader reader = new PackReader(model);
      model.setValue("models", reader.readModelFile());
      model.setValue("pinstances", reader.readPInstanceFile());
      model.setValue("files", reader.readRelatedFileNames());
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this, e.getMessage());
      return false;
    }
    return true;
  }
}
