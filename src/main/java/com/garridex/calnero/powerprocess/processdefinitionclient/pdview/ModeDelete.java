/*
 * A mode whose constructors and no-argument mousePressed do nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

public class ModeDelete extends Mode {

    public ModeDelete() {
    }

    public ModeDelete(Editor ed) {
    }

    public void mousePressed() {
    }
}
