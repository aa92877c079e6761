/*
 * Implements logical OR over two Boolean operands and returns a new Boolean. Any null or
 * non-Boolean operand throws OperandException.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

/**
 * <code>OR</code> operator.
 */
public class OrOperator implements Operator
{

    /**
     * Precedence value; the no-argument constructor uses 1.
     */
    private int priority;

    /**
     * Create a <code>OR</code> operator, priority is 1 .
     */
    public OrOperator ()
    {
        this (1);
    }

    public OrOperator (int priority)
    {
        this.priority = priority;
    }

    @Override
    public Object computer (Object leftOperand, Object rightOperand) throws OperandException
    {
        // Both operands must already be evaluated Booleans, so a null on either side is rejected
        // even when the other side is true.
        if (leftOperand instanceof Boolean && rightOperand instanceof Boolean)
        {
            boolean left = ((Boolean) leftOperand).booleanValue();
            boolean right = ((Boolean) rightOperand).booleanValue();
            // For example, true and false gives TRUE; only false and false gives FALSE.
            boolean z = left || right;
            Boolean result = new Boolean (z);
            return result;
        }
        throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.2") + "Boolean" //$NON-NLS-1$ //$NON-NLS-2$
                                   + I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.3")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public int getPriority ()
    {
        return priority;
    }

    @Override
    public String toString ()
    {
        return "|"; //$NON-NLS-1$
    }

}
