/*
 * A mode whose constructor ignores its editor and whose no-argument mouse methods are empty.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

public class ModeMove extends Mode {

    public ModeMove(Editor ed) {
    }

    public void mousePressed() {
    }

    public  void mouseDragged() {}

    public void mouseReleased() {
    }
}
