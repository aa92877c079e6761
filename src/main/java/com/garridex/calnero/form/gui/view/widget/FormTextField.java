package com.garridex.calnero.form.gui.view.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class FormTextField extends Widget implements Dragable{
	//---- private attributes ---------------------------------------------

	String data;
	String echoString;
	boolean hasFocus;
	boolean isCaretVisible;
	boolean isProtected;
	boolean isPassword;
	int caretIndex;
	int markStart;
	int markEnd;
	Color markColor = new Color(160, 160, 255);
	int cols;

	//---- constructors ---------------------------------------------------

	public FormTextField() {
		// No text and a non-positive column count, so the width stays at the default of 10.
		this(null, -1);
	}

	/**
	 * @param text        the initial text of the TextField
	 * @param cols        the number cols to display in the TextField
	 */
	public FormTextField(String text, int cols)
	{
		this.data = text;
		if (this.data != null) {
			int l = this.data.length();
			// The caret and an empty selection start at the end of the initial text.
			markStart = markEnd = caretIndex = l;
		}
		this.cols = cols;
		isProtected = false;
		isCaretVisible = false;
		hasFocus = false;
		setAutoscrolls(true);

		// align with natural size
		setSize(getPreferredSize());
		// Pins the preferred size to the natural size computed at construction.
		setPreferredSize(getSize());
		setMinimumSize(getPreferredSize());
	}

	//---- private methods ------------------------------------------------

	/*
	 * Builds the echo string as 100 copies of the given char and enables masking
	 */
	private void setEchoChar(char c)
	{
		// Builds a 100-character mask; drawLabel takes a prefix of it as long as the text, so
		// masked text must not exceed 100 characters.
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < 10; i++)
			s.append(c);
		String base = s.toString();
		s = new StringBuffer();
		for (int i = 0; i < 10; i++)
			s.append(base);
		echoString = s.toString();
		isProtected = true;
	}

	/*
	 * Sets the Focus to this Text Field
	 */
	public void setFocus(boolean focus)
	{
		hasFocus = focus;
		if (hasFocus)
			isCaretVisible = true;
		else
			isCaretVisible = false;
		repaint();
	}

	/*
	 * @return Returns the text contained at the textfield
	 */
	public String getText() {
		return data;
	}

	/*
	 * sets the text of the textfield
	 */
	public void setText(String text) {
		data = text;
		repaint(0);
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = new Dimension(10, 10);
		FontMetrics fm = getFontMetrics(getFont());
		if (cols > 0) {
			//------ explicit cols specification ---------------------------
			dim.width = fm.charWidth('O') * cols + 8 + 2;
		}
		else if (data != null) {
			//------ implicit size from the current text -------------------
			dim.width = fm.stringWidth(data) + 8 + 2;
		}
		// With a 15-pixel font the height is 23.
		dim.height = fm.getHeight() + 4 + 2 + 2;
		return dim;
	}
	
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	/*
	 * Draw the Label of this text field
	 */
	private void drawLabel(Graphics g, Dimension dim)
	{
		g.setFont( getFont() );
		FontMetrics fm = g.getFontMetrics();
		// The shift binds looser than the subtraction, so this centres the line vertically: height
		// 23, font height 15, ascent 12 gives y = 4 + 12 = 16.
		int y = (dim.height - fm.getHeight() >> 1) + fm.getAscent();

		if (isProtected)
			g.drawString(echoString.substring(0, data.length()), 5, y);
		else
			g.drawString(data, 5, y);
	}
	
	/*
	 * draw the caret
	 */
	private void drawCaret(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int x = 5;

		if (caretIndex > 0)
			x += fm.stringWidth(data.substring(0, caretIndex));
		g.drawRect(x, 4, 0, fm.getHeight() - 2);
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		Dimension dim = getMaximumSize();
		paintComponent(g);
		// Height goes first, matching paintFocus(hsize, wsize).
		paintFocus( g , (int)dim.getHeight() + getHOffset()/2, (int)dim.getWidth() + getHOffset()/2 );
	
	}

	/*
	 * draw the border of this Text Field
	 */
	private void drawBorder(Graphics g, Dimension dim)
	{
		g.setColor(Color.gray);
		// This Dimension is a fresh object from getPreferredSize, so shrinking it changes no
		// stored size.
		dim.width--;
		dim.height--;

		for (int i = 0; i < 2; i += 1)
			g.drawRect(i+getHOffset()/2, i+getHOffset()/2, dim.width - i - getHOffset() , dim.height - i - getHOffset());

		g.setColor(Color.darkGray);
		g.drawLine(getHOffset(), 1, dim.width - getHOffset(), 1);
		g.drawLine(getHOffset(), 1, getHOffset(), dim.height - getHOffset());
		g.setColor(Color.lightGray);
		g.drawLine(getHOffset(), dim.height - 1, dim.width - 1, dim.height - 1);
		g.drawLine(dim.width - 1, getHOffset(), dim.width - 1, dim.height - 1);
	}

	/*
	 * @return the index of the text at the textfield using the x coordinates
	 */
	int getIndexByPosition(int px)
	{
		int length;
		char str[];
		int i = 0, x = 3;
		FontMetrics fm = getFontMetrics(getFont());

		// Text is drawn from x = 5. Characters are counted until their summed width passes the
		// click, so a click beyond the text gives its length and one left of it gives 0.
		px -= 5;
		length = data.length();
		str = data.toCharArray();
		while (x < px && i < length) {
			x += fm.charWidth(str[i++]);
		}
		return i;
	}

	//---- java beans listeners -------------------------------------------

	private void installFocusListener()
	{
		addFocusListener(new FocusListener()
		{

			/*
			 *To process when the focus is gained
			 */
			public void focusGained(FocusEvent e)
            {
                setFocus(true);
            }

            /*
             * To process when the focus is lost
             */
            public void focusLost(FocusEvent e)
            {
            	setFocus(false);
            }
        });
    }

	private void installMouseListener()
	{   addMouseListener(new MouseAdapter(){
		 
			public void mousePressed(MouseEvent event) {
	    		if (isEnabled()) {
				if (data != null)
					markStart = markEnd = caretIndex = getIndexByPosition( event.getX() );
				requestFocus();
				repaint(0);
	    		}
		 }
	 });
	}

	/**
	 * @param flag sets whether or not this is a password text field
	 */
	public void setPassword(boolean flag){
		isPassword = flag;
	}
	
	/*
	 * @return true if this is a password text field
	 */
	public boolean isPassword(){
		return isPassword;
	}

	/**
	 * The width in pixels, as Swing's painting asks for it; setWidth sets the columns.
	 */
	public int getWidth() {
		return super.getWidth();
	}
	
	public void setWidth(int param) {
		this.cols = param; 
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color color = getForeground();
		Dimension dim = getMaximumSize();
		

		if ( isOpaque() ) {
			g.setColor(Color.white);
			g.fillRect(getHOffset()/2, 0, dim.width, dim.height);
		}

		if (markStart != markEnd) {
			FontMetrics fm = g.getFontMetrics();
			// The marks only move while text exists, so data is non-null here.
			char[] str = data.toCharArray();
			int x1 = fm.charsWidth(str, 0, markStart);
			int w = fm.charsWidth(str, markStart, markEnd - markStart);
			Color oldColor=g.getColor();
			g.setColor(markColor);
			int h = fm.getHeight();
			int y1 = h - fm.getDescent() + 2;
			g.fillRect(5 + x1, y1 - fm.getAscent() + 1, w, h);
			g.setColor(oldColor);
		}
		g.setColor(color);

		if (isPassword()){ 
			// Masking is set before the label is drawn, so the text never shows in clear.
			setEchoChar('*');
		}

		//---- draw the text
		if (data != null) {
			drawLabel(g, dim);
		}

		
		drawBorder(g, dim);
		
	}

	@Override
	protected void paintFocus(Graphics g, int hsize, int wsize) {
		if (isSelected()) {
			
			g.setColor( Color.red );
			g.drawRect( 0 , 0, wsize - 2 , hsize - 2 );

			g.setColor( Color.black  );
			// A 5x5 handle at the middle of the right edge.
			g.fillRect( wsize - 6 , hsize/2 - 1 , 5, 5 );
		}
	}

	@Override
	public int getDragWeight() {
		return 1;
	}

	@Override
	public int getUpdateMode() {
		return 1;
	}
}
