/*
 * Builds the inline editor panel for TableTitleEditor, made of a text field with the editor's
 * value and a "..." button. The button opens a modal TableTitledlg seeded with the field text. It
 * then copies the static TableTitledlg.reval into the field and into the editor, and asks the
 * editor's listener to stop cell editing.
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

public class TableTitleRend extends JPanel{
    		TableTitleEditor editor = new TableTitleEditor();
    		
    		JTextField jTextField = new JTextField();
    		JButton jButton = new JButton();  	
    		String strVal;
    		String fieldName = "";
    		String fieldLable = "";
    		
    		/**
     	* 构造子函数
     */
    public TableTitleRend(TableTitleEditor edit) {
    		// This must come before jbInit, which reads the editor's value into the text field. A
    		// value that is not a String throws there, and the catch leaves the panel unbuilt.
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
    				// The current field text is passed in as the dialog's starting value. show()
    				// below blocks because the dialog is modal, so reval is read only after it
    				// closes.
    				TableTitledlg dlg = new TableTitledlg(FormDesigner.getMainFrame(), "", true, jTextField.getText());
		        dlg.setModal(true);
		        dlg.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.33"));
		        dlg.setSize(350, 150);
		        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		        // Centers the dialog: on a 1280 by 1024 screen, (1280 - 350) / 2 = 465 and (1024 -
		        // 150) / 2 = 437.
		        dlg.setLocation((screenSize.width - dlg.getSize().width) / 2,(screenSize.height - dlg.getSize().height) / 2);
		        dlg.show();
		        
    				jTextField.setText(TableTitledlg.reval);
    				
						editor.setValue(jTextField.getText());
    				editor.getListener().stopCellEditing();
    		
    				dlg.hide();
    			}
    		});
    }


}
