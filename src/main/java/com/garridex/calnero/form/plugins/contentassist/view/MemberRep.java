package com.garridex.calnero.form.plugins.contentassist.view;

/**
 * A MemberRep is an adaptor for a <code>java.lang.reflect.Member</code>
 * , <code>java.lang.reflect.Method</code> or an 
 * <code>java.lang.reflect.Field</code>
 * object.
 *
 * @see	java.lang.reflect.Method
 * @see	java.lang.reflect.Field
 * @see java.lang.reflect.Member
 */
public interface MemberRep extends Comparable {
	/**
	 * Implementations return the wrapped reflection object, such as a Field or a Method.
	 */
	public Object getMember();
	/**
	 * This is the plain member name with no type or parameter details added.
	 */
	public String getName();
}
