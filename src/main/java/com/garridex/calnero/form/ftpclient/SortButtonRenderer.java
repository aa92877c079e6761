package com.garridex.calnero.form.ftpclient;

import java.awt.Component;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Column header drawn as a button that shows the sort order of its column. Selecting a column
 * toggles it between DOWN (ascending, state 1) and UP (descending); the other columns go back to
 * NONE. The pressed column is drawn pressed.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

    public static final int NONE = 0;

    public static final int DOWN = 1;

    public static final int UP = 2;

    /**
     * -1 means no header is drawn pressed.
     */
    private int pushedColumn = -1;

    /**
     * Holds at most one entry, column index to DOWN or UP; a column without an entry reads as
     * NONE.
     */
    private HashMap state = new HashMap();

    public SortButtonRenderer() {
        setMargin(new Insets(0, 0, 0, 0));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        int s = getState(column);
        // Ascending shows an up triangle, descending a down triangle, unsorted no arrow.
        String arrow = s == DOWN ? " \u25B2" : s == UP ? " \u25BC" : "";
        setText(getText() + arrow);
        boolean pressed = column == pushedColumn;
        // One renderer draws every header cell, so text and pressed state are set anew on each
        // call.
        getModel().setPressed(pressed);
        getModel().setArmed(pressed);
        setFont(table != null ? table.getTableHeader().getFont() : UIManager.getFont("TableHeader.font"));
        return this;
    }

    public void setPressedColumn(int col) {
        pushedColumn = col;
    }

    public void setSelectedColumn(int col) {
        // Negative columns change nothing.
        if (col < 0) {
            return;
        }
        Integer key = Integer.valueOf(col);
        int next = getState(col) == DOWN ? UP : DOWN;
        // Clearing first leaves only the newly selected column sorted.
        state.clear();
        state.put(key, Integer.valueOf(next));
    }

    public int getState(int col) {
        Integer s = (Integer) state.get(Integer.valueOf(col));
        return s == null ? NONE : s.intValue();
    }
}
