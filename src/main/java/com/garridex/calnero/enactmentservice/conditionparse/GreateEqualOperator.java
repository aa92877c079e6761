/*
 * Greater-or-equal test returning a Boolean, with null ranked below every value: both null gives
 * true, a null left gives false and a null right gives true. Numbers compare as doubles,
 * java.sql.Date values by after or equals, and Strings by compareTo, which works per character
 * code, so "10" >= "9" is false. Mismatched or unsupported types throw ConditionParserException ID
 * 0004.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.sql.Date;

public class GreateEqualOperator
    implements Operator
{
    private int priority;

    public GreateEqualOperator()
    {
        this(OPERATOR_PRIORITY_NORMAL);
    }

    public GreateEqualOperator(int priority)
    {
        this.priority = priority;
    }

    public Object computer(Object left_operand, Object right_operand)
            throws ConditionParserException
    {
        if(left_operand == null && right_operand == null){
            return new Boolean(true);
        } else
        if(left_operand == null){
            return new Boolean(false);
        } else
        if(right_operand == null){
            return new Boolean(true);
        } else
        if(left_operand instanceof Number && right_operand instanceof Number){
            double left = ((Number)left_operand).doubleValue();
            double right = ((Number)right_operand).doubleValue();
            Boolean result = new Boolean(left >= right);
            return result;
        } else
        if(left_operand instanceof Date && right_operand instanceof Date){
            Date left = (Date)left_operand;
            Date right = (Date)right_operand;
            // after alone would miss equal instants, so equals is tested as well.
            Boolean result = new Boolean(left.after(right) || left.equals(right));
            return result;
        } else
        if(left_operand instanceof String && right_operand instanceof String){
            String left = (String)left_operand;
            String right = (String)right_operand;
            // The comparison is case sensitive: "a" >= "B" is true because lowercase letters have
            // higher code values.
            Boolean result = new Boolean(left.compareTo(right)>=0);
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
        return ">=";
    }
}
