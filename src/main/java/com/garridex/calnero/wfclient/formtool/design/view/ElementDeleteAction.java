/*
 * Deletes the form element behind a designer component from both the view and the model, then
 * gives focus back to the HTML view.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.ModelController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class ElementDeleteAction extends AbstractAction {

    JComponent component;
    ViewController vController;
    ModelController mController;

    public ElementDeleteAction(JComponent component) {
        super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view", "I18N.1"));
        this.component = component;
        vController = ViewController.instance();
        mController = ModelController.instance();
    }

    public void actionPerformed(ActionEvent e) {
        int pos = mController.getElementPos(vController.getFormElement(component));
        // A position of -1 means the component has no element in the model, so nothing is removed.
        if (pos == -1) {
            return;
        }

        vController.removeComponent(component);
        // The position is taken before any removal and is then used to find the paragraph and
        // element to remove from the model.
        vController.setCurrentPosition(pos);
        mController.removeElement(mController.getCaretParagraph(pos), mController.getCaretElement(pos));
        vController.getHTMLView().requestFocus();
    }
}
