package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

/**
 * Logical AND for Boolean operands; shown as "&" but both operands are already evaluated before
 * this call.
 */
public class AndOperator implements Operator {
	private int priority=Operator.OPERATOR_PRIORITY_NORMAL;
	public AndOperator() {
		this(Operator.OPERATOR_PRIORITY_NORMAL);
	}
	public AndOperator(int priority){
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
		// A null operand fails instanceof and is rejected rather than treated as false.
		if ( left instanceof Boolean && right instanceof Boolean ) {
			boolean leftBoolean=((Boolean)left).booleanValue();
			boolean rightBoolean=((Boolean)right).booleanValue();
			
			boolean result=leftBoolean&&rightBoolean;
			
			return new Boolean(result);
		}else{
			throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse","I18N.2")+"Boolean"+I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse","I18N.3"));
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
		return "&";
	}
}
