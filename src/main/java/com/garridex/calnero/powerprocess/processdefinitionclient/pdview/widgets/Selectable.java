package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

/**
 * Implemented by diagram elements that can be picked in the editor.
 */
public interface Selectable 
{
	/**
	 * Return whether the current object may be selected. 
	 */
	public boolean isSelectable();  

    public void setSelected(boolean bool);
    
    /**
     * Return whether the current object is being selected now.
     */
    public boolean isSelected();
}
