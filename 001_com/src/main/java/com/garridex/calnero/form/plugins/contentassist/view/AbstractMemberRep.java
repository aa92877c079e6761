package com.garridex.calnero.form.plugins.contentassist.view;

/**
 * Orders members by name, ignoring case, and sets equality by the reflected member.
 */
public abstract class AbstractMemberRep implements MemberRep {

	/**
	 * Equal names never give 0, so a TreeSet keeps overloads with the same name and never reports
	 * them as equal.
	 */
	public int compareTo(Object obj) {
		MemberRep rep = (MemberRep) obj;
		int i = this.getName().compareToIgnoreCase(rep.getName());

		if (i == 0) {
			return -1;
		} else {
			return i;
		}
	}

	public boolean equals(Object o) {

		MemberRep rep = (MemberRep) o;
		return this.getMember().equals(rep.getMember());
	}

	/**
	 * Short class name. Example: an array of String gives "[Ljava.lang.String;", which becomes
	 * "String".
	 */
	public String getClassName(Class clazz) {

		String name = clazz.getName();

		int index = name.lastIndexOf('.');

		if (index > 0) {

			name = name.substring(index + 1);
		}

		if (name.endsWith(";")) {

			name = name.substring(0, name.length() - 1);
		}

		return name;
	}
}
