/*
 * Inequality test returning a Boolean, the negation of EqualOperator's rules: two nulls give
 * false, exactly one null gives true, Numbers compare by double value, and java.sql.Date or String
 * pairs compare with equals. Any other pairing throws ConditionParserException ID 0004 instead of
 * returning true.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.sql.Date;

public class NotEqualOperator
    implements Operator
{
    private int priority;

    public NotEqualOperator()
    {
        this(OPERATOR_PRIORITY_NORMAL);
    }

    public NotEqualOperator(int priority)
    {
        this.priority = priority;
    }

    public Object computer(Object left_operand, Object right_operand)
            throws ConditionParserException
    {
        if(left_operand == null && right_operand == null){
            return new Boolean(false);
        } else
        if(left_operand == null || right_operand == null){
            return new Boolean(true);
        } else
        if( (left_operand instanceof Number && right_operand instanceof Number)
            ||(left_operand instanceof Date && right_operand instanceof Date)
            ||(left_operand instanceof String && right_operand instanceof String)){
            // The Number test is repeated to choose between double comparison and equals: Integer
            // 3 against Double 3.0 gives false, while "3" against "3.0" gives true.
            Boolean result = new Boolean(!((left_operand instanceof Number && right_operand instanceof Number)
                ? ((Number)left_operand).doubleValue() == ((Number)right_operand).doubleValue()
                : left_operand.equals(right_operand)));
            return result;
        } else {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0004");
            cpe.setCauseDate(new java.util.Date());
            throw cpe;
        }
    }

    public int getPriority()
    {
        return priority;
    }


    public String toString()
    {
        return "<>";
    }
}
