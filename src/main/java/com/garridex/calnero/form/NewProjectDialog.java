/*
 * A modal dialog that shows five project settings from a Hashtable shared with the caller, lets
 * the user edit them and browse for a root directory, then checks them and writes them back. The
 * constructor stores the table first, because jbInit fills each text field from that table. Finish
 * checks the fields in a fixed order and stops at the first failure, showing a message and
 * focusing that field. Only after every check passes are the five keys overwritten and a project
 * file path built under the root. The project is then created through ProjectManager, either
 * directly or after the user confirms reuse of an existing directory.
 */
package com.garridex.calnero.form;

import I18N.I18NTools;

import com.garridex.calnero.form.project.pmodel.ProjectManager;
import com.garridex.calnero.form.project.pmodel.ProjectResource;
import com.garridex.calnero.form.util.FormDirectoryChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewProjectDialog extends JDialog {
  JPanel bottomPane = new JPanel();
  JButton cancel = new JButton();
  JButton finish = new JButton();
   /**
    * Shared with the caller. It holds the initial values for the fields, and a finish that passes
    * every check overwrites it in place under ProjectName, RootPath, SourcePath, OutPath and
    * BackupPath.
    */
   Hashtable projectInfo ;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel centerPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel outputPathLabel = new JLabel();
  JLabel titleInfo = new JLabel();
  JLabel srcPathLabel = new JLabel();
  JTextField outputPathText = new JTextField();
  JButton jButtonSearch = new JButton();
  JTextField srcPathText = new JTextField();
  JTextField rootPathText = new JTextField();
  JTextField backUpPathText = new JTextField();
  JTextField nameText = new JTextField();
  JLabel nameLabel = new JLabel();
  JLabel backUpPathLabel = new JLabel();
  JLabel rootPathLabel = new JLabel();
  /**
   * Opened by the "..." button; an approved selection replaces the root path text.
   */
  FormDirectoryChooser fileChooser = new FormDirectoryChooser();
  /**
   * The owner frame is passed to JDialog, and the layout is built immediately from the given
   * table.
   */
  public NewProjectDialog(Frame frame,final Hashtable projectInfo) {
    super(frame);
    try {
     // This must come before jbInit, which reads every initial value from this table. A null table
     // makes jbInit throw, and the exception is only printed, leaving the dialog partly built.
     this.projectInfo = projectInfo;
      jbInit();
      this.repaint();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Builds the whole dialog: localized texts, button listeners, initial field values from
   * projectInfo, the grid of labels and fields, and a centred position.
   */
  private void jbInit() throws Exception {
    this.setTitle(I18NTools.getString(("com.garridex.calnero.form"), "I18N.69"));
    // Because the dialog is modal, a caller that shows it waits until cancel or a successful
    // finish disposes it.
    this.setModal(true);
    // The size is fixed here because the centring step at the end of jbInit reads it.
    this.setSize(500,260);
    this.getContentPane().setLayout(borderLayout1);
    cancel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.0"));
    cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });
    finish.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.70"));
    finish.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        finish_actionPerformed(e);
      }
    });
    centerPanel.setLayout(gridBagLayout1);
    titleInfo.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.71"));
    nameLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.72"));
    // Each value must be a String or absent, since the cast fails on any other type. A missing key
    // yields null, which JTextField shows as empty text.
    nameText.setText( (String)projectInfo.get("ProjectName"));
    nameText.setMaximumSize(new Dimension(300, 24));
    srcPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.73"));
    srcPathText.setText( (String)projectInfo.get("SourcePath"));
    outputPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.74"));
    outputPathText.setText( (String)projectInfo.get("OutPath"));
    rootPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.75"));
    rootPathText.setPreferredSize(new Dimension(80, 22));
    rootPathText.setText( (String)projectInfo.get("RootPath"));
    jButtonSearch.setMaximumSize(new Dimension(40, 29));
    jButtonSearch.setMinimumSize(new Dimension(40, 29));
    jButtonSearch.setPreferredSize(new Dimension(34, 24));
    jButtonSearch.setToolTipText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.3"));
    jButtonSearch.setMnemonic('0');
    jButtonSearch.setText("...");
    // Forwards to jButtonSearch_actionPerformed, which opens the directory chooser.
    jButtonSearch.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jButtonSearch_actionPerformed(e);
      }
    });
    backUpPathLabel.setText(I18NTools.getString(("com.garridex.calnero.form"), "I18N.76"));
    backUpPathText.setText( (String)projectInfo.get("BackupPath"));
    centerPanel.setPreferredSize(new Dimension(200, 135));
    // The buttons sit in a FlowLayout strip at the bottom, and the grid of fields fills the
    // centre.
    this.getContentPane().add(bottomPane, BorderLayout.SOUTH);
    bottomPane.add(finish, null);
    bottomPane.add(cancel, null);
    this.getContentPane().add(centerPanel, BorderLayout.CENTER);
    // Grid rows are: 0 title, 1 name, 2 root path with the "..." button, 3 source, 4 backup, 5
    // output. Labels sit in column 0, and fields span columns 1 to 2.
    centerPanel.add(outputPathLabel,
                    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 5, 5), 0, 0));
    centerPanel.add(titleInfo,
                    new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 5, 10, 5), 0, 0));
    centerPanel.add(srcPathLabel,
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 5), 0, 0));
    centerPanel.add(outputPathText,
                    new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 5, 5, 5), 0, 0));
    // The button takes column 2 of row 2, which is why the root path field alone spans only column
    // 1.
    centerPanel.add(jButtonSearch,
                    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 5, 5, 5), 0, 0));
    centerPanel.add(srcPathText,
                    new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 5, 5, 5), 0, 0));
    // weightx 1.0 lets this field absorb extra width, so the button keeps its own size.
    centerPanel.add(rootPathText,
                    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 5, 5, 5), 0, 0));
    centerPanel.add(backUpPathText,
                    new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 5, 5, 5), 0, 0));
    centerPanel.add(nameText,
                    new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(5, 5, 5, 5), 0, 0));
    centerPanel.add(nameLabel,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 5), 0, 0));
    centerPanel.add(backUpPathLabel,
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 5), 0, 0));
    centerPanel.add(rootPathLabel,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(5, 5, 0, 5), 0, 0));

    // Centres the dialog using the 500x260 size set above; on a 1920x1080 screen it lands at
    // x=(1920-500)/2=710, y=(1080-260)/2=410.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation( (screenSize.width - this.getSize().width) / 2,
                     (screenSize.height - this.getSize().height) / 2);
  }

  /**
   * Closes without touching projectInfo, so every edit is discarded.
   */
  void cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }
  /**
   * Checks the fields in order: name, then source, backup and output. Any failure shows a message,
   * focuses the offending field and returns with the dialog still open.
   */
  void finish_actionPerformed(ActionEvent e) {
       String fileName = nameText.getText();
       // A name that is empty or only whitespace is rejected before the character check.
       if (fileName.trim().equals(""))
       {
         JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),I18NTools.getString(("com.garridex.calnero.form"), "I18N.77"),
                                      I18NTools.getString(("com.garridex.calnero.form"), "I18N.78"), JOptionPane.INFORMATION_MESSAGE);
         nameText.requestFocus();
         return ;
       }
       // Rejects the name if it contains any of 20 characters. Because these include / and \, the
       // name must be a single path segment, for example "demo" but not "a/demo".
       if (fileName.indexOf("!") >= 0 ||
           fileName.indexOf("@") >= 0 ||
           fileName.indexOf("#") >= 0 ||
           fileName.indexOf("$") >= 0 ||
           fileName.indexOf("%") >= 0 ||
           fileName.indexOf("^") >= 0 ||
           fileName.indexOf("&") >= 0 ||
           fileName.indexOf("*") >= 0 ||
           fileName.indexOf("|") >= 0 ||
           fileName.indexOf("<") >= 0 ||
           fileName.indexOf(">") >= 0 ||
           fileName.indexOf("?") >= 0 ||
           fileName.indexOf("'") >= 0 ||
           fileName.indexOf("\"") >= 0 ||
           fileName.indexOf(":") >= 0 ||
           fileName.indexOf(";") >= 0 ||
           fileName.indexOf(",") >= 0 ||
           fileName.indexOf("/") >= 0 ||
           fileName.indexOf("\\") >= 0 ||
           fileName.indexOf("~") >= 0)

       {
         // The message joins localized text with a short sample of the forbidden characters.
         JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),I18NTools.getString(("com.garridex.calnero.form"), "I18N.79")+
                                       "\"!,@,#,$,\\,/..."+I18NTools.getString(("com.garridex.calnero.form"), "I18N.61")+"\""+
                                       I18NTools.getString(("com.garridex.calnero.form"), "I18N.62"),
                                       I18NTools.getString(("com.garridex.calnero.form"), "I18N.80"), JOptionPane.ERROR_MESSAGE);
         nameText.requestFocus();

         return ;
       }

       String fpSrcPath =srcPathText.getText();
       // The source path is required in the same way as the name; backup and output have no
       // emptiness check.
       if( fpSrcPath.trim().equals(""))
       {
            JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),I18NTools.getString(("com.garridex.calnero.form"), "I18N.81"),
                                      I18NTools.getString(("com.garridex.calnero.form"), "I18N.78"), JOptionPane.INFORMATION_MESSAGE);
            srcPathText.requestFocus();
            return;
       }

       // This is the same 20-character test, so the source value cannot contain separators either.
       if (fpSrcPath.indexOf("!") >= 0 ||
           fpSrcPath.indexOf("@") >= 0 ||
           fpSrcPath.indexOf("#") >= 0 ||
           fpSrcPath.indexOf("$") >= 0 ||
           fpSrcPath.indexOf("%") >= 0 ||
           fpSrcPath.indexOf("^") >= 0 ||
           fpSrcPath.indexOf("&") >= 0 ||
           fpSrcPath.indexOf("*") >= 0 ||
           fpSrcPath.indexOf("|") >= 0 ||
           fpSrcPath.indexOf("<") >= 0 ||
           fpSrcPath.indexOf(">") >= 0 ||
           fpSrcPath.indexOf("?") >= 0 ||
           fpSrcPath.indexOf("'") >= 0 ||
           fpSrcPath.indexOf("\"") >= 0 ||
           fpSrcPath.indexOf(":") >= 0 ||
           fpSrcPath.indexOf(";") >= 0 ||
           fpSrcPath.indexOf(",") >= 0 ||
           fpSrcPath.indexOf("/") >= 0 ||
           fpSrcPath.indexOf("\\") >= 0 ||
           fpSrcPath.indexOf("~") >= 0)

       {
         JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),I18NTools.getString(("com.garridex.calnero.form"), "I18N.82")+
                                       "\"!,@,#,$,\\,/..."+I18NTools.getString(("com.garridex.calnero.form"), "I18N.61")+"\""+
                                       I18NTools.getString(("com.garridex.calnero.form"), "I18N.62"),
                                       I18NTools.getString(("com.garridex.calnero.form"), "I18N.80"), JOptionPane.ERROR_MESSAGE);
         srcPathText.requestFocus();
         return ;
       }

       // An empty backup path passes, because only the character test is applied.
       String backPath = backUpPathText.getText();
       if (backPath.indexOf("!") >= 0 ||
           backPath.indexOf("@") >= 0 ||
           backPath.indexOf("#") >= 0 ||
           backPath.indexOf("$") >= 0 ||
           backPath.indexOf("%") >= 0 ||
           backPath.indexOf("^") >= 0 ||
           backPath.indexOf("&") >= 0 ||
           backPath.indexOf("*") >= 0 ||
           backPath.indexOf("|") >= 0 ||
           backPath.indexOf("<") >= 0 ||
           backPath.indexOf(">") >= 0 ||
           backPath.indexOf("?") >= 0 ||
           backPath.indexOf("'") >= 0 ||
           backPath.indexOf("\"") >= 0 ||
           backPath.indexOf(":") >= 0 ||
           backPath.indexOf(";") >= 0 ||
           backPath.indexOf(",") >= 0 ||
           backPath.indexOf("/") >= 0 ||
           backPath.indexOf("\\") >= 0 ||
           backPath.indexOf("~") >= 0)

       {

         JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),I18NTools.getString(("com.garridex.calnero.form"), "I18N.83")+
                                        "\"!,@,#,$,\\,/..."+I18NTools.getString(("com.garridex.calnero.form"), "I18N.61")+"\""+
                                        I18NTools.getString(("com.garridex.calnero.form"), "I18N.62"),
                                        I18NTools.getString(("com.garridex.calnero.form"), "I18N.80"), JOptionPane.ERROR_MESSAGE);
         backUpPathText.requestFocus();

         return ;
       }
       // The output path is optional too, and only its characters are tested.
       String outPath = outputPathText.getText();
       if(outPath.indexOf("!") >= 0 ||
          outPath.indexOf("@") >= 0 ||
          outPath.indexOf("#") >= 0 ||
          outPath.indexOf("$") >= 0||
          outPath.indexOf("%") >= 0 ||
          outPath.indexOf("^") >= 0 ||
          outPath.indexOf("&") >= 0 ||
          outPath.indexOf("*") >= 0 ||
          outPath.indexOf("|") >= 0 ||
          outPath.indexOf("<") >= 0 ||
          outPath.indexOf(">") >= 0 ||
          outPath.indexOf("?") >= 0 ||
          outPath.indexOf("'") >= 0 ||
          outPath.indexOf("\"") >= 0 ||
          outPath.indexOf(":") >= 0 ||
          outPath.indexOf(";") >= 0 ||
          outPath.indexOf(",") >= 0 ||
          outPath.indexOf("/") >= 0 ||
          outPath.indexOf("\\") >= 0 ||
          outPath.indexOf("~") >= 0 )
       {
         JOptionPane.showMessageDialog(FormDesigner.getMainFrame(), I18NTools.getString(("com.garridex.calnero.form"), "I18N.84") +
                                        "\"!,@,#,$,\\,/..." + I18NTools.getString(("com.garridex.calnero.form"), "I18N.61") + "\"" +
                                        I18NTools.getString(("com.garridex.calnero.form"), "I18N.62"),
                                        I18NTools.getString(("com.garridex.calnero.form"), "I18N.80"), JOptionPane.ERROR_MESSAGE);
         outputPathText.requestFocus();

         return ;

       }
        // This is reached only after every check passes. The root path is stored without any
        // check, and projectInfo is now overwritten even if no project ends up being created
        // below.
        projectInfo.put("ProjectName",nameText.getText());
        projectInfo.put("RootPath",rootPathText.getText());
        projectInfo.put("SourcePath",srcPathText.getText());
        projectInfo.put("OutPath",outputPathText.getText());
        projectInfo.put("BackupPath",backUpPathText.getText());

        // temp becomes root + separator + name, which is the project directory, and then gains
        // separator + name + ".fpx". If FILE_SEPARATOR were "/", root "/work" and name "demo" give
        // directory /work/demo and file path /work/demo/demo.fpx.
        StringBuffer temp = new StringBuffer(rootPathText.getText());
        temp.append(ProjectResource.FILE_SEPARATOR).append(nameText.getText());
      File f = new File(temp.toString());
      temp.append(ProjectResource.FILE_SEPARATOR).append(nameText.getText());
      temp.append(".fpx");
      // The existence test applies to the project directory f, not to the .fpx file.
      if(f.exists()){
        // If the .fpx path is already among the opened projects, the user is only informed, and
        // the dialog stays open without creating anything.
        if(ProjectManager.openedProjectNames.contains(temp.toString())){
          String tip = new StringBuffer().append(I18NTools.getString(("com.garridex.calnero.form"),"I18N.85")).append(",")
              .append(I18NTools.getString(("com.garridex.calnero.form"),"I18N.86")).toString();

          JOptionPane.showMessageDialog(FormDesigner.getMainFrame(),tip,I18NTools.getString(("com.garridex.calnero.form"),"I18N.87"),JOptionPane.INFORMATION_MESSAGE);
        }else{
          String msg = new StringBuffer().append(I18NTools.getString(("com.garridex.calnero.form"),"I18N.88"))
              .append(nameText.getText()).append(".fpx").append(I18NTools.getString(("com.garridex.calnero.form"),"I18N.89")).append("?").
              toString();
          // With OK_CANCEL_OPTION, OK returns OK_OPTION, which has the same value as YES_OPTION,
          // so the test below matches OK. Cancel or closing leaves the dialog open.
          int i = JOptionPane.showConfirmDialog(FormDesigner.getMainFrame(),msg,I18NTools.getString(("com.garridex.calnero.form"),"I18N.87"),JOptionPane.OK_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
          if(i==JOptionPane.YES_OPTION){
            ProjectManager.createProject(projectInfo,temp.toString());
            this.dispose();
          }
        }
      }else{
        // The directory does not exist yet, so the project is created without asking.
        ProjectManager.createProject(projectInfo,temp.toString());
            this.dispose();
      }
  }
  /**
   * Replaces the table that finish writes into. The fields keep the values already loaded from the
   * previous table.
   */
  void setProjectInfo(Hashtable projectInfo){
  this.projectInfo = projectInfo;
}
  /**
   * Opens the directory chooser starting at the stored root path and, on approval, puts the chosen
   * directory's canonical path into the root path field.
   */
  void jButtonSearch_actionPerformed(ActionEvent e) {
     // The start directory comes from projectInfo's RootPath, not from the current text. That key
     // must hold a non-null String.
     File dir = new File((String) projectInfo.get("RootPath"));
      if (!dir.exists())
      {
        // mkdirs also creates missing parents. If it returns false, the chooser keeps its previous
        // directory.
        boolean flag = dir.mkdirs();
        if (flag)
          fileChooser.setCurrentDirectory(dir);
      } else
        fileChooser.setCurrentDirectory(dir);
    int returnVal = fileChooser.showOpenDialog(FormDesigner.getMainFrame());
    File file = fileChooser.getSelectedFile();
    // The field changes only when the user approves and a file is selected. Cancelling leaves the
    // text as it was.
    if (file != null && returnVal == JFileChooser.APPROVE_OPTION) {
      try {
        // getCanonicalPath resolves "." and ".." segments. If it throws, the error is printed and
        // the text stays unchanged.
        rootPathText.setText(file.getCanonicalPath());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }





}
