/*
 * Shows the image loaded from the path given at construction as a label component inside the text
 * view.
 */
package com.garridex.calnero.form.html;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;

/**
 * Component view showing an image label.
 */
public class CustomedView extends ComponentView {
	JLabel picPanel;
	String picPath;
	MouseInputAdapter m;

	public CustomedView(Element elem, String p) {
		super(elem);
		picPath = p;
	}

	/**
	 * The adapter is read only here, when the component is created, so addmouseListen must be
	 * called first for its listeners to reach the label.
	 */
	protected Component createComponent() {
		picPanel = new JLabel(new ImageIcon(picPath));
		picPanel.addMouseMotionListener(m);
		picPanel.addMouseListener(m);
		return picPanel;
	}

	public void addmouseListen(MouseInputAdapter mm) {
		m = mm;
	}

}
