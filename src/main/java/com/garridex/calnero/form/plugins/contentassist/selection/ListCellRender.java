package com.garridex.calnero.form.plugins.contentassist.selection;

import java.awt.Component;

import javax.swing.JList;

/**
 * This interface is not the Swing ListCellRenderer. Its method name differs, and ListRendering
 * does not implement it.
 */
interface ListCellRender
{
    /**
     * ListCellRendererCmPonent get component
     * @param     list               JList
     * @param     value              Object
     * @param     index              int
     * @param     isSelect           boolean
     * @param     cellHasFocus       boolean
     *
     * @return    java.awt.Component
     */
    public Component getListCellRendererCmPonent(
        JList list,
        Object value,
        int index,
        boolean isSelect,
        boolean cellHasFocus);
}
