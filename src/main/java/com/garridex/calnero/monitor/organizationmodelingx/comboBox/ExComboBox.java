/*
 * A combo box over a fixed string array that selects and reports entries by their text. setText
 * matches the trimmed input against the array, and getText returns the selected string.
 */
package com.garridex.calnero.monitor.organizationmodelingx.comboBox;

import javax.swing.JComboBox;

public class ExComboBox extends JComboBox {
	String[] item = null;
	public ExComboBox(String[] item) {
		super(item);
		this.item=item;
	}

	public void setText(String id) {
		if( (id==null) || (id.trim().length()<=0) )	{
			this.setSelectedIndex(0);
			return;
		}

		for(int i=0; i<item.length; i++){
			if(id.trim().equals(item[i]))
				this.setSelectedIndex(i);
		}
	}

	public String getText(){
		Object select = this.getSelectedItem();
		if(select!=null){
			return select.toString();
		}
		return null;
	}
}
