/*
 * Dialog wrapping a JColorChooser that reports the chosen color as a string of the form #rrggbb.
 * Every change in the chooser's selection model rebuilds the value field. OK copies value into
 * colorValue and disposes the dialog. Cancel disposes it and leaves colorValue as it was, such as
 * the text a caller set with setColorValue before showing it. Callers read the result through
 * getColorValue after a modal show returns.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.FormDesigner;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorDialog extends JDialog {
    JColorChooser chooser;
    JPanel jPanel = new JPanel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();

    String colorValue = "";
    String value = "";

    public ColorDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Parents the dialog on the FormDesigner main frame and starts it non-modal, so a caller that
     * needs show to block must call setModal first.
     */
    public ColorDialog() {
        this(FormDesigner.getMainFrame(), I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.10"), false);
    }
    //Component initialization
    private void jbInit() throws Exception  {
        jPanel.setLayout(borderLayout1);
        chooser = new JColorChooser();
        ColorSelectionModel model = chooser.getSelectionModel();
        int num = 255;
        Integer.toHexString(num);
        JButton jButton_Ok = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.2"));
        jButton_Ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        JButton jButton_Cancel = new JButton(I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.1"));
        jButton_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Cancel_actionPerformed(e);
            }
        });
        // Each of red, green and blue is written as two hex digits; for the color (10, 200, 255)
        // this gives #0ac8ff.
        model.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                value = "#"
                        + convertString(
                                Integer.toHexString(chooser.getColor().getRed())
                        )
                        + convertString(
                                Integer.toHexString(chooser.getColor().getGreen())
                        )
                        + convertString(
                                Integer.toHexString(chooser.getColor().getBlue())
                        );
            }
        });
        this.getContentPane().add(jPanel, BorderLayout.CENTER);
        jPanel2.setLayout(new BorderLayout(0,0));
        jPanel.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(chooser, BorderLayout.CENTER);
        jPanel.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
    }

    /**
     * Pads a single hex digit with a leading zero so each channel always takes two characters; for
     * example, 5 becomes 05 while ff is unchanged.
     */
    private String convertString(String colorValue) {
        if(colorValue.length() == 1) {
            return "0" + colorValue;
        } else {
            return colorValue;
        }
    }

    /**
     * If the chooser's color never changed, value is still empty and colorValue becomes an empty
     * string.
     */
    void jButton_Ok_actionPerformed(ActionEvent e) {
        setColorValue(value);
        dispose();
    }

    void jButton_Cancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    String getColorValue() {
        return colorValue;
    }

    void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }
}
