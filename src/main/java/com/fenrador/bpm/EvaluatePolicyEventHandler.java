/*
 * Handles the two buttons of the evaluation policy form. It matches the event's action command
 * against localized labels. Clear empties the four static text components held by TabbedEditor.
 * Submit reads them, checks the required ones and saves a ContextEvaluatePolicy through a DAO
 * aimed at Util.rmiAddress. Each outcome is reported in a dialog centred on
 * InformationSearch.patternPanel, so both of those static fields must be set up before any button
 * is pressed.
 */
package com.fenrador.bpm;

import I18N.I18NTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import powerx.daoImpl.ContextEvaluatePolicyDAO;
import powerx.kbentity.ContextEvaluatePolicy;
import powerx.util.Util;

/**
 * 标题:评价策略管理事件控制器
 *
 * 描述:评价策略管理事件控制器
 *
 */
class EvaluatePolicyEventHandler implements ActionListener {

    public void actionPerformed(ActionEvent actionevent) {
        // The command is compared with these translated strings, so a button's text must equal the
        // bundle value for the current locale, or neither branch runs.
        String _clear = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.28");
        String _submit = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21");
        if (actionevent.getActionCommand().equals(_clear)) {
        	TabbedEditor.operatorNameText.setText("");
        	TabbedEditor.codeDefinitionTextArea.setText("");
        	TabbedEditor.interfaceArgsTextArea.setText("");
        	TabbedEditor.descriptionTextArea.setText("");

            // Once the fields are emptied, an information dialog confirms that the form was
            // cleared.
            int type = JOptionPane.INFORMATION_MESSAGE;
            String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
            String message = I18NTools.getString("com.fenrador.bpm", "I18N.69");
            JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
            
        } else if (actionevent.getActionCommand().equals(_submit)) {
            String operatorName = TabbedEditor.operatorNameText.getText();
            String codeDefinition = TabbedEditor.codeDefinitionTextArea.getText();
            String interfaceArgs = TabbedEditor.interfaceArgsTextArea.getText();
            String description = TabbedEditor.descriptionTextArea.getText();
            
            // The policy and the DAO are built before validation, and they are built again on
            // every submit. A failure while creating the DAO happens outside the try block, so it
            // reaches the event thread and no dialog appears.
            ContextEvaluatePolicy evaluatePolicy = new ContextEvaluatePolicy(operatorName, codeDefinition, interfaceArgs, description);
            ContextEvaluatePolicyDAO evaluatePolicyDAO = new ContextEvaluatePolicyDAO(Util.rmiAddress);
            try {
                // Only operator name, code definition and interface arguments are required;
                // description may be blank. Values are trimmed, so an operator name of three
                // spaces has length 0 and leads to the warning branch.
                if (operatorName.trim().length() > 0 && codeDefinition.trim().length() > 0
                        && interfaceArgs.trim().length() > 0) {
                	// The success message appears only after save returns normally; if save
                	// throws, the catch block below shows the error instead.
                	evaluatePolicyDAO.save(evaluatePolicy);
                    int type = JOptionPane.INFORMATION_MESSAGE;
                    String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
                    String message = I18NTools.getString("com.fenrador.bpm", "I18N.70");
                    JOptionPane.showMessageDialog(InformationSearch.patternPanel, message, title, type);
                } else {
                    int optionType = JOptionPane.DEFAULT_OPTION;
                    int messageType = JOptionPane.INFORMATION_MESSAGE;
                    String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
                    String message = I18NTools.getString("com.fenrador.bpm", "I18N.71");
                    // The warning uses a single OK button. Pressing OK or closing the dialog
                    // returns without saving.
                    int result = JOptionPane.showConfirmDialog(InformationSearch.patternPanel, message, title, optionType, messageType);
                    if (result == JOptionPane.OK_OPTION || result == JOptionPane.CLOSED_OPTION){
                        return;
                    }
                }
            } catch (Exception exception) {
                // Any exception from validation or saving is printed and then shown in an error
                // dialog as its string form.
                exception.printStackTrace();
                String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.44");
                JOptionPane.showMessageDialog(InformationSearch.patternPanel, String.valueOf(exception), title, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
