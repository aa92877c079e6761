/*
 * Shows a white row of submit, cancel and reset buttons beneath the form being designed. The
 * submit and cancel labels are read from the shared ModelController, and a right press on either
 * button opens a one-item popup for renaming it. The popup's invoker records which button opened
 * it, so textItem_actionPerformed knows which label to change; it writes the new text to the model
 * first and then to the button.
 */
package com.garridex.calnero.wfclient.formtool.design.view;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.controller.LAndF;
import com.garridex.calnero.wfclient.formtool.design.model.ModelController;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class SubmitPanel extends JPanel {
    /**
     * Shared model singleton; it holds the submit and cancel texts, so renames outlive this panel.
     */
    ModelController mController=ModelController.instance();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton submitButton = new JButton();
    JButton cancelButton = new JButton();
    JButton resetButton = new JButton();
    JPopupMenu bMenu = new JPopupMenu();
    /**
     * The only entry of bMenu; its label is looked up once, when the panel is built.
     */
    JMenuItem textItem = new JMenuItem(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view","I18N.5"));

    public  SubmitPanel() {
        jbInit();
    }

    void jbInit() {
        resetButton.setRequestFocusEnabled(false);
        resetButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view","I18N.6"));
        bMenu.add(textItem);
        new LAndF(bMenu);
        textItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                textItem_actionPerformed(e);
            }
        });
        submitButton.setRequestFocusEnabled(false);
        // The label comes from the model, so a panel built after a rename already shows the edited
        // text.
        submitButton.setText(mController.getSubmitText());
        submitButton.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mousePressed(MouseEvent e) {
        	  submitButton_mousePressed(e);
          }
        });
        this.setLayout(flowLayout1);
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setText(mController.getCancelText());
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
          public void mousePressed(MouseEvent e) {
        	  cancelButton_mousePressed(e);
          }
        });
        // Leaves 100 pixels of horizontal space between the three buttons.
        flowLayout1.setHgap(100);
        this.setBackground(Color.white);
        this.add(submitButton, null);
        this.add(cancelButton, null);
        // The reset button gets no mouse listener, so only submit and cancel can be renamed.
        this.add(resetButton, null);
    }

    void submitButton_mousePressed(MouseEvent e) {
        // An exact equality test on the mask, so a right press made with Shift or Ctrl held
        // carries extra bits and opens nothing.
        if(e.getModifiers()==InputEvent.BUTTON3_MASK){
            // The invoker must be set before the menu is shown; textItem_actionPerformed reads it
            // to choose the button.
            bMenu.setInvoker(submitButton);
            // Moves the point from button-relative to screen coordinates, which the popup's
            // setLocation expects; a press at (5,3) on a button placed at screen (400,300) puts
            // the menu at (405,303).
            e.translatePoint(submitButton.getLocationOnScreen().x,submitButton.getLocationOnScreen().y);
            bMenu.setLocation(e.getX(),e.getY());
            bMenu.setVisible(true);
        }
    }

    void cancelButton_mousePressed(MouseEvent e) {
        if(e.getModifiers()==InputEvent.BUTTON3_MASK){
            bMenu.setInvoker(cancelButton);
            e.translatePoint(cancelButton.getLocationOnScreen().x,cancelButton.getLocationOnScreen().y);
            bMenu.setLocation(e.getX(),e.getY());
            bMenu.setVisible(true);
        }
    }

    /**
     * The dialog opens before the button is chosen; Cancel gives null and blank input is dropped,
     * so the label stays as it was, while accepted text is stored untrimmed.
     */
    void textItem_actionPerformed(ActionEvent e) {
         String result=JOptionPane.showInputDialog(this,I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view","I18N.7"),I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.view","I18N.8"),JOptionPane.PLAIN_MESSAGE);
         if(bMenu.getInvoker().equals(submitButton)){
             if(result==null) return;
             if(result.trim().equals("")) return;
             mController.setSubmitText(result);
             submitButton.setText(result);
         } else if(bMenu.getInvoker().equals(cancelButton)){
             if(result==null) return;
             if(result.trim().equals("")) return;
             mController.setCancelText(result);
             cancelButton.setText(result);
         }
    }
}
