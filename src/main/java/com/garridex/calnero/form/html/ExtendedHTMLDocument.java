/*
 * Extends the Swing HTMLDocument for an HTML form editor. It adds undoable attribute editing,
 * paragraph alignment, element removal, table span lookup and image-map storage, and it supplies a
 * custom reader that builds the document while parsing. The reader swaps in its own tag actions:
 * form inputs get Swing models, script-like tags collect their inner text into a side document,
 * FONT becomes CSS character styles, and JSP and applet tags become single elements. The edit
 * methods take the write lock, build a CHANGE or REMOVE event, record an undo edit before touching
 * attributes, then fire change and undoable-edit notifications before unlocking. Reader state such
 * as the current image map, the radio group table and the double-tag flag lives on the reader and
 * is shared by its nested actions in parse order, while the forward, after and style text lives on
 * the document.
 */
package com.garridex.calnero.form.html;

import com.garridex.calnero.form.html.parser.ExtendedHTML;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.Option;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.UndoableEdit;

/**
 * Each constructor starts the three extra text fields empty and sets the "title" property to an
 * empty string, so readers and writers of those values never see null.
 */
public class ExtendedHTMLDocument extends HTMLDocument {

    public ExtendedHTMLDocument() {
        forwardHtmlData = "";
        afterHtmlData = "";
        styleData = "";
        putProperty("title", "");
    }

    /**
     * Passes the content storage and style sheet to HTMLDocument, then does the same field setup
     * as the no-argument constructor.
     */
    public ExtendedHTMLDocument(AbstractDocument.Content content, StyleSheet styleSheet) {
        super(content, styleSheet);
        forwardHtmlData = "";
        afterHtmlData = "";
        styleData = "";
        putProperty("title", "");
    }

    public ExtendedHTMLDocument(StyleSheet styleSheet) {
        super(styleSheet);
        forwardHtmlData = "";
        afterHtmlData = "";
        styleData = "";
        putProperty("title", "");
    }

    /**
     * removes a value from an attribute set
     *
     * @param attributeSet The MutableAttributeSet containing the attribute we try to remove
     * @param name The key object we try to remove
     */
    public void removeAttribute(MutableAttributeSet attributeSet, Object name) {
        // The write lock makes the removal exclusive against readers and other writers. Unlike the
        // methods below, no document event or undo edit is produced, so views and undo listeners
        // are not told of the change.
        writeLock();
        attributeSet.removeAttribute(name);
        writeUnlock();
    }

    /**
     * Replaces attributes within a given element with a new specified set of
     * attributes.
     *
     * @param element ReplacementElement within the document we try to change the attributes
     * @param attrs ReplacementAttributeset to apply
     * @param tag ReplacementTag
     */
    public void replaceAttributes(Element element, AttributeSet attrs, HTML.Tag tag) {
        // A null element or attribute set makes the call a no-op, with no lock taken and no event
        // fired.
        if (element == null || attrs == null) {
            return;
        }

        try {
            writeLock();

            // The CHANGE event covers the element's whole span, from its start offset to its end
            // offset.
            int offs = element.getStartOffset();
            AbstractDocument.DefaultDocumentEvent changes = new AbstractDocument.DefaultDocumentEvent(offs, element.getEndOffset() - offs, DocumentEvent.EventType.CHANGE);
            AttributeSet sCopy = attrs.copyAttributes(); // copy as they may remove
            // Built before the loop changes anything, so it holds what undo needs to restore the
            // element's prior attributes.
            changes.addEdit(new DefaultStyledDocument.AttributeUndoableEdit(element, sCopy, false));
            // Elements created by AbstractDocument are their own MutableAttributeSet, which this
            // cast relies on.
            MutableAttributeSet elementAtts = (MutableAttributeSet) element.getAttributes();
            Enumeration names = elementAtts.getAttributeNames();
            while (names.hasMoreElements()) {
                Object key = names.nextElement();
                Object attr = elementAtts.getAttribute(key);
                // A key is kept when its value prints the same as the tag, ignoring case, which
                // keeps the NameAttribute entry naming the element; for tag TD, NameAttribute=td
                // survives. Keys with null values are skipped as well, and every other key is
                // removed before the new set is added.
                if (attr == null || attr.toString().equalsIgnoreCase(tag.toString())) {
                    continue;
                }
                elementAtts.removeAttribute(key);
            }
            elementAtts.addAttributes(attrs);
            // Ends the compound event, then notifies document listeners and undo listeners in that
            // order; the finally block releases the lock even when an exception escapes.
            changes.end();
            fireChangedUpdate(changes);
            fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
        } finally {
            writeUnlock();
        }
    }

    /**
     * adds a SimpleAttributSet to an element without replacing the current attributset or attribute within that element
     *
     * @param element The element we add the attributern to
     * @param attrs The AttributeSet we add into the Element
     */
    public void addAttributes(Element element, AttributeSet attrs) {
        // Unlike replaceAttributes, nothing is removed: keys in attrs overwrite equal keys on the
        // element, and all other element attributes stay.
        if (element == null || attrs == null) {
            return;
        }

        try {
            writeLock();

            int offs = element.getStartOffset();
            AbstractDocument.DefaultDocumentEvent changes = new AbstractDocument.DefaultDocumentEvent(offs, element.getEndOffset() - offs, DocumentEvent.EventType.CHANGE);
            AttributeSet sCopy = attrs.copyAttributes(); // copy as they may remove
            MutableAttributeSet elementAtts = (MutableAttributeSet) element.getAttributes();

            // The undo edit is created before addAttributes runs, so undo can bring back the
            // attribute set as it was.
            changes.addEdit(new DefaultStyledDocument.AttributeUndoableEdit(element, sCopy, false));
            elementAtts.addAttributes(attrs);

            changes.end();
            fireChangedUpdate(changes);
            fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
        } finally {
            writeUnlock();
        }
    }

    /**
     * Sets the attribut set in the element and it fires a documentevent (undoable)
     *
     * @param element The element we try to set the attribute Set
     * @param set The AttributeSet we try to delete, update or add
     * @param replace Specifies if there is to be a deleting operation (true) or not (false)
     */
    public void setAttributes(Element element, AttributeSet set, boolean replace) {
        // There are no null checks here, so element and set must both be non-null.
        try {
            writeLock();


            // The event range begins one character before the element's start and runs to its end;
            // Math.max keeps the length from going negative. For an element spanning 10 to 15, the
            // event covers offset 9 with length 6.
            int offset = element.getStartOffset() - 1;
            int length = Math.max(0, element.getEndOffset() - offset);
            AbstractDocument.DefaultDocumentEvent change = new AbstractDocument.DefaultDocumentEvent(offset, length, DocumentEvent.EventType.CHANGE);
            AttributeSet set2 = set.copyAttributes();
            MutableAttributeSet mutablette = (MutableAttributeSet) element.getAttributes();
            // The replace flag is handed to the undo edit, so undo and redo mirror whether the old
            // attributes were cleared.
            change.addEdit(new DefaultStyledDocument.AttributeUndoableEdit(element, set2, replace));
            // With replace true, the element's current attributes are removed from itself before
            // set is added, so only the keys of set remain; with false, the two sets merge.
            if (replace) {
                mutablette.removeAttributes(mutablette);
            }
            mutablette.addAttributes(set);
            change.end();
            fireChangedUpdate(change);
            fireUndoableEditUpdate(new UndoableEditEvent(this, change));

        } finally {
            writeUnlock();
        }
    }

    /**
     * sets the attribut set in the element without fires a documentevent
     *
     * @param element The element we try to change its attrubuteset
     * @param set The attributeset we try to change
     * @param replace Specifies if there is to be a deleting operation (true) or not (false)
     */
    public void setAttributesNoLock(Element element, AttributeSet set, boolean replace) {
        // Makes the same attribute update as setAttributes but takes no lock and fires neither a
        // change event nor an undoable edit, so locking is left to the caller and the change stays
        // out of listeners and undo history.
        try {


            int offset = element.getStartOffset() - 1;
            int length = Math.max(0, element.getEndOffset() - offset);
            AttributeSet set2 = set.copyAttributes();
            MutableAttributeSet mutablette = (MutableAttributeSet) element.getAttributes();
            // The replace flag behaves as in setAttributes: true clears the element's own keys
            // first, false merges.
            if (replace) {
                mutablette.removeAttributes(mutablette);
            }
            mutablette.addAttributes(set);
        } finally {
        }
    }

    /**
     * @return The begin position of the body element
     */
    public int getBodyStartPos() {
        // Starts at the default root and passes it with the name "body" to Util.findElementDown;
        // the start offset of the element returned is the result.
        Element element1 = getDefaultRootElement();
        element1 =
                Util.findElementDown("body", element1);
        return element1.getStartOffset();
    }

    /**
     * @return The end position of the body element
     */
    public int getBodyEndPos() {
        // Does the same lookup as getBodyStartPos but returns the end offset of the element found.
        Element element1 = getDefaultRootElement();
        element1 =
                Util.findElementDown("body", element1);
        return element1.getEndOffset();
    }

    /**
     * Stores image maps in a Hashtable held as a document property under MAP_PROPERTY, keyed by
     * "#" plus the map name; name "nav" is stored as "#nav". A map without a name is not stored.
     */
    void addMap(ExMap exmap) {
        String name = exmap.getName();
        if (name != null) {
            Object o = getProperty(MAP_PROPERTY);
            // The table is created on the first named map, with initial capacity 11. A later map
            // with the same name replaces the earlier one, and a property that is not a Hashtable
            // causes the map to be dropped.
            if (o == null) {
                o = new Hashtable(11);
                putProperty(MAP_PROPERTY, o);
            }
            if (o instanceof Hashtable) {
                ((Hashtable) o).put("#" + name, exmap);
            }

        }
    }

    public void remove(int pos, int length)
            throws BadLocationException {
        // Only removal of the entire document (offset 0, full length) also empties the
        // "AdditionalComments" vector and resets the title to empty; partial removals leave both
        // alone. When that property is set, it must be a Vector.
        if (pos == 0 && length == getLength()) {
            Object o = getProperty("AdditionalComments");
            if (o != null) {
                ((Vector) o).removeAllElements();
            }
            putProperty("title", "");
        }
        // The text itself is removed by HTMLDocument after this bookkeeping.
        super.remove(pos, length);
    }

    /**
     * Removes j consecutive children of element, starting at index i, together with their text, as
     * one REMOVE event. element must be a BranchElement, and j must be at least 1.
     */
    public void removeElements(Element element, int i, int j)
            throws BadLocationException {
        writeLock();
        // k is the start of the first child removed and n1 the end of the last. With i=2 and j=3,
        // children 2, 3 and 4 go, and the text from child 2's start to child 4's end is deleted.
        int k = element.getElement(i).getStartOffset();
        int n1 = element.getElement((i + j) - 1).getEndOffset();
        try {
            Element[] parent = new Element[j];

            for (int n = 0; n < j; n++) {
                parent[n] = element.getElement(n + i);
            }

            Element children[] = new Element[0];
            AbstractDocument.DefaultDocumentEvent defaultdocumentevent = new AbstractDocument.DefaultDocumentEvent(k, n1 - k, DocumentEvent.EventType.REMOVE);
            ((AbstractDocument.BranchElement) element).replace(i, parent.length, children);
            defaultdocumentevent.addEdit(new AbstractDocument.ElementEdit(element, i, parent, children));
            // Removing the content yields its own undo edit, which is folded into the same
            // compound event as the element change.
            UndoableEdit undoableedit = getContent().remove(k, n1 - k);
            if (undoableedit != null) {
                defaultdocumentevent.addEdit(undoableedit);
            }
            postRemoveUpdate(defaultdocumentevent);
            defaultdocumentevent.end();
            fireRemoveUpdate(defaultdocumentevent);
            // The undoable-edit event goes out only when the content removal produced an undo
            // edit, while the remove event is always fired.
            if (undoableedit != null) {
                fireUndoableEditUpdate(new UndoableEditEvent(this, defaultdocumentevent));
            }

        } finally {
            writeUnlock();
        }
    }

    /**
     * Before the reader is created, a URL stored under the "stream" property becomes the document
     * base, against which relative references resolve.
     */
    public HTMLEditorKit.ParserCallback getReader(int i) {
        Object obj = getProperty("stream");
        if (obj instanceof URL) {
            setBase((URL) obj);
        }
        return new ExtendedHTMLReader(this, i);
    }

    /**
     * This form passes an insert offset, pop and push depths, and an insert tag through to
     * HTMLReader, for reading a fragment into an existing document.
     */
    public HTMLEditorKit.ParserCallback getReader(int i, int j, int k, HTML.Tag tag) {
        Object obj = getProperty("stream");
        if (obj instanceof URL) {
            setBase((URL) obj);
        }
        return new ExtendedHTMLReader(this, i, j, k, tag);
    }

    /**
     * Returns 1 when ROWSPAN is absent, otherwise its value parsed as an int, so "2" gives 2. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public int getElementRowSpan(Element element) {
        int m = 1;
        if (element.getAttributes().isDefined(HTML.Attribute.ROWSPAN)) {
            String s = element.getAttributes().getAttribute(HTML.Attribute.ROWSPAN).toString();
            m = Integer.parseInt(s);
        }
        return m;
    }

    /**
     * Works like getElementRowSpan but for COLSPAN: the default is 1, and a non-numeric value
     * throws NumberFormatException.
     */
    public int getElementColSpan(Element element) {
        int m = 1;

        if (element.getAttributes().isDefined(HTML.Attribute.COLSPAN)) {
            String s = element.getAttributes().getAttribute(HTML.Attribute.COLSPAN).toString();
            m = Integer.parseInt(s);
        }
        return m;
    }

    /**
     * Sets the HTML ALIGN attribute to align on every paragraph that overlaps offsets i to i+j,
     * all inside one undoable CHANGE event.
     */
    public void setAlinement(int i, int j, String align) {
        try {
            writeLock();
            int n = i + j;
            int length1 = getLength();
            // The end offset is clamped to the document length, so a range running past the end
            // still works.
            n = Math.min(n, length1);
            Element element = getParagraphElement(i);
            int k = element.getStartOffset();
            element = getParagraphElement(n);
            // The event spans from the start of the first paragraph to the end of the last one
            // touched.
            int length = Math.max(0, element.getEndOffset() - k);
            AbstractDocument.DefaultDocumentEvent defaultdocumentevent = new AbstractDocument.DefaultDocumentEvent(k, length, DocumentEvent.EventType.CHANGE);
            MutableAttributeSet mutableattributeset = new SimpleAttributeSet();
            mutableattributeset.addAttribute(HTML.Attribute.ALIGN, align);

            // k walks paragraph by paragraph: each pass sets k1 to the end of the paragraph at k,
            // and the next pass starts there. With paragraphs 0 to 5 and 5 to 12, i=0 and j=7, k
            // goes 0, 5, then 12, which is past n=7, so both paragraphs get the attribute.
            for (int k1 = Integer.MAX_VALUE; k <= n; k = k1) {
                Element element1 = getParagraphElement(k);
                // k1 starts at Integer.MAX_VALUE, so the first pass never matches here. Later,
                // when the paragraph at k ends exactly where k1 already is, k1 is bumped by one so
                // the loop still advances instead of revisiting that paragraph.
                if (k1 == element1.getEndOffset()) {
                    k1++;
                } else {
                    k1 = element1.getEndOffset();
                }
                MutableAttributeSet mutableattributeset1 = (MutableAttributeSet) element1.getAttributes();
                Object obj = mutableattributeset1.getAttribute(StyleConstants.NameAttribute);
                // Implied paragraphs are renamed P along with the alignment, so the aligned block
                // becomes an explicit P paragraph. Every paragraph reached must carry a
                // NameAttribute.
                if (obj.equals(HTML.Tag.IMPLIED)) {
                    mutableattributeset.addAttribute(StyleConstants.NameAttribute, HTML.Tag.P);
                }
                AttributeSet attributeset = mutableattributeset.copyAttributes();
                // The undo edit records the attributes about to be added, with replace set to
                // false, before they are applied to the paragraph.
                defaultdocumentevent.addEdit(new DefaultStyledDocument.AttributeUndoableEdit(element1, attributeset, false));
                mutableattributeset1.addAttributes(mutableattributeset);
                // NameAttribute is taken back out of the shared set after each paragraph, so the P
                // renaming does not carry over to the next paragraph, which may be a heading or
                // another named block.
                if (mutableattributeset.isDefined(StyleConstants.NameAttribute)) {
                    mutableattributeset.removeAttribute(StyleConstants.NameAttribute);
                }
            }

            defaultdocumentevent.end();
            fireChangedUpdate(defaultdocumentevent);
            fireUndoableEditUpdate(new UndoableEditEvent(this, defaultdocumentevent));
        } finally {
            writeUnlock();
        }
        return;
    }
    /**
     * This text is kept outside the parsed content; the reader's setForwardHtmlData,
     * setAfterHtmlData and setStyleData append to or clear these fields.
     */
    public String forwardHtmlData;
    public String afterHtmlData;
    public String styleData;
    /**
     * Document property key under which addMap stores the image-map Hashtable and clearMapData
     * removes it.
     */
    static String MAP_PROPERTY = "__MAP__";

    /**
     * Plain text model for input fields that have a MAXLENGTH. An insert that would push the
     * length past maxLength is dropped whole, not cut down: with maxLength 5 and 3 characters
     * present, inserting "ab" succeeds while "abc" (total 6) is ignored.
     */
    private static class FixedLengthDocument extends PlainDocument {

        private int maxLength;

        public FixedLengthDocument(int maxLength) {
            this.maxLength = maxLength;
        }

        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
            // A null string is ignored without error.
            if (text == null) {
                return;
            }

            if (text.length() + getLength() <= maxLength) {
                super.insertString(offset, text, attributes);
            }
        }
    }

    /**
     * Parser callback that fills an ExtendedHTMLDocument. It replaces the default HTMLReader
     * actions for several tags and adds hooks that attach extra attributes to specs still waiting
     * in the parse buffer.
     */
    public static class ExtendedHTMLReader extends HTMLDocument.HTMLReader {

        /**
         * While inDoubleTag is true, all text goes into DoubleTagDocument instead of the main
         * document; DoubleTagAction sets both fields.
         */
        boolean inDoubleTag = false;
        DoubleTagDocument DoubleTagDocument = null;
        /**
         * Maps a radio NAME to its ButtonGroup. FormTagAction makes a fresh map at each form's
         * start and clears it at the form's end.
         */
        private HashMap radioButtonGroupsMap;
        /**
         * The map most recently created by MapAction; AreaAction adds areas to it.
         */
        ExMap lastMap;

        public ExtendedHTMLReader(ExtendedHTMLDocument extendedhtmldocument, int i) {
            this(extendedhtmldocument, i, 0, 0, null);
        }

        public ExtendedHTMLReader(ExtendedHTMLDocument extendedhtmldocument, int i, int j, int k, javax.swing.text.html.HTML.Tag tag) {
            // A qualified super call is needed because HTMLReader is an inner class of
            // HTMLDocument, and the typed document reference is kept for the extra fields and
            // methods.
            extendedhtmldocument.super(i, j, k, tag);
            document = extendedhtmldocument;
            inDoubleTag = false;
            DoubleTagDocument = null;
            isFrameDoc = false;
            insertTag = tag;
            // Each registration replaces the action HTMLReader would otherwise use for that tag.
            // APPLET and the JSP tags become single elements, while SCRIPT, FLOWBEAN and LABEL
            // collect their text through DoubleTagAction.
            registerTag(HTML.Tag.INPUT, new InputAction(this));
            registerTag(HTML.Tag.FORM, new FormTagAction(this));
            registerTag(HTML.Tag.PARAM, new ObjectAction(this));
            registerTag(HTML.Tag.APPLET, new HiddenAction(this));
            registerTag(HTML.Tag.SCRIPT, new DoubleTagAction(this));
            registerTag(HTML.Tag.MAP, new MapAction(this));
            registerTag(HTML.Tag.AREA, new AreaAction(this));
            registerTag(HTML.Tag.FONT, new TextCssAction(this));
            registerTag(ExtendedHTML.TBODY, new PieceAction(this));
            registerTag(ExtendedHTML.JSPUSEBEAN, new HiddenAction(this));
            registerTag(ExtendedHTML.JSPSETPROPERTY, new HiddenAction(this));
            registerTag(ExtendedHTML.JSPGETPROPERTY, new HiddenAction(this));
            registerTag(ExtendedHTML.JSPINCLUDE, new HiddenAction(this));
            registerTag(ExtendedHTML.JSPFORWARD, new HiddenAction(this));
            registerTag(ExtendedHTML.JSPPARAM, new HiddenAction(this));
            registerTag(ExtendedHTML.JSPPLUGIN, new HiddenAction(this));
            registerTag(ExtendedHTML.JSPFALLBACK, new HiddenAction(this));
            registerTag(ExtendedHTML.FLOWBEAN, new DoubleTagAction(this));
            registerTag(ExtendedHTML.LABEL, new DoubleTagAction(this));

        }

        /**
         * Handles text between the tags
         */
        public void handleText(char[] data, int pos) {
            // Inside a double tag, text bypasses the normal content path, so no content is added
            // to the main document for it.
            if (inDoubleTag) {
                DoubleTagContent(data);
                return;
            } else {
                super.handleText(data, pos);
            }
        }

        /**
         * Handles start tags (e.g. <HTML> or <applet... ...>
         */
        public void handleStartTag(javax.swing.text.html.HTML.Tag t, MutableAttributeSet a, int pos) {
            // A FRAMESET or FRAME start marks the document as frame based, which handleEndTag
            // checks at the end of BODY.
            if ((t == HTML.Tag.FRAMESET) || (t == HTML.Tag.FRAME)) {
                isFrameDoc = true;
            }
            super.handleStartTag(t, a, pos);
        }

        /**
         * Handles end tags (e.g. </HTML>)
         */
        public void handleEndTag(javax.swing.text.html.HTML.Tag t, int pos) {
            String strTagType = t.toString();
            // When pos is 0, the newest start-tag spec in parseBuffer whose name matches this end
            // tag gets "simpletag" set to "true"; older matches are left alone.
            if (pos == 0) {
                int cntSpecs = parseBuffer.size();
                DefaultStyledDocument.ElementSpec dspec = null;
                if (cntSpecs > 0) {
                    AttributeSet attributeset = null;
                    Object typ = null;
                    for (int i = cntSpecs - 1; i >= 0; i--) {
                        dspec = parseBuffer.elementAt(i);
                        if (dspec == null) {
                            continue;
                        }
                        if (dspec.getType() != ElementSpec.StartTagType) {
                            continue;
                        }
                        attributeset = dspec.getAttributes();
                        if (attributeset == null) {
                            continue;
                        }
                        typ = attributeset.getAttribute(StyleConstants.NameAttribute);
                        if (typ == null) {
                            continue;
                        }
                        if (strTagType.equals(typ.toString())) {
                            // The spec's attributes must be a SimpleAttributeSet for this cast.
                            // Removing the key and then adding it leaves a single "true" value.
                            SimpleAttributeSet asb = (SimpleAttributeSet) (dspec.getAttributes());
                            asb.removeAttribute("simpletag");
                            asb.addAttribute("simpletag", "true");
                            break;
                        }
                    }
                }
            }
            // When a whole document is read (no insert tag), the end of BODY appends a newline
            // unless the document is frame based. In that case the flag is reset instead, so a
            // later body gets the newline again.
            if (t == HTML.Tag.BODY && insertTag == null) {
                if (!isFrameDoc) {
                    char nd[] = new char[1];
                    nd[0] = '\n';
                    addContent(nd, 0, 1);
                } else {
                    isFrameDoc = false;
                }
            }
            super.handleEndTag(t, pos);
        }

        /**
         * Handles simple tags (e.g. <INPUT  ... />)
         */
        public void handleSimpleTag(javax.swing.text.html.HTML.Tag t, MutableAttributeSet a, int pos) {
            // Simple tags take the default HTMLReader path, which still dispatches to the actions
            // registered in the constructor.
            super.handleSimpleTag(t, a, pos);
        }

        public void handleEndOfLineString(String data) {
            super.handleEndOfLineString(data);
        }

        /**
         * Handles comments
         */
        public void handleComment(char[] data, int pos) {
            super.handleComment(data, pos);
        }

        /**
         * handles the jsp tags
         * @param data
         * @param pos
         */
        public void handleJsp(char[] data, int pos) {
            // JSP text is kept only when the document preserves unknown tags and is otherwise
            // dropped. It is stored whole under "jspvalue" in a JSPJAVA special element.
            if (document.getPreservesUnknownTags()) {
                MutableAttributeSet mutableattributeset = new SimpleAttributeSet();
                mutableattributeset.addAttribute("jspvalue", new String(data));
                addSpecialElement(ExtendedHTML.JSPJAVA, mutableattributeset);
            }
        }

        /**
         * handles the content of the script or the content of the flowbean tag
         * @param data
         */
        protected void DoubleTagContent(char[] data) {
            try {
                // Text is appended at the end of the side document, so successive chunks keep
                // their order. DoubleTagDocument must already exist, which DoubleTagAction.start
                // ensures, and a BadLocationException is swallowed.
                DoubleTagDocument.insertString(DoubleTagDocument.getLength(), new String(data), null);
            } catch (BadLocationException badlocationexception) {
            }
        }

        public void setForwardHtmlData(String arg, boolean delete) {
            // With delete false, arg is appended to the document's current value, so "a" then "b"
            // gives "ab"; with delete true, the field is reset to "" and arg is ignored.
            if (delete == false) {
                StringBuffer strBuffer = new StringBuffer();
                document.forwardHtmlData = strBuffer.append(document.forwardHtmlData).append(arg).toString();
            } else {
                document.forwardHtmlData = "";
            }
        }

        /**
         * Uses the same append-or-clear rule as setForwardHtmlData, applied to afterHtmlData.
         */
        public void setAfterHtmlData(String arg, boolean delete) {
            if (delete == false) {
                StringBuffer strBuffer = new StringBuffer();
                document.afterHtmlData = strBuffer.append(document.afterHtmlData).append(arg).toString();
            } else {
                document.afterHtmlData = "";
            }
        }

        /**
         * Uses the same append-or-clear rule, applied to styleData.
         */
        public void setStyleData(String arg, boolean delete) {
            if (delete == false) {
                StringBuffer strBuffer = new StringBuffer();
                document.styleData = strBuffer.append(document.styleData).append(arg).toString();
            } else {
                document.styleData = "";
            }
        }

        public void clearMapData() {
            // Putting null removes the MAP_PROPERTY entry, so the next addMap starts a new, empty
            // table.
            document.putProperty(ExtendedHTMLDocument.MAP_PROPERTY, null);
        }

        /**
         * Attaches extra text to the newest SELECT or OPTION content spec in parseBuffer; the tag
         * argument plays no part in the search. If that element's model already holds options, the
         * last option is rebuilt with "optionjava" set to val; otherwise val is appended to the
         * element's "selectjava" attribute. Only the first match found is changed.
         */
        public void addAttrs(String tag, String val) {
            int cntSpecs = parseBuffer.size();
            DefaultStyledDocument.ElementSpec dspec = null;
            AttributeSet attributeset = null;
            Object typ = null;
            if (cntSpecs > 0) {
                for (int i = cntSpecs - 1; i >= 0; i--) {
                    dspec = parseBuffer.elementAt(i);
                    if (dspec == null) {
                        continue;
                    }
                    if (dspec.getType() != ElementSpec.ContentType) {
                        continue;
                    }
                    attributeset = dspec.getAttributes();
                    if (attributeset == null) {
                        continue;
                    }
                    typ = attributeset.getAttribute(StyleConstants.NameAttribute);
                    if (typ == null) {
                        continue;
                    }
                    if (typ.toString().equalsIgnoreCase("select") || typ.toString().equalsIgnoreCase("option")) {
                        SimpleAttributeSet mutableAS = (SimpleAttributeSet) (dspec.getAttributes());
                        Object om = dspec.getAttributes().getAttribute(StyleConstants.ModelAttribute);
                        int itm = 0;

                        // itm becomes the index of the last option, so an empty model gives -1 and
                        // the call falls through to the "selectjava" branch.
                        if (om instanceof DefaultComboBoxModel) {
                            itm = ((DefaultComboBoxModel) om).getSize() - 1;
                        } else if (om instanceof DefaultListModel) {
                            itm = ((DefaultListModel) om).getSize() - 1;
                        }

                        if (om != null && itm >= 0) {
                            // Replace the last option with a copy carrying the java code
                            MutableAttributeSet mas = new SimpleAttributeSet();
                            Option oe = null;
                            AttributeSet aset = null;
                            String lbl = "";
                            String vlu = "";

                            if (om instanceof DefaultComboBoxModel) {
                                aset = ((Option) ((DefaultComboBoxModel) om).getElementAt(itm)).getAttributes();
                                lbl = ((Option) ((DefaultComboBoxModel) om).getElementAt(itm)).getLabel();
                                vlu = ((Option) ((DefaultComboBoxModel) om).getElementAt(itm)).getValue();
                            } else if (om instanceof DefaultListModel) {
                                aset = ((Option) ((DefaultListModel) om).getElementAt(itm)).getAttributes();
                                lbl = ((Option) ((DefaultListModel) om).getElementAt(itm)).getLabel();
                                vlu = ((Option) ((DefaultListModel) om).getElementAt(itm)).getValue();
                            }

                            // The new Option copies the old option's attributes plus "optionjava"
                            // and keeps the old label, so its value, derived from those
                            // attributes, stays the same.
                            mas.addAttributes(aset);
                            mas.addAttribute("optionjava", val);

                            oe = new Option(mas);
                            oe.setLabel(lbl);

                            // Removing the last entry and appending the rebuilt one puts it back
                            // at the same index.
                            if (om instanceof DefaultComboBoxModel) {
                                ((DefaultComboBoxModel) om).removeElementAt(itm);
                                ((DefaultComboBoxModel) om).addElement(oe);
                            } else if (om instanceof DefaultListModel) {
                                ((DefaultListModel) om).removeElementAt(itm);
                                ((DefaultListModel) om).addElement(oe);
                            }
                            return;
                        } else {
                            // Repeated calls concatenate: an existing "selectjava" of "x" with val
                            // "y" becomes "xy".
                            if (mutableAS.getAttribute("selectjava") != null) {
                                val = mutableAS.getAttribute("selectjava").toString() + val;
                            }

                            mutableAS.addAttribute("selectjava", val);
                            return;
                        }
                    }

                }

            }

        }

        /**
         * Appends val to an attribute named tag plus "java" on the newest start spec whose name
         * matches tag, ignoring case. For tag "tr" the key is "trjava", and a second call with "b"
         * after "a" leaves "ab". Nothing happens when parseBuffer holds no such spec.
         */
        public void addAttrsInTrTd(String tag, String val) {
            int cntSpecs = parseBuffer.size();
            DefaultStyledDocument.ElementSpec dspec = null;
            AttributeSet attributeset = null;
            Object typ = null;
            if (cntSpecs > 0) {
                for (int i = cntSpecs - 1; i >= 0; i--) {
                    dspec = parseBuffer.elementAt(i);
                    if (dspec == null) {
                        continue;
                    }
                    if (dspec.getType() != ElementSpec.StartTagType) {
                        continue;
                    }
                    attributeset = dspec.getAttributes();
                    if (attributeset == null) {
                        continue;
                    }
                    typ = attributeset.getAttribute(StyleConstants.NameAttribute);
                    String str = tag + "java";
                    if (typ == null) {
                        continue;
                    }
                    if (typ.toString().equalsIgnoreCase(tag)) {
                        SimpleAttributeSet mutableAS = (SimpleAttributeSet) (dspec.getAttributes());
                        if (mutableAS.getAttribute(str) != null) {
                            val = mutableAS.getAttribute(str).toString() + val;
                        }

                        mutableAS.addAttribute(str, val);
                        return;
                    }

                }

            }

        }

        /**
         * Works like addAttrsInTrTd, but the target is always the newest TD start spec whatever
         * tag is; tag only names the key, so tag "tr" stores "trjava" on a TD.
         */
        public void addAttrsInTdTd(String tag, String val) {
            int cntSpecs = parseBuffer.size();
            DefaultStyledDocument.ElementSpec dspec = null;
            AttributeSet attributeset = null;
            Object typ = null;
            if (cntSpecs > 0) {
                for (int i = cntSpecs - 1; i >= 0; i--) {
                    dspec = parseBuffer.elementAt(i);
                    if (dspec == null) {
                        continue;
                    }
                    if (dspec.getType() != ElementSpec.StartTagType) {
                        continue;
                    }
                    attributeset = dspec.getAttributes();
                    if (attributeset == null) {
                        continue;
                    }
                    typ = attributeset.getAttribute(StyleConstants.NameAttribute);
                    String str = tag + "java";
                    if (typ == null) {
                        continue;
                    }
                    if (typ.toString().equalsIgnoreCase("td")) {
                        SimpleAttributeSet mutableAS = (SimpleAttributeSet) (dspec.getAttributes());
                        if (mutableAS.getAttribute(str) != null) {
                            val = mutableAS.getAttribute(str).toString() + val;
                        }

                        mutableAS.addAttribute(str, val);
                        return;
                    }

                }

            }

        }

        ExtendedHTMLDocument document;
        HTML.Tag insertTag;
        private boolean isFrameDoc;

        /**
         * Scopes radio groups to one form: the map is made after the form's block starts and
         * dropped after it ends, so same-named radios in different forms land in different groups.
         */
        private static class FormTagAction extends HTMLDocument.HTMLReader.BlockAction {

            private final ExtendedHTMLReader reader;

            private FormTagAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            /**
             * Starts a fresh radio button group map for each form.
             **/
            public void start(javax.swing.text.html.HTML.Tag t, MutableAttributeSet a) {
                super.start(t, a);

                reader.radioButtonGroupsMap = new HashMap();
            }

            public void end(javax.swing.text.html.HTML.Tag t) {
                super.end(t);

                reader.radioButtonGroupsMap = null;
            }
        }

        /**
         * Builds INPUT elements itself, choosing a Swing model by type, instead of running
         * FormAction's own start.
         */
        public static class InputAction extends HTMLDocument.HTMLReader.FormAction {

            private final ExtendedHTMLReader reader;

            public InputAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            public void start(javax.swing.text.html.HTML.Tag t, MutableAttributeSet a) {
                String type = (String) a.getAttribute(HTML.Attribute.TYPE);
                // A missing TYPE defaults to "text", and that value is also written into the
                // attribute set.
                if (type == null) {
                    type = "text";
                    a.addAttribute(HTML.Attribute.TYPE, "text");
                }
                setModel(type, a);

                // The input becomes a single special element carrying its model attribute.
                reader.addSpecialElement(t, a);
            }

            public void end(javax.swing.text.html.HTML.Tag t) {
                super.end(t);
            }

            void setModel(String type, MutableAttributeSet a) {
                // Types are compared exactly and case-sensitively. Only submit, reset, image,
                // text, password, file, checkbox and radio get a model; any other type, such as
                // hidden, gets none.
                if (type.equals("submit") || type.equals("reset") || type.equals("image")) {
                    a.addAttribute(StyleConstants.ModelAttribute, new DefaultButtonModel());
                } else if (type.equals("text") || type.equals("password")) {
                    // A missing MAXLENGTH yields -1. A missing or non-positive limit gives an
                    // unbounded PlainDocument, while MAXLENGTH 8 gives a FixedLengthDocument
                    // capped at 8 characters.
                    int maxLength = HTML.getIntegerAttributeValue(a, HTML.Attribute.MAXLENGTH, -1);
                    javax.swing.text.Document m = null;

                    if (maxLength > 0) {
                        m = new FixedLengthDocument(maxLength);
                    } else {
                        m = new PlainDocument();
                    }

                    a.addAttribute(StyleConstants.ModelAttribute, m);
                } else if (type.equals("file")) {
                    a.addAttribute(StyleConstants.ModelAttribute, new PlainDocument());
                } else if (type.equals("checkbox") || type.equals("radio")) {
                    JToggleButton.ToggleButtonModel m = new JToggleButton.ToggleButtonModel();
                    if (type.equals("radio")) {
                        // radio buttons with the same name share one ButtonGroup
                        String name = (String) a.getAttribute(HTML.Attribute.NAME);
                        ButtonGroup g = null;

                        // A radio outside any form finds no map, so one is created here and kept
                        // until the next form's end clears it.
                        if (reader.radioButtonGroupsMap != null) {
                            g = (ButtonGroup) reader.radioButtonGroupsMap.get(name);
                        } else {
                            reader.radioButtonGroupsMap = new HashMap();
                        }
                        // The first radio with a given name creates its group and later ones join
                        // it. A radio with no NAME uses the null key, so all nameless radios in
                        // the same scope share one group.
                        if (g == null) {
                            g = new ButtonGroup();
                            reader.radioButtonGroupsMap.put(name, g);
                        }
                        m.setGroup(g);
                    }
                    a.addAttribute(StyleConstants.ModelAttribute, m);
                }
            }
        }

        /**
         * Puts TBODY straight into the parse buffer as a start and end spec pair, so it becomes
         * its own branch element named by the tag.
         */
        public static class PieceAction extends HTMLDocument.HTMLReader.TagAction {

            private final ExtendedHTMLReader reader;

            public PieceAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            public void start(javax.swing.text.html.HTML.Tag t, MutableAttributeSet a) {
                // The IMPLIED marker is dropped before the attributes are copied, so the spec
                // never carries it.
                if (a.isDefined(HTMLEditorKit.ParserCallback.IMPLIED)) {
                    a.removeAttribute(HTMLEditorKit.ParserCallback.IMPLIED);
                }
                a.addAttribute(StyleConstants.NameAttribute, t);
                // A copy is stored, so later changes to a do not reach the spec.
                DefaultStyledDocument.ElementSpec dspec = new DefaultStyledDocument.ElementSpec(a.copyAttributes(), ElementSpec.StartTagType);
                reader.parseBuffer.addElement(dspec);
            }

            public void end(javax.swing.text.html.HTML.Tag t) {
                DefaultStyledDocument.ElementSpec dspec = new DefaultStyledDocument.ElementSpec(null, ElementSpec.EndTagType);
                reader.parseBuffer.addElement(dspec);
            }
        }

        /**
         * Handles tags whose inner text is captured as a model rather than parsed as content.
         * start creates a fresh DoubleTagDocument, sets it as the element's model and turns on
         * text redirection; end turns redirection off and calls storeInitialText once all the text
         * is in.
         */
        public static class DoubleTagAction extends HTMLDocument.HTMLReader.SpecialAction {

            private final ExtendedHTMLReader reader;

            public DoubleTagAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            public void start(javax.swing.text.html.HTML.Tag t, MutableAttributeSet a) {
                reader.inDoubleTag = true;
                reader.DoubleTagDocument = new DoubleTagDocument();
                // The model is attached before super.start, so the special element is created with
                // it.
                a.addAttribute(StyleConstants.ModelAttribute, reader.DoubleTagDocument);
                super.start(t, a);
            }

            public void end(javax.swing.text.html.HTML.Tag t) {
                reader.inDoubleTag = false;
                reader.DoubleTagDocument.storeInitialText();
                super.end(t);
            }
        }

        /**
         * Maps FONT to CSS character attributes: COLOR, FACE and SIZE become color, font-family
         * and font-size on the reader's current character style. Pushing at the start and popping
         * at the end limits the style to text inside the tag.
         */
        static class TextCssAction extends HTMLDocument.HTMLReader.TagAction {

            private final ExtendedHTMLReader reader;

            TextCssAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            public void start(HTML.Tag t, MutableAttributeSet a) {
                reader.pushCharacterStyle();
                if (a.isDefined(HTMLEditorKit.ParserCallback.IMPLIED)) {
                    a.removeAttribute(HTMLEditorKit.ParserCallback.IMPLIED);
                }
                StyleSheet sheet = reader.document.getStyleSheet();
                String str = (String) a.getAttribute(HTML.Attribute.COLOR);
                if (str != null) {
                    sheet.addCSSAttribute(reader.charAttr, CSS.Attribute.COLOR, str);
                }
                str = (String) a.getAttribute(HTML.Attribute.FACE);
                if (str != null) {
                    sheet.addCSSAttribute(reader.charAttr, CSS.Attribute.FONT_FAMILY, str);
                }
                str = (String) a.getAttribute(HTML.Attribute.SIZE);
                if (str != null) {
                    // SIZE goes through addCSSAttributeFromHTML, which converts HTML font size
                    // values to their CSS form.
                    sheet.addCSSAttributeFromHTML(reader.charAttr, CSS.Attribute.FONT_SIZE, str);
                }
            }

            public void end(HTML.Tag t) {
                reader.popCharacterStyle();
            }
        }

        static class ObjectAction extends HTMLDocument.HTMLReader.SpecialAction {

            private final ExtendedHTMLReader reader;

            ObjectAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            /**
             * A <param> tag is stored as a parameter of the preceding element.
             */
            public void start(HTML.Tag t, MutableAttributeSet a) {
                // A PARAM tag is stored on the element before it; any other tag gets
                // SpecialAction's default handling. In this file the action is registered only for
                // PARAM.
                if (t == HTML.Tag.PARAM) {
                    addParameter(a);
                } else {
                    super.start(t, a);
                }
            }

            /**
             * A <param> tag has no end handling.
             */
            public void end(HTML.Tag t) {
                if (t != HTML.Tag.PARAM) {
                    super.end(t);
                }
            }

            /**
             * Adds the name and value of the param tag as a "paramvalue*" attribute
             * to the last element in the parse buffer.
             */
            void addParameter(AttributeSet a) {
                // A missing NAME or VALUE becomes "", and the key is "paramvalue*" plus the name,
                // so name "width" with value "100" gives "paramvalue*width"="100". lastElement
                // throws NoSuchElementException on an empty parse buffer, and the spec's
                // attributes must be mutable.
                String nameAttr = (String) a.getAttribute(HTML.Attribute.NAME);
                String valueAttr = (String) a.getAttribute(HTML.Attribute.VALUE);
                if (nameAttr == null) {
                    nameAttr = "";
                }
                if (valueAttr == null) {
                    valueAttr = "";
                }
                DefaultStyledDocument.ElementSpec dspec = reader.parseBuffer.lastElement();
                MutableAttributeSet mas = (MutableAttributeSet) dspec.getAttributes();
                mas.addAttribute("paramvalue*" + nameAttr, valueAttr);
            }
        }

        static class AreaAction extends HTMLDocument.HTMLReader.TagAction {

            private final ExtendedHTMLReader reader;

            AreaAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            public void start(HTML.Tag t, MutableAttributeSet a) {
                // Each AREA is recorded on the most recent MAP as a copy of its attributes, and an
                // area that comes before any MAP is dropped. No element is added to the document.
                if (reader.lastMap != null) {
                    reader.lastMap.addArea(a.copyAttributes());
                }
            }

            /**
             < /AREA ignore.
             */
            public void end(HTML.Tag t) {
            }
        }

        static class MapAction extends HTMLDocument.HTMLReader.TagAction {

            private final ExtendedHTMLReader reader;

            MapAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            public void start(HTML.Tag t, MutableAttributeSet a) {
                // Each MAP start creates a new map named from its NAME and registers it with the
                // document. A map without a name is not stored but still collects the areas that
                // follow it.
                reader.lastMap = new ExMap((String) a.getAttribute(HTML.Attribute.NAME));
                reader.document.addMap(reader.lastMap);
            }

            /**
             < /MAP ignore.
             */
            public void end(HTML.Tag t) {
            }
        }

        public static class HiddenAction extends HTMLDocument.HTMLReader.TagAction {

            private final ExtendedHTMLReader reader;

            public HiddenAction(final ExtendedHTMLReader reader) {
                reader.super();
                this.reader = reader;
            }

            /**
             * Always treat as a singleton
             */
            public void start(javax.swing.text.html.HTML.Tag t, MutableAttributeSet a) {
                // The tag becomes one special element carrying its attributes, with no body; end
                // keeps TagAction's default, which does nothing.
                reader.addSpecialElement(t, a);
            }
        }
    }
}
