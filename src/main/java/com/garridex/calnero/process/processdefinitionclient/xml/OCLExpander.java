package com.garridex.calnero.process.processdefinitionclient.xml;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Writes an object through the templates that TemplateReader read. The template of an object
 * is the first record, for its class or the nearest superclass that has any, whose guard holds.
 * Its body is written line by line, each line between the prefix and the suffix:
 * <ul>
 * <li>a line without <code>&lt;ocl&gt;</code> tags is written as it stands;</li>
 * <li>a line that holds nothing but one <code>&lt;ocl&gt;expr&lt;/ocl&gt;</code> expands the value:
 * a collection, array or map (its entries) element by element, an object that has a template
 * through that template (indented like the tag), any other value as its text; null writes
 * nothing;</li>
 * <li>in any other line each tag is replaced by the text of its value, null giving "".</li>
 * </ul>
 * Expressions are <code>self</code> followed by property names (<code>self.modelHeader.name</code>),
 * each resolved through getX(), isX(), x(), a public field or a map key. Text is written with
 * the XML special characters escaped. A guard is an expression, true when its value is true, or
 * a comparison <code>expr == literal</code> or <code>expr != literal</code> of the value's text.
 */
public class OCLExpander {
    private static final String OCL_START = "<ocl>";
    private static final String OCL_END = "</ocl>";

    /**
     * Maps each Class to a Vector of TemplateRecords in file order, as TemplateReader.readFile
     * builds it.
     */
    private final Hashtable templates;

    public OCLExpander(Hashtable templates) {
        this.templates = templates;
    }

    /**
     * Writes the target through its template; a target without one writes nothing. A write
     * error is printed and ends the expansion.
     */
    public void expand(Writer w, Object target, String prefix, String suffix) {
        try {
            TemplateRecord template = findTemplate(target);
            if (template != null) {
                expandBody(w, template.body, target, prefix, suffix);
            }
            // Flushed even when no template matched and nothing was written.
            w.flush();
        } catch (IOException e) {
            System.out.println("template expansion failed: " + e);
        }
    }

    private TemplateRecord findTemplate(Object target) {
        if (target == null) {
            return null;
        }
        // Walks from the target's own class up to Object; interfaces are not searched. The first
        // class that has a record with a holding guard wins, so a subclass record overrides a
        // superclass record.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            Vector records = (Vector) templates.get(c);
            if (records == null) {
                continue;
            }
            for (int i = 0; i < records.size(); i++) {
                TemplateRecord record = (TemplateRecord) records.elementAt(i);
                // Records of one class are tried in file order, so an unguarded record placed
                // after guarded ones acts as their fallback.
                if (guardHolds(record.guard, target)) {
                    return record;
                }
            }
        }
        return null;
    }

    private boolean guardHolds(String guard, Object target) {
        // A missing or blank guard always holds.
        if (guard == null || guard.trim().length() == 0) {
            return true;
        }
        int eq = guard.indexOf("==");
        int ne = guard.indexOf("!=");
        if (eq >= 0 || ne >= 0) {
            // If the guard holds both operators, "==" is taken.
            int at = eq >= 0 ? eq : ne;
            String left = text(evaluate(guard.substring(0, at).trim(), target));
            String right = guard.substring(at + 2).trim();
            // A literal that starts with a quote loses its first and last characters, so 'open'
            // becomes open. An unquoted literal is compared as written: 2 matches a value whose
            // text is "2".
            if (right.length() >= 2 && (right.startsWith("'") || right.startsWith("\""))) {
                right = right.substring(1, right.length() - 1);
            }
            // The comparison is inverted for "!=".
            return left.equals(right) == (eq >= 0);
        }
        Object value = evaluate(guard.trim(), target);
        // Only a Boolean true holds; the string "true" or any other value does not.
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : false;
    }

    private void expandBody(Writer w, String body, Object target, String prefix, String suffix)
            throws IOException {
        // The -1 limit keeps trailing empty strings, so a body ending in "\n" writes one more line
        // that holds only the prefix and the suffix.
        String[] lines = body.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            int start = line.indexOf(OCL_START);
            if (start < 0) {
                writeLine(w, prefix, line, suffix);
                continue;
            }
            // The end tag is searched from the start tag, so an earlier "</ocl>" is not paired
            // with it.
            int end = line.indexOf(OCL_END, start);
            String before = line.substring(0, start);
            String after = end < 0 ? "" : line.substring(end + OCL_END.length());
            // The value is expanded only when the tag fills the whole line apart from whitespace.
            // An unclosed tag falls to the else branch.
            if (end >= 0 && before.trim().length() == 0 && after.trim().length() == 0) {
                Object value = evaluate(line.substring(start + OCL_START.length(), end).trim(),
                        target);
                // The whitespace before the tag joins the prefix, so nested output keeps its
                // indent: prefix "  " and before "    " give six spaces.
                expandValue(w, value, prefix + before, suffix);
            } else {
                writeLine(w, prefix, substitute(line, target), suffix);
            }
        }
    }

    private void expandValue(Writer w, Object value, String prefix, String suffix)
            throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof Map) {
            // A map is expanded as its Map.Entry objects.
            value = ((Map) value).entrySet();
        }
        if (value instanceof Collection) {
            // Iterates over a copy, so getters that run while the elements are expanded can change
            // the collection without breaking this loop.
            for (Iterator it = new ArrayList((Collection) value).iterator(); it.hasNext();) {
                expandValue(w, it.next(), prefix, suffix);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                expandValue(w, Array.get(value, i), prefix, suffix);
            }
        } else {
            TemplateRecord template = findTemplate(value);
            if (template != null) {
                expandBody(w, template.body, value, prefix, suffix);
            } else {
                // A value without a template is written as its escaped toString() on a line of its
                // own.
                writeLine(w, prefix, escape(value.toString()), suffix);
            }
        }
    }

    private String substitute(String line, Object target) {
        StringBuffer out = new StringBuffer();
        int from = 0;
        while (true) {
            int start = line.indexOf(OCL_START, from);
            int end = start < 0 ? -1 : line.indexOf(OCL_END, start);
            // With no further start tag, or a start tag without an end tag, the rest of the line
            // is copied unchanged.
            if (end < 0) {
                out.append(line.substring(from));
                return out.toString();
            }
            out.append(line.substring(from, start));
            Object value = evaluate(line.substring(start + OCL_START.length(), end).trim(), target);
            out.append(escape(text(value)));
            from = end + OCL_END.length();
        }
    }

    private static void writeLine(Writer w, String prefix, String line, String suffix)
            throws IOException {
        w.write(prefix);
        w.write(line);
        w.write(suffix);
        // Every line ends in "\n", whatever the platform.
        w.write("\n");
    }

    /** The value of a path expression; null if a step is null or cannot be resolved. */
    Object evaluate(String expr, Object target) {
        String[] steps = expr.split("\\.");
        // An expression that does not start with self gives null, so a guard on it does not hold
        // and a tag on it writes nothing or "".
        if (!steps[0].trim().equals("self")) {
            System.out.println("template expression must start with self: " + expr);
            return null;
        }
        Object value = target;
        // Evaluation stops at the first null step; a plain "self" returns the target itself.
        for (int i = 1; i < steps.length && value != null; i++) {
            value = property(value, steps[i].trim());
        }
        return value;
    }

    private static Object property(Object obj, String name) {
        // A map key is used only if it is present, even when it maps to null; otherwise the map's
        // own getters and fields are tried.
        if (obj instanceof Map && ((Map) obj).containsKey(name)) {
            return ((Map) obj).get(name);
        }
        // "modelHeader" is looked up as getModelHeader(), then isModelHeader(), then
        // modelHeader(). The name must not be empty, because charAt(0) would throw.
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        String[] methodNames = { "get" + cap, "is" + cap, name };
        for (int i = 0; i < methodNames.length; i++) {
            try {
                // Only public no-argument methods are found, inherited ones included.
                Method m = obj.getClass().getMethod(methodNames[i], new Class[0]);
                return m.invoke(obj, new Object[0]);
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (Exception e) {
                // A method that exists but fails ends the lookup with null; the remaining forms
                // and the field are not tried.
                System.out.println("template property " + name + " failed: " + e);
                return null;
            }
        }
        try {
            Field f = obj.getClass().getField(name);
            return f.get(obj);
        } catch (Exception e) {
            System.out.println("template property not found: " + obj.getClass().getName() + "."
                    + name);
            return null;
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Escapes &, <, > and "; a single quote passes through unchanged.
     */
    private static String escape(String s) {
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&': out.append("&amp;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '"': out.append("&quot;"); break;
            default: out.append(c);
            }
        }
        return out.toString();
    }
}
