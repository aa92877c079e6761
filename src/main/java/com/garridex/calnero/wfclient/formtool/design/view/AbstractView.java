/*
 * Abstract text pane base for views that supply a title and can clear their text.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import javax.swing.JTextPane;

public abstract class AbstractView
    extends JTextPane
{
    public abstract String getTitle();

    protected void clear()
    {
        setText("");
    }
}
