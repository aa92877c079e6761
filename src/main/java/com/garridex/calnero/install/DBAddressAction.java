/*
 * Menu action that shows the current RMI address in an editable text field. On confirmation it
 * stores the trimmed text in TransferResource.dbRMI, which each later connect call reads.
 */
package com.garridex.calnero.install;

import I18N.I18NTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Lets the user change the RMI address of the database service.
 */
public class DBAddressAction extends AbstractAction{
    FunctionFrame fFrame;
    public DBAddressAction(FunctionFrame fFrame) {
        super(TransferResource.dbaddressMenuItemName);
        this.fFrame = fFrame;
    }
    public void actionPerformed(ActionEvent e) {
        JTextField rmiField = new JTextField(TransferResource.dbRMI,30);
        // OK_OPTION and YES_OPTION are both 0, so pressing Yes confirms.
        if (JOptionPane.showConfirmDialog(fFrame,rmiField,I18NTools.getString("com.garridex.calnero.install","I18N.0"),JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION){
            TransferResource.dbRMI = rmiField.getText().trim();
            // Clearing currentAction makes the execute button only switch views until a menu
            // action is chosen again.
            TransferResource.currentAction = null;
        }
    }
}
