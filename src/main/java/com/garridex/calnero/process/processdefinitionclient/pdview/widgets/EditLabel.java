/*
 * Shows an editable sticky note: a JTextPane inset in a padded box that the user can move or
 * resize with the mouse, with changes written into a NoteModel. mouseMoved picks a move or resize
 * mode from where the pointer sits near the edges, and mousePressed records the start point.
 * mouseDragged then applies each delta to the location and the text-pane size and pushes size,
 * text and position to the model. Text also reaches the model whenever a key is released in the
 * pane or the pointer leaves it. setModel either creates a fresh model or loads size, text and
 * position from an existing one.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelChangeListener;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.NoteModel;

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

public class EditLabel extends AbstractComponent implements MouseListener,
        MouseMotionListener {
    private String strText = "NOTE:";
    /**
     * Fill colour of the whole note, also set as the text pane's background so the pane blends
     * into the box.
     */
    private Color backColor = new Color(253, 253, 191);
    private Color borderColor = Color.GRAY;
    private Color focusColor = Color.red;
    private boolean bTransparent = true;
    private Font font = new Font("SansSerif", Font.PLAIN, 12);

    private JTextPane textPane = new JTextPane();

    /**
     * Size of the text pane only; the outer component adds border_offset on every side, see
     * setSize().
     */
    private int edit_height = 48;
    private int edit_width = 160;
    private int border_offset = 10;

    /**
     * Press and drag points in the parent's coordinates; mousePressed must set pntOld before
     * mouseDragged runs, since the drag subtracts from it.
     */
    private Point pntOld, pntMove;
    /**
     * Set by mouseMoved and read by mouseDragged to choose which edges a resize moves; after
     * mouseMoved exactly one of bSize and bMove is true.
     */
    private int cursorType;
    private boolean bSize = false;
    private boolean bEdit = false;
    private boolean bMove = false;
    private NoteModel noteModel = null;

    public EditLabel() {
        setSize();
        add(textPane);
        textPane.setText(strText);
        textPane.enable();
        textPane.setBackground(backColor);

        /* Keep the note's remark in sync with the text pane. */
        textPane.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent e) {
                noteModel.setRemark(textPane.getText());
            }
        });
        textPane.addKeyListener( new KeyAdapter(){
            public void keyReleased(KeyEvent e){
                noteModel.setRemark( textPane.getText() );
            }
        });
        setBackground(backColor);
        setOpaque(true);
        setBorder(BorderFactory.createLineBorder(Color.gray, 200));

        // Mouse events on the note are delivered to the shared editor; this object's own mouse
        // handler methods are not registered here.
        addMouseListener(Globals.getEditor());
        addMouseMotionListener(Globals.getEditor());
        // Called last with null, so the note gets a new model with a fresh id; setModel(null)
        // leaves size, text and location as they are.
        setModel(null);

    }

    public EditLabel(String text) {
        this();
        // Only the pane text is set; the model's remark catches up on the next key release,
        // pointer exit or update().
        textPane.setText(text);
    }

    private void setText(String str) {
        strText = str;
        textPane.setText(str);
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension dim = getSize();

        // This fill paints over the border and children that super.paint drew, which is why the
        // children are painted again at the end.
        g.setColor(backColor);
        g.fillRect(0, 0, dim.width, dim.height);
        g.setColor(borderColor);
        if (selected) {
            g.setColor(focusColor);
        }
        // A one-pixel outline just inside the bounds, red while selected and grey otherwise.
        g.drawRect(0, 0, dim.width - 1, dim.height - 1);
        super.paintChildren(g);

    }

    private void setSize() {
        // With the defaults the note is 180x68 (10+160+10 by 10+48+10). The pane sits at (10,5),
        // so the padding below it is wider than above.
        int h = border_offset + edit_height + border_offset;
        int w = border_offset + edit_width + border_offset;
        textPane.setLocation(border_offset, border_offset / 2);
        textPane.setSize(edit_width, edit_height);

        super.setSize(w, h);
    }

    public Object clone() {
        // The view is rebuilt around a clone of the model, and setModel then loads size, text and
        // position from that clone.
        NoteModel newModel = (NoteModel) this.getModel().clone();

        EditLabel view = new EditLabel();

        view.setModel(newModel);

        return view;
    }

    public void mouseMoved(MouseEvent me) {
        Dimension dim = getSize();
        Point pt = me.getPoint();
        cursorType = Cursor.DEFAULT_CURSOR;
        bMove = false;
        bSize = false;
        // Corners are tested first, each a 5x5 area within 4 pixels of two edges, then the edge
        // bands; anything else means move. At the default 180x68, (2,2) is the NW corner and
        // (100,66) is the south edge.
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
        if (!bSize) {
            bMove = true;
        }
        setCursor(new Cursor(cursorType));
    }

    public void mouseDragged(MouseEvent me) {
        Point p = getLocation();
        // Adding the component location turns the event point into parent coordinates, so deltas
        // stay correct even though each drag step moves the component under the pointer.
        pntMove = me.getPoint();
        pntMove.translate(p.x, p.y);
        int deltax = pntMove.x - pntOld.x;
        int deltay = pntMove.y - pntOld.y;
        if (bMove) {
            p.translate(deltax, deltay);
        }
        if (bSize) {
            getSize();
            // Dragging the north or west side also shifts the location by the delta so the
            // opposite side stays put; dragging the NW corner by (-5,-3) gives a 165x51 pane and
            // moves the note 5 left and 3 up.
            switch (cursorType) {
            case Cursor.SW_RESIZE_CURSOR:
                edit_height = edit_height + deltay;
                edit_width = edit_width - deltax;
                p.x = p.x + deltax;
                break;
            case Cursor.SE_RESIZE_CURSOR:
                edit_height = edit_height + deltay;
                edit_width = edit_width + deltax;
                break;
            case Cursor.NW_RESIZE_CURSOR:
                edit_height = edit_height - deltay;
                edit_width = edit_width - deltax;
                p.x = p.x + deltax;
                p.y = p.y + deltay;
                break;
            case Cursor.NE_RESIZE_CURSOR:
                edit_height = edit_height - deltay;
                edit_width = edit_width + deltax;
                p.y = p.y + deltay;
                break;
            case Cursor.N_RESIZE_CURSOR:
                edit_height = edit_height - deltay;
                p.y = p.y + deltay;
                break;
            case Cursor.S_RESIZE_CURSOR:
                edit_height = edit_height + deltay;
                break;
            case Cursor.W_RESIZE_CURSOR:
                edit_width = edit_width - deltax;
                p.x = p.x + deltax;
                break;
            case Cursor.E_RESIZE_CURSOR:
                edit_width = edit_width + deltax;
                break;
            }
        }
        // The pane never shrinks below 80x16.
        if (edit_height < 16) {
            edit_height = 16;
        }
        if (edit_width < 80) {
            edit_width = 80;
        }
        // The current point becomes the base for the next step, so deltas are measured from the
        // previous drag event, not from the press.
        pntOld = pntMove;
        // setLocation records the position in the model and marks the current model changed;
        // setSize then reapplies the clamped pane size.
        setLocation(p);
        setSize();

        repaint();

        update();
    }

    public void mouseClicked(MouseEvent me) {
    }

    /**
     * Stores the press point in parent coordinates as the start of a drag and pushes the current
     * state to the model.
     */
    public void mousePressed(MouseEvent me) {
        Point p = getLocation();
        pntOld = me.getPoint();
        pntOld.translate(p.x, p.y);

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
        // A null model is replaced by a fresh one with an id and a change listener; the widget's
        // current size and text are left untouched.
        if (model == null) {
            noteModel = new NoteModel();
            noteModel.initId();
            noteModel.addChangeListener(new ModelChangeListener());
            return;
        }

        noteModel = model;
        // Every call adds another ModelChangeListener to the given model.
        noteModel.addChangeListener(new ModelChangeListener());
        edit_height = model.getHeight();
        edit_width = model.getWidth();
        // Stored remarks use backslash escapes, which split turns into line breaks.
        textPane.setText(split(model.getRemark()));
        setLocation(noteModel.getXposition(), noteModel.getYposition());
        setSize();

    }

    public NoteModel getModel() {
        return noteModel;
    }

    public void update() {

        // Copies size and pane text into the model; position is written separately by setLocation.
        noteModel.setHeight(edit_height);
        noteModel.setWidth(edit_width);
        noteModel.setRemark( textPane.getText() );

    }

    public void setLocation(Point p) {
        // Requires noteModel to be set and the model manager to have a current model.
        super.setLocation(p);

        noteModel.setXposition(p.x);
        noteModel.setYposition(p.y);

        /*
         * The layout has been changed, therefore the current model is marked
         * as changed.
         */
        Globals.getModelManager().getCurModel().setChanged(true);
    }

    /**
     * Replaces each backslash and the character after it with a newline, so the four characters a,
     * \, n, b become a, newline, b; a trailing backslash also yields a newline. s must not be
     * null, since its length is read.
     */
    public String split(String s) {
        String temp = "";
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '\\') {
                i++;
                temp = temp + '\n';
            } else {
                temp = temp + s.charAt(i);
            }
        }
        return temp;
    }
} // end class EditLabel
