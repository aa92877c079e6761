/*
 * Lets the user resize and edit one frame of an HTML frameset in the design view. mousePressed
 * checks whether the pointer is on a resize edge of the frame's component; if it is, it sets press
 * and stores the frame's size in startRec. mouseDragged draws a guide rectangle on the design pane
 * while press holds, and mouseReleased turns the drag into a new COLS or ROWS list on the frameset
 * element. A popup trigger opens FramePropertyDiag, and the chosen name, source and size are
 * written back to the frame and frameset elements. All these handlers share the parent view, press
 * and startRec.
 */
package com.garridex.calnero.form.html;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.view.HTMLDesignView;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.View;
import javax.swing.text.html.HTML;

/**
 * One instance serves one frame view. The frameset view is taken from that view's parent once, in
 * the constructor, and is cast to CustomedFrameSetView wherever sizes are rewritten.
 */
class FrameMouseListener implements MouseListener, MouseMotionListener {
    
    /**
     * The frame's view; its index among parent's children selects which size entry this listener
     * changes.
     */
    View frameView;

    /**
     * The component that shows the frame. Mouse coordinates and sizes are in its space, and it
     * receives the cursor changes and the popup menu.
     */
    JComponent text;

    /**
     * Design pane on which guide rectangles are drawn in the pane's own coordinates through
     * setRect, and cleared through setRectNull.
     */
    HTMLDesignView pane;

    View parent;

    /**
     * Property dialog, created the first time the popup action runs and reused afterwards.
     */
    FramePropertyDiag diag;

    /**
     * 1 when the frameset's last child view is not a frame, else 0. It is subtracted from the
     * child count so that a trailing child is skipped when finding the last frame and building
     * size lists. Only judgeDirect sets it, and only to 1.
     */
    int hasNoFrame = 0;

    public FrameMouseListener(View view, JComponent com, HTMLDesignView pa) {
        frameView = view;
        text = com;
        pane = pa;
        parent = view.getParent();
        // The check runs here once and again at the start of every press.
        judgeDirect(parent, view);
    }

    // Marks whether the last child of the frameset is something other than a frame
    private void judgeDirect(View parent, View current) {
        boolean direct = false;
        int i = parent.getViewCount();
        View last = parent.getView(i - 1);
        if (last.getElement().getName() != "frame") {
            hasNoFrame = 1;
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Clears any earlier guide before deciding which one to draw.
        pane.setRectNull();
        judgeDirect(parent, frameView);
        parent.getViewCount();

        // Columns are tried first; if a column drag starts, press is true and the row block below
        // is skipped.
        if (!press) {
            if (parent.getAttributes().isDefined(HTML.Attribute.COLS)) {
                // The last frame, ignoring a trailing non-frame child, only gets a mode 3 guide
                // and never starts a drag; every other frame gets a mode 2 guide and may start
                // one.
                if (frameView.equals(parent.getView(parent.getViewCount() - 1
                        - hasNoFrame))) {
                    Rectangle r = new Rectangle(text.getSize());
                    Rectangle textrect = SwingUtilities.convertRectangle(text,
                            r, pane);
                    pane.setRect(textrect, 3);
                } else {

                    Rectangle r = new Rectangle(text.getSize());
                    Rectangle textrect = SwingUtilities.convertRectangle(text,
                            r, pane);
                    pane.setRect(textrect, 2);

                    Point mousePoint = new Point(e.getX(), e.getY());
                    // jumose compares the pointer with the frame's local bounds. A result of 2,
                    // the value for which mouseMoved shows the east-resize cursor, starts a column
                    // drag.
                    if (Util.jumose(mousePoint, r) == 2) {
                        text.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
                        press = true;
                        // Keeps a copy of the frame's size at press time; mouseReleased measures
                        // the drag against its width.
                        startRec = (Rectangle) r.clone();
                    }
                }
            }
        }
        if (!press) {
            // Rows follow the same pattern, with guide modes 4 and 5 and jumose result 3.
            if (parent.getAttributes().isDefined(HTML.Attribute.ROWS)) {
                if (frameView.equals(parent.getView(parent.getViewCount() - 1
                        - hasNoFrame))) {
                    Rectangle r = new Rectangle(text.getSize());
                    Rectangle textrect = SwingUtilities.convertRectangle(text,
                            r, pane);
                    pane.setRect(textrect, 4);
                } else {
                    Rectangle r = new Rectangle(text.getSize());
                    Rectangle textrect = SwingUtilities.convertRectangle(text,
                            r, pane);
                    pane.setRect(textrect, 5);

                    Point mousePoint = new Point(e.getX(), e.getY());
                    if (Util.jumose(mousePoint, r) == 3) {
                        text.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
                        press = true;
                        startRec = (Rectangle) r.clone();
                    }
                }
            }
        }
        pane.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        Point point = new Point(e.getX(), e.getY());
        // A popup trigger shows a one-item menu whose action opens the property dialog. This
        // branch does not return, so a drag in progress is still finished below.
        if (e.isPopupTrigger()) {

            // Maps the point from the event source into text so the menu opens under the pointer.
            Point popupPoint = SwingUtilities.convertPoint(
                    (Component) e.getSource(), point, text);
            JPopupMenu pop = new JPopupMenu();
            JMenuItem item = new JMenuItem(I18NTools.getString(
                    "com.garridex.calnero.form.html", "I18N.5"));
            item.addActionListener(new FrameProperAction(point));
            pop.add(item);

            pop.show(text, popupPoint.x, popupPoint.y);
        }

        if (press) {
            if (parent.getAttributes().isDefined(HTML.Attribute.COLS)) {
                // press is cleared before the distance check, so a release that is ignored as a
                // click still ends drag mode.
                press = false;
                MutableAttributeSet attr = new SimpleAttributeSet();
                // The drag distance is the release x minus the width at press. Example: a frame
                // 200 wide released at x=230 gives increx 30 and a new width of 230 px.
                int increx = point.x - startRec.width;
                // Moves shorter than 8 px in either direction count as clicks: the guide is
                // cleared and COLS is left unchanged.
                if (java.lang.Math.abs(increx) < 8) {
                    pane.setRectNull();
                    return;
                }
                int newwidth = text.getBounds().width + increx;
                // The dragged frame gets an absolute pixel size and every other frame becomes *.
                // For example, three frames with the middle one dragged to 230 give the entries *,
                // 230, *.
                for (int i = 0; i < parent.getViewCount() - hasNoFrame; i++) {
                    if (frameView.equals(parent.getView(i))) {
                        ((CustomedFrameSetView) parent).children[i] = Integer
                                .toString(newwidth);
                    } else {
                        ((CustomedFrameSetView) parent).children[i] = "*";
                    }
                }
                ((CustomedFrameSetView) parent).absoluteTotals = 0;
                ((CustomedFrameSetView) parent).percentTotals = 0;
                ((CustomedFrameSetView) parent).relativeTotals = 0;
                ((CustomedFrameSetView) parent).init();
                // Joins only the frame entries into the COLS value, skipping a trailing non-frame
                // child; the example above becomes *,230,*.
                String width = ((CustomedFrameSetView) parent).children[0];
                for (int i = 1; i < parent.getViewCount() - hasNoFrame; i++) {
                    width = width
                            + ","
                            + ((CustomedFrameSetView) parent).children[i];
                }

                ((CustomedFrameSetView) parent)
                        .layoutChanged(CustomedFrameSetView.HORIZONTAL);

                // The new value goes into a fresh attribute set, which is then applied to the
                // frameset element.
                attr.removeAttribute(HTML.Attribute.COLS);
                attr.addAttribute(HTML.Attribute.COLS, width);
                ((ExtendedHTMLDocument) parent.getDocument()).setAttributes(
                        parent.getElement(), attr, false);

                pane.setRectNull();
            }
        }
        if (press) {
            if (parent.getAttributes().isDefined(HTML.Attribute.ROWS)) {
                press = false;
                MutableAttributeSet attr = new SimpleAttributeSet();
                // As in the column branch, moves under 8 pixels count as clicks and leave ROWS
                // alone.
                int increy = point.y - startRec.height;
                if (java.lang.Math.abs(increy) < 8) {
                    pane.setRectNull();
                    return;
                }
                // Same rule as for columns: a frame 150 high released at y=100 gives increy -50
                // and a new height of 100 px.
                int newHeight = text.getBounds().height + increy;
                for (int i = 0; i < parent.getViewCount() - hasNoFrame; i++) {
                    if (frameView.equals(parent.getView(i))) {
                        ((CustomedFrameSetView) parent).children[i] = Integer
                                .toString(newHeight);
                    } else {
                        ((CustomedFrameSetView) parent).children[i] = "*";
                    }
                }
                ((CustomedFrameSetView) parent).absoluteTotals = 0;
                ((CustomedFrameSetView) parent).percentTotals = 0;
                ((CustomedFrameSetView) parent).relativeTotals = 0;
                ((CustomedFrameSetView) parent).init();
                // Joins the row entries in the same way as the COLS list.
                String height = ((CustomedFrameSetView) parent).children[0];
                for (int i = 1; i < parent.getViewCount() - hasNoFrame; i++) {
                    height = height
                            + ","
                            + ((CustomedFrameSetView) parent).children[i];
                }
                System.out.println("newHeight=" + newHeight);
                attr.removeAttribute(HTML.Attribute.ROWS);
                attr.addAttribute(HTML.Attribute.ROWS, height);
                ((ExtendedHTMLDocument) parent.getDocument()).setAttributes(
                        parent.getElement(), attr, false);

                pane.setRectNull();
            }
        }
    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    public void mouseDragged(MouseEvent e) {
        // While a column drag is active, the guide runs from the frame's top-left corner to the
        // pointer's x, keeps the height taken at press, and is drawn in mode 2.
        if (press) {
            if (parent.getAttributes().isDefined(HTML.Attribute.COLS)) {
                Rectangle r = new Rectangle(0, 0, e.getX(), startRec.height);
                Rectangle transformed = SwingUtilities.convertRectangle(text,
                        r, pane);
                pane.setRect(transformed, 2);
            }
        }
        if (press) {
            if (parent.getAttributes().isDefined(HTML.Attribute.ROWS)) {
                // Row drags use the pointer's y and the width at press, drawn in mode 4.
                Rectangle r = new Rectangle(0, 0, startRec.width, e.getY());
                Rectangle transformed = SwingUtilities.convertRectangle(text,
                        r, pane);
                pane.setRect(transformed, 4);
            }
        }
    }

    public void mouseMoved(MouseEvent e) {
        // Sets the cursor from jumose on the frame's local bounds: 2 gives east-resize, 3 gives
        // north-resize, and anything else the default cursor. These are the same results
        // mousePressed accepts for starting a drag.
        if (!press) {
            Rectangle rect = new Rectangle(text.getSize());
            Point mousePoint = new Point(e.getX(), e.getY());

            if (Util.jumose(mousePoint, rect) == 2) {
                text.setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
            } else if (Util.jumose(mousePoint, rect) == 3) {
                text.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
            } else {
                text.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

        }
    }

    /**
     * Returns the pane's area inside its insets, in the pane's own coordinates, or null unless
     * both width and height are positive. Example: bounds of 500x400 with insets of 5 on every
     * side give (5, 5, 490, 390).
     */
    Rectangle getVisibleEditorRect() {
        Rectangle alloc = pane.getBounds();
        if ((alloc.width > 0) && (alloc.height > 0)) {
            alloc.y = 0;
            alloc.x = 0;
            Insets insets = pane.getInsets();
            alloc.x += insets.left;
            alloc.y += insets.top;
            alloc.width -= insets.left + insets.right;
            alloc.height -= insets.top + insets.bottom;
            return alloc;
        }
        return null;
    }

    /**
     * Menu action that fills a FrameProperty from the frame and frameset, shows the dialog and, on
     * OK, writes the values back.
     */
    class FrameProperAction extends AbstractAction {
        Point point;

        public FrameProperAction(Point p) {
            point = p;
        }

        public void actionPerformed(ActionEvent e) {
            FrameProperty property = new FrameProperty();
            // The dialog's owner is the nearest Frame above the pane; the dialog is built only on
            // the first run.
            if (diag == null) {
                Frame frame = (Frame) SwingUtilities.getAncestorOfClass(
                        Frame.class, pane);

                diag = new FramePropertyDiag(frame);

            }
            diag.setSize(400, 300);
            diag.setModal(true);
            // When the frameset defines ROWS, the dialog edits a height, otherwise a width; ROWS
            // wins if both are defined.
            boolean isrow = false;
            if (parent.getAttributes().isDefined(HTML.Attribute.ROWS)) {
                isrow = true;
            } else if (parent.getAttributes().isDefined(HTML.Attribute.COLS)) {
                isrow = false;
            }
            AttributeSet viewAttrs = frameView.getAttributes();
            // A missing NAME or SRC shows as an empty field.
            if (viewAttrs.isDefined(HTML.Attribute.NAME)) {
                String nameValue = viewAttrs.getAttribute(HTML.Attribute.NAME)
                        .toString();
                property.name = nameValue;
            } else {
                property.name = "";
            }
            if (viewAttrs.isDefined(HTML.Attribute.SRC)) {
                String url = viewAttrs.getAttribute(HTML.Attribute.SRC)
                        .toString();
                property.initUrl = url;
            } else {
                property.initUrl = "";
            }
            // The frame's current size entry goes into property.width even for rows. showDiag
            // loads only width, and it returns an edited row size in height.
            for (int i = 0; i < parent.getViewCount(); i++) {
                if (frameView.equals(parent.getView(i))) {
                    property.width = ((CustomedFrameSetView) parent).children[i];
                }
            }

            if (diag.showDiag(property, isrow)) {
                MutableAttributeSet attrParent = new SimpleAttributeSet();
                MutableAttributeSet attr = new SimpleAttributeSet();

                // For columns, the edited width replaces this frame's entry while the other
                // entries keep their values, and COLS is rebuilt from the list.
                if (parent.getAttributes().isDefined(HTML.Attribute.COLS)) {
                    for (int i = 0; i < parent.getViewCount(); i++) {
                        if (frameView.equals(parent.getView(i))) {
                            ((CustomedFrameSetView) parent).children[i] = property.width;
                        }
                    }
                    ((CustomedFrameSetView) parent).absoluteTotals = 0;
                    ((CustomedFrameSetView) parent).percentTotals = 0;
                    ((CustomedFrameSetView) parent).relativeTotals = 0;
                    ((CustomedFrameSetView) parent).init();
                    String width = ((CustomedFrameSetView) parent).children[0];
                    // This loop uses the same bound as the drag path, so every frame entry is
                    // written into the rebuilt list.
                    for (int i = 1; i < parent.getViewCount() - hasNoFrame; i++) {
                        width = width
                                + ","
                                + ((CustomedFrameSetView) parent).children[i];
                    }

                    ((CustomedFrameSetView) parent)
                            .layoutChanged(CustomedFrameSetView.HORIZONTAL);
                    attrParent.removeAttribute(HTML.Attribute.COLS);
                    attrParent.addAttribute(HTML.Attribute.COLS, width);
                    ((ExtendedHTMLDocument) parent.getDocument())
                            .setAttributes(parent.getElement(), attrParent,
                                    false);
                    pane.setRectNull();
                }
                // For rows, the height returned by the dialog replaces the entry, and ROWS is
                // rebuilt the same way.
                if (parent.getAttributes().isDefined(HTML.Attribute.ROWS)) {
                    for (int i = 0; i < parent.getViewCount(); i++) {
                        if (frameView.equals(parent.getView(i))) {
                            ((CustomedFrameSetView) parent).children[i] = property.height;
                        }
                    }
                    ((CustomedFrameSetView) parent).absoluteTotals = 0;
                    ((CustomedFrameSetView) parent).percentTotals = 0;
                    ((CustomedFrameSetView) parent).relativeTotals = 0;
                    ((CustomedFrameSetView) parent).init();
                    String height = ((CustomedFrameSetView) parent).children[0];
                    for (int i = 1; i < parent.getViewCount() - hasNoFrame; i++) {
                        height = height
                                + ","
                                + ((CustomedFrameSetView) parent).children[i];
                    }

                    ((CustomedFrameSetView) parent)
                            .layoutChanged(CustomedFrameSetView.HORIZONTAL);
                    attrParent.removeAttribute(HTML.Attribute.ROWS);
                    attrParent.addAttribute(HTML.Attribute.ROWS, height);
                    ((ExtendedHTMLDocument) parent.getDocument())
                            .setAttributes(parent.getElement(), attrParent,
                                    false);
                    pane.setRectNull();
                }

                // NAME is written only if it is absent or has changed, and writing it also makes
                // the frame component focusable.
                if (!viewAttrs.isDefined(HTML.Attribute.NAME)
                        || !viewAttrs.getAttribute(HTML.Attribute.NAME).toString()
                        .equals(property.name)) {
                    text
                            .setFocusable(true);
                    attr.removeAttribute(HTML.Attribute.NAME);
                    attr.addAttribute(HTML.Attribute.NAME, property.name);
                }
                // SRC is added when absent, even as an empty string, and is replaced only when it
                // differs.
                if (!viewAttrs.isDefined(HTML.Attribute.SRC)) {
                    attr.addAttribute(HTML.Attribute.SRC, property.initUrl);
                } else {
                    if (!viewAttrs.getAttribute(HTML.Attribute.SRC).toString()
                            .equals(property.initUrl)) {
                        attr.removeAttribute(HTML.Attribute.SRC);
                        attr.addAttribute(HTML.Attribute.SRC, property.initUrl);
                    }
                }
                ((ExtendedHTMLDocument) frameView.getDocument()).setAttributes(
                        frameView.getElement(), attr, false);

            }
        }

    }

    /**
     * True from a press on a resize edge until the next release; it guards drag drawing and the
     * release handling.
     */
    boolean press = false;

    /**
     * The frame's size at press time, with origin 0,0, used as the reference for the drag distance
     * and the guide size.
     */
    Rectangle startRec;
}
