/*
 * Unary logical negation fitted to the two-operand Operator interface: the operand goes in
 * left_operand and right_operand must be null. It has high default priority. A null or non-Boolean
 * left gives ConditionParserException ID 0002, and a non-null right gives ID 0005.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.util.Date;

public class NotOperator
    implements Operator
{
    private int priority;

    public NotOperator()
    {
        this(OPERATOR_PRIORITY_HIGH);
    }

    public NotOperator(int priority)
    {
        this.priority = priority;
    }

    /**
     * If the rightoperand parameter is not null, excetion will be throwed.
     */
    public Object computer(Object left_operand, Object right_operand)
            throws ConditionParserException
    {
        // The left check runs first, so a non-Boolean left together with a non-null right reports
        // 0002, not 0005.
        if(!(left_operand instanceof Boolean)) {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0002");
            cpe.setCauseDate(new Date());
            throw cpe;
        } else
        if(right_operand != null){
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0005");
            cpe.setCauseDate(new Date());
            throw cpe;
        } else {
            // Reached only when left is a Boolean and right is null; true becomes false and false
            // becomes true.
            boolean left = ( (Boolean)left_operand).booleanValue();
            Boolean result = new Boolean(!left);
            return result;
        }

    }


    public int getPriority()
    {
        return priority;
    }

    /**
     * Get string repression of this operator.
     */
    public String toString()
    {
        return "!";
    }
}
