/*
 * Shows one checkbox per open file and, on OK, saves, uploads and closes the checked ones. jbInit
 * always fills saveFiles and saveFileNames from FormDesigner's opened-file list pane; a caller can
 * then replace them with the setters, clear the panel with removeFileCheckBox and rebuild it with
 * paintOpenedFile. The arrays are read by the same index, so saveFileNames[i] must label the file
 * saveFiles[i] names. isOk reports whether the dialog ended through OK.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.controller.SaveFileToServerAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SaveDialog extends JDialog {
  JPanel rootPane = new JPanel();
  JPanel bottomPanel = new JPanel();

  JButton jButtonCancel = new JButton();
  JButton jButtonOk = new JButton();
  JButton jButtonSelectNone = new JButton();
  JButton jButtonSelectAll = new JButton();

  JScrollPane jScrollPane = new JScrollPane();
  JPanel centerPanel = new JPanel();
  JCheckBox[] files = null;
  Object[] saveFiles = null;
  Object[] saveFileNames = null;
  boolean isOk = false;
  boolean isMustClose = false;

  public SaveDialog(Frame frame, String title, boolean modal) {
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
   * Creates an ownerless, non-modal dialog; jbInit replaces the empty title.
   */
  public SaveDialog() {
    this(null, "", false);
  }

  private void jbInit() throws Exception {
    this.setTitle(I18NTools.getString("com.garridex.calnero.form",
        "I18N.7"));
    rootPane.setLayout(new BorderLayout());
    jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form",
        "I18N.0"));
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });

    jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form",
        "I18N.1"));
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });

    jButtonSelectNone.setText(I18NTools.getString(
        "com.garridex.calnero.form", "I18N.5"));
    jButtonSelectNone.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSelectNone_actionPerformed(e);
      }
    });

    jButtonSelectAll.setText(I18NTools.getString(
        "com.garridex.calnero.form", "I18N.6"));
    jButtonSelectAll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSelectAll_actionPerformed(e);
      }
    });
    centerPanel.setBackground(Color.white);

    this.getContentPane().add(rootPane, BorderLayout.CENTER);
    rootPane.add(bottomPanel, BorderLayout.SOUTH);

    bottomPanel.add(jButtonSelectAll, null);
    bottomPanel.add(jButtonSelectNone, null);
    bottomPanel.add(jButtonOk, null);
    bottomPanel.add(jButtonCancel, null);
    rootPane.add(jScrollPane, BorderLayout.CENTER);
    jScrollPane.getViewport().add(centerPanel, null);
    // Always true here, because field initializers leave saveFiles null before the constructor
    // calls jbInit.
    if (saveFiles == null) {
      OpenedFileListPane openedFileListPane = FormDesigner
          .getOpenedFileListPane();
      saveFiles = openedFileListPane.getSaveFiles();
      saveFileNames = openedFileListPane.getSaveFileNames();

      paintOpenedFile();
    }

    // The pack() call that follows jbInit in the constructor overrides this size.
    this.setSize(250, 350);

  }

  /**
   * Every checkbox starts checked, so OK with no changes acts on every file; with saveFileNames
   * null the panel stays empty.
   */
  public void paintOpenedFile() {
    if (saveFileNames != null) {
      files = new JCheckBox[saveFileNames.length];
      for (int i = 0; i < saveFileNames.length; i++) {
        files[i] = new JCheckBox((String) saveFileNames[i]);
        files[i].setBackground(Color.white);
        files[i].setSelected(true);
        centerPanel.add(files[i]);
      }
    }

    centerPanel.setLayout(new javax.swing.BoxLayout(centerPanel,
        javax.swing.BoxLayout.Y_AXIS));

  }

  void jButtonSelectAll_actionPerformed(ActionEvent e) {
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        files[i].setSelected(true);
      }

    }

  }

  void jButtonSelectNone_actionPerformed(ActionEvent e) {
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        files[i].setSelected(false);
      }
    }
  }

  /**
   * Each checked file is saved through its FilePane, found by the index the pane reports for
   * saveFiles[i]; unchecked files stay open unless setMustClose(true) was called, in which case
   * they are closed unsaved.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    if (saveFiles != null) {
      for (int i = 0; i < files.length; i++) {
        if (files[i].isSelected()) {
          ((FilePane) FormDesigner.getOpenedFileListPane().getComponentAt(
              FormDesigner.getOpenedFileListPane().getFileIndex(
                  saveFiles[i].toString()))).saveDoc();
          // Selecting the tab makes it the active pane, so the server path read next belongs to
          // the file just saved.
          FormDesigner.getOpenedFileListPane().setSelectedIndex(
              FormDesigner.getOpenedFileListPane().getFileIndex(
                  saveFiles[i].toString()));

          String serverFilePath = FormDesigner.getOpenedFileListPane()
              .getActiveFilePane().getServerFilePath();
          // Only files with a non-empty server path are uploaded, through SaveFileToServerAction
          // with a null event.
          if (serverFilePath != null && !serverFilePath.equals("")) {
            new SaveFileToServerAction().actionPerformed(null);
          }
          FormDesigner.getOpenedFileListPane()
              .removeFilePane(saveFiles[i].toString());
        }
        else {
          if (isMustClose) {
            FormDesigner.getOpenedFileListPane().removeFilePane(
                saveFiles[i].toString());
          }
        }
      }
    }
    isOk = true;
    dispose();

  }

  void jButtonCancel_actionPerformed(ActionEvent e) {
    isOk = false;
    dispose();
  }

  public boolean isOk() {
    return isOk;
  }

  public void setSaveFileNames(Object[] saveFileNames) {
    this.saveFileNames = saveFileNames;
  }

  public void setSaveFiles(Object[] saveFiles) {
    this.saveFiles = saveFiles;
  }

  public void setMustClose(boolean isClose) {
    this.isMustClose = isClose;
  }

  /**
   * Removes the checkboxes from the panel only; the files array keeps them until paintOpenedFile
   * rebuilds it from saveFileNames.
   */
  public void removeFileCheckBox() {
    this.centerPanel.removeAll();
  }

}
