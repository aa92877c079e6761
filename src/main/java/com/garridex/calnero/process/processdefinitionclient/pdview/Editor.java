/*
 * Routes every mouse, key and component event that reaches the editor to its ModeManager, so what
 * the input does depends on the mode the manager currently holds. A ModePopup is pushed at
 * construction. Each time the mouse enters, finishMode swaps the current mode for the global one
 * from Globals before the event is forwarded. Hidden and shown events are ignored.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Editor
        implements MouseListener, MouseMotionListener, KeyListener, ComponentListener
{
    //Diagram 图形组件的实例
    public Diagram processDiagram;

    //mode 模式管理器
    public ModeManager modeManager = new ModeManager(this);

    //构造函数
    public Editor()
    {
        //给modeManager加入一个mode
        this.modeManager.push(new ModePopup(this));
    }

    //结束当前模式，换成全局的当前模式
    public void finishMode()
    {
        // The pop comes first so the outgoing mode is removed before Globals.getMode() is added in
        // its place.
        this.modeManager.pop();
        this.modeManager.push(Globals.getMode());
    }

    public void mouseClicked(MouseEvent me)
    {
        this.modeManager.mouseClicked(me);
    }

    public void mousePressed(MouseEvent me)
    {
        this.modeManager.mousePressed(me);
    }

    public void mouseReleased(MouseEvent me)
    {
        this.modeManager.mouseReleased(me);
    }

    public void mouseEntered(MouseEvent me)
    {
        // Switching before forwarding means the entered event, and everything after it, goes to
        // the global mode; the popup mode pushed by the constructor is replaced the first time the
        // pointer enters.
        finishMode();
        this.modeManager.mouseEntered(me);
    }

    public void mouseExited(MouseEvent me)
    {
        this.modeManager.mouseExited(me);
    }

    public void mouseDragged(MouseEvent me)
    {
        this.modeManager.mouseDragged(me);
    }

    public void mouseMoved(MouseEvent me)
    {
        this.modeManager.mouseMoved(me);
    }

    public void keyTyped(KeyEvent ke)
    {
        this.modeManager.keyTyped(ke);
    }

    public void keyPressed(KeyEvent ke)
    {
        this.modeManager.keyPressed(ke);
    }

    public void keyReleased(KeyEvent ke)
    {
        this.modeManager.keyReleased(ke);
    }

    public void componentHidden(ComponentEvent ce)
    {
    }

    public void componentShown(ComponentEvent ce)
    {
    }

    public void componentMoved(ComponentEvent ce)
    {
        this.modeManager.componentMoved(ce);
    }

    public void componentResized(ComponentEvent ce)
    {
        this.modeManager.componentResized(ce);
    }

}
