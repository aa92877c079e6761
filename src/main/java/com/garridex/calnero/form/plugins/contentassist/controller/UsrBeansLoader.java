/*
 * Indexes class names for content assist, from the JDK's boot classes and from user jars, and
 * keeps a chain of class loaders over those jars. loadBeans scans rt.jar or the run-time image
 * once, keeps only jar paths not yet in the shared history, and builds a new UsrBeanClassLoader
 * over them whose parent is the previous loader. It then hands each new path to JarLoader, which
 * fills its static tables. getJarNames gathers .jar files under usr\jars of the working directory,
 * sorted by path.
 */
package com.garridex.calnero.form.plugins.contentassist.controller;

import com.garridex.calnero.form.FormDesigner;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * API对象加载类封装
 * 
 */
public class UsrBeansLoader {

	private static Vector historyJarPath = new Vector();

	public static UsrBeanClassLoader loader;

	static java.lang.Class usrBeansLoaderClass;

	public static void loadBeans(Vector jarsPath) {
		String classpaths = System.getProperty("sun.boot.class.path", JarLoader.RUNTIME_IMAGE); // not set on JDK 9+: the run-time image instead

		String path;
		// The boot path is split on ";" only, and only rt.jar or the run-time image is scanned.
		StringTokenizer st = new StringTokenizer(classpaths, ";");
		while (st.hasMoreTokens()) {
			path = st.nextToken();
			// The history check means the boot classes are indexed on the first call only, not
			// again on later calls.
			if ((path.endsWith("rt.jar") || path.equals(JarLoader.RUNTIME_IMAGE)) && !historyJarPath.contains(path)) {
				try {
					addBeansInJar(path);
					historyJarPath.addElement(path);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

		Vector newJarsPath = new Vector();
		boolean flag = false;
		// Each path is compared with the history and added to it on first sight. Example: history
		// [rt.jar, a.jar] and jarsPath [a.jar, b.jar, b.jar] give newJarsPath [b.jar]: the second
		// b.jar is already in the history by then.
		for (int i = 0; i < jarsPath.size(); ++i) {
			path = (String) jarsPath.elementAt(i);
			if (historyJarPath != null) {

				for (int j = 0; j < historyJarPath.size(); ++j) {

					if (path.equals(((String) historyJarPath.elementAt(j)))) {
						flag = true;
						break;
					}
				}
			}
			if (flag == false) {
				newJarsPath.addElement(path);
				historyJarPath.addElement(path);
			}
			flag = false;
		}

		URL jars[] = new URL[newJarsPath.size()];

		for (int i = 0; i < newJarsPath.size(); ++i) {
			path = (String) newJarsPath.elementAt(i);
			URL aurl = null;
			try {
				aurl = (new File(path)).toURL();
			} catch (MalformedURLException me) {
				me.printStackTrace();
			}
			jars[i] = aurl;
		}

		// The parent is the previous loader if any, else this class's own loader, found once and cached.
		ClassLoader parent = (usrBeansLoaderClass == null ? (usrBeansLoaderClass = classForName("com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader"))
				: usrBeansLoaderClass).getClassLoader();
		if (loader != null)
			parent = loader;
		// A new loader is built on every call; it covers the jars new in this call and delegates
		// to the previous loader for earlier jars.
		loader = new UsrBeanClassLoader(jars, parent);

		// The jars are indexed only after the new loader exists. A failure is printed and that jar
		// is skipped, so the remaining jars are still indexed.
		for (int i = 0; i < newJarsPath.size(); ++i) {
			path = (String) newJarsPath.elementAt(i);
			try {
				addBeansInJar(path);
			} catch (Throwable th) {
				System.err.println(path + ": jar load failed: " + th);
			}
		}
	}

	private static Vector getJarNames() {
		Vector jarNamesVector = new Vector();
		File userDir = new File(System.getProperty("user.dir"));
		File jarDir = new File(userDir, "usr\\jars");

		String usrJarsPath = null;
		try {
			usrJarsPath = jarDir.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		getJar(usrJarsPath, jarNamesVector);
		Object temp;
		// A bubble sort: each pass moves the largest remaining name up to index i+1. Example: [c,
		// a, b] becomes [a, c, b] and then [a, b, c] in the first pass; the second pass makes no
		// swaps.
		for (int i = jarNamesVector.size() - 2; i >= 0; --i) {
			for (int j = 0; j <= i; ++j) {
				if (((String) jarNamesVector.elementAt(j))
						.compareTo((String) jarNamesVector.elementAt(j + 1)) > 0) {
					temp = jarNamesVector.elementAt(j);
					jarNamesVector.setElementAt(jarNamesVector
							.elementAt(j + 1), j);
					jarNamesVector.setElementAt(temp, j + 1);
				}
			}
		}
		return jarNamesVector;
	}

	private static void getJar(String path, Vector jarNamesVector) {
		String separator = FormDesigner.FILE_SEPARATOR;
		File dir = new File(path);
		if (!dir.exists())
			return;

		if (!dir.isDirectory())
			return;

		String aPath[] = dir.list();
		for (int i = 0; i < aPath.length; i++) {

			// A name containing a dot is only checked for a ".jar" or ".JAR" suffix, so a folder
			// such as "lib.v2" is not searched.
			if (aPath[i].indexOf('.') >= 0) {
				if (aPath[i].endsWith(".jar")) {
					jarNamesVector.addElement(path + separator + aPath[i]);
				} else if (aPath[i].endsWith(".JAR")) {
					jarNamesVector.addElement(path + separator + aPath[i]);
				}
			} else {
				File aFile = new File(path + separator + aPath[i]);
				if (aFile.isDirectory()) {
					getJar(path + separator + aPath[i], jarNamesVector);
				}
			}
		}
	}

	private static void addBeansInJar(String jarPath) throws IOException {
		// Any exception from JarLoader is printed and swallowed, so loadBeans still records the
		// path in its history.
		try {
			JarLoader jarLoader = new JarLoader(jarPath);
			jarLoader.loadJar();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	static java.lang.Class classForName(String className) {
		try {
			// The checked ClassNotFoundException becomes the unchecked NoClassDefFoundError, so
			// callers can use this inside an expression.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
