/*
 * Renders each combo-box or list entry, which must be a FieldView, as a label that shows the
 * entry's toString text and an icon chosen by the entry's class. The icon file name is the
 * lowercased simple class name plus ".gif", resolved under ../images/icon/ relative to this
 * class's package. One label instance is reused for every cell, and only its colours, text and
 * icon are reset on each call.
 */
package com.garridex.calnero.cuckoo.freeform;

import com.garridex.calnero.cuckoo.freeform.fieldview.FieldView;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ComboBoxRenderer extends JLabel implements ListCellRenderer {
	
	public ComboBoxRenderer() {
		setOpaque(true);
		setVerticalAlignment(CENTER);
	}

	/*
	 * This method finds the image and text corresponding to the selected value
	 * and returns the label, set up to display the text and image.
	 */
	public Component getListCellRendererComponent(
										 JList list,
										 Object value,
										 int index,
										 boolean isSelected,
										 boolean cellHasFocus) {
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// The cast throws ClassCastException for any other value type, and a null value fails on
		// toString in the next line.
		FieldView item=(FieldView)value;
		setText(item.toString());
		// 根据名称导图片
		String imageName=item.getClass().getName().toLowerCase();
		// The package prefix is cut at the last dot, so a class named a.b.Text gives "text" and
		// the path ../images/icon/text.gif.
		imageName=imageName.substring(imageName.lastIndexOf('.')+1);
		String path="../images/icon/"+imageName+".gif";
		ImageIcon icon=getImage(path);
		// getImage returns an empty ImageIcon rather than null when the resource is missing, so
		// the icon left over from the previous cell is replaced on every call.
		if(icon!=null) setIcon(icon);
		return this;
	}
	
	private ImageIcon getImage(String name){
		// Class.getResource resolves this relative name against this class's package directory and
		// returns null when nothing is found there.
		URL imageFile=ComboBoxRenderer.class.getResource(name);
		if(imageFile==null) return new ImageIcon();
		Image editImage=Toolkit.getDefaultToolkit().createImage(imageFile);
		return new ImageIcon(editImage);
	}	
}
