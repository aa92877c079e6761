package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.BeanInterface;
import com.garridex.calnero.form.gui.view.widget.SelectedLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * This class is used to achieve download field.
 */

public class DownloadFileComponent
    extends SelectedLabel
    implements BeanInterface, Serializable {
  /**
   * Set by updateProperty to "" rather than null, so these fields are only safe to compare after
   * an update.
   */
  private String data;
  private String fileName;
  private String filePath;

  public DownloadFileComponent() {
    super();
  }

  public DownloadFileComponent(String s) {
    super(s);
    this.setForeground(Color.black);
  }

  /**
   * This method is used to create source code.
   * @return String : the JSP source code.
   */
  public String createSource() {
    // The generated scriptlet declares data, fileName and filePath as empty strings, so on its own
    // it always takes the no-file branch and prints the localized placeholder link.
    String src = "<flowbean classname=\"com.garridex.calnero.form.gui.bean.data.DownloadFileComponent\">\n";
    src = src + "<%\n";
    src = src + "String data = \"\"; \n";
    src = src + "String fileName = \"\"; \n";
    src = src + "String filePath = \"\"; \n";
    src = src + " if (!data.equals(\"\")) {\n";
    src = src + "String fileNa=formSupport.getData(data);\n";
    src = src + "int index=-1;\n";
    // Takes the part after the last backslash, or else after the last slash; with neither, index
    // stays -1 and substring(0) keeps the whole name.
    src = src + "if(fileNa.indexOf('\\\\')!=-1)\n";
    src = src + "index=fileNa.lastIndexOf('\\\\');\n";
    src = src + "else if(fileNa.indexOf('/')!=-1)\n";
    src = src + "index=fileNa.lastIndexOf('/');\n";
    src = src + "fileNa=" +
        htmlEscapeExpression("fileNa.substring(index+1,fileNa.length())") + ";\n";
    src = src + "String name = data ;\n";
    // The href and the shown name are both HTML-encoded before going into the anchor.
    src = src + "String href=" +
        htmlEscapeExpression("String.valueOf(formSupport.getData(name))") + ";\n";
    src = src + "out.println(\"<a href='\"+href+\"' target='_blank'>\"+fileNa+\"</a>\");\n";
    src = src + "} else {\n";
    src = src + "if (!fileName.equals(\"\")) {\n";
    src = src + "out.println(\"<a href='\"+filePath+\"' target='_blank'>\"+fileName+\"</a>\");\n";
    src = src + "} else {\n";
    src = src + "out.println(\"<a href='\"+filePath+\"' target='_blank'>" +
        I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.data", "I18N.18") + "</a>\");\n";
    src = src + "}\n";
    src = src + "}\n";
    src = src + "%>\n";
    src = src +
        "</flowbean>";
    return src;
  }

  /**
   * Wraps a JSP string expression so that its value is HTML-encoded.
   * @param expr String: the JSP string expression
   * @return String
   */
  private static String htmlEscapeExpression(String expr) {
    // The ampersand must be replaced first, otherwise the entities added by later replacements
    // would be encoded twice.
    return expr + ".replaceAll(\"&\",\"&amp;\").replaceAll(\"<\",\"&lt;\")" +
        ".replaceAll(\">\",\"&gt;\").replaceAll(\"\\\"\",\"&quot;\")" +
        ".replaceAll(\"'\",\"&#39;\")";
  }

  /**
   * This method is used to set associated data .
   * @param  data String: data name
   */
  public void setData(String data) {
    this.data = data;
  }

  /**
   * This method is used to get associated data.
   * @return String
   */
  public String getData() {
    return data;
  }

  /**
   * This method is used to set file name.
   * @param fileName String
   */
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * This method is used to get file name.
   * @return String
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * This method is used to set file path.
   * @param filePath String
   */
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  /**
   * This method is used to get file path.
   * @return String
   */
  public String getFilePath() {
    return filePath;
  }

  /**
   * This method is to return the visible component.
   * @return this component
   */
  public Component getComponent() {
    return this;
  }

  /**
   * This method is used to update the state of component attribute by the changes from jdk.
   * @param set AttributeSet: the current component attribute
   */
  public void updateProperty(AttributeSet set) {
    if (set.getAttribute("data") != null) {
      setData( ( (String) set.getAttribute("data")));
    }
    else {
      setData("");
    }
    // A bound data name takes priority: when set, fileName and filePath are cleared.
    if (data.equals("")) {
      if (set.getAttribute("filename") != null) {
        setFileName( ( (String) set.getAttribute("filename")));
      }
      else {
        setFileName("");
      }
      if (set.getAttribute("filepath") != null) {
        // The path gets its backslashes doubled before it is stored.
        setFilePath(setSourceFileName( ( (String) set.getAttribute("filepath"))));
      }
      else {
        setFilePath("");
      }
    }
    else {
      setFileName("");
      setFilePath("");
    }
    // Label text prefers the data name, then the file name, then a localized placeholder.
    if (!data.equals("")) {
      this.setText(data);
    }
    else if (!fileName.equals("")) {
      this.setText(fileName);
    }
    else {
      this.setText(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.18"));
    }
    Dimension di = this.getPreferredSize();
    this.setSize(di);
  }

  /**
   * Doubles every backslash separator in the given path.
   * @param sourceFileName String
   * @return String
   */
  public String setSourceFileName(String sourceFileName) {
    // Example: "C:\dir\f.txt" has three tokens and becomes "C:\\dir\\f.txt". Fewer than two tokens
    // returns the input unchanged. Runs of backslashes collapse into one doubled separator, and
    // leading or trailing backslashes are lost.
    StringBuffer temp = new StringBuffer();
    String str = "";
    StringTokenizer tokenizer = new StringTokenizer(sourceFileName, "\\");
    int count = tokenizer.countTokens();
    if (count < 2) {
      return sourceFileName;
    }
    else if (count >= 2) {
      for (int i = 0; i < count - 1; i++) {
        temp.append(tokenizer.nextToken());
        temp.append("\\\\");
      }
      temp.append(tokenizer.nextToken());
      str = temp.toString().trim();
    }
    return str;
  }
  /**
   * This method is overrided for drawing a  horizontal line below the text.
   * @param g
   */
  public void paint(Graphics g) {
    super.paint(g);

    FontMetrics fm = this.getFontMetrics(this.getFont());
    fm.getHeight();
    // The underline is centered under the text and drawn two pixels above the bottom edge.
    int swidth = (int) fm.getStringBounds(this.getText(), g).getWidth();
    int x1 = (this.getWidth() - swidth) / 2;
    int y = this.getHeight() - 2;
    int x2 = (this.getWidth() + swidth) / 2;
    g.drawLine(x1, y, x2, y);
  }

  /**
   * This component has no image.
   * @return null
  */
  public Image getImage() {
    return null;
  }

  /**
   * This component provides no attribute set.
   * @param set AttributeSet: the current component attribute
   * @return null
   */
  public MutableAttributeSet getAttr(AttributeSet set) {
    return null;
  }
}
