/*
 * Gives package hints for the text before the caret. Text ending in '.' yields null. Otherwise the
 * text is used as the package only when analyseObject returns 3, and an empty string is passed in
 * every other case. The heading is a localised string followed by twelve dots.
 */
package com.garridex.calnero.form.plugins.contentassist;

import I18N.I18NTools;

import com.garridex.calnero.form.plugins.contentassist.view.CodeViewForContentAssist;
import com.garridex.calnero.form.plugins.contentassist.view.ContextInformation;

import java.util.SortedSet;

/**
 * 针对包名的提示
 * 
 * 
 */
public class PackageContentAssistant implements IContentAssistant {

	public PackageContentAssistant() {

	}

	/*
	 * 获取包的提示内容
	 */
	public SortedSet getContextInformation() {
		String packageObject = "";
		CodeViewForContentAssist codeView = new CodeViewForContentAssist();
		String tempPackageObject = codeView.seekObject();
		if (tempPackageObject.endsWith(".")) {
			return null;

		} else {
			if (3 == codeView
					.analyseObject(tempPackageObject)) {
				packageObject = tempPackageObject;
			}
			ContextInformation contextInfo = new ContextInformation();
			contextInfo.setContextObject(packageObject);
			return contextInfo.getPackageContentInfo(packageObject);
		}
	}

	/**
	 * 包提示的标题
	 * 
	 *  
	 */
	public String getContextInformationHead() {
		String numOfSupportPackage = I18NTools
				.getString(
						"com.garridex.calnero.form.plugins.contentassist",
						"I18N.0");
		return numOfSupportPackage + "............";
	}

}
