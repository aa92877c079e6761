/*
 * Shows one project's file tree in a scroll pane, with a toolbar of add-file, remove-file,
 * close-project and refresh-project buttons and a combo box of opened project XML names. The
 * buttons start disabled and are enabled when setProjectTree installs a tree and its Project; tree
 * selection then switches the remove button on or off. The add action copies the chosen files into
 * the project's folders and registers them. Choosing a name in the combo box makes ProjectManager
 * and FormDesigner switch to that project. Close and refresh pass the project's XML name to
 * ProjectManager.
 */
package com.garridex.calnero.form.project.pviewer;

import I18N.I18NTools;

import com.garridex.calnero.form.ExtendedFileFilter;
import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.pmodel.Project;
import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.form.project.resource.ImageFactory;
import com.garridex.calnero.form.project.resource.ImageResource;
import com.garridex.calnero.form.util.FormFileChooser;
import com.garridex.calnero.form.util.ProjectFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ProjectPanel extends JPanel
{
  BorderLayout borderLayout1     = new BorderLayout( );

  /**
   * Null until setProjectTree is given a tree; the selection listener and the remove action both
   * rely on it.
   */
  JTree                   projectTree;
  TreeSelectionModel      selectionModel;
  /**
   * Holds opened project XML names; changeOpenedProject keeps each name in it at most once.
   */
  DefaultComboBoxModel    comboBoxModel  = new DefaultComboBoxModel( );

  ImageResource           imageResource;

  JScrollPane             jScrollPane1   = new JScrollPane( );

  /**
   * Project whose tree is shown; the actions act on it, and ShiftProjectListener treats it as the
   * project being left.
   */
  Project                 project;

  JToolBar                jToolBar1      = new JToolBar( );
  JButton                 addFileButton           = new JButton(new AddFileButtonAction( ));
  JButton                 removeFileButton        = new JButton(new RemoveFileButtonAction( ));
  JButton                 closeProjectButton      = new JButton(new CloseProjectButtonAction( ));
  JButton                 refreshProjectButton    = new JButton(new RefreshProjectButtonAction( ));
  JComboBox               openedProjectsBox       = new JComboBox(comboBoxModel);

  public ProjectPanel( )
  {
    try
    {
      jbInit( );
    }
    catch (Exception exception)
    {
      exception.printStackTrace( );
    }
  }

  private void jbInit( ) throws Exception
  {
    imageResource = ImageFactory.getProjectImageResource( );
    setLayout(borderLayout1);

    jToolBar1.setFloatable(false);

    addFileButton.setPreferredSize( new Dimension(24,
      openedProjectsBox.getHeight( ) + 1));
    addFileButton.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.form.project.pviewer","I18N.0"));
    // Icon indexes 0 to 3 follow the toolbar order: add, remove, close, refresh.
    addFileButton.setIcon(imageResource.getIcon(0));
    // All four buttons and the combo box stay disabled until setProjectTree receives a non-null
    // tree.
    addFileButton.setEnabled(false);

    removeFileButton.setPreferredSize( new Dimension(24,
      openedProjectsBox.getHeight( ) + 1));
    removeFileButton.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.form.project.pviewer","I18N.1"));
    removeFileButton.setIcon(imageResource.getIcon(1));
    removeFileButton.setEnabled(false);

    closeProjectButton.setPreferredSize( new Dimension(24,
      openedProjectsBox.getHeight( ) + 1));
    closeProjectButton.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.form.project.pviewer","I18N.2"));
    closeProjectButton.setIcon(imageResource.getIcon(2));
    closeProjectButton.setEnabled(false);

    refreshProjectButton.setPreferredSize( new Dimension(24,
      openedProjectsBox.getHeight( ) + 1));
    refreshProjectButton.setToolTipText(I18NTools.getString(
        "com.garridex.calnero.form.project.pviewer","I18N.3"));
    refreshProjectButton.setIcon(imageResource.getIcon(3));
    refreshProjectButton.setEnabled(false);

    openedProjectsBox.setRenderer( new ProjectRenderer( ));
    openedProjectsBox.addItemListener( new ShiftProjectListener( ));
    openedProjectsBox.setEnabled(false);

    this.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport( ).add(projectTree, null);
    this.add(jToolBar1, BorderLayout.NORTH);
    jToolBar1.setRollover(true);
    jToolBar1.add(addFileButton, null);
    jToolBar1.add(removeFileButton, null);
    jToolBar1.add(closeProjectButton, null);
    jToolBar1.add(refreshProjectButton, null);
    jToolBar1.add(openedProjectsBox, null);
  }

  /**
   * Removal wins: when removeProject is non-null, addProject is ignored. After a removal the box
   * is enabled only if names remain.
   */
  public void changeOpenedProject(String removeProject,String addProject)
  {
    if(removeProject != null)
    {
      comboBoxModel.removeElement(removeProject);
      openedProjectsBox.removeItem(removeProject);
      openedProjectsBox.setEnabled(openedProjectsBox.getItemCount( ) > 0);
    }
    else if(addProject != null)
    {
      // Counts existing copies of the name, so a name already listed is only selected, not added
      // again.
      int n = 0;
      for(int i = 0; i < comboBoxModel.getSize( ); i++)
      {
        if(addProject.equals(comboBoxModel.getElementAt(i)))
        {
          n++;
        }
      }
      if(n == 0)
        comboBoxModel.addElement(addProject);
      // Selecting the name can fire ShiftProjectListener, which calls back here with the same
      // name.
      openedProjectsBox.setSelectedItem(addProject);
      openedProjectsBox.setEnabled(true);
    }
  }

  public void setProjectTree(JTree tree, Project project)
  {
    setProjectTree(tree, project,true);
  }

  /**
   * With addProject true the XML name is appended to the combo model without the duplicate check
   * that changeOpenedProject makes. A null tree empties the tree installed by an earlier call, so
   * a tree must already have been set.
   */
  public void setProjectTree(JTree tree, Project project,boolean addProject)
  {
    if(tree != null)
    {
      projectTree = tree;
      this.project = project;
      this.project.getWorkDirectory( );
      project.getProperty("SourcePath");

      selectionModel = projectTree.getSelectionModel( );
      selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // Remove is enabled only when the new lead selection is a FileInfo node that is not the
      // project source. The root, folders, project sources and an empty selection all disable it,
      // which protects RemoveFileButtonAction's unchecked selection.
      projectTree.addTreeSelectionListener( new TreeSelectionListener( )
      {
        public void valueChanged(TreeSelectionEvent e)
        {
          TreePath p = e.getNewLeadSelectionPath( );
          if(p != null)
          {
            // Assumes every node in the tree is a FileNode.
            FileNode fileNode = (FileNode)p.getLastPathComponent( );
            if(fileNode.getUserObject( ) instanceof FileInfo)
            {
              FileInfo fileInfo = (FileInfo)fileNode.getUserObject( );
              fileInfo.getPath( );
              if(fileInfo.isIsProjectSrc( ))
              {
                removeFileButton.setEnabled(false);
              }
              else
              {
                removeFileButton.setEnabled(true);
              }
            }
            else
            {
              removeFileButton.setEnabled(false);
            }
          }
          else
          {
            removeFileButton.setEnabled(false);
          }
        }
      });
      jScrollPane1.getViewport( ).add(projectTree, null);

      if(addProject)
        comboBoxModel.addElement(project.getProjectXmlName( ));
      addFileButton.setEnabled(true);
      closeProjectButton.setEnabled(true);
      refreshProjectButton.setEnabled(true);
    }
    else
    {
      project = null;
      projectTree.setModel(null);

      addFileButton.setEnabled(false);
      removeFileButton.setEnabled(false);
      closeProjectButton.setEnabled(false);
      refreshProjectButton.setEnabled(false);
    }
    repaint( );
  }

  /**
   * One chooser and one pair of filters are kept for the panel's lifetime and reconfigured on
   * every click.
   */
  class AddFileButtonAction extends AbstractAction
  {
    FormFileChooser        chooser        = new FormFileChooser( );

    ExtendedFileFilter     htmlFilter     = new ExtendedFileFilter( );

    String[ ]              htmlFilters    = { "htm", "html", "jsp", "asp" };

    String[ ]              javaFilters    = { "java" };

    ExtendedFileFilter     javaFilter     = new ExtendedFileFilter( );

    public void actionPerformed(ActionEvent event)
    {
      chooser.setMultiSelectionEnabled(true);

      htmlFilter.setFilterString(htmlFilters);
          htmlFilter.setDescription(I18NTools.getString(
              "com.garridex.calnero.form.project.pviewer",
              "I18N.4")+"(*.htm,*.html,*.jsp,*.asp)");

      javaFilter.setFilterString(javaFilters);
      javaFilter.setDescription("java" + I18NTools.getString(
      "com.garridex.calnero.form.project.pviewer",
      "I18N.5")+"(*.java)");

      chooser.addChoosableFileFilter(htmlFilter);
      chooser.addChoosableFileFilter(javaFilter);
      chooser.setFileFilter(htmlFilter);
      // 0 is JFileChooser.APPROVE_OPTION, so files are handled only when the dialog is approved.
      // On cancel the loop changes nothing.
      int state = chooser.showDialog(FormDesigner.getMainFrame( ),
          I18NTools.getString("com.garridex.calnero.form.project.pviewer",
          "I18N.6"));
      File[ ] file = chooser.getSelectedFiles( );

      for(int i = 0; i < file.length; i++)
      {
        if(file[i] != null && state == 0)
        {
          String filePath = file[i].getAbsolutePath( );
          // Files the project already has open are skipped.
          if(!project.isOpenedFile(filePath))
          {
            // The target is the project's path string for that suffix with the bare file name
            // appended, so that path must end with a separator. For example, if "jsp" maps to
            // /w/web/, then /x/index.jsp goes to /w/web/index.jsp.
            String fileSuffix = new ProjectFileFilter( ).getSuffix(file[i]);
            StringBuffer newPath = new StringBuffer(project.getCurrentPath(fileSuffix));
            newPath.append(file[i].getName( ));
            File newFile = new File(newPath.toString( ));
            // An existing target is overwritten only after OK. In that case the project is
            // reloaded from its XML file and then written back. A new target is copied, added and
            // written without the reload.
            if(newFile.exists( ))
            {
              if(JOptionPane.showConfirmDialog(
                  FormDesigner.getMainFrame( ),
                  I18NTools.getString(
                          "com.garridex.calnero.form.project.pviewer",
                          "I18N.5")+newFile+
                  I18NTools.getString(
                          "com.garridex.calnero.form.project.pviewer",
                          "I18N.7"),
                  I18NTools.getString(
                          "com.garridex.calnero.form.project.pviewer",
                          "I18N.8"),
                  JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)
                  == JOptionPane.OK_OPTION)
              {
                try
                {
                  // If the copy fails, the stack trace is printed and the file is still added to
                  // the project.
                  copyFile(file[i], newFile);
                }
                catch(IOException ex)
                {
                  ex.printStackTrace( );
                }
                project.addFile(newPath.toString( ), false);
                project.XMLToProject(
                    "file:///" + project.getProjectXmlName( ),
                    project.getProjectXmlName( ));
                project.projectToXML( );
              }
            }
            else
            {
              try
              {
                copyFile(file[i], newFile);
              }
              catch(IOException ex)
              {
                ex.printStackTrace( );
              }
              project.addFile(newPath.toString( ), false);
              project.projectToXML( );
            }
          }
        }
      }
    }

    /**
     * Creates any missing parent folders of the target, then copies one byte per read and write
     * until end of stream.
     */
    private void copyFile(File fromFile, File toFile) throws IOException
    {
      FileInputStream in = new FileInputStream(fromFile);
      if(!toFile.getParentFile( ).exists( ))
        toFile.getParentFile( ).mkdirs( );
      FileOutputStream out = new FileOutputStream(toFile);
      byte[ ] buff = new byte[1];
      int i = 0;
      int ioflag = 0;
      while( (ioflag = in.read(buff)) != -1)
      {
        out.write(buff);
      }
      in.close( );
      out.close( );
    }
  }

  class RemoveFileButtonAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent e)
    {
      // Reads the current single selection. The button is enabled only while that selection is a
      // removable file node, so the path is expected to be non-null.
      TreePath p = selectionModel.getSelectionPath( );
      FileNode treeNode = (FileNode)p.getLastPathComponent( );
      project.removeFile(treeNode);
    }
  }

  class CloseProjectButtonAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent e)
    {
      // Without a project, close and refresh do nothing.
      if(project != null)
      {
        ProjectManager
            .closeProject(project.getProjectXmlName( ));
      }
    }
  }

  class RefreshProjectButtonAction extends AbstractAction
  {
    public void actionPerformed(ActionEvent e)
    {
      if(project != null)
      {
        ProjectManager.refreshProject(project
            .getProjectXmlName( ));
      }

    }
  }

  /**
   * Syncs the combo box choice with ProjectManager and FormDesigner. A deselection clears the
   * current project only when it leaves the last remaining name.
   */
  class ShiftProjectListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      String openedProjectName = (String)e.getItem( );

      if(e.getStateChange( ) == ItemEvent.SELECTED)
      {
        // Looks the chosen XML name up among opened projects. The chosen project is made current,
        // and the panel's previous project is passed with it to shiftCurrentProject.
        Project openedProject = ProjectManager
            .getProjectByName(openedProjectName);
        changeOpenedProject(null, openedProject.getProjectXmlName( ));
        ProjectManager.setCurrentProject(openedProject);
        ProjectManager.shiftCurrentProject(project, openedProject);
        // The menu bar name strips the panel project's work directory prefix by length. For
        // example, /w/ has length 3, so /w/p.xml becomes p.xml.
        FormDesigner.getSysMenuBar( ).projectNameChanged(
            openedProject.getProjectXmlName( ).substring(
                project.getWorkDirectory( ).length( )));
        FormDesigner.setCurrentProject(openedProject.getProjectXmlName( ));
      }
      else if(e.getStateChange( ) == ItemEvent.DESELECTED)
      {
        if(openedProjectsBox.getItemCount( ) == 1)
        {
          ProjectManager.setCurrentProject(null);
          FormDesigner.getSysMenuBar( ).projectNameChanged("");
          FormDesigner.setCurrentProject("");
        }
      }
      // For both selection and deselection, ProjectManager's panel, name list and project list are
      // pushed to FormDesigner afterwards.
      FormDesigner.setProjectPane(ProjectManager.projectPanel);
      FormDesigner.setOpenProjects(ProjectManager.openedProjectNames);
      FormDesigner.setProjects(ProjectManager.openedProjects);
    }
  }

  class ProjectRenderer extends JLabel implements ListCellRenderer
  {

    public Component getListCellRendererComponent(JList list, Object value,
        int index, boolean isSelected, boolean cellHasFocus)
    {
      String projectXmlName = (String)value;
      String tempString;
      if(projectXmlName != null)
      {
        int begin = 0;
        // Shows the file name with no folder and no extension. For example, /w/p.xml gives p.
        // A name without '.' throws an exception.
        begin = projectXmlName.lastIndexOf(File.separatorChar);
        int end = projectXmlName.lastIndexOf('.');
        // With no separator, begin is -1, so the text starts at index 0.
        tempString = projectXmlName.substring(begin + 1, end);
        if(isSelected)
        {
          setBackground(Color.blue);
          setForeground(Color.blue);
        }
        else
        {
          setBackground(list.getBackground( ));
          setForeground(list.getForeground( ));
        }
        setText(tempString);
      }
      else
      {
        // A null value, as in an empty box, renders blank.
        setText("");
      }
      return this;
    }
  }
}
