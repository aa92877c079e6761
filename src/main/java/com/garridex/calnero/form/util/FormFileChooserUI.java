package com.garridex.calnero.form.util;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The look of the designer's file chooser, registered under its own UI class id by
 * FormFileChooser.addUI(): the Metal file chooser.
 */
public class FormFileChooserUI extends MetalFileChooserUI {

    public FormFileChooserUI(JFileChooser chooser) {
        super(chooser);
    }

    /**
     * UIManager calls this with the file chooser that asks for its look, so the cast holds.
     */
    public static ComponentUI createUI(JComponent c) {
        return new FormFileChooserUI((JFileChooser) c);
    }
}
