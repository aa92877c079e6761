package com.garridex.calnero.process.processdefinitionclient.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Splitting of the server's process paths (the file tree of ProcessFilePanel and the save
 * dialogs), lenient numbers of table cells and the row breaks of tool tips.
 */
public class StringUtilTest {

    @Test
    public void pathsSplitIntoTheirNonEmptyParts() {
        assertArrayEquals(new String[] { "a", "b", "c.xml" }, StringUtil.split("/a/b/c.xml", "/"));
        // Empty parts from the doubled and trailing slash are dropped, and the char separator
        // splits like the String one.
        assertArrayEquals(new String[] { "forms", "f1" }, StringUtil.split("forms//f1/", '/'));
        // Null gives an empty array, not null.
        assertEquals(0, StringUtil.split(null, '/').length);
    }

    @Test
    public void textThatIsNoNumberCountsAsZero() {
        assertEquals(12, StringUtil.parseInt(" 12 "));
        assertEquals(0, StringUtil.parseInt("x"));
        assertEquals(0, StringUtil.parseInt(null));
    }

    @Test
    public void rowBreaksAreAddedOnceEvenWhenTheTextIsPassedAgain() {
        String once = StringUtil.addRowLine("abcdefghij", 4);
        // The expected text holds a backslash and an "n", not a newline, so breaks are written as
        // those two characters.
        assertEquals("abcd\\nefgh\\nij", once);
        assertEquals(once, StringUtil.addRowLine(once, 4));
        // An existing break restarts the count: "ab", then "cdef" fills the width of 4, then "g".
        assertEquals("ab\\ncdef\\ng", StringUtil.addRowLine("ab\\ncdefg", 4));
    }
}
