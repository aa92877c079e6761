package com.garridex.calnero.form.plugins.contentassist.selection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling for ParamSelectWindow. Only double clicks select, and the window is hidden before
 * listeners run.
 */
class ParamSelectMouseListener extends MouseAdapter
{
    /**
     * Field window.
     */
    private final ParamSelectWindow window;

    /**
     * Constructor ParamSelectMouseListener.
     * @param     window    window
     */
    ParamSelectMouseListener(
        final ParamSelectWindow window)
    {
        this.window = window;
    }

    /**
     * Selects the clicked entry on a double click.
     * @param     e  e
     */
    public void mouseClicked(
        final MouseEvent e)
    {
        if (e.getClickCount() == 2)
        {
            window.setVisible(false);
            window.fireSelcectEvent();
        }
    }
}
