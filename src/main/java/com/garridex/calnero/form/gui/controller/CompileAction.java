/*
 * Saves the current file and compiles it alone with the form compiler, then reports the outcome.
 * `actionPerformed` runs the message-pane action and the save action before calling `execute`, so
 * compiling starts only after the save action has run. `execute` joins the configured compile path
 * list into a classpath and points the compiler at temp folders under the working directory. It
 * takes the source encoding from a resource string, compiles the current file, and hands the error
 * list to the compile info panel. The panel's error number then chooses the status bar message,
 * with a wait cursor shown throughout.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;
import com.garridex.calnero.form.compile.CompileInfoPanel;
import com.garridex.calnero.form.compile.FormCompilerInterface;
import com.garridex.calnero.form.compile.FormComplierImp;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

public class CompileAction extends AbstractAction {

	@Override
	public void actionPerformed(ActionEvent ae) {
        DisplayMessagePaneAction saveAction = new DisplayMessagePaneAction();
        // The message pane is shown and the file saved first, so the save action runs before
        // `execute` compiles from the file on disk.
        saveAction.actionPerformed( ae );
		SaveFileAction a = new SaveFileAction();
		a.actionPerformed( ae );
		execute();
	}

	public void execute() {
		//Starting compile forms File...
		FormDesigner.getMainFrame().setCursor(Cursor.WAIT_CURSOR);

		FormCompilerInterface compiler = new FormComplierImp();
		Vector compilePathList =
		FormDesigner.getConfigBuilder().getCompilePathList();
		StringBuffer compilePath = new StringBuffer();
        // Every entry gets a trailing ";", so ["a.jar", "b.jar"] becomes "a.jar;b.jar;", and an
        // empty list gives an empty classpath.
        for(int i=0 ; i<compilePathList.size(); i++ ) {
			compilePath.append(compilePathList.get(i)).append(";");
		}

		compiler.setClasspath(compilePath.toString());
		// Paths are built with backslash separators under the `user.dir` working directory.
		compiler.setCompilerPath(
		System.getProperty("user.dir") + "\\temp");
		compiler.setOutputDir(System.getProperty("user.dir") +
		"\\temp\\classes\\");
			
		String encoding = I18NTools.getString(
		"com.garridex.calnero.form.gui.controller", "I18N.charset" );
		compiler.setEncoding(encoding);

		String[] fileNames = new String[1];
		fileNames[0] = FormDesigner.getCurrentFile();
		compiler.compile(fileNames);

		CompileInfoPanel compilePane = FormDesigner.getMainFrame().
		getCompileInfoPanel();
		compilePane.setErrorList(compiler.getCompileErrorList());
		int errorNumber = compilePane.getErrorNumber();

        // A value of -1 selects message I18N.5. Any other value, including 0, is shown as a count
        // placed between messages I18N.6 and I18N.7.
        if( errorNumber == -1 ) {
			FormDesigner.getMainFrame().getStatePane().setMessage(
			I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.5" ));
		}
		else {
			FormDesigner.getMainFrame().getStatePane().setMessage(
			I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.6" )
			+ String.valueOf(errorNumber)
			+ I18NTools.getString(
			"com.garridex.calnero.form.gui.controller", "I18N.7" ));
		}
		// The cursor is reset only when every step above returns normally, because nothing here
		// catches exceptions.
		FormDesigner.getMainFrame().setCursor(Cursor.DEFAULT_CURSOR);

	}
    
}
