/*
 * Provides the shared insert behaviour for Swing text actions that add a form element to the
 * design. When the action fires, an optional configuration panel is reset and shown in an
 * OK/Cancel dialog. After OK, or directly when there is no panel, any selected range is removed
 * and a new element is added. The model is updated first, then the view component is built and
 * linked to the element that was just inserted. Subclasses supply the model element through
 * constructElement and the Swing component through constructView, and usually read both from
 * elementPanel.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;
import com.garridex.calnero.wfclient.formtool.design.view.HTMLView;
import com.garridex.calnero.wfclient.formtool.design.view.ViewController;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.TextAction;

public abstract class ElementAction extends TextAction
{
	/**
	 * Configuration panel set by subclass constructors; when null, the action inserts at once with
	 * no dialog.
	 */
	AbstractPopupPanel elementPanel;

	HTMLView theHTMLView = ViewController.instance().getHTMLView();

	FormElement element;

	/** Instance of the modelcontroller. */
	ModelController mController = ModelController.instance();

	/** Instance of the viewcontroller. */
	ViewController vController = ViewController.instance();

	public ElementAction(String text) { super(text); }

	public void actionPerformed(ActionEvent e)
   {
      // With a panel, canPopup returning false aborts silently, and initInputArea runs before the
      // dialog so earlier input does not carry over; Cancel leaves the document untouched.
      if (elementPanel != null){
	  	if(!elementPanel.canPopup()) return;
	  	else{
	  		elementPanel.initInputArea();
	  		if (popupPanel())
	  			do_insert();
      	}
  	  }
      else{
	  	do_insert();
      }
	}

	public void do_insert()
	{
		int startPos = vController.getHTMLView().getSelectionStart();
		int endPos = vController.getHTMLView().getSelectionEnd();

		// A non-empty selection is deleted from both the model and the view first, so the new
		// element replaces it; with no selection both positions are equal and nothing is removed.
		if (startPos != endPos) {
			mController.deleteElements(startPos, endPos);
			vController.removeComponents(startPos, endPos);
		}

		// insertElement is evaluated first, so the model holds the element before its component is
		// inserted and linked to it.
		insertComponent(insertElement());
	}

	public boolean popupPanel()
	{
		// Only the OK button yields true; Cancel or closing the dialog returns false and skips the
		// insert.
		if (JOptionPane.showConfirmDialog(
				  DesignFrame.getDesignFrame(), elementPanel,
				  elementPanel.getDescription(), JOptionPane.OK_CANCEL_OPTION,
				  JOptionPane.PLAIN_MESSAGE
			  ) == JOptionPane.OK_OPTION)
			return true;

		return false;
	}

	// Insert the formelement in the model.
	protected FormElement insertElement()
	{
		FormElement element = constructElement();
		mController.insertElement(element);
		return element;
	}

	// Insert the component in the view.
	protected JComponent insertComponent(FormElement element)
	{
		JComponent component = constructView();
		vController.insertComponent(component, element);
		// The view is laid out again after each insertion so the new component gets a position and
		// size.
		vController.reLayout();
		return component;
	}

	abstract protected FormElement constructElement();
	abstract protected JComponent constructView();
}
