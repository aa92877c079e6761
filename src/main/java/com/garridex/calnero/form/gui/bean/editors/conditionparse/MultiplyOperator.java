package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

/**
 * Multiplication shares the high priority with "/", binding tighter than "+" and "-".
 */
public class MultiplyOperator implements Operator {
	private int priority=Operator.OPERATOR_PRIORITY_HIGH;
	public MultiplyOperator() {
		this(Operator.OPERATOR_PRIORITY_HIGH);
	}
	public MultiplyOperator(int priority){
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
			// Always a Double result: 4 * 5 gives 20.0.
			return new Double(leftDouble*rightDouble);
		}else{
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
		return "*";
	}
}
