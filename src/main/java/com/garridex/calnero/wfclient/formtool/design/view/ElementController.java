/*
 * Listens to one designer component and ties its mouse, keyboard, focus and selection events to
 * the form model. Gaining focus swaps in a highlighting border and disables the toolbar actions
 * that insert new elements. Losing focus puts the saved border back and re-enables those actions,
 * some of them only when matching process variables exist. A double click opens the property
 * dialog, a right press shows a popup with property and delete items, and the Delete key removes
 * the element. Checkbox and radio selection changes are copied into the model element.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.controller.FrameResource;
import com.garridex.calnero.wfclient.formtool.design.model.CheckBoxElement;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.model.RadioButtonElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

public class ElementController implements FocusListener, KeyListener, MouseListener, ChangeListener {

	JComponent component;
	/**
	 * Border saved by focusGained and put back by focusLost, so the two calls must alternate;
	 * before the first focusGained it is null.
	 */
	Border oldBorder = null;
	/**
	 * Focused-style border, created once for each controller.
	 */
	Border newBorder = new ElementBorder(true);
	ModelController mController = ModelController.instance();
	ViewController vController = ViewController.instance();

	public ElementController(JComponent component) {
		this.component = component;
	}

	public JPopupMenu getPopupMenu() {
		// Built anew on each right press, so both items act on this controller's component.
		JPopupMenu jPopupMenu = new JPopupMenu(I18NTools.getString(
				"com.garridex.calnero.wfclient.formtool.design.view",
				"I18N.0"));
		jPopupMenu.add(new ElementPropertyAction(component));
		jPopupMenu.addSeparator();
		jPopupMenu.add(new ElementDeleteAction(component));

		return jPopupMenu;
	}

	public void mouseClicked(MouseEvent e) {
		// getModifiers must equal BUTTON1_MASK exactly, so a double click made while holding a
		// modifier key does nothing.
		if ((e.getClickCount() == 2) && (e.getModifiers() == MouseEvent.BUTTON1_MASK)) {
			new ElementPropertyAction(component).actionPerformed(null);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// Focus is requested first so that the element shows its highlight before any popup opens.
		component.requestFocus();

		if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
			JPopupMenu jPopupMenu = getPopupMenu();
			jPopupMenu.setInvoker(component);
			// The event point is relative to the component; adding the component's screen location
			// gives the screen coordinates that the popup's setLocation uses.
			e.translatePoint(component.getLocationOnScreen().x, component
					.getLocationOnScreen().y);
			jPopupMenu.setLocation(e.getPoint().x, e.getPoint().y);
			jPopupMenu.setVisible(true);
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void focusGained(FocusEvent e) {
		// store old border and use new border
		if (component.getParent() instanceof JViewport) {
			// For a component inside a viewport, the border is saved from and set on the
			// viewport's parent rather than on the component itself.
			oldBorder = ((JComponent) component.getParent().getParent())
					.getBorder();
			((JComponent) component.getParent().getParent())
					.setBorder(newBorder);
		} else {
			oldBorder = component.getBorder();
			component.setBorder(newBorder);
		}

		// While an element has focus, no new element can be inserted; focusLost turns these
		// actions back on.
		FrameResource.getAction("checkbox").setEnabled(false);
		FrameResource.getAction("radiobutton").setEnabled(false);
		FrameResource.getAction("textfield").setEnabled(false);
		FrameResource.getAction("textarea").setEnabled(false);
		FrameResource.getAction("datadisplay").setEnabled(false);
		FrameResource.getAction("fixedlist").setEnabled(false);
		FrameResource.getAction("queriedlist").setEnabled(false);
		FrameResource.getAction("line").setEnabled(false);
		FrameResource.getAction("image").setEnabled(false);
		FrameResource.getAction("hyperlink").setEnabled(false);
		FrameResource.getAction("callprogram").setEnabled(false);
		FrameResource.getAction("fixedtable").setEnabled(false);
		FrameResource.getAction("queriedtable").setEnabled(false);
		FrameResource.getAction("dbupdate").setEnabled(false);
		FrameResource.getAction("uploadfile").setEnabled(false);
		FrameResource.getAction("downloadfile").setEnabled(false);
		FrameResource.getAction("sendmail").setEnabled(false);
		FrameResource.getAction("receivemail").setEnabled(false);
	}

	public void focusLost(FocusEvent e) {
		// restore old border
		if (component.getParent() instanceof JViewport) {
			// Clears the selection in combo boxes, lists and text components inside a viewport, so
			// the designed element does not look pre-selected.
			if (component instanceof JComboBox) {
				((JComboBox) component).setSelectedIndex(-1);
			} else if (component instanceof JList) {
				((JList) component).setSelectedIndex(-1);
			} else if (component instanceof JTextComponent) {
				((JTextComponent) component) // make the newly added/inited
												// string not selected
						.setSelectionEnd(0);
			}
			((JComponent) component.getParent().getParent())
					.setBorder(oldBorder);
		} else {
			component.setBorder(oldBorder);
		}

		// Inserting a checkbox needs at least one boolean process variable.
		if (ProcessParameter.getBooleanVars().length != 0) {
			// there is a set of boolean data defined
			FrameResource.getAction("checkbox").setEnabled(true);
		}

		// These elements need a string variable, while the list elements below accept either a
		// string or an array variable.
		if (ProcessParameter.getStringVars().length != 0) {
			FrameResource.getAction("radiobutton").setEnabled(true);
			FrameResource.getAction("textfield").setEnabled(true);
			FrameResource.getAction("textarea").setEnabled(true);
			FrameResource.getAction("datadisplay").setEnabled(true);
		}

		if ((ProcessParameter.getStringVars().length != 0)
				|| (ProcessParameter.getArrayVars().length != 0)) {
			FrameResource.getAction("fixedlist").setEnabled(true);
			FrameResource.getAction("queriedlist").setEnabled(true);
		}

		// These insert actions are re-enabled whatever variables exist.
		FrameResource.getAction("line").setEnabled(true);
		FrameResource.getAction("image").setEnabled(true);
		FrameResource.getAction("hyperlink").setEnabled(true);
		FrameResource.getAction("callprogram").setEnabled(true);
		FrameResource.getAction("fixedtable").setEnabled(true);
		FrameResource.getAction("queriedtable").setEnabled(true);
		FrameResource.getAction("dbupdate").setEnabled(true);
		FrameResource.getAction("uploadfile").setEnabled(true);
		FrameResource.getAction("downloadfile").setEnabled(true);
		FrameResource.getAction("sendmail").setEnabled(true);
		FrameResource.getAction("receivemail").setEnabled(true);
	}

	public void keyPressed(KeyEvent e) {
		// getKeyChar is compared with VK_DELETE, whose value equals the delete character, so
		// pressing Delete removes the element.
		switch (e.getKeyChar()) {
		case KeyEvent.VK_DELETE:
			new ElementDeleteAction(component).actionPerformed(null);
			break;
		default:
			break;
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Copies the checkbox or radio button selection into its model element; getFormElement must
	 * return the matching element type, or the cast throws ClassCastException.
	 */
	public void stateChanged(ChangeEvent e) {
		// 1. check component type
		// 2. get element
		if (component instanceof JCheckBox) {
			((CheckBoxElement) vController.getFormElement(component))
					.setChecked(((JCheckBox) component).isSelected());
		} else if (component instanceof JRadioButton) {
			((RadioButtonElement) vController.getFormElement(component))
					.setChecked(((JRadioButton) component).isSelected());
		}
	}
}
