/*
 * Abstract Mode subtype whose two constructors ignore their input and do nothing.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

public abstract class ModeCreate extends Mode {

    public ModeCreate(Editor ed)
    {
    }

    public ModeCreate() {
    }

}
