/*
 * JCheckBox whose constructors all copy the foreground colour of one shared JLabel, so check box
 * text matches label text in the current look and feel.
 */
package com.garridex.calnero.form.ftpclient;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class JFTPCheckBox extends JCheckBox {
    protected static final JLabel label = new JLabel("  ");

    public JFTPCheckBox() {
        setForeground(label.getForeground());
    }

    public JFTPCheckBox(String text) {
        super(text);
        setForeground(label.getForeground());
    }

    public JFTPCheckBox(String text, boolean state) {
        super(text, state);
        setForeground(label.getForeground());
    }
}
