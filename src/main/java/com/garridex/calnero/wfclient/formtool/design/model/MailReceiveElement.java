/*
 * Renders JSP code that fetches mail when the page is served and lists each message in a table.
 * The generated code uses the page's mailSupport bean and its htmlText helper, both declared in
 * the head that FormModel.constructJSPSource writes. The element therefore only works inside a
 * page built that way.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import I18N.I18NTools;

public class MailReceiveElement
    extends FormElement {
  /**
   * The host, user name and password are written into the generated scriptlet as Java string
   * literals.
   */
  String host = "";
  String userName = "";
  String userPassword = "";

  public MailReceiveElement(String host, String userName, String userPassword) {
    this.host = host;
    this.userName = userName;
    this.userPassword = userPassword;
  }

  public String getHost() {
    return host;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserPassword() {
    return userPassword;
  }

  public Object clone() {
    MailReceiveElement e = new MailReceiveElement(host, userName, userPassword);
    return e;
  }

  /**
   * The result is head, then body, then tail. The head sets up mailSupport and opens an if on
   * receiveMail(). The body closes that if, with an else that prints getStatus().
   */
  protected String constructSource() {
    String head = "<%  mailSupport.setMailHost(\"" + host + "\"); \n" +
        "    mailSupport.setUserName(\"" + userName + "\"); \n" +
        "    mailSupport.setUserPassword(\"" + userPassword + "\"); \n" +
        "    mailSupport.initializeReceivingEnvirment(); \n" +
        "    if(mailSupport.receiveMail()) \n" +
        "    { \n" +
        "%> \n";
    // Three levels of quoting apply here. In this source, \\\"100%\\\" becomes \"100%\" inside the
    // generated scriptlet's string literal, and that prints "100%" into the HTML.
    String body =
        "      <table border=\"1\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n" +
        "      <%  for(int id=0;id<mailSupport.getReceivedMailCount();id++) \n" +
        "          { \n" +
        "            mailSupport.processMessageContent(id); \n" +
        "            out.println(\"<tr>\"); \n" +
        "            out.println(\"<td width=\\\"100%\\\" colspan=\\\"6\\\" bgcolor=\\\"#88B4DF\\\"><p align=\\\"center\\\"><font color=\\\"#0000FF\\\">" +
        I18NTools.getString(
            "com.garridex.calnero.wfclient.formtool.design.model",
            "I18N.3") + "\"+(id+1)+\"" +
        I18NTools.getString(
            "com.garridex.calnero.wfclient.formtool.design.model",
            "I18N.4") + "</font></td>\"); \n" +
        "            out.println(\"</tr>\"); \n" +
        "            out.println(\"<tr>\"); \n" +
        "            out.println(\"<td width=\\\"10%\\\" valign=\\\"top\\\"><font color=\\\"#0000FF\\\">" +
        I18NTools.getString(
            "com.garridex.calnero.wfclient.formtool.design.model",
            "I18N.5") + "</font></td>\"); \n" +
        "            out.println(\"<td width=\\\"20%\\\" valign=\\\"top\\\">\"+htmlText(mailSupport.getFromAddress())+\"</td>\"); \n" +
        "            out.println(\"<td width=\\\"10%\\\" valign=\\\"top\\\"><font color=\\\"#0000FF\\\">" +
        I18NTools.getString(
            "com.garridex.calnero.wfclient.formtool.design.model",
            "I18N.6") + "</font></td>\"); \n" +
        "            out.println(\"<td width=\\\"20%\\\" valign=\\\"top\\\">\"+htmlText(mailSupport.getSendDate())+\"</td>\"); \n" +
        "            out.println(\"<td width=\\\"10%\\\" valign=\\\"top\\\"><font color=\\\"#0000FF\\\">" +
        I18NTools.getString(
            "com.garridex.calnero.wfclient.formtool.design.model",
            "I18N.7") + "</font></td>\"); \n" +
        "            out.println(\"<td width=\\\"30%\\\" valign=\\\"top\\\">\"+htmlText(mailSupport.getMailSubject())+\"</td>\"); \n" +
        "            out.println(\"</tr>\"); \n" +
        "            out.println(\"<tr>\"); \n" +
        "            out.print(\"<td width=\\\"100%\\\" colspan=\\\"6\\\">\"); \n" +
        "            if(mailSupport.isMultiPart()) \n" +
        "              out.print(\"<font color=\\\"#800000\\\">" +
        I18NTools.getString(
            "com.garridex.calnero.wfclient.formtool.design.model",
            "I18N.8") + "</font>\"); \n" +
        "            else \n" +
        "              out.print(mailSupport.parseString(htmlText(mailSupport.getMailText()))); \n" +
        "            out.println(\"</td>\"); \n" +
        "            out.println(\"</tr>\"); \n" +
        "          } \n" +
        "    }else \n" +
        "      out.println(mailSupport.getStatus()); \n" +
        "%> \n";
    // The closing table tag is emitted after the scriptlet, outside both branches of the generated
    // if.
    String tail = "</table>";

    return head + body + tail;
  }
}
