/*
 * Shows a caption as centered rows in a box sized to the text, which can be filled and outlined.
 * setText splits the caption at each literal backslash-n pair, measures the rows with the stored
 * font and resizes the component, and paint repeats that measurement before drawing. As a
 * ComponentListener it moves itself whenever the watched component moves or is resized.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;

public class TipLabel
    extends JComponent
    implements ComponentListener {
  private String strCaption = "";
  private String[] strs;
  private int nRows = 1;
  private int lineHeight = 0;
  /**
   * Set by setText: w is the widest row plus 4, and h is the row count times (max ascent + 4).
   */
  private int w, h;
  private Color backColor = Color.orange;
  private Color foreColor = Color.black;
  private Color borderColor = Color.black;
  private boolean bTransparent = true;
  private Font font = new Font("SansSerif", Font.PLAIN, 12);

  public TipLabel() {
    setText("untitled");
  }

  public TipLabel(String text) {
    setText(text);
  }

  public void setTransparent(boolean transparent) {
    bTransparent = transparent;
    repaint();
  }

  public boolean isTransparent() {
    return bTransparent;
  }

  public void setFont(Font fontNew) {
    font = fontNew;
    super.setFont(font);
  }

  public void setBackColor(Color color) {
    backColor = color;
    repaint();
  }

  public Color getBackColor() {
    return backColor;
  }

  public void setForeColor(Color color) {
    foreColor = color;
    repaint();
  }

  public Color getForeColor() {
    return foreColor;
  }

  public void setBorderColor(Color color) {
    borderColor = color;
    repaint();
  }

  public void setText(String txt) {
    strCaption = txt;
    strCaption = StringUtil.addRowLine(txt, 8);
    FontMetrics fm = getFontMetrics(font);
    // Example: a max ascent of 12 gives 16 pixels per row, so three rows make h = 48.
    int lineHeight = fm.getMaxAscent() + 4;
    nRows = countLines(strCaption);
    w = 0;
    h = nRows * lineHeight;
    for (int i = 0; i < nRows; i++) {
      if (fm.stringWidth(strs[i]) > w) {
        w = fm.stringWidth(strs[i]);
      }
    }
    // Rows 30, 52 and 41 pixels wide give w = 52 + 4 = 56.
    w += 4;
    setSize(w, h);

  }

  public String getText() {
	  return strCaption;
  }

  // Splits the text on the literal two-character sequence "\n" into strs
  // and returns the number of lines.
  private int countLines(String s) {
    int result = 0;
    int j = 0;
    int i = 0;
    int li = 0;
    // Null returns -1 and leaves strs unchanged, so the row loop in setText does not run.
    if (s == null) {
      return -1;
    }
    // For a\nb, with backslash and n as two characters, the first pass finds the pair at index 1
    // and the second finds none, so result is 2 and strs becomes {"a", "b"}; text without a pair
    // gives one row holding all of it.
    while (true) {
      i = s.indexOf("\\n", i);
      result++;

      if (i == -1) {
        strs = new String[result];

        for (i = 0; i < result; i++) {
          li = j;
          j = s.indexOf("\\n", j);
          if (j == -1) {
            strs[i] = s.substring(li, s.length());
          }
          else {
            strs[i] = s.substring(li, j);
          }
          j += 2;
        }
        break;
      }
      i += 2;
    }

    return result;
  }

  public void paint(Graphics g) {
    // Re-measures the rows and the size with the current font before anything is drawn.
    setText(strCaption);
    setFont(font);
    FontMetrics fm = getFontMetrics(font);
    if (!bTransparent) {
      g.setColor(backColor);
      g.fillRect(1, 1, w - 2, h - 2);
      g.setColor(borderColor);
      g.drawRect(0, 0, w - 1, h - 1);
    }
    g.setColor(foreColor);

    int posx = 2;
    int posy = fm.getAscent();

    for (int i = 0; i < nRows; i++) {
      // Each row is centered on w; baselines start at the ascent and step down by the max ascent.
      posx = w / 2 - fm.stringWidth(strs[i]) / 2;
      g.drawString(strs[i], posx, posy);
      posy += fm.getMaxAscent();
    }
  }

  public void componentMoved(ComponentEvent e) {
    moveTip(e);
  }

  private void moveTip(ComponentEvent e) {
    Component comp = e.getComponent();
    // This is the starting point; for a component that is neither view type, the label ends up at
    // this top-left corner.
    Point pt = comp.getLocation();
    Dimension dimc = comp.getSize();
    Dimension dim = getSize();
    // Centers the label horizontally, 2 pixels below the activity view.
    if (comp instanceof PDCActivityView) {
      pt.translate(dimc.width / 2 - dim.width / 2, dimc.height + 2);
    }
    if (comp instanceof PDCTransitionView) {
      PDCTransitionView pdctv = (PDCTransitionView) comp;
      // Needs at least two points. With 4 points, indices 1 and 2 are used; for (10,50) and
      // (110,50) and a 40x16 label, centering gives (40,42), and the flat segment then moves y to
      // 54.
      int i = pdctv.getPntsBound().size();
      Point pnt1 = (Point) pdctv.getPntsBound().get(i / 2 - 1);
      Point pnt2 = (Point) pdctv.getPntsBound().get(i / 2);

      Rectangle r = new Rectangle(pnt1.x, pnt1.y, 0, 0);
      r.add(pnt2);
      pt = r.getLocation();
      pt.translate(r.width / 2 - dim.width / 2, r.height / 2 - dim.height / 2);
      if (pnt1.y == pnt2.y) {
        pt.y = pnt1.y + 4;
      }
      if (pnt1.x == pnt2.x) {
        pt.x = pnt1.x + 4;
      }
    }
    setLocation(pt);
  }

  public void componentHidden(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentResized(ComponentEvent e) {
    moveTip(e);
  }

}
