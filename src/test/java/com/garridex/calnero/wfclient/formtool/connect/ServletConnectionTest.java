package com.garridex.calnero.wfclient.formtool.connect;

import static org.junit.Assert.assertArrayEquals;

import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;

import org.junit.Test;

/** What ServletConnection posts reaches a servlet container's parameter decoding intact (base64 '+' and '/' included). */
public class ServletConnectionTest {

    @Test
    public void postedBytesSurviveTheFormDecoding() throws Exception {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Port 0 takes a free port, read back for the URL below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            for (int c; (c = in.read()) != -1; )
                body.write(c);
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
        try {
            byte[] data = new byte[100];
            for (int i = 0; i < data.length; i++)
                data[i] = (byte) (i * 7 + 251);
            HashMap params = new HashMap();
            params.put("content0", data);
            ServletConnection con = new ServletConnection("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            con.postData(params);
            // ISO-8859-1 maps each body byte to one char. The body is the single form field
            // "content0=<value>".
            String value = body.toString("ISO-8859-1").substring("content0=".length());
            // URL-decoding first matches a servlet container. An unescaped '+' would turn into a
            // space and break the base64.
            assertArrayEquals(data, new BASE64Decoder().decodeBuffer(URLDecoder.decode(value, "ISO-8859-1")));
        } finally {
            server.stop(0);
        }
    }
}
