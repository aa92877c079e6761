/*
 * Maps key presses on a ParamSelectWindow to a selection result. Space or Enter closes the window
 * and fires a selection event. Escape closes it and fires a null-selection event. For any key, the
 * listener then works directly on the window's memberList and viewPort fields so that the selected
 * entry stays visible.
 */
package com.garridex.calnero.form.plugins.contentassist.selection;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JViewport;

class ParamSelectKeyListener extends KeyAdapter
{
    /**
     * Field window.
     */
    private final ParamSelectWindow window;

    /**
     * Constructor ParamSelectKeyListener.
     * @param     window    window
     */
    ParamSelectKeyListener(
        final ParamSelectWindow window)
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
       // This is checked for every key press. A selection at index 0, or none (-1), leaves the
       // scroll position untouched, and simple scroll mode makes the viewport repaint fully when
       // it moves.
       if(window.memberList.getSelectedIndex()>0)
       {
           window.viewPort.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
           Rectangle r = window.viewPort.getVisibleRect();
           window.viewPort.scrollRectToVisible(r);
           
           
           window.memberList.ensureIndexIsVisible(window.memberList.getSelectedIndex());
       }            
    }
}
