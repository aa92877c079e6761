/*
 * Provides an editable styled text pane in which form elements are embedded as Swing components
 * inside a DefaultStyledDocument. insertElement decorates each component, embeds it through
 * insertComponent, and attaches an ElementController as its mouse, focus and key listener, plus a
 * change listener for check boxes and radio buttons. removeElement deletes a single document
 * position, which matches the one character an embedded component occupies. clear resets the whole
 * document to plain left alignment.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class HTMLView extends AbstractView {

    StyleContext sContext  = new StyleContext();
    DefaultStyledDocument htmlDocument = new DefaultStyledDocument(sContext);

    ImageIcon icon = null;

    protected HTMLView() {
        super();
        setStyledDocument(htmlDocument);
        this.setCaretColor(Color.blue);
        this.setSelectedTextColor(Color.cyan);
        this.setSelectionColor(Color.gray);
        this.setMargin(new Insets(10,10,10,10));
        this.setAutoscrolls(true);
    }

    protected void clear() {

        super.clear();

        // The style is unnamed and carries only left alignment. With replace set to true, every
        // other character and paragraph attribute across the whole document is stripped.
        Style style = sContext.addStyle(null,null);
        StyleConstants.setAlignment(style,StyleConstants.ALIGN_LEFT);

        htmlDocument.setCharacterAttributes(0,htmlDocument.getLength(),style,true);
        htmlDocument.setParagraphAttributes(0,htmlDocument.getLength(),style,true);
    }

    public String getTitle() {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view","I18N.3");
    }

    protected void setHTMLDocument(DefaultStyledDocument d) {
    	htmlDocument = d;
        setStyledDocument(htmlDocument);
    }

    protected DefaultStyledDocument getHTMLDocument() {
    	return htmlDocument;
    }

    protected void insertElement(JComponent c) throws BadLocationException {

        // Text areas and lists are wrapped in a scroll pane. The scroll pane, not the inner
        // component, receives the border and is embedded in the document.
        if ((c instanceof JTextArea) || (c instanceof JList)) {
            JScrollPane jsp = new JScrollPane(c);
            // The maximum size is capped at the preferred size, so the scroll pane does not
            // stretch to fill the line.
            jsp.setMaximumSize(jsp.getPreferredSize());
            jsp.setBorder(new ElementBorder(false));
            insertComponent(jsp);
        }
        else if (c instanceof JLabel) {
            // Labels get a 2-pixel border in the model's background colour, which gives them
            // spacing without a visible outline.
            c.setBorder(new LineBorder(ModelController.instance().getBackgroundColor(),2));
            insertComponent(c);
        }
        else {
            c.setBorder(new ElementBorder(false));
            insertComponent(c);
        }

        Style style = sContext.addStyle(null,null);
        StyleConstants.setComponent(style,c);

		// A new ElementController is created for each component and attached to the inner
		// component even when a scroll pane is what gets embedded.
		ElementController eController = new ElementController(c);
        c.addMouseListener(eController);
        c.addFocusListener(eController);
        c.addKeyListener(eController);
        if (c instanceof JCheckBox) {
            ((JCheckBox)c).addChangeListener(eController);
        }
        else if (c instanceof JRadioButton) {
            ((JRadioButton)c).addChangeListener(eController);
        }
    }

    protected void removeElement(int pos) throws BadLocationException {
        htmlDocument.remove(pos,1);
    }

    protected void removeElements(int startPosition, int endPosition) throws BadLocationException {
        // The end position is exclusive. For example, a start of 3 and an end of 7 remove the four
        // positions 3 through 6.
        htmlDocument.remove(startPosition,endPosition-startPosition);

    }

    /**
     * cut and paste are overridden with empty bodies, so those operations do nothing in this view.
     */
    public void cut() {}

    public void paste() {}

}
