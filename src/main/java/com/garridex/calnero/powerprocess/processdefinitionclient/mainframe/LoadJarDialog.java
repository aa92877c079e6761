/*
 * Dialog, modal by default, for editing the list of jar paths held in the applet's compile path
 * configuration. jbInit fills a list model from configBuilder, lays out the list with Add/Remove
 * and OK/Cancel buttons, and centres the window. Add appends chosen jar files not already listed,
 * and Remove deletes the selected entries; both then refresh the Remove button. Only OK writes the
 * list back to configBuilder and reloads user beans from it; Cancel just closes the dialog.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.form.ExtendedFileFilter;
import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LoadJarDialog
    extends JDialog {
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton jButton_Cancel = new JButton();
  JButton jButton_OK = new JButton();
  JPanel jPanel3 = new JPanel();
  JButton jButton_Add = new JButton();
  JButton jButton_Remove = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Working copy of the paths shown in jList_Jar; Add and Remove change only this model until OK
   * copies it into the configuration.
   */
  DefaultListModel jarPathModel = new DefaultListModel();
  JList jList_Jar = new JList();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();

  public LoadJarDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public LoadJarDialog() {
    this(null, "装入Jar", true);
  }

  private void jbInit() throws Exception {
    this.setSize(600, 400);
    // Elements are added one at a time, so later removals from the model leave the configuration's
    // vector unchanged.
    if (!ProcessDefApplet.configBuilder.getCompilePathList().isEmpty()) {
      Object[] compilePathList = ProcessDefApplet.configBuilder.
          getCompilePathList().
          toArray();
      for (int i = 0; i < compilePathList.length; i++)
        jarPathModel.addElement(compilePathList[i]);
    }
    jList_Jar.setModel(jarPathModel);
    jButton_Cancel.setText("Cancel");
    jButton_Cancel.addActionListener(new
                                     LoadJarDialog_jButton_Cancel_actionAdapter(this));
    jButton_OK.setText("OK");
    jButton_OK.addActionListener(new
                                 LoadJarDialog_jButton_OK_actionAdapter(this));
    jButton_Add.setText("Add");
    jButton_Add.addActionListener(new
                                  LoadJarDialog_jButton_Add_actionAdapter(this));
    jButton_Remove.setText("Remove");
    // Called once the model is filled: Remove starts disabled for an empty list, and otherwise the
    // first path is preselected.
    setJButtonRemove_false();
    jButton_Remove.addActionListener(new
                                     LoadJarDialog_jButton_Remove_actionAdapter(this));
    jPanel3.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridBagLayout2);
    jLabel1.setFont(new Font("Dialog", 0, 12));
    jLabel1.setText("Jar路径列表 ");
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton_OK, null);
    jPanel2.add(jButton_Cancel, null);
    this.getContentPane().add(jPanel3, BorderLayout.EAST);
    jPanel3.add(jButton_Add, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(jButton_Remove, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(10, 0, 0, 0), 0, 0));
    jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 5, 0, 5), 0, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(jList_Jar, null);
    // 取得窗口居中的坐标
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres using the 600x400 size set at the start of jbInit; on a 1920x1080 screen the corner
    // lands at (660, 340).
    this.
        setLocation( (d.width - getSize().width) / 2,
                    (d.height - getSize().height) / 2);
  }

  void jButton_Add_actionPerformed(ActionEvent e) {
    JFileChooser jFileChooser = new JFileChooser();
    ExtendedFileFilter jarFileFilter = new ExtendedFileFilter();
    jarFileFilter.setFilterString(new String[] {
                                  "jar"});
    jarFileFilter
        .setDescription("Java" +
                        I18NTools.getString("com.garridex.calnero.form", "I18N.104") +
                        "(*.jar)");
    jFileChooser.setFileFilter(jarFileFilter);
    jFileChooser.setMultiSelectionEnabled(true);
    //获得选择的文件
    if (jFileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    File[] selectedFiles = jFileChooser.getSelectedFiles();
    int cnt_sameFiles = 0;
    if (selectedFiles != null) {
      for (int i = 0; i < selectedFiles.length; i++) {
        // Each chosen file's absolute path is compared, ignoring case, with every listed entry.
        // Each match shows an error naming the path, and a file with any match is not added.
        // cnt_sameFiles is reset after every file, so one duplicate does not block the others.
        for (int k = 0; k < jarPathModel.getSize(); k++) {
          if (selectedFiles[i].getAbsolutePath().equalsIgnoreCase(jarPathModel.
              getElementAt(k).
              toString())) {
            JOptionPane.showMessageDialog(this.getParent(), "\"" +
                                          selectedFiles[i].getAbsolutePath() +
                                          "\"" +
                                          I18NTools.getString("com.garridex.calnero.form", "I18N.105"),
                                          I18NTools.getString("com.garridex.calnero.form", "I18N.106"),
                                          JOptionPane.ERROR_MESSAGE);
            cnt_sameFiles++;
          }
        }
        if (cnt_sameFiles > 0)
          cnt_sameFiles = 0;
        else {
          jarPathModel.addElement(selectedFiles[i].getAbsolutePath());
          cnt_sameFiles = 0;
        }
      }
      // Re-enables Remove once the list has entries and moves the selection back to the first
      // path.
      setJButtonRemove_false();
    }
  }

  void jButton_Remove_actionPerformed(ActionEvent e) {
    // With nothing selected, only an error message is shown and the list stays as it is.
    if (jList_Jar.getSelectedIndex() < 0) {
      JOptionPane.showMessageDialog(this.getParent(),
                                    I18NTools.getString("com.garridex.calnero.form", "I18N.107"),
                                    I18NTools.getString("com.garridex.calnero.form", "I18N.106"),
                                    JOptionPane.ERROR_MESSAGE);

    }
    else {
      int[] selected = jList_Jar.getSelectedIndices();
      // getSelectedIndices is in increasing order, and each removal shifts later entries down by
      // one, so subtracting i keeps the positions right: a selection of {1, 3, 4} removes at 1, 2,
      // 2.
      for (int i = 0; i < selected.length; i++)
        jarPathModel.removeElementAt(selected[i] - i);
    }
    setJButtonRemove_false();
  }

  void jButton_OK_actionPerformed(ActionEvent e) {
    // The path vector is cleared, set back and saved empty; it is then refilled from the model and
    // saved a second time, so the configuration ends up holding exactly the dialog's list.
    Vector vCompilePathList = ProcessDefApplet.configBuilder.getCompilePathList();
    vCompilePathList.removeAllElements();
    ProcessDefApplet.configBuilder.setCompilePathList(vCompilePathList);
    ProcessDefApplet.configBuilder.updateConfig();
    for (int i = 0; i < jarPathModel.getSize(); i++)
      vCompilePathList.addElement(jarPathModel.getElementAt(i));
    ProcessDefApplet.configBuilder.setCompilePathList(vCompilePathList);
    ProcessDefApplet.configBuilder.updateConfig();
    // Beans are reloaded from the path list just saved, then the dialog closes.
    UsrBeansLoader.loadBeans(ProcessDefApplet.configBuilder.getCompilePathList());
    dispose();
  }

  /**
   * Closes without touching configBuilder, so any Add or Remove edits are discarded.
   */
  void jButton_Cancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  private void setJButtonRemove_false() {
    if (jarPathModel.getSize() <= 0)
      jButton_Remove.setEnabled(false);
    else {
      jButton_Remove.setEnabled(true);
      jList_Jar.setSelectedIndex(0);
    }
  }
}
