/*
 * Does nothing when executed and reports true from isSeparator, so command lists can treat it as a
 * divider.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

/**
 * 菜单分割符
 */
public class PDCSeparatorCommand extends PDCCommand {

    /**
     * Constructor
     */
    public PDCSeparatorCommand(){
    }

    /**
     * 执行
     */
    public void execute() {
    }

    /**
     * 是否是分割符命令
     */
    public boolean isSeparator(){
        return true;
    }
}
