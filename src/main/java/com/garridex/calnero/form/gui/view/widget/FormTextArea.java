/*
 * Renders an editable-looking, fixed-grid text area: the text lives in a char buffer and is laid
 * out in rows of cols cells, wrapping at cols and padding each hard-return row out to a full row.
 * Caret positions are cell numbers in that grid (row * cols + column), while selection marks and
 * buffer offsets are character indices, so getCaret, getMark and setCaretPosition convert between
 * the two. paint clips and scrolls the text by anchorY, then draws border, scroll strips and focus
 * frame on top. drawLabel must run before caret lookups that rely on lastPos, since it recomputes
 * that grid end position.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollBar;

public class FormTextArea extends Widget implements Dragable {
	/**
	 * Grid size in character cells: cols per row and rows of visible lines; both feed
	 * getPreferredSize and the cell arithmetic.
	 */
	int cols, rows;
	/**
	 * Text buffer; only the first lastIndex chars are meaningful, later slots may hold stale text.
	 */
	char[] lineChar;
	StringBuffer data;
	boolean isCaretVisible, isProtected, rightFlag;
	/**
	 * anchorY is the vertical scroll offset in pixels, applied in paint and setCaretPosition;
	 * winHeight is compared against line numbers in setScrollbar.
	 */
	int anchorY, maxHeight, winHeight;
	/**
	 * caretIndex and lastPos are grid cell numbers; markStart, markEnd and lastIndex are character
	 * indices into lineChar.
	 */
	int caretIndex, markStart, markEnd, lastIndex, lastPos;
	JScrollBar verticalScrollbar;
	int textWidth;
	Color markColor = new Color(160, 160, 255);
	Font defaultFont = new Font("Monospaced", Font.PLAIN, 12);
	boolean hasFocus;

	public FormTextArea() {
		this(null, 20, 2);
	}

	public FormTextArea(String text, int width, int rows) {

		if (text == null)
			text = "";
		this.lastIndex = text.length();
		// At least two slots, so an empty text still gets a non-empty buffer that loadText can
		// reuse.
		this.lineChar = new char[Math.max(2, this.lastIndex)];
		text.getChars(0, this.lastIndex, this.lineChar, 0);

		setFont(defaultFont);
		this.rows = rows;
		this.cols = width;

		this.isProtected = false;
		hasFocus = false;

		setOpaque(true);

		// adding the scroll_box
		this.verticalScrollbar = new JScrollBar(JScrollBar.VERTICAL);
		this.verticalScrollbar.setEnabled(false);

		setSize(getPreferredSize());
		setMinimumSize(getPreferredSize());
		setPreferredSize(getSize());
	}

	/**
	 * Returns the text contained in this <code>TextComponent</code>
	 **/
	public String getText() {
		return String.valueOf(lineChar, 0, lastIndex);
	}

	/**
	 * Requires data to be set; copies it into lineChar, growing the buffer only when the text no
	 * longer fits, otherwise overwriting from startPosition and leaving earlier chars as they are.
	 */
	void loadText(int startPosition) {
		this.lastIndex = this.data.length();

		int i = this.lineChar.length;
		if (this.lastIndex > i)
		{
			// expand
			this.lineChar = new char[this.lastIndex];
			this.data.getChars(0, this.lastIndex, this.lineChar, 0);
		}
		else
			// update
			this.data.getChars(startPosition, this.lastIndex, this.lineChar, startPosition);

	}

	/**
	 * Sets the text of this <code>TextComponent</code> to the specified text and
	 * repaints it.
	 * 
	 * @param text the new text to be set
	 * @see #getText
	 */
	public void setText(String text) {
		this.data = new StringBuffer(text);
		loadText(0);
		repaint();

	}

	public Dimension getPreferredSize() {
		FontMetrics fontmetrics = getFontMetrics(getFont());
		Dimension dimension = new Dimension(20, 20);
		// Example with a 7-pixel '0' and 20 cols: 140 + 10 + 20 = 170 pixels, the trailing 20
		// reserving room for the vertical scroll strip.
		int width = fontmetrics.charWidth('0') * cols + 8 + 2 + dimension.width;
		int height = fontmetrics.getHeight() * rows + 4 + 2 + 2 + dimension.height;

		// Each size query also resets the maximum size as a side effect.
		setMaximumSize(new Dimension(width + this.getHOffset() - 20 * (rows - 1), height * 2));

		return new Dimension(width, height);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	private void drawLabel(Graphics g, int clipWidth) {
		FontMetrics fontmetrics = g.getFontMetrics();

		int lineHeight = fontmetrics.getHeight();
		int lineOffset = lineHeight - fontmetrics.getDescent() + 2;

		int caretOffset = 0;
		int lineCount = 0;
		int lineStart = 0;
		int lineLength = 0;
		int i;

		// Walks the buffer, flushing a row either at a newline (newline not drawn) or once
		// lineLength reaches cols (the current char included, so lineStart moves past it).
		for (i = 0; i < this.lastIndex; i++) {
			char c = this.lineChar[i];
			boolean isHardReturn = (c == '\n');
			if (!isHardReturn) {
				if (++lineLength < cols)
					continue;
			}

			// On a hard return, a caret inside this row's cell range is pulled back to at most the
			// row's text length; with no selection the mark collapses onto the caret's new
			// character index.
			if (isHardReturn)
				if ((this.caretIndex >= caretOffset) && (this.caretIndex < caretOffset + cols)) {
					int column = this.caretIndex % cols;
					if (this.markStart == this.markEnd)
						this.markStart = this.markEnd = getMark(this.caretIndex = caretOffset + Math.min(column, lineLength));
					else
						this.caretIndex = caretOffset + Math.min(column, lineLength);
				}
			// Highlights the selected part of this row, sized with the width of 'x', so it lines
			// up only with a monospaced font.
			if ((this.markStart < i) && (this.markEnd > lineStart))
			{
				int offset = fontmetrics.charWidth('x');
				int markFrom = Math.max(this.markStart, lineStart);
				int markTo = Math.min(this.markEnd, lineStart + lineLength);
				Color color = g.getColor();
				g.setColor(this.markColor);
				g.fillRect(5 + (markFrom - lineStart) * offset, lineOffset - fontmetrics.getAscent() + 1,
													(markTo - markFrom) * offset, lineHeight);
				g.setColor(color);
			}
			g.drawChars(this.lineChar, lineStart, lineLength, 5, lineOffset);
			// update/advance drawing offset
			lineStart = i + 1;
			lineOffset += lineHeight;
			lineLength = 0;
			lineCount++;
			caretOffset += cols;
		}

		if (lineStart < i) {
			if (this.markStart != this.markEnd)
			{
				int charWidth = fontmetrics.charWidth('x');
				int markFrom = Math.max(this.markStart, lineStart);
				int markTo = Math.min(this.markEnd, lineStart + lineLength);
				Color color1 = g.getColor();
				g.setColor(this.markColor);
				g.fillRect(5 + (markFrom - lineStart) * charWidth, lineOffset - fontmetrics.getAscent() + 1, (markTo - markFrom) * charWidth, lineHeight);
				g.setColor(color1);
			}
			g.drawChars(this.lineChar, lineStart, i - lineStart, 5, lineOffset);
		}

		// Grid cell just after the last character; for "ab\ncd" with cols 4 that is 1 * 4 + 2 = 6.
		this.lastPos = lineCount * cols + (i - lineStart);
	}

	/**
	 * Converts a grid cell number to a character index by subtracting the padding cells each
	 * newline adds; for "ab\ncd", cols 4, cell 6 maps to index 5.
	 */
	int getMark(int mark) {
		int charIndex = 0;
		int pos = 0;
		int smallest = mark;
		for (; pos < mark; pos++) {
			char c = this.lineChar[charIndex++];
			if (c == '\n') {
				int offset = cols - pos % cols - 1;
				// While the caret sits in the first row beyond this newline, the result restarts
				// at the newline's own index.
				if ((this.caretIndex < cols) && (this.caretIndex > charIndex - 1))
					smallest = charIndex - 1;
				pos += offset;
				if (mark > pos)
					smallest -= offset;
			}
		}

		return Math.min(this.lastIndex, smallest);
	}

	/**
	 * Converts a character index to a grid cell number by adding the padding after each newline;
	 * for "ab\ncd", cols 4, index 5 gives 5 + 1 = 6.
	 */
	int getCaret(int i) {
		int column = 0;
		int skipped = 0;
		for (int pos = 0; pos < i; pos++) {
			char c = this.lineChar[pos];
			if (c != '\n') {
				if (++column < cols)
					continue;
			}
			if (c == '\n') {
				// Cells left in the row after the newline's own cell, e.g. a newline at column 2
				// with cols 4 skips 1.
				int offset = cols - column % cols - 1;
				skipped += offset;
			}
			column = 0;
		}

		return i + skipped;
	}

	Rectangle getCaretBounds(Graphics g) {
		int col = this.caretIndex % cols;
		int row = this.caretIndex / cols;

		FontMetrics fontmetrics = g.getFontMetrics();
		int lineHeight = fontmetrics.getHeight();
		// Uses a fixed 7 pixels per column and a 4-pixel top margin rather than measuring the
		// font.
		int x = 5 + col * 7;
		int y = 4 + row * lineHeight;

		return new Rectangle(x, y, 1, lineHeight);
	}

	void drawCaret(Graphics g) {
		Rectangle r = getCaretBounds(g);
		// A zero-width rectangle, so this draws a vertical line two pixels shorter than a text
		// line.
		g.drawRect(r.x, r.y, 0, r.height - 2);
	}

	public void paint(Graphics g) {
		// remember the foreground color of the widget
		Color origForeground = getForeground();

		Dimension d = getMaximumSize();
		Dimension newSize = new Dimension(d.width * 2, d.height * 2);

		// painting background
		if (this.isOpaque()) {
			g.setColor(Color.white);
			// Fills twice the size so the whole component area is covered.
			g.fillRect(this.getHOffset() / 2, this.getHOffset() / 2, newSize.width - 1, newSize.height - 1);
		}

		g.setColor(origForeground);

		// drawing the content of the text area in a limited clip
		Graphics g2 = g.create();
		if (g2 != null) {
			// Translating by -anchorY scrolls the text; the clip is given in the translated space,
			// hence the + anchorY, and its height leaves out the 20-pixel bottom strip and
			// margins.
			g2.translate(0, -anchorY);
			g2.setClip(5, 2 + anchorY, textWidth, d.height - 22);
			drawLabel(g2, textWidth);
			g2.dispose();
		}

		super.paint(g);

		drawBorder(g, d);
		drawScroll(g, d);

		d = getSize();
		paintFocus(g, d.height, d.width);
	}

	/**
	 * draw the border
	 */
	private void drawBorder(Graphics g, Dimension dim) {
		g.setColor(Color.lightGray);
		// Decrements the caller's Dimension in place, so drawScroll in paint receives the size
		// reduced by one.
		dim.width--;
		dim.height--;
		// Draw the border around the scroll Bar
		g.drawRect(this.getHOffset() / 2, this.getHOffset() / 2, dim.width - this.getHOffset(), dim.height
				- this.getHOffset());
		// lr
		g.drawLine(this.getHOffset(), dim.height - this.getHOffset(), dim.width - this.getHOffset(), dim.height
				- this.getHOffset());
		g.drawLine(dim.width - this.getHOffset(), this.getHOffset(), dim.width - this.getHOffset(), dim.height
				- this.getHOffset());

		g.setColor(Color.black);
		// ul
		g.drawLine(this.getHOffset(), this.getHOffset(), this.getHOffset(), dim.height - this.getHOffset());
		g.drawLine(this.getHOffset(), this.getHOffset(), dim.width - this.getHOffset(), this.getHOffset());
	}

	/**
	 * Counts grid rows, each newline padding its row to a full one; "ab\ncd" with cols 4 fills 6
	 * cells giving 2 rows, and a trailing newline adds an extra empty row.
	 */
	int countLines() {
		int nbCharacters = 0;
		int i = 0;
		for (; i < lastIndex; ) {
			if (lineChar[i++] == '\n')
				nbCharacters += cols - nbCharacters % cols - 1;
			nbCharacters++;
		}
		int nbLines = (nbCharacters + cols - 1) / cols;
		if ((this.lastIndex > 0) && (this.lineChar[this.lastIndex - 1] == '\n'))
			nbLines++;
		return nbLines;
	}

	public void doLayout() {
		super.doLayout();
		countLines();

		Dimension d = getPreferredSize();
		this.textWidth = (d.width - 10);
		int recHeight = d.height - 4;
	}

	/**
	 * position is a grid cell number; each call moves the view by at most one line height, keeping
	 * anchorY in step with the scrollbar value.
	 */
	void setScrollbar(int position) {
		FontMetrics fontmetrics = getFontMetrics(this.defaultFont);
		int lineHeight = fontmetrics.getHeight();
		int line = position / cols;
		if (line > (this.verticalScrollbar.getValue() + winHeight)) {
			this.verticalScrollbar.setValue(verticalScrollbar.getValue() + lineHeight);
			anchorY += lineHeight;
		} else if (line < this.verticalScrollbar.getValue()) {
			this.verticalScrollbar.setValue(verticalScrollbar.getValue() - lineHeight);
			anchorY -= lineHeight;
		}
	}

	/**
	 * Paints right and bottom scroll strips with arrow buttons from the given size alone, without
	 * reading any scroll state.
	 */
	private void drawScroll(Graphics g, Dimension d) {
		int y = 20;
		// Draw up-down indicator
		int NB_2 = d.height - 4;
		int x = d.width - y - 2; // left end of box

		// Draw shadowed box
		g.setColor(Color.lightGray);

		// Block
		g.drawRect(x + 1, 1, y - 2, d.height - y - 2);
		g.drawRect(1, d.height - y, d.width - y - 2, y - 1);

		// Cross Draw up-down indicator
		g.fill3DRect(x, 2, y, y, true);
		g.fill3DRect(x, d.height - (y * 2) - 1, y, y, true);

		// Diagonal square
		g.fill3DRect(1, d.height - y - 1, y, y, true);

		// low white right arrow
		g.fill3DRect(d.width - (y * 2) - 1, d.height - y - 1, y, y, true);

		g.setColor(Color.black);
		// Draw the triangle
		NB_2 = ((NB_2 & 1) == 1) ? NB_2 : NB_2 + 1;
		int[] dxp = new int[3];
		int[] dyp = new int[3];
		// draw the down triangle
		dxp[0] = x + 4;
		dxp[1] = x + y / 2 + 1;
		dxp[2] = x + y - 4;
		dyp[0] = d.height - 2 - y * 3 / 2;
		dyp[1] = 2 + d.height - (y << 1) + ((y / 3) << 1);
		dyp[2] = d.height - 2 - y * 3 / 2;
		g.fillPolygon(dxp, dyp, 3);

		// draw the up triangle
		int[] uxp = new int[3];
		int[] uyp = new int[3];
		uxp[0] = x + 4;
		uxp[1] = x + y / 2 + 1;
		uxp[2] = x + y - 4;
		uyp[0] = 2 + ((y / 3) << 1);
		uyp[1] = 2 + (y / 3);
		uyp[2] = 2 + ((y / 3) << 1);
		g.fillPolygon(uxp, uyp, 3);

		int[] lxp = new int[3];
		int[] lyp = new int[3];
		lxp[0] = 8;
		lxp[1] = y / 2 + 5;
		lxp[2] = y / 2 + 5;
		lyp[0] = d.height - 2 - (y / 2);
		lyp[1] = d.height - y + 2;
		lyp[2] = d.height - 6;
		g.fillPolygon(lxp, lyp, 3);

		int[] rxp = new int[3];
		int[] ryp = new int[3];
		rxp[0] = d.width - 8 - y;
		rxp[1] = d.width - (y * 3 / 2) - 5;
		rxp[2] = d.width - (y * 3 / 2) - 5;
		ryp[0] = d.height - 2 - (y / 2);
		ryp[1] = d.height - y + 2;
		ryp[2] = d.height - 6;
		g.fillPolygon(rxp, ryp, 3);

	}

	int setCaretPosition(Point point) {
		FontMetrics fontmetrics = getFontMetrics(this.defaultFont);
		int charWidth = fontmetrics.charWidth('x');
		int lineHeight = fontmetrics.getHeight();
		// Adding half a character width rounds to the nearest cell boundary, e.g. x = 16 with
		// 7-pixel chars gives (16 - 5 + 3) / 7 = 2.
		int col = (point.x - 5 + (charWidth >> 1)) / charWidth;
		int row = (point.y + this.anchorY - 4) / lineHeight;
		int pos = col + row * (this.cols);
		// The caret cannot be placed past the end of the text's grid, as recorded by the last
		// drawLabel.
		this.caretIndex = Math.min(this.lastPos, pos);

		int limit = Math.min(pos, this.lastPos);
		int lineOffset = 0;
		int skipped = 0;
		int colCounter = 0;
		int charIndex = 0;
		for (int i = 0; i < limit; i++) {
			char character = this.lineChar[charIndex++];
			if (character != '\n') {
				if (++colCounter != this.cols)
					continue;
			}
			// Stops once the target cell falls inside the row just finished.
			if ((limit > i) && (limit < lineOffset + this.cols)) {
				skipped = limit - charIndex;
				break;
			}
			// skip the rest of the wrapped or terminated line
			int offset = this.cols - i % cols - 1;
			i += offset;
			skipped += offset;
			lineOffset += cols;
			colCounter = 0;
		}

		// Returns the character index for the clicked cell, capped at the text length.
		return Math.min(this.lastIndex, pos - skipped);
	}

	/**
	 * Sets the column count, not pixels; the preferred size follows on the next query.
	 */
	public void setWidth(int width) {
		cols = width;
	}

	/** The width in pixels, as Swing's painting asks for it; setWidth sets the columns. */
	public int getWidth() {
		return super.getWidth();
	}

	public void setHeight(int height) {
		rows = height;
	}

	/** The height in pixels, as Swing's painting asks for it; setHeight sets the rows. */
	public int getHeight() {
		return super.getHeight();
	}

	protected void paintFocus(Graphics g, int height, int width) {
		// When selected, draws a red frame and three 6-pixel black squares at the bottom-right
		// corner, right middle and bottom middle.
		if (this.isSelected()) {
			g.setColor(Color.red);
			g.drawRect(0, 0, width - 2, height - 2);
			g.setColor(Color.black);
			g.fillRect(width - 6, height - 6, 6, 6);
			g.fillRect(width - 6, height / 2, 6, 6);
			g.fillRect(width / 2, height - 6, 6, 6);
		}
	}

	@Override
	public int getDragWeight() {
		return 3;
	}

	@Override
	public int getUpdateMode() {
		return 1;
	}

}
