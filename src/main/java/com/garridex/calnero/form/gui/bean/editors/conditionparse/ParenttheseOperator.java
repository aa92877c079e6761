/*
 * Implements a unary grouping operator that returns its left operand, normalizing its type, and
 * rejects any non-null right operand.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

/**
 * Parenthesis operator, passes its single operand through.
 */
public class ParenttheseOperator implements Operator
{
    /**
     * Precedence value; the no-argument constructor uses 4.
     */
    private int priority;
    /**
     * Create a parenttheseOperator,priority is 4.
     */
    public ParenttheseOperator ()
    {
        this (4);
    }

    public ParenttheseOperator (int priority)
    {
        this.priority = priority;
    }


    @Override
    public Object computer (Object leftOperand, Object rightOperand) throws OperandException
    {
        // Grouping takes exactly one value, so any right operand throws message I18N.24.
        if (rightOperand != null)
        {
            throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.24")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (leftOperand instanceof Boolean)
        {
            boolean left = ((Boolean) leftOperand).booleanValue();
            Boolean result = new Boolean (left);
            return result;
        }
        // Every Number is widened to Double, so Integer 5 comes out as 5.0. This keeps grouped
        // numbers in the same type that the arithmetic operators return.
        if (leftOperand instanceof Number)
        {
            double left = ((Number) leftOperand).doubleValue();
            Double result = new Double (left);
            return result;
        }
        // Any other value, including null or a String, passes through unchanged.
        return leftOperand;
    }

    @Override
    public int getPriority ()
    {
        return priority;
    }

    /**
     * This operator's precedence can be changed after construction through this setter.
     */
    public void setPriority (int priority)
    {
        this.priority = priority;
    }

}
