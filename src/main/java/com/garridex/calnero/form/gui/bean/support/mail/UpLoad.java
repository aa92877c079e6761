/*
 * Reads a multipart/form-data request body line by line and returns a Hashtable that maps each
 * part's field name to its text value or, for an uploaded file, to a MimeBodyPart backed by an
 * in-memory data source. A small state machine held in recordMode tracks which header or body
 * section the current line belongs to. Body bytes are buffered until the next boundary line closes
 * the part and stores it.
 */
package com.garridex.calnero.form.gui.bean.support.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeBodyPart;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 *
 * Parses a multipart request into form fields and uploaded file parts.
 *
 */

public class UpLoad {

    public Dictionary doUpload(HttpServletRequest request)
            throws IOException, MessagingException {
        String contentType = request.getHeader("Content-Type");
        // The boundary is everything after the first '=' in the header, so "multipart/form-data;
        // boundary=abc" gives delimiter lines starting with "--abc"; the closing "--abc--" also
        // matches and flushes the last part.
        String boundaryPart = contentType.substring(contentType.indexOf('=') +
                1);
        String boundary = "--" + boundaryPart;

        ServletInputStream bfi = request.getInputStream();
        int line_count = 0;
        // Lines are read in chunks of at most 512 bytes, so a longer line arrives as several
        // chunks, each appended to the body buffer in turn.
        byte[] line = new byte[512];
        // recordMode values: 0 waits for part headers, 2 saw a field name, 1 saw a file name, 4
        // copies a field's value lines, 3 copies a file's content lines.
        int recordMode = 0;
        ByteArrayOutputStream bfos = new ByteArrayOutputStream();

        String attributeName = null;
        String attributeValue = null;
        String filename = null;
        String ctype = null;
        Dictionary dict = new Hashtable();

        while ( (line_count = bfi.readLine(line, 0, 512)) !=
               -1) {
            String str = new String(line, 0, line_count);

            if (str.startsWith(boundary)) {
                recordMode = 0;

                if (null != attributeName) {
                    // attributeValue becomes "" only once a value line was copied in mode 4, so
                    // null here means the part was a file or had no body.
                    if (attributeValue != null) {
                        attributeValue = new String(bfos.toByteArray());
                        // Drops the CRLF that precedes the boundary, so a buffered "abc\r\n" is
                        // stored as "abc".
                        dict.put(attributeName, attributeValue.substring(0,
                                attributeValue.length() - 2));

                    } else {
                        // A buffer of two bytes or fewer holds only the closing CRLF, so an empty
                        // file input adds no entry.
                        if (bfos.size() > 2) {
                            InternetHeaders headers = new InternetHeaders();

                            MimeBodyPart filepart = new MimeBodyPart();

                            DataSource source = new ByteArrayDataSource(bfos.
                                    toByteArray(),
                                    ctype, filename);
                            filepart.setDataHandler(new DataHandler(source));

                            filepart.setFileName(MailSender.unicode2native(filename));

                            dict.put(attributeName, filepart);
                        }
                    }
                    // Resetting per part keeps one part's name, type and bytes from carrying into
                    // the next.
                    attributeName = null;
                    attributeValue = null;
                    filename = null;
                    ctype = null;
                    bfos = new ByteArrayOutputStream();
                }
            } else if (str.startsWith("Content-Disposition: form-data") &&
                       recordMode == 0) {

                // Splitting on semicolon, equals and quote turns name="f"; filename="a.txt" into
                // the tokens " name", "f", " filename", "a.txt", so the token after a key is its
                // value.
                StringTokenizer st = new StringTokenizer(str,
                        ";=\"");
                while (st.hasMoreTokens()) {
                    String token = st.nextToken();

                    if (token.startsWith(" name")) {
                        attributeName = st.nextToken();
                        recordMode = 2;
                    } else if (token.startsWith(" filename")) {
                        String s1 = st.nextToken();
                        // keep only the last path segment of the client's file name
                        st = new StringTokenizer(s1,
                                                 "\\/:");
                        // For "C:\dir\a.txt" the tokens are C, dir and a.txt, and the loop keeps
                        // the last one.
                        filename = st.nextToken();
                        while (st.hasMoreTokens()) {
                            filename = st.nextToken();
                        }
                        recordMode = 1;
                        // st now points at the file name tokenizer, so the header loop must stop
                        // here.
                        break;
                    }
                }
            } else if (str.startsWith("Content-Type") && recordMode == 1) {

                // Skips ": " and the trailing CRLF, so "Content-Type: image/png\r\n" gives
                // "image/png".
                ctype = str.substring(str.indexOf(":") + 2, str.length() - 2);

            } else if (str.equals("\r\n") && recordMode == 1) {
                // The blank line ends the part headers; file content follows.
                recordMode = 3;
            } else if (str.equals("\r\n") && recordMode == 2) {
                recordMode = 4;
            } else if (recordMode == 4) {
                // Marks that the field had at least one value line, which sends the flush down the
                // text branch.
                attributeValue = "";
                bfos.write(line, 0, line_count);

            } else if (recordMode == 3) {
                bfos.write(line, 0, line_count);
            }
        }
        return dict;
    }

    /**
     * inner class to act as a file DataSource to send a file
     */
    class ByteArrayDataSource implements DataSource {

        byte[] bytes; // Data

        String contentType; // Content-Type

        String name;

        /**
         * Keeps the given array itself, and a null content type falls back to
         * application/octet-stream.
         */
        ByteArrayDataSource(byte[] bytes, String contentType, String name) {
            this.bytes = bytes;
            if (contentType == null) {
                this.contentType = "application/octet-stream";
            } else {
                this.contentType = contentType;
            }
            this.name = name;
        }

        public String getContentType() {
            return contentType;
        }

        public InputStream getInputStream() {
            // Excludes the last two bytes, the CRLF before the boundary that doUpload copied into
            // the buffer with the content.
            return new ByteArrayInputStream(bytes, 0, bytes.length - 2);
        }

        public String getName() {
            return name;
        }

        public OutputStream getOutputStream() throws IOException {
            // Writing is refused, so the content can only be read.
            throw new FileNotFoundException();
        }
    }

}
