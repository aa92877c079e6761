package com.garridex.calnero.form.html;

import com.garridex.calnero.form.html.parser.ExtendedHTML;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/**
 * Writes the designer's documents back as HTML/JSP. Beside what HTMLWriter writes, it puts back
 * the JSP code blocks (jspjava elements) as they were read, closes the JSP action tags with
 * "/&gt;", writes the text kept in a DoubleTagDocument between the start and end tag of its
 * element (script, flowbean, label), and, for a whole ExtendedHTMLDocument, the text that stood
 * before &lt;html&gt; and after &lt;/html&gt;. write(Element) writes only one element's subtree.
 */
public class ExtendedHTMLWriter extends HTMLWriter {

    private final HTMLDocument doc;

    private final int pos;

    private final int len;

    private final boolean ignoreRootElement;

    public ExtendedHTMLWriter(Writer w, HTMLDocument doc, int pos, int len) {
        this(w, doc, pos, len, false);
    }

    public ExtendedHTMLWriter(Writer w, HTMLDocument doc, int pos, int len, boolean ignoreRootElement) {
        super(w, doc, pos, len);
        this.doc = doc;
        this.pos = pos;
        this.len = len;
        this.ignoreRootElement = ignoreRootElement;
    }

    public void write() throws IOException, BadLocationException {
        // The text before and after the html element is written only for the whole document, so a
        // partial write leaves it out.
        boolean whole = pos == 0 && len >= doc.getLength();
        ExtendedHTMLDocument edoc = doc instanceof ExtendedHTMLDocument ? (ExtendedHTMLDocument) doc : null;
        if (whole && edoc != null && edoc.forwardHtmlData != null && edoc.forwardHtmlData.length() > 0) {
            raw(edoc.forwardHtmlData);
        }
        super.write();
        if (whole && edoc != null && edoc.afterHtmlData != null && edoc.afterHtmlData.length() > 0) {
            raw(edoc.afterHtmlData);
        }
        // Flushes so the caller's writer has everything once write returns.
        getWriter().flush();
    }

    /**
     * Writes the element and its children that lie in the range; with ignoreRootElement the
     * element's own tags are left out.
     */
    public void write(Element e) throws IOException, BadLocationException {
        // Writes no text from before or after the html element.
        writeElement(e, !ignoreRootElement);
        // Closes character tags still open at the end of the subtree.
        closeOutUnwantedEmbeddedTags(SimpleAttributeSet.EMPTY);
        getWriter().flush();
    }

    private void writeElement(Element e, boolean withTags) throws IOException, BadLocationException {
        // Elements outside pos..pos+len are skipped, children included.
        if (!inRange(e)) {
            return;
        }
        if (e.isLeaf()) {
            emptyTag(e);
            return;
        }
        if (withTags) {
            startTag(e);
        }
        for (int i = 0; i < e.getElementCount(); i++) {
            writeElement(e.getElement(i), true);
        }
        if (withTags) {
            endTag(e);
        }
    }

    protected void emptyTag(Element elem) throws BadLocationException, IOException {
        AttributeSet attr = elem.getAttributes();
        Object name = attr.getAttribute(StyleConstants.NameAttribute);
        Object model = attr.getAttribute(StyleConstants.ModelAttribute);
        // JSP code goes out exactly as stored in jspvalue, with no tag. Without jspvalue nothing
        // is written.
        if (name instanceof HTML.Tag && "jspjava".equalsIgnoreCase(name.toString())) {
            Object code = attr.getAttribute("jspvalue");
            if (code != null) {
                raw(code.toString());
            }
        } else if (model instanceof DoubleTagDocument) {
            closeOutUnwantedEmbeddedTags(attr);
            raw("<" + name);
            writeAttributes(attr);
            // The inner text is written raw, not escaped, so script and JSP code stay as typed.
            raw(">" + ((DoubleTagDocument) model).getTextContent() + "</" + name + ">");
        } else if (name instanceof ExtendedHTML && name.toString().startsWith("jsp:")) {
            // The end tag of a JSP action is skipped because its start is written self-closed.
            if (attr.isDefined(HTML.Attribute.ENDTAG)) {
                return;
            }
            closeOutUnwantedEmbeddedTags(attr);
            raw("<" + name);
            writeAttributes(attr);
            raw("/>");
        } else {
            super.emptyTag(elem);
        }
    }

    /**
     * Leaves out the reader's own marks ("simpletag", "jspvalue") and the model.
     */
    protected void writeAttributes(AttributeSet attr) throws IOException {
        // Works on a copy, so the element's own attributes stay unchanged.
        SimpleAttributeSet copy = new SimpleAttributeSet(attr);
        copy.removeAttribute("simpletag");
        copy.removeAttribute("jspvalue");
        copy.removeAttribute(StyleConstants.ModelAttribute);
        super.writeAttributes(copy);
    }

    private void raw(String s) throws IOException {
        char[] chars = s.toCharArray();
        output(chars, 0, chars.length);
        int nl = s.lastIndexOf('\n');
        // Keeps the line length that HTMLWriter wraps by: after "ab\ncde" it is 3. Without a
        // newline, the text length is added.
        setCurrentLineLength(nl < 0 ? getCurrentLineLength() + s.length() : s.length() - nl - 1);
    }
}
