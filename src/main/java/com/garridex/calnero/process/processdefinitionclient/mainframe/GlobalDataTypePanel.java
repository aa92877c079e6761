/*
 * Provides a Swing panel for defining custom composite data types, each a named list of fields
 * whose types are one of the eight base names or another custom type. jbInit fills the type combo
 * box and the defined-types table, then wires each button and table click to a handler method. The
 * left form (name, read-only id, fields table and description) is filled by typing or by clicking
 * a row of the defined-types table. Add and modify turn the form into a GlobalDataType with one
 * TypeDef per field row, store it in curProcessModel, and then clear the form. Name checks, usage
 * checks and name/id lookups go through modelHandle, while additions and removals are applied to
 * curProcessModel.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * <p>自定义全局数据填加界面
 */
public class GlobalDataTypePanel extends JPanel {
    // 国际化资源包名
    private static final String I18NINFO = "com.garridex.calnero.process.processdefinitionclient.mainframe";
    // 当前操作的工作流程模型
    WorkflowProcessModel curProcessModel = null;
    // 全局数据
    private ArrayList globalDataTypeList = null;
    // 当前模型句柄
    GMModel modelHandle = null;
    // 模型定义头
    ModelHeader modelHeader = null;
    // 模型名称
    private String modelName ="";
    // 基本数据类型
    String dataType[] = {"String", "char", "short", "int", "long", "float", "double", "boolean"};
    // 数据类型栏标题
    Object[] dataTypeColHeader = {I18NTools.getString(I18NINFO,"I18N.158"), I18NTools.getString(I18NINFO,"I18N.159")};
    // 已经定义的数据类型标题
    Object[] globalDataTypeColHeader ={I18NTools.getString(I18NINFO,"I18N.160"), I18NTools.getString(I18NINFO,"I18N.159") + "ID"};
    // 用户自定义数据类型表
    DefaultTableModel dataTypeModel = new DefaultTableModel(dataTypeColHeader, 0) {
        // Cells are read-only, so rows change only through the add, remove, modify and clear
        // handlers, never by typing in the table.
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    // 已经定义的数据类型表
    DefaultTableModel globalDataTypeModel = new DefaultTableModel(globalDataTypeColHeader, 0) {
        // The same read-only rule for the defined-types table keeps each row's name equal to a
        // type stored in curProcessModel.
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JTextField jTextField_GlobalDataTypeName = new LengthLimitTextField(40);
    JLabel jLabel15 = new JLabel();
    JLabel jLabel219 = new JLabel();
    JButton jButton_ClearGlobalDataType = new JButton();
    JLabel jLabel217 = new JLabel();
    JPanel jPanel114 = new JPanel();
    JLabel jLabel2111 = new JLabel();
    JLabel jLabel216 = new JLabel();
    JPanel jPanel113 = new JPanel();
    JLabel jLabel2110 = new JLabel();
    GridBagLayout gridBagLayout29 = new GridBagLayout();
    JButton jButton_RemoveGlobalDataType = new JButton();
    GridBagLayout gridBagLayout115 = new GridBagLayout();
    GridBagLayout gridBagLayout114 = new GridBagLayout();
    /**
     * Made non-editable in jbInit, so its text only ever comes from the id of a GlobalDataType
     * object.
     */
    JTextField jTextField_GlobalDataTypeId = new JTextField();
    JTextField jTextField_VariableName = new LengthLimitTextField(40);
    JLabel jLabel52 = new JLabel();
    JLabel jLabel51 = new JLabel();
    /**
     * Starts with the eight base type names; jbInit and the add and modify handlers append custom
     * type names after them, and remove and modify take them out by name.
     */
    JComboBox jComboBox_DataType = new JComboBox<>(dataType);
    GridBagLayout gridBagLayout35 = new GridBagLayout();
    JButton jButton_AddVariable = new JButton();
    GridBagLayout gridBagLayout30 = new GridBagLayout();
    JButton jButton_RemoveVariable = new JButton();
    JPanel jPanel37 = new JPanel();
    JPanel jPanel36 = new JPanel();
    JButton jButton_AddGlobalDataType = new JButton();
    JPanel jPanel35 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTable jTable_GlobalDataType = new JTable();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTable jTable_DataType = new JTable();
    JScrollPane jScrollPane3 = new JScrollPane();
    JTextArea jTextArea_GlobalDataTypeDescr = new JTextArea();

    private JButton jButton_ModifyGlobalDataType = new JButton();

    public GlobalDataTypePanel() {
        try {

            // Any exception stops setup at the point where it is thrown and is only printed, so
            // the panel is still constructed, possibly with part of its components unset.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组件初始化
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        try {
            // A NullPointerException anywhere in this chain is caught and leaves modelHandle null,
            // which the following lines treat as having no model.
            modelHandle = Globals.getModelManager().getCurModel();
        } catch (NullPointerException npe) {
            // 尚无当前模型
        }

        // Both the handle and its header must be non-null before the header's name and type list
        // are read.
        modelHeader = modelHandle != null ? modelHandle.getModelHeader() : null;
        if (modelHandle != null && modelHeader != null) {
            modelName = modelHeader.getName();
            // 获取全局数据定义
            globalDataTypeList = modelHeader.getGlobalDataType();
            if (globalDataTypeList != null) {
                // Entries are read from index 8 onward and, of those, only entries whose id is
                // above 8 are appended; for example an entry at index 9 with id 8 is skipped.
                for (int i = 8; i < globalDataTypeList.size(); i++) {
                    GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList.get(i);
                    if (globalDataType.getId() > 8) {   // 8基本类型目前不可见
                        jComboBox_DataType.addItem(globalDataType.getName());
                    }
                }
            }

        }

        // 显示当前全局数据类型
        curProcessModel = Globals.getCurDiagram().getModel();
        // The defined-types table is filled from the current diagram's model, not from the model
        // header read above, and each name is appended to the combo box as well.
        globalDataTypeList = curProcessModel.getGlobalDataType();
        if (globalDataTypeList != null) {
            for (int i = 0; i < globalDataTypeList.size(); i++) {
                GlobalDataType globalDataType = (GlobalDataType) globalDataTypeList.get(i);
                Object[] concreateGlobalDataType = new Object[2];
                concreateGlobalDataType[0] = globalDataType.getName();
                // The id is stored as a string, matching the text that the add and modify handlers
                // put into column 1.
                concreateGlobalDataType[1] = String.valueOf(globalDataType.getId());
                jComboBox_DataType.addItem(concreateGlobalDataType[0]);
                globalDataTypeModel.addRow(concreateGlobalDataType);
            }
        }

        this.setLayout(gridBagLayout1);
        jTable_GlobalDataType.setModel(globalDataTypeModel);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow in the handlers always
        // refers to the one row the user picked.
        jTable_GlobalDataType.setSelectionMode(0);
        jTable_DataType.setModel(dataTypeModel);
        jTable_DataType.setSelectionMode(0);

        jPanel1.setLayout(gridBagLayout2);

        jTextField_GlobalDataTypeName.setToolTipText(I18NTools.getString(I18NINFO,"I18N.161") + "[]");
        jTextField_GlobalDataTypeName.setColumns(10);

        jLabel15.setText(I18NTools.getString(I18NINFO,"I18N.159"));
        jLabel219.setText("*" + I18NTools.getString(I18NINFO,"I18N.162"));

        jButton_ClearGlobalDataType.setPreferredSize(new Dimension(70, 25));
        jButton_ClearGlobalDataType.setMinimumSize(new Dimension(70, 25));
        jButton_ClearGlobalDataType.setMaximumSize(new Dimension(70, 25));
        jButton_ClearGlobalDataType.setToolTipText(I18NTools.getString(I18NINFO,"I18N.163"));
        jButton_ClearGlobalDataType.setActionCommand("jButton_ClearGlobalDataType");
        jButton_ClearGlobalDataType.setText(I18NTools.getString(I18NINFO,"I18N.9"));
        jButton_ClearGlobalDataType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton_ClearGlobalDataType_actionPerformed(e);
            }
        });

        jLabel217.setText(I18NTools.getString(I18NINFO,"I18N.164"));

        jPanel114.setBorder(BorderFactory.createEtchedBorder());
        jPanel114.setLayout(gridBagLayout115);
        jLabel2111.setText(I18NTools.getString(I18NINFO,"I18N.160"));

        jLabel216.setText(I18NTools.getString(I18NINFO,"I18N.165"));

        jPanel113.setLayout(gridBagLayout114);
        jPanel113.setBorder(BorderFactory.createEtchedBorder());

        jLabel2110.setText(I18NTools.getString(I18NINFO,"I18N.159") + "ID");
        // Selection is read on mouse press, so clicking a row loads that type into the form;
        // selecting by keyboard does not trigger the load.
        jTable_GlobalDataType.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                jTable_GlobalDataType_mousePressed(e);
            }
        });

        jButton_RemoveGlobalDataType.setPreferredSize(new Dimension(70, 25));
        jButton_RemoveGlobalDataType.setMinimumSize(new Dimension(70, 25));
        jButton_RemoveGlobalDataType.setMaximumSize(new Dimension(70, 25));
        jButton_RemoveGlobalDataType.setToolTipText(I18NTools.getString(I18NINFO,"I18N.166"));
        jButton_RemoveGlobalDataType.setText(I18NTools.getString(I18NINFO,"I18N.117"));
        jButton_RemoveGlobalDataType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton_RemoveGlobalDataType_actionPerformed(e);
            }
        });
        // The id is never typed by the user; the add and modify handlers write the id reported by
        // a freshly created GlobalDataType.
        jTextField_GlobalDataTypeId.setEditable(false);

        jLabel52.setText(I18NTools.getString(I18NINFO,"I18N.167"));

        jLabel51.setText(I18NTools.getString(I18NINFO,"I18N.168"));
        jButton_AddVariable.setToolTipText(I18NTools.getString(I18NINFO,"I18N.169"));
        jButton_AddVariable.setText(I18NTools.getString(I18NINFO,"I18N.170"));
        jButton_AddVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton_AddVariable_actionPerformed(e);
            }
        });
        jButton_RemoveVariable.setToolTipText(I18NTools.getString(I18NINFO,"I18N.171"));
        jButton_RemoveVariable.setText(I18NTools.getString(I18NINFO,"I18N.117"));
        jButton_RemoveVariable.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton_RemoveVariable_actionPerformed(e);
            }
        });
        // Pressing a field row copies its name and type back into the entry controls above the
        // fields table.
        jTable_DataType.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                jTable_DataType_mousePressed(e);
            }
        });

        jPanel37.setLayout(gridBagLayout30);
        jPanel36.setLayout(gridBagLayout35);
        jButton_AddGlobalDataType.setPreferredSize(new Dimension(70, 25));
        jButton_AddGlobalDataType.setMinimumSize(new Dimension(70, 25));
        jButton_AddGlobalDataType.setMaximumSize(new Dimension(70, 25));
        jButton_AddGlobalDataType.setToolTipText(I18NTools.getString(I18NINFO,"I18N.172"));
        jButton_AddGlobalDataType.setText(I18NTools.getString(I18NINFO,"I18N.170"));
        jButton_AddGlobalDataType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton_AddGlobalDataType_actionPerformed(e);
            }
        });
        jPanel35.setLayout(gridBagLayout29);

        jTable_GlobalDataType.setModel(globalDataTypeModel);
        jTable_DataType.setModel(dataTypeModel);

        jTextField_VariableName.setToolTipText(I18NTools.getString(I18NINFO,"I18N.173") + "[]");

        // jButton_ModifyGlobalDataType
        jButton_ModifyGlobalDataType.setPreferredSize(new Dimension(70, 25));
        jButton_ModifyGlobalDataType.setMinimumSize(new Dimension(70, 25));
        jButton_ModifyGlobalDataType.setMaximumSize(new Dimension(70, 25));
        jButton_ModifyGlobalDataType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jButton_ModifyGlobalDataType_actionPerformed(e);
            }
        });
        jButton_ModifyGlobalDataType.setText(I18NTools.getString(I18NINFO,"I18N.174"));
        jButton_ModifyGlobalDataType.setActionCommand("jButton_ClearGlobalDataType");
        jButton_ModifyGlobalDataType.setToolTipText(I18NTools.getString(I18NINFO,"I18N.175"));

        // The outer panel holds jPanel1, which is split into three columns: the entry form at x 0,
        // the button column at x 1 and the defined-types list at x 2.
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        //已定义的数据类型
        jPanel37.add(jLabel52, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
        jPanel37.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(jTable_GlobalDataType, null);

        //中间按钮区
        jPanel1.add(jPanel36, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel36.add(jButton_AddGlobalDataType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel36.add(jButton_RemoveGlobalDataType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        jPanel36.add(jButton_ClearGlobalDataType, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The gridy values order the buttons as add, remove, modify, clear from top to bottom,
        // regardless of the order in which they are added here.
        jPanel36.add(jButton_ModifyGlobalDataType, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        //控件区
        jPanel1.add(jPanel35, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel35.add(jLabel51, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel35.add(jPanel114, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        //自定义数据类型
        jPanel114.add(jLabel2111, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // The id label spans two columns and is widened by an internal horizontal padding of 20
        // pixels.
        jPanel114.add(jLabel2110, new GridBagConstraints(1, 0, 2, 1, 0.5, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 20, 0));
        jPanel114.add(jTextField_GlobalDataTypeName, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        jPanel114.add(jLabel219, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel114.add(jTextField_GlobalDataTypeId, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 20, 0));
        // The inner panel below the name and id row takes half of the vertical extra space and
        // holds the field entry controls, the fields table and the description.
        jPanel114.add(jPanel113, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.5
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        jPanel113.add(jButton_AddVariable, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        jPanel113.add(jButton_RemoveVariable, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        jPanel113.add(jLabel217, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        jPanel113.add(jComboBox_DataType, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel113.add(jTextField_VariableName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel113.add(jLabel15, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel113.add(jLabel216, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel113.add(jScrollPane2, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel113.add(jScrollPane3, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        //自定义数据类型描述
        jScrollPane3.getViewport().add(jTextArea_GlobalDataTypeDescr, null);
        //数据类型列表

        jScrollPane2.getViewport().add(jTable_DataType, null);

        jPanel1.add(jPanel37, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jTable_GlobalDataType.setSelectionMode(0);
        jTable_DataType.setSelectionMode(0);
    }

    /**
     * <p>清除全局数据定义
     */
    void jButton_ClearGlobalDataType_actionPerformed(ActionEvent e) {
        // Empties the form only; curProcessModel, the defined-types table and the combo box are
        // left unchanged.
        clearGlobalDataTypeDef();
    }

    /**
     * <p>移除类型定义
     */
    void jButton_RemoveVariable_actionPerformed(ActionEvent e) {
        // Removes only the selected row of the fields table; nothing is written to the model until
        // add or modify is pressed.
        int selectedRow = jTable_DataType.getSelectedRow();
        if (selectedRow >= 0) {
            dataTypeModel.removeRow(selectedRow);
        }
    }

    /**
     * <p>添加全局数据
     */
    void jButton_AddGlobalDataType_actionPerformed(ActionEvent e) {
        // An empty name or an empty field list ends the handler silently, with no message; only an
        // invalid or already used name produces a dialog.
        if (jTextField_GlobalDataTypeName.getText().trim().length() <= 0)
            return;
        if (dataTypeModel.getRowCount() <= 0)
            return;
        if (!PDCCommonUtil.isValidVariableName(jTextField_GlobalDataTypeName.getText().trim())) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.179"), I18NTools.getString(I18NINFO,"I18N.180"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        GlobalDataType newGlobalDataType = new GlobalDataType();
        // The duplicate check runs against modelHandle after the new object has been created, so a
        // rejected name still leaves that object constructed but never stored.
        if (GlobalDataType.isNamehasUsed(modelHandle, jTextField_GlobalDataTypeName.getText().trim())) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.176") + jTextField_GlobalDataTypeName.getText() + I18NTools.getString(I18NINFO,"I18N.177"), I18NTools.getString(I18NINFO,"I18N.178"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The id shown in the form and in the new table row is the one reported by the new object,
        // read back from the id field as text.
        jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.getId()));
        Object[] globalDataType = new Object[2];
        globalDataType[0] = jTextField_GlobalDataTypeName.getText().trim();
        globalDataType[1] = jTextField_GlobalDataTypeId.getText().trim();
        globalDataTypeModel.addRow(globalDataType);
        newGlobalDataType.setName(jTextField_GlobalDataTypeName.getText().trim());
        newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());

        jComboBox_DataType.addItem(jTextField_GlobalDataTypeName.getText().trim());
        if (globalDataTypeModel.getRowCount() > 0) {
            for (int i = 0; i < dataTypeModel.getRowCount(); i++) {
                TypeDef newTypeDef = new TypeDef();

                newTypeDef.setVariableName(dataTypeModel.getValueAt(i, 0).toString());
                // Each field's type name is turned into the id of the matching type found in
                // modelHandle; for a row ("count", "int") the base type becomes the id of the
                // "int" type written as a string, and isBaseType is true.
                newTypeDef.setBaseType(String.valueOf(GlobalDataType.findDataTypeByName(modelHandle, dataTypeModel.getValueAt(i, 1).toString()).getId()));
                // isBaseType compares only with the eight base names, so a field whose type is
                // another custom type, for example "MyType", gets isBaseType false.
                if (isBaseType(dataTypeModel.getValueAt(i, 1).toString()))
                    newTypeDef.setIsBaseType(true);
                else
                    newTypeDef.setIsBaseType(false);
                newGlobalDataType.addTypeDef(newTypeDef);
            }
        }
        // The type is stored in the model only after all its field definitions are attached, and
        // the form is cleared afterwards so the next add starts empty.
        curProcessModel.addGlobalDataType(newGlobalDataType);
        clearGlobalDataTypeDef();
    }

    /**
     * <p>移除全局数据定义
     */
    void jButton_RemoveGlobalDataType_actionPerformed(ActionEvent e) {
        // Without a selected row nothing happens and no message is shown.
        int selectedRow = jTable_GlobalDataType.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }
        String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(selectedRow, 0).toString();

        // The name from column 0 is looked up through modelHandle; the isUsed result of that
        // object decides whether removal is allowed.
        GlobalDataType selectedGlobalDataType = GlobalDataType.findDataTypeByName(modelHandle, selectedGlobalDataTypeName);
        if (!selectedGlobalDataType.isUsed()) {
            // Removal is by name from curProcessModel, then from the table at the selected index
            // and from the combo box by the same name, so all three drop the same type.
            curProcessModel.removeGlobalDataType(globalDataTypeModel.getValueAt(selectedRow, 0).toString());
            globalDataTypeModel.removeRow(selectedRow);
            jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
            clearGlobalDataTypeDef();
        } else {
            // A type reported as used is kept everywhere and the user is shown a dialog naming it.
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.107") + selectedGlobalDataTypeName + I18NTools.getString(I18NINFO,"I18N.181"), I18NTools.getString(I18NINFO,"I18N.182"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
    }

    /**
     * <p>选中已经定义的类型
     */
    void jTable_GlobalDataType_mousePressed(MouseEvent e) {
        int selectedRow = jTable_GlobalDataType.getSelectedRow();
        if (selectedRow >= 0) {
            // The form is filled from the stored GlobalDataType found by name, not from the table
            // row, so the description and field list come from the model data.
            String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(selectedRow, 0).toString();
            GlobalDataType selectGlobalDataType = GlobalDataType.findDataTypeByName(modelHandle, selectedGlobalDataTypeName);
            jTextField_GlobalDataTypeName.setText(selectGlobalDataType.getName());
            jTextField_GlobalDataTypeId.setText(String.valueOf(selectGlobalDataType.getId()));
            jTextArea_GlobalDataTypeDescr.setText(selectGlobalDataType.getDescription());
            ArrayList baseDataType = selectGlobalDataType.getTypeDef();
            if (baseDataType != null) {
                // Rows are removed from last to first so each removeRow index stays valid while
                // the table shrinks; if the type has no field list, the fields table keeps its
                // earlier rows.
                for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
                    dataTypeModel.removeRow(i);
                }
                for (int j = 0; j < baseDataType.size(); j++) {
                    TypeDef typeDef = (TypeDef) baseDataType.get(j);
                    Object[] dataType = new Object[2];
                    dataType[0] = typeDef.getVariableName();
                    // Reverses the conversion made on add: the stored base type id string is
                    // parsed to an int and looked up to get the type name shown in the table; for
                    // example "3" becomes the name of the type with id 3.
                    dataType[1] = GlobalDataType.findDataTypeById(modelHandle, Integer.parseInt(typeDef.getBaseType())).getName();
                    dataTypeModel.addRow(dataType);
                }
            }
        }
    }

    /**
     * <p>添加类型定义
     */
    void jButton_AddVariable_actionPerformed(ActionEvent e) {
        // An empty variable name returns silently; an invalid name shows a dialog.
        if (jTextField_VariableName.getText().trim().length() <= 0)
            return;
        if (!PDCCommonUtil.isValidVariableName(jTextField_VariableName.getText().trim())) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.185"), I18NTools.getString(I18NINFO,"I18N.186"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // A row is added only when PDCCommonUtil.isContain reports the name absent from the fields
        // table, so each variable name appears at most once in a type.
        if (!PDCCommonUtil.isContain(dataTypeModel, jTextField_VariableName.getText().trim())) {
            Object[] dataType = new Object[2];
            dataType[0] = jTextField_VariableName.getText().trim();
            // The type column stores the combo box's selected item as an object; the add and
            // modify handlers later read it back through toString.
            dataType[1] = jComboBox_DataType.getSelectedItem();
            dataTypeModel.addRow(dataType);
            // Only the name field is cleared on success, so the chosen type stays selected for the
            // next field.
            jTextField_VariableName.setText("");
        } else {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.164") + jTextField_VariableName.getText() + I18NTools.getString(I18NINFO,"I18N.183"), I18NTools.getString(I18NINFO,"I18N.184"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
    }

    /**
     * <p>选取类型定义
     */
    void jTable_DataType_mousePressed(MouseEvent e) {
        int selectedRow = jTable_DataType.getSelectedRow();
        if (selectedRow >= 0) {
            jTextField_VariableName.setText(jTable_DataType.getValueAt(selectedRow, 0).toString());
            // Selecting the stored type name in the combo box only works when that name is still
            // one of its items.
            jComboBox_DataType.setSelectedItem(jTable_DataType.getValueAt(selectedRow, 1));
        }
    }

    /**
     * Shared reset used after add, remove and clear: empties the name, id, variable name and
     * description, then deletes fields rows from last to first so each index stays valid.
     */
    private void clearGlobalDataTypeDef() {
        jTextField_GlobalDataTypeName.setText("");
        jTextField_GlobalDataTypeId.setText("");
        jTextField_VariableName.setText("");
        jTextArea_GlobalDataTypeDescr.setText("");
        for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
            dataTypeModel.removeRow(i);
        }
    }

    /**
     * <p>为基本数据类型
     */
    private boolean isBaseType(String myDataType) {

        // Exact, case-sensitive comparison with the eight names in dataType; for example "Int"
        // returns false while "int" returns true.
        for (int i = 0; i < dataType.length; i++) {
            if (myDataType.equals(dataType[i]))
                return true;
        }
        return false;
    }

    /**
     * <p>修改自定义数据定义
     */
    void jButton_ModifyGlobalDataType_actionPerformed(ActionEvent e) {
        int row = jTable_GlobalDataType.getSelectedRow();

        // Runs only when a row of the defined-types table is selected and lies within the table's
        // row count.
        if (0 <= row && row < jTable_GlobalDataType.getRowCount()) {
            String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(row, 0).toString();
            if (jTextField_GlobalDataTypeName.getText().trim().length() <= 0)
                return;
            if (dataTypeModel.getRowCount() <= 0)
                return;
            if (!PDCCommonUtil.isValidVariableName(jTextField_GlobalDataTypeName.getText().trim())) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.179"), I18NTools.getString(I18NINFO,"I18N.180"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The duplicate-name check is skipped when the name is unchanged, so a type can be
            // saved again under its own name with different fields or description.
            if (!jTextField_GlobalDataTypeName.getText().trim().equals(selectedGlobalDataTypeName)
                    && GlobalDataType.isNamehasUsed(modelHandle, jTextField_GlobalDataTypeName.getText().trim())) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.176") + jTextField_GlobalDataTypeName.getText() + I18NTools.getString(I18NINFO,"I18N.177"), I18NTools.getString(I18NINFO,"I18N.178"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The isUsed check is made on the type as stored under its old name, before anything
            // is removed.
            if (GlobalDataType.findDataTypeByName(modelHandle, selectedGlobalDataTypeName).isUsed()) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString(I18NINFO,"I18N.107") + selectedGlobalDataTypeName + I18NTools.getString(I18NINFO,"I18N.181"), I18NTools.getString(I18NINFO,"I18N.182"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // A modified type is rebuilt as a new object with a fresh id, not edited in place, so a
            // type still in use is not modified.
            GlobalDataType newGlobalDataType = new GlobalDataType();

            jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.getId()));
            Object[] globalDataType = new Object[2];
            globalDataType[0] = jTextField_GlobalDataTypeName.getText().trim();
            globalDataType[1] = jTextField_GlobalDataTypeId.getText().trim();
            // 在界面上删除原有的数据类型定义
            curProcessModel.removeGlobalDataType(globalDataTypeModel.getValueAt(row, 0).toString());
            globalDataTypeModel.removeRow(row);
            jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
            // 添加修改后的数据定义
            globalDataTypeModel.insertRow(row, globalDataType);
            newGlobalDataType.setName(jTextField_GlobalDataTypeName.getText().trim());
            newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());

            jComboBox_DataType.addItem(jTextField_GlobalDataTypeName.getText().trim());
            if (globalDataTypeModel.getRowCount() > 0) {
                for (int i = 0; i < dataTypeModel.getRowCount(); i++) {
                    TypeDef newTypeDef = new TypeDef();

                    newTypeDef.setVariableName(dataTypeModel.getValueAt(i, 0).toString());
                    // Builds the field definitions the same way as the add handler: type name to
                    // id through modelHandle, and isBaseType true only for the eight base names.
                    newTypeDef.setBaseType(String.valueOf(GlobalDataType.findDataTypeByName(modelHandle, dataTypeModel.getValueAt(i, 1).toString()).getId()));
                    if (isBaseType(dataTypeModel.getValueAt(i, 1).toString()))
                        newTypeDef.setIsBaseType(true);
                    else
                        newTypeDef.setIsBaseType(false);
                    newGlobalDataType.addTypeDef(newTypeDef);
                }
            }
            // After storing the new type the form is emptied field by field and the fields table
            // rows are removed from last to first, the same steps as clearGlobalDataTypeDef.
            curProcessModel.addGlobalDataType(newGlobalDataType);
            jTextField_GlobalDataTypeName.setText("");
            jTextField_GlobalDataTypeId.setText("");
            jTextField_VariableName.setText("");
            jTextArea_GlobalDataTypeDescr.setText("");
            for (int i = dataTypeModel.getRowCount() - 1; i > -1; i--) {
                dataTypeModel.removeRow(i);
            }
        }

    }

}
