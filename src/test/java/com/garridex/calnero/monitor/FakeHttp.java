package com.garridex.calnero.monitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Test support: a request with given parameters and a response that keeps what a servlet or bean
 * writes, where it redirects and which page it forwards to (no servlet container is needed).
 */
public class FakeHttp {

    /**
     * Insertion order is kept, so getParameterNames lists parameters in the order they were given.
     */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, Object> attributes = new HashMap<String, Object>();
    public final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    public final ByteArrayOutputStream body = new ByteArrayOutputStream();
    /**
     * Without multipart() the body is empty and the content length is 0.
     */
    private byte[] content = new byte[0];
    private String contentType;
    public String redirect;
    public String forward;
    private PrintWriter writer;

    public FakeHttp param(String name, String value) {
        params.put(name, value);
        return this;
    }

    /** Makes the body a multipart/form-data post of the given text fields (name, value …) and one file part last. */
    public FakeHttp multipart(String fileField, String fileName, byte[] file, String... fields) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Fields come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2)
            b.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes("ISO-8859-1"));
        b.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("ISO-8859-1"));
        // The file bytes go in unchanged, so they must not contain the boundary "--XyZ".
        b.write(file);
        b.write("\r\n--XyZ--\r\n".getBytes("ISO-8859-1"));
        content = b.toByteArray();
        contentType = "multipart/form-data; boundary=XyZ";
        return this;
    }

    /** What was written, as text. */
    public String text() throws Exception {
        // The PrintWriter buffers its output, so it is flushed before body is read.
        if (writer != null)
            writer.flush();
        return body.toString("ISO-8859-1");
    }

    public HttpServletRequest request() {
        return (HttpServletRequest) proxy(HttpServletRequest.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                String n = m.getName();
                if (n.equals("getParameter")) return params.get(a[0]);
                // Each name holds a single value, so this gives a one-element array, or null when
                // the name is missing.
                if (n.equals("getParameterValues")) return params.containsKey(a[0]) ? new String[] {params.get(a[0])} : null;
                if (n.equals("getParameterNames")) return Collections.enumeration(params.keySet());
                if (n.equals("getParameterMap")) return params;
                if (n.equals("getAttribute")) return attributes.get(a[0]);
                if (n.equals("setAttribute")) return attributes.put((String) a[0], a[1]);
                if (n.equals("getAttributeNames")) return Collections.enumeration(attributes.keySet());
                // Each call makes a new session proxy, but every one uses sessionAttributes, so
                // attributes persist across calls.
                if (n.equals("getSession")) return session();
                if (n.equals("getMethod")) return "GET";
                if (n.equals("getContentType")) return contentType;
                if (n.equals("getContentLength")) return content.length;
                // Each call gives a new stream that reads the content from its first byte.
                if (n.equals("getInputStream")) { final ByteArrayInputStream in = new ByteArrayInputStream(content); return new ServletInputStream() { public int read() { return in.read(); } }; }
                if (n.equals("getRequestDispatcher")) { final String path = (String) a[0]; return dispatcher(path); }
                return null;
            }
        });
    }

    public HttpServletResponse response() {
        return (HttpServletResponse) proxy(HttpServletResponse.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) throws Exception {
                String n = m.getName();
                // The same writer is returned every time, so text() flushes everything written
                // through it.
                if (n.equals("getWriter")) { if (writer == null) writer = new PrintWriter(body); return writer; }
                // This stream writes straight into body, unbuffered, beside anything written
                // through the writer.
                if (n.equals("getOutputStream")) return new ServletOutputStream() { public void write(int b) { body.write(b); } };
                if (n.equals("sendRedirect")) { redirect = (String) a[0]; return null; }
                if (n.equals("encodeURL") || n.equals("encodeRedirectURL")) return a[0];
                return null;
            }
        });
    }

    private HttpSession session() {
        return (HttpSession) proxy(HttpSession.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                String n = m.getName();
                if (n.equals("getAttribute")) return sessionAttributes.get(a[0]);
                if (n.equals("setAttribute")) return sessionAttributes.put((String) a[0], a[1]);
                if (n.equals("removeAttribute")) return sessionAttributes.remove(a[0]);
                return null;
            }
        });
    }

    private RequestDispatcher dispatcher(final String path) {
        return (RequestDispatcher) proxy(RequestDispatcher.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // Any call on the dispatcher, forward or include, records the path.
                forward = path;
                return null;
            }
        });
    }

    private static Object proxy(Class type, final InvocationHandler h) {
        return Proxy.newProxyInstance(FakeHttp.class.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                Object r = h.invoke(p, m, a);
                // A handler's null is passed through unless the return type is primitive.
                if (r != null || !m.getReturnType().isPrimitive()) return r;
                Class t = m.getReturnType();
                // Defaults: false for boolean, 0L for long, null for void, and an Integer 0 for
                // the rest.
                return t == boolean.class ? (Object) Boolean.FALSE : t == long.class ? (Object) 0L : t == void.class ? null : (Object) 0;
            }
        });
    }
}
