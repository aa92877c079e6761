package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

/**
 * This is the command that toggles the auto add XP setting
 * 
 *  
 */
public class PDCAutoAddXPCommand extends PDCCommand
{
    public PDCAutoAddXPCommand()
    {
        super();

    }

    public PDCAutoAddXPCommand( String name )
    {
        super(name);
    }
    public PDCAutoAddXPCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This method is used to execute the command
     */
    public void execute()
    {
    		Globals.setAutoAddXP(!Globals.isAutoAddXP());
    }
    
        /**
         * Marks this command as a check item so its menu entry shows getState.
         */
        public boolean isCheckItem(){
    	return true;
    }
    
    public boolean getState(){
    	return Globals.isAutoAddXP();
    }
}
