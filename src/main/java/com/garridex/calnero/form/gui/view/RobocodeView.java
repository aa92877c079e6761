package com.garridex.calnero.form.gui.view;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashSet;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * Line view of the source editor that draws Java and JSP keywords in blue, string literals in
 * green and comments in gray; the rest keeps the text color.
 */
public class RobocodeView extends PlainView {

  private static final Color KEYWORD = new Color(0, 0, 160);

  private static final Color STRING = new Color(0, 128, 0);

  private static final Color COMMENT = new Color(128, 128, 128);

  private static final Set KEYWORDS = new HashSet();

  static {
    String[] k = {"abstract", "boolean", "break", "byte", "case", "catch", "char", "class",
        "continue", "default", "do", "double", "else", "extends", "false", "final", "finally",
        "float", "for", "if", "implements", "import", "instanceof", "int", "interface", "long",
        "new", "null", "package", "private", "protected", "public", "return", "short", "static",
        "super", "switch", "synchronized", "this", "throw", "throws", "true", "try", "void",
        "while"};
    for (int i = 0; i < k.length; i++) {
      KEYWORDS.add(k[i]);
    }
  }

  public RobocodeView(Element elem) {
    super(elem);
  }

  /**
   * Colors each run of one line segment. Only "//" comments are recognized, and nothing is carried
   * across lines.
   */
  protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
    Document doc = getDocument();
    Segment s = new Segment();
    doc.getText(p0, p1 - p0, s);
    String text = s.toString();
    Color normal = getContainer().getForeground();
    int i = 0;
    int n = text.length();
    while (i < n) {
      char c = text.charAt(i);
      int j = i + 1;
      Color color = normal;
      if (c == '/' && i + 1 < n && text.charAt(i + 1) == '/') {
        j = n;
        color = COMMENT;
      } else if (c == '"' || c == '\'') {
        // A backslash skips the next character, so "a\"b" stays one literal. An unclosed literal
        // runs to the end of the segment.
        while (j < n && text.charAt(j) != c) {
          if (text.charAt(j) == '\\') {
            j++;
          }
          j++;
        }
        // After a trailing backslash, j can pass n; the min keeps the run inside the segment.
        j = Math.min(j + 1, n);
        color = STRING;
      } else if (Character.isJavaIdentifierStart(c)) {
        while (j < n && Character.isJavaIdentifierPart(text.charAt(j))) {
          j++;
        }
        if (KEYWORDS.contains(text.substring(i, j))) {
          color = KEYWORD;
        }
      } else {
        // A plain run stops before any character that could start a token, so the next pass
        // classifies it.
        while (j < n && !Character.isJavaIdentifierStart(text.charAt(j))
            && text.charAt(j) != '"' && text.charAt(j) != '\'' && text.charAt(j) != '/') {
          j++;
        }
      }
      g.setColor(color);
      // The part shares the segment's array. p0 + i gives drawTabbedText the document offset for
      // tab stops.
      Segment part = new Segment(s.array, s.offset + i, j - i);
      x = Utilities.drawTabbedText(part, x, y, g, this, p0 + i);
      i = j;
    }
    return x;
  }
}
