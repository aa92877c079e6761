/*
 * Saves every open file and compiles all files of the current project in one compiler call, then
 * reports errors the same way as the single-file compile. The wait cursor is set first. The
 * message-pane and save-all actions then run, and the compiler is configured with a
 * semicolon-joined classpath from the configuration, temp folders under the working directory and
 * an encoding from a resource string. The project is looked up through
 * `ProjectManager.currentProjectName`, and its files' absolute paths are passed to `compile`. The
 * resulting error list goes to the compile info panel, whose error number picks the status bar
 * message.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.compile.CompileInfoPanel;
import com.garridex.calnero.form.compile.FormCompilerInterface;
import com.garridex.calnero.form.compile.FormComplierImp;
import com.garridex.calnero.form.project.pmodel.FileInfo;
import com.garridex.calnero.form.project.pmodel.ProjectManager;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

public class CompileAllAction extends AbstractAction {

	@Override
	public void actionPerformed(ActionEvent ae) {

		FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);
		DisplayMessagePaneAction saveAction = new DisplayMessagePaneAction();
		saveAction.actionPerformed( ae );
		SaveAllAction action = new SaveAllAction();
		action.actionPerformed( ae );
        FormCompilerInterface compiler = new FormComplierImp();
		Vector compilePathList =
		FormDesigner.getConfigBuilder().getCompilePathList();
		StringBuffer compilePath = new StringBuffer();

        // Each path entry is followed by ";", so two entries "x" and "y" give "x;y;".
        for(int i=0 ; i<compilePathList.size(); i++ ) {
			compilePath.append(compilePathList.get(i)).append(";");

		}
		compiler.setClasspath(compilePath.toString());
		// Unlike the single-file compile, this compiler path ends with a trailing backslash.
		compiler.setCompilerPath(
			System.getProperty("user.dir")+ "\\temp\\" );
		compiler.setOutputDir(System.getProperty("user.dir") +
		"\\temp\\classes\\");
		String encoding = I18NTools.getString(
			"com.garridex.calnero.form.gui.controller", "I18N.charset" );
		compiler.setEncoding(encoding);

			// The file list comes from the project registered under the current project name, and
			// a null list skips compiling and reporting altogether.
			Vector files =
			ProjectManager.getProjectByName(
				ProjectManager.currentProjectName).
			getFiles();
			if( files !=null ) {
				// The array keeps the project's file order, and an empty project produces an empty
				// array that is still passed to `compile`.
				String[] fileNames = new String[files.size()];

                for( int i = 0; i < files.size(); i++ ) {
					FileInfo fileInfo = (FileInfo)files.get(i);
					// Each project entry is cast to `FileInfo`, and its file's absolute path is
					// used so compiling does not depend on the working directory.
					fileNames[i] = fileInfo.getFile().getAbsolutePath();
				}


                compiler.compile(fileNames);

				CompileInfoPanel compilePane = FormDesigner.getMainFrame().
				getCompileInfoPanel();
				compilePane.setErrorList(compiler.getCompileErrorList());
				int errorNumber = compilePane.
				getErrorNumber();
				// -1 selects message I18N.5, and any other count is wrapped between messages
				// I18N.6 and I18N.7.
				if( errorNumber == -1 ) {
					FormDesigner.getMainFrame().getStatePane().
					setMessage(I18NTools.getString(
					"com.garridex.calnero.form.gui.controller", "I18N.5" ));
				}
				else {
					FormDesigner.getMainFrame().getStatePane().
					setMessage(I18NTools.getString(
					"com.garridex.calnero.form.gui.controller", "I18N.6" )
					+ String.valueOf(errorNumber)
					+ I18NTools.getString(
					"com.garridex.calnero.form.gui.controller", "I18N.7" ));
				}

				FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);
			}

	}

 	public void execute() {
	}

}
