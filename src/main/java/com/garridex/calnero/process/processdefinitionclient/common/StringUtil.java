package com.garridex.calnero.process.processdefinitionclient.common;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * String helpers of the designer: path splitting, lenient integer parsing and the row breaks of
 * tool tips.
 */
public class StringUtil {

    /** The row break that TipLabel counts: a backslash followed by n. */
    private static final String ROW_BREAK = "\\n";

    /**
     * Splits at each separator character and drops empty parts, so "/a/b/c.xml" gives
     * {"a", "b", "c.xml"}.
     */
    public static String[] split(String str, char separator) {
        return split(str, String.valueOf(separator));
    }

    /** As split(String, char); each character of separators separates. */
    public static String[] split(String str, String separators) {
        // A null string gives an empty array rather than null.
        if (str == null) {
            return new String[0];
        }
        StringTokenizer st = new StringTokenizer(str, separators);
        ArrayList parts = new ArrayList();
        while (st.hasMoreTokens()) {
            parts.add(st.nextToken());
        }
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    /** The integer value of the trimmed text, or 0 when it is null or no integer. */
    public static int parseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed, so " 12 " gives 12; "1.5" and text beyond the int
            // range give 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Inserts a row break after every rowLength characters of each row. Existing row breaks are
     * kept and start a new count, so the text can be passed through again unchanged.
     */
    public static String addRowLine(String str, int rowLength) {
        // A rowLength of 0 or less returns the text unchanged.
        if (str == null || rowLength <= 0) {
            return str;
        }
        StringBuffer out = new StringBuffer();
        int count = 0;
        int i = 0;
        while (i < str.length()) {
            // An existing break resets the count, so running the method again on its own output
            // adds nothing.
            if (str.startsWith(ROW_BREAK, i)) {
                out.append(ROW_BREAK);
                i += ROW_BREAK.length();
                count = 0;
                continue;
            }
            // A break goes in only before a following character, never at the end. With 3,
            // "abcdef" gives "abc", break, "def", and "abcdefg" gives a further break before "g".
            if (count == rowLength) {
                out.append(ROW_BREAK);
                count = 0;
            }
            out.append(str.charAt(i));
            count++;
            i++;
        }
        return out.toString();
    }
}
