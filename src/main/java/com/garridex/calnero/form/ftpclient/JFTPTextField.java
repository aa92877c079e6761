/*
 * Text field that selects all its text on gaining focus, so new typing replaces it, and drops the
 * selection with select(0, 0) on losing focus.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class JFTPTextField extends JTextField implements FocusListener {
    public JFTPTextField() {
        addFocusListener(this);
    }

    public JFTPTextField(String text) {
        super(text);
        addFocusListener(this);
    }

    public void focusGained(FocusEvent evt) {
        selectAll();
    }

    public void focusLost(FocusEvent evt) {
        select(0, 0);
    }
}
