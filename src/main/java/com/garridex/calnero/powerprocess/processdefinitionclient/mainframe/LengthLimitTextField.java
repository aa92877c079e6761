package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * <p>描述: 限制输入字符串的长度的文件域，长度值由构造器传入，文件域长度和缺省长度默认设为一致，用户自定大小无效</p>
 */

public class LengthLimitTextField extends JTextField
{
  /**
   * Used both as the visible column count and as the length limit.
   */
  int cols = 0;
  public LengthLimitTextField()
  {
    this(1);
  }

  public LengthLimitTextField(int cols)
  {
    super(cols);
    this.cols = cols;
  }

  //重写Document模型默认的creatDefaultModel方法
  @Override
  public Document createDefaultModel()
  {
    return new TextDocument(this);
  }

  //TextField的Document模型
  class TextDocument
      extends PlainDocument
  {
    JTextField field;

    TextDocument(JTextField field)
    {
      this.field = field;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr)
        throws BadLocationException
    {
      if (str == null)
      {
        return;
      }
      // Compares the byte length of the current text in the platform charset, not its character
      // count. A longer string is taken character by character, as if typed, while the text is
      // below the limit, so a paste stops at the limit.
      int end = 0;
      while (end < str.length()
             && (field.getText() + str.substring(0, end)).getBytes().length < cols)
      {
        end += Character.charCount(str.codePointAt(end));
      }
      if (end > 0)
      {
        super.insertString(offset, str.substring(0, end), attr);
      }
    }
  }
}
