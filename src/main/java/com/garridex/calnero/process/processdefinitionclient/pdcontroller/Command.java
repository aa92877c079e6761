/*
 * One no-argument, no-result execute method that each implementation defines.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

public interface Command
{
    /**
     * Command接口，所有的命令类需要实现该接口。
     */
    public abstract void execute();
}
