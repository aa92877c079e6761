/*
 * A Swing text view that takes up no space, maps every point to offset 0 and every offset to an
 * empty rectangle. It counts as visible only if, when it is attached to a parent, the parent's
 * hosting text component is editable.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;

public class InvisibleView extends View {
    /**
     * Starts false. A setParent call with a null parent, or with a parent that has no container,
     * leaves the previous value unchanged.
     */
    boolean isVisible = false;

    public InvisibleView(Element elem) {
        super(elem);
    }

    @Override
    public float getPreferredSpan(int axis) {
        return 0f;
    }

    public float getMaximumSpan() {
        return 0f;
    }

    public float getMinimumSpan() {
        return 0f;
    }

    @Override
    public void paint(Graphics g, Shape shape) {
        // Nothing is ever drawn. When the view is not visible, it is also shrunk to 0 by 0 on each
        // paint.
        if (!isVisible) setSize(0, 0);
    }

    @Override
    public int viewToModel(float x, float y, Shape shape, Position.Bias[] biasReturn) {
        return 0;
    }

    @Override
    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
        return new Rectangle(0, 0);
    }

    @Override
    public void setParent(View parent) {
        // Only visible when hosted by an editable text component
        if (parent != null) {
            Container host = null;
            if ((host = parent.getContainer()) != null) {
                // The host is cast to JTextComponent, so the container must be one. The flag is
                // read only here, at attach time.
                isVisible = ((JTextComponent) host).isEditable();
            }
        }
        super.setParent(parent);
    }

    @Override
    public boolean isVisible() {
        return isVisible;
    }
}
