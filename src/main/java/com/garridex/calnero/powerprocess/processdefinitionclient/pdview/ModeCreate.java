/*
 * Abstract base for creation modes; its constructor that takes an editor ignores that editor.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

public abstract class ModeCreate
    extends Mode {
   public ModeCreate() {}
   public ModeCreate(Editor ed) {
   }
}
