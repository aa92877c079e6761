/*
 * Declares a single hook that sets up the application's menus.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

public interface MenuController
{
    public void setupMenu();
}
