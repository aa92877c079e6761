/*
 * Program entry point. It builds the main window, registers the three SQL actions under one menu
 * and the address action under another, then sizes, centres and shows the window.
 */
package com.garridex.calnero.install;

import I18N.I18NTools;

/**
 * 主类
 */
public class Installer {

    public Installer() {
        FunctionFrame fFrame = new FunctionFrame("calneRo"+I18NTools.getString("com.garridex.calnero.install","I18N.5"));
        CreateAction createAction = new CreateAction(fFrame);
        ExportAction exportAction = new ExportAction(fFrame);
        ImportAction importAction = new ImportAction(fFrame);
        DBAddressAction dbAddressAction = new DBAddressAction(fFrame);
        // The same menu name is passed three times, so addMenuItem puts these three items in one
        // menu, in this order.
        fFrame.addMenuItem(I18NTools.getString("com.garridex.calnero.install","I18N.6"),createAction.getAbstractAction());
        fFrame.addMenuItem(I18NTools.getString("com.garridex.calnero.install","I18N.6"),exportAction.getAbstractAction());
        fFrame.addMenuItem(I18NTools.getString("com.garridex.calnero.install","I18N.6"),importAction.getAbstractAction());
        fFrame.addMenuItem(I18NTools.getString("com.garridex.calnero.install","I18N.7"),dbAddressAction);
        fFrame.pack();
        // setSize fixes the window at 600x500 after pack. setCenter reads that size, so it must
        // come after setSize.
        fFrame.setSize(600,500);
        fFrame.setCenter();
        fFrame.setVisible(true);
    }
    public static void main(String[] args) {
        new Installer();
    }
}
