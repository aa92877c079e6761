/*
 * Resizable label box. An icon sits top-left, a striped caption band runs to its right, and a
 * child JTextPane below holds the text. setSize() derives the box and pane geometry from the
 * offset and size fields. mouseMoved sorts the pointer into corner, edge or move zones.
 * mousePressed records a start point. mouseDragged turns pointer deltas into new widths, heights
 * and locations, then calls setSize() again to lay everything out. The constructor attaches the
 * editor from Globals.getEditor() as this widget's mouse and motion listener.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.resource.ImageFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JTextPane;

public class EditLabel extends AbstractComponent
        implements MouseListener, MouseMotionListener {
    private String[] strs;
    private String strCaption = "";
    private String strText = "Nothing";
    private int nRows = 1;
    private int lineHeight = 0;

    private int w,h;

    private Color backColor = Color.orange;
    private Color foreColor = Color.black;
    private Color borderColor = Color.black;
    private Color focusColor = Color.red;
    private boolean bTransparent = true;
    private Font font = new Font("SansSerif", Font.PLAIN, 12);

    private JTextPane textPane = new JTextPane();
    private int iconType;
    private int  caption_width = 80;
    private int  caption_height = 16;
    private int   icon_height = 16;
    private int   icon_width = 16;
    private int   edit_height = 16;
    private int   edit_width = 0;
    private int  border_offset = 2;
    private int  comp_offset = 2;

    public EditLabel() {
        // Selects the icon that paint() fetches from ImageFactory on every repaint.
        iconType = 44;
        // Lays out the box and text pane before the pane is added and filled.
        setSize();
        add(textPane);
        textPane.setText(strText);
        textPane.enable();
        textPane.setBackground(backColor);
        setBackground(backColor);
        setOpaque(true);
        addMouseListener(Globals.getEditor());
        addMouseMotionListener(Globals.getEditor());
    }

    public EditLabel(String text) {
        this();
        // Only the pane receives this text. strText keeps its initial value.
        textPane.setText(text);
    }

    private void setText(String str) {
        strText = str;

        textPane.setText(str);

    }

    @Override
    public void paint(Graphics g) {
        // super.paint draws the text pane first. The fillRect below then covers it, which is why
        // paintChildren runs again at the end.
        super.paint(g);
        Dimension dim;
        dim = getSize();
        
        g.setColor(backColor);
        g.fillRect(0, 0, dim.width, dim.height);
        g.setColor(borderColor);
        // Selection is shown only by the border colour.
        if (selected) {
            g.setColor(focusColor);
        }
        g.drawRect(0, 0, dim.width - 1, dim.height - 1);

        ImageIcon icon = ImageFactory.getImageResource().getIcon(iconType);
        g.drawImage(icon.getImage(), border_offset, border_offset, icon_width, icon_height, null, null);


        // Draws pairs of lines, white at y=i and dark gray at y=i+1, for i=2,4,...,16. That gives
        // eight pairs from y=2 to y=17. Each pair spans caption_width, starting at x=2+16+2=20 by
        // default.
        for (int i = 2; i <= caption_height; i+=2) {
            g.setColor(Color.white);
            g.drawLine(border_offset + icon_width+comp_offset,i, border_offset + icon_width+comp_offset + caption_width,i);
            g.setColor(Color.darkGray);
            g.drawLine(border_offset + icon_width+comp_offset,i+1, border_offset + icon_width+comp_offset + caption_width,i+1);
        }
        super.paintChildren(g);
    }

    /**
     * With the defaults, h=2+16+2+16+2=38 and w=2+16+2+80+2=102. The pane is placed at (2,20) with
     * size 98x16.
     */
    private void setSize(){
        int w,h;
        h = border_offset + caption_height + comp_offset + edit_height + border_offset;
        w = border_offset+icon_width+comp_offset+caption_width+border_offset;
        // This local hides the field of the same name. The pane width is
        // icon_width+comp_offset+caption_width, which is 98 by default.
        int edit_width = icon_width+comp_offset+caption_width;
        textPane.setLocation(border_offset, border_offset + caption_height + comp_offset);
        textPane.setSize(edit_width,edit_height);
        // Calls JComponent's setSize directly, because this private no-argument method only
        // overloads it.
        super.setSize(w,h);

               
    }

    @Override
    public Object clone() {
        // Returns null, so no copy is made.
        return null;
    }

    private int cursorType;
    private boolean bSize = false;
    private boolean bEdit = false;
    private boolean bMove = false;
    private Point pntOld, pntMove;

    public void mouseMoved(MouseEvent me) {
        Dimension dim = getSize();
        Point pt = me.getPoint();
        // Each move resets the state, so a zone decided earlier never lingers.
        cursorType = 0;
        bMove = false;
        bSize = false;
        // Zones are 4-pixel bands along the border. The literal cursor types are the AWT Cursor
        // constants that mouseDragged switches on: 6 NW, 4 SW, 5 SE, 7 NE, 8 N, 9 S, 11 E and 10
        // W. 0 is the default cursor. For example, in a 102x38 box the point (100,20) is in the
        // right band, giving 11, an east resize.
        if (pt.x<=4 && pt.y<=4) {
            cursorType = 6;
            bSize = true;
        }
        if (pt.x<=4 && pt.y >= dim.height-4) {
            cursorType = 4;
            bSize = true;
        }
        if (pt.y >= dim.height-4 && pt.x >= dim.width-4) {
            cursorType = 5;
            bSize = true;
        }
        if (pt.y <= 4 && pt.x >= dim.width-4) {
            cursorType = 7;
            bSize = true;
        }

        if (pt.x > 4 && pt.x < dim.width-4 && pt.y <=4) {
            cursorType = 8;
            bSize = true;
        }
        if (pt.x > 4 && pt.x < dim.width-4 && pt.y >dim.height-4) {
            cursorType = 9;
            bSize = true;
        }
        if (pt.y > 4 && pt.y < dim.height-4 && pt.x >dim.width-4) {
            cursorType = 11;
            bSize = true;
        }
        if (pt.y > 4 && pt.y < dim.height-4 && pt.x <4) {
            cursorType = 10;
            bSize = true;
        }

        // Anything outside the resize bands counts as a move.
        if (!bSize) {
            bMove = true;
        }

	setCursor(new Cursor(cursorType));
    }

    public void mouseDragged(MouseEvent me) {
        int deltax,deltay;
        Point p = getLocation();

        // The point is converted to parent coordinates by adding the location. Deltas then stay
        // correct while the widget itself moves under the pointer. This relies on mousePressed
        // having set pntOld in the same space.
        pntMove = me.getPoint();
        pntMove.translate(p.x, p.y);
        deltax = pntMove.x - pntOld.x;
        deltay = pntMove.y - pntOld.y;


        if (bMove) {
            p.translate(deltax,deltay);
            System.out.println("thismove");
        }

        if (bSize) {
            getSize();
            // West and north drags shift the origin by the delta and shrink the size, so the
            // opposite edge stays put. East and south drags only grow the size. For SE, dragging
            // 10 right and 5 down adds 10 to caption_width and 5 to edit_height, so the next
            // setSize() gives 112x43 instead of 102x38.
            switch(cursorType) {
                case Cursor.SW_RESIZE_CURSOR:
                    edit_height += deltay;
                    edit_width -= deltax;
                    caption_width -=deltax;
                    p.x += deltax;
                    break;
                case Cursor.SE_RESIZE_CURSOR:
                    edit_height  += deltay;
                    edit_width += deltax;
                    caption_width +=deltax;
                    break;
                case Cursor.NW_RESIZE_CURSOR:
                    edit_height -= deltay;
                    edit_width -= deltax;
                    caption_width -=deltax;
                    p.x += deltax;
                    p.y += deltay;
                    break;
                case Cursor.NE_RESIZE_CURSOR:
                    edit_height -= deltay;
                    edit_width += deltax;
                    caption_width +=deltax;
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
                    caption_width -=deltax;
                    p.x += deltax;
                    break;
                case Cursor.E_RESIZE_CURSOR:
                    caption_width += deltax;
                    edit_width +=deltax;
                    break;
            }

        }

        // The edit height is kept at 0 or more, and the caption width is never below its starting
        // 80.
        if (edit_height<0)
            edit_height = 0;
        if (caption_width<80)
            caption_width = 80;


        // Each drag step measures from the previous step, not from the press.
        pntOld = pntMove;

        setLocation(p);

        // Recomputes the bounds and the pane layout from the updated fields.
        setSize();
    }

    public void mouseClicked(MouseEvent me) {

    }

    public void mousePressed(MouseEvent me) {
        Point p = getLocation();
        // Stored in parent coordinates to match the conversion in mouseDragged.
        pntOld = me.getPoint();
        pntOld.translate(p.x, p.y);
    }

    public void mouseReleased(MouseEvent me) {

    }

    public void mouseExited(MouseEvent me) {

    }

    public void mouseEntered(MouseEvent me) {

    }


}
