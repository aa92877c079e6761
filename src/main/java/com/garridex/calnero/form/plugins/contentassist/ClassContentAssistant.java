/*
 * Works out which class the text before the caret refers to and returns its member hints, while
 * keeping a heading for the hint window. getContextInformation must run before
 * getContextInformationHead, because the head field is only set there and stays null until then.
 */
package com.garridex.calnero.form.plugins.contentassist;

import com.garridex.calnero.form.plugins.contentassist.controller.JarLoader;
import com.garridex.calnero.form.plugins.contentassist.view.CodeViewForContentAssist;
import com.garridex.calnero.form.plugins.contentassist.view.ContextInformation;

import java.util.SortedSet;

/**
 * 对类名的内容提示解析
 * 
 */
public class ClassContentAssistant implements IContentAssistant {

	//类的完全命名
	private String head;

	public ClassContentAssistant() {

	}

	/*
	 * 获取提示的类的内容
	 */
	public SortedSet getContextInformation() {
		CodeViewForContentAssist codeView = new CodeViewForContentAssist();
		ContextInformation contextInfo = new ContextInformation();
		String objectName = codeView.seekObject();

		// A package-qualified class name is used as its own heading.
		if (CodeViewForContentAssist.isStaticClassAndPackage(objectName)) {
			this.head = objectName;
			return contextInfo.getStaticClassContextInfo(objectName);
		} else {

			// A bare class name takes its heading from JarLoader.classInfo, keyed by that name.
			if (CodeViewForContentAssist.isStaticClassNoPackage(objectName)) {
				this.head=JarLoader.classInfo.get(objectName).toString();
				return contextInfo.getStaticClassContextInfo(objectName);
			} else {
				String className = codeView.syntaxParseSeekClass(objectName);
				// Otherwise the class is found by parsing the code; if no class is found, the
				// result is null and head is left unchanged.
				if (className == null || className.compareTo("") == 0) {
					return null;
				} else {
					if (JarLoader.classInfo.get(className)!=null) {
						this.head=JarLoader.classInfo.get(className).toString();
					}
					else
					{
						this.head="";						
					}
					return contextInfo.getClassContextInfo(className);
				}
			}
		}
	}

	public String getContextInformationHead() {
		return this.head;
	}

}
