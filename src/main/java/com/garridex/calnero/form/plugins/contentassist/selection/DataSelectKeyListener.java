/*
 * Translates key presses on a DataSelectWindow into a selection result. Space or Enter hides the
 * window and fires a selection event. Escape hides it and fires a null-selection event. After any
 * key, the listener reaches into the window's memberList and viewPort fields so that the selected
 * list entry stays scrolled into view.
 */
package com.garridex.calnero.form.plugins.contentassist.selection;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JViewport;

class DataSelectKeyListener extends KeyAdapter
{
    /**
     * Field window.
     */
    private final DataSelectWindow window;

    /**
     * Constructor DataSelectKeyListener.
     * @param     window    window
     */
    DataSelectKeyListener(
        final DataSelectWindow window)
    {
        this.window = window;
    }

    /**
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(
        KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.VK_SPACE || event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            window.setVisible(false);
            window.fireSelcectEvent(); 
        }
        
        if(event.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            window.setVisible(false);
            window.fireNullSelcectEvent(); 
        }
       // This runs after every key, not just the three handled above. Index 0 and no selection
       // (-1) skip the scrolling, and in simple mode the viewport repaints its whole view on each
       // scroll.
       if(window.memberList.getSelectedIndex()>0)
       {
           window.viewPort.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
           Rectangle r = window.viewPort.getVisibleRect();
           window.viewPort.scrollRectToVisible(r);
           
           
           window.memberList.ensureIndexIsVisible(window.memberList.getSelectedIndex());
       }            
    }
}
