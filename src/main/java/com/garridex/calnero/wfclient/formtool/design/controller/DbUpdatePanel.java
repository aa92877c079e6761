/*
 * Shows a popup panel for setting up a database update: the user picks a table, then chooses
 * either to modify records that match a condition or to insert a number of records from 0 to 50.
 * Building the panel first fetches the table names from the servlet, then lays out the controls,
 * then clicks the modify button so the count controls start disabled. The second constructor then
 * loads a stored element over those defaults. The slider is the one source for the count: the
 * increase and decrease buttons move the slider, and its listener copies the value into the
 * read-only number field, which the getters later read back.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;
import com.garridex.calnero.wfclient.formtool.design.model.DbUpdateElement;
import com.garridex.calnero.wfclient.formtool.run.Configeration;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The layout, group and plain panel fields exist only to build the nested layout in jbInit; the
 * controls from tableComboBox onward hold the values that the getters read.
 */
public class DbUpdatePanel extends AbstractPopupPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    FlowLayout flowLayout5 = new FlowLayout();
    GridLayout gridLayout1 = new GridLayout();
    GridLayout gridLayout2 = new GridLayout();
    GridLayout gridLayout3 = new GridLayout();
    GridLayout gridLayout4 = new GridLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JComboBox tableComboBox = new JComboBox();
    JLabel tableLabel = new JLabel();
    JLabel conditionLabel = new JLabel();
    JLabel numberLabel = new JLabel();
    JRadioButton modifyRadioButton = new JRadioButton();
    JRadioButton insertRadioButton = new JRadioButton();
    JTextField conditionTextField = new JTextField();
    /**
     * Read-only display of the record count, written by the slider listener and by initInputArea;
     * the step buttons and getRecordNumberValue parse it back as an int.
     */
    NumberTextField numberTextField = new NumberTextField(2);
    JSlider numberSlider = new JSlider();
    JButton increaseButton = new JButton();
    JButton decreaseButton = new JButton();

    public DbUpdatePanel()
    {
        // Tables are fetched before the layout is built, so the combo box is already filled when
        // it is added; a failed request shows an error and leaves the list empty.
        setTables();
        jbInit();
        // Clicking modify runs its item listener, so the panel starts in modify mode with the
        // condition field enabled and the count controls disabled.
        modifyRadioButton.doClick();
    }

    public DbUpdatePanel(DbUpdateElement due)
    {
        setTables();
        jbInit();
        modifyRadioButton.doClick();
        // Loading runs after the default click, so a stored insert element switches modes by
        // clicking insert inside initInputArea.
        initInputArea(due);
    }

    void jbInit()
    {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        tableLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.42"));
        jPanel2.setLayout(gridLayout1);
        gridLayout1.setRows(2);
        gridLayout1.setColumns(1);
        // The listener is registered before setValue(1) further down, so that initial value
        // already reaches the number field.
        numberSlider.addChangeListener(new
            ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                numberSlider_stateChanged(e);
            }
        }
        );
        numberSlider.setMajorTickSpacing(10);
        numberSlider.setPaintLabels(true);
        numberSlider.setPaintTicks(true);
        numberSlider.setRequestFocusEnabled(false);
        buttonGroup1.add(modifyRadioButton);
        buttonGroup1.add(insertRadioButton);
        modifyRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.43"));
        modifyRadioButton.addItemListener(new
            ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                modifyRadioButton_itemStateChanged(e);
            }
        }
        );
        jPanel3.setLayout(borderLayout2);
        jPanel4.setLayout(borderLayout3);
        insertRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.44"));
        insertRadioButton.addItemListener(new
            ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                insertRadioButton_itemStateChanged(e);
            }
        }
        );
        conditionLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.45"));
        jPanel5.setLayout(gridLayout2);
        conditionTextField.setColumns(25);
        gridLayout2.setRows(2);
        gridLayout2.setColumns(1);
        jPanel7.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        jPanel6.setLayout(flowLayout4);
        flowLayout4.setAlignment(FlowLayout.LEFT);
        jPanel8.setLayout(gridLayout3);
        numberLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.46"));
        gridLayout3.setRows(2);
        gridLayout3.setColumns(1);
        jPanel10.setLayout(flowLayout3);
        flowLayout3.setAlignment(FlowLayout.LEFT);
        jPanel9.setLayout(flowLayout5);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        // This "0" is replaced almost at once, when setValue(1) below fires the slider listener
        // and writes "1".
        numberTextField.setText("0");
        numberTextField.setEditable(false);
        numberTextField.setColumns(3);
        jPanel11.setLayout(borderLayout4);
        jPanel12.setLayout(gridLayout4);
        gridLayout4.setRows(2);
        gridLayout4.setColumns(1);
        // Only a malformed address falls back to a text label; the same fallback is used for the
        // decrease button.
        try{
            increaseButton.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "increase.gif")));
        }catch(MalformedURLException e)
        {
            increaseButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.40"));
        }
        increaseButton.setRequestFocusEnabled(false);
        increaseButton.setMargin(new Insets(0, 0, 0, 0));
        increaseButton.addActionListener(new
            ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                increaseButton_actionPerformed(e);
            }
        }
        );
        try{
            decreaseButton.setIcon(new ImageIcon(new URL(Configeration.SERVER_ADDRESS + Configeration.ICON_SUBDIR + "decrease.gif")));
        }catch(MalformedURLException e)
        {
            decreaseButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.47"));
        }
        decreaseButton.setRequestFocusEnabled(false);
        decreaseButton.setMargin(new Insets(0, 0, 0, 0));
        decreaseButton.addActionListener(new
            ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                decreaseButton_actionPerformed(e);
            }
        }
        );
        // The value is set while the default 0 to 100 range still applies, then the top is cut to
        // 50; the minimum stays at the default 0, which matches the limits the step buttons check.
        numberSlider.setValue(1);
        numberSlider.setMaximum(50);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(tableLabel, null);
        jPanel1.add(tableComboBox, null);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, null);
        jPanel3.add(modifyRadioButton, BorderLayout.NORTH);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel7, null);
        jPanel7.add(conditionLabel, null);
        jPanel5.add(jPanel6, null);
        jPanel6.add(conditionTextField, null);
        jPanel2.add(jPanel4, null);
        jPanel4.add(insertRadioButton, BorderLayout.NORTH);
        jPanel4.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(jPanel10, null);
        jPanel10.add(numberLabel, null);
        jPanel8.add(jPanel9, null);
        jPanel9.add(numberSlider, null);
        jPanel9.add(jPanel11, null);
        jPanel11.add(numberTextField, BorderLayout.CENTER);
        jPanel11.add(jPanel12, BorderLayout.EAST);
        jPanel12.add(increaseButton, null);
        jPanel12.add(decreaseButton, null);
    }

    /**
     * Steps from the number shown in the field rather than from the slider, then moves the slider,
     * whose listener rewrites the field; 49 becomes 50, and a further press returns early.
     */
    private void increaseButton_actionPerformed(ActionEvent e)
    {
        int i = Integer.parseInt(numberTextField.getText());
        if(i >= 50)
            return;
        numberSlider.setValue(i + 1);
    }

    /**
     * Mirror of the increase step with a floor of 0: 1 becomes 0, and a further press does
     * nothing.
     */
    private void decreaseButton_actionPerformed(ActionEvent e)
    {
        int i = Integer.parseInt(numberTextField.getText());
        if(i <= 0)
            return;
        numberSlider.setValue(i - 1);
    }

    /**
     * Acts only on the selection event; the deselection event from the same click is ignored, and
     * the insert listener handles the switch the other way.
     */
    private void modifyRadioButton_itemStateChanged(ItemEvent e)
    {
        if(modifyRadioButton.isSelected())
        {
            conditionTextField.setEnabled(true);
            numberSlider.setEnabled(false);
            numberTextField.setEnabled(false);
            increaseButton.setEnabled(false);
            decreaseButton.setEnabled(false);
        }
    }

    private void insertRadioButton_itemStateChanged(ItemEvent e)
    {
        if(insertRadioButton.isSelected())
        {
            conditionTextField.setEnabled(false);
            numberSlider.setEnabled(true);
            numberTextField.setEnabled(true);
            increaseButton.setEnabled(true);
            decreaseButton.setEnabled(true);
        }
    }

    /**
     * Keeps the number field equal to the slider after every change, whether from dragging, the
     * step buttons or setValue.
     */
    private void numberSlider_stateChanged(ChangeEvent e)
    {
        numberTextField.setText(String.valueOf(numberSlider.getValue()));
    }

    /**
     * In modify mode the condition must contain more than whitespace, so "  " fails; insert mode
     * always passes because the count comes from the slider.
     */
    public boolean isInputCorrect()
    {
        if(modifyRadioButton.isSelected())
        {
            return !conditionTextField.getText().trim().equals("");
        } else
        {
            return true;
        }
    }

    public String getDescription()
    {
        return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.48");
    }

    /**
     * Resets to defaults; index -1 clears the table choice, so getTableName returns null until a
     * table is picked. The text is written explicitly because setValue(1) fires no change event
     * when the slider already holds 1.
     */
    public void initInputArea()
    {
        tableComboBox.setSelectedIndex(-1);
        conditionTextField.setText("");
        numberSlider.setValue(1);
        numberTextField.setText("1");
        modifyRadioButton.doClick();
    }

    /**
     * getRecordNumber must be an integer string, or parseInt throws NumberFormatException; the
     * slider is set first, and its listener writes the field, then the stored string is written
     * into the field directly.
     */
    public void initInputArea(DbUpdateElement due)
    {
        tableComboBox.setSelectedItem(due.getTableName());
        conditionTextField.setText(due.getModifyCondition());
        numberSlider.setValue(Integer.parseInt(due.getRecordNumber()));
        numberTextField.setText(due.getRecordNumber());
        if(due.isModify())
        {
            modifyRadioButton.doClick();
        } else
        {
            insertRadioButton.doClick();
        }
    }

    /**
     * Posts type=getAllTable and reads the reply line by line. The first line is the count, and
     * that many table names follow, so "3" is followed by three names. A non-numeric first line
     * throws NumberFormatException, which is not caught here. An IOException is shown in a dialog
     * over the design frame, which is null before that frame exists, so JOptionPane uses its
     * default owner.
     */
    private void setTables()
    {
        String num;
        HashMap params = new HashMap();
        params.put("type", "getAllTable");
        try{
            ServletConnection con = new ServletConnection(
                Configeration.SERVER_ADDRESS + Configeration.SERVLET_PATH);
            con.postData(params);
            num = con.readLine();
            for(int i = 0; i < Integer.parseInt(num); i++)
            {
                tableComboBox.addItem(con.readLine());
            }
        }catch(IOException e)
        {
            JOptionPane.showMessageDialog(DesignFrame.getDesignFrame(),
                "IOException: " + e.getMessage());
        }
    }

    /**
     * Returns null when no table is selected, for example right after initInputArea().
     */
    public String getTableName()
    {
        return (String)tableComboBox.getSelectedItem();
    }

    public boolean isModify()
    {
        return modifyRadioButton.isSelected();
    }

    public String getModifyCondition()
    {
        return conditionTextField.getText();
    }

    /**
     * The field holds the slider's digits, or the stored string after initInputArea(due), which
     * has already passed parseInt there.
     */
    public int getRecordNumberValue()
    {
        return Integer.parseInt(getRecordNumberString());
    }

    public String getRecordNumberString()
    {
        return numberTextField.getText();
    }

}
