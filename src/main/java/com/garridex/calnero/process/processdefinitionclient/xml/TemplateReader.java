package com.garridex.calnero.process.processdefinitionclient.xml;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a template file from the class path for OCLExpander. The file holds macros and templates:
 *
 * <pre>
 * &lt;templates&gt;
 *   &lt;macro name="labelFont"&gt;&lt;![CDATA[...]]&gt;&lt;/macro&gt;
 *   &lt;template class="a.b.SomeModel" guard="self.kind == 2"&gt;&lt;![CDATA[...]]&gt;&lt;/template&gt;
 * &lt;/templates&gt;
 * </pre>
 *
 * A line of a body that holds only <code>&lt;macro name="x"/&gt;</code> is replaced by the body
 * of macro x (macros must be defined before they are used). The guard is optional.
 */
public class TemplateReader {

    private static final String MACRO_START = "<macro name=\"";
    private static final String MACRO_END = "\"/>";

    /**
     * Reads the named class path resource. The result maps each template's Class to a Vector of
     * its TemplateRecords in file order. A missing or unreadable file, or a template whose class
     * is not found, is reported on the console and left out.
     */
    public static Hashtable readFile(String resourceName) {
        Hashtable templates = new Hashtable();
        // A name without a leading '/' is resolved relative to this class's package.
        InputStream in = TemplateReader.class.getResourceAsStream(resourceName);
        if (in == null) {
            System.out.println("template file not found: " + resourceName);
            return templates;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            // Macros are known only while this one file is being read.
            Hashtable macros = new Hashtable();
            NodeList nodes = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                // Text and comment nodes between the elements are skipped.
                if (!(nodes.item(i) instanceof Element)) {
                    continue;
                }
                Element e = (Element) nodes.item(i);
                // Macros are expanded before the body is stored, so a macro body may use macros
                // defined earlier in the file.
                String body = expandMacros(trimBody(e.getTextContent()), macros);
                // Elements with any other tag name are ignored.
                if (e.getTagName().equals("macro")) {
                    MacroRecord macro = new MacroRecord(e.getAttribute("name"), body);
                    // A later macro with the same name replaces the earlier one for the bodies
                    // that follow.
                    macros.put(macro.name, macro);
                } else if (e.getTagName().equals("template")) {
                    String className = e.getAttribute("class");
                    Class key;
                    try {
                        // Class.forName initialises the named class.
                        key = Class.forName(className);
                    } catch (ClassNotFoundException cnfe) {
                        System.out.println("template class not found: " + className);
                        continue;
                    }
                    // An absent guard is stored as null and an empty one as ""; OCLExpander treats
                    // both as always holding.
                    String guard = e.hasAttribute("guard") ? e.getAttribute("guard") : null;
                    Vector records = (Vector) templates.get(key);
                    if (records == null) {
                        records = new Vector();
                        templates.put(key, records);
                    }
                    // Appending keeps file order, which decides which guard is tried first.
                    records.addElement(new TemplateRecord(key, guard, body));
                }
            }
        } catch (Exception ex) {
            // A parse error ends the read, but templates read before it stay in the result.
            System.out.println("cannot read template file " + resourceName + ": " + ex);
        } finally {
            try {
                in.close();
            } catch (Exception ignore) {
            }
        }
        return templates;
    }

    /** Drops the line break after the opening tag and the blank tail before the closing tag. */
    private static String trimBody(String text) {
        // Skips the spaces and tabs that end the opening-tag line. Only if that run ends in a
        // newline is the front dropped. For "\n  <a>\n  " the result is "  <a>", so the first line
        // keeps its indent.
        int start = 0;
        while (start < text.length() && text.charAt(start) != '\n'
                && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        if (start < text.length() && text.charAt(start) == '\n') {
            start++;
        } else {
            start = 0;
        }
        int end = text.length();
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    private static String expandMacros(String body, Hashtable macros) {
        String[] lines = body.split("\n", -1);
        Vector out = new Vector();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String trimmed = line.trim();
            // Only a line whose trimmed text is exactly the tag matches: double quotes and no
            // space before "/>".
            if (trimmed.startsWith(MACRO_START) && trimmed.endsWith(MACRO_END)) {
                String name = trimmed.substring(MACRO_START.length(),
                        trimmed.length() - MACRO_END.length());
                MacroRecord macro = (MacroRecord) macros.get(name);
                if (macro == null) {
                    System.out.println("undefined template macro: " + name);
                    // An undefined macro's line is dropped from the body.
                    continue;
                }
                // The indent before the tag is added to every macro line: "    <macro name="x"/>"
                // with macro lines "a" and "b" gives "    a" and "    b".
                String indent = line.substring(0, line.indexOf('<'));
                String[] macroLines = macro.body.split("\n", -1);
                for (int j = 0; j < macroLines.length; j++) {
                    out.addElement(indent + macroLines[j]);
                }
            } else {
                out.addElement(line);
            }
        }
        return String.join("\n", out);
    }
}
