/*
 * A file chooser whose UI is FormFileChooserUI. The JFileChooser constructor calls setup, which
 * puts that UI mapping and the localized cancel text into the look-and-feel defaults before
 * updateUI installs the UI.
 */
package com.garridex.calnero.form.util;

import I18N.I18NTools;

import javax.swing.JFileChooser;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

public class FormFileChooser extends JFileChooser {
	private static final String uiClassID = "FormFileChooserUI";

	public FormFileChooser() {
	}

	public String getUIClassID() {
		return uiClassID;
	}

	protected void setup(FileSystemView view) {
	    if (view == null)
	    {
	        view=FileSystemView.getFileSystemView();
	    }
	    setFileSystemView(view);

		// The mapping must exist before updateUI looks up getUIClassID.
		addUI();
		updateUI();

		if (isAcceptAllFileFilterUsed()) {
			setFileFilter(getAcceptAllFileFilter());
		}
	}

	public void addUI() {
		// Entries go into the current look-and-feel table, which UIManager.setLookAndFeel
		// replaces, so they last only until the look and feel changes.
		UIDefaults def = UIManager.getLookAndFeelDefaults();
		// map the UIClassID to our own chooser UI implementation
		def.put(getUIClassID(), "com.garridex.calnero.form.util.FormFileChooserUI");
		def.put("FileChooser.cancelButtonText", I18NTools.getString("com.garridex.calnero.form.util", "I18N.2"));
	}
}
