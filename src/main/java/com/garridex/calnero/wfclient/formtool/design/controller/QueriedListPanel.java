/*
 * Provides the dialog content for configuring a queried list: its display height, multi-select,
 * the process variable it fills, and either an automatic query (table, field, condition) or
 * manually entered SQL. Table names are fetched from the servlet when the panel is built. Field
 * names are fetched each time the table selection changes. Listeners keep the dependent controls
 * consistent: multi-select is usable only above height 1, it switches the variable list between
 * array and string variables, and each radio button enables its own inputs. QueriedListAction
 * reads the getters, and the initInputArea methods reset the form or load an existing element.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;
import com.garridex.calnero.wfclient.formtool.design.model.QueriedListElement;
import com.garridex.calnero.wfclient.formtool.run.Configeration;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class QueriedListPanel
    extends AbstractPopupPanel
    implements FormPanelInterface
{
    GridLayout gridLayout1 = new GridLayout();
    JPanel JPanel1 = new JPanel();
    JPanel JPanel2 = new JPanel();
    JPanel JPanel3 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JLabel heightLabel = new JLabel();
    JCheckBox multiCheckBox = new JCheckBox();
    JLabel nameLabel = new JLabel();
    JLabel tableLabel = new JLabel();
    JLabel fieldLabel = new JLabel();
    JLabel conditionLabel = new JLabel();
    JLabel sqlLabel = new JLabel();
    JComboBox nameComboBox = new JComboBox();
    JComboBox tableComboBox = new JComboBox();
    JComboBox fieldComboBox = new JComboBox();
    /**
     * Heights are strings, so index 0 is "1" and index 9 is "10".
     */
    JComboBox heightComboBox = new JComboBox(new String[]
                                             { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
    JRadioButton autoRadioButton = new JRadioButton();
    JRadioButton manualRadioButton = new JRadioButton();
    JTextField sqlTextField = new JTextField();
    JTextField conditionTextField = new JTextField();

    public QueriedListPanel()
    {
        // Tables are loaded before jbInit registers the table listener, so the first table being
        // selected does not trigger a field request, and the field list starts empty.
        setTables();
        jbInit();
    }

    public QueriedListPanel(QueriedListElement qle)
    {
        setTables();
        jbInit();
        initInputArea(qle);
    }


    private void jbInit()
    {
        gridLayout1.setRows(4);
        gridLayout1.setColumns(1);
        this.setLayout(gridLayout1);
        // Replaces the combo box created by the field initializer; the layout receives this one,
        // seeded with the string variables.
        nameComboBox = new JComboBox(ProcessParameter.getStringVars());
        // Grouping the two radio buttons makes auto and manual mutually exclusive.
        ButtonGroup bg = new ButtonGroup();
        autoRadioButton.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                autoRadioButton_stateChanged(e);
            }
        });
        manualRadioButton.addChangeListener(new javax.swing.event.ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                manualRadioButton_stateChanged(e);
            }

        });
        tableComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                tableComboBox_itemStateChanged(e);
            }
        });
        multiCheckBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                multiCheckBox_itemStateChanged(e);
            }
        });
        heightComboBox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                heightComboBox_itemStateChanged(e);
            }
        });
        // Starts disabled because the height starts at "1".
        multiCheckBox.setEnabled(false);

        bg.add(autoRadioButton);
        bg.add(manualRadioButton);
        JPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.add(JPanel1, null);
        heightLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.154"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel1.add(heightLabel, null);
        JPanel1.add(heightComboBox, null);
        multiCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.60"));//$NON-NLS-1$ $NON-NLS-2$
        multiCheckBox.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.60"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel1.add(multiCheckBox);
        nameLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.30"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel1.add(nameLabel);
        JPanel1.add(nameComboBox);
        JPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.add(JPanel2, null);
        // Auto mode is the default, which matches the SQL field being disabled below.
        autoRadioButton.setSelected(true);
        autoRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.155"));//$NON-NLS-1$ $NON-NLS-2$
        autoRadioButton.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.155"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel2.add(autoRadioButton);
        tableLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.156"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel2.add(tableLabel);

        JPanel2.add(tableComboBox);
        JPanel2.add(fieldLabel, null);
        JPanel2.add(fieldComboBox, null);
        JPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.add(JPanel3, null);
        fieldLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.157"));//$NON-NLS-1$ $NON-NLS-2$
        conditionLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.158"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel3.add(conditionLabel);
        conditionTextField.setColumns(25);
        JPanel3.add(conditionTextField);
        JPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        this.add(JPanel4);
        manualRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.159"));//$NON-NLS-1$ $NON-NLS-2$
        manualRadioButton.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.159"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel4.add(manualRadioButton);
        sqlLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.160"));//$NON-NLS-1$ $NON-NLS-2$
        JPanel4.add(sqlLabel);
        sqlTextField.setColumns(20);
        sqlTextField.setEnabled(false);
        JPanel4.add(sqlTextField);
    }

    /**
     * A ChangeListener also fires on rollover and press, so the handler reads isSelected rather
     * than trusting each event to mean a selection change.
     */
    void autoRadioButton_stateChanged(ChangeEvent e)
    {
        if(autoRadioButton.isSelected())
        {
            tableComboBox.setEnabled(true);
            fieldComboBox.setEnabled(true);
            conditionTextField.setEnabled(true);
        }
        else
        {
            tableComboBox.setEnabled(false);
            fieldComboBox.setEnabled(false);
            conditionTextField.setEnabled(false);
        }
    }

    void manualRadioButton_stateChanged(ChangeEvent e)
    {
        if(manualRadioButton.isSelected())
        {
            sqlTextField.setEnabled(true);
        }
        else
        {
            sqlTextField.setEnabled(false);
        }
    }

    /**
     * Item events fire for both deselection and selection, and each one clears the field list and
     * reloads it for the table now selected.
     */
    void tableComboBox_itemStateChanged(ItemEvent e)
    {
        setFields( (String)tableComboBox.getSelectedItem());
    }

    /**
     * Switching the mode rebuilds the variable list from array variables when checked and string
     * variables otherwise, so the previous choice is lost.
     */
    void multiCheckBox_itemStateChanged(ItemEvent e)
    {
        if(multiCheckBox.isSelected())
        {
            nameComboBox.removeAllItems();
            for(int i = 0; i < ProcessParameter.getArrayVars().length;
                i++)
            {
                nameComboBox.addItem(ProcessParameter.getArrayVars()[i]);
            }
        }
        else
        {
            nameComboBox.removeAllItems();
            for(int i = 0; i < ProcessParameter.getStringVars().length;
                i++)
            {
                nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
            }
        }
    }

    void heightComboBox_itemStateChanged(ItemEvent e)
    {
        // Index 0 is height "1". For example, choosing "3" (index 2) enables multi-select.
        if(heightComboBox.getSelectedIndex() > 0)
        {
            multiCheckBox.setEnabled(true);
        }
        else
        {
            multiCheckBox.setEnabled(false);
            // Dropping back to height 1 also forces single-select and restores the string-variable
            // list.
            if(multiCheckBox.isSelected())
            {
                multiCheckBox.setSelected(false);
                nameComboBox.removeAllItems();
                for(int i = 0; i < ProcessParameter.getStringVars().length;
                    i++)
                {
                    nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
                }
            }
        }
    }

    /**
     * The dialog is offered only when at least one string or array variable exists.
     */
    public boolean canPopup()
    {
        if(ProcessParameter.getStringVars().length == 0 &&
           ProcessParameter.getArrayVars().length == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Posts type=getAllTable. The reply's first line is a count, followed by that many table
     * names, one per line; for example "2" is followed by two names. An IOException is shown in a
     * message dialog, and any names already read stay in the list.
     */
    private void setTables()
    {
        HashMap params = new HashMap();
        params.put("type", "getAllTable"); //$NON-NLS-1$ $NON-NLS-2$
        try
        {
            ServletConnection con = new ServletConnection(
                Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
            con.postData(params);
            String num = con.readLine();
System.out.println("the num is:"+num);
            for(int i = 0; i < Integer.parseInt(num); i++)
            {
                tableComboBox.addItem(con.readLine());
            }
        }
        catch(IOException e)
        {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), "IOException: " + e.getMessage()); //$NON-NLS-1$
        }
    }

    /**
     * Uses the same count-then-lines reply as setTables, with the table name sent alongside
     * type=getAllField.
     */
    private void setFields(String tableName)
    {
        HashMap params = new HashMap();
        params.put("type", "getAllField"); //$NON-NLS-1$ $NON-NLS-2$
        params.put("tableName", tableName); //$NON-NLS-1$
        try
        {
            ServletConnection con = new ServletConnection(
                Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
            con.postData(params);
            // The list is cleared only after the request is posted, so a failed post keeps the
            // previous fields.
            fieldComboBox.removeAllItems();
            String num = con.readLine();
            for(int i = 0; i < Integer.parseInt(num); i++)
            {
                fieldComboBox.addItem(con.readLine());
            }
        }
        catch(IOException e)
        {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(), "IOException: " + e.getMessage()); //$NON-NLS-1$
        }
    }

    public String getLengthString()
    {
        return (String)heightComboBox.getSelectedItem();
    }

    public int getLengthInt()
    {
        return Integer.parseInt(getLengthString());
    }

    public boolean isMultiSelect()
    {
        return multiCheckBox.isSelected();
    }

    public String getVarName()
    {
        return (String)nameComboBox.getSelectedItem();
    }

    /**
     * With no table selected, "" is returned, so the preview text "table . field" can still be
     * built.
     */
    public String getTableName()
    {
        if(tableComboBox.getSelectedItem() == null)
        {
            return "";
        }
        return (String)tableComboBox.getSelectedItem();
    }

    public String getFieldName()
    {
        if(fieldComboBox.getSelectedItem() == null)
        {
            return "";
        }
        return (String)fieldComboBox.getSelectedItem();
    }

    public String getCondition()
    {
        return conditionTextField.getText().trim();
    }

    public boolean isAutoSQL()
    {
        if(autoRadioButton.isSelected())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getSQL()
    {
        return sqlTextField.getText().trim();
    }

    /**
     * In auto mode, empty table and field choices are still accepted.
     */
    public boolean isInputCorrect()
    {
        // a manually entered query must not be empty
        if(manualRadioButton.isSelected())
        {
            if(sqlTextField.getText().trim().equals(""))
            {
                return false;
            }
        }
        return true;
    }

    public String getDescription()
    {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.161");//$NON-NLS-1$ $NON-NLS-2$
    }

    /**
     * Resets the form. Choosing height "1" fires the height listener, which disables multi-select.
     */
    public void initInputArea()
    {
        heightComboBox.setSelectedIndex(0);
        // An index of -1 clears the selection without removing the items.
        tableComboBox.setSelectedIndex(-1);
        fieldComboBox.setSelectedIndex(-1);
        nameComboBox.removeAllItems();
        for(int i = 0; i < ProcessParameter.getStringVars().length; i++)
        {
            nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
        }
        // With no string variables, the list is left with nothing selected.
        if(nameComboBox.getItemCount() > 0)
        {
            nameComboBox.setSelectedIndex(0);
        }
        else
        {
            nameComboBox.setSelectedIndex( -1);
        }
        multiCheckBox.setSelected(false);

        autoRadioButton.setSelected(true);
        conditionTextField.setText("");
        sqlTextField.setText("");
    }

    /**
     * Loads an existing element into the form; the order of steps matters because each setter
     * fires listeners.
     */
    public void initInputArea(QueriedListElement qle)
    {
        // Height is set first because its listener unchecks multi-select at height 1; setting it
        // after the checkbox could undo the element's multi-select flag.
        heightComboBox.setSelectedItem(qle.getSize());
        // This fires the checkbox listener, which refills the variable list; the branch below
        // refills it again and then selects the element's variable.
        multiCheckBox.setSelected(qle.isMultiple());
        if(qle.isMultiple())
        {
            nameComboBox.removeAllItems();
            for(int i = 0; i < ProcessParameter.getArrayVars().length; i++)
            {
                nameComboBox.addItem(ProcessParameter.getArrayVars()[i]);
            }
            nameComboBox.setSelectedItem(qle.getName());
        }
        else
        {
            nameComboBox.removeAllItems();
            for(int i = 0; i < ProcessParameter.getStringVars().length; i++)
            {
                nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
            }
            nameComboBox.setSelectedItem(qle.getName());
        }
        if(qle.isAutoSQL())
        {
            autoRadioButton.setSelected(true);
            if(qle.getTableName().equals(""))
            {
                tableComboBox.setSelectedIndex( -1);
                fieldComboBox.setSelectedIndex( -1);
            }
            else
            {
                // setSelectedItem fires no event when the table is already selected, and the field
                // list is empty after construction, so the fields are loaded explicitly.
                if(qle.getTableName().equals(tableComboBox.getSelectedItem()))
                {
                    setFields(qle.getTableName());
                }
                // Choosing a different table fires the listener, which loads its fields, so the
                // next line can find the stored field.
                tableComboBox.setSelectedItem(qle.getTableName());
                fieldComboBox.setSelectedItem(qle.getFieldName());
            }
            conditionTextField.setText(qle.getCondition());
            sqlTextField.setText("");
        }
        else
        {
            // The button group then deselects auto, whose listener disables the table, field and
            // condition inputs.
            manualRadioButton.setSelected(true);
            tableComboBox.setSelectedIndex( -1);
            fieldComboBox.setSelectedIndex( -1);
            conditionTextField.setText("");
            sqlTextField.setText(qle.getSQL());
        }
    }
}
