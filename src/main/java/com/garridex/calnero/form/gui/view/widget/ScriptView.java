package com.garridex.calnero.form.gui.view.widget;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * <p> tab for Insert Tag View
 * </p>
 */
public abstract class ScriptView extends Widget {

    @Override
    public void paint(Graphics g) {}

    /**
     * Returns null, so callers must handle a missing preferred size.
     */
    public Dimension getPreferedSize() {
        return null;
    }
}
