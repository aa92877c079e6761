/*
 * Acts as the grouping operator of the condition parser: it takes one evaluated operand and
 * forbids a second. It returns that operand with numbers converted to Double and booleans
 * rewrapped, and its priority can be changed after construction.
 */
package com.garridex.calnero.enactmentservice.conditionparse;

import com.garridex.calnero.enactmentservice.exception.ConditionParserException;

import java.util.Date;

/**
 *
 * 小括号运算符
 */
public class ParenttheseOperator implements Operator
{
    /**
     * 优先级
     */
    private int priority;

    public ParenttheseOperator()
    {
        // Without an argument the priority defaults to 4. Unlike the other operators shown, it can
        // later be changed through setPriority.
        this(4);
    }

    public ParenttheseOperator(int priority)
    {
        this.priority = priority;
    }



    public Object computer(Object left_operand,Object right_operand)
            throws ConditionParserException
    {
        // A grouping holds a single value, so any non-null right operand is refused with
        // ConditionParserException_0005.
        if (right_operand != null )
        {
            ConditionParserException cpe =
                    new ConditionParserException();

            cpe.setExceptionID("ConditionParserException_0005");
            cpe.setCauseDate(new Date());
            throw cpe;
        }

       if (left_operand instanceof Boolean)
        {
             boolean left = ((Boolean)left_operand).booleanValue();
             Boolean result = new Boolean(left);

             return result;
        }

        // Any Number subtype is widened to a Double; for example, Integer 3 becomes Double 3.0.
        if (left_operand instanceof Number)
        {
           double left = ((Number)left_operand).doubleValue();
           Double result = new Double(left);
           return result;
        }


        // Any other value, including null and strings, is passed back unchanged.
        return left_operand;

    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
