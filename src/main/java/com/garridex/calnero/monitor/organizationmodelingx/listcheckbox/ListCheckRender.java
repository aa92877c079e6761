/*
 * Draws each list entry as a check box: this one renderer is set up again from the entry's
 * CheckListItem for every row and handed back to the list to paint.
 */
package com.garridex.calnero.monitor.organizationmodelingx.listcheckbox;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 列表渲染层
 *
 */
public class ListCheckRender extends JCheckBox implements ListCellRenderer {

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Values must be CheckListItem, since any other type fails this cast.
        CheckListItem currentItem = (CheckListItem) value;
		setSelected(currentItem.getCheck());
		setText(currentItem.getText());

		setFont(list.getFont());
		setEnabled(list.isEnabled());
		return this;
    }
}
