/*
 * Builds an index from dotted package name to the path of the jar that holds it. init scans the
 * library directory for jar names accepted by StrTransfer.contains. It then scans the
 * semicolon-separated jar lists that PropertyParse reads under Organization/thirdOrgPath and then
 * Enactmentservice/AutoApplicationPath. setValue never overwrites an entry, so the first jar
 * scanned for a package wins. That gives the library directory precedence, then the third-org
 * list, then the auto-app list. The remaining methods are thin wrappers over the Hashtable.
 */
package com.garridex.calnero.management.start;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.xml.sax.SAXException;

public class FileQuery {
	/**
	 * ORG and THIRDORGPATH are the section and element names that getThirdOrgPath passes to
	 * PropertyParse.getElement.
	 */
	public static String ORG = "Organization";

	public static String THIRDORGPATH = "thirdOrgPath";

	/**
	 * Used as getElement(ENACTMENTSERVICE, AUTOAPP): the section comes first, then the element.
	 */
	public static final String AUTOAPP = "AutoApplicationPath";

	public static final String ENACTMENTSERVICE = "Enactmentservice";

	/*
	 * entry name -> jar path; an entry name may appear in several jars, the
	 * first jar found is kept.
	 */
	private Hashtable hashKey;

	private StrTransfer st = new StrTransfer();

	public FileQuery() {
		hashKey = new Hashtable();
		init();
	}

	// collect the entries of the library jars and the configured extra jars.
	public void init() {
		File directoryfile = new File(st.getLib());
		// File.list gives no ordering guarantee, so which library jar wins for a shared package
		// can differ between systems.
		String[] pathlist = directoryfile.list();
		// A missing library directory makes list() return null, which is read as no jars.
		for (int i = 0; pathlist != null && i < pathlist.length; i++) {
			if (pathlist[i] != null) {
				if (st.contains(pathlist[i])) {
					String jarFile = st.getLib().concat("/");
					jarFile = jarFile.concat(pathlist[i]);
					concretSet(jarFile);
				}
			}
		}
		addThirdOrgJar();
		addAutoAppJar();
	}

	/**
	 * A jar that cannot be opened or read is reported and skipped. Keys recorded from it before
	 * the failure stay in the table.
	 */
	public void concretSet(String jar) {
		try {
			JarFile jarFile = new JarFile(jar);
			Enumeration enu = jarFile.entries();
			int index = -1;
			while (enu.hasMoreElements()) {
				JarEntry entry = (JarEntry) enu.nextElement();
				String searchKey = entry.getName();
				if (searchKey.endsWith(st.getType())) {
					// The key is the entry's directory. For "a/b/C" plus the type suffix it is
					// "a.b". A root entry with no '/' is cut at its last '.'. A root entry with
					// neither character is skipped.
					index = searchKey.lastIndexOf('/');
					if (index == -1) {
						index = searchKey.lastIndexOf(".");
					}
					if (index == -1) {
						continue;
					}
					searchKey = searchKey.substring(0, index);
					searchKey = searchKey.replace('/', '.');
					if (!containsKey(searchKey))
						setValue(searchKey, jar);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addAutoAppJar() {
		String autoAppPath = null;
		String delimiter = ";";
		String lastChar = null;
		String splitJar = null;
		try {
			// get autoapppath.
			autoAppPath = getAutoAppPath();
			if (autoAppPath != null && !(autoAppPath.equals(""))) {
				// StringTokenizer drops empty tokens, so ";;" or a trailing ";" adds no path. Each
				// token is opened as written, and relative paths resolve against the working
				// directory.
				StringTokenizer stk = new StringTokenizer(autoAppPath, delimiter);
				while (stk.hasMoreTokens()) {
					splitJar = stk.nextToken();
					// get Entries.
					concretSet(splitJar);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void addThirdOrgJar() {
		String delimiter = ";";
		String lastChar = null;
		String splitJar = null;
		try {
			// get thirdOrgpath.
			String thirdOrgPath = getThirdOrgPath();
			if (thirdOrgPath != null && !(thirdOrgPath.equals(""))) {
				StringTokenizer stk = new StringTokenizer(thirdOrgPath, delimiter);
				while (stk.hasMoreTokens()) {
					splitJar = stk.nextToken();
					// get Entries
					concretSet(splitJar);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the trimmed configured value, or null when the element is absent. Any exception from
	 * PropertyParse is swallowed and also gives null, so the declared exceptions do not escape
	 * this body.
	 */
	public static String getThirdOrgPath() throws IOException, SAXException {
		boolean serverSide = true;
		try {
			PropertyParse proParse = new PropertyParse();
			String thirdOrgPath = proParse.getElement(ORG, THIRDORGPATH);
			if (thirdOrgPath != null) {
				return thirdOrgPath.trim();
			} else {
				serverSide = false;
			}
		} catch (Exception e) {
			serverSide = false;
		}

		return null;
	}

	/**
	 * Same contract as getThirdOrgPath, for the auto-application jar list.
	 */
	public static String getAutoAppPath() throws IOException, SAXException {
		boolean serverSide = true;
		try {
			PropertyParse proParse = new PropertyParse();
			String autoAppPath = proParse.getElement(ENACTMENTSERVICE, AUTOAPP);
			if (autoAppPath != null) {
				return autoAppPath.trim();
			} else {
				serverSide = false;
			}
		} catch (Exception e) {
			serverSide = false;
		}
		return null;
	}

	/**
	 * Returns null rather than an empty array when nothing is stored. Keys come in Hashtable
	 * enumeration order.
	 */
	public String[] getKeys() {
		if (isEmpty()) {
			return null;
		}
		int size = getLength();
		String[] keys = new String[size];
		int i = 0;
		Enumeration e = hashKey.keys();
		while (e.hasMoreElements()) {
			keys[i] = (String) e.nextElement();
			i++;
		}
		return keys;
	}

	public String getValue(String key) {
		if (isEmpty()) {
			return null;
		} else {
			return (String) hashKey.get(key);
		}
	}

	public String[] getValues() {
		if (isEmpty()) {
			return null;
		}
		int size = getLength();
		String[] values = new String[size];
		int i = 0;
		Enumeration e = hashKey.elements();
		while (e.hasMoreElements()) {
			values[i] = (String) e.nextElement();
			i++;
		}
		return values;
	}

	/**
	 * Keeps the first value for a key. A null key or value makes Hashtable throw
	 * NullPointerException.
	 */
	public void setValue(String key, String value) {
		if (!containsKey(key)) {
			hashKey.put(key, value);
		}
	}

	public int getLength() {
		if (isEmpty()) {
			return 0;
		}
		return hashKey.size();
	}

	public boolean isEmpty() {
		if (hashKey.size() == 0)
			return true;
		else
			return false;
	}

	// remove the element by key; the value is ignored.
	public void remove(String key, String value) {
		if (!isEmpty() && containsKey(key)) {
			hashKey.remove(key);
		}
	}

	public void remove(String key) {
		if (!isEmpty() && containsKey(key)) {
			hashKey.remove(key);
		}
	}

	/**
	 * Keys are copied before anything is removed, so removal does not disturb an enumeration. On
	 * an empty table getKeys returns null, and the isEmpty check keeps the loop from touching it.
	 */
	public void removeAll() {
		int size = getLength();
		String[] keys = getKeys();
		if (!isEmpty()) {
			for (int i = 0; i < size; i++) {
				remove(keys[i]);
			}
		}
	}

	public boolean containsValue(String value) {
		if (isEmpty()) {
			return false;
		}
		// Hashtable.contains tests values, not keys.
		return hashKey.contains(value);
	}

	public boolean containsKey(String key) {
		if (isEmpty()) {
			return false;
		}
		return hashKey.containsKey(key);
	}

	public String toString() {
		return hashKey.toString();
	}

}
