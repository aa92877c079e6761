/*
 * Swing panel that keeps a fixed five-pixel margin on every side.
 */
package com.garridex.calnero.form;

import java.awt.Insets;

import javax.swing.JPanel;

class MarginPanel extends JPanel{

    /**
     * Returns a new Insets on each call, so callers can change it safely.
     */
    public Insets getInsets(){
         return new Insets(5,5,5,5);
     }
}
