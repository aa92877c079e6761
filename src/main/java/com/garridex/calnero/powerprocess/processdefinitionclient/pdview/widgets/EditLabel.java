/*
 * A movable, resizable note on the diagram that shows editable text in a text pane and mirrors its
 * size, position and text into a NoteModel. mouseMoved picks either moving or one of eight resize
 * directions from a 4-pixel border band. mousePressed records the start point, and each drag then
 * shifts the location or the size, lays out the pane again and writes the values back through
 * update. Typing in the text pane and leaving it also copy its text into the model. setModel
 * either adopts an existing model's size, text and position or creates a fresh model.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.NoteModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;

/**
 * 标签组件
 * 
 */
public class EditLabel extends AbstractComponent implements MouseListener, MouseMotionListener {

	private String strText = "NOTE:";
	private Color backColor = new Color(253, 253, 191);
	private Color borderColor = Color.GRAY;
	private Color focusColor = Color.red;
	private boolean bTransparent = true;
	private Font font = new Font("SansSerif", Font.PLAIN, 12);
	private JTextPane textPane = new JTextPane();
	/**
	 * Text pane height and width. The component adds border_offset on every side, so the defaults
	 * give a 180 by 68 component.
	 */
	private int edit_height = 48;
	private int edit_width = 160;
	private int border_offset = 10;
	private Point pntOld, pntMove;
	private int cursorType;
	private boolean bSize = false;
	private boolean bEdit = false;
	private boolean bMove = false;
	private NoteModel noteModel = null;

	/**
	 * Initializes a new instance of the EditLabel class.
	 * 
	 */
	public EditLabel() {
		setSize();
		add(textPane);
		textPane.setText(strText);
		textPane.enable();
		textPane.setBackground(backColor);
		
		// noteModel is read when the event fires, not when the listener is added, so the setModel
		// call at the end of the constructor has set it by then.
		textPane.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseExited(MouseEvent e) {
				noteModel.setRemark(textPane.getText());
			}
			
		});
		
		textPane.addKeyListener(new KeyAdapter(){
			
			public void keyReleased(KeyEvent e) {
				noteModel.setRemark(textPane.getText());
			}
			
		});

		this.setBackground(backColor);
		setOpaque(true);
		setBorder(BorderFactory.createLineBorder(Color.gray, 200));
		addMouseListener(Globals.getEditor());
		addMouseMotionListener(Globals.getEditor());
		// Passing null creates a new model with a fresh id and returns early, leaving the default
		// size and text in place.
		setModel(null);
	}

	/**
	 * Initializes a new instance of the EditLabel class.
	 * 
	 */
	public EditLabel(String text) {
		this();
		// Only the pane text changes; the model gets it later, through update or a text pane
		// event.
		textPane.setText(text);
	}

	private void setText(String text) {
		strText = text;
		textPane.setText(text);
	}

	@Override
	public void paint(Graphics g) {
		// The background fill and the border are drawn over whatever super.paint produced, so the
		// children are painted again afterwards to stay visible. The border uses focusColor while
		// the note is selected.
		super.paint(g);
		Dimension dim = getSize();
		g.setColor(backColor);
		g.fillRect(0, 0, dim.width, dim.height);
		g.setColor(borderColor);
		if (selected)
			g.setColor(focusColor);
		g.drawRect(0, 0, dim.width - 1, dim.height - 1);
		super.paintChildren(g);

	}

	private void setSize() {
		int h = border_offset + edit_height + border_offset;
		int w = border_offset + edit_width + border_offset;
		// The pane sits border_offset in from the left but only half of it from the top, e.g. at
		// (10, 5) with the defaults.
		textPane.setLocation(border_offset, border_offset / 2);
		textPane.setSize(edit_width, edit_height);
		super.setSize(w, h);
	}

	public Object clone() {
		// The copy gets a cloned model, so it takes over the size, text and position without
		// sharing this note's model object.
		NoteModel newModel = (NoteModel)getModel().clone();
		EditLabel view = new EditLabel();
		view.setModel(newModel);
		return view;
	}

	// ==========================================================================
	// /MouseMotionListener Methods
	@Override
	public void mouseMoved(MouseEvent me) {
		Dimension dim = getSize();
		Point pt = me.getPoint();

		cursorType = Cursor.DEFAULT_CURSOR;
		bMove = false;
		bSize = false;

		// Corner squares are tested before the edges, so a point in a 4-pixel corner resizes both
		// ways. On a 180 by 68 note, (2, 30) matches no corner and no N or S test and lands on
		// W_RESIZE, while (90, 30) falls through to MOVE.
		if (pt.x <= 4 && pt.y <= 4) {
			cursorType = Cursor.NW_RESIZE_CURSOR;
			bSize = true;
		} else if (pt.x <= 4 && pt.y >= dim.height - 4) {
			cursorType = Cursor.SW_RESIZE_CURSOR;
			bSize = true;
		} else if (pt.y >= dim.height - 4 && pt.x >= dim.width - 4) {
			cursorType = Cursor.SE_RESIZE_CURSOR;
			bSize = true;
		} else if (pt.y <= 4 && pt.x >= dim.width - 4) {
			cursorType = Cursor.NE_RESIZE_CURSOR;
			bSize = true;
		} else if (pt.x > 4 && pt.x < dim.width - 4 && pt.y <= 4) {
			cursorType = Cursor.N_RESIZE_CURSOR;
			bSize = true;
		} else if (pt.x > 4 && pt.x < dim.width - 4 && pt.y > dim.height - 4) {
			cursorType = Cursor.S_RESIZE_CURSOR;
			bSize = true;
		} else if (pt.y > 4 && pt.y < dim.height - 4 && pt.x > dim.width - 4) {
			cursorType = Cursor.E_RESIZE_CURSOR;
			bSize = true;
		} else if (pt.y > 4 && pt.y < dim.height - 4 && pt.x < 4) {
			cursorType = Cursor.W_RESIZE_CURSOR;
			bSize = true;
		} else {
			cursorType = Cursor.MOVE_CURSOR;
			bSize = false;
		}

		// bMove and bSize never hold together. mouseDragged reads them, with cursorType, as the
		// last move left them.
		if (!bSize)
			bMove = true;
		this.setCursor(new Cursor(cursorType));
	}

	public void mouseDragged(MouseEvent me) {
		Point p = getLocation();
		// The event point is shifted into parent coordinates, so the delta stays correct while the
		// component itself moves under the cursor. pntOld must already have been set by
		// mousePressed.
		pntMove = me.getPoint();
		pntMove.translate(p.x, p.y);
		int deltax = pntMove.x - pntOld.x;
		int deltay = pntMove.y - pntOld.y;

		if (bMove)
			p.translate(deltax, deltay);

		if (bSize) {
			getSize();
			switch (cursorType) {
			// A north or west drag changes the size and moves the origin by the same delta, which
			// keeps the opposite edge fixed. An NW drag of (-5, -3) grows the width by 5 and the
			// height by 3 and moves the origin 5 left and 3 up.
			case Cursor.NW_RESIZE_CURSOR:
				edit_height -= deltay;
				edit_width -= deltax;
				p.x += deltax;
				p.y += deltay;
				break;
			case Cursor.SW_RESIZE_CURSOR:
				edit_height += deltay;
				edit_width -= deltax;
				p.x += deltax;
				break;
			case Cursor.SE_RESIZE_CURSOR:
				edit_height += deltay;
				edit_width += deltax;
				break;
			case Cursor.NE_RESIZE_CURSOR:
				edit_height -= deltay;
				edit_width += deltax;
				p.y += deltay;
				break;
			case Cursor.N_RESIZE_CURSOR:
				edit_height -= deltay;
				p.y += deltay;
				break;
			case Cursor.S_RESIZE_CURSOR:
				edit_height += deltay;
				break;
			case Cursor.W_RESIZE_CURSOR:
				edit_width -= deltax;
				p.x += deltax;
				break;
			case Cursor.E_RESIZE_CURSOR:
				edit_width += deltax;
				break;
			default:
				break;
			}
		}
		// Sizes are floored at 16 high and 80 wide before the layout is redone.
		if (edit_height < 16)
			edit_height = 16;
		if (edit_width < 80)
			edit_width = 80;
		// The new point becomes the base for the next drag event, so each delta covers only one
		// step.
		pntOld = pntMove;
		// Goes through the Point override below, which also stores the position in the model and
		// marks the current model as changed.
		setLocation(p);
		setSize();

		repaint();
		// Pushes the new width, height and pane text into the model.
		update();
	}

	// /MouseListener Methods
	@Override
	public void mouseClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
		Point p = getLocation();
		pntOld = me.getPoint();
		pntOld.translate(p.x, p.y);
		// The model is brought in line with the current size and text when a press starts.
		update();
	}

	public void mouseReleased(MouseEvent me) {
		if (bSize) {
			repaint();
		}
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void setModel(NoteModel model) {
		if (model == null) {
			noteModel = new NoteModel();
			noteModel.initId();
			noteModel.addChangeListener(new ModelChangeListener());
			return;
		}
		
		noteModel = model;
		noteModel.addChangeListener(new ModelChangeListener());
		// The layout comes from the model: size first, then the text with its backslashes turned
		// into line breaks, then the position, and finally the pane and the component are resized.
		edit_height = model.getHeight();
		edit_width = model.getWidth();
		textPane.setText(split(model.getRemark()));
		setLocation(noteModel.getXposition(), noteModel.getYposition());
		setSize();
	}
	
	public NoteModel getModel() {
		return noteModel;
	}

	public void update() {
		noteModel.setHeight(edit_height);
		noteModel.setWidth(edit_width);
		noteModel.setRemark(textPane.getText());
	}
	
	@Override
	public void setLocation(Point p){
		super.setLocation(p);
		noteModel.setXposition(p.x);
		noteModel.setYposition(p.y);
		// Every location change made through this Point form flags the editor's current model as
		// changed.
		Globals.getModelManager().getCurModel().setChanged(true);
	}
	
	// Turns each backslash into a line break, dropping the character after it.
	public String split(String s)
	{
		String temp = "";
		for(int i = 0; i < s.length(); i++)
		{
			// The character after a backslash is skipped, so the six characters ab\ncd become ab,
			// a line break and cd. A trailing backslash only adds a line break, because the
			// increment takes the index past the end.
			if(s.charAt(i) == '\\')
			{
				i++;
				temp += '\n';
			}
			else
			{
				temp += s.charAt(i);
			}
		}
		
		return temp;
	}
}
