/*
 * Multiplication of two Numbers as doubles, returning a Double, with high default priority so it
 * ranks above addition and comparisons. Null or non-Number operands give ConditionParserException
 * ID 0001. Example: Integer 4 times Double 2.5 gives 10.0.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.util.Date;

public class MultiplyOperator
    implements Operator
{
    private int priority;

    public MultiplyOperator()
    {
        this(OPERATOR_PRIORITY_HIGH);
    }

    public MultiplyOperator(int priority)
    {
        this.priority = priority;
    }

    public Object computer(Object left_operand, Object right_operand)
            throws ConditionParserException
    {
        if(left_operand instanceof Number && right_operand instanceof Number){
            double left = ((Number)left_operand).doubleValue();
            double right = ((Number)right_operand).doubleValue();
            // Products beyond the double range become Infinity rather than raising an exception.
            Double result = new Double(left * right);

            return result;
        } else {
            ConditionParserException cpe = new ConditionParserException();
            cpe.setExceptionID("ConditionParserException_0001");
            cpe.setCauseDate(new Date());
            throw cpe;
        }
    }


    public int getPriority()
    {
        return priority;
    }


    public String toString()
    {
        return "*";
    }
}
