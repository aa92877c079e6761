/*
 * Password field that selects all its content when it gains focus, so typing replaces it, and
 * clears the selection with select(0, 0) when focus leaves.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;

public class JFTPPasswordField extends JPasswordField implements FocusListener {
    public JFTPPasswordField() {
        addFocusListener(this);
    }

    public JFTPPasswordField(String text) {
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
