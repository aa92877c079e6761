/*
 * Base for the designer's Swing actions. actionPerformed forwards every event to execute, so a
 * button or menu item bound to a subclass runs that subclass's execute. By default a command is
 * neither a separator nor a check item, and its state is false; the auto-add command overrides
 * these. executeState holds a status that callers can read after execute.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public abstract class PDCCommand
    extends AbstractAction
    implements Command
{
    public PDCCommand()
    {
    }

    public PDCCommand(String name)
    {
        super(name);
    }

    public PDCCommand(String name, ImageIcon icon)
    {
        super(name,icon);
    }
    public void actionPerformed(ActionEvent ae)
    {
        execute();
    }

    public abstract void execute();

    public boolean isSeparator()
    {
        return false;
    }

    public boolean isCheckItem()
    {
        return false;
    }

    public boolean getState()
    {
        return false;
    }
    /**当前命令执行的状态*/
    protected int executeState = 0;
    /**
     * Returns 0 unless a subclass writes this field. The close commands declare their own field of
     * the same name and override this getter.
     */
    public int getExecuteState() {
      return executeState;
    }
}
