package com.garridex.calnero.wfclient.formtool.execute.servlet;

import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title: TransitionServlet</p>
 * <p>Description: 基本servlet结构,用于简抽象地处理参数</p>
 */
public abstract class TransitionServlet
    extends HttpServlet
    implements SingleThreadModel {

  /**
   * Base 64 所需参数
   */
  BASE64Decoder decoder;
  BASE64Encoder encoder;
  private static final String CONTENT_TYPE = "text/plain; charset=GBK";

  /**
   * Per-request state kept in fields; this works only because service is synchronized and the
   * class is SingleThreadModel.
   */
  HttpServletRequest req;
  HttpServletResponse res;
  PrintWriter pWriter;

  /**
   * Initialize global variables
   */
  public void init() throws ServletException {
    decoder = new BASE64Decoder();
    encoder = new BASE64Encoder();

    req = null;
    res = null;
    pWriter = null;

    initialize();
  }

  protected abstract void initialize();

  /**doService() must be synchronized,一次只执行同一个Servlet的一个请求
   */
  public synchronized void service(HttpServletRequest req,
                                   HttpServletResponse res) throws
      ServletException, IOException {
    // The method is synchronized so a concurrent request cannot overwrite req, res or pWriter
    // while doService runs.
    this.req = req;
    this.res = res;
    pWriter = res.getWriter();
    doService(); //由子类实现操作来返回结果(主要是返回结果,输入用getParam..()得到参数)
    // Closing the writer ends the response; sendEnd only flushes.
    pWriter.close();
  }

  protected abstract void doService();

  public void destroy() {
    req = null;
    res = null;
    pWriter = null;
  }

  ////////////////////////////////////////////////////////////

  /**
   * 读取一个请求的 string 参数, 并做 BASE64 解码
   */
  protected String getParamString(String name) {
    String s = req.getParameter(name);
    if (s == null) {
      return null;
    }
    try {
      byte[] b = decoder.decodeBuffer(s);
      // The decoded bytes become text in the platform default charset.
      return new String(b);
    }
    catch (IOException e) {
      System.out.println("Decode Error :" + e.getMessage());
      // To callers, a decode failure looks the same as a missing parameter.
      return null;
    }
  }

  /**
   * 读取一个请求的 byte[] 参数, 并做 BASE64 解码.
   */
  protected byte[] getParamBytes(String name) {
    String s = req.getParameter(name);
    if (s == null) {
      return null;
    }
    try {
      return decoder.decodeBuffer(s);
    }
    catch (IOException e) {
      System.out.println("Decode Error :" + e.getMessage());
      return null;
    }
  }

  /**
   * 发送一个字符串,使用 BASE64 编码后 (on one line: the client reads one line per item, and
   * encodeBuffer breaks long values into lines and ends them with a line break)
   */
  protected void sendLine(String s) {
    // pWriter is null before the first request and after destroy, and output is then dropped.
    if (pWriter == null) {
      return;
    }
    pWriter.println(encoder.encodeBuffer(s.getBytes()).replaceAll("\\s", ""));
  }

  /**
   * 发送一个数组,使用 BASE64 编码后.
   */
  protected void sendLine(byte[] b) {
    if (pWriter == null) {
      return;
    }
    pWriter.println(encoder.encodeBuffer(b).replaceAll("\\s", ""));
  }

  /**
   * 发送一个字符串,使用 BASE64 编码后
   */
  protected void send(String s) {
    if (pWriter == null) {
      return;
    }
    // Unlike sendLine, this keeps the line breaks that encodeBuffer inserts.
    pWriter.print(encoder.encodeBuffer(s.getBytes()));
  }

  /**
   * 发送一个数组,使用 BASE64 编码后.
   */
  protected void send(byte[] b) {
    if (pWriter == null) {
      return;
    }
    pWriter.print(encoder.encodeBuffer(b));
  }

  /**
   * 发送结束,一次请求处理完毕.
   */
  protected void sendEnd() {
    if (pWriter == null) {
      return;
    }
    pWriter.flush();
  }
}
