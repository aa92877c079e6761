/*
 * Opens the font settings dialog after posting a localized flash message. execute creates a new
 * FontSettingDialog on each call, so no dialog instance is kept between runs of the command.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.FontSettingDialog;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * 设置字体命令
 */
public class PDCSetFontCommand extends PDCCommand {
    /**
     * Constructor
     */
    public PDCSetFontCommand(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCSetFontCommand(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCSetFontCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.50"));
        FontSettingDialog dlg = new FontSettingDialog();
        // The size is fixed at 370 by 310 pixels before the dialog is shown, so setVisible(true)
        // opens it at that size.
        dlg.setSize(370, 310);
        dlg.setVisible(true);
    }
}
