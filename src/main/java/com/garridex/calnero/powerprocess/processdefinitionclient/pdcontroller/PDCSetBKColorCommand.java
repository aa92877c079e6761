/*
 * Lets the user pick a new background colour for the current diagram through a JColorChooser
 * dialog preset to the diagram's present colour.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

/**
 * 设置背景命令
 */
public class PDCSetBKColorCommand extends PDCCommand {
    /**
     * Constructor
     */
    public PDCSetBKColorCommand(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCSetBKColorCommand(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCSetBKColorCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.48"));
        // White is the starting choice only when no diagram is open; otherwise the chooser opens
        // on the diagram's current background.
        Color current = Color.white;
        if (Globals.getCurDiagram() != null){
            current = Globals.getCurDiagram().getBackground();
        }
        Color c = JColorChooser.showDialog((JFrame)null,
                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.49"),
                current);
        // showDialog returns null on cancel, so the background changes only when a colour was
        // chosen and a diagram is still current after the dialog.
        if ((Globals.getCurDiagram() != null) && (c != null)){
            Globals.getCurDiagram().setBackground(c);
        }
    }
}
