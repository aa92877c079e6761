package com.garridex.calnero.form.plugins.contentassist.view;

/**
 * Orders members by name, ignoring case, and sets equality by the reflected member.
 */
public abstract class AbstractMemberRep implements MemberRep {

	/**
	 * Equal names are ordered by the reflected member's text, so a TreeSet keeps overloads with the
	 * same name; only the same member gives 0.
	 */
	public int compareTo(Object obj) {
		MemberRep rep = (MemberRep) obj;
		int i = this.getName().compareToIgnoreCase(rep.getName());

		if (i == 0) {
			if (this.getMember().equals(rep.getMember())) {
				return 0;
			}
			return this.getMember().toString().compareTo(rep.getMember().toString());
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
