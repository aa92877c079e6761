/*
 * JButton whose text constructors copy the default JLabel text colour from one shared label; the
 * icon constructor leaves the colour unchanged.
 */
package com.garridex.calnero.form.ftpclient;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

public class JFTPButton extends JButton {
    protected static final JLabel label = new JLabel("  ");

    public JFTPButton() {
        setForeground(label.getForeground());
    }

    public JFTPButton(String text) {
        super(text);
        setForeground(label.getForeground());
    }

    public JFTPButton(Icon icon) {
        super(icon);
    }
}
