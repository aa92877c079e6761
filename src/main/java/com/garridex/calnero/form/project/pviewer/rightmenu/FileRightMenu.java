/*
 * Builds the right-click popup for a single file node in the project tree. setFileNode must run
 * before the menu is shown, because it stores the node that every action acts on and enables each
 * item based on whether the file exists on disk, standalone mode, the file type and the
 * project-source flag. A single inner listener picks the action by comparing the clicked item's
 * label with the label constants and forwards it to the Project given at construction. Check-out,
 * check-in and rebuild run on new threads under a wait cursor, while the other actions run
 * directly on the event thread.
 */
package com.garridex.calnero.form.project.pviewer.rightmenu;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.form.project.pviewer.FileNode;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class FileRightMenu extends JPopupMenu {

	/**
	 * Labels are looked up once, when the class loads. They also serve as dispatch keys in
	 * MenuItemListener, so two labels that are equal ignoring case would send both clicks to the
	 * earlier branch.
	 */
	public static final String CHECK_OUT = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.0");
  public static final String CHECK_IN = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.1");
  public static final String ONLYREADOPEN_FILE = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.2");
  public static final String OPEN_FILE = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.3");
  public static final String RENAME_FILE = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.4")+"...";
  public static final String DELETE_FILE = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.5");
  public static final String REMOVE_FILE = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.6");
  public static final String REBUILD_FILE = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.7");

  /**
   * Set only by setFileNode and null until then. Every action reads it when it runs, so it refers
   * to the node most recently passed in.
   */
  FileNode fileNode;
  Project project;

  JMenuItem checkOutFile = new JMenuItem(CHECK_OUT);
  JMenuItem checkInFile = new JMenuItem(CHECK_IN);
  JMenuItem onlyReadOpenFile = new JMenuItem(ONLYREADOPEN_FILE);
  JMenuItem openFile = new JMenuItem(OPEN_FILE);
  JMenuItem renameFile = new JMenuItem(RENAME_FILE);
  JMenuItem deleteFile = new JMenuItem(DELETE_FILE);
  JMenuItem removeFile = new JMenuItem(REMOVE_FILE);
  JMenuItem rebuildFile = new JMenuItem(REBUILD_FILE);

  /**
   * Registers one shared listener on all eight items and adds them in a fixed order. Enabled
   * states are not set here, so all items keep Swing's default of enabled until setFileNode runs.
   */
  public FileRightMenu(Project project) {
    this.project = project;

    MenuItemListener menuItemListener = new MenuItemListener();

    checkOutFile.addActionListener(menuItemListener);
    checkInFile.addActionListener(menuItemListener);
    onlyReadOpenFile.addActionListener(menuItemListener);
    openFile.addActionListener(menuItemListener);
    renameFile.addActionListener(menuItemListener);
    deleteFile.addActionListener(menuItemListener);
    removeFile.addActionListener(menuItemListener);
    rebuildFile.addActionListener(menuItemListener);

    this.add(checkOutFile);
    this.add(checkInFile);
    this.add(onlyReadOpenFile);
    this.add(openFile);
    this.add(renameFile);
    this.add(deleteFile);
    this.add(removeFile);
    this.add(rebuildFile);

  }

  public void setFileNode(FileNode fileNode) {
    this.fileNode = fileNode;
    // The node's user object must be a FileInfo, or the cast throws ClassCastException.
    FileInfo fileInfo = (FileInfo) fileNode.getUserObject();
    fileInfo.getPath();
    File file = fileInfo.getFile();
    String fileType = fileInfo.getFileType();

    // A file that exists on disk cannot be opened read-only but can be renamed and deleted. The
    // remaining items depend on the mode and the file type.
    if (file.exists()) {
      onlyReadOpenFile.setEnabled(false);
      renameFile.setEnabled(true);
      deleteFile.setEnabled(true);
      // Check-out and check-in are offered only when FormDesigner is not in standalone mode.
      if (FormDesigner.isStandAlone()) {
        checkOutFile.setEnabled(false);
        checkInFile.setEnabled(false);
      }
      else {
        checkOutFile.setEnabled(true);
        checkInFile.setEnabled(true);
      }
      // Type names are compared case-insensitively, so a type of "Jpg" enables Open, while "png"
      // or an empty type disables it.
      if (fileType.equalsIgnoreCase("JAVA") ||
          fileType.equalsIgnoreCase("JSP") ||
          fileType.equalsIgnoreCase("XML") ||
          fileType.equalsIgnoreCase("ASP") ||
          fileType.equalsIgnoreCase("HTML") ||
          fileType.equalsIgnoreCase("HTM") ||
          fileType.equalsIgnoreCase("GIF") ||
          fileType.equalsIgnoreCase("JPG") ||
          fileType.equalsIgnoreCase("JPEG")) {
        openFile.setEnabled(true);
      }
      else
        openFile.setEnabled(false);
      // Files flagged as project source cannot be removed from this menu. All other existing files
      // can.
      if (fileInfo.isIsProjectSrc()) {
        removeFile.setEnabled(false);
      }
      else {
        removeFile.setEnabled(true);
      }
      // Rebuild is offered for java and jsp files only, even though Open also accepts other types
      // such as xml or gif.
      if (fileType.equalsIgnoreCase("java") || fileType.equalsIgnoreCase("jsp")) {
        rebuildFile.setEnabled(true);
      }
      else {
        rebuildFile.setEnabled(false);
      }
    }
    else {
      // For a file not on disk, check-out depends on the mode. Every item that needs a local file
      // is disabled below.
      if (FormDesigner.isStandAlone()) {
        checkOutFile.setEnabled(false);
        onlyReadOpenFile.setEnabled(false);
      }
      else {
        checkOutFile.setEnabled(true);
        onlyReadOpenFile.setEnabled(true);
      }
      checkInFile.setEnabled(false);
      // After this line, read-only open is enabled in both modes.
      onlyReadOpenFile.setEnabled(true);
      openFile.setEnabled(false);
      renameFile.setEnabled(false);
      deleteFile.setEnabled(false);
      removeFile.setEnabled(false);
      rebuildFile.setEnabled(false);
    }
  }

  /**
   * Dispatches on getText() of the source item, so the branches match the label constants, not the
   * item fields.
   */
  class MenuItemListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      JMenuItem menuItem = (JMenuItem)e.getSource();
      String itemName = menuItem.getText();

      if (itemName.equalsIgnoreCase(CHECK_OUT)) {
        // Runs on its own thread so the event thread stays free during the call. The cursor is
        // restored only after project.checkOutFile returns.
        Thread checkOutFile = new Thread() {
          public void run() {
          	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
            project.checkOutFile(fileNode);
            FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
          }
        };
        checkOutFile.start();
      }
      else if (itemName.equalsIgnoreCase(CHECK_IN)) {
        Thread checkInFile = new Thread() {
          public void run() {
          	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
            project.checkInFile(fileNode);
            FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
          }
        };
        checkInFile.start();
      }
      else if (itemName.equalsIgnoreCase(ONLYREADOPEN_FILE)) {
      	// Runs synchronously on the event thread, so the UI waits until onlyReadOpenFile returns.
      	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
        project.onlyReadOpenFile(fileNode);
        FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
      }
      else if (itemName.equalsIgnoreCase(OPEN_FILE)) {
      	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
        project.openFile(fileNode);
        FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
      }
      else if (itemName.equalsIgnoreCase(RENAME_FILE)) {
        // The current file name becomes the dialog's initial value.
        String oldName = ( (FileInfo) (fileNode.getUserObject())).getFile().getName();
        Object input = JOptionPane.showInputDialog(FormDesigner.getMainFrame(),
                                                   I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.8"),
                                                   I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.8"),
                                                   JOptionPane.INFORMATION_MESSAGE, null, null, oldName);
        // A null input means the dialog was cancelled, and nothing is renamed.
        if (input != null) {
          String newName = input.toString().trim();
          // The extension is the text after the last dot. For "Main.java" that is "java". A name
          // with no dot gives lastIndexOf -1, so the whole name is used, and "readme" yields
          // "readme".
          String oldFileExtendedName = oldName.substring(oldName.lastIndexOf(".") + 1, oldName.length()).trim();
          String newFileExtendedName = newName.substring(newName.lastIndexOf(".") + 1, newName.length()).trim();
          // Re-prompts only while the extensions differ and one of them is java. "A.java" to
          // "A.txt" loops, but "a.txt" to "b.xml" passes straight through.
          while (!oldFileExtendedName.equalsIgnoreCase(newFileExtendedName) && (oldFileExtendedName.equalsIgnoreCase("java")||newFileExtendedName.equalsIgnoreCase("java"))) {
            input = JOptionPane.showInputDialog(FormDesigner.getMainFrame(),
                                                I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.9") + "!",
                                                I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.10"),
                                                JOptionPane.INFORMATION_MESSAGE, null, null, newName);
            if (input != null) {
              newName = input.toString();
              newFileExtendedName = newName.substring(newName.lastIndexOf(".") + 1, newName.length()).trim();
            }
            else {
              // Cancelling here leaves the method without renaming or refreshing the project.
              return;
            }
          }
          // A false result starts a retry loop, and each retry dialog is pre-filled with the old
          // name rather than the rejected one.
          boolean isRenamed = project.reNameFile(fileNode, newName);

          //유일하지 않은 이름
          while (!isRenamed) {
            input = JOptionPane.showInputDialog(FormDesigner.getMainFrame(),
                                                I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.10"),
                                                I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.11") + "!", JOptionPane.INFORMATION_MESSAGE, null, null, oldName);
            if (input != null) {
              newName = input.toString();
              isRenamed = project.reNameFile(fileNode, newName);
            }
            else {
              // Cancelling a retry stops the loop, but the project refresh below still runs.
              break;
            }
          }
          //프로젝트 새로고침하기
          ProjectManager.refreshProject(project.getProjectXmlName());

        }
      }
      else if (itemName.equalsIgnoreCase(DELETE_FILE)) {
        // Only a false result gets a message. A successful delete shows nothing here.
        boolean isDeleted = project.deleteFile(fileNode);
        if (isDeleted == false) {
          JOptionPane.showMessageDialog(null,
                                        I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.12") + "!",
                                        I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.12") + "!",
                                        JOptionPane.INFORMATION_MESSAGE);
        }
      }
      else if (itemName.equalsIgnoreCase(REMOVE_FILE)) {
        // The result of removeFile is not checked, and no message is shown.
        project.removeFile(fileNode);
      }
      else if (itemName.equalsIgnoreCase(REBUILD_FILE)) {
        Thread compileFile = new Thread() {
          public void run() {
          	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
            project.compileFile(fileNode);
            FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
          }
        };
        compileFile.start();
      }

    }

  }
}
