/*
 * Renders the description request parameter as a small HTML page. doGet reads the parameter and
 * passes it to parseDescription, which HTML-escapes it one character at a time and inserts an
 * empty paragraph after every fifteenth character. doGet then writes the result between a script
 * that resizes the window and a closing empty paragraph. A missing parameter is replaced by a
 * localized message looked up through I18NTools.
 */
package com.garridex.calnero.wfclient.util;

import I18N.I18NTools;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DescriptionServletS extends HttpServlet {
  private static final String CONTENT_TYPE = "text/html; charset=GB2312";

  public void init() throws ServletException {

  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {
    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    // The description and its rendering are held in local variables, so each request keeps its own.
    String description = request.getParameter("description");
    String outDescription = parseDescription(description);
    out.println("<html>");
    out.println(
        "<head><meta http-equiv=Content-Type content='text/html;charset=gb2312'><title>DescriptionServletS</title>");
        out.println("</head>");
    out.println("<body>");
    out.println("<script language='javascript'>window.resizeTo(300,300);</script>");
    out.println("" + outDescription + "");
    out.println("<p></p>");
    out.println("</body></html>");
  }

  public void destroy() {

  }

  /**
   * Builds the result by concatenation. An empty string skips the loop and returns an empty
   * result.
   */
  public String parseDescription(String para) {
    String retDesc = "";
    String tmpPara = para;
    // A null parameter returns the localized message directly and bypasses the escaping loop.
    if (tmpPara == null) {
      retDesc = I18NTools.getString("com.garridex.calnero.wfclient.util",
    		  "I18N.25");
      return retDesc;
    }
    else {
      for (int i = 0; i < tmpPara.length(); i++) {
        retDesc = retDesc + escapeHtml(tmpPara.charAt(i));
        // i + 1 is the count of characters emitted so far. For a 32-character input, breaks follow
        // characters 15 and 30, and none follows the trailing group of two.
        if ( (i + 1) % 15 == 0) {
          retDesc = retDesc + "<p></p>";
        }
      }
      return retDesc;
    }
  }

  // Escapes a character for safe output inside HTML
  private static String escapeHtml(char c) {
    // Replaces the five characters that carry markup meaning in HTML text and quoted attributes;
    // every other character is returned unchanged.
    switch (c) {
      case '<':
        return "&lt;";
      case '>':
        return "&gt;";
      case '&':
        return "&amp;";
      case '"':
        return "&quot;";
      case '\'':
        return "&#39;";
      default:
        return String.valueOf(c);
    }
  }
}
