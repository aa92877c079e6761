package com.garridex.calnero.form.ftpserver.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Quiet closing of streams and sockets (null is allowed), and stream copying.
 */
public class IoUtils {

    private IoUtils() {
    }

    /**
     * A null argument is ignored and an IOException from close is dropped. The same holds for each
     * close below.
     */
    public static void close(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    public static void close(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
            }
        }
    }

    public static void close(Reader r) {
        if (r != null) {
            try {
                r.close();
            } catch (IOException e) {
            }
        }
    }

    public static void close(Writer w) {
        if (w != null) {
            try {
                w.close();
            } catch (IOException e) {
            }
        }
    }

    public static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    public static void close(ServerSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies the stream to its end; returns the number of bytes copied.
     */
    public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        // One buffer is reused for every read, so bufferSize limits the size of each write.
        byte[] buf = new byte[bufferSize];
        long total = 0;
        int n;
        // read returns -1 only at the end of the stream. A slow stream blocks here rather than
        // ending the copy early.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            // The total is a long, so counts past 2 GB stay correct.
            total += n;
        }
        // Flushes, but closes neither stream; the caller owns both.
        out.flush();
        return total;
    }
}
