/*
 * Asks the user for a new name, in one of two label sets chosen by setModifyTip. setOldName shows
 * the current name and pre-fills the field with it. OK trims the input; if it is not blank, OK
 * stores it in newName and hides the dialog. Cancel sets newName to null and hides the dialog. The
 * caller reads the result with getModifyName after the dialog is hidden.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModifyNameDlg extends JDialog
{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton_Ok = new JButton();
    JButton jButton_Cancel = new JButton();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField_Name = new JTextField();
    /**
     * Null until OK accepts a name, and reset to null by Cancel. Closing the window by other means
     * leaves it as it was.
     */
    private String newName = null;
    JLabel jLabel2 = new JLabel();
    JLabel jLabel_OldName = new JLabel();

    public ModifyNameDlg( Frame frame, String title, boolean modal )
    {
        super(frame, title, modal);
        // A failure while building the layout is printed, and the dialog is still created.
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ModifyNameDlg()
    {
        // No owner, an empty title, and non-modal.
        this(null, "", false);
    }
    void jbInit() throws Exception
    {
        panel1.setLayout(borderLayout1);
        // The focus cycle runs field, then OK, then field again. Cancel hands focus to the centre
        // panel.
        jButton_Ok.setNextFocusableComponent(jTextField_Name);
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.41"));
        jButton_Ok.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton_Ok_actionPerformed(e);
                }
            });
        jButton_Cancel.setNextFocusableComponent(jPanel2);
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.42"));
        jButton_Cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton_Cancel_actionPerformed(e);
                }
            });
        jPanel2.setLayout(gridBagLayout1);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.354"));
        jTextField_Name.setNextFocusableComponent(jButton_Ok);
        jTextField_Name.setColumns(40);
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.355"));
        // A single space gives the old-name row its height before setOldName fills it.
        jLabel_OldName.setText(" ");
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton_Ok, null);
        jPanel1.add(jButton_Cancel, null);
        panel1.add(jPanel2, BorderLayout.CENTER);
        // Row 1 holds the prompt label and the name field. Only the field has horizontal weight
        // and fill, so it takes any extra width.
        jPanel2.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(jTextField_Name, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
        // Row 0 holds a caption at the left and the old name beside it.
        jPanel2.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(jLabel_OldName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The constructor calls pack() after jbInit, and pack replaces this size with the
        // preferred size.
        setSize(new Dimension(307, 100));
        jButton_Ok.transferFocus();
        jTextField_Name.requestDefaultFocus();
    }


    void jButton_Ok_actionPerformed(ActionEvent e)
    {
        // Whitespace-only input counts as empty, and the dialog stays open after the message.
        if(jTextField_Name.getText().trim().length() == 0)
        {
            // Detects the mode from the current prompt text: the I18N.354 text is what jbInit and
            // setModifyTip(true) set. Each mode then gets its own message and title.
            if(jLabel1.getText().equals(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.354")))
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.356"), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.357"), JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.358"), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.359"), JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            // The stored name is trimmed, so surrounding spaces are dropped.
            newName = jTextField_Name.getText().trim();
            this.setVisible(false);
        }
    }

    void jButton_Cancel_actionPerformed(ActionEvent e)
    {
        newName = null;
        this.setVisible(false);
    }

    String getModifyName()
    {
        // Null if the user cancelled or no name has been accepted yet.
        return this.newName;
    }

    void setOldName(String oldName)
    {
        this.jLabel_OldName.setText(oldName);
        // Pre-filling the field means pressing OK without changes returns the old name, trimmed.
        this.jTextField_Name.setText(oldName);
    }

    /**
     * True sets the same labels that jbInit sets. False switches both labels to the other text
     * pair, and the OK handler reads that pair back to pick its message.
     */
    void setModifyTip(boolean isModifyModel)
    {
        if(isModifyModel)
        {
            jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.354"));
            jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.355"));
        }
        else
        {
            jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.360"));
            jLabel2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.361"));
        }
    }
}
