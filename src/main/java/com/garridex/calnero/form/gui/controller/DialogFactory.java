/*
 * Creates a new dialog for an operator code, owned by the given frame and titled with localized
 * strings. The find and replace codes both produce a SearchDialog with different titles. Any other
 * code returns null, so callers that cast the result must pass one of the constants below.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

import java.awt.Frame;

import javax.swing.JDialog;

public class DialogFactory {
	/**
	 * Only these six values, 1 through 6, are matched in getDialog; every other int falls to the
	 * null default.
	 */
	public static final int TABLEOPERATOR = 1;
	public static final int FINDOPERATOR = 2;
	public static final int REPLACEOPERATOR = 3;
	public static final int URLOPERATOR = 4;
	public static final int FONTSETOPERATOR = 5;
	public static final int PAGESETOPERATOR = 6;

	public JDialog getDialog(int type, Frame frame) {
		switch (type) {
		case TABLEOPERATOR:
			return new TableDialog(frame,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.17"),
					true);
		case FINDOPERATOR:
			// The find title joins three localized pieces, while the replace title joins two of
			// them with a slash between.
			return new SearchDialog(frame,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.18")
							+ I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.157")
							+ I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.19"),
					true);
		case REPLACEOPERATOR:
			return new SearchDialog(frame,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.18")
							+ "/"
							+ I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.19"),
					true);
		case URLOPERATOR:
			return new UrlDialog(frame,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.20"),
					true);
		case FONTSETOPERATOR:
			return new FontSetDialog(frame,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.21"),
					true);
		case PAGESETOPERATOR:
			return new PageSetDialog(frame,
					I18NTools.getString("com.garridex.calnero.form.gui.controller", "I18N.22"),
					true);
		default:
			return null;
		}

	}
}
