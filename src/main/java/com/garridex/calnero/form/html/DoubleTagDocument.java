package com.garridex.calnero.form.html;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The text between the start and end tag of a SCRIPT, FLOWBEAN or LABEL element, kept as the
 * element's model. storeInitialText() remembers the text as read, so a later change can be told.
 */
public class DoubleTagDocument extends PlainDocument {

    private String initialText = "";

    /**
     * Call once the text is loaded. isChanged compares the whole text, so an edit that was undone
     * reads as unchanged.
     */
    public void storeInitialText() {
        initialText = getTextContent();
    }

    public String getInitialText() {
        return initialText;
    }

    public boolean isChanged() {
        return !initialText.equals(getTextContent());
    }

    /**
     * The whole text of the document.
     */
    public String getTextContent() {
        try {
            // This range is always valid, so the catch only keeps the signature free of
            // exceptions.
            return getText(0, getLength());
        } catch (BadLocationException e) {
            return "";
        }
    }
}
