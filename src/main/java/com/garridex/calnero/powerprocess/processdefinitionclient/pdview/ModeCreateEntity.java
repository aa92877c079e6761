/*
 * Abstract ModeCreate subclass whose two constructors both ignore any editor and call the plain
 * super constructor.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

public abstract class ModeCreateEntity
    extends ModeCreate {
    public ModeCreateEntity() {
        super();
    }
    public ModeCreateEntity(Editor ed) {
        super();
    }
}
