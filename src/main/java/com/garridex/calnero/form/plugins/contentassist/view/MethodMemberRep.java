/*
 * Wraps a reflected method for content-assist lists; toString renders it as name, short parameter
 * type names in brackets and short return type, as in "indexOf(String,int):int", and
 * ContextInformation appends a Method or StaticMethod tag to that text. parseMethod separately
 * reduces dotted call text to the bare method name.
 */
package com.garridex.calnero.form.plugins.contentassist.view;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class MethodMemberRep extends AbstractMemberRep {

	private Method method;

	public Object getMember() {

		return this.method;
	}

	public String getName() {

		return method.getName();
	}

	public MethodMemberRep(Method method) {

		this.method = method;
	}

	public String toString() {

		String methodName = method.getName();

		// Drops the 11-character "jsFunction_" prefix so such methods are listed under their plain
		// name.
		if (methodName.startsWith("jsFunction_"))
			methodName = methodName.substring(11);

		StringBuffer buffer = new StringBuffer(methodName);

		buffer.append('(');
		Class[] pts = method.getParameterTypes();

		for (int i = 0; i < pts.length; i++) {

			// getClassName keeps the text after the last dot and strips a trailing ';', so
			// "[Ljava.lang.String;" becomes "String"; primitive arrays such as "[C" have no dot,
			// hence the explicit mappings below.
			String name = getClassName(pts[i]);

			if (name.equals("[C")) {

				name = "char[]";
			}

			if (name.equals("[B")) {

				name = "byte[]";
			}

			buffer.append(name);
			buffer.append(',');
		}

		// With no parameters the last character is '(' and nothing is cut, giving "name():type".
		if (buffer.charAt(buffer.length() - 1) == ',') {

			buffer.setLength(buffer.length() - 1);
		}

		buffer.append("):");

		Class rt = method.getReturnType();
		String returnTypeName = getClassName(rt);

		if (returnTypeName.equals("[C")) {

			returnTypeName = "char[]";
		}

		if (returnTypeName.equals("[B")) {

			returnTypeName = "byte[]";
		}

		buffer.append(returnTypeName);

		return buffer.toString();
	}

	/**
	 * Converts input string to have perfect structure.
	 * 
	 * @param inputString
	 *            java.awt.Frame.getText(eg. "test","")
	 * @return The parsed method. getText()
	 */
	public static String parseMethod(String inputString) {

		String fStr = "";
		StringTokenizer firstStr = new StringTokenizer(inputString, "(");

		if (firstStr.hasMoreTokens()) {

			fStr = firstStr.nextToken();
		} else {

			fStr = inputString;
		}

		String lastString = "";
		StringTokenizer st = new StringTokenizer(fStr, ".");
		while (st.hasMoreTokens()) {

			lastString = st.nextToken();
		}

		// Trims.
		String returnString = "";
		StringTokenizer str = new StringTokenizer(lastString, "(");
		if (str.hasMoreTokens()) {

			returnString = str.nextToken();
		}

		int leftBracketIndex = inputString.indexOf("(");
		int rightBracketIndex = inputString.indexOf(")");

		String allParamList = "";

		// The input must contain '(' before ')', otherwise substring throws
		// StringIndexOutOfBoundsException.
		String paramList = inputString.substring(leftBracketIndex + 1,
				rightBracketIndex);

		StringTokenizer paramToken = new StringTokenizer(paramList, ",");
		while (paramToken.hasMoreTokens()) {

			String param = paramToken.nextToken();
			String tempStr = "";

			StringTokenizer p = new StringTokenizer(param, ".");
			while (p.hasMoreTokens()) {

				tempStr = p.nextToken();
			}
			allParamList += (tempStr + ",");
		}

		if (allParamList.length() >= 1) {

			allParamList = allParamList.substring(0,
					allParamList.length() - 1);
		}

		// Only the name is returned, always with empty brackets:
		// "java.awt.Frame.getText(\"test\",\"\")" gives "getText()".
		return returnString + "()";
	}

}
