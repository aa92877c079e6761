/*
 * Implements logical negation as a unary operator whose single operand arrives in the left slot;
 * the right slot must be null. Any operand other than a Boolean, including null, throws
 * OperandException.
 */
package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import I18N.I18NTools;

/**
 * <code>NOT</code> operator.
 */
public class NotOperator implements Operator
{

    /**
     * Precedence value; the no-argument constructor uses 3.
     */
    private int priority;

    /**
     * Create a not operator, priority is 3 .
     */
    public NotOperator ()
    {
        this (3);
    }

    public NotOperator (int priority)
    {
        this.priority = priority;
    }

    @Override
    public Object computer (Object leftOperand, Object rightOperand) throws OperandException
    {
        if (leftOperand instanceof Boolean)
        {
            boolean left = ((Boolean) leftOperand).booleanValue();
            // A non-null right operand means the operator was applied as binary, which is rejected
            // with message I18N.23.
            if (rightOperand == null)
            {
                Boolean result = new Boolean (!left);
                return result;
            }
            throw new OperandException(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors.conditionparse", "I18N.23")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Reached for a null or non-Boolean left operand; the message is built from two localized
        // pieces around the word "Boolean".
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
        return "!"; //$NON-NLS-1$
    }

}
