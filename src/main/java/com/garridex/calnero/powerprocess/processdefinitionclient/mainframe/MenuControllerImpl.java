/*
 * Applies fixed per-menu flag tables to the main frame's menu items. setupMenu() fetches the menu
 * bar through Globals and passes each menu's item array with its table to the three-argument
 * overload, which walks both by index. In visible mode a flag both shows and enables its item,
 * while enable mode only toggles enabled state.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import javax.swing.JComponent;

public class MenuControllerImpl implements MenuController
{
    /**
     * Entry i governs item i of the matching menu; flags beyond the menu's item count are ignored.
     */
    private boolean[] fileArray = new boolean[]{true,true,true,true,true,true,true,true,true,true,true,true,true,true,true};
    private boolean[] editArray = new boolean[]{true,true,true,true,true,true,true,true,true,true,true};
    private boolean[] viewArray = new boolean[]{true,true,true,true,true,true,true,true,true,true,true};
    private boolean[] formatArray = new boolean[]{true,true};
    private boolean[] modelArray = new boolean[]{true,true,true,true,true};
    private boolean[] toolArray = new boolean[]{true,true};
    /**
     * The first help item is hidden and disabled while the second stays shown.
     */
    private boolean[] helpArray = new boolean[]{false,true};

    public static final int SET_VISIBLE = 0;
    public static final int SET_ENABLE = 1;

    public MenuControllerImpl()
    {
    }
    
    public void setupMenu()
    {
        MainFrameMenuBar menubar = Globals.getApplet().getMainFrameMenuBar();
        setupMenu(menubar.fileMenuItem,fileArray,SET_VISIBLE);
        setupMenu(menubar.editMenuItem,editArray,SET_VISIBLE);
        setupMenu(menubar.viewMenuItem,viewArray,SET_VISIBLE);
        setupMenu(menubar.formatMenuItem,formatArray,SET_VISIBLE);
        setupMenu(menubar.modelMenuItem,modelArray,SET_VISIBLE);
        setupMenu(menubar.toolMenuItem,toolArray,SET_VISIBLE);
        setupMenu(menubar.helpMenuItem,helpArray,SET_VISIBLE);
    }
    
    public void setupMenu(JComponent[] menuitems, boolean[] array, int setMode)
    {
        for (int i=0; i<array.length; i++)
        {
                // Stops at the first index past the item array, so a longer table is cut short;
                // e.g. 15 flags against 12 items touch only items 0 to 11.
                if (i > menuitems.length-1) return;
                // Null slots are skipped without ending the loop.
                if ( menuitems[i] == null ) continue;
                // A mode other than the two constants changes nothing.
                switch (setMode)
                {
                        case SET_VISIBLE:
                                menuitems[i].setVisible(array[i]);
                                menuitems[i].setEnabled(array[i]);
                                break;
                        case SET_ENABLE:
                                menuitems[i].setEnabled(array[i]);
                                break;
                }
        }
    }
}
