/*
 * A JButton whose constructors all turn off focus-on-click and which reports itself as not focus
 * traversable, so clicking it leaves keyboard focus where it was and focus traversal skips it.
 */
package com.garridex.calnero.form;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class JButtonNoFocus extends JButton {
    public JButtonNoFocus() {
        super();
        setRequestFocusEnabled(false);
    }

    public JButtonNoFocus(Action a) {
        super(a);
        setRequestFocusEnabled(false);
    }

    public JButtonNoFocus(Icon icon) {
        super(icon);
        setRequestFocusEnabled(false);
    }

    public JButtonNoFocus(String text) {
        super(text);
        setRequestFocusEnabled(false);
    }

    public JButtonNoFocus(String text, Icon icon) {
        super(text, icon);
        setRequestFocusEnabled(false);
    }

    public boolean isFocusTraversable() {
        return false;
    }
}
