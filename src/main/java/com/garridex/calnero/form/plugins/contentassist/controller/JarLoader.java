package com.garridex.calnero.form.plugins.contentassist.controller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.stream.Stream;

/**
 * JAR文件加载类
 */

public class JarLoader {
	/** Names the JDK's run-time image, read where there is no rt.jar. */
	static final String RUNTIME_IMAGE = "jrt:/";

	private String jarName;

	/**
	 * Shared across all loaders, keyed by simple name; the first class read under a simple name
	 * keeps it (the run-time image is read first, java.base before the other modules), so String
	 * stays java.lang.String.
	 */
	public static HashMap classInfo = new HashMap();
	/**
	 * Holds every full class name in load order, so duplicates from repeated loads are kept.
	 */
	public static Vector packageAndClassInfo = new Vector(9000, 1000);

	protected JarLoader(String jarName) throws FileNotFoundException {
		this.jarName = jarName;
	}

	private String guessContentTypeFromStream(InputStream is)
			throws IOException {
		String cn = URLConnection.guessContentTypeFromStream(is);

		// Fall back to checking the Java serialization stream magic
		if (cn == null) {
			// Six bytes are read and reset; the mark limit of ten covers them, and only the first
			// two are compared.
			is.mark(10);
			int c1 = is.read();
			int c2 = is.read();
			is.read();
			is.read();
			is.read();
			is.read();
			is.reset();

			// 0xACED is the Java serialization stream magic.
			if (c1 == 0xAC && c2 == 0xED) {
				// Serialized Java Object
				cn = "application/java-serialized-object";
			}
		}
		return cn;
	}

	protected void loadJar() throws IOException {
		if (jarName.equals(RUNTIME_IMAGE)) {
			// JDK 9+: the classes of the run-time image, /modules/<module>/a/b/C.class
			Path modules = FileSystems.getFileSystem(URI.create(RUNTIME_IMAGE)).getPath("/modules");
			try (Stream<Path> paths = Files.walk(modules)) {
				paths.filter(p -> p.getNameCount() > 2).forEach(p -> addEntry(p.subpath(2, p.getNameCount()).toString()));
			}
			return;
		}
		if (new File(jarName).isDirectory()) {
			// a folder of the path: its classes, a/b/C.class under it
			Path root = new File(jarName).toPath();
			try (Stream<Path> paths = Files.walk(root)) {
				paths.forEach(p -> addEntry(root.relativize(p).toString().replace(File.separatorChar, '/')));
			}
			return;
		}
		try {
			ZipFile zipFile = new ZipFile(jarName);
			Enumeration entries = zipFile.entries();

			while (entries.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) entries.nextElement();
				addEntry(ze.getName());
			}

		} catch (IOException ioe) {
		}

	}

	private void addEntry(String entryName) {
		// Only class entries are recorded; "a/b/C.class" becomes "a.b.C" after dropping
		// six characters.
		if (entryName.endsWith(".class")) {
			String classFullName = entryName.substring(0, entryName
					.length() - 6);

			classFullName = classFullName.replace('/', '.');
			String className = getSimpleClassName(classFullName);
			if (!classInfo.containsKey(className))
				classInfo.put(className, classFullName);
			packageAndClassInfo.add(classFullName);
		}
	}

	private void loadClassOfJar(Vector entries) {
		for (int i = 0; i < entries.size(); i++) {
			String fullClassName = entries.get(i).toString();
			String simpleClassName = getSimpleClassName(fullClassName);

			classInfo.put(simpleClassName, fullClassName);
		}

	}

	private String getSimpleClassName(String fullClassName) {
		// 46 is the character code for '.', so names without a dot are returned whole.
		int index = fullClassName.lastIndexOf(46);
		String simpleClassName = fullClassName.substring(index + 1, fullClassName
				.length());

		return simpleClassName;

	}

}
