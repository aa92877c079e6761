/*
 * A project's file tree that starts with only a root FileNode named after the project and uses
 * ProjectTreeCellRenderer. A plain right-click selects the nearest row and opens the project,
 * folder or file popup menu, depending on whether the node is the root, a leaf or something else.
 * A double-click on an existing leaf of a known type opens it in FormDesigner's opened-file pane.
 * It also records the absolute path in the project's opened-files list and asks ProjectManager to
 * list them.
 */
package com.garridex.calnero.form.project.pviewer;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.form.project.pviewer.rightmenu.FileRightMenu;
import com.garridex.calnero.form.project.pviewer.rightmenu.FolderRightMenu;
import com.garridex.calnero.form.project.pviewer.rightmenu.ProjectRightMenu;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ProjectTreeView extends JTree
{
  /**
   * Each popup menu is built once for this project and given the clicked node before it is shown.
   */
  ProjectRightMenu projectM;

  FolderRightMenu folderM;

  FileRightMenu fileM;

  Project project;

  public ProjectTreeView(Project project)
  {
    this.project = project;
    setModel(getEmptyModel());

    DefaultTreeModel model = (DefaultTreeModel) this.getModel();

    projectM = new ProjectRightMenu(project);
    folderM = new FolderRightMenu(project);
    fileM = new FileRightMenu(project);

    this.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt)
      {
        do_mouseClicked(evt);
      }
    });
    this.setRootVisible(true);
    this.setCellRenderer(new ProjectTreeCellRenderer());
  }

  public void do_mouseClicked(MouseEvent evt)
  {
    int m = evt.getModifiers();
    // Modifiers must equal BUTTON3_MASK exactly, so a right-click with Shift or Ctrl held opens no
    // menu. Right-clicks are tested before the click count, so a right double-click also shows a
    // menu.
    if(m == InputEvent.BUTTON3_MASK)
    {
      rightClicked(evt);
    }
    else if(evt.getClickCount() == 2)
    {
      doubleClicked(evt);
    }
  }

  public void rightClicked(MouseEvent evt)
  {
    // Selects the row nearest the click even when the click misses every row. This way the menu,
    // and the panel's remove button, act on that node.
    TreePath closestPath = this.getClosestPathForLocation(evt.getX(), evt.getY());
    this.setSelectionPath(closestPath);


    if(this.getLastSelectedPathComponent() != null)
    {
      FileNode selectedNode = (FileNode) this.getLastSelectedPathComponent();
      // Root is tested before leaf, so a root without children still gets the project menu.
      if(selectedNode.isRoot())
      {
        projectM.setFileNode(selectedNode);
        projectM.show((Component) evt.getSource(), evt.getX(), evt.getY());
      }
      else if(selectedNode.isLeaf())
      {
        fileM.setFileNode(selectedNode);
        fileM.show((Component) evt.getSource(), evt.getX(), evt.getY());
      }
      else
      {
        folderM.setFileNode(selectedNode);
        folderM.show((Component) evt.getSource(), evt.getX(), evt.getY());
      }
    }
  }

  public void doubleClicked(MouseEvent evt)
  {
    TreePath closestPath = this.getClosestPathForLocation(evt.getX(), evt.getY());
    this.setSelectionPath(closestPath);


    if(this.getLastSelectedPathComponent() != null)
    {
      FileNode selectedNode = (FileNode) this.getLastSelectedPathComponent();
      // Only non-root leaves are opened. The wait cursor spans the open and is reset at the end of
      // this branch.
      if(!selectedNode.isRoot() && selectedNode.isLeaf())
      {
        FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
        FileInfo fileInfo = (FileInfo) selectedNode.getUserObject();
        File file = fileInfo.getFile();
        String fileType = fileInfo.getFileType();

        // The accepted types match the three named icon groups of ProjectTreeCellRenderer. Missing
        // files and other types are silently skipped.
        if(file.exists()
            && (fileType.equalsIgnoreCase("JAVA")
                || fileType.equalsIgnoreCase("JSP")
                || fileType.equalsIgnoreCase("XML")
                || fileType.equalsIgnoreCase("ASP")
                || fileType.equalsIgnoreCase("HTML")
                || fileType.equalsIgnoreCase("HTM")
                || fileType.equalsIgnoreCase("GIF")
                || fileType.equalsIgnoreCase("JPG") || fileType
                .equalsIgnoreCase("JPEG")))
        {
          FormDesigner.getOpenedFileListPane().addFilePane(file);
          Vector v;
          // Creates and stores the opened-files list on first use. The contains check keeps each
          // absolute path listed only once.
          if((v = project.getOpenedFiles()) == null)
          {
            v = new Vector();
            project.setOpenedFiles(v);
          }
          if(!v.contains(file.getAbsolutePath()))
            v.addElement(file.getAbsolutePath());
          ProjectManager.listOpenedFiles(project);
        }
        FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
      }
    }
  }


  private DefaultTreeModel getEmptyModel()
  {
    FileNode rootNode = new FileNode(project.getProjectName());
    return new DefaultTreeModel(rootNode);
  }

}
