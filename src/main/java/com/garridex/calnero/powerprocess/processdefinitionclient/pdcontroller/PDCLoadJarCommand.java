/*
 * Opens a LoadJarDialog over the main frame, sets it to a fixed 600 by 480 pixels and shows it.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.LoadJarDialog;


public class PDCLoadJarCommand extends PDCCommand
{

    public PDCLoadJarCommand()
    {
    }

    public PDCLoadJarCommand(String name)
    {
        super(name);
    }

    public void execute()
    {
        LoadJarDialog ljd = new LoadJarDialog(Globals.getMainFrame(),"装入Jar文件",true);
        ljd.setSize(600,480);
        ljd.show();
    }

}
