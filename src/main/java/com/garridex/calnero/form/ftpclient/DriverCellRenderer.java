/*
 * Renders list entries as their toString text beside one of two shared icons, chosen by a type
 * code fixed at construction, copying the list's colors, font, orientation and enabled state, and
 * marking the focused cell with the look-and-feel focus border.
 */
package com.garridex.calnero.form.ftpclient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.UIManager;

public class DriverCellRenderer extends DefaultListCellRenderer
{
  	/**
  	 * Both icons are loaded once per class, from paths relative to the working directory, and
  	 * shared by every renderer instance.
  	 */
  	private static final ImageIcon driver_icon ;
   private static final ImageIcon folder_icon ;

  	static
  	{
  		driver_icon = new ImageIcon("./images/driver.gif");
		folder_icon = new ImageIcon("./images/folder.gif");
  	}

	public static final int	DRIVER_ICON = 0;
	public static final int FOLDER_ICON=1;

	/**
	 * Any code other than FOLDER_ICON falls back to the driver icon.
	 */
	private int iconType = DRIVER_ICON;

	public DriverCellRenderer(int iconType)
	{
		this.iconType = iconType;
	}

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
   {
       Object item = value;
		 // A null entry shows as empty text rather than "null".
		 String str = item == null ? "" : item.toString();
       setText(str);

		 if(this.iconType == DRIVER_ICON)
          setIcon(driver_icon);
		 else if(this.iconType == FOLDER_ICON)
         setIcon(folder_icon);
       else
          setIcon(driver_icon);

       this.setComponentOrientation(list.getComponentOrientation());

       if (isSelected)
       {
           setBackground(list.getSelectionBackground());
           setForeground(list.getSelectionForeground());
       }
       else
       {
           setBackground(list.getBackground());
           setForeground(list.getForeground());
       }

       setText(str == null ? "" : str.toString());
       setEnabled(list.isEnabled());
       setFont(list.getFont());
       // Unfocused cells use noFocusBorder, inherited from DefaultListCellRenderer.
       setBorder((hasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
       // The same component is returned for every cell, so each call must reset all of its state.
       return this;
   }
}
