/*
 * A URL class loader that caches each class it loads by name. It also rewrites '..' segments in
 * resource paths before looking them up.
 */
package com.garridex.calnero.form.plugins.contentassist.controller;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class UsrBeanClassLoader extends URLClassLoader {

	/**
	 * Name-to-class cache filled by loadClass; a hit skips the call to super.loadClass entirely.
	 */
	private Map loadedClasses = new HashMap();

	public UsrBeanClassLoader(URL[] urls, ClassLoader cl) {
		super(urls, cl);
	}

	/**
	 * ClassNotFoundException is rethrown; other failures are only printed and null is returned.
	 * The resolve flag is ignored.
	 */
	public Class loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		Class cl = (Class) loadedClasses.get(name);
		if (cl == null) {
			try {
				cl = super.loadClass(name, false);
				loadedClasses.put(name, cl);
			} catch (ClassNotFoundException e) {
				throw e;
			} catch (Throwable e) {
				System.out.println(e.toString());
			}
		}
		return cl;
	}

	public URL getResource(String name) {
		return super.getResource(resolveName(name));
	}

	/**
	 * Drops one directory per '..' in name. Example: for 'a/b/c/../x.gif', head is 'a/b/c/', and
	 * its three tokens minus one '..' leave 'a/b/'; the part after '../' then gives 'a/b/x.gif'.
	 * If there are more '..' than directories, no directories are kept.
	 */
	private String resolveName(String name) {
		int begin = name.indexOf("..");
		if (begin != -1) {
			int end = name.lastIndexOf("..");
			String head = name.substring(0, begin);//取"..""前面的字符串
			String endString = name.substring(end + 3);//除去"..""后面的字符串
			StringTokenizer st = new StringTokenizer(head, "/", false);
			int count = st.countTokens() - findString(name, "..");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < count; i++) {
				sb.append(st.nextToken());
				sb.append('/');
			}
			sb.append(endString);
			return sb.toString().replace('\\', '/');

		} else
			return name;
	}
                 
	private int findString(String name, String foundString) {
		int count = 0;
		int begin = name.indexOf(foundString);
		while (begin != -1) {
			count++;
			begin = name.indexOf(foundString, begin + 2);
		}
		return count;
	}

	/**
	 * ClassLoader declares these protected; overriding them as public lets other classes list this
	 * loader's packages.
	 */
	public Package[] getPackages() {
		return super.getPackages();
	}

	public Package getPackage(String name) {
		return super.getPackage(name);
	}
}
