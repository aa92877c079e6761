/*
 * Logical AND of two Boolean operands, returning a new Boolean; null or non-Boolean operands give
 * ConditionParserException ID 0002. Both operands arrive already evaluated, so there is no
 * short-circuit here.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.util.Date;

public class AndOperator implements Operator {

	private int priority;

	public AndOperator() {
		// 2 equals OPERATOR_PRIORITY_NORMAL, the same default rank as comparisons and addition.
		this(2);
	}

	public AndOperator(int priority) {
		this.priority = priority;
	}

	public Object computer(Object left_operand, Object right_operand) throws ConditionParserException {
		// if both operand are Boolean types.
		if (left_operand instanceof Boolean && right_operand instanceof Boolean) {
			// The instanceof check above rules out null, so these unboxing casts cannot fail.
			boolean left = (Boolean) left_operand;
			boolean right = (Boolean) right_operand;
			boolean z = left && right;
			Boolean result = new Boolean(z);
			return result;
		} else {
			ConditionParserException cpe = new ConditionParserException();
			cpe.setExceptionID("ConditionParserException_0002");
			cpe.setCauseDate(new Date());
			throw cpe;
		}
	}

	public int getPriority() {
		return priority;
	}

	public String toString() {
		return "&";
	}

}
