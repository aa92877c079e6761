/*
 * Background thread that fetches one file over HTTP/1.0 and saves the response body to a local
 * file. It connects either to the stored proxy or directly to the download's host and port, and
 * sends a GET with the full http URL and a Host header. It then skips the status line and headers
 * and copies the remaining bytes until the server closes the connection.
 */
package com.garridex.calnero.form.ftpclient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class HttpDownloadThread extends Thread {
    protected HTTPDownload download = null;

    /**
     * The thread starts from its own constructor, so creating the object is enough to begin the
     * download.
     */
    public HttpDownloadThread(HTTPDownload download) {
        this.download = download;
        start();
    }

    public void run() {
        Socket s = null;
        HTTPProxy proxy = null;
        BufferedWriter writer = null;
        BufferedInputStream reader = null;
        BufferedOutputStream fileWriter = null;

        try {
            if (download.useProxy()) {
                proxy = HTTPProxy.getProxy();
                s = new Socket(proxy.getHost(), proxy.getPort());
            } else {
                s = new Socket(download.getHost(), download.getPort());
            }
            writer = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
            reader = new BufferedInputStream(s.getInputStream(), 4096);

            String command = "GET http://".concat(String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(download.getHost()))).append(":").append(download.getPort()).append(download.getRemoteFile()).append(" HTTP/1.0\r\nHost: ").append(download.getHost()).append(":").append(download.getPort()).append("\r\n\r\n"))));
            writer.write(command);
            writer.flush();

            int bytesRead = 0;
            long bytesSaved = 0L;
            byte[] bytes = new byte[4096];
            // The local file is truncated, and the response body, after the status line and
            // headers, is written to it byte for byte.
            fileWriter = new BufferedOutputStream(new FileOutputStream(download.getLocalFile()), 4096);

            // matched counts how much of CR LF CR LF has been seen in a row, expecting CR at even
            // counts and LF at odd ones. A stray CR restarts the count at 1, so the bytes CR LF CR
            // CR LF CR LF reach 4 on the last LF.
            int matched = 0;
            int c;
            while (matched < 4 && (c = reader.read()) != -1) {
                if (c == (matched % 2 == 0 ? '\r' : '\n')) {
                    matched++;
                } else {
                    matched = (c == '\r') ? 1 : 0;
                }
            }

            // An HTTP/1.0 server without keep-alive closes the connection after the response, so
            // reading to the end of the stream takes the whole body; if the end of the headers was
            // never found, this loop reads nothing.
            while ((bytesRead = reader.read(bytes)) != -1) {
                fileWriter.write(bytes, 0, bytesRead);
                bytesSaved += bytesRead;
            }

            if (fileWriter != null) {
                fileWriter.close();
            }
            if (s != null) {
                s.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
        } catch (Exception e) {
            // a failed download is silently abandoned
        } finally {
            s = null;
            reader = null;
            writer = null;
            fileWriter = null;
        }
    }
}
