/*
 * Implements a select-all command. execute posts a localized flash message and then calls the
 * static ModeSelect.selectAll with no arguments, so which items get selected is decided entirely
 * inside ModeSelect. The constructors only pass a name and optional icon up to PDCCommand.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModeSelect;

import javax.swing.ImageIcon;

/**
 * 全选命令
 */
public class PDCSelectAllCommand extends PDCCommand {

    /**
     * Constructor
     */
    public PDCSelectAllCommand(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCSelectAllCommand(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCSelectAllCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.47"));
        ModeSelect.selectAll();
    }
}
