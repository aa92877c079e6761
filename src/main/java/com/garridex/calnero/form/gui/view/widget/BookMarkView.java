/*
 * Abstract widget whose paint draws nothing and whose getPreferedSize returns null.
 */
package com.garridex.calnero.form.gui.view.widget;

import java.awt.Dimension;
import java.awt.Graphics;

public abstract class BookMarkView extends Widget {

    public BookMarkView() {
    }


    public void paint( Graphics g ) {
    }

    public Dimension getPreferedSize( ) {
        return null;
    }
}
