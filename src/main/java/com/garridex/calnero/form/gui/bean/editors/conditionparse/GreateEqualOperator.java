/*
 * Decides whether the left operand is at least the right one, returning a Boolean for two Numbers,
 * two java.sql.Date values or two Strings and throwing OperandException for any other pair. Null
 * ranks below every value, so the null checks run first and settle the result before any type
 * test; two nulls count as equal and give true.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

import java.sql.Date;

public class GreateEqualOperator implements Operator {
	private int priority=Operator.OPERATOR_PRIORITY_NORMAL;
	public GreateEqualOperator() {
		this(Operator.OPERATOR_PRIORITY_NORMAL);
	}
	public GreateEqualOperator(int priority){
		super();
		this.priority=priority;
	}
	/**
	 * 继承及口的方法
	 * @param left Object 左操作数
	 * @param right Object 右操作数
	 * @throws OperandException 当操作数不符合规定时抛出
	 * @return Object 返回运算结果
	 */
	public Object computer(Object left,Object right) throws OperandException{
		if ( left == null && right == null ){
			return new Boolean(true);
		}else if(left == null){
			return new Boolean(false);
		}else if(right == null){
			return new Boolean(true);
		}else if ( left instanceof Number && right instanceof Number ) {
			double leftDouble=((Number)left).doubleValue();
			double rightDouble=((Number)right).doubleValue();
			// Numbers of any class are compared by double value, so Integer 3 against Double 3.0
			// gives true.
			return new Boolean(leftDouble >= rightDouble);
		}else if ( left instanceof Date && right instanceof Date ) { 
			Date leftDate = (Date)left;
			Date rightDate = (Date)right;
			// after alone is strict, so equals adds the case where both dates hold the same
			// instant.
			return new Boolean( leftDate.after(rightDate) || leftDate.equals(rightDate) );
		}else if ( left instanceof String && right instanceof String ) { 
			String leftString = (String)left;
			String rightString = (String)right;
			// compareTo works character by character, so "b" against "abc" gives true.
			return new Boolean(leftString.compareTo(rightString) >= 0);
		}else{
			throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse","I18N.22"));
		}
	}
	/**
	 * 继承及口的方法
	 * @return int 优先级别
	 */
	public int getPriority(){
		return priority;
	}
	/**
	 * 返回操作符标识符
	 * @return String 操作符标识符
	 */
	public String toString(){
		return ">=";
	}
}
