/*
 * Shows the model's file text read-only, with syntax colouring. refreshSource empties the document
 * and rebuilds it from ModelController.getFileString through setSourceText. setSourceText scans
 * one character at a time with two flags. Tag markup is coloured blue, quoted values dark red, and
 * text between tags black. A second pass then recolours each "<%" … "%>" span.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;

import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class SourceView extends AbstractView {

    StyleContext sContext  = new StyleContext();
    DefaultStyledDocument styleDocument = new DefaultStyledDocument(sContext);

    final Color NORMALCOLOR = Color.blue;
    final Color PROPERTYCOLOR = new Color(166,4,20);
    final Color TEXTCOLOR = Color.black;
    final Color JSPCOLOR = new Color(132,00,00);

    final String VALUE_SEPER = "\"";
    final String ELEMENT_START = "<";
    final String ELEMENT_END = ">";

    final String JSP_START = "<%";
    final String JSP_END = "%>";



    protected SourceView() {
        super();
        setStyledDocument(styleDocument);
        // The pane is not editable, so the coloured text changes only through refreshSource.
        setEditable(false);

    }

    public String getTitle() {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view","I18N.4");
    }

    protected void refreshSource() {

        try {
            // The document is emptied first, so offsets in the new text match document offsets,
            // which the JSP pass relies on.
            styleDocument.remove(0,styleDocument.getLength());
            setSourceText(ModelController.instance().getFileString());
        }
        catch (BadLocationException e) {
            // On a BadLocationException the message is shown in a dialog, and the caret reset
            // below still runs.
            JOptionPane.showMessageDialog(this,e.getMessage());
        }

        // Resetting the caret to 0 scrolls the view back to the top after each refresh.
        setCaretPosition(0);
    }

    private void setSourceText(String text) throws BadLocationException {

        Style normStyle = sContext.addStyle(null,null);
        StyleConstants.setForeground(normStyle,NORMALCOLOR);

        Style propStyle = sContext.addStyle(null,null);

        StyleConstants.setForeground(propStyle,PROPERTYCOLOR);

        Style textStyle = sContext.addStyle(null,null);
        StyleConstants.setForeground(textStyle,TEXTCOLOR);

        String normString = "", propString = "", textString = "";
        boolean inProp = false;
        boolean inText = false;

        // Characters collect in three buffers, and a buffer is flushed whenever the state changes.
        // For example, <a href="u">t</a> yields: <a href=" in blue, u in red, "> in blue, t in
        // black, then </a> in blue. A quote inside text stays text, and a < or > inside a quoted
        // value stays part of the value.
        for (int i=0;i<text.length();i++) {

            String s = text.substring(i,i+1);

            if (s.equalsIgnoreCase(VALUE_SEPER)) {

                if (inProp) {
                    // The closing quote goes into normString rather than propString, so only the
                    // characters between the quotes get the property colour.
                    normString += s;
                    inProp = false;
                    styleDocument.insertString(styleDocument.getLength(),propString,propStyle);
                    propString = "";
                }
                else if (inText)
                    textString += s;
                else {
                    normString += s;
                    inProp = true;
                    styleDocument.insertString(styleDocument.getLength(),normString,normStyle);

                    normString = "";
                }
            }
            else if (s.equalsIgnoreCase(ELEMENT_END)) {
                if (inProp)
                    propString += s;
                else if (inText)
                    textString += s;
                else {
                    normString += s;
                    inText = true;
                    styleDocument.insertString(styleDocument.getLength(),normString,normStyle);

                    normString = "";
                }
            }
            else if (s.equalsIgnoreCase(ELEMENT_START)) {
                if (inProp)
                    propString += s;
                else if (inText) {
                    normString += s;
                    inText = false;
                    styleDocument.insertString(styleDocument.getLength(),textString,textStyle);

                    textString = "";
                }
                else
                    normString += s;
            }
            else {
                if (inProp)
                     propString += s;
                else if (inText)
                    textString += s;
                else
                    normString += s;
            }
        }

        // At most one of the three buffers is non-empty here, because entering either state
        // flushes normString and leaving a state flushes its own buffer. This means the fixed
        // order of these three inserts cannot reorder any text.
        styleDocument.insertString(styleDocument.getLength(),normString,normStyle);
        styleDocument.insertString(styleDocument.getLength(),propString,propStyle);
        styleDocument.insertString(styleDocument.getLength(),textString,textStyle);

        Style jspStyle = sContext.addStyle(null,null);
        StyleConstants.setForeground(jspStyle,JSPCOLOR);

        // The search runs on the original string, which is valid because the document now holds
        // exactly that text.
        int jspStart = 0, jspEnd = 0;
        jspStart = text.indexOf(JSP_START);

        while (jspStart != -1) {
            int endIndex = text.indexOf(JSP_END,jspStart);
            // an unterminated JSP block ends the highlighting
            if (endIndex == -1)
                break;
            // The +2 includes the two characters of "%>". For example, "<%x%>" gives start 0, end
            // index 3 and jspEnd 5, so all five characters are recoloured.
            jspEnd = endIndex + 2;
            styleDocument.setCharacterAttributes(jspStart,jspEnd - jspStart,jspStyle,true);
            // The next search starts after the block just coloured, so nested or overlapping
            // markers are never matched twice.
            jspStart = text.indexOf(JSP_START,jspEnd);
        }
    }
}
