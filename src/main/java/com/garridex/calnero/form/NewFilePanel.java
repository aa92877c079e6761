/*
 * Shows the configured templates as toggle buttons in two tabs, one for templates whose file type
 * is java and one for all others, and tracks which template is chosen for NewFileDialog. All
 * buttons share one ButtonGroup, so only one is selected across both tabs. Each button's action
 * command is its index in templateFileList. A click parses that index back into selectedIndex and
 * asks the dialog to reset its default location for the new file type.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class NewFilePanel extends JPanel implements ActionListener{

 JTabbedPane jTabbedPane1 = new JTabbedPane();
 BorderLayout borderLayout1 = new BorderLayout();
 JScrollPane jScrollPaneWeb = new JScrollPane();
 JScrollPane jScrollPaneJava = new JScrollPane();
 JPanel jPanelWeb = new JPanel();
 JPanel jPanelJava = new JPanel();
 FlowLayout flowLayout1 = new FlowLayout();
 FlowLayout flowLayout2 = new FlowLayout();
 Border border1;
 Border border2;
 /**
  * Templates from the config builder; button i and action command i both refer to entry i.
  */
 TemplateFile[] templateFileList = null;
 /**
  * Index into templateFileList. getSelectedTemplate relies on the list holding at least one
  * template.
  */
 int selectedIndex = 0;
 ButtonGroup group = new ButtonGroup();
 JToggleButton[] jButtonTemplates;
 NewFileDialog newFileDialog = null;

 public NewFilePanel(NewFileDialog newFileDialog) {
  this.newFileDialog = newFileDialog;
  try {
   jbInit();
  }
  catch (Exception e) {
   e.printStackTrace();
  }
 }

 private void jbInit() throws Exception {
  border1 = new MatteBorder(null);
  border2= new MatteBorder(null);
  this.setLayout(borderLayout1);
  jPanelWeb.setLayout(flowLayout1);
  jPanelJava.setLayout(flowLayout2);
  templateFileList = FormDesigner.getConfigBuilder().getTemplateList();
  jButtonTemplates = new JToggleButton[templateFileList.length];
  for (int i=0;i<templateFileList.length;i++) {
   jButtonTemplates[i] = new JToggleButton();
   jButtonTemplates[i].setBackground(Color.white);
   jButtonTemplates[i].setMargin(new Insets(0, 0, 0, 0));
   jButtonTemplates[i].setBorderPainted(false);
   jButtonTemplates[i].setVerticalTextPosition(SwingConstants.BOTTOM);
   jButtonTemplates[i].setHorizontalTextPosition(SwingConstants.CENTER);
   jButtonTemplates[i].setText(templateFileList[i].getFileName());
   // The icon path is resolved as a class-path resource through this class's loader.
   jButtonTemplates[i].setIcon(new ImageIcon(getClass().getClassLoader().getResource(templateFileList[i].getIcon())));
   jButtonTemplates[i].setToolTipText(templateFileList[i].getToolTip());
   // The index as text, parsed back in actionPerformed to find the template.
   jButtonTemplates[i].setActionCommand(String.valueOf(i));
   jButtonTemplates[i].addActionListener(this);
   if (templateFileList[i].getFileType().equals("java")) {
    jPanelJava.add(jButtonTemplates[i]);
    group.add(jButtonTemplates[i]);
   }
   else {
    jPanelWeb.add(jButtonTemplates[i]);
    group.add(jButtonTemplates[i]);
   }
  }
  // Preselects the first template and sets the dialog's location for its type. The dialog has
  // already set currentProject before building this panel.
  if(templateFileList.length > 0) {
   jButtonTemplates[0].setSelected(true);
   setSelectedIndex(0);
   newFileDialog.setDefaultPath(templateFileList[0].getFileType());
  }
  jPanelWeb.setBackground(Color.white);
  jPanelJava.setBackground(Color.white);
  jScrollPaneWeb.setBorder(border1);
  jScrollPaneJava.setBorder(border2);
  this.add(jTabbedPane1, BorderLayout.CENTER);
  jTabbedPane1.add(jScrollPaneWeb,"Web" + I18NTools.getString("com.garridex.calnero.form", "I18N.33"));
  jTabbedPane1.add(jScrollPaneJava,"JAVA"+I18NTools.getString("com.garridex.calnero.form", "I18N.33"));
  jScrollPaneWeb.getViewport().add(jPanelWeb, null);
  jScrollPaneJava.getViewport().add(jPanelJava, null);
 }

 private void setSelectedIndex(int index) {
  this.selectedIndex = index;
 }

 public TemplateFile getSelectedTemplate() {
  return templateFileList[selectedIndex];
 }

 /**
  * Each click updates the selection and calls setDefaultPath, which replaces whatever folder was
  * typed in the location field.
  */
 public void actionPerformed(ActionEvent e) {
   setSelectedIndex(Integer.parseInt(e.getActionCommand()));
   String fileType = getSelectedTemplate().getFileType();
   newFileDialog.setDefaultPath(fileType);
  }
}
