package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

import java.sql.Date;

/**
 * Equality over two numbers, two java.sql.Date values or two strings; mixed kinds throw.
 */
public class EqualOperator implements Operator {
	private int priority=Operator.OPERATOR_PRIORITY_NORMAL;
	public EqualOperator() {
		this(Operator.OPERATOR_PRIORITY_NORMAL);
	}
	public EqualOperator(int priority){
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
		// Two nulls count as equal and one null as unequal, so a null never reaches the type
		// check.
		if ( left == null && right == null ){
			return new Boolean(true);
		}else if(left == null || right == null){
			return new Boolean(false);
		}else {
			if ( ( left instanceof Number && right instanceof Number )
				|| ( left instanceof Date && right instanceof Date ) 
				|| ( left instanceof String && right instanceof String ) 
			) {
	
			// Numbers of different classes are compared by value, so Integer 1 and Double 1.0 are
			// equal here, as ">=" compares them.
			if ( left instanceof Number && left.getClass() != right.getClass() ) {
				return new Boolean( Double.compare( ((Number) left).doubleValue(), ((Number) right).doubleValue() ) == 0 );
			}
			return new Boolean( left.equals( right ) );
		
		}else{
				throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse","I18N.22"));
			}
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
		return "=";
	}
}
