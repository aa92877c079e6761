/*
 * Holds one XML configuration document in a shared singleton: setFile parses a file and keeps its
 * root element, getRoot exposes that element for reading or editing, and save writes the tree back
 * to that file. setFile must succeed first, since doc, root and file start null.
 */
package com.garridex.calnero.message.config;

import I18N.I18NTools;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DomConfiguration {

	private Document doc;

	private Element root;

	private File file;

	/**
	 * Created eagerly, so every caller of instance() shares one document and file.
	 */
	private static DomConfiguration instance = new DomConfiguration();

	public static DomConfiguration instance() {
		return instance;
	}

	public void setFile(File file) throws IOException {
		this.file = file;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep the parser from resolving external entities and DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			doc = factory.newDocumentBuilder()
					.parse(file);
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or parser setup failure surfaces as an IOException with a localized
			// message plus the file path.
			throw new IOException(I18NTools.getString(
					"com.garridex.calnero.message.config", "I18N.0")
					+ file);
		}

		// Reached only after a successful parse, so root always matches doc.
		root = doc.getDocumentElement();
	}

	public void setFile(String fileName) throws IOException {
		setFile(new File(fileName));
	}

	public void save() throws Exception {
		Transformer tf = TransformerFactory.newInstance().newTransformer();

		Properties oprops = tf.getOutputProperties();
		oprops.setProperty(OutputKeys.ENCODING, System
				.getProperty("file.encoding"));
		oprops.setProperty(OutputKeys.INDENT, "yes");
		tf.setOutputProperties(oprops);

		// Overwrites the file last given to setFile, indented, in the platform default encoding.
		tf.transform(new DOMSource(doc), new StreamResult(file));
	}

	public static void main(String[] args) throws Exception {
		DomConfiguration.instance().setFile("config.xml");
		DomConfiguration.instance().save();
	}

	public Element getRoot() {
		return root;
	}
}
