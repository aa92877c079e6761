package com.garridex.calnero.form.html.parser;

import com.garridex.calnero.form.html.ExtendedHTMLDocument;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The parser of the form designer (FDEditorKit loads it by name). It reads HTML with the JDK's
 * HTML 3.2 parser and adds what JSP pages hold:
 * <ul>
 * <li>code blocks (&lt;% ... %&gt;, &lt;%= %&gt;, &lt;%@ %&gt;) outside of tags are handed to
 * ExtendedHTMLReader.handleJsp with their full text; inside a tag they stay in the attribute
 * value as written;</li>
 * <li>the body of a script, and the body of a flowbean (its bean's JSP, script and HTML), are
 * handed on as their text;</li>
 * <li>the JSP action tags (jsp:useBean, ...) and the tags flowbean, label and tbody are reported as
 * the ExtendedHTML tags, with start and end tags;</li>
 * <li>text before &lt;html&gt; and after &lt;/html&gt; of a whole page is kept on the document
 * (forward and after data), so the writer can put it back.</li>
 * </ul>
 */
public class ParserDelegator extends javax.swing.text.html.parser.ParserDelegator {

    /**
     * Stands for a JSP block outside of a tag. It is written as the comment "<!--JSPJAVA:n-->",
     * which the JDK parser hands over untouched; n is the block's index in codes.
     */
    private static final String JSP_MARK = "JSPJAVA:";

    /** Stands for a JSP block inside a tag (an attribute value) while the JDK parser reads it. */
    private static final String ATTR_MARK = "__JSPATTR";

    /** Stands for the body of a flowbean, its bean's own source, while the JDK parser reads the page. */
    private static final String BODY_MARK = "FLOWBEANBODY:";

    /** Stands for the colon of "jsp:" while the JDK parser reads the page. */
    private static final String JSP_PREFIX = "jsp-";

    /**
     * The JDK parser reports these tags as unknown simple tags. Callback turns each of them back
     * into a start tag or an end tag.
     */
    private static final ExtendedHTML[] DOUBLE_TAGS = {ExtendedHTML.FLOWBEAN, ExtendedHTML.LABEL, ExtendedHTML.TBODY};

    /**
     * The JSP action tags are reported as simple tags, and their end tags are dropped.
     */
    private static final ExtendedHTML[] JSP_TAGS = {ExtendedHTML.JSPUSEBEAN, ExtendedHTML.JSPSETPROPERTY,
        ExtendedHTML.JSPGETPROPERTY, ExtendedHTML.JSPINCLUDE, ExtendedHTML.JSPFORWARD, ExtendedHTML.JSPPARAM,
        ExtendedHTML.JSPPLUGIN, ExtendedHTML.JSPFALLBACK};

    /**
     * The whole input is read into memory first, because prepare looks ahead for "%>" and
     * "</flowbean".
     */
    public void parse(Reader r, HTMLEditorKit.ParserCallback cb, boolean ignoreCharSet) throws IOException {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[4096];
        int n;
        while ((n = r.read(buf)) != -1) {
            sb.append(buf, 0, n);
        }
        String text = sb.toString();
        ExtendedHTMLDocument.ExtendedHTMLReader reader = cb instanceof ExtendedHTMLDocument.ExtendedHTMLReader
                ? (ExtendedHTMLDocument.ExtendedHTMLReader) cb : null;

        // Only the document's own reader gets the forward and after data. Any other callback gets
        // the whole page, with only the marks put in.
        if (reader != null) {
            // A fixed locale lets "<HTML" match whatever the default locale is. Indices found in
            // lower are used on text, so both strings are cut alike below.
            String lower = text.toLowerCase(Locale.ENGLISH);
            int start = lower.indexOf("<html");
            if (start >= 0) {
                // a whole page read again into its document (the design view after the source view)
                // brings its own text before and after the html element
                reader.setForwardHtmlData("", true);
                reader.setAfterHtmlData("", true);
            }
            // Example: "<%@ page %>\n<html>..." keeps "<%@ page %>\n" as forward data, and parsing
            // starts at "<html".
            if (start > 0) {
                reader.setForwardHtmlData(text.substring(0, start), false);
                text = text.substring(start);
                lower = lower.substring(start);
            }
            // The last "</html>" is used, and 7 is its length. With "...</html>\r\nabc" the after
            // data is "abc".
            int end = lower.lastIndexOf("</html>");
            // Only a whole page (one holding "<html") is cut, and only when something follows its
            // end tag.
            if (start >= 0 && end >= 0 && end + 7 < text.length()) {
                // the line end after </html> is the writer's own
                String after = text.substring(end + 7);
                after = after.startsWith("\r\n") ? after.substring(2) : after.startsWith("\n") ? after.substring(1) : after;
                reader.setAfterHtmlData(after, false);
                text = text.substring(0, end + 7);
            }
        }

        // Shared by prepare and Callback: the number in each mark is an index into this list.
        List codes = new ArrayList();
        String prepared = prepare(text, codes);
        super.parse(new StringReader(prepared), new Callback(cb, reader, codes), ignoreCharSet);
    }

    /**
     * Puts a comment mark in place of each JSP code block outside of a tag and of each flowbean's
     * body (the blocks are kept in codes) and writes "jsp:" tag names as "jsp-", which the JDK
     * parser can read.
     */
    static String prepare(String text, List codes) {
        // The marks make the text grow, so the 16 chars are only a first margin.
        StringBuffer out = new StringBuffer(text.length() + 16);
        int i = 0;
        int len = text.length();
        while (i < len) {
            char c = text.charAt(i);
            // A block with no "%>" runs to the end of the text. The first block becomes
            // "<!--JSPJAVA:0-->".
            if (c == '<' && i + 1 < len && text.charAt(i + 1) == '%') {
                int close = text.indexOf("%>", i + 2);
                int stop = close < 0 ? len : close + 2;
                codes.add(text.substring(i, stop));
                out.append("<!--").append(JSP_MARK).append(codes.size() - 1).append("-->");
                i = stop;
                continue;
            }
            // Existing comments are copied whole, so a "<%" or a tag inside them is left alone.
            if (c == '<' && text.startsWith("<!--", i)) {
                int close = text.indexOf("-->", i + 4);
                int stop = close < 0 ? len : close + 3;
                out.append(text, i, stop);
                i = stop;
                continue;
            }
            // A '<' followed by anything but a letter or '/' (as in "a < b") is plain text and is
            // copied one char at a time.
            if (c == '<' && i + 1 < len && (Character.isLetter(text.charAt(i + 1)) || text.charAt(i + 1) == '/')) {
                // a tag: copied up to its closing '>' outside of quotes
                int j = i + 1;
                // This is tested before the '/' is skipped, so only a start tag "<flowbean" sets
                // it, never "</flowbean".
                boolean flowbean = text.regionMatches(true, j, "flowbean", 0, 8);
                if (text.charAt(j) == '/') {
                    j++;
                }
                // Both "<jsp:useBean" and "</jsp:useBean" are written with "jsp-", and extendedTag
                // maps the name back.
                if (text.regionMatches(true, j, "jsp:", 0, 4)) {
                    out.append(text, i, j).append(JSP_PREFIX);
                    i = j + 4;
                }
                // A '>' inside a quoted attribute value does not end the tag.
                char quote = 0;
                while (i < len) {
                    // This is checked before the quote test, so a block inside a quoted value is
                    // also taken out. The third block becomes "__JSPATTR2__".
                    if (text.startsWith("<%", i)) {
                        // JSP inside a tag, often with quotes of its own: kept aside whole
                        int close = text.indexOf("%>", i + 2);
                        int stop = close < 0 ? len : close + 2;
                        codes.add(text.substring(i, stop));
                        out.append(ATTR_MARK).append(codes.size() - 1).append("__");
                        i = stop;
                        continue;
                    }
                    char d = text.charAt(i);
                    out.append(d);
                    i++;
                    if (quote != 0) {
                        if (d == quote) {
                            quote = 0;
                        }
                    } else if (d == '"' || d == '\'') {
                        quote = d;
                    } else if (d == '>') {
                        break;
                    }
                }
                // For a flowbean start tag that is not self-closing (the char before the copied
                // '>' is not '/'), this finds the next "</flowbean" in any case and steps over
                // other "</" end tags in the body. With no such end tag, close ends at -1 and the
                // body is parsed as HTML.
                int close = i;
                while (flowbean && out.charAt(out.length() - 2) != '/' && (close = text.indexOf("</", close)) >= 0
                        && !text.regionMatches(true, close + 2, "flowbean", 0, 8)) {
                    close += 2;
                }
                // The body up to, but not including, "</flowbean" is kept whole as one mark, and
                // the next round reads the end tag itself. An empty body gets no mark.
                if (flowbean && close > i) {
                    codes.add(text.substring(i, close));
                    out.append("<!--").append(BODY_MARK).append(codes.size() - 1).append("-->");
                    i = close;
                }
                continue;
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    /**
     * The JDK parser reports tags it does not know as HTML.UnknownTag. These are matched by name,
     * ignoring case, against the extended tags, with "jsp-" read back as "jsp:". Known HTML tags
     * give null and pass unchanged.
     */
    static HTML.Tag extendedTag(HTML.Tag t) {
        if (!(t instanceof HTML.UnknownTag)) {
            return null;
        }
        String name = t.toString();
        if (name.startsWith(JSP_PREFIX)) {
            name = "jsp:" + name.substring(JSP_PREFIX.length());
        }
        for (int i = 0; i < JSP_TAGS.length; i++) {
            if (JSP_TAGS[i].toString().equalsIgnoreCase(name)) {
                return JSP_TAGS[i];
            }
        }
        for (int i = 0; i < DOUBLE_TAGS.length; i++) {
            if (DOUBLE_TAGS[i].toString().equalsIgnoreCase(name)) {
                return DOUBLE_TAGS[i];
            }
        }
        return null;
    }

    /**
     * Compares by identity, which works because extendedTag returns the array's own constants.
     */
    static boolean isDoubleTag(HTML.Tag t) {
        for (int i = 0; i < DOUBLE_TAGS.length; i++) {
            if (DOUBLE_TAGS[i] == t) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands the JDK parser's calls on to the document's reader, turning the marks and the
     * unknown-tag calls back into JSP code and extended tags.
     */
    /**
     * Puts the JSP blocks kept aside back into the attribute values.
     */
    static void restoreAttributes(MutableAttributeSet a, List codes) {
        // The names are copied out first because addAttribute below changes the set being
        // enumerated.
        java.util.Enumeration names = a.getAttributeNames();
        List keys = new ArrayList();
        while (names.hasMoreElements()) {
            keys.add(names.nextElement());
        }
        for (int k = 0; k < keys.size(); k++) {
            Object v = a.getAttribute(keys.get(k));
            // Only string values that hold a mark are rewritten.
            if (!(v instanceof String) || ((String) v).indexOf(ATTR_MARK) < 0) {
                continue;
            }
            a.addAttribute(keys.get(k), restoreMarks((String) v, ATTR_MARK, "__", codes));
        }
    }

    /**
     * Replaces each mark open + index + close in s by the JSP block kept at that index; a mark
     * whose index is not one of ours stays as it is, and so does an unclosed one.
     */
    static String restoreMarks(String s, String open, String close, List codes) {
        // Example: "x=__JSPATTR0__;" with codes[0] = "<%= v %>" gives "x=<%= v %>;".
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int m;
        while ((m = s.indexOf(open, i)) >= 0) {
            int end = s.indexOf(close, m + open.length());
            // An unclosed mark, and all text after it, is copied as it is.
            if (end < 0) {
                break;
            }
            sb.append(s, i, m);
            // A non-numeric or out-of-range index throws NumberFormatException or
            // IndexOutOfBoundsException, and the mark's own text is kept.
            try {
                sb.append(codes.get(Integer.parseInt(s.substring(m + open.length(), end))));
            } catch (RuntimeException e) {
                sb.append(s, m, end + close.length());
            }
            i = end + close.length();
        }
        sb.append(s.substring(i));
        return sb.toString();
    }

    /**
     * Wraps the caller's callback. Every call that is not rewritten here is passed straight on.
     */
    static class Callback extends HTMLEditorKit.ParserCallback {

        private final HTMLEditorKit.ParserCallback cb;

        private final ExtendedHTMLDocument.ExtendedHTMLReader reader;

        private final List codes;

        /**
         * True between a SCRIPT start tag and its end tag.
         */
        private boolean inScript = false;

        Callback(HTMLEditorKit.ParserCallback cb, ExtendedHTMLDocument.ExtendedHTMLReader reader, List codes) {
            this.cb = cb;
            this.reader = reader;
            this.codes = codes;
        }

        public void flush() throws javax.swing.text.BadLocationException {
            cb.flush();
        }

        public void handleText(char[] data, int pos) {
            cb.handleText(data, pos);
        }

        public void handleComment(char[] data, int pos) {
            if (inScript) {
                // the JDK parser hands a script's body over as a comment; its JSP blocks are put back
                cb.handleText(restoreMarks(new String(data), "<!--" + JSP_MARK, "-->", codes).toCharArray(), pos);
                return;
            }
            String s = new String(data);
            // The comment text arrives without "<!--" and "-->". The index follows the first ':',
            // which ends both prefixes.
            if (s.startsWith(JSP_MARK) || s.startsWith(BODY_MARK)) {
                try {
                    String code = (String) codes.get(Integer.parseInt(s.substring(s.indexOf(':') + 1)));
                    // A flowbean body is handed on as text, so its bean's JSP, script and HTML
                    // keep their source form.
                    if (s.startsWith(BODY_MARK)) {
                        cb.handleText(code.toCharArray(), pos);
                    } else if (reader != null) {
                        reader.handleJsp(code.toCharArray(), pos);
                    } else {
                        // Without the document's reader, a JSP block goes on as a comment holding
                        // its full text.
                        cb.handleComment(code.toCharArray(), pos);
                    }
                    return;
                } catch (RuntimeException e) {
                    // not one of our marks: an ordinary comment
                }
            }
            cb.handleComment(data, pos);
        }

        public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
            // Attributes are restored before the tag is mapped, so the reader sees the JSP blocks
            // as they were written.
            restoreAttributes(a, codes);
            if (t == HTML.Tag.SCRIPT) {
                inScript = true;
            }
            HTML.Tag ext = extendedTag(t);
            cb.handleStartTag(ext != null ? ext : t, a, pos);
        }

        public void handleEndTag(HTML.Tag t, int pos) {
            if (t == HTML.Tag.SCRIPT) {
                inScript = false;
            }
            HTML.Tag ext = extendedTag(t);
            cb.handleEndTag(ext != null ? ext : t, pos);
        }

        public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
            restoreAttributes(a, codes);
            HTML.Tag ext = extendedTag(t);
            if (ext == null) {
                cb.handleSimpleTag(t, a, pos);
                return;
            }
            // The JDK parser reports an unknown end tag as a simple tag with HTML.Attribute.ENDTAG
            // set.
            boolean isEnd = a.isDefined(HTML.Attribute.ENDTAG);
            if (isDoubleTag(ext)) {
                if (isEnd) {
                    cb.handleEndTag(ext, pos);
                } else {
                    cb.handleStartTag(ext, a, pos);
                }
            } else if (!isEnd) {
                // Only the start of a JSP tag is handed on; its end tag falls through and is
                // dropped.
                cb.handleSimpleTag(ext, a, pos);
            }
        }

        public void handleError(String errorMsg, int pos) {
            cb.handleError(errorMsg, pos);
        }

        public void handleEndOfLineString(String eol) {
            cb.handleEndOfLineString(eol);
        }
    }
}
