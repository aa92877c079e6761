package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

/**
 * Binary "+" on numbers only; both operands are widened to double, so the result is always a
 * Double, even for two Integers.
 */
public class AddOperator implements Operator {
	private int priority=Operator.OPERATOR_PRIORITY_NORMAL;
	public AddOperator() {
		this(Operator.OPERATOR_PRIORITY_NORMAL);
	}
	public AddOperator(int priority){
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
		if ( left instanceof Number && right instanceof Number ) {
			double leftDouble=((Number)left).doubleValue();
			double rightDouble=((Number)right).doubleValue();
			// Integer inputs 2 and 3 give Double 5.0, not Integer 5; overflow gives Infinity
			// rather than an exception.
			return new Double(leftDouble+rightDouble);
		}else{
			// Null, String or Boolean operands all land here, so string concatenation is not
			// supported.
			throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse","I18N.0")+"Number"+I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse","I18N.1"));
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
		return "+";
	}
}
