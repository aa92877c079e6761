/*
 * Property-editor panel showing the current value in a disabled text field next to a "..." button
 * that opens CorrelativeDataNameListDialog. The button seeds the dialog from the field and blocks
 * while the modal dialog is open. It then writes the dialog's result back into the field and ends
 * cell editing through the editor's listener. A document listener copies every change of the field
 * text into the owning editor.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CorrelativeDataNameListPanel extends JPanel {
    JTextField jTextField1 = new JTextField();
    JButton jButton1 = new JButton();
    /**
     * Owning editor: it supplies the initial value, receives each setValue, and provides the
     * cell-editing listener.
     */
    CorrelativeDataNameListEditor editor = null;
    public CorrelativeDataNameListPanel(CorrelativeDataNameListEditor e) {
        editor = e;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        setLayout(new BorderLayout());
        // The field is disabled so the value can change only through the dialog.
        jTextField1.setText((String)editor.getValue());
        jTextField1.setEnabled(false);
        jButton1.setText("...");
        jButton1.setEnabled(true);
        add(jTextField1,BorderLayout.CENTER);
        add(jButton1,BorderLayout.EAST);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                CorrelativeDataNameListDialog correlativeDataNameListDialog=new CorrelativeDataNameListDialog();
                correlativeDataNameListDialog.setModal(true);
                correlativeDataNameListDialog.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors","I18N.36"));
                correlativeDataNameListDialog.setSize(150,260);

                // Seeding the result first means that Cancel, which only disposes, hands back the
                // unchanged field text when it is written back below.
                correlativeDataNameListDialog.setCorrelativeDataValue(jTextField1.getText());
                correlativeDataNameListDialog.setListValue(jTextField1.getText());

                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                // Centres the 150x260 dialog on the screen; on a 1920x1080 screen it lands at
                // (885, 410).
                correlativeDataNameListDialog.setLocation((d.width-correlativeDataNameListDialog.getSize().width)/2,(d.height-correlativeDataNameListDialog.getSize().height)/2);
                // Because the dialog was made modal above, show blocks here until OK or Cancel
                // disposes it.
                correlativeDataNameListDialog.show();

                jTextField1.setText(correlativeDataNameListDialog.getCorrelativeDataValue());
                editor.getListener().stopCellEditing();
            }
        });
        // Any change to the field text, including the setText after the dialog closes, updates the
        // editor value.
        jTextField1.getDocument().addDocumentListener(new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                editor.setValue(jTextField1.getText());
            }
            public void removeUpdate(DocumentEvent e)
            {
                editor.setValue(jTextField1.getText());
            }
            public void insertUpdate(DocumentEvent e)
            {
                editor.setValue(jTextField1.getText());
            }
        });
    }

}
