/*
 * Collects a package, a file name and a target folder for a new file, then creates that file from
 * the template picked in the embedded NewFilePanel. Construction resolves the current project
 * first, because the panel calls back into setDefaultPath while it is being built, and that method
 * reads currentProject. With a project open, the package is editable and the location is filled
 * from the project and locked; without one, the location is typed or picked with the folder
 * chooser and the package stays blank. The OK handler checks the input, creates the folder, copies
 * the template text into the new file, registers the file with the opened-file list and the
 * project, and remembers the location for later dialogs.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.form.util.FormDirectoryChooser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NewFileDialog extends JDialog {

  JPanel bottomPane = new JPanel();
  JButton jButtonCancel = new JButton();
  JButton jButtonOk = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel fileName = new JLabel();
  JTextField jTextFieldLocation = new JTextField();
  JLabel location = new JLabel();
  JPanel rightPane = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JTextField jTextFieldFileName = new JTextField("untitled");
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton jButtonSelect = new JButton();
  FormDirectoryChooser fileChooser = new FormDirectoryChooser();
  /**
   * Template chooser. It is built in jbInit only after currentProject is set, because its own
   * setup calls setDefaultPath.
   */
  NewFilePanel newFilePane;
  /**
   * Folder that receives the new file. The OK handler rebuilds it from the location plus the
   * package, and the select handler also overwrites it.
   */
  File parentFile;
  /**
   * Project named by FormDesigner.getCurrentProject(), or null when there is none. It decides
   * which fields are editable and where the default location comes from.
   */
  Project currentProject;
  JLabel packageLabel = new JLabel();
  JTextField packageName = new JTextField();

  public NewFileDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public NewFileDialog() {
    // The title comes from the I18N bundle. The dialog still ends up modal because jbInit calls
    // setModal(true).
    this(null, I18NTools.getString("com.garridex.calnero.form", "I18N.55"), false);
  }

  private void jbInit() throws Exception {
    // This must run before the panel is created, because the panel selects its first template and
    // calls setDefaultPath, which branches on currentProject.
    currentProject = getCurrentProject();
    newFilePane = new NewFilePanel(this);
    this.setSize(500, 370);
    this.setModal(true);
    this.getContentPane().setLayout(gridBagLayout1);
    newFilePane.setMinimumSize(new Dimension(10, 160));
    newFilePane.setPreferredSize(new Dimension(10, 160));
    rightPane.setMinimumSize(new Dimension(111, 60));
    rightPane.setPreferredSize(new Dimension(111, 60));
    jButtonSelect.setMaximumSize(new Dimension(39, 30));
    jButtonSelect.setMinimumSize(new Dimension(39, 30));
    jButtonSelect.setPreferredSize(new Dimension(39, 30));
    jButtonSelect.setToolTipText(I18NTools.getString("com.garridex.calnero.form", "I18N.56"));
    jButtonSelect.setText("...");
    jButtonSelect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSelect_actionPerformed(e);
      }
    });
    packageLabel.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.57"));
    // The content pane is a single column: the template panel in row 0, which takes the spare
    // height; the field panel in row 1; and the buttons in row 2.
    this.getContentPane().add(newFilePane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 5), 0, 0));
    jButtonCancel.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.0"));
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancel_actionPerformed(e);
      }
    });
    jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.1"));
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    String[] list = {
        "Java File", "JSP File", "HTML File"};
    String[] list2 = {
        "./imgs/javafile.gif", "./imgs/jspfile.gif", "./imgs/htmlfile.gif"};

    fileName.setHorizontalAlignment(SwingConstants.LEFT);
    fileName.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.58"));
    jTextFieldLocation.setMaximumSize(new Dimension(400, 24));
    jTextFieldLocation.setMinimumSize(new Dimension(40, 22));
    jTextFieldLocation.setPreferredSize(new Dimension(40, 22));
    location.setHorizontalAlignment(SwingConstants.LEFT);
    location.setHorizontalTextPosition(SwingConstants.LEFT);
    location.setText(I18NTools.getString("com.garridex.calnero.form", "I18N.59"));
    rightPane.setLayout(gridBagLayout2);
    jTextFieldFileName.setMaximumSize(new Dimension(400, 24));
    jTextFieldFileName.setMinimumSize(new Dimension(40, 22));
    jTextFieldFileName.setPreferredSize(new Dimension(40, 22));
    bottomPane.add(jButtonOk, 0);
    bottomPane.add(jButtonCancel, 1);
    this.getContentPane().add(rightPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5,
        5), 0, 41));
    // Field panel rows are the package at row 0, the file name at row 1, and the location with its
    // select button at row 2.
    rightPane.add(fileName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    rightPane.add(jTextFieldFileName, new GridBagConstraints(1, 1, 2, 1, 0.8, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    rightPane.add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    rightPane.add(packageName, new GridBagConstraints(1, 0, 2, 1, 0.8, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    rightPane.add(jTextFieldLocation, new GridBagConstraints(1, 2, 1, 1, 0.8, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    rightPane.add(location, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 4, 5, 6), 0, 0));
    rightPane.add(jButtonSelect, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(1, 5, 9, 5), 0, 0));
    this.getContentPane().add(bottomPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
        267, 0));
    // With a project, the location is fixed by the project and only the package may change.
    // Without one, the package field stays empty and uneditable, so the file lands directly in the
    // chosen location.
    if (currentProject != null) {
      String packageStr = currentProject.getCurrentPackage();
      if (packageStr != null)
        packageName.setText(packageStr);
      else
        packageName.setText("");
      packageName.setEditable(true);
      jTextFieldLocation.setEditable(false);
      jButtonSelect.setEnabled(false);
    }
    else {
      packageName.setEditable(false);
      jTextFieldLocation.setEditable(true);
      jButtonSelect.setEnabled(true);
    }
    // Centres the dialog on the screen; this relies on setSize above having already fixed the
    // dialog's size.
    Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation( (frmSize.width - getSize().width) / 2,
                (frmSize.height - getSize().height) / 2);
  }

  /**
   * Returns without creating anything, leaving the dialog open, on any failed check or an existing
   * target file. The dialog is disposed only after the file is written and registered.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    // Location and file name must be non-blank after trimming; the package may be empty.
    if (jTextFieldLocation.getText().trim().length() > 0 &&
        jTextFieldFileName.getText().trim().length() > 0) {
      try {
        // validate the package as typed, before dots become path separators
        String packageText = packageName.getText();
        // Rejects the package if it holds any listed character, slashes included, so only the dots
        // turned into separators below can add folder levels.
        if (packageText.indexOf("!") >= 0 ||
            packageText.indexOf("@") >= 0 ||
            packageText.indexOf("#") >= 0 ||
            packageText.indexOf("$") >= 0 ||
            packageText.indexOf("%") >= 0 ||
            packageText.indexOf("^") >= 0 ||
            packageText.indexOf("&") >= 0 ||
            packageText.indexOf("*") >= 0 ||
            packageText.indexOf("|") >= 0 ||
            packageText.indexOf("<") >= 0 ||
            packageText.indexOf(">") >= 0 ||
            packageText.indexOf("?") >= 0 ||
            packageText.indexOf("'") >= 0 ||
            packageText.indexOf("\"") >= 0 ||
            packageText.indexOf(":") >= 0 ||
            packageText.indexOf(";") >= 0 ||
            packageText.indexOf(",") >= 0 ||
            packageText.indexOf("/") >= 0 ||
            packageText.indexOf("\\") >= 0 ||
            packageText.indexOf("~") >= 0
            ) {
          JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                        I18NTools.getString("com.garridex.calnero.form", "I18N.60")
                                        +
                                        "\"!,@,#,$,\\,/..."
              + I18NTools.getString("com.garridex.calnero.form", "I18N.61") +
              "\"" +
              I18NTools.getString("com.garridex.calnero.form", "I18N.62")
              , I18NTools.getString("com.garridex.calnero.form", "I18N.63")
              ,
              JOptionPane.ERROR_MESSAGE);
          // Focus returns to the package field so it can be corrected; nothing has been created on
          // disk yet.
          packageName.requestFocus();
          return;
        }
        // Dots become the platform file separator, so "a.b" becomes "a/b" or "a\\b". A separator is
        // added between the location and the package when the location does not already end in
        // one; an empty package leaves just the location.
        String packagePath = packageText.replace('.', File.separatorChar);
        // For example, location /home/u/src and package a.b on a platform using / give
        // /home/u/src/a/b. Location /home/u/src/ gives the same result without doubling the
        // separator.
        String packageLocation = jTextFieldLocation.getText();
        StringBuffer filePath = new StringBuffer(packageLocation);
        if (packagePath.length() > 0 && !packageLocation.endsWith(File.separator)) {
          filePath.append(File.separatorChar);
        }
        filePath.append(packagePath);
        parentFile = new File(filePath.toString());
        // Creates every missing parent folder. If mkdirs fails, the IOException is caught below
        // and reported with an error dialog.
        if (!parentFile.exists()) {
          if (!parentFile.mkdirs())
            throw new IOException("Fail to create " + parentFile.getCanonicalPath());
        }
        String fileNameExt = jTextFieldFileName.getText();
        // Same character check as for the package. It runs after the folders are made, so a
        // rejected name leaves them on disk.
        if (fileNameExt.indexOf("!") >= 0 ||
            fileNameExt.indexOf("@") >= 0 ||
            fileNameExt.indexOf("#") >= 0 ||
            fileNameExt.indexOf("$") >= 0 ||
            fileNameExt.indexOf("%") >= 0 ||
            fileNameExt.indexOf("^") >= 0 ||
            fileNameExt.indexOf("&") >= 0 ||
            fileNameExt.indexOf("*") >= 0 ||
            fileNameExt.indexOf("|") >= 0 ||
            fileNameExt.indexOf("<") >= 0 ||
            fileNameExt.indexOf(">") >= 0 ||
            fileNameExt.indexOf("?") >= 0 ||
            fileNameExt.indexOf("'") >= 0 ||
            fileNameExt.indexOf("\"") >= 0 ||
            fileNameExt.indexOf(":") >= 0 ||
            fileNameExt.indexOf(";") >= 0 ||
            fileNameExt.indexOf(",") >= 0 ||
            fileNameExt.indexOf("/") >= 0 ||
            fileNameExt.indexOf("\\") >= 0 ||
            fileNameExt.indexOf("~") >= 0
            ) {
          JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                        I18NTools.getString("com.garridex.calnero.form", "I18N.64")
                                        +
                                        "\"!,@,#,$,\\,/..."
              + I18NTools.getString("com.garridex.calnero.form", "I18N.61") +
              "\"" +
              I18NTools.getString("com.garridex.calnero.form", "I18N.62")
              , I18NTools.getString("com.garridex.calnero.form", "I18N.63")
              ,
              JOptionPane.ERROR_MESSAGE);
          jTextFieldFileName.requestFocus();
          return;
        }
        // Keeps only the text before the first dot and appends the template's file type. With a
        // java template, Foo.txt gives Foo.java and Foo gives Foo.java; a leading dot (pos 0)
        // keeps the whole text, so .foo gives .foo.java.
        int pos = fileNameExt.indexOf(".");
        StringBuffer fileName = new StringBuffer();
        if (pos > 0) {
          fileName.append(fileNameExt.substring(0, pos));
        }
        else {
          fileName.append(fileNameExt);
        }
        fileName.append(".");
        fileName.append(newFilePane.getSelectedTemplate().getFileType());
        String fileNameStr = fileName.toString();
        File selectedFile = new File(parentFile, fileNameStr);
        // An existing file is never overwritten; the dialog stays open so another name can be
        // entered.
        if (selectedFile.exists()) {
          JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                        fileNameStr + I18NTools.getString("com.garridex.calnero.form", "I18N.65") +
                                        ""
              , I18NTools.getString("com.garridex.calnero.form", "I18N.65")
              ,
              JOptionPane.ERROR_MESSAGE);
          return;
        }
        // The template content value is treated as a path relative to FormDesigner.USER_DIR,
        // joined with FILE_SEPARATOR.
        StringBuffer content = new StringBuffer(FormDesigner.USER_DIR);
        content.append(FormDesigner.FILE_SEPARATOR);
        content.append(newFilePane.getSelectedTemplate().getTemplateContent());
        String buffer = "";

        FileInputStream in = new FileInputStream(content.toString());
        InputStreamReader i = new InputStreamReader(in, "UTF-8");
        // Reads the template as UTF-8 with a single read call into a buffer sized by
        // in.available(). Only the len chars that the call returns are copied into b.
        char[] msg = new char[in.available()];
        int len = i.read(msg);
        StringBuffer b = new StringBuffer();

        for (int c = 0; c < len; c++) {
          b.append(msg[c]);
        }
        buffer = b.toString();

        // Writes the template text to the new file as UTF-8. Any IOException from reading or
        // writing ends in the error dialog below.
        FileOutputStream out = new FileOutputStream(selectedFile);
        OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
        BufferedWriter bw = new BufferedWriter(writer);
        bw.write(new String(buffer.getBytes("UTF-8"), "UTF-8"));
        bw.flush();
        bw.close();

        Object treePane = null;
        // The new file is opened in the file list whether or not a project is active.
        FormDesigner.getOpenedFileListPane().addFilePane(selectedFile);
        if (currentProject != null) {

          // The file is added before projectToXML is called, so the project state written by that
          // call includes it.
          currentProject.addFile(selectedFile.getAbsolutePath());
          currentProject.projectToXML();
          Vector openedFiles = currentProject.getOpenedFiles();
          // The opened-files list is created on first use, and contains() keeps the same path from
          // being added twice.
          if (openedFiles == null) {
            openedFiles = new Vector();
            currentProject.setOpenedFiles(openedFiles);
          }
          if (!openedFiles.contains(selectedFile.getAbsolutePath())) {
            openedFiles.addElement(selectedFile.getAbsolutePath());
          }
          ProjectManager.listOpenedFiles(currentProject);
        }
        // Remembered so that setDefaultPath fills the location with it when a later dialog opens
        // without a project.
        FormDesigner.setDefaultCreateDir(jTextFieldLocation.getText().trim());
        this.dispose();
      }
      catch (IOException ex) {
        ex.printStackTrace();
        JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                             I18NTools.getString(
            "com.garridex.calnero.form", "I18N.63")
                                            , I18NTools.getString(
            "com.garridex.calnero.form", "I18N.66"),
                                      JOptionPane.ERROR_MESSAGE);

        return;
      }
    }
    else {
      // Shown when the location or the file name is blank; the dialog stays open.
      JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),
                                    I18NTools.getString("com.garridex.calnero.form", "I18N.67") +
                                    "!", I18NTools.getString(
          "com.garridex.calnero.form", "I18N.68"),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
  }

  void jButtonCancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Opens the chooser at the typed folder when that folder exists. The field is replaced, with the
   * canonical path, only when a folder is chosen and approved; if that path cannot be resolved,
   * the field keeps its old text.
   */
  void jButtonSelect_actionPerformed(ActionEvent e) {
    parentFile = new File(jTextFieldLocation.getText());
    if (parentFile.exists()) {
      fileChooser.setCurrentDirectory(parentFile);
    }
    int result = fileChooser.showOpenDialog(this);
    File selectedFile = fileChooser.getSelectedFile();
    if (selectedFile != null) {
      if (result == JFileChooser.APPROVE_OPTION) {
        try {
          jTextFieldLocation.setText(selectedFile.getCanonicalPath());
        }
        catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  /**
   * Called by NewFilePanel whenever a template is selected, including during construction. With a
   * project, the project's path for that file type is used. Otherwise the last remembered creation
   * folder is used if it is non-blank, and FormDesigner.USER_DIR if it is not.
   */
  public void setDefaultPath(String fileType) {
    if (currentProject != null) {
      String path = currentProject.getCurrentPath(fileType);
      jTextFieldLocation.setText(path);
    }
    else {
      if (FormDesigner.getDefaultCreateDir().trim().length() > 0) {
        jTextFieldLocation.setText(FormDesigner.getDefaultCreateDir());
      }
      else {
        jTextFieldLocation.setText(FormDesigner.USER_DIR);
      }
    }
  }

  /**
   * Looks up the project by the name that FormDesigner reports, and returns null when no project
   * name is set.
   */
  private Project getCurrentProject() {
    String projectName = FormDesigner.getCurrentProject();
    if (projectName != null) {
      return ProjectManager.getProjectByName(projectName);
    }
    return null;
  }

  private void setDefaultPackage() {
    if (currentProject != null) {
    }
  }
}
