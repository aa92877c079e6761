/*
 * Sends the browser to a help document. GET and POST both set a GB2312 HTML content type and
 * delegate to completeWork. completeWork joins the base address fixed in init with the helpdocname
 * parameter. It escapes the result for a double-quoted JavaScript string and writes a script that
 * assigns it to window.location.href. init also creates a ReadServletConfig instance held in a
 * public field.
 */
package com.garridex.calnero.wfclient.util;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HelpServlet extends HttpServlet {
  private String helpDocAddress; //  帮助文档的存放地址
  public ReadServletConfig propertyFile;

  public void init() throws ServletException {
    propertyFile = new ReadServletConfig();
    // The base ends with a slash, so the document name is appended as a relative path with no
    // separator added.
    helpDocAddress = "http://localhost:8080/help/";
  }

  /**
   * 在此接收请求
   *
   * @param request
   * @param response
   * @throws javax.servlet.ServletException
   * @throws java.io.IOException
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {
    response.setContentType("text/html; charset=gb2312");
    PrintWriter out = response.getWriter();
    completeWork(request, response, out);
  }

  /**
   * Handled the same as GET; getParameter reads the query string or a form body alike.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {
	response.setContentType("text/html; charset=gb2312");
    PrintWriter out = response.getWriter();
    completeWork(request, response, out);
  }

  /**
   * 进行跳转
   *
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @param out PrintWriter
   */
  private void completeWork(HttpServletRequest request,
                            HttpServletResponse response,
                            PrintWriter out) {
    // A missing parameter is null, and string concatenation turns it into the text null at the end
    // of the address.
    String helpDocName = request.getParameter("helpdocname");
    // Held in local variables, so concurrent requests do not share them.
    String wholeAddress = helpDocAddress + helpDocName;
    out.println("<script language=\"JavaScript\">");
    out.println("window.onLoad");
    out.println("{");
    out.println("    window.location.href=\"" + escapeJs(wholeAddress) + "\"");
    out.println("}");
    out.println("</script>");
    // Closing the writer ends the response body, so nothing may be written after this call.
    out.close();
  }

  // Escapes a value for use inside a double-quoted JavaScript string in a script block
  private static String escapeJs(String value) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\':
          sb.append("\\\\");
          break;
        case '"':
          sb.append("\\\"");
          break;
        case '\'':
          sb.append("\\'");
          break;
        case '<':
          sb.append("\\x3c");
          break;
        case '>':
          sb.append("\\x3e");
          break;
        case '\n':
          sb.append("\\n");
          break;
        case '\r':
          sb.append("\\r");
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

}
