/*
 * Lets the user pick one or more files in a chooser filtered by page, Java or image extensions,
 * opens each one in the opened-file list pane, and remembers the folder for the next open. It
 * reads and updates the shared open directory held by FormDesigner.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.ExtendedFileFilter;
import com.garridex.calnero.form.FormDesigner;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class OpenFileAction extends AbstractAction {

  public OpenFileAction() {
    super();
  }

    public void actionPerformed(ActionEvent ae){
       JFileChooser jFileChooser = new JFileChooser();
       jFileChooser.setMultiSelectionEnabled(true);

       ExtendedFileFilter htmlFilter = new ExtendedFileFilter();
       // The description strings built below repeat these same extensions for display.
       String[] htmlFilters = new String[]{"htm","html","jsp","asp"};
       String[] javaFilters = new String[]{"java"};
	   String[] imgFilters = new String[]{"jpg","jpeg","gif"};

	   htmlFilter.setFilterString(htmlFilters);
       htmlFilter.setDescription(I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.76") +"(*.htm,*.html,*.jsp,*.asp)");

       ExtendedFileFilter javaFilter = new ExtendedFileFilter();
       javaFilter.setFilterString(javaFilters);
       javaFilter.setDescription("JAVA" + I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.77") +"(*.java)");

 	   ExtendedFileFilter imgFilter = new ExtendedFileFilter();
       imgFilter.setFilterString(imgFilters);
       imgFilter.setDescription(I18N.I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.78") +"(*.jpg,*.jpeg,*.gif)");

       // The filters are appended after the chooser's built-in accept-all filter, so that filter
       // is still at index 0 when it is removed below.
       jFileChooser.addChoosableFileFilter(htmlFilter);
       jFileChooser.addChoosableFileFilter(javaFilter);
       jFileChooser.addChoosableFileFilter(imgFilter);

       // 去除缺省的扩展过滤器
       jFileChooser.removeChoosableFileFilter(jFileChooser.getChoosableFileFilters()[0]);

       //将文件过滤器设置成文件过滤器列表里面的第一个过滤器
       jFileChooser.setFileFilter(htmlFilter);

	   // 记住上次打开的目录。
	   jFileChooser.setSelectedFile(new File(FormDesigner.getOpenDir() + "\\ "));

       // The dialog is modal over the main frame, and files are opened only when the user approves
       // and at least one file is selected.
       int isOk = jFileChooser.showOpenDialog(FormDesigner.getMainFrame());
       // 打开所选文件并记住其目录
       if (jFileChooser.getSelectedFile() != null && isOk == JFileChooser.APPROVE_OPTION) {
           File[] selectedFiles = jFileChooser.getSelectedFiles();
           // Each selected file gets its own pane, in the order the chooser returns them.
           for (int i=0; i<selectedFiles.length; i++) {
               FormDesigner.getOpenedFileListPane().addFilePane(selectedFiles[i]);
           }
		   // The remembered directory is the selected file's directory.
		   FormDesigner.setOpenDir(jFileChooser.getSelectedFile().getParent());
       }
    }

    /**
     * Does nothing; opening is done only in actionPerformed.
     */
    public void execute(){
    }
}
