/*
 * Computes the logical OR of two Boolean operands for the condition parser and rejects any other
 * operand type with a ConditionParserException; it also reports its priority and the symbol "|".
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.util.Date;

/**
 *
 * 或运算符
 */
public class OrOperator implements Operator
{
    /**
     * 优先级
     */
    private int priority;

    public OrOperator()
    {
        // Without an argument the priority defaults to 1.
        this(1);
    }

    public OrOperator(int priority)
    {
        this.priority = priority;
    }

    public Object computer(Object left_operand,Object right_operand)
            throws ConditionParserException
    {
        // Both operands must be Boolean. A null or a Number on either side fails with exception ID
        // ConditionParserException_0002, and the current time is set as the cause date.
        if (!(left_operand instanceof Boolean) ||
            !(right_operand instanceof Boolean))
        {
            ConditionParserException cpe =
                    new ConditionParserException();

            cpe.setExceptionID("ConditionParserException_0002");
            cpe.setCauseDate(new Date());
            throw cpe;
        }

        boolean left = ((Boolean)left_operand).booleanValue();
        boolean right = ((Boolean)right_operand).booleanValue();
        // Both operands arrive already evaluated, so the short-circuit skips no work. For example,
        // true with false gives Boolean true.
        boolean z = left || right;
        Boolean result = new java.lang.Boolean(z);

        return result;
    }

    public int getPriority()
    {
        return priority;
    }

    public String toString()
    {
        return "|";
    }
}
