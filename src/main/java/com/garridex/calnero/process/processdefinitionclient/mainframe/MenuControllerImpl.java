/*
 * Applies fixed boolean flags to the main frame's menu items by position, so each menu shows,
 * hides, enables or disables items through one table. The no-argument setupMenu reads the menu bar
 * from the Globals applet. It pairs each of the seven item arrays with its flag array and passes
 * the pair to the three-argument overload in SET_VISIBLE mode.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.JComponent;

public class MenuControllerImpl
    implements MenuController
{
    /**
     * Modes for setupMenu: SET_VISIBLE sets both visibility and the enabled state, and SET_ENABLE
     * sets only the enabled state.
     */
    public static final int SET_VISIBLE = 0;
    public static final int SET_ENABLE = 1;

    /**
     * Entry i of each flag array applies to item i of the matching menu.
     */
    private boolean[] fileArray = {true,true,true,true,true,true,true,true,true,true,true,true,
        true,true,true};
    private boolean[] editArray = {true,true,true,true,true,true,true,true,true,true,true};
    private boolean[] viewArray = {true,true,true,true,true,true,true,true,true,true,true};
    private boolean[] formatArray = {true,true};
    private boolean[] modelArray = {true,true,true,true,true};
    private boolean[] toolArray = {true,true};
    /**
     * The only false entry, so help item 0 is hidden and disabled while item 1 is shown and
     * enabled.
     */
    private boolean[] helpArray = {false,true};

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

    public void setupMenu(JComponent [] menuitems, boolean [] array, int setMode)
    {
        // Driven by the flag array, so the first index past the end of the item array ends the
        // walk and extra flags are ignored. Null items are skipped. A mode other than the two
        // constants changes nothing.
        for(int i = 0; i < array.length; i++)
        {
            if(i > menuitems.length -1)
                return;
            if(menuitems[i] == null)
                continue;
            switch(setMode)
            {
                // SET_VISIBLE falls through and also sets the enabled state
                case SET_VISIBLE:
                    menuitems[i].setVisible(array[i]);
                case SET_ENABLE:
                    menuitems[i].setEnabled(array[i]);
            }
        }
    }

}
