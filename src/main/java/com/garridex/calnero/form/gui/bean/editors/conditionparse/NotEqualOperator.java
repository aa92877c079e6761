/*
 * Implements the inequality operator "<>" for condition expressions, returning a Boolean. Nulls
 * are handled first: two nulls count as equal and a single null counts as unequal. Otherwise both
 * operands must be Numbers, java.sql.Date values or Strings, and any other pairing throws
 * OperandException.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

import java.sql.Date;

/**
 * not equal &lt;&gt;
 */
public class NotEqualOperator implements Operator
{
    /**
     * Operator precedence; the no-argument constructor uses 2, which is the same default as
     * subtraction.
     */
    private int priority;
    /**
     * Create a not equal operator, priority is 2 .
     */
    public NotEqualOperator ()
    {
        this (2);
    }

    public NotEqualOperator (int priority)
    {
        this.priority = priority;
    }

    @Override
    public Object computer (Object leftOperand, Object rightOperand) throws OperandException
    {
        // Both sides null count as equal, so "<>" gives false.
        if (leftOperand == null && rightOperand == null)
        {
            return new Boolean (false);
        }
        // Exactly one side null can never match, so the result is true before any type check.
        if (leftOperand == null || rightOperand == null)
        {
            return new Boolean (true);
        }
        // Mixed families are rejected, so Number against String throws at the else branch.
        if ((leftOperand instanceof Number && rightOperand instanceof Number)
            || (leftOperand instanceof Date && rightOperand instanceof Date)
                || (leftOperand instanceof String && rightOperand instanceof String))
        {
            // Numbers of different classes are compared by value, so Integer 1 and Double 1.0
            // count as equal.
            Boolean result;
            if (leftOperand instanceof Number && leftOperand.getClass() != rightOperand.getClass())
            {
                // For example, Long 2 against Integer 3 compares 2.0 with 3.0, which is non-zero,
                // so the result is true.
                result = new Boolean (Double.compare(((Number) leftOperand).doubleValue(), ((Number) rightOperand).doubleValue()) != 0);
            }
            else
            {
                result = new Boolean (!leftOperand.equals(rightOperand));
            }
            return result;
        }
        else
        {
            throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.22")); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    @Override
    public int getPriority ()
    {
        return priority;
    }

    @Override
    public String toString ()
    {
        return "<>"; //$NON-NLS-1$
    }
}
