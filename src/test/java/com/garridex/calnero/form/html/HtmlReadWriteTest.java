package com.garridex.calnero.form.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garridex.calnero.form.gui.bean.PropertyTableModel;
import com.garridex.calnero.form.gui.bean.data.InputTextFieldComponent;
import com.garridex.calnero.form.gui.bean.data.UploadFileComponent;
import com.garridex.calnero.form.gui.beanload.BeansLoader;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

/**
 * Reading a JSP form into the designer's document and writing it back (FDEditorKit with its
 * parser and writer), as opening and saving a form does.
 */
public class HtmlReadWriteTest {

    /**
     * Covers a page directive before <html>, a useBean tag, a scriptlet inside text, an unquoted
     * attribute, a flowbean, and an expression with quotes inside an attribute value. It also
     * holds a '<' inside a script and a JSP comment after </html>.
     */
    private static final String PAGE = "<%@ page contentType=\"text/html; charset=UTF-8\" %>\n"
            + "<html><head><title>t</title></head><body>"
            + "<jsp:useBean id=\"b\" class=\"a.B\" scope=\"page\"/>"
            + "<p>Hi <% int x = 1; %> there</p>"
            + "<table border=1><tr><td>a</td><td colspan=2>b</td></tr></table>"
            + "<flowbean name=\"f\">code()</flowbean>"
            + "<form action=\"s.jsp\"><input type=\"text\" name=\"T1\" value=\"<%= request.getParameter(\"x\") %>\"></form>"
            + "<script>var a = 1 < 2;</script>"
            + "</body></html>\n<%-- end --%>";

    private static ExtendedHTMLDocument read(FDEditorKit kit, String text) throws Exception {
        ExtendedHTMLDocument doc = (ExtendedHTMLDocument) kit.createDefaultDocument();
        // Keeps tags the HTML parser does not know, such as flowbean and jsp:useBean, in the
        // document.
        doc.setPreservesUnknownTags(true);
        kit.read(new StringReader(text), doc, 0);
        return doc;
    }

    private static String write(FDEditorKit kit, HTMLDocument doc) throws Exception {
        StringWriter w = new StringWriter();
        kit.write(w, doc, 0, doc.getLength());
        return w.toString();
    }

    @Test
    public void aFormSavedAndOpenedAgainKeepsItsJspParts() throws Exception {
        FDEditorKit kit = new FDEditorKit();
        File file = File.createTempFile("form", ".jsp");
        // Saved and read back as UTF-8, the charset the page directive names.
        Files.write(file.toPath(), write(kit, read(kit, PAGE)).getBytes("UTF-8"));
        String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");

        assertTrue(saved.startsWith("<%@ page contentType=\"text/html; charset=UTF-8\" %>\n<html>"));
        assertTrue(saved.contains("<jsp:useBean id=\"b\" class=\"a.B\" scope=\"page\"/>"));
        assertTrue(saved.contains("<% int x = 1; %>"));
        // Attribute values are written quoted: colspan=2 becomes colspan="2".
        assertTrue(saved.contains("<td colspan=\"2\">"));
        assertTrue(saved.contains("<flowbean name=\"f\">code()</flowbean>"));
        assertTrue(saved.contains("value=\"<%= request.getParameter(\"x\") %>\""));
        assertTrue(saved.contains("<script>var a = 1 < 2;</script>"));
        assertTrue(saved.endsWith("</html>\n<%-- end --%>"));
        // The internal element names used for JSP parts must never reach the saved text.
        assertFalse(saved.contains("jsp-"));
        assertFalse(saved.contains("JSPJAVA"));

        // opened again, it is written the same way
        ExtendedHTMLDocument doc = read(kit, saved);
        // A second round trip changes nothing: the saved text is a fixed point.
        assertEquals(saved, write(kit, doc));
        // and so after the source view gave it to the design view again (JEditorPane.setText)
        doc.remove(0, doc.getLength());
        // Reading into a document that was used before must not add a second copy of the directive
        // or the trailing comment.
        kit.read(new StringReader(saved), doc, 0);
        assertEquals(saved, write(kit, doc));
    }

    @Test
    public void theJspTagsBecomeTheirOwnElements() throws Exception {
        FDEditorKit kit = new FDEditorKit();
        ExtendedHTMLDocument doc = read(kit, PAGE);
        // Text before <html> is kept whole, with its line end. Text after </html> is kept without
        // the leading line end, which the writer puts back.
        assertEquals("<%@ page contentType=\"text/html; charset=UTF-8\" %>\n", doc.forwardHtmlData);
        assertEquals("<%-- end --%>", doc.afterHtmlData);
        Element bean = find(doc.getDefaultRootElement(), "jsp:useBean");
        assertTrue(bean != null);
        Element code = find(doc.getDefaultRootElement(), "jspjava");
        // The scriptlet is kept whole, delimiters included, as an attribute of a jspjava element.
        assertEquals("<% int x = 1; %>", code.getAttributes().getAttribute("jspvalue"));
        Element flow = find(doc.getDefaultRootElement(), "flowbean");
        assertTrue(flow.getAttributes().getAttribute(javax.swing.text.StyleConstants.ModelAttribute) instanceof DoubleTagDocument);
    }

    /**
     * Depth-first, in document order. Returns the first element with that name, or null if there
     * is none.
     */
    private static Element find(Element e, String name) {
        Object n = e.getAttributes().getAttribute(javax.swing.text.StyleConstants.NameAttribute);
        if (n != null && n.toString().equals(name)) {
            return e;
        }
        for (int i = 0; i < e.getElementCount(); i++) {
            Element f = find(e.getElement(i), name);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aBeanFromThePaletteIsInsertedAsItsSource() throws Exception {
        FDEditorKit kit = new FDEditorKit();
        ExtendedHTMLDocument doc = read(kit, "<html><head><title></title></head><body><p>x</p></body></html>");
        Element p = find(doc.getDefaultRootElement(), HTML.Tag.P.toString());
        // One past the paragraph's start is just after "x", so the control is written right after
        // it.
        kit.insertBean(doc, InputTextFieldComponent.class.getName(), p.getStartOffset() + 1, new InputTextFieldComponent());
        String out = write(kit, doc);
        // The control's name is generated: T followed by digits.
        assertTrue(out, out.matches("(?s).*<p>\\s*x<input type=\"text\" name=\"T\\d+\" size=\"20\">.*"));
    }

    @Test
    public void theUploadControlsSettingsTypedInItsTableReachThePage() throws Exception {
        BeansLoader.loadBeans();                                        // the palette, as at the designer's start
        FDEditorKit kit = new FDEditorKit();
        ExtendedHTMLDocument doc = read(kit, "<html><head><title></title></head><body><p>x</p></body></html>");
        Element p = find(doc.getDefaultRootElement(), HTML.Tag.P.toString());
        kit.insertBean(doc, UploadFileComponent.class.getName(), p.getStartOffset() + 1, new UploadFileComponent());
        FlowBeanView view = new FlowBeanView(find(doc.getDefaultRootElement(), "flowbean"));
        PropertyTableModel table = new PropertyTableModel(view.bean);  // the property sheet of the selected control
        // Without the listener, edits in the table would not reach the view and so never reach the
        // document.
        table.listener = view;
        // Row and column are indexes into the property sheet. If the order of the properties
        // changes, this writes a different property.
        table.setValueAt("/data/up", 2, 1);                            // its directory
        String saved = write(kit, doc);
        // The setting is saved as Java source in the page, and the read below recovers it from
        // that source.
        assertTrue(saved, saved.contains("String fileSavePath =\"/data/up\";"));

        FlowBeanView again = new FlowBeanView(find(read(kit, saved).getDefaultRootElement(), "flowbean"));
        assertEquals("/data/up", ((UploadFileComponent) again.bean).getFileSavePath());
    }

    @Test
    public void oneElementIsWrittenAlone() throws Exception {
        FDEditorKit kit = new FDEditorKit();
        ExtendedHTMLDocument doc = read(kit, PAGE);
        Element table = find(doc.getDefaultRootElement(), HTML.Tag.TABLE.toString());
        StringWriter w = new StringWriter();
        // false writes the element with its own tags, and true writes only what is inside it.
        kit.write(w, doc, table.getStartOffset(), table.getEndOffset() - table.getStartOffset(), table, false);
        String s = w.toString().trim();
        // The unquoted border=1 is written back quoted.
        assertTrue(s, s.startsWith("<table border=\"1\">"));
        assertTrue(s, s.endsWith("</table>"));
        assertFalse(s.contains("<body"));

        w = new StringWriter();
        kit.write(w, doc, table.getStartOffset(), table.getEndOffset() - table.getStartOffset(), table, true);
        assertFalse(w.toString().contains("<table"));
        assertTrue(w.toString().contains("<tr>"));
    }

    @Test
    public void aCodeBlockInAScriptIsKept() throws Exception {
        FDEditorKit kit = new FDEditorKit();
        String out = write(kit, read(kit, "<html><body><script>var a = \"<%= x %>\";</script></body></html>"));
        assertTrue(out, out.contains("<script>var a = \"<%= x %>\";</script>"));
    }

    @Test
    public void anUnclosedCodeBlockRunsToTheEnd() throws Exception {
        FDEditorKit kit = new FDEditorKit();
        // A scriptlet with no %> takes the rest of the page, closing tags included, and it is
        // written back verbatim.
        String out = write(kit, read(kit, "<html><body><p>a <% if (x) { </p></body></html>"));
        assertTrue(out, out.contains("<% if (x) { </p></body></html>"));
    }
}
