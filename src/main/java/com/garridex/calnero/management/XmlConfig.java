/*
 * Edits a Hibernate-style config document by setting the text of a property element under
 * session-factory, then writes the whole document to the given file path.
 */
package com.garridex.calnero.management;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XmlConfig {

	public void configHibernateConfig(Document doc,
			String hibernateConfigFilePath, String name, String value) {
		modifyEleValueByAttribute(doc, "property", "name", name, value);
		XMLOutputter xmlOutputter = new XMLOutputter();
		try {
			// FileWriter replaces the file's contents; an IOException is printed and not rethrown.
			xmlOutputter.output(doc, new FileWriter(
					hibernateConfigFilePath));
		} catch (IOException ex1) {
			ex1.printStackTrace();
		}
	}

	/**
	 * Only the first child whose attribute equals propValue is changed; with no match the document
	 * is left as is. Without a session-factory child, getChild returns null and the next call
	 * fails.
	 */
	public void modifyEleValueByAttribute(Document doc, String eleName,
			String propName, String propValue, String eleValue) {
		Element rootElement = doc.getRootElement();
		Element sessionFactoryEle = rootElement.getChild("session-factory");
		List theList = sessionFactoryEle.getChildren(eleName);
		Attribute attribute = null;
		Element tmpElement = null;
		boolean found = false;

		int size = theList.size();
		for (int i = 0; i < size; i++) {
			tmpElement = (Element) theList.get(i);
			attribute = tmpElement.getAttribute(propName);
			if (attribute != null) {
				if (attribute.getValue().equals(propValue)) {
					found = true;
					break;
				}
			}
		}
		if (found) {
			tmpElement.setText(eleValue);
		}

	}
}
