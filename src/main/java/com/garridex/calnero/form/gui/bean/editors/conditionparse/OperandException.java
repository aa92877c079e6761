package com.garridex.calnero.form.gui.bean.editors.conditionparse;

import java.io.Serializable;

/**
 * This exception is thrown when the operand is invalid.
 */
public class OperandException extends Exception implements Serializable
{

    /**
     * Thrown by operator computer methods when an operand's type or count does not fit the
     * operator.
     */
    public OperandException (String message)
    {
        super (message);
    }

    public OperandException ()
    {
        super ();
    }

}
