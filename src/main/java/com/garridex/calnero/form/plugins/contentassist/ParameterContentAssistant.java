/*
 * Finds the class and method named by the text before the caret and returns hints for that
 * method's parameters. For a bare static class name it returns
 * getClassStructorParameterContentInfo instead. The class is tried first as a qualified or bare
 * static class and then through code parsing. The head field follows the same rules as in
 * ClassContentAssistant and must be read after getContextInformation.
 */
package com.garridex.calnero.form.plugins.contentassist;

import com.garridex.calnero.form.plugins.contentassist.controller.JarLoader;
import com.garridex.calnero.form.plugins.contentassist.view.CodeViewForContentAssist;
import com.garridex.calnero.form.plugins.contentassist.view.ContextInformation;

import java.util.SortedSet;

/**
 * 方法的参数智能提示
 * 
 */
public class ParameterContentAssistant implements IContentAssistant {

	private String head;

	public ParameterContentAssistant() {
	}

	/*
	 * 该函数对方法的参数进行智能提示
	 */
	public SortedSet getContextInformation() {
		CodeViewForContentAssist codeView = new CodeViewForContentAssist();
		ContextInformation contextInfo = new ContextInformation();
		String objectName = new String();
		objectName = codeView.seekObject();
		String combinationObject = new String();
		String className = new String();
		String methodName = new String();
		if (CodeViewForContentAssist.isStaticClassAndPackage(objectName)) {
			this.head = objectName;
			// For a qualified static class only the simple name after the last dot is kept; the
			// split below is then skipped, so methodName stays empty.
			className = objectName.substring(objectName.lastIndexOf(".") + 1,
					objectName.length());
		}
		if (CodeViewForContentAssist.isStaticClassNoPackage(objectName)) {
			this.head=JarLoader.classInfo.get(objectName).toString();
			className = objectName;
			contextInfo.setContextObject(this.head);
			return contextInfo.getClassStructorParameterContentInfo(className);
		}
		if ((className == null) || (className.equals(""))) {
			// Example: 'a.b().m' gives combinationObject 'a.b()' and methodName 'm', because +2
			// skips both the ')' and the dot after it.
			if (objectName.indexOf(")") >= 1) {
				combinationObject = objectName.substring(0, objectName
						.lastIndexOf(")") + 1);
				methodName = objectName.substring(objectName.lastIndexOf(")")
						+ 2, objectName.length());
			} else {
				// Without ')', 'a.b.m' splits into 'a.b' and 'm', while text with no dot is taken
				// whole with an empty method name.
				if (objectName.lastIndexOf(".") == -1) {
					combinationObject = objectName;
				} else {
					combinationObject = objectName.substring(0, objectName
							.lastIndexOf("."));
					methodName = objectName.substring(objectName.lastIndexOf(".") + 1,
							objectName.length());
				}
			}
		}
		if (CodeViewForContentAssist.isStaticClassAndPackage(combinationObject)) {
			this.head = combinationObject;
			className = combinationObject.substring(combinationObject
					.lastIndexOf(".") + 1, combinationObject.length());
		} else {
			if (CodeViewForContentAssist.isStaticClassNoPackage(combinationObject)) {
				this.head=JarLoader.classInfo.get(combinationObject).toString();
				className = combinationObject;
			}
		}
		// If there is still no class, the code is parsed for the type of combinationObject; when
		// none is found, the method returns null.
		if ((className == null) || (className.equals(""))) {
			className = codeView.syntaxParseSeekClass(combinationObject);
			if ((className == null) || (className.compareTo("") == 0)) {
				return null;
			} else {
				if (JarLoader.classInfo.get(className)!=null) {
					this.head=JarLoader.classInfo.get(className).toString();
				}
				else
				{
					this.head="";						
				}
			}
		}

		contextInfo.setContextObject(className);
		return contextInfo.getMethodParameterContentInfo(className, methodName);
	}

	public String getContextInformationHead() {
		return this.head;
	}

}
