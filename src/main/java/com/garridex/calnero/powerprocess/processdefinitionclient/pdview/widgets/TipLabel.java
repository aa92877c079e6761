/*
 * Draws a short caption, optionally on a filled and bordered box, that sizes itself to its text
 * and follows another component around. setText splits the caption into rows, measures the widest
 * row and calls setSize. paint repeats that measurement before drawing each row centred. As a
 * ComponentListener it repositions itself when the watched component moves or resizes: centred
 * below an activity view, or centred on the middle segment of a transition view.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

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

public class TipLabel extends JComponent implements ComponentListener {

	private String strCaption = "";
	private String strs[];
	private int w, h;

	private Color backColor; // 背景颜色
	private Color foreColor; // 前景颜色
	private Color borderColor; // 边颜色

	private boolean bTransparent; // 是否透明，缺省为透明
	private Font font;
	private int nRows = 1;
	private int lineHeight = 0;

	public TipLabel() {
		backColor = Color.orange;
		foreColor = Color.black;
		borderColor = Color.black;
		font = new Font("SansSerif", 0, 12);
		bTransparent = true;
		setText("untitled");
	}

	public TipLabel(String s) {
		backColor = Color.orange;
		foreColor = Color.black;
		borderColor = Color.black;
		font = new Font("SansSerif", 0, 12);
		bTransparent = true;
		setText(s);
	}

	/**
	 * 设置是否透明
	 * 
	 * @param b
	 */
	public void setTransparent(boolean b) {
		bTransparent = b;
		repaint();
	}

	/**
	 * 获取是否透明标志
	 * 
	 * @return boolean
	 */
	public boolean isTransparent() {
		return bTransparent;
	}

	/**
	 * 设置字体
	 * 
	 * @param newFont
	 */
	public void setFont(Font newFont) {
		font = newFont;
		super.setFont(font);
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param color
	 */
	public void setBackColor(Color color) {
		backColor = color;
		repaint();
	}

	/**
	 * 取得背景颜色
	 * 
	 * @return java.awt.Color
	 */
	public Color getBackColor() {
		return backColor;
	}

	/**
	 * 设置前景颜色
	 * 
	 * @param color
	 */
	public void setForeColor(Color color) {
		foreColor = color;
		repaint();
	}

	/**
	 * 取得前景颜色
	 * 
	 * @return java.awt.Color
	 */
	public Color getForeColor() {
		return foreColor;
	}

	/**
	 * 设置边框颜色
	 * 
	 * @param color
	 */
	public void setBorderColor(Color color) {
		borderColor = color;
		repaint();
	}

	/**
	 * 设置显示的文字
	 * 
	 * @param txt
	 */
	public void setText(String txt) {
		strCaption = txt;
		strCaption = StringUtil.addRowLine(txt, 8);

		FontMetrics fm = getFontMetrics(font);
		int lineHeight = fm.getMaxAscent() + 4;

		nRows = countLines(strCaption);

		w = 0;
		h = nRows * lineHeight;
		for (int i = 0; i < nRows; ++i) {
			if (fm.stringWidth(strs[i]) > w)
				w = fm.stringWidth(strs[i]);
		}
		// Example: rows 30 and 42 pixels wide give w = 46; with a max ascent of 12 and two rows, h
		// = 2 × 16 = 32.
		w += 4;

		setSize(w, h);
	}

	/**
	 * 取得显示的文字
	 * 
	 * @return java.lang.String
	 */
	public String getText() {
		return strCaption;
	}

	/**
	 * 将给入的字符串使用“\n”分成字符串行，并返回行数
	 * 
	 * @param s
	 * @return int
	 */
	private int countLines(String s) {
		int result = 0;
		int i, j;
		int li;
		j = i = 0;

		if (s == null) {
			return -1;
		}

		while (true) {
			// The pattern is the two characters backslash and n, not a newline character, which is
			// why each match advances i by 2.
			i = s.indexOf("\\n", i);

			result++;

			if (i == -1)
				break;
			i += 2;
		}

		// The first pass counted matches plus one. Text with no separator gives one row, and a
		// trailing separator gives a final empty row; a, backslash, n, b gives rows a and b.
		strs = new String[result];

		for (i = 0; i < result; i++) {
			li = j;
			j = s.indexOf("\\n", j);

			if (j == -1) {
				strs[i] = s.substring(li, s.length());
			} else {
				strs[i] = s.substring(li, j);
			}

			j += 2;
		}

		return result;
	}

	public void paint(Graphics g) {
		// 重新计算文字尺寸
		setText(strCaption);
		setFont(font);
		FontMetrics fm = getFontMetrics(font);

		// 画背景和边框
		if (!bTransparent) {
			g.setColor(backColor);
			g.fillRect(1, 1, w - 2, h - 2);
			g.setColor(borderColor);
			g.drawRect(0, 0, w - 1, h - 1);
		}

		g.setColor(foreColor);

		// 写提示文字
		int posx = 2;
		int posy = fm.getAscent();

		for (int i = 0; i < nRows; i++) {
			// Centres each row: w = 60 and a 40-pixel row give posx = 10. Rows step down by max
			// ascent only, while setText reserved max ascent + 4 per row.
			posx = w / 2 - fm.stringWidth(strs[i]) / 2;

			g.drawString(strs[i], posx, posy);

			posy += fm.getMaxAscent();
		}
	}

	public void componentMoved(ComponentEvent e) {
		moveTip(e);
	}

	/**
	 * Uses the component that fired the event, so it acts only on views this label is registered
	 * with. Any other component type leaves the label at that component's top-left corner.
	 */
	private void moveTip(ComponentEvent e) {
		Component comp = e.getComponent();

		Point pt = comp.getLocation();
		Dimension dimc = comp.getSize();
		Dimension dim = getSize();


		if (comp instanceof PDCActivityView) {
			// Example: a view at (100, 50) sized 40 × 30 and a label 60 wide give (90, 82).
			pt.translate(dimc.width / 2 - dim.width / 2, dimc.height + 2);
		}

		if (comp instanceof PDCTransitionView) {
			PDCTransitionView pdctv = (PDCTransitionView) comp;
			int i = pdctv.getPntsBound().size();

			// Takes the middle pair of bound points, so the list needs at least two. The points
			// are used as coordinates directly, not offset by the view's location.
			Point pnt1 = (Point) pdctv.getPntsBound().get(i / 2 - 1);
			Point pnt2 = (Point) pdctv.getPntsBound().get(i / 2);

			Rectangle r = new Rectangle(pnt1.x, pnt1.y, 0, 0);
			r.add(pnt2);

			pt = r.getLocation();
			pt.translate(r.width / 2 - dim.width / 2,
					r.height / 2 - dim.height / 2);
			// On a horizontal or vertical segment the bounding box is flat, so the label is placed
			// 4 pixels below or to the right of the line instead.
			if (pnt1.y == pnt2.y)
				pt.y = pnt1.y + 4;
			if (pnt1.x == pnt2.x)
				pt.x = pnt1.x + 4;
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
