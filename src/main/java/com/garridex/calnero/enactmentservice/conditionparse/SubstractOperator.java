/*
 * Subtracts the right numeric operand from the left for the condition parser, converting both to
 * double and returning a Double. It also reports its default priority of 2 and the symbol "-".
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.util.Date;

/**
 *
 * 减法运算符
 */
public class SubstractOperator implements Operator
{
    /**
     * 优先级
     */
    private int priority;

    public SubstractOperator()
    {
        this(2);
    }

    public SubstractOperator(int priority)
    {
        this.priority = priority;
    }

    public Object computer(Object left_operand,Object right_operand)
            throws ConditionParserException
    {
        // An operand on either side that is not a Number, including null, fails with exception ID
        // ConditionParserException_0001.
        if (!(left_operand instanceof Number) ||
            !(right_operand instanceof Number))
        {
            ConditionParserException cpe =
                    new ConditionParserException();

            cpe.setExceptionID("ConditionParserException_0001");
            cpe.setCauseDate(new Date());
            throw cpe;
        }

        double left = ((Number)left_operand).doubleValue();
        double right = ((Number)right_operand).doubleValue();
        // Operand order matters: left 5 and right 2 give 3.0, while swapped they give -3.0.
        // Integer and Long inputs are both converted to double first.
        double z = left - right;
        Double result = new Double(z);
        return result;
    }

    public int getPriority()
    {
        return priority;
    }

    public String toString()
    {
        return "-";
    }
}
