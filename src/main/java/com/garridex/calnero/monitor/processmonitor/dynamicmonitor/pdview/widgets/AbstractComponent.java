/*
 * Base class for the Swing widgets on a process diagram. It holds selection state, the selectable
 * switch, an id, a paint mode and a status flag, and it can override the minimum, maximum and
 * preferred sizes, falling back to JComponent's values when none is stored. Subclasses supply
 * clone() and their own drawing. Geometric reads nPaintMode to decide how it draws.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.Connectable;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.Selectable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

public abstract class AbstractComponent extends JComponent implements Selectable, Connectable, Cloneable {

    public static final Color INACTIVE_COLOR = Color.white;
    public static final Color ACTIVE_COLOR = Color.white;
    public static final Color BORDER_COLOR = Color.black;
    public static final Color FOCUS_COLOR = Color.red;
    public static final Color TRANSITION_LINE_INACTIVE_COLOR = Color.black;
    public static final Color TRANSITION_LINE_ACTIVE_COLOR = Color.red;
    public static final Color ARROW_COLOR = Color.black;

    //properties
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

    /**
     * One of TRANSPARENT, FILL or OPAQUE. Geometric.paint switches on it to draw an outline, a
     * filled shape, or a background fill with an outline on top.
     */
    public int nPaintMode = TRANSPARENT;

    protected int flag_value = -1; //普通状态没有标志

    /**
     * Anchors are always the centre in this component's own coordinates, whatever component c is.
     * A 100x40 widget gives (50,20).
     */
    public Point getAnchor(Component c) {
        Dimension s = getSize();
        return new Point(s.width / 2, s.height / 2);
    }

    @Override
    public abstract Object clone();


	public void componentDisconnected(Component c) {
	}

	public void componentConnected(Component c) {
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean state) {
		this.selectable = state;
	}


    /**
     * The flag changes only while the widget is selectable, but it repaints either way.
     */
    public void setSelected(boolean state) {
		if (isSelectable())
			selected = state;
		repaint();
	}

	public boolean isSelected() {
		return selected;
	}

    public Dimension getMaximumSize() {
        // A stored size is returned as is. Null defers to JComponent's normal size logic.
        if (maximumSize != null) {
            return maximumSize;
        }
        return super.getMaximumSize();
    }

    public Dimension getPreferredSize() {
        if (preferredSize != null) {
            return preferredSize;
        }
        return super.getPreferredSize();
    }

    public Dimension getMinimumSize() {
        if (minimumSize != null) {
            return minimumSize;
        }
        return super.getMinimumSize();
    }

    /**
     * Passing the flag already set clears it back to -1 and repaints, so the old flag is no
     * longer drawn.
     */
    public void setStatusFlag(int flag){
        if(flag_value==flag){
            flag_value = -1;
            repaint();
            return;
        }
        // Any new value replaces the current flag. With flag 3 set, calling with 3 clears it to -1
        // and calling with 5 sets 5.
        flag_value = flag;
        repaint();
    }

    /**
     * Draws nothing at this level.
     */
    protected void paintFlag(Graphics g){
    }
    

}
