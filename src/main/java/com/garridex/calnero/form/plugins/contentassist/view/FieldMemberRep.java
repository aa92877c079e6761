/*
 * Wraps a reflected field for content-assist lists; ordering and equality come from the inherited
 * member logic, and toString renders it as name, colon and short type name.
 */
package com.garridex.calnero.form.plugins.contentassist.view;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

public class FieldMemberRep extends AbstractMemberRep{
	private Field field;
	
	public FieldMemberRep(Field field) {
		this.field = field;
	}
	

	public Object getMember(){ return field; }
	

	public String getName() { return field.getName(); }
	
	
	public String toString() {

		StringBuffer buffer = new StringBuffer(field.getName());
		buffer.append(':');

		String type = field.getType().toString();
		type = parseField(type);

		buffer.append(type);

		return buffer.toString();
	}
	
	/**
	 * Keeps the last dot-separated piece, then its first space-separated word: "class
	 * java.lang.String" gives "String", while "int" comes back unchanged.
	 */
	public static String parseField(String inputField) {

		String lastString = "";
		StringTokenizer st = new StringTokenizer(inputField, ".");
		while (st.hasMoreTokens()) {

			lastString = st.nextToken();
		}

		// Trims.
		StringTokenizer sTo = new StringTokenizer(lastString, " ");
		if (sTo.hasMoreTokens()) {

			lastString = sTo.nextToken();
		}

		return lastString;
	}
}
