/*
 * Read-only Swing text area for showing XML source in a dark blue foreground. setSourceText
 * replaces the whole content through setText. The constructor is protected, so instances come only
 * from this package or a subclass.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

/**
 * Used to show the content of XML file
 */
public class XMLView extends JTextArea
{
    StyleContext sContext = new StyleContext();
    DefaultStyledDocument styleDocument = new DefaultStyledDocument(sContext);

    final Color NORMALCOLOR = new Color(20, 20, 200);
    final Color PROPERTYCOLOR = new Color(166, 4, 20);
    final Color TEXTCOLOR = Color.black;
    final Color NUMBERCOLOR = Color.red;

    final int VALUE_SEPER = 34; // "

    final int ELEMENT_START = 60; // <

    final int ELEMENT_END = 62; // >

    protected XMLView()
    {
        super();

        this.setForeground(NORMALCOLOR);
        // Not editable: the user can select and copy the shown XML but not change it.
        this.setEditable(false);
    }

    public void setSourceText(String text) throws BadLocationException
    {
        this.setText(text);
    }
}
