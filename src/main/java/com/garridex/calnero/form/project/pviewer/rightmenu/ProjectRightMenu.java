/*
 * Builds the right-click popup for the project node, offering check-out and check-in of the whole
 * project. setFileNode enables both items only outside standalone mode. Check-out starts a thread
 * that calls project.checkOutProject under a wait cursor. Check-in first runs SaveAllAction on the
 * event thread and only then starts the thread that calls project.checkInProject.
 */
package com.garridex.calnero.form.project.pviewer.rightmenu;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.gui.controller.SaveAllAction;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pviewer.FileNode;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ProjectRightMenu extends JPopupMenu {

  public static final String CHECK_OUT = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.0");
  public static final String CHECK_IN = I18NTools.getString("com.garridex.calnero.form.project.pviewer.rightmenu","I18N.1");

  /**
   * Stored by setFileNode, but neither action reads it. Both act on the project as a whole.
   */
  FileNode fileNode;
  Project project;

  JMenuItem checkOutProject = new JMenuItem(CHECK_OUT);
  JMenuItem checkInProject = new JMenuItem(CHECK_IN);

  public ProjectRightMenu(Project project) {
    this.project = project;

    MenuItemListener menuItemListener = new MenuItemListener();
    checkOutProject.addActionListener(menuItemListener);
    checkInProject.addActionListener(menuItemListener);

    this.add(checkOutProject);
    this.add(checkInProject);

  }

  /**
   * The node has no effect on the enabled states, which depend only on standalone mode.
   */
  public void setFileNode(FileNode fileNode) {
    this.fileNode = fileNode;
    if (FormDesigner.isStandAlone()) {
      checkOutProject.setEnabled(false);
      checkInProject.setEnabled(false);
    }
    else {
      checkOutProject.setEnabled(true);
      checkInProject.setEnabled(true);
    }
  }

  class MenuItemListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      JMenuItem menuItem = (JMenuItem)e.getSource();
      String itemName = menuItem.getText();
      if (itemName.equalsIgnoreCase(CHECK_OUT)) {
        Thread checkOutProject = new Thread() {
          public void run() {
          	FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
            project.checkOutProject();
            FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
          }
        };
        checkOutProject.start();
      }
      else if (itemName.equalsIgnoreCase(CHECK_IN)) {
        // The thread is created here but not started until the save below has returned.
        Thread checkInProject = new Thread() {
          public void run() {
            FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);          	
            project.checkInProject();
            FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
          }
        };
        
        // save all open files before the check-in starts
        SaveAllAction saveall = new SaveAllAction();
        // Reuses the menu's own ActionEvent. Because this call returns before start() is invoked,
        // saving happens before check-in begins.
        saveall.actionPerformed(e);
        checkInProject.start();
      }
    }

  }

}
