package com.garridex.calnero.form.gui.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A component that displays the line numbers of a text displayed
 * in a <code>JTextComponent</code>. The bounds of this component
 * must be accurately set manually each time the layout of the
 * related <code>JTextComponent</code> changes.<br>
 *
 */
public class JNumberLine extends JComponent
{
  private static final String RCS_ID = "@(#) $Id: JNumberLine.java,v 1.2 2001/06/20 02:03:17 Default Exp $";

  // Instance variables

  protected int startValue;

  protected int endValue;

  protected int step;


  // Initialization

  public JNumberLine()
  {
    // Starts at 1 with no practical upper limit.
    this(1, Integer.MAX_VALUE);
  }


  public JNumberLine(int startValue, int endValue)
  {
    this(startValue, endValue, 1);
  }


  public JNumberLine(int startValue, int endValue, int step)
  {
    this.startValue = startValue;
    this.endValue = endValue;
    this.step = step;
  }


  /**
   * A number line beside the given source view: it takes the view's font and follows its height,
   * so one number stands beside each line.
   */
  public JNumberLine(final SourceCodeView view)
  {
    this();
    this.view = view;
    setFont(view.getFont());
    view.addComponentListener(new java.awt.event.ComponentAdapter()
    {
      public void componentResized(java.awt.event.ComponentEvent e)
      {
        setSize(getWidth(), view.getHeight());
        revalidate();
        repaint();
      }
    });
  }


  /**
   * Fixes the width of the number line; the height still follows the source view.
   */
  public void setPreferredSize(int width)
  {
    this.preferredWidth = width;
    revalidate();
  }

  protected SourceCodeView view;

  protected int preferredWidth = -1;


  // Accessors

  public int getStartValue()
  {
    return startValue;
  }


  public int getEndValue()
  {
    return endValue;
  }


  public int getStep()
  {
    return step;
  }


  // Attribute modification

  public Dimension getPreferredSize()
  {
    Font font = getFont();
    FontMetrics metrics = getFontMetrics(font);
    Insets insets = getInsets();
    int height = view != null ? view.getHeight() : getHeight();
    if (preferredWidth >= 0)
    {
      return new Dimension(preferredWidth, height);
    }
    int hgap = insets.left + insets.right;
    int vgap = insets.top + insets.bottom;
    // Digit count comes from the largest visible number: with 40 lines from 1, nMax = 41 and
    // its 2 digits give 2 columns of 'm' width. An exact power of ten such as 100 gives 3
    // columns.
    int nLines = (height - vgap) / metrics.getHeight();
    int nMax = Math.min(startValue + step * nLines, endValue);
    int nColumns = String.valueOf(nMax).length();

    return new Dimension(metrics.charWidth('m') * nColumns + hgap, height);
  }


  public void setStartValue(int startValue)
  {
    this.startValue = startValue;
  }


  public void setEndValue(int endValue)
  {
    this.endValue = endValue;
  }


  public void setStep(int step)
  {
    this.step = step;
  }


  // Inherited from JComponent

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Font font = getFont();
    FontMetrics metrics = getFontMetrics(font);
    Insets insets = getInsets();
    int n;
    int y;
    int xMax;
    int yMax;

    g.setFont(font);
    g.setColor(getForeground());
    Rectangle clipBounds = g.getClipBounds();
    // Begins drawing at the first line inside the clip rectangle rather than at the top, so
    // partial repaints stay cheap.
    int iStart = Math.max((clipBounds.y - insets.top) / metrics.getHeight(), 0);
    y = insets.top + metrics.getAscent() + iStart * metrics.getHeight();
    yMax = clipBounds.y + clipBounds.height + metrics.getHeight();
    n = startValue + iStart * step;
    xMax = getWidth() - insets.right;

    // Stops after the clip area or when n equals endValue, so endValue itself is never drawn and a
    // step that skips it never stops on it.
    while     (y <= yMax
            && n != endValue)
    {
      String s = String.valueOf(n);

      // Numbers are right-aligned against the right inset.
      g.drawString(s, xMax - metrics.stringWidth(s), y);
      n += step;
      y += metrics.getHeight();
    }
  }

  /**
   * Stand-alone test window showing the number line beside a SourceCodeView.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame("Test");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    JPanel mainPanel = new JPanel(new BorderLayout());
    JNumberLine jNumberLine1 = new JNumberLine();
    SourceCodeView textPane = new SourceCodeView();

    textPane.setTabSize(2);
    JScrollPane jscroll = new JScrollPane(textPane);

    mainPanel.add(jNumberLine1,BorderLayout.WEST);
    mainPanel.add(jscroll,BorderLayout.CENTER);
    frame.getContentPane().add(mainPanel);

    frame.pack();
    frame.setVisible(true);
  }


}
