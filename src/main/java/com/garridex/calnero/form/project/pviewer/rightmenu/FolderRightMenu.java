/*
 * Builds the right-click popup for a folder node, offering check-out and check-in of the whole
 * folder. setFileNode stores the node, builds the folder's path below the tree root and has the
 * Project collect that folder's files. Check-in is enabled only if at least one collected file
 * exists on disk and FormDesigner is not in standalone mode. The listener starts each action on a
 * new thread under a wait cursor.
 */
package com.garridex.calnero.form.project.pviewer.rightmenu;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pviewer.FileNode;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class FolderRightMenu extends JPopupMenu {

  public static final String CHECK_OUT = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.0");
  public static final String CHECK_IN = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.1");

  FileNode fileNode;
  Project project;

  /**
   * Labels come from the same keys as FileRightMenu, and the listener dispatches on them.
   */
  JMenuItem checkOutFolder = new JMenuItem(CHECK_OUT);
  JMenuItem checkInFolder = new JMenuItem(CHECK_IN);

  public FolderRightMenu(Project project) {
    this.project = project;

    MenuItemListener menuItemListener = new MenuItemListener();
    checkOutFolder.addActionListener(menuItemListener);
    checkInFolder.addActionListener(menuItemListener);

    this.add(checkOutFolder);
    this.add(checkInFolder);

  }

  public void setFileNode(FileNode fileNode) {
    this.fileNode = fileNode;
    String rootPath = "";
    // folder path below the tree root, joined with the file separator
    for (int i = 1; i < fileNode.getPath().length; i++) {
      rootPath = rootPath + java.io.File.separator + fileNode.getPath()[i].toString();
    }
    // The three Project calls run in this order: setPutFiles, then getLocalFiles with the node and
    // the built path, then getPutFiles. The Vector of FileInfo returned last is scanned below.
    project.setPutFiles();
    project.getLocalFiles(fileNode, rootPath);
    Vector putFiles = project.getPutFiles();
    boolean existFile = false;

    // The loop stops at the first file that exists. An empty vector leaves existFile false, which
    // disables check-in.
    for (int i = 0; i < putFiles.size(); i++) {
      if ( ( (FileInfo) (putFiles.get(i))).getFile().exists()) {
        existFile = true;
        break;
      }
    }
    if (existFile) {
      if (FormDesigner.isStandAlone()) {
        checkOutFolder.setEnabled(false);
        checkInFolder.setEnabled(false);
      }
      else {
        checkOutFolder.setEnabled(true);
        checkInFolder.setEnabled(true);
      }
    }
    else {
      // With no local files, only check-out can be enabled, and only outside standalone mode.
      if (FormDesigner.isStandAlone()) {
        checkOutFolder.setEnabled(false);
      }
      else {
        checkOutFolder.setEnabled(true);
      }
      checkInFolder.setEnabled(false);
    }
  }

  /**
   * Both actions run on new threads, so the event thread is not held while Project works. The
   * cursor is reset after each call returns.
   */
  class MenuItemListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      JMenuItem menuItem = (JMenuItem)e.getSource();
      String itemName = menuItem.getText();
      if (itemName.equalsIgnoreCase(CHECK_OUT)) {
      Thread checkOutFolder = new Thread() {
        public void run() {
        	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
          project.checkOutFolder(fileNode);
          FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
        }
      };
      checkOutFolder.start();
      }
      else if (itemName.equalsIgnoreCase(CHECK_IN)) {
        Thread checkInFolder = new Thread() {
          public void run() {
          	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
            project.checkInFolder(fileNode);
            FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
          }
        };
        checkInFolder.start();
      }
    }

  }
}
