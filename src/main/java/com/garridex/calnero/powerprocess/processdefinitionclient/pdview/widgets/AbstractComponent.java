package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * 组件的基类
 */
public abstract class AbstractComponent extends JComponent implements Selectable, Connectable, Cloneable {
    public static final Color INACTIVE_COLOR = Color.white;
    public static final Color ACTIVE_COLOR = Color.white;
    public static final Color BORDER_COLOR = Color.black;
    public static final Color FOCUS_COLOR = Color.red;
    public static final Color TRANSITION_LINE_INACTIVE_COLOR = Color.black;
    public static final Color TRANSITION_LINE_ACTIVE_COLOR = Color.red;
    public static final Color ARROW_COLOR = Color.black;
    // Paint Mode
    public static final int TRANSPARENT = 0;
    public static final int FILL = 1;
    public static final int OPAQUE = 2;
    private Dimension minimumSize;
    private Dimension maximumSize;
    private Dimension preferredSize;
    public long id;
    boolean zoomable = true;
    boolean selectable = true;
    boolean selected = false;
    public int nPaintMode = TRANSPARENT;
    /**
     * -1 means no status flag is set.
     */
    protected int flag_value = -1;

    /*
     * This method provides an anchor point for connections to the component. By
     * default, the anchor point is the center of the component.
     */
    @Override
    public Point getAnchor(Component source) {
        // The anchor is in the component's own coordinates, so callers must add the component's
        // location to get a point on the parent.
        Dimension d = getSize();
        return new Point(d.width / 2, d.height / 2);
    }

    @Override
    abstract public Object clone();

    /**
     * This method does nothing by default. It can be used by nodes to display
     * transitions, for example.
     *
     * @param source
     *            The connected component.
     */
    @Override
    public void componentDisconnected(Component source) {
    }

    /**
     * This method does nothing by default. It can be used by nodes to display
     * transitions, for example.
     *
     * @param source
     *            The connected component.
     */
    @Override
    public void componentConnected(Component source) {
    }

    /**
     * Check if the component can be selected.
     *
     * @return true if component can be selected.
     */
    @Override
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Set to allow component to be selected
     *
     * @param state
     *            set to true to enable component for selection.
     */
    public void setSelectable(boolean state) {
        selectable = state;
    }

    /**
     * Change selection state of component.
     *
     * @param state
     *            true to select, false to de-select component.
     */
    @Override
    public void setSelected(boolean state) {
        // Check if component should not be selected.
        if (isSelectable() == true)
            selected = state;
        // Repaints even when the component is not selectable and the state was left unchanged.
        repaint();
    }

    /**
     * Check is component is selected
     *
     * @return Returns true is component is currently selected, false otherwise.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the MAXIMUM size of the node.
     *
     * @return The maximum size of this object.
     */
    @Override
    public Dimension getMaximumSize() {
        // The size fields are never assigned in this class, so these getters fall back to the
        // JComponent values unless a subclass sets them.
        if (maximumSize != null)
            return maximumSize;
        else
            return super.getMaximumSize();
    }

    /**
     * Returns the PREFERRED size of the node.
     *
     * @return The preferred size of this object.
     */
    @Override
    public Dimension getPreferredSize() {
        if (preferredSize != null)
            return preferredSize;
        else
            return super.getPreferredSize();
    }

    /**
     * Returns the MINIMUM size of the node.
     *
     * @return The minimum size of this object.
     */
    @Override
    public Dimension getMinimumSize() {
        if (minimumSize != null)
            return minimumSize;
        else
            return super.getMinimumSize();
    }

    /**
     * Passing the flag that is already set clears it back to -1, so a second click toggles it off.
     */
    public void setStatusFlag(int flag) {
        if (flag_value == flag) { // click again
            // This path repaints before returning, so the cleared flag is no longer shown.
            flag_value = -1;
            repaint();
            return;
        }
        flag_value = flag;
        repaint();
    }

    /**
     * Empty by default; subclasses override it to draw the status flag.
     */
    protected void paintFlag(Graphics g) {
    }
}
