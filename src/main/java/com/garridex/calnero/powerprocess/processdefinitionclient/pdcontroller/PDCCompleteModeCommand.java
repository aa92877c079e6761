package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

/**
 * This is the command that switches to the pattern complete display mode
 * 
 *  
 */
public class PDCCompleteModeCommand extends PDCCommand
{
    public PDCCompleteModeCommand()
    {
        super();

    }

    public PDCCompleteModeCommand( String name )
    {
        super(name);
    }

    public PDCCompleteModeCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }

    /**
     * This method is used to execute the command
     */
    public void execute()
    {
        Globals.PatternCompleteMode();
    }
    /**
     * Shown as a radio item, selected when the display mode type is 0.
     */
    public boolean isRadioItem(){
    	return true;
    }
    
    public boolean getState(){
        if (Globals.getDisplayModeType() == 0 ){
            return true;		
        }else{
        	return false;
        }    
    }
}
