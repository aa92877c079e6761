/*
 * A file chooser that only lets the user pick directories, with its approve and cancel texts taken
 * from I18NTools and its look supplied by FormDirectoryChooserUI. The JFileChooser constructor
 * calls setup, which registers that UI class with UIManager before updateUI, so the custom UI is
 * the one installed.
 */
package com.garridex.calnero.form.util;

import I18N.I18NTools;

import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

public class FormDirectoryChooser extends JFileChooser {
    private static final String uiClassID = "FormDirectoryChooserUI";

    /**
     * This body runs after the superclass has already called setup, so the UI exists before the
     * button texts and selection mode are applied.
     */
    public FormDirectoryChooser() {
		setApproveButtonText(I18NTools.getString("com.garridex.calnero.form.util", "I18N.0"));
		setApproveButtonToolTipText(I18NTools.getString("com.garridex.calnero.form.util", "I18N.1"));
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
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

        // addUI must run first, because updateUI asks UIManager for the class mapped to
        // getUIClassID, and without the mapping no class is found.
        addUI();
        updateUI();

        if (isAcceptAllFileFilterUsed()) {
            setFileFilter(getAcceptAllFileFilter());
        }
    }

	public void addUI() {
		// map the UIClassID to our own chooser UI implementation
		UIManager.put(getUIClassID(), "com.garridex.calnero.form.util.FormDirectoryChooserUI");
		// This writes to the application-wide UIManager defaults, so any component that reads this
		// key sees this cancel text.
		UIManager.put("FileChooser.cancelButtonText", I18NTools.getString("com.garridex.calnero.form.util", "I18N.2"));
	}
}
