/*
 * Binary operator contract: computer combines two operands or throws OperandException, and
 * getPriority returns a rank from LOW 1 to HIGH 3.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import java.io.Serializable;

public interface Operator extends Serializable{
	public static final int OPERATOR_PRIORITY_HIGH=3;
	public static final int OPERATOR_PRIORITY_NORMAL=2;
	public static final int OPERATOR_PRIORITY_LOW=1;

	public Object computer(Object left,Object Right) throws OperandException;
	public int getPriority();
}
