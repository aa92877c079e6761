package com.garridex.calnero.form;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The designer's message area: a read-only text area in a scroll pane.
 */
public class MessagePane extends JScrollPane {

    private JTextArea textArea = new JTextArea();

    public MessagePane() {
        // Messages are only shown here; the user cannot type into the area.
        textArea.setEditable(false);
        setViewportView(textArea);
    }
}
