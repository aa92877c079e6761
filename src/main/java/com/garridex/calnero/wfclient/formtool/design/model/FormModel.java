/*
 * Holds a form page as an ordered list of paragraphs, plus page-wide settings such as title,
 * background, file info and button captions. A cursor index selects the paragraph that the
 * no-argument add, get and delete calls act on. constructJSPSource walks every paragraph and
 * element and asks each element for its fragment. It joins them into a whole JSP page that reads
 * request parameters into the session beans and posts back to a receiving page.
 */
package com.garridex.calnero.wfclient.formtool.design.model;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

public class FormModel
    implements Serializable {
  /**
   * Static, so one counter is shared by every FormModel, and clear() resets it for all of them.
   */
  public static int idNum = 0;

  ArrayList paragraphList;
  /**
   * Cursor into paragraphList. Add, get and delete never move it, and increase/decrease do no
   * bounds checks, so callers must keep it valid themselves: 0..size for addParagraph, 0..size-1
   * for getParagraph and deleteParagraph.
   */
  int currentParagraphIndex = 0;

  String fileName = "";
  String fileDesc = "";
  String title = "";
  String backgroundColorString = "";
  Color backgroundColor = Color.white;
  String backgroundImageName = "";
  String backgroundImagePath = "";

  /**
   * Both button captions are loaded from the localized resource bundle each time a model is
   * constructed.
   */
  String submitText = I18NTools.getString(
      "com.garridex.calnero.wfclient.formtool.design.model",
      "I18N.0");
  String saveText = I18NTools.getString(
      "com.garridex.calnero.wfclient.formtool.design.model",
      "I18N.1");
  boolean canSave = false;

  protected FormModel() {
    paragraphList = new ArrayList();
  }

  /**
   * Paragraphs are deep-copied through FormParagraph.clone, so editing the copy's paragraphs
   * leaves this model untouched; the Strings and the Color are shared, and both types are
   * immutable.
   */
  public Object clone() {
    FormModel fm = new FormModel();
    for (int i = 0; i < paragraphList.size(); i++) {
      fm.paragraphList.add( ( (FormParagraph) paragraphList.get(i)).clone());
    }
    fm.currentParagraphIndex = currentParagraphIndex;
    fm.idNum = this.idNum; //static
    fm.fileName = this.fileName;
    fm.fileDesc = this.fileDesc;
    fm.title = this.title;
    fm.backgroundColorString = this.backgroundColorString;
    fm.backgroundColor = this.backgroundColor;
    fm.backgroundImageName = this.backgroundImageName;
    fm.backgroundImagePath = this.backgroundImagePath;
    fm.submitText = this.submitText;
    fm.saveText = this.saveText;
    fm.canSave = this.canSave;
    return fm;
  }

  /**
   * Resets the content and the background but keeps fileName, fileDesc, both button captions and
   * canSave.
   */
  protected void clear() {
    paragraphList.clear();
    currentParagraphIndex = 0;
    idNum = 0;
    title = "";
    backgroundColorString = "";
    backgroundColor = Color.white;
    backgroundImageName = "";
    backgroundImagePath = "";
    return;
  }

  protected void setFileName(String nameString) {
    fileName = nameString;
    return;
  }

  protected String getFileName() {
    return fileName;
  }

  protected void setFileDesc(String descString) {
    fileDesc = descString;
    return;
  }

  protected String getFileDesc() {
    return fileDesc;
  }

  protected void setTitle(String titleString) {
    title = titleString;
    return;
  }

  protected String getTitle() {
    return title;
  }

  protected void setBackgroundColorString(String colorString) {
    backgroundColorString = colorString;
    return;
  }

  protected String getBackgroundColorString() {
    return backgroundColorString;
  }

  protected void setBackgroundColor(Color color) {
    backgroundColor = color;
    return;
  }

  protected Color getBackgroundColor() {
    return backgroundColor;
  }

  protected void setBackgroundImageName(String nameString) {
    backgroundImageName = nameString;
    return;
  }

  protected String getBackgroundImageName() {
    return backgroundImageName;
  }

  protected void setBackgroundImagePath(String pathString) {
    backgroundImagePath = pathString;
    return;
  }

  protected String getBackgroundImagePath() {
    return backgroundImagePath;
  }

  protected void setSubmitText(String sText) {
    submitText = sText;
    return;
  }

  protected String getSubmitText() {
    return submitText;
  }

  protected void setSaveText(String cText) {
    saveText = cText;
    return;
  }

  protected String getSaveText() {
    return saveText;
  }

  protected void setCanSave(boolean canS) {
    canSave = canS;
    return;
  }

  protected boolean getCanSave() {
    return canSave;
  }

  protected int getCurrentParagraphIndex() {
    return currentParagraphIndex;
  }

  protected void setCurrentParagraphIndex(int index) {
    currentParagraphIndex = index;
    return;
  }

  protected void increaseCurrentParagraphIndex() {
    ++currentParagraphIndex;
    return;
  }

  protected void decreaseCurrentParagraphIndex() {
    --currentParagraphIndex;
    return;
  }

  protected int getParagraphCount() {
    return paragraphList.size();
  }

  /**
   * Inserts at the cursor, shifting the paragraph already there and all later ones one place
   * right; an index above size throws IndexOutOfBoundsException.
   */
  protected void addParagraph(FormParagraph para) {
    paragraphList.add(currentParagraphIndex, para);
  }

  protected FormParagraph getParagraph() {
    return (FormParagraph) paragraphList.get(currentParagraphIndex);
  }

  protected FormParagraph getParagraph(int index) {
    return (FormParagraph) paragraphList.get(index);
  }

  protected void deleteParagraph() {
    paragraphList.remove(currentParagraphIndex);
    return;
  }

  protected void deleteParagraph(int index) {
    paragraphList.remove(index);
    return;
  }

  /**
   * Builds the page in three parts. The head holds directives, the session beans, an htmlText
   * escaping helper and a scriptlet that copies every request parameter into a HashMap for
   * formSupport and then connects dbSupport. The body has one p per paragraph. The tail has the
   * button table.
   */
  protected String constructJSPSource() {
    // The bgcolor and background attributes are emitted only when their strings are non-empty. The
    // background image is addressed as form_image/ relative to the page, and the form posts to
    // FormReceiveJSP.jsp under Configeration.FORM_SUBDIR.
    String HEADstring = "<!-- FormTool generated JSP Source -->\n" +
        "<!-- " + fileDesc + " -->\n" +
        "<%@ page import=\"java.util.*\" %>\n" +
        "<%@ page contentType=\"text/html; charset=GBK\" %>\n" +
        "<%@ page errorPage=\"FormReceiveJSPErrorPage.jsp\" %>\n" +
        "<jsp:useBean id=\"formSupport\" class=\"com.garridex.calnero.wfclient.formtool.execute.bean.FormSupportBean\" scope=\"session\"/>\n" +
        "<jsp:useBean id=\"dbSupport\" class=\"com.garridex.calnero.wfclient.formtool.execute.bean.DbSupportBean\" scope=\"session\"/>\n" +
        "<jsp:useBean id=\"mailSupport\" class=\"com.garridex.calnero.wfclient.formtool.execute.bean.MailSupportBean\" />\n" +
        "<%! \n" +
        "  private static String htmlText(Object value) \n" +
        "  {\n" +
        "    String s=String.valueOf(value); \n" +
        "    StringBuffer sb=new StringBuffer(s.length()); \n" +
        "    for(int i=0;i<s.length();i++) \n" +
        "    {\n" +
        "      char c=s.charAt(i); \n" +
        "      if(c=='<') sb.append(\"&lt;\"); \n" +
        "      else if(c=='>') sb.append(\"&gt;\"); \n" +
        "      else if(c=='&') sb.append(\"&amp;\"); \n" +
        "      else if(c=='\"') sb.append(\"&quot;\"); \n" +
        "      else sb.append(c); \n" +
        "    }\n" +
        "    return sb.toString(); \n" +
        "  }\n" +
        "%> \n" +
        "<% \n" +
        "  HashMap params=new HashMap(); \n" +
        "  String para_name=\"\"; \n" +
        "  String para_value=\"\"; \n" +
        "  Enumeration e=request.getParameterNames(); \n" +
        "  while(e.hasMoreElements()) \n" +
        "  {\n" +
        "    para_name=(String)e.nextElement(); \n" +
        "    para_value=request.getParameter(para_name); \n" +
        "    params.put(para_name,para_value); \n" +
        "  }\n" +
        "  formSupport.setCommonData(params); \n" +
        "  dbSupport.connect(); \n" +
        "%> \n" +
        "<html>\n" +
        "<head>\n" +
        "<title>" + title + "</title>\n" +
        "</head>\n" +
        "<body" +
        (backgroundColorString.equals("") ? "" : " bgcolor=\"" + backgroundColorString + "\"") +
        (backgroundImageName.equals("") ? "" :
         " background=\"form_image/" + backgroundImageName + "\"") + ">\n" +
        "<form method=\"post\" action=\"" + Configeration.FORM_SUBDIR +
        "FormReceiveJSP.jsp\">\n";

    String BODYstring = "";
    for (int i = 0; i < paragraphList.size(); i++) {
      FormParagraph para = getParagraph(i);
      BODYstring += "<p align=\"" + para.getAlign() + "\">\n";
      for (int j = 0; j < para.getElementCount(); j++) {
        FormElement elem = para.getElement(j);
        // Consecutive TextElement or FontElement fragments are joined without a newline, because a
        // newline in HTML renders as a space between words.
        if (elem instanceof TextElement || elem instanceof FontElement) {
          if (j == 0) {
            BODYstring += elem.getSource();
          }
          else {
            // Example: elements Font A, Font B, Image I, Font C give "AB\nI\nC". A text element
            // following a non-text one gets a newline, and so does any non-text element that is
            // not first.
            if (para.getElement(j - 1) instanceof TextElement ||
                para.getElement(j - 1) instanceof FontElement) {
              BODYstring += elem.getSource();
            }
            else {
              BODYstring += "\n" + elem.getSource();
            }
          }
        }
        else { // except texts
          BODYstring += (j == 0 ? "" : "\n") + elem.getSource();
        }
      }
      // Each paragraph closes on its own line, so the next paragraph's p tag always starts a fresh
      // line.
      BODYstring += "\n</p>\n";
    }

    // The submit cell is always emitted; the save cell follows only when canSave is set, and the
    // reset cell always ends the row.
    String TAILHstring = "<table align=\"center\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"50%\">\n" +
        "<tr>\n" +
        "<td align=\"center\">" +
        "<input type=\"submit\" name=\"SubmitButton\" value=\"" + submitText +
        "\">" + "</td>\n";

    String TAILBstring = "";
    // The buttons carry distinct names, SubmitButton and SaveButton, and a browser sends only the
    // clicked submit button's name, so the receiving page can tell them apart.
    if (canSave == true) {
      TAILBstring = "<td align=\"center\">" +
          "<input type=\"submit\" name=\"SaveButton\" value=\"" + saveText +
          "\">" + "</td>\n";
    }

    String TAILTstring =
        "<td align=\"center\">" +
        "<input type=\"reset\" name=\"ResetButton\" value=\"" +
        I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.model",
                            "I18N.2") + "\">" + "</td>\n" +
        "</tr>\n" +
        "</table>\n" +
        "</form>\n" +
        "</body>\n" + "</html>\n";

    return HEADstring + BODYstring + TAILHstring + TAILBstring + TAILTstring;
  }
}
