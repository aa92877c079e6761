package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import javax.swing.ImageIcon;

/**
 * This is the command class for closing all models
 * 
 *  
 */
public class PDCCloseAllModelCommand extends PDCCommand{

    /**
     * Constructor
     */
    public PDCCloseAllModelCommand() {
    	super();
    }
    
    /**
     * Constructor
     * @param name  the string name for this command
     */
    public PDCCloseAllModelCommand( String name )
    {
        super(name);
    }
    
    /**
     * Constructor
     * @param name the string name for this command
     * @param icon the icon for this command
     */
    public PDCCloseAllModelCommand( String name, ImageIcon icon )
    {
        super(name, icon);
    }
    
    /**
     * Execute this command
     */
    public void execute(){
        
    }
    
	/**
	 * Hides the inherited executeState; this class only reads this copy.
	 */
	private int executeState = 0;	
	
	public int getExecuteState(){
		return executeState;
	}

}
