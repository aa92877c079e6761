/*
 * Modal dialog that collects an option and a value from two text fields. The constructor builds
 * the layout through jbInit. Pressing OK copies both fields into the option and value fields
 * through setAddValue and disposes the dialog, while Cancel only disposes it. Because the dialog
 * is modal, a caller that shows it is blocked until either button closes it. The caller can then
 * read the pair with getAddValue, which returns two empty strings when Cancel was used.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddOperationDialog extends JDialog {

    JPanel bottomPane = new JPanel();
    JButton cancel = new JButton();
    JButton ok = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel centerPanel = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel optionLabel = new JLabel();
    JLabel valueLabel = new JLabel();
    JTextField optionText = new JTextField();
    JTextField valueText = new JTextField();

    String option = "";
    String value = "";

    public AddOperationDialog(Frame parent) {
        super(parent);

        try {
            jbInit();
            repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setTitle(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.0"));
        this.setModal(true);

        // The size is fixed here before the centering step at the end of jbInit reads getSize; on
        // a 1920x1080 screen that puts the top-left corner at (835, 465).
        this.setSize(250,150);
        this.getContentPane().setLayout(borderLayout1);
        cancel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.1"));
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel_actionPerformed(e);
            }
        });
        ok.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.2"));
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_actionPerformed(e);
            }
        });

        centerPanel.setLayout(gridBagLayout1);
        optionLabel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.3"));
        optionText.setMaximumSize(new Dimension(40, 29));
        valueLabel.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.4"));
        valueText.setMinimumSize(new Dimension(40, 29));
        centerPanel.setPreferredSize(new Dimension(200, 135));

        this.getContentPane().add(bottomPane,  BorderLayout.SOUTH);
        bottomPane.add(ok, null);
        bottomPane.add(cancel, null);
        this.getContentPane().add(centerPanel, BorderLayout.CENTER);
        // Grid rows 3 and 5 only set the vertical order; GridBagLayout collapses the empty rows
        // between them, so the option row sits directly above the value row.
        centerPanel.add(optionLabel,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        centerPanel.add(optionText, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 5), 0, 0));
        centerPanel.add(valueLabel,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // The 1.0 weight lets columns 1 and 2 take the spare width, and both text fields span
        // those columns with horizontal fill, so both stretch with it.
        centerPanel.add(valueText, new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
    }

    void cancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    void ok_actionPerformed(ActionEvent e) {
        setAddValue(optionText.getText(), valueText.getText());
        dispose();
    }

    /**
     * This method is public, so a caller can also preset the pair that getAddValue will report; it
     * does not update the text fields.
     */
    public void setAddValue(String option, String value){
        this.option = option;
        this.value = value;
    }

    /**
     * Returns a fresh two-element array with option at index 0 and value at index 1, so a caller
     * changing the array does not alter the dialog's fields.
     */
    public String[] getAddValue(){
        String opVa[] = new String[2];
        opVa[0] = option;
        opVa[1] = value;
        return opVa;
    }

}
