/*
 * Contract shared by the condition-parser operators: computer takes two already evaluated operands
 * and returns the result object or throws ConditionParserException, and getPriority gives the
 * operator's rank. The shown operators default to HIGH (3) for multiply, divide and not, and to 2
 * for the rest. The interface extends Serializable, so implementations and the priority they hold
 * must be serializable.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.io.Serializable;

public interface Operator
    extends Serializable
{
    /** Priority */
    public static final int OPERATOR_PRIORITY_HIGH = 3;
    public static final int OPERATOR_PRIORITY_NORMAL = 2;
    public static final int OPERATOR_PRIORITY_LOW = 1;

    /**
     * @return Object
     * @param right_operand Object
     * @param left_operand Object
     * @throws ConditionParserException
     */
    public Object computer(Object left_operand, Object right_operand)
            throws ConditionParserException;

    /**
     * @return int
     */
    public int getPriority();
}
