/*
 * Abstract creation-mode base whose two constructors do nothing.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

public abstract class ModeCreateEntity extends ModeCreate {

    public ModeCreateEntity() {
    }

    public ModeCreateEntity(Editor ed) {
    }


}
