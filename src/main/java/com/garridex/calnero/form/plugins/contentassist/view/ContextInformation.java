package com.garridex.calnero.form.plugins.contentassist.view;

import com.garridex.calnero.form.plugins.contentassist.controller.JarLoader;
import com.garridex.calnero.form.plugins.contentassist.controller.UsrBeansLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Context information(including: Field,Method,Parameter and Package info).
 */

public class ContextInformation {

	private String contextObject;

	/**
	 * Sets the context object.
	 * 
	 * @param contextObject
	 */
	public void setContextObject(String contextObject) {

		this.contextObject = contextObject;
	}

	public SortedSet getClassContextInfo(String className) {

		Class clazz = this.getClass(className);

		if (clazz == null) {

			return null;
		}

		SortedSet s = new TreeSet();

		try {

			// For Method:
			Method[] methods = clazz.getMethods();

			for (int i = 0; i < methods.length; i++) {

				// Any value ANDed with 0 is 0, so this check always passes and every public member
				// is listed.
				if ((methods[i].getModifiers() & 0) == 0) {

					// Distinguishes static class and instance object.
					if (Modifier.isStatic(methods[i].getModifiers())) {
						// Entries end in ":StaticMethod", ":Method", ":StaticField" or ":Field";
						// the window aligns them on their last colon.
						s.add(new MethodMemberRep(methods[i]).toString()
								+ ":" + "StaticMethod");
					} else {
						s.add(new MethodMemberRep(methods[i]).toString() + ":"
								+ "Method");
					}
				}
			}
			// For Field:
			Field[] fields = clazz.getFields();

			for (int i = 0; i < fields.length; i++) {

				if ((fields[i].getModifiers() & 0) == 0) {

					// Distinguishes static class and instance object.
					if (Modifier.isStatic(fields[i].getModifiers())) {
						s.add(new FieldMemberRep(fields[i]).toString() + ":"
								+ "StaticField");
					} else {
						s.add(new FieldMemberRep(fields[i]).toString() + ":"
								+ "Field");
					}
				}
			}

		} catch (Throwable ex) {

			System.out.println(ex.toString());
		}

		return s;
	}

	/**
	 * Gets static class context information. Will convert it to be normal
	 * class. such as Class.forName("java.lang.String"); It will process the
	 * Class's Method and Field type.
	 * 
	 * @param staticClassName
	 *            java.awt.Frame
	 * @return The context information list.
	 */
	public SortedSet getStaticClassContextInfo(String staticClassName) {

		SortedSet s = new TreeSet();

		// Only the last dotted part is looked up. Example: "java.awt.Frame" is looked up as
		// "Frame".
		StringTokenizer st = new StringTokenizer(staticClassName, ".");
		// If it has other package, then the last.
		String tempStaticCl = "";
		while (st.hasMoreElements()) {

			tempStaticCl = st.nextElement().toString();
		}

		try {

			Class clazz;
			clazz = this.getClass(tempStaticCl);

			if (clazz == null) {

				return null;
			}

			// Only for static.
			Method[] methods = clazz.getMethods();

			for (int i = 0; i < methods.length; i++) {

				if ((methods[i].getModifiers() & 0) == 0) {

					if (Modifier.isStatic(methods[i].getModifiers())) {

						String tempStr = new MethodMemberRep(methods[i])
								.toString();
						// Will process this on context content assist.
						s.add(tempStr + ":" + "StaticMethod");
					}
				}
			}
			// For Field:
			Field[] fields = clazz.getFields();

			for (int i = 0; i < fields.length; i++) {

				if ((fields[i].getModifiers() & 0) == 0) {

					if (Modifier.isStatic(fields[i].getModifiers())) {

						String tempStr = new FieldMemberRep(fields[i])
								.toString();
						// Will process this on context content assist.
						s.add(tempStr + ":" + "StaticField");
					}
				}
			}
		} catch (Throwable ex) {

			System.out.println(ex.toString());
		}

		return s;
	}

	/**
	 * Get the parameter info.
	 * 
	 * @param className
	 *            It's Java package, eg. java.lang.Object
	 * @param methodName
	 * @return The parameter(may be a set).
	 */
	public SortedSet getMethodParameterContentInfo(String className,
			String methodName) {

		Class clazz = this.getClass(className);

		if (clazz == null) {

			return null;
		}

		SortedSet s = new TreeSet();

		try {

			Method[] methods = clazz.getMethods();
			for (int i = 0; i < methods.length; i++) {

				if (((methods[i].getModifiers() & 0) == 0)
						&& ((methods[i].getName()).equals(methodName))) {

					StringBuffer buffer = new StringBuffer();
					Class[] pts = methods[i].getParameterTypes();

					for (int k = 0; k < pts.length; k++) {

						String name = pts[k].getName();

						// Keeps the part after the last dot. Example: "java.lang.String" gives
						// "String", while "[C" has no dot and is then mapped to "char[]".
						if (name.lastIndexOf(".") >= 1) {

							name = name.substring(name.lastIndexOf(".") + 1,
									name.length());
						}

						if (name.equals("[C")) {

							name = "char[]";
						}

						if (name.equals("[B")) {

							name = "byte[]";
						}

						buffer.append(name);
						buffer.append(",");
					}

					if (buffer.length() >= 1
							&& buffer.charAt(buffer.length() - 1) == ',') {

						buffer.setLength(buffer.length() - 1);
					}

					String tempStr = buffer.toString();

					// Only the last ';' is removed; arrays of objects in the middle of the list
					// keep theirs.
					if (tempStr.endsWith(";")) {

						tempStr = tempStr.substring(0, tempStr.length() - 1);
					}

					// As a set, overloads with the same parameter text appear once.
					s.add(tempStr);
				}
			}

		} catch (Throwable ex) {

			System.out.println(ex.toString());
		}
		return s;
	}

	/**
	 * Gets constructor's parameter information. Returns null when the class
	 * is not found.
	 * 
	 * @param className
	 * @return Constructor's parameter information.
	 */
	public SortedSet getClassStructorParameterContentInfo(String className) {

		Class clazz = this.getClass(className);

		if (clazz == null) {

			return null;
		}

		SortedSet s = new TreeSet();

		try {

			Constructor[] con = clazz.getConstructors();
			for (int i = 0; i < con.length; i++) {

				StringBuffer buffer = new StringBuffer();
				Class[] pts = con[i].getParameterTypes();

				for (int k = 0; k < pts.length; k++) {

					String name = pts[k].getName();

					if (name.lastIndexOf(".") >= 1) {

						name = name.substring(name.lastIndexOf(".") + 1, name
								.length());
					}

					if (name.equals("[C")) {

						name = "char[]";
					}

					if (name.equals("[B")) {

						name = "byte[]";
					}

					buffer.append(name);
					buffer.append(",");
				}

				if (buffer.length() >= 1
						&& buffer.charAt(buffer.length() - 1) == ',') {

					buffer.setLength(buffer.length() - 1);
				}

				// A no-argument constructor gives an empty string and is left out.
				if (!buffer.toString().equals("")) {

					String tempStr = buffer.toString();

					if (tempStr.endsWith(";")) {

						tempStr = tempStr.substring(0, tempStr.length() - 1);
					}

					s.add(tempStr);
				}
			}
		} catch (Throwable ex) {

			System.out.println(ex.toString());
		}

		return s;
	}

	/**
	 * This method is used to build package context content assist, it will
	 * return the info like "name  : package" or "name    : class".
	 * 
	 * @param packageObject
	 *            The package name you want to view it's tree.
	 * @return The list of package's sub package and class.
	 */
	public SortedSet getPackageContentInfo(String packageObject) {

		SortedSet s = new TreeSet();

		Vector packageInfoVector = this.getPackageInfo(packageObject);

		for (int i = 0; i < packageInfoVector.size(); i++) {

			s.add(packageInfoVector.get(i));
		}

		return s;
	}

	/**
	 * Gets the class registered under the given name in the loaded class
	 * list, using the user beans class loader.
	 * 
	 * @param className
	 *            Filter the class name.
	 * @return Class object. Returns null if not found or has exception.
	 */
	public Class getClass(String className) {

		Class cl = null;

		try {

			// The short name maps to the fully qualified name; a class is loaded only when it is
			// in this map.
			Object classObjectName = JarLoader.classInfo.get(className);

			if (classObjectName == null) {

				return null;
			}

			String classForName = classObjectName.toString();

			// Initializes the class, so its static initializers run here.
			cl = Class.forName(classForName, true, UsrBeansLoader.loader);
		} catch (Throwable e) {

			e.printStackTrace();
		}

		return cl;
	}

	/**
	 * Gets package's single level information: its direct sub packages and
	 * its classes (inner classes excluded).
	 * 
	 * @param packageName
	 *            eg. javax.swing.tree
	 * @return Information of package and class.
	 */
	private Vector getPackageInfo(String packageName) {

		Vector packageInfo = new Vector();
		int packageInfoIndex = 0;
		Vector classInfo = JarLoader.packageAndClassInfo;

		// Always true for a new Vector, so this branch always runs.
		if (packageInfo.isEmpty()) {

			for (int i = 0; i < classInfo.size(); i++) {

				String tempPackage = classInfo.get(i).toString();
				// A plain prefix match, so "java.a" also matches "java.awt.Frame", and the
				// substring below skips one more character.
				if (tempPackage.startsWith(packageName)
						&& !tempPackage.equals(packageName)) {

					String tempString = tempPackage.substring((packageName
							.length() + 1), tempPackage.length());
					StringTokenizer st = new StringTokenizer(tempString, ".");

					if (st.hasMoreTokens()) {

						String tempStr = st.nextToken().toString();

						// Determines it's tree.
						if (!tempPackage.equals((packageName + "." + tempStr))) {

							packageInfo.add(packageInfoIndex, tempStr
									+ "  : package");
							packageInfoIndex++;
						}
					}
				}
			}

			for (int i = 0; i < classInfo.size(); i++) {

				String tempPackage = classInfo.get(i).toString();
				// Names with '$' are inner classes and are left out.
				if ((tempPackage.lastIndexOf("$") <= -1)
						&& tempPackage.startsWith(packageName)
						&& !tempPackage.equals(packageName)) {

					String tempString = tempPackage.substring((packageName
							.length() + 1), tempPackage.length());
					StringTokenizer st = new StringTokenizer(tempString, ".");
					int count = st.countTokens();

					// Only classes directly in this package give one token.
					if ((count == 1) && (st.hasMoreTokens())) {

						packageInfo.add(packageInfoIndex, st.nextToken()
								.toString()
								+ "    : class");
						packageInfoIndex++;
					}
				}
			}
		}
		return packageInfo;
	}

}
