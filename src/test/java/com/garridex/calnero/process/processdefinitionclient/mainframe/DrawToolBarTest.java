package com.garridex.calnero.process.processdefinitionclient.mainframe;

import static org.junit.Assert.assertEquals;

import I18N.I18NTools;

import org.junit.Test;

/**
 * The drawing tool bars of both designers with a distributing server: the remote sub-process tool
 * (type 13, the seventh) shows I18N.27, the tab title of its panel, and the goal tool after it
 * I18N.527, as it does without distribution.
 */
public class DrawToolBarTest {

    @Test
    public void remoteSubProcessAndGoalToolsShowTheirOwnTips() {
        String bundle = "com.garridex.calnero.process.processdefinitionclient.mainframe";
        // The flag is set before the bar is built, so the bar is built as it is for a distributing
        // server.
        Globals.setDistributeFlag("1");
        ButtonPanel[] tools = new DrawToolBar().getButton();
        // Index 6 is the seventh tool, type 13 (remote sub-process), and index 7 is the goal tool.
        assertEquals(I18NTools.getString(bundle, "I18N.27"), tools[6].getToolTipText());
        assertEquals(I18NTools.getString(bundle, "I18N.527"), tools[7].getToolTipText());

        String power = "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe";
        // The power designer has its own Globals, so its flag must be set separately. The call at
        // 236 does not reach it.
        com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals.setDistributeFlag("1");
        com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.ButtonPanel[] powerTools =
                new com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.DrawToolBar().getButton();
        assertEquals(I18NTools.getString(power, "I18N.27"), powerTools[6].getToolTipText());
        assertEquals(I18NTools.getString(power, "I18N.527"), powerTools[7].getToolTipText());
    }
}
