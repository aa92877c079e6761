/*
 * Builds the inline editor panel for SubMainStyleEditor, made of a text field with the editor's
 * value and a "..." button. The button opens a modal SubMainTitleDlg seeded with the field text.
 * It then copies that dialog's static reval into the field and into the editor, and asks the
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

public class SubMainStyleRend extends JPanel{
    		SubMainStyleEditor editor = new SubMainStyleEditor();
    		
    		JTextField jTextField = new JTextField();
    		JButton jButton = new JButton();  	
    		String strVal;
    		String fieldName = "";
    		String fieldLable = "";
    		
    		/**
     	* 构造子函数
     */
    public SubMainStyleRend(SubMainStyleEditor edit) {
    		// This must come before jbInit, which reads the editor's value into the text field.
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
    	
    				SubMainTitleDlg dlg = new SubMainTitleDlg(FormDesigner.getMainFrame(), "", true, jTextField.getText());
    				
		        dlg.setModal(true);
		        dlg.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.32"));
		        dlg.setSize(350, 150);
		        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		        // Centers the 350 by 150 dialog, so on a 1920 by 1080 screen it sits at (785,
		        // 465).
		        dlg.setLocation((screenSize.width - dlg.getSize().width) / 2,(screenSize.height - dlg.getSize().height) / 2);
		        dlg.show();
		        
    				// After OK, reval holds the rebuilt row, fontsize, bold and fontcolor string.
    				// After Cancel or a window close it holds the text passed in, so the field is
    				// rewritten unchanged.
    				jTextField.setText(SubMainTitleDlg.reval);

    				editor.setValue(jTextField.getText());
    				editor.getListener().stopCellEditing();
    		

    				dlg.hide();
    			}
    		});
    }


}
