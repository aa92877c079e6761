package com.garridex.calnero.form.gui.beanload;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One block of "Key: value" header lines, as in a section of a jar manifest. A key may stand
 * more than once; continuation lines (starting with a space) are joined to the line before. The
 * block ends at an empty line or at the end of the stream.
 */
public class MessageHeader {

    private List keys = new ArrayList();

    private List values = new ArrayList();

    public MessageHeader() {
    }

    /**
     * Reads one block from the stream, byte by byte, so the stream stands right after the block
     * and the next block can be read from it.
     */
    public MessageHeader(InputStream is) throws IOException {
        String line;
        String pending = null;
        // The block ends at the first empty line. The loop has read that line, so the stream
        // stands at the next block.
        while ((line = readLine(is)) != null && line.length() > 0) {
            // A continuation drops its one leading space and is joined directly, e.g. "Name: ab" +
            // " cd" gives "Name: abcd". A space-led first line starts a new entry.
            if (line.charAt(0) == ' ' && pending != null) {
                pending = pending + line.substring(1);
                continue;
            }
            if (pending != null) {
                addLine(pending);
            }
            pending = line;
        }
        if (pending != null) {
            addLine(pending);
        }
    }

    /**
     * Reads all blocks of a manifest.
     */
    public static MessageHeader[] readAll(InputStream is) throws IOException {
        List all = new ArrayList();
        // Peeks one byte to tell the end of the stream. Each pass consumes at least that byte, so
        // the loop ends. Extra blank lines yield empty headers, which are dropped.
        java.io.PushbackInputStream in = new java.io.PushbackInputStream(is);
        int c;
        while ((c = in.read()) != -1) {
            in.unread(c);
            MessageHeader m = new MessageHeader(in);
            if (m.getCount() > 0) {
                all.add(m);
            }
        }
        return (MessageHeader[]) all.toArray(new MessageHeader[all.size()]);
    }

    /**
     * Reads byte by byte, so nothing past the newline leaves the stream. CR is dropped, so CRLF
     * and LF both work. A last line without a newline is still returned.
     */
    private static String readLine(InputStream is) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int c = is.read();
        if (c == -1) {
            return null;
        }
        while (c != -1 && c != '\n') {
            if (c != '\r') {
                bytes.write(c);
            }
            c = is.read();
        }
        // The whole line is decoded at once, so multi-byte UTF-8 characters stay intact.
        return new String(bytes.toByteArray(), "UTF-8");
    }

    /**
     * Lines without a colon are dropped. The split is at the first colon, so "Main-Class: a:b"
     * gives value "a:b".
     */
    private void addLine(String line) {
        int colon = line.indexOf(':');
        if (colon < 0) {
            return;
        }
        add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
    }

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public int getCount() {
        return keys.size();
    }

    public String getKey(int i) {
        return (String) keys.get(i);
    }

    public String getValue(int i) {
        return (String) values.get(i);
    }

    /**
     * The first value of the key (compared ignoring case), or null.
     */
    public String findValue(String key) {
        for (int i = 0; i < keys.size(); i++) {
            if (key.equalsIgnoreCase((String) keys.get(i))) {
                return (String) values.get(i);
            }
        }
        return null;
    }

    /**
     * The value of the key that follows the entry whose value is prev, or null when prev was the
     * last one.
     */
    public String findNextValue(String key, String prev) {
        boolean found = false;
        for (int i = 0; i < keys.size(); i++) {
            if (key.equalsIgnoreCase((String) keys.get(i))) {
                if (found) {
                    return (String) values.get(i);
                }
                if (values.get(i).equals(prev)) {
                    found = true;
                }
            }
        }
        return null;
    }
}
