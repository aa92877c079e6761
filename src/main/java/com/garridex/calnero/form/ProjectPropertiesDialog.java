/*
 * Lets the user edit the JAR path list held by the config builder's default project path list.
 * jbInit copies that list into jarPathModel, which backs the visible JList. The Add and Remove
 * handlers change only the model, so nothing reaches the configuration until OK. OK writes the
 * model back, saves it and passes the list to UsrBeansLoader.loadBeans before closing; Cancel just
 * closes. After each change to the model, setJButtonRemove_false re-syncs the Remove button and
 * selection.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ProjectPropertiesDialog extends JDialog {
  JPanel jPanel1 = null;
  JPanel jPanel2 = new JPanel();
  DefaultListModel jarPathModel = new DefaultListModel();
  JButton jButtonCancel = new JButton();
  JScrollPane jScrollPane = new JScrollPane();
  JPanel jPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel2 = new JLabel();
  CardLayout cardLayout1 = new CardLayout();
  JButton jButtonOk = new JButton();
  JPanel jPanel3 = new JPanel();
  JButton jButtonRemove = new JButton();
  JButton jButtonAdd = new JButton();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JList jListJarPath = new JList();

  /**
   * Builds the layout through jbInit, then pack() resizes the dialog to its preferred size; an
   * exception in jbInit is only printed, so a partly built dialog is still returned.
   */
  public ProjectPropertiesDialog(Frame frame, String title,
      boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Creates an ownerless modal dialog; jbInit later replaces this title with another localized
   * string.
   */
  public ProjectPropertiesDialog() {
    this(null, I18NTools.getString("com.garridex.calnero.form",
        "I18N.98"), true);
  }

  private void jbInit() throws Exception {
    this.setSize(600, 400);

    // Entries are copied one by one into the model, so adding or removing rows leaves the
    // configured list alone until OK.
    if (!FormDesigner.getConfigBuilder().getDefaultProjectPathList().isEmpty()) {
      Object prevPath[] = FormDesigner.getConfigBuilder()
          .getDefaultProjectPathList().toArray();
      for (int i = 0; i < prevPath.length; i++) {
        jarPathModel.addElement(prevPath[i]);
      }
    }

    jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form",
        "I18N.0"));
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    // The anonymous subclass gives the card panel a fixed 5-pixel margin on every side.
    jPanel1 = new JPanel() {
	
	public Insets getInsets() {
	  return new Insets(5, 5, 5, 5);
	}
      };
    jPanel.setLayout(gridBagLayout1);
    jPanel.setMinimumSize(new Dimension(300, 200));
    jPanel.setPreferredSize(new Dimension(340, 300));
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.form",
        "I18N.99")
        + "JAR" + I18NTools.getString("com.garridex.calnero.form", "I18N.100"));
    jPanel1.setLayout(cardLayout1);
    jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form",
        "I18N.1"));
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    jButtonRemove.setText(I18NTools.getString("com.garridex.calnero.form",
        "I18N.101"));
    jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonRemove_actionPerformed(e);
      }
    });
    // The Remove button starts disabled for an empty list; otherwise it is enabled and the first
    // row is selected.
    setJButtonRemove_false();
    jButtonAdd.setText(I18NTools.getString("com.garridex.calnero.form",
        "I18N.102"));
    jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonAdd_actionPerformed(e);
      }
    });
    jPanel3.setLayout(gridBagLayout2);
    setModal(true);
    this.setTitle(I18NTools.getString("com.garridex.calnero.form", "I18N.103"));

    jListJarPath.setModel(jarPathModel);
    jListJarPath.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel, "jPanel");
    // The scroll pane is the only component with non-zero weights, so it takes all extra space;
    // the label sits above it in row 4, the Add/Remove column at column 3, and OK/Cancel below in
    // row 6.
    jPanel.add(jScrollPane, new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0,
            0), 0, 0));

    jPanel.add(jLabel2, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
            5, 0, 0), 0, 0));
    jPanel.add(jPanel2, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
            0, 0, 0), 0, 0));
    jScrollPane.getViewport().add(jListJarPath, null);
    jPanel2.add(jButtonOk, null);
    jPanel2.add(jButtonCancel, null);
    jPanel.add(jPanel3, new GridBagConstraints(3, 4, 1, 2, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0,
            0), 0, 0));
    jPanel3.add(jButtonAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5,
            5), 0, 0));
    jPanel3.add(jButtonRemove, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 59,
            5), 0, 0));

    // Centers using the 600 by 400 size set above, because pack() runs only after jbInit returns;
    // on a 1920 by 1080 screen the corner lands at (660, 340).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation((screenSize.width - this.getSize().width) / 2,
        (screenSize.height - this.getSize().height) / 2);

  }

  /**
   * The list is first emptied and saved, then every model entry is appended in display order and
   * the list is saved again.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    Vector temp = FormDesigner.getConfigBuilder().getDefaultProjectPathList();
    temp.removeAllElements();
    FormDesigner.getConfigBuilder().setDefaultProjectPathList(temp);
    FormDesigner.getConfigBuilder().updateConfig();

    for (int i = 0; i < jarPathModel.getSize(); i++) {
      FormDesigner.getConfigBuilder().getDefaultProjectPathList().addElement(
          jarPathModel.getElementAt(i));
    }

    FormDesigner.getConfigBuilder().setDefaultProjectPathList(
        FormDesigner.getConfigBuilder().getDefaultProjectPathList());
    FormDesigner.getConfigBuilder().updateConfig();
    // Beans are reloaded from the committed list, so the chosen JARs take effect as the dialog
    // closes.
    UsrBeansLoader.loadBeans(FormDesigner.getConfigBuilder().getDefaultProjectPathList());
    dispose();
  }

  void jButtonCancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Opens a multi-select chooser filtered to .jar files and appends each chosen absolute path not
   * already listed.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    JFileChooser chooser = new JFileChooser();
    ExtendedFileFilter filter = new ExtendedFileFilter();
    filter.setFilterString(new String[] { "jar" });
    filter.setDescription("Java"
        + I18NTools.getString("com.garridex.calnero.form", "I18N.104")
        + "(*.jar)");
    chooser.setFileFilter(filter);
    chooser.setMultiSelectionEnabled(true);
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    // Only an approved selection reaches this point.
    File files[] = chooser.getSelectedFiles();

    // count holds how many existing rows match the current file and is reset after each file.
    int count = 0;
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        for (int j = 0; j < jarPathModel.getSize(); j++) {
          // Paths compare case-insensitively, so C:\Lib\a.jar and c:\lib\A.JAR match; since
          // accepted files join the model inside the loop, a later file in the same selection
          // matching an earlier one is also rejected with the message.
          if (files[i].getAbsolutePath().equalsIgnoreCase(
              jarPathModel.getElementAt(j).toString())) {
            JOptionPane.showMessageDialog(this.getParent(), "\""
                + files[i].getAbsolutePath()
                + "\""
                + I18NTools.getString("com.garridex.calnero.form",
                    "I18N.105"), I18NTools.getString(
                "com.garridex.calnero.form", "I18N.106"),
                JOptionPane.ERROR_MESSAGE);
            count++;
          }
        }

        if (count <= 0) {
          jarPathModel.addElement(files[i].getAbsolutePath());
        }
        count = 0;

      }
      setJButtonRemove_false();
    }
  }

  void jButtonRemove_actionPerformed(ActionEvent e) {
    // With nothing selected, only an error dialog is shown and the model is unchanged.
    if (jListJarPath.getSelectedIndex() < 0) {
      JOptionPane.showMessageDialog(this.getParent(), I18NTools.getString(
          "com.garridex.calnero.form", "I18N.107"), I18NTools.getString(
          "com.garridex.calnero.form", "I18N.106"),
          JOptionPane.ERROR_MESSAGE);
    }
    else {
      // getSelectedIndices is ascending and each removal shifts later rows up by one, so the i-th
      // index is reduced by i; selecting rows 1 and 3 removes row 1, then row 2, which held the
      // former row 3.
      int[] indices = jListJarPath.getSelectedIndices();
      for (int i = 0; i < indices.length; i++) {
        jarPathModel.removeElementAt(indices[i] - i);
      }
    }
    setJButtonRemove_false();
  }

  /**
   * Enables Remove only when the model has rows, and then also selects row 0, replacing any
   * selection the user had.
   */
  private void setJButtonRemove_false() {
    if (jarPathModel.getSize() <= 0) {
      jButtonRemove.setEnabled(false);
    }
    else {
      jButtonRemove.setEnabled(true);
      jListJarPath.setSelectedIndex(0);
    }

  }
}
