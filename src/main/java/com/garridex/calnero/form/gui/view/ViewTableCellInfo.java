/*
 * Holds one slot of the table grid: the td or th view, either its own position or the position of
 * the cell whose span covers it, its allocation, and whether the slot is the cell's own.
 */
package com.garridex.calnero.form.gui.view;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.text.View;

public class ViewTableCellInfo {
    public ViewTableCellInfo( View v, Point vp, Point svp, Rectangle r, boolean b ) {
        this.v = v;
        viewPos = vp;
        spanviewPos = svp;
        rect = r;
        // In calTableView, own slots get a position in vp, a null svp and b true; span slots get a
        // null vp, svp pointing at the own slot and b false.
        isexist = b;
    }

    public View getView( ) {
        return v;
    }

    public Point getViewPos( ){
        return viewPos;
    }

    public Point getSpanviewPos() {
        return spanviewPos;
    }

    public Rectangle getRect( ) {
        return rect;
    }

    public boolean isExist(){
        return isexist;
    }

    private View v = null;
    private Point viewPos = null;
    private Point spanviewPos = null;
    private Rectangle rect = null;
    private boolean isexist = false;

}
