package com.garridex.calnero.form.plugins.contentassist.selection;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handling for DataSelectWindow. Only a double click commits a choice, and single clicks
 * just move the selection.
 */
class DataSelectMouseListener extends MouseAdapter
{
    /**
     * Field window.
     */
    private final DataSelectWindow window;

    /**
     * Constructor DataSelectMouseListener.
     * @param     window    window
     */
    DataSelectMouseListener(
        final DataSelectWindow window)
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
