/*
 * Reads text values from an XML configuration file by element name and caches the parsed DOM in a
 * static field. getInstance keeps one shared instance and builds a new one, which drops the cached
 * document, whenever a different file name is given, compared ignoring case. Each named getter
 * calls getProperties, which parses the file once and then walks the tree with SelectDOMTree.
 * Parse failures are saved through ExceptionManagement and rethrown as ReadConfigException.
 */
package com.garridex.calnero.hacluster;

import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.HashMap;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * 读取XML配置文件中的属性值
 * 
 */
public class PropertiesSClass {

	/**
	 * Static, so every instance reads whichever file the most recent constructor named.
	 */
	private static Document document;

	private static String fileName = "";

	/**
	 * values and flag carry the state of the tree walk: values keeps the last text node seen, and
	 * flag freezes it once the wanted element has been passed. values is not reset between calls.
	 */
	private String values = "";

	private int flag;

	private static int isMysql = 0;

	private static PropertiesSClass psc = null;

	/**
	 * Returns null for a null name and the existing instance when the name matches ignoring case;
	 * otherwise it replaces the shared instance.
	 */
	public static PropertiesSClass getInstance(String f) {

		if (f == null) {
			return null;
		}
		if (psc == null || !f.equalsIgnoreCase(fileName)) {
			fileName = f;
			psc = new PropertiesSClass(f);
		}
		return psc;

	}

	/**
	 * Both fields are static, so building an instance also switches all earlier instances to the
	 * new file.
	 */
	protected PropertiesSClass(String fileName) {

		PropertiesSClass.fileName = fileName;
		document = null;

	}

	public String getDBDriver() throws ReadConfigException {

		return getProperties("driver");

	}

	public String getDBURL() throws ReadConfigException {

		return getProperties("url");

	}

	public String getDBUser() throws ReadConfigException {

		return getProperties("userName");

	}

	public String getDBPassword() throws ReadConfigException {

		return getProperties("password");

	}

	public String getPort() throws ReadConfigException {

		return getProperties("port");

	}

	public String getRmiRConn() throws ReadConfigException {

		return getProperties("bind");

	}

	public String getMaxCount() throws ReadConfigException {

		return getProperties("maxcount");

	}

	public String getConnCount() throws ReadConfigException {

		return getProperties("conncount");

	}

	public String getExpiration() throws ReadConfigException {

		return getProperties("expiration");

	}

	public String getStartTime() throws ReadConfigException {

		return getProperties("startTime");

	}

	public String getLicense() throws ReadConfigException {

		return getProperties("key");

	}

	public String getSn() throws ReadConfigException {

		return getProperties("sn");

	}

	public String getProduct() throws ReadConfigException {

		return getProperties("product");

	}

	public String getDebug() throws ReadConfigException {

		return getProperties("debug");

	}

	public String getDataBase() throws ReadConfigException {

		return getProperties("db");

	}

	public String getSyBase() throws ReadConfigException {

		return getProperties("sybase");

	}

	public String getNumber() throws ReadConfigException {

		return getProperties("number");

	}

	public String getEncode() throws ReadConfigException {

		return getProperties("encode");

	}

	public String getPageencode() throws ReadConfigException {

		return getProperties("pageencode");

	}

	public String getDbencode() throws ReadConfigException {

		return getProperties("dbencode");

	}

	/**
	 * flag is reset so each lookup starts a fresh walk; the file is parsed only while no document
	 * is cached.
	 */
	public synchronized String getProperties(String propertiesName) throws ReadConfigException {

		flag = 0;
		if (document == null) {
			try {
				/* 建立一个解析器 */
				DOMParser parser = new DOMParser();
				// Validation and external entities are turned off; if a feature cannot be set, the
				// message goes to stderr and parsing goes on.
				try {
					parser.setFeature("http://xml.org/sax/features/validation",
							false);
					parser.setFeature("http://xml.org/sax/features/external-general-entities",
							false);
					parser.setFeature("http://xml.org/sax/features/external-parameter-entities",
							false);
				} catch (SAXNotRecognizedException e) {
					System.err.println("1. " + e.getMessage());
				} catch (SAXNotSupportedException e) {
					System.err.println("2. " + e.getMessage());
				} catch (SAXException e) {
					System.err.println("3. " + e.getMessage());
				}
				parser.parse(fileName);
				document = parser.getDocument();
			} catch (Exception e) {
				HashMap m = new HashMap();
				m.put("1", e.getMessage());
				ReadConfigException rce = new ReadConfigException();
				rce.setExceptionID("ReadConfigException_0001");
				rce.setRootCause(e);
				rce.setHsExceptionParam(m);
				ExceptionManagement.getInstance().saveToExpXML(rce);
				throw rce;
			}
		}

		if (document != null) {
			return SelectDOMTree(document, propertiesName);
		} else {
			return "";
		}

	}

	/**
	 * Visits children in document order and records each text node until the wanted element has
	 * been fully visited. For <c><url> jdbc:x </url></c>, "url" gives "jdbc:x". The first match
	 * wins. An empty or missing element yields the last text seen before it, which is often
	 * whitespace and trims to "".
	 */
	public String SelectDOMTree(Node node, String name) {

		int i, len;
		int type = node.getNodeType();
		switch (type) {
		case Node.DOCUMENT_NODE:
			// The nested call's return value is discarded; the result is read from the values
			// field at the end.
			SelectDOMTree(((Document) node).getDocumentElement(), name);
			break;

		case Node.ELEMENT_NODE:
			NodeList children = node.getChildNodes();

			if (children != null) {

				len = children.getLength();
				for (i = 0; i < len; i++)
					SelectDOMTree(children.item(i), name);
			}
			break;
		case Node.TEXT_NODE:
			if (flag == 0) {
				values = node.getNodeValue();
			}
			if (values == null) {
				values = "";
			}
			break;
		}

		// This is set only after the element's children have been visited, so text inside it is
		// still captured and text after it is ignored.
		if ((type == Node.ELEMENT_NODE) && (node.getNodeName().equals(name))) {
			flag = 1;
		}

		return values.trim();

	}

	public static void setMysqlFlag(int isMysqlStr) {
		isMysql = isMysqlStr;
	}

	public static int getMysqlFlag() {
		return isMysql;
	}

	public static void main(String dd[]) throws ReadConfigException {

		PropertiesSClass p = PropertiesSClass.getInstance("dbrmi.xml");

		System.out.println(p.getDBURL());

		// This call changes the static fileName and clears the document, so p.getLicense() reads
		// the license file.
		PropertiesSClass.getInstance("CalneRoLicense.xml");

		System.out.print(p.getLicense());

	}

}
