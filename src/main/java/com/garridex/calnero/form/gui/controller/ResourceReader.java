/*
 * Exposes one localized string, looked up through I18NTools once when the class is first
 * initialized.
 */
package com.garridex.calnero.form.gui.controller;

import I18N.I18NTools;

// /////////////////////////////////////////////////////////////////////////
// 读取资源文件。
// /////////////////////////////////////////////////////////////////////////

public final class ResourceReader {
	/**
	 * Not final, so other code can reassign it after the initial lookup.
	 */
	public static String TABLEWIDTH = I18NTools.getString(
			"com.garridex.calnero.form.gui.controller", "I18N.108");

}
