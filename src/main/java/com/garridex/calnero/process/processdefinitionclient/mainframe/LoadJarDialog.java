/*
 * A modal dialog for editing the list of jar paths held in ProcessDefApplet.configBuilder's
 * compile path list. jbInit copies that list into a local list model. Add and Remove change only
 * the model. OK writes the model back into the config, calls updateConfig, and passes the stored
 * list to UsrBeansLoader.loadBeans. Cancel only disposes, so any edits are dropped. Each button
 * reaches its handler through a separate adapter class.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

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

public class LoadJarDialog extends JDialog
{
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
   * Working copy of the paths shown in jList_Jar. Entries from Add are absolute path strings;
   * seeded entries are whatever objects the config list holds.
   */
  DefaultListModel jarPathModel =new DefaultListModel();
  JList jList_Jar = new JList();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  public LoadJarDialog(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public LoadJarDialog()
  {
    // The no-argument form has no owner frame and is always modal.
    this(null , "装入Jar", true);
  }
  private void jbInit() throws Exception
  {
    this.setSize(600,400);
    // Copying elements into the model means Add and Remove never touch the config vector before OK
    // is pressed.
    if(!ProcessDefApplet.configBuilder.getCompilePathList().isEmpty()){
      Object[] compilePaths=ProcessDefApplet.configBuilder.getCompilePathList().toArray();
      for (int i=0;i<compilePaths.length;i++)
        jarPathModel.addElement(compilePaths[i]);
    }
    jList_Jar.setModel(jarPathModel);
    jButton_Cancel.setText("Cancel");
    jButton_Cancel.addActionListener(new
        LoadJarDialog_jButton_Cancel_actionAdapter(this));
    jButton_OK.setText("OK");
    jButton_OK.addActionListener(new LoadJarDialog_jButton_OK_actionAdapter(this));
    jButton_Add.setText("Add");
    jButton_Add.addActionListener(new LoadJarDialog_jButton_Add_actionAdapter(this));
    jButton_Remove.setText("Remove");
    // Called after the model is seeded, so Remove starts enabled with the first row selected
    // whenever the config already had paths.
    this.setJButtonRemove_false();
    jButton_Remove.addActionListener(new
        LoadJarDialog_jButton_Remove_actionAdapter(this));
    jPanel3.setLayout(gridBagLayout1);
    jPanel1.setLayout(gridBagLayout2);
    jLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
    jLabel1.setText("Jar路径列表 ");
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton_OK, null);
    jPanel2.add(jButton_Cancel, null);
    this.getContentPane().add(jPanel3, BorderLayout.EAST);
    // Add and Remove stack in one column on the east side, with a 10-pixel gap above Remove.
    jPanel3.add(jButton_Add, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(jButton_Remove, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
    // The scroll pane sits in row 1 below the label and takes all spare space because both of its
    // weights are 1.0.
    jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(jList_Jar, null);

    // Centres the 600x400 window on the screen; for example, a 1920x1080 screen gives location
    // (660, 340).
    Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
    setLocation( (d.width - this.getSize().width) / 2,
                (d.height - this.getSize().height) / 2);

  }

  /**
   * Shows a multi-select chooser filtered to jar files; closing it without approval adds nothing.
   */
  void jButton_Add_actionPerformed(ActionEvent e)
  {
    JFileChooser jFileChooser=new JFileChooser();
    ExtendedFileFilter jarFileFilter=new ExtendedFileFilter();
    jarFileFilter.setFilterString(new String[]{"jar"});
    jarFileFilter.setDescription("Java"+I18NTools.getString("com.garridex.calnero.form", "I18N.104")+"(*.jar)");
    jFileChooser.setFileFilter(jarFileFilter);
    jFileChooser.setMultiSelectionEnabled(true);
    if(jFileChooser.showOpenDialog(this)!=JFileChooser.APPROVE_OPTION)
      return;
    File jar[]=jFileChooser.getSelectedFiles();
    int cnt_sameFiles=0;
    if(jar!=null){
      for (int i=0;i<jar.length;i++){
        for(int k=0;k<jarPathModel.getSize();k++){
          // Paths are compared case-insensitively with each entry's toString. Every match shows an
          // error and is counted, and a counted file is skipped. A file chosen twice in one pick
          // is skipped the second time, because the first copy is already in the model.
          if(jar[i].getAbsolutePath().equalsIgnoreCase(jarPathModel.getElementAt(k).toString())){
            JOptionPane.showMessageDialog(this.getParent(),
                                          "\""+jar[i].getAbsolutePath()+"\""+I18NTools.getString("com.garridex.calnero.form", "I18N.105"),
                                          I18NTools.getString("com.garridex.calnero.form", "I18N.106"),
                                          JOptionPane.ERROR_MESSAGE);
            cnt_sameFiles++;
          }
        }
        // The counter is reset in both branches, so each file's duplicate check starts from zero.
        if(cnt_sameFiles>0)
          cnt_sameFiles=0;
        else{
          jarPathModel.addElement(jar[i].getAbsolutePath());
          cnt_sameFiles=0;
        }
      }
      // Re-enables Remove once the model is non-empty and moves the selection to the first row.
      this.setJButtonRemove_false();
    }
  }

  void jButton_Remove_actionPerformed(ActionEvent e)
  {
    // With no selection, only an error message is shown and the model is unchanged.
    if(jList_Jar.getSelectedIndex()<0)
      JOptionPane.showMessageDialog(this.getParent(),
                                    I18NTools.getString("com.garridex.calnero.form", "I18N.107"),
                                    I18NTools.getString("com.garridex.calnero.form", "I18N.106"),
                                    JOptionPane.ERROR_MESSAGE);
    else {
      // The indices come back in ascending order. For example, selecting {1, 3} removes 1 first,
      // and then 3-1=2, which is the entry that was at 3.
      int[] rem=jList_Jar.getSelectedIndices();
      // indices shift down by one after each removal
      for (int i = 0; i < rem.length; i++)
        jarPathModel.removeElementAt(rem[i]-i);
    }
    // Disables Remove when the last entry has been removed; otherwise it reselects row 0.
    this.setJButtonRemove_false();
  }

  void jButton_OK_actionPerformed(ActionEvent e)
  {
    // The returned vector is cleared, stored and passed to updateConfig while empty. It is then
    // refilled in model order and stored again. loadBeans receives the list read back from
    // configBuilder.
    Vector compilePathList=ProcessDefApplet.configBuilder.getCompilePathList();
    compilePathList.removeAllElements();
    ProcessDefApplet.configBuilder.setCompilePathList(compilePathList);
    ProcessDefApplet.configBuilder.updateConfig();
    for(int i=0;i<jarPathModel.getSize();i++){
      compilePathList.addElement(jarPathModel.getElementAt(i));
    }
    ProcessDefApplet.configBuilder.setCompilePathList(compilePathList);
    ProcessDefApplet.configBuilder.updateConfig();
    UsrBeansLoader.loadBeans(ProcessDefApplet.configBuilder.getCompilePathList());
    this.dispose();
  }

  void jButton_Cancel_actionPerformed(ActionEvent e)
  {
    this.dispose();
  }

  /**
   * Keeps Remove disabled while the model is empty and gives the list a selection whenever Remove
   * is enabled.
   */
  private void setJButtonRemove_false(){
    if(jarPathModel.getSize()<=0)
      jButton_Remove.setEnabled(false);
    else{
      jButton_Remove.setEnabled(true);
      jList_Jar.setSelectedIndex(0);
    }
  }
}
