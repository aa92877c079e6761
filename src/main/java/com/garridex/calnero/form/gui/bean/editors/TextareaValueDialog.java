/*
 * Dialog that lets the user edit a multi-line string in a word-wrapping text area with OK and
 * Cancel buttons. Callers seed it with setValue, show it, then read getValue. OK copies the text
 * area into value before disposing. Cancel disposes without touching value, so getValue then
 * returns whatever was last set.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextareaValueDialog extends JDialog {
    JPanel bottomPane = new JPanel();
    JButton cancel = new JButton();
    JButton ok = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextArea valueText = new JTextArea();
    String value = "";

    public TextareaValueDialog() {
        // Uses the designer's main frame as owner and starts non-modal; callers that need to
        // block, such as TextareaValuePanel, switch modality before showing.
        this(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.41"), false);
    }

    public TextareaValueDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // If building the components fails, the stack trace is printed and the dialog is left only
        // partly built.
        try {
            jbInit();
            this.repaint();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        cancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.1"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel_actionPerformed(e);
            }
        });
        ok.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.2"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_actionPerformed(e);
            }
        });
        valueText.setWrapStyleWord(true);
        valueText.setRows(3);
        this.getContentPane().add(bottomPane, BorderLayout.SOUTH);
        bottomPane.add(ok, null);
        bottomPane.add(cancel, null);
        this.getContentPane().add(new JScrollPane(valueText), BorderLayout.CENTER);

    }

    void cancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    void ok_actionPerformed(ActionEvent e) {
        this.setValue(valueText.getText());

        this.dispose();

    }

    /**
     * Updates both the stored result and the visible text, so a value seeded before show appears
     * in the area and is still returned after a Cancel.
     */
    public void setValue(String value) {
        this.value = value;

        valueText.setText(value);

    }

    public String getValue() {
        return value;

    }

}
