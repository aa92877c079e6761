package com.garridex.calnero.form.util;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The look of the designer's directory chooser, registered under its own UI class id by
 * FormDirectoryChooser.addUI(): the Metal file chooser.
 */
public class FormDirectoryChooserUI extends MetalFileChooserUI {

    public FormDirectoryChooserUI(JFileChooser chooser) {
        super(chooser);
    }

    /**
     * Swing's UIManager calls this for the chooser's UI class id, passing the chooser itself, so
     * the cast holds.
     */
    public static ComponentUI createUI(JComponent c) {
        return new FormDirectoryChooserUI((JFileChooser) c);
    }
}
