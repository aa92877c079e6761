package com.garridex.calnero.form.ftpserver.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * This filter input stream converts OS specific text file to simple 
 * ASCII text file. Specifically this gets rid of \r character.
 *
 */
public class AsciiInputStream extends InputStream {

    /**
     * Raw bytes consumed from the wrapped stream, not the filtered bytes handed to the caller.
     */
    private long mlActualByteRead = 0;
    private boolean mbIgnoreNonAscii = true;
    private InputStream mInputStream;

    /**
     * The actual input stream.
     */
    public AsciiInputStream(InputStream is) {
        mInputStream = is;
    }

    /**
     * Reading ascii files. Get rid of the current OS character.
     */
    public int read() throws IOException {
        int c;
        // Every '\r' is dropped, so both "\r\n" and a lone "\r" collapse, and a run of skipped
        // bytes at end of stream still returns -1.
        while((c = actualRead()) != -1) {
            if(c == '\r') {
                continue;
            }

            // With the ignore flag set, bytes above 127 are skipped; clearing it passes them
            // through unchanged.
            if((mbIgnoreNonAscii == false) || (c <= 127)) {
                break;
            }
        }
        return c;
    }

    /**
     * close the stream
     */
    public void close() throws IOException {
        mInputStream.close();
    }

    /**
     * Actual byte input.
     */
    private int actualRead() throws IOException {
        // Counts raw bytes taken from the wrapped stream, including the dropped ones, so this can
        // exceed the bytes returned by read().
        int c = mInputStream.read();
        if(c != -1) {
            ++mlActualByteRead;
        }
        return c;
    }

    
    /**
     * Returns actual read byte number.
     */
    public long getActualByteRead() {
        return mlActualByteRead;
    }
    
    /**
     * Returns wheather ignore the non-ASCII character.
     */
    public boolean getIsIgnoreNonAscii() {
        return mbIgnoreNonAscii;
    }
    
    /**
     * Ignore the non-ASCII character.
     */
    public void setIsIgnoreNonAscii(boolean ig) {
        mbIgnoreNonAscii = ig;
    }
}
