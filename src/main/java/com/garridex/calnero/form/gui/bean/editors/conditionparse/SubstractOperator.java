/*
 * Implements binary subtraction on any two Numbers by converting both to double, and always
 * returns a Double. Any null or non-Number operand throws OperandException.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

/**
 * <code>SUBSTRACT</code> operator.
 */
public class SubstractOperator implements Operator
{

    /**
     * Precedence value; the no-argument constructor uses 2.
     */
    private int priority;

    /**
     * Create a substract operator ,priority is 2.
     */
    public SubstractOperator ()
    {
        this (2);
    }

    public SubstractOperator (int priority)
    {
        this.priority = priority;
    }

    @Override
    public Object computer (Object leftOperand, Object rightOperand) throws OperandException
    {
        if (leftOperand instanceof Number && rightOperand instanceof Number)
        {
            double left = ((Number) leftOperand).doubleValue();
            double right = ((Number) rightOperand).doubleValue();
            // For example, Integer 7 minus Long 2 gives Double 5.0.
            Double result = new Double (left - right);
            return result;
        }
        // Reached when either operand is null or not a Number; the message wraps the word "Number"
        // between two localized pieces.
        throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.0") + "Number" //$NON-NLS-1$ //$NON-NLS-2$
                                   + I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.1")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public int getPriority ()
    {
        return priority;
    }

    @Override
    public String toString ()
    {
        return "-"; //$NON-NLS-1$
    }

}
