package com.garridex.calnero.monitor.organizationmodelingx.comboBox;

import com.garridex.calnero.monitor.organizationmodelingx.UserRmiOperation;

import javax.swing.JComboBox;

public class CustomedComboBox extends JComboBox {
	
	public CustomedComboBox(){
		this.setRenderer(new ListRender());
	}
	
	/**
	 * A null or empty id clears the list; otherwise the first row of the lookup, taken as id then
	 * name, becomes the only item. An empty lookup leaves the items as they were.
	 */
	public void setText(String id){
		
		if( (id==null) || (id.length()<=0) )	{
			removeAllItems();
			this.repaint();
			return;
		}
		Object[][] result = null;
		result = UserRmiOperation.getUserInfoById(id);
		if(result.length>0){
			removeAllItems();
			addItem( new ListItem( result[0][0].toString(), result[0][1].toString() ) );
			this.repaint( );
		}
	}
	
	/**
	 * Enabling rebuilds the list with every user, keeping the one already selected and skipping it
	 * so it is not listed twice. A blank entry is added first only when nothing is selected.
	 */
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		
		if(flag==true){
			Object[][] result = null;
			result = UserRmiOperation.getUserlist();
			ListItem select = (ListItem) getSelectedItem();
			removeAllItems();
			if(select!=null){
				addItem(select);
			}
			else{
				addItem(new ListItem("", "") );
			}
			if(result.length>0){
				for(int i=0; i<result.length; i++){
					if( ( select==null ) || !result[i][0].equals( select.getId() ) ){
						addItem( new ListItem( result[i][0].toString(), result[i][1].toString() ) );
					}
				}
			}
		}
	}

	public String getText(){
		ListItem select = (ListItem) this.getSelectedItem();
		if(select!=null){
			return select.getId();
		}
		return null;
	}
}
