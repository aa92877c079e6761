package com.garridex.calnero.form.gui.view.widget;

/**
 * This interface is implemented by the components
 * that can be dragged and changed their sizes.
 */
public interface Dragable
{
	/**
	 * Drag weights: HORIZATIONAL_AND_VERTICAL (3) equals HORIZATIONAL (1) plus VERTICAL (2).
	 */
	public static final int NO_DRAG=0;
	public static final int HORIZATIONAL=1;
	public static final int VERTICAL=2;
	public static final int HORIZATIONAL_AND_VERTICAL=3;
        /**
         * Update modes share numeric values with the drag weights, so the two sets must not be
         * mixed.
         */
        public static final int UPDATE_SIZE=0;
        public static final int UPDATE_ROWS_AND_COLUMNS=1;
	/**
	 * 
	 * @return  the HORIZATIONAL,VERTICAL,HORIZATIONAL_AND_VERTICAL or NO_DRAG
	 * for drag ability
	 *  
	 */
	public int getDragWeight();

        /**
         * Update how.
         * @return UPDATE_SIZE or UPDATE_ROWS_AND_COLUMNS.
         */
        public int getUpdateMode();
	
        /**
	 * returns true if the component is selected.
	 * 
	 * @return true if the component is selected.
	 */
	public boolean isSelected();
}
