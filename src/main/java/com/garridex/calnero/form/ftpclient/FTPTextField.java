package com.garridex.calnero.form.ftpclient;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Specialized text field for our FTP-Client.<br>
 * <br>
 * Reimplementations:<br>
 * - overwritten constructors<br>
 * - highlight on Focus (selects all text)<br>
 * - let the selection vanish focus lost<br>
 */

public class FTPTextField extends JTextField implements FocusListener
{
    /**
     * Reimplementation of corresponding JTextField-constructor
     */
    public FTPTextField()
    {
        super();
        addFocusListener(this);
    }

    /**
     * Reimplementation of corresponding JTextField-constructor
     * @param text Default text
     */
    public FTPTextField(String text)
    {
        super(text);
        addFocusListener(this);
    }

    /**
     * FocusListener method<br>
     * Selects whole text on focus.
     * @param e Focus-Event
     */
    public void focusGained(FocusEvent e)
    {
        selectAll();
    }

    /**
     * FocusListener method<br>
     * Forgets the selection on losing focus.
     * @param e Focus-Event
     */
    public void focusLost(FocusEvent e)
    {
        // Clearing to an empty selection at position 0 keeps a stale highlight from showing when
        // the field no longer has focus.
        select(0,0);
    }
}
