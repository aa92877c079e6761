/*
 * A dialog whose content area is filled by a JFileChooser limited to project files with the fpx
 * extension. The filter's description is a localized label followed by "(*.fpx)".
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class OpenProjectDialog extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JFileChooser jFileChooser = new JFileChooser();
  /**
   * The title given here is replaced by the localized title that jbInit sets.
   */
  public OpenProjectDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The empty title is a placeholder, because jbInit sets the real title.
   */
  public OpenProjectDialog(){
    this(null,"",false);
  }

  void jbInit() throws Exception {
    this.setTitle(I18NTools.getString(("com.garridex.calnero.form"), "I18N.96"));
    panel1.setLayout(borderLayout1);

    this.getContentPane().add(panel1);
    ExtendedFileFilter filter = new ExtendedFileFilter();
    // Only the extension "fpx" is accepted by the filter.
    filter.setFilterString(new String[]{"fpx"});
    filter.setDescription(new StringBuffer().append(I18NTools.getString(
        ("com.garridex.calnero.form"), "I18N.97")).append("(*.fpx)").toString());
    // setFileFilter also makes this the chooser's selected filter.
    jFileChooser.setFileFilter(filter);
    panel1.add(jFileChooser, BorderLayout.CENTER);


  }
}
