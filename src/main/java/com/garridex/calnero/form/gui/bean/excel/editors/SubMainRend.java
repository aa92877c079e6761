/*
 * Builds the inline editor panel for SubMainEditor, made of a text field showing the editor's
 * value and a "..." button. Pressing the button opens a modal SubMainDlg seeded with the field
 * text. It then copies the static SubMainDlg.value into the field and into the editor, and asks
 * the editor's listener to stop cell editing.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SubMainRend extends JPanel{
    		SubMainEditor editor = new SubMainEditor();
    		
    		JTextField jTextField = new JTextField();
    		JButton jButton = new JButton();  	
    		String strVal;
    		String fieldName = "";
    		String fieldLable = "";
    		
    		/**
     	* 构造子函数
     */
    public SubMainRend(SubMainEditor edit) {
    		// The editor must be set before jbInit, which copies its value into the text field. A
    		// value that is not a String makes that cast throw, and the catch below then leaves
    		// the panel without its field and button.
    		editor = edit;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
    		this.setLayout(new BorderLayout());

    		if(editor.getValue() != null) 
    			jTextField.setText((String)editor.getValue());
    		else
    			jTextField.setText("");
    		
    		jButton.setText("...");
    		jButton.setEnabled(true);
   		
    		this.add(jTextField, BorderLayout.CENTER);
    		this.add(jButton, BorderLayout.EAST);
    		
    		
    		jButton.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent e) {
    				// show() on a modal dialog blocks until the dialog is closed, so the result is
    				// read only after the user finishes.
    				SubMainDlg dlg = new SubMainDlg(FormDesigner.getMainFrame(), "", true, jTextField.getText());
    				dlg.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.31"));
		        dlg.setModal(true);
		        dlg.setSize(350, 250);
		        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		        dlg.setLocation((screenSize.width - dlg.getSize().width) / 2,(screenSize.height - dlg.getSize().height) / 2);
		        dlg.show();
		        
    				jTextField.setText(SubMainDlg.value);
						editor.setValue(jTextField.getText());
    				editor.getListener().stopCellEditing();
    				dlg.hide();
    			}
    		});
    }


}
