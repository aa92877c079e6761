/*
 * Shows a Swing form and table for listing, adding, editing and deleting global variables, either
 * for the process (when no activity is given) or for one activity. The constructor builds the
 * layout, then init takes the current model from Globals, fills the data-type combo and loads
 * table rows through DataManager4Power. Adding and editing read the form fields, check the name
 * with PDCCommonUtil and ModelGlobalData, write through the manager or onto the fetched object,
 * and then reload the whole table. Selecting a row copies that variable back into the form, so
 * editing acts on the row selected last. Two checkboxes stay mutually exclusive and choose model
 * or process level for new variables.
 */
package com.garridex.calnero.form.data;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The panel listens to its own table's selection. modelHandle and modelHeader are set once in
 * init, and every later type or name lookup reads them.
 */
public class GlobalDataPanel4Power extends JPanel implements
        ListSelectionListener {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel varNameLbl = new JLabel();
    JTextField varNameTxt = new JTextField();
    JLabel varTypeLbl = new JLabel();
    JLabel varLenLbl = new JLabel();
    JTextField varLenTxt = new JTextField();
    JLabel varInitValLbl = new JLabel();
    JTextField varInitValTxt = new JTextField();
    JLabel varDescLbl = new JLabel();
    JScrollPane varDescScrollPane = new JScrollPane();
    JTextArea varDescTxt = new JTextArea();
    JPanel buttonPanel = new JPanel();
    /**
     * Null means the panel shows process-level variables. Otherwise it reads this activity's
     * variables and passes the activity along when adding.
     */
    ActivityModel actModel = null;
    JButton editBtn = new JButton();
    JButton deleteBtn = new JButton();
    JButton addBtn = new JButton();
    JLabel varListLbl = new JLabel();
    JScrollPane varTableScrollPane = new JScrollPane();

    /**
     * These five titles also serve as column identifiers for the getColumn calls in jbInit, so
     * they must be distinct. The last column holds the source name passed to fillTableWithData,
     * not a field of the variable.
     */
    Object[] globalDataColHeader = {
            I18NTools.getString("com.garridex.calnero.form.data", "I18N.0"),
            I18NTools.getString("com.garridex.calnero.form.data", "I18N.5"),
            I18NTools.getString("com.garridex.calnero.form.data", "I18N.6"),
            I18NTools.getString("com.garridex.calnero.form.data", "I18N.7"),
            I18NTools.getString("com.garridex.calnero.form.data",
                    "I18N.8") };
    /**
     * The model starts with zero rows. Only fillTableWithData adds rows, and refreshTable or a
     * delete removes them.
     */
    DefaultTableModel globalDataModel = new DefaultTableModel(
            globalDataColHeader, 0);
    JTable varListTbl = new JTable();
    JComboBox varTypecbo = new JComboBox();

    GMModel modelHandle = null;
    ModelHeader modelHeader = null;
    /**
     * Holds the types read from the model header. The combo lists the first eight of them in the
     * same order, which updateStatus relies on when it maps a type id to a combo index.
     */
    private ArrayList globalDataTypeList = null;
    /**
     * A shallow copy of the type list, filled entry by entry in fillDataType.
     */
    private ArrayList historyGlobalDataTypeList = null;

    private ArrayList globalDataList = null;
    private ArrayList historyGlobalDataList = null;

    JCheckBox addToModelCkb = new JCheckBox();
    JCheckBox addToProcessCkb = new JCheckBox();

    DataManager4Power dataManager = new DataManager4Power();

    /**
     * If building the panel throws, the stack trace is printed and the panel is left only partly
     * set up.
     */
    public GlobalDataPanel4Power(ActivityModel actModel) {
        try {
            this.actModel = actModel;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets texts, listeners and the grid layout, then calls init last so that every component
     * exists before data is loaded into the combo and table.
     */
    private void jbInit() throws Exception {
        varNameLbl.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.0"));
        this.setLayout(gridBagLayout1);
        varTypeLbl.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.5"));
        varLenLbl.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.6"));
        varInitValLbl.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.9"));
        varDescLbl.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.10"));
        editBtn.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.11") + "(M)");
        // The length field accepts only text that Integer.parseInt can read. For example, "12" and
        // "-5" pass, while "12a" is cleared and rejected.
        varLenTxt.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                boolean returnValue = true;
                JTextField textField = (JTextField) input;
                String content = textField.getText();
                // Empty text passes, so the length stays optional and addBtn_actionPerformed skips
                // setting it.
                if (content.length() != 0) {
                    try {
                        Integer.parseInt(textField.getText());
                    } catch (NumberFormatException e) {
                        // Returning false makes Swing keep the focus in this field until it holds
                        // an integer or is empty.
                        textField.setText("");
                        returnValue = false;
                    }
                }
                return returnValue;
            }
        });
        editBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editBtn_actionPerformed(e);
            }
        });
        editBtn.setMnemonic('M');
        deleteBtn.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.12") + "(D)");
        deleteBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteBtn_actionPerformed(e);
            }
        });
        deleteBtn.setMnemonic('D');
        addBtn.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.13") + "(A)");
        addBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addBtn_actionPerformed(e);
            }
        });
        addBtn.setMnemonic('A');
        varListLbl.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.14"));
        varListTbl.setModel(globalDataModel);
        varDescScrollPane
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        varTableScrollPane
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // The tiny width lets the column weight, not the combo's content, decide how wide the
        // combo is.
        varTypecbo.setMinimumSize(new Dimension(4, 22));
        varTypecbo.setPreferredSize(new Dimension(4, 22));
        addToModelCkb.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.15"));
        addToModelCkb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addToModelCkb_actionPerformed(e);
            }
        });
        // Process level is the default, and the two checkbox handlers keep exactly one of the two
        // boxes selected from then on.
        addToProcessCkb.setSelected(true);
        addToProcessCkb.setText(I18NTools.getString(
                "com.garridex.calnero.form.data", "I18N.16"));
        addToProcessCkb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addToProcessCkb_actionPerformed(e);
            }
        });
        // Grid rows: 0 holds name and type, 1 holds length and initial value, 2 the description
        // label, 3 the description area, 4 the checkboxes, 5 the buttons, 6 the list label and 7
        // the table.
        this.add(varNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                10, 10, 5, 5), 0, 0));
        this.add(varNameTxt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 5, 5), 0, 0));
        this.add(varTypeLbl, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 5, 5), 0, 0));
        this.add(varLenLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                10, 5, 5), 0, 0));
        this.add(varLenTxt, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));
        this.add(varInitValLbl, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                10, 5, 5), 0, 0));
        this.add(varInitValTxt, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 10), 0, 0));
        this.add(varDescLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                10, 5, 5), 0, 0));
        // The description gets vertical weight 0.5 and the table 1.0, so extra height is shared
        // one part to two between them.
        this.add(varDescScrollPane, new GridBagConstraints(1, 3, 3, 1, 1.0,
                0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 0, 10), 0, 0));
        this.add(buttonPanel, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(addBtn, null);
        buttonPanel.add(deleteBtn, null);
        buttonPanel.add(editBtn, null);
        this.add(varListLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                10, 5, 5), 0, 0));
        this.add(varTableScrollPane, new GridBagConstraints(0, 7, 4, 1, 0.0,
                1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
                new Insets(5, 10, 10, 10), 0, 0));
        this.add(varTypecbo, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 5, 10), 0, 0));
        this.add(addToModelCkb, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(addToProcessCkb, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        varTableScrollPane.getViewport().add(varListTbl, null);
        varDescScrollPane.getViewport().add(varDescTxt, null);

        varTableScrollPane.getViewport().setBackground(Color.white);
        varDescScrollPane.getViewport().setBackground(Color.white);
        // With auto-resize off, the columns keep their set widths of 200 plus four times 100, that
        // is 600 pixels, and a narrower view scrolls sideways.
        varListTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        varListTbl.getColumn(globalDataColHeader[0]).setPreferredWidth(200);
        varListTbl.getColumn(globalDataColHeader[1]).setPreferredWidth(100);
        varListTbl.getColumn(globalDataColHeader[2]).setPreferredWidth(100);
        varListTbl.getColumn(globalDataColHeader[3]).setPreferredWidth(100);
        varListTbl.getColumn(globalDataColHeader[4]).setPreferredWidth(100);
        // DefaultTableModel reports Object for every column, so all five calls register for the
        // same class, and the last renderer instance is the one the table uses.
        varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(0),
                new DataCellRenderer());
        varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(1),
                new DataCellRenderer());
        varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(2),
                new DataCellRenderer());
        varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(3),
                new DataCellRenderer());
        varListTbl.setDefaultRenderer(globalDataModel.getColumnClass(4),
                new DataCellRenderer());
        // The listener is added before init fills the rows, so later selections refresh the form
        // through updateStatus.
        varListTbl.getSelectionModel().addListSelectionListener(this);
        init();
    }

    /**
     * Builds a panel for the given activity, or for the process when actModel is null. The panel
     * is shown in a 300 by 400 modal dialog, and the call blocks until the dialog closes.
     */
    public static void showDialog(Frame parent, String title,
            ActivityModel actModel) {
        JDialog dlg = new JDialog(parent, title);
        GlobalDataPanel4Power dataPanel = (new GlobalDataPanel4Power(actModel));
        GMModel gmm = Globals.getModelManager().getCurModel();
        WorkflowProcessModel wfpm = (WorkflowProcessModel) gmm.getProcesses()
                .get(0);
        dlg.setModal(true);
        dlg.getContentPane().add(dataPanel);
        dlg.setSize(300, 400);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1920 by 1080 screen the dialog is placed at (810, 340), that is
        // (1920-300)/2 and (1080-400)/2.
        dlg.setLocation((d.width - dlg.getSize().width) / 2,
                (d.height - dlg.getSize().height) / 2);// 设置对话框在屏幕的中间显示
        dlg.setVisible(true);

    }

    /**
     * Must run before anything that reads modelHandle, because both fillDataType and fillTable
     * depend on the model taken here.
     */
    private void init() {
        try {
            modelHandle = Globals.getModelManager().getCurModel();
            modelHeader = modelHandle.getModelHeader();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        fillDataType();
        fillTable();
    }

    /**
     * Always reads the first process of the model. The id passed to the manager is the process id
     * when there is no activity, otherwise the activity id.
     */
    private void fillTable() {
        WorkflowProcessModel processModel = (WorkflowProcessModel) modelHandle
                .getProcesses().get(0);
        ArrayList globalDataList = null;
        if (this.actModel == null) // 流程级别的全局变量
        {
            globalDataList = dataManager.getFormDataList(processModel.getId(),
                    1);
        } else // ACTIVITY级的全局变量
        {
            globalDataList = dataManager.getFormDataList(actModel.getId(),
                    1);
        }

        if (globalDataList != null) {
            // The source column shows the process name even when the rows are activity variables.
            fillTableWithData(globalDataList, processModel.getName());
        }
    }

    /**
     * Adds one row per ModelGlobalData. Example: a variable named count with type id 2, length 10
     * and initial value 0 becomes the row [count, name of type 2, 10, 0, src].
     */
    private void fillTableWithData(ArrayList globalDataList, String src) {
        if (globalDataList != null) {
            for (int j = 0; j < globalDataList.size(); j++) {
                ModelGlobalData globalData = (ModelGlobalData) globalDataList
                        .get(j);
                Object[] concreateGlobalData = new Object[5];
                concreateGlobalData[0] = globalData.getName();
                // Stores the type's display name, looked up by id in the model, rather than the id
                // itself.
                concreateGlobalData[1] = GlobalDataType
                        .findDataTypeById(modelHandle,
                                globalData.getDataTypeId()).getName();
                concreateGlobalData[2] = new Integer(globalData.getDataLength());
                concreateGlobalData[3] = globalData.getInitValue();
                concreateGlobalData[4] = src;
                globalDataModel.addRow(concreateGlobalData);
            }
        }
    }

    /**
     * Fills the type combo from the model header once, during init. It does nothing when no model
     * was found.
     */
    private void fillDataType() {
        if (modelHandle != null) {
            globalDataTypeList = modelHeader.getGlobalDataType();
            historyGlobalDataTypeList = new ArrayList();
            for (int k = 0; k < globalDataTypeList.size(); k++) {
                GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList
                        .get(k);
                this.historyGlobalDataTypeList.add(globalDataType);
            }
            if (globalDataTypeList != null) {
                // Adds exactly the first eight types in list order. This needs at least eight
                // entries, because ArrayList.get throws IndexOutOfBoundsException otherwise.
                for (int i = 0; i < 8; i++) {
                    GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList
                            .get(i);
                    varTypecbo.addItem(globalDataType.getName());
                }

            }
        }
    }

    /**
     * Creates a variable from the form. A blank trimmed name does nothing, and an invalid or
     * already used name only shows a message. On success the table is reloaded and the form is
     * reset.
     */
    private void addBtn_actionPerformed(ActionEvent e) {
        if (varNameTxt.getText().trim().length() > 0) {
            if (!PDCCommonUtil.isValidVariableName(varNameTxt.getText().trim())) {
                JOptionPane
                        .showMessageDialog(
                                null,
                                I18NTools
                                        .getString(
                                                "com.garridex.calnero.form.data",
                                                "I18N.19"),
                                I18NTools
                                        .getString(
                                                "com.garridex.calnero.form.data",
                                                "I18N.20"), JOptionPane.INFORMATION_MESSAGE);
            } else {
                ModelGlobalData newGlobalData = new ModelGlobalData();
                // The name is checked against the whole model, so a name taken at model level also
                // blocks the same name at process or activity level.
                if (!ModelGlobalData.isNamehasUsed(this.modelHandle,
                        varNameTxt.getText().trim())) {
                    String dataId = String.valueOf(newGlobalData.getId());
                    newGlobalData.setId(Integer.parseInt(dataId));
                    newGlobalData.setName(varNameTxt.getText().trim());
                    // The type is stored by id, found by the display name currently selected in
                    // the combo.
                    newGlobalData
                            .setDataTypeId(GlobalDataType
                                    .findDataTypeByName(
                                            modelHandle,
                                            varTypecbo.getSelectedItem()
                                                    .toString()).getId());
                    // When the length or initial value field is blank, ModelGlobalData keeps
                    // whatever it holds by default.
                    if (varLenTxt.getText().trim().length() > 0) {
                        newGlobalData.setDataLength(Integer
                                .parseInt(varLenTxt.getText().trim()));
                    }
                    if (varInitValTxt.getText().trim().length() > 0) {
                        newGlobalData.setInitValue(varInitValTxt.getText()
                                .trim());
                    }
                    newGlobalData.setDescription(varDescTxt.getText());
                    // Each new variable is written once, with true for model level and false for
                    // process level as "add to model" selects. With no activity the call omits it.
                    if (actModel != null) {
                        dataManager.addModelGlobalData(newGlobalData, getAddMode(),
                                actModel);
                    } else {
                        dataManager
                                .addModelGlobalData(newGlobalData, getAddMode());
                    }
                    // Rebuilds every row from the manager rather than adding one row, so the table
                    // shows what was actually stored.
                    refreshTable();
                    varNameTxt.setText("");
                    // Resets the form, putting the combo back on its first type.
                    varTypecbo.setSelectedIndex(0);
                    varLenTxt.setText("");
                    varInitValTxt.setText("");
                    varDescTxt.setText("");
                }
                // if newGlobalData existed.
                else {
                    // The message shows the name label text, then the name as typed (untrimmed),
                    // then a suffix text, under a title text.
                    JOptionPane
                            .showMessageDialog(
                                    null,
                                    I18NTools
                                            .getString(
                                                    "com.garridex.calnero.form.data",
                                                    "I18N.0")
                                            + varNameTxt.getText()
                                            + I18NTools
                                                    .getString(
                                                            "com.garridex.calnero.form.data",
                                                            "I18N.17"),
                                    I18NTools
                                            .getString(
                                                    "com.garridex.calnero.form.data",
                                                    "I18N.18"),
                                    JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /**
     * Removes rows from the last index down to 0 so the remaining indices stay valid. It then
     * reloads through fillTable.
     */
    private void refreshTable() {
        for (int rowIndex = globalDataModel.getRowCount() - 1; rowIndex >= 0; rowIndex--) {
            globalDataModel.removeRow(rowIndex);
        }

        fillTable();
    }

    /**
     * Deletes the variable of the selected row by name. With no selection it returns at once.
     */
    private void deleteBtn_actionPerformed(ActionEvent e) {
        int selectedRowIdx = varListTbl.getSelectedRow();
        if (selectedRowIdx < 0) {
            return;
        }
        String varName = (String) this.varListTbl.getValueAt(selectedRowIdx, 0);
        // The row leaves the table before the manager deletes the variable, and the table is not
        // reloaded afterwards.
        globalDataModel.removeRow(selectedRowIdx);
        ModelGlobalData globalData = dataManager.getGlobalData(varName);
        dataManager.deleteGlobalData(globalData.getName());

    }

    /**
     * Applies the form to the variable named in column 0 of the selected row. The form normally
     * holds that variable's values, copied in by updateStatus when the row was selected. With no
     * selection nothing happens.
     */
    private void editBtn_actionPerformed(ActionEvent e) {
        int selectedRow = varListTbl.getSelectedRow();
        String valName = null;
        if (selectedRow >= 0) {
            valName = (String) globalDataModel.getValueAt(selectedRow, 0);
            ModelGlobalData mgd = dataManager.getGlobalData(valName);
            updateDate(mgd);
        }
    }

    /**
     * Writes the form fields onto mgd in place, then clears the form and reloads the table. On an
     * invalid name it returns early and leaves the form filled in for correction.
     */
    private void updateDate(ModelGlobalData mgd) {
        // Takes a copy of the old values before any setter runs, so a name clash can restore them.
        String hisName = mgd.getName();
        mgd.getId();
        int hisDataTypeId = mgd.getDataTypeId();
        int hisDataLength = mgd.getDataLength();
        String hisInitValue = mgd.getInitValue();
        String hisDescription = mgd.getDescription();
        // A clash needs both a new name and a name already used elsewhere. Example: renaming a to
        // b when b exists is a clash, while saving a unchanged is not, because it equals the old
        // name.
        boolean nameClash = !varNameTxt.getText().trim().equals(hisName)
                && ModelGlobalData.isNamehasUsed(this.modelHandle, varNameTxt
                        .getText().trim());
        // A blank name writes nothing, but the form is still cleared and the table reloaded below.
        if (varNameTxt.getText().trim().length() > 0) {
            if (!PDCCommonUtil.isValidVariableName(varNameTxt.getText().trim())) {
                JOptionPane
                        .showMessageDialog(
                                null,
                                I18NTools
                                        .getString(
                                                "com.garridex.calnero.form.data",
                                                "I18N.19"),
                                I18NTools
                                        .getString(
                                                "com.garridex.calnero.form.data",
                                                "I18N.20"), JOptionPane.INFORMATION_MESSAGE);
                return;
            } else {
                mgd.setName(varNameTxt.getText().trim());
                mgd.setDataTypeId(GlobalDataType.findDataTypeByName(
                        modelHandle, varTypecbo.getSelectedItem().toString())
                        .getId());
                if (varLenTxt.getText().trim().length() > 0) {
                    mgd.setDataLength(Integer.parseInt(varLenTxt.getText()
                            .trim()));
                }
                if (varInitValTxt.getText().trim().length() > 0) {
                    mgd.setInitValue(varInitValTxt.getText().trim());
                }
                mgd.setDescription(varDescTxt.getText());
            }
        }
        // The name was checked against other variables before the fields above were overwritten.
        // On a clash it shows the same message as adding does and puts back the earlier name, data
        // type, length, initial value and description.
        if (nameClash) {
            JOptionPane
                    .showMessageDialog(
                            null,
                            I18NTools.getString(
                                    "com.garridex.calnero.form.data",
                                    "I18N.0")
                                    + varNameTxt.getText()
                                    + I18NTools
                                            .getString(
                                                    "com.garridex.calnero.form.data",
                                                    "I18N.17"),
                            I18NTools.getString(
                                    "com.garridex.calnero.form.data",
                                    "I18N.18"),
                            JOptionPane.INFORMATION_MESSAGE);
            mgd.setName(hisName);
            mgd.setDataTypeId(hisDataTypeId);
            mgd.setDataLength(hisDataLength);
            mgd.setInitValue(hisInitValue);
            mgd.setDescription(hisDescription);
        }
        // These steps run whether or not there was a clash, so after any edit the form is emptied
        // and the rows are reloaded from the manager.
        varNameTxt.setText("");
        varTypecbo.setSelectedIndex(0);
        varLenTxt.setText("");
        varInitValTxt.setText("");
        varDescTxt.setText("");
        refreshTable();
    }

    /**
     * Selecting model level clears process level, and clearing it selects process level again, so
     * exactly one box stays checked.
     */
    private void addToModelCkb_actionPerformed(ActionEvent e) {
        if (addToModelCkb.isSelected()) {
            addToProcessCkb.setSelected(false);
        } else {
            addToProcessCkb.setSelected(true);
        }
    }

    /**
     * The mirror of the handler above, which keeps the same one-of-two rule from the other box.
     */
    private void addToProcessCkb_actionPerformed(ActionEvent e) {
        if (addToProcessCkb.isSelected()) {
            addToModelCkb.setSelected(false);
        } else {
            addToModelCkb.setSelected(true);
        }
    }

    /**
     * True means the new variable goes to model level and false means process level, following the
     * checkbox pair.
     */
    private boolean getAddMode() {
        return addToModelCkb.isSelected();
    }

    /**
     * Fires on every change of table selection, including a change caused by removing a selected
     * row.
     */
    public void valueChanged(ListSelectionEvent evt) {
        updateStatus();
    }

    /**
     * Copies the selected variable into the form so an edit can start from its current values. If
     * the name is not found in the model, the form is left as it is.
     */
    private void updateStatus() { // to deal with ListSelectionEvents
        int selectedRowIdx = varListTbl.getSelectedRow();
        if (selectedRowIdx < 0) {
            return;
        }

        // for the selected line.
        String varName = (String) this.varListTbl.getValueAt(selectedRowIdx, 0);
        ModelGlobalData globalData = ModelGlobalData.findGlobalDataByName(
                this.modelHandle, varName);
        if (globalData != null) {
            varNameTxt.setText(globalData.getName());
            // The combo index is the type id minus one. Example: type id 3 selects the third
            // entry, matching the order fillDataType used.
            varTypecbo.setSelectedIndex(globalData.getDataTypeId() - 1);
            varLenTxt.setText(String.valueOf(globalData.getDataLength()));
            varInitValTxt.setText(globalData.getInitValue());
            varDescTxt.setText(globalData.getDescription());
        }
    }

}
