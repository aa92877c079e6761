/*
 * Provides a Swing panel for defining composite global data types. Each type has a name, a
 * description and a list of named variables, and each variable is typed by one of eight built-in
 * names or by another global type. During construction, types from the current model's header and
 * from the current diagram's process model are loaded into a type combo and a table of types. The
 * Add, Remove, Modify and Clear buttons then change that table together with the process model.
 * The form fields and dataTypeModel act as a scratch area: clicking a type row fills them, and
 * Add, Modify and Clear empty them. Names and ids are looked up through modelHandle, while every
 * addition and removal goes to curProcessModel.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TypeDef;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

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
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Built entirely in jbInit during construction; the handlers below are package-private and called
 * only from the listeners wired there.
 */
public class GlobalDataTypePanel extends JPanel {

	/**
	 * Process model of the current diagram, set in jbInit; every type added, removed or replaced
	 * by this panel is written here.
	 */
	WorkflowProcessModel curProcessModel = null;
	/**
	 * Reused in jbInit: it first holds the model header's list and then the process model's list;
	 * the handlers do not read it.
	 */
	private ArrayList globalDataTypeList = null; 

	/**
	 * Current model from the model manager, or null if that lookup threw a NullPointerException;
	 * it is the scope passed to isNamehasUsed, findDataTypeByName and findDataTypeById.
	 */
	GMModel modelHandle = null;
	ModelHeader modelHeader = null;
	private String modelName = "";
	/**
	 * Eight built-in type names; they seed the combo in this order and are the only names
	 * isBaseType reports as base types, so renaming one changes which variable rows get flagged as
	 * base.
	 */
	String[] dataType = {"String","char","short","int","long","float","double","boolean"};
	Object[] dataTypeColHeader = {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.158"), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.159")};
	Object[] globalDataTypeColHeader = {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.160"), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.159")+"ID"};
	
	/**
	 * Variables of the type being edited: column 0 is the variable name, column 1 the type name as
	 * it appears in the combo; cells are read-only so rows change only through the Add and Remove
	 * variable buttons or by loading a type.
	 */
	DefaultTableModel dataTypeModel = new DefaultTableModel(dataTypeColHeader,0) {
	   public boolean isCellEditable(int row, int column) {
		  return false;
	   }
	};

	/**
	 * One row per global type of the process model: column 0 is the name, which the handlers use
	 * as the key to find the type again, and column 1 is its id as a string.
	 */
	DefaultTableModel globalDataTypeModel = new DefaultTableModel(globalDataTypeColHeader,0){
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
     * Made read-only in jbInit; it shows a type's id and is read back only to fill the id column
     * of a new table row.
     */
    JTextField jTextField_GlobalDataTypeId = new JTextField();
    JTextField jTextField_VariableName = new LengthLimitTextField(40);
    JLabel jLabel52 = new JLabel();
    JLabel jLabel51 = new JLabel();
    /**
     * Starts with the eight built-in names; jbInit and the Add and Modify handlers append custom
     * type names, and the selected item becomes column 1 of a new variable row.
     */
    JComboBox jComboBox_DataType = new JComboBox(dataType);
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

    

	/**
	 * Any exception from jbInit is printed and swallowed, for example a NullPointerException when
	 * there is no current diagram or process model, leaving the panel only as far built as jbInit
	 * got.
	 */
	public GlobalDataTypePanel() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads existing types into the combo and the table first, then configures and wires the
	 * widgets, then lays them out.
	 */
	private void jbInit() throws Exception {
		
        // A NullPointerException here leaves modelHandle null, which skips the header section
        // below rather than failing construction.
        try {
	        modelHandle = Globals.getModelManager().getCurModel();
        } catch (NullPointerException npe) {
        }

        if (modelHandle != null) {
            modelHeader = modelHandle.getModelHeader();
        }

        if (modelHandle != null && modelHeader != null) {
	        modelName = modelHeader.getName();
	        globalDataTypeList = modelHeader.getGlobalDataType();	
	        if (globalDataTypeList != null) {
	           // only entries past the eight built-in types
	           for (int i = 8; i < globalDataTypeList.size(); i ++) {
		          GlobalDataType globalDataType = (GlobalDataType)globalDataTypeList.get(i);
		          if (globalDataType.getId() > 8) {
		             jComboBox_DataType.addItem(globalDataType.getName());
		          }
	           } 
	        }	
        }

        // Unlike the header section this part is unguarded: a missing diagram or process model
        // throws out of jbInit.
        curProcessModel = Globals.getCurDiagram().getModel();
        globalDataTypeList = curProcessModel.getGlobalDataType();
        if (globalDataTypeList != null) {
           // Each process model type is both offered in the combo as a variable type and listed as
           // a row with its id converted to a string.
           for (int i = 0; i < globalDataTypeList.size(); i ++) {
	           GlobalDataType globalDataType = (GlobalDataType)globalDataTypeList.get(i);
	           Object[] concreateGlobalDataType = new Object[2];
	           concreateGlobalDataType[0] = globalDataType.getName();
	           concreateGlobalDataType[1] = String.valueOf(globalDataType.getId());	
               jComboBox_DataType.addItem(concreateGlobalDataType[0]);
    		   globalDataTypeModel.addRow(concreateGlobalDataType);
           }    	
        }
        
		// Both tables get single selection because every handler acts on getSelectedRow alone.
		this.setLayout(gridBagLayout1);
		jTable_GlobalDataType.setModel(globalDataTypeModel);
		jTable_GlobalDataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable_DataType.setModel(dataTypeModel);
		jTable_DataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jPanel1.setLayout(gridBagLayout2);
		jTextField_GlobalDataTypeName.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.161")+"[]");
		jTextField_GlobalDataTypeName.setColumns(10);
		jLabel15.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.159"));
		jLabel219.setText("*"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.162"));
		jButton_ClearGlobalDataType.setPreferredSize(new Dimension(70, 25));
		jButton_ClearGlobalDataType.setMinimumSize(new Dimension(70, 25));
		jButton_ClearGlobalDataType.setMaximumSize(new Dimension(70, 25));
		jButton_ClearGlobalDataType.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.163"));
		jButton_ClearGlobalDataType.setActionCommand("jButton_ClearGlobalDataType");
		jButton_ClearGlobalDataType.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.9"));
		// Each listener only forwards the event to a handler method below, keeping the logic out
		// of the anonymous classes.
		jButton_ClearGlobalDataType.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_ClearGlobalDataType_actionPerformed(e);
			}
		});
		jLabel217.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.164"));
        jPanel114.setBorder(BorderFactory.createEtchedBorder());
        jPanel114.setLayout(gridBagLayout115);
        jLabel2111.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.160"));
        jLabel216.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.165"));
        jPanel113.setLayout(gridBagLayout114);
        jPanel113.setBorder(BorderFactory.createEtchedBorder());
        jLabel2110.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.159")+"ID");
        // The handler reads the table's current selection, not the mouse point, to decide which
        // type to load into the form.
        jTable_GlobalDataType.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                jTable_GlobalDataType_mousePressed(e);
            }
        });
        jButton_RemoveGlobalDataType.setPreferredSize(new Dimension(70, 25));
        jButton_RemoveGlobalDataType.setMinimumSize(new Dimension(70, 25));
        jButton_RemoveGlobalDataType.setMaximumSize(new Dimension(70, 25));
        jButton_RemoveGlobalDataType.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.166"));
        jButton_RemoveGlobalDataType.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.117"));
        jButton_RemoveGlobalDataType.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
              jButton_RemoveGlobalDataType_actionPerformed(e);
           }
        });
        // Ids come from GlobalDataType objects, so the user cannot type one in.
        jTextField_GlobalDataTypeId.setEditable(false);
		jLabel52.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.167"));
		jLabel51.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.168"));
		jButton_AddVariable.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.169"));
		jButton_AddVariable.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.170"));
		jButton_AddVariable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_AddVariable_actionPerformed(e);
			}
		});
		jButton_RemoveVariable.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.171"));
		jButton_RemoveVariable.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.117"));
		jButton_RemoveVariable.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_RemoveVariable_actionPerformed(e);
			}
		});
		jTable_DataType.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				jTable_DataType_mousePressed(e);
			}
		});
        jPanel37.setLayout(gridBagLayout30);
        jPanel36.setLayout(gridBagLayout35);
        jButton_AddGlobalDataType.setPreferredSize(new Dimension(70, 25));
        jButton_AddGlobalDataType.setMinimumSize(new Dimension(70, 25));
        jButton_AddGlobalDataType.setMaximumSize(new Dimension(70, 25));
        jButton_AddGlobalDataType.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.172"));
        jButton_AddGlobalDataType.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.170"));
        jButton_AddGlobalDataType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_AddGlobalDataType_actionPerformed(e);
            }
        });
        jPanel35.setLayout(gridBagLayout29);
        jTable_GlobalDataType.setModel(globalDataTypeModel);
        jTable_DataType.setModel(dataTypeModel);
        jTextField_VariableName.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.173")+"[]");
        jButton_ModifyGlobalDataType.setPreferredSize(new Dimension(70, 25));
        jButton_ModifyGlobalDataType.setMinimumSize(new Dimension(70, 25));
        jButton_ModifyGlobalDataType.setMaximumSize(new Dimension(70, 25));
        jButton_ModifyGlobalDataType.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent e) {
              jButton_ModifyGlobalDataType_actionPerformed(e);
           }
        });
        jButton_ModifyGlobalDataType.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.174"));
        jButton_ModifyGlobalDataType.setActionCommand("jButton_ClearGlobalDataType");
        jButton_ModifyGlobalDataType.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.175"));
        // Top-level layout: jPanel1 fills this panel and holds the edit form (jPanel35) in column
        // 0, the button column (jPanel36) in column 1 and the type table (jPanel37) in column 2,
        // with the two outer columns taking the extra space.
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        jPanel37.add(jLabel52, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,5,5), 0, 0));
        jPanel37.add(jScrollPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        jScrollPane1.getViewport().add(jTable_GlobalDataType, null);
        jPanel1.add(jPanel36, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        // Buttons are placed by grid row, not by the order of these calls: Add at row 0, Remove at
        // row 1, Modify at row 2 and Clear at row 3.
        jPanel36.add(jButton_AddGlobalDataType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0));
        jPanel36.add(jButton_RemoveGlobalDataType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,5,5,5), 0, 0));
        jPanel36.add(jButton_ClearGlobalDataType, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        jPanel36.add(jButton_ModifyGlobalDataType, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        jPanel1.add(jPanel35, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        jPanel35.add(jLabel51, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,0,5), 0, 0));
        jPanel35.add(jPanel114, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,5,5,5), 0, 0));
        // Inside the etched box, row 0 holds the name and id labels, row 1 the two fields, row 2 a
        // label and row 3 the variable editor spanning both columns.
        jPanel114.add(jLabel2111, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
        jPanel114.add(jLabel2110, new GridBagConstraints(1, 0, 2, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 20, 0));
        jPanel114.add(jTextField_GlobalDataTypeName, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,0), 0, 0));
        jPanel114.add(jLabel219, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
        jPanel114.add(jTextField_GlobalDataTypeId, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,5,0,5), 20, 0));
        jPanel114.add(jPanel113, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.5, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,5,0,5), 0, 0));
        // Variable editor rows: 0 labels, 1 the variable name field and type combo, 2 the Add and
        // Remove variable buttons, 3 the variable table, 4 a label, 5 the description area.
        jPanel113.add(jButton_AddVariable, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,0,5,0), 0, 0));
        jPanel113.add(jButton_RemoveVariable, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,0,5,0), 0, 0));
        jPanel113.add(jLabel217, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,0), 0, 0));
        jPanel113.add(jComboBox_DataType, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
        jPanel113.add(jTextField_VariableName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
        jPanel113.add(jLabel15, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
        jPanel113.add(jLabel216, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        jPanel113.add(jScrollPane2, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        jPanel113.add(jScrollPane3, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        jScrollPane3.getViewport().add(jTextArea_GlobalDataTypeDescr, null);
        jScrollPane2.getViewport().add(jTable_DataType, null);
        jPanel1.add(jPanel37, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
        jTable_GlobalDataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable_DataType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Only resets the form and the variable list; the process model and the type table are left
	 * unchanged.
	 */
	void jButton_ClearGlobalDataType_actionPerformed(ActionEvent e) {
		clearGlobalDataTypeDef();
	}

	/**
	 * Removes the row only from the scratch variable list; a type's stored variables change only
	 * when Add or Modify runs, and with no selection nothing happens.
	 */
	void jButton_RemoveVariable_actionPerformed(ActionEvent e) {
		int selectedRow = jTable_DataType.getSelectedRow();
		if (selectedRow >= 0) {
			dataTypeModel.removeRow(selectedRow);
		}
	}
	
	/**
	 * Builds a new GlobalDataType from the form and stores it in the process model, the type table
	 * and the combo, then clears the form.
	 */
	void jButton_AddGlobalDataType_actionPerformed(ActionEvent e) {
		// A blank name or an empty variable list makes the button do nothing, with no dialog.
		if (jTextField_GlobalDataTypeName.getText().trim().length() > 0 && dataTypeModel.getRowCount() > 0) {
			if (PDCCommonUtil.isValidVariableName(jTextField_GlobalDataTypeName.getText().trim())) {
			// Created before the name check so that its id can be shown; if the name is already
			// used, the object is dropped without being stored.
			GlobalDataType newGlobalDataType = new GlobalDataType();
			if (!GlobalDataType.isNamehasUsed(modelHandle, jTextField_GlobalDataTypeName.getText().trim())) {		   
		       jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.getId()));
		       Object[] globalDataType = new Object[2]; 
		       globalDataType[0] = jTextField_GlobalDataTypeName.getText().trim();
		       globalDataType[1] = jTextField_GlobalDataTypeId.getText().trim();
		       // The id column is filled from the id field just set, so the row shows the new
		       // object's id.
		       globalDataTypeModel.addRow(globalDataType);
		       newGlobalDataType.setName(jTextField_GlobalDataTypeName.getText().trim());
		       newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());
               jComboBox_DataType.addItem(jTextField_GlobalDataTypeName.getText().trim());
               // A row was added just above, so this test always passes and every variable row is
               // converted.
               if (globalDataTypeModel.getRowCount() > 0) {
                  for (int i = 0; i < dataTypeModel.getRowCount(); i ++) {
    	             TypeDef newTypeDef = new TypeDef();
                     newTypeDef.setVariableName(dataTypeModel.getValueAt(i, 0).toString());
                     // The base type is kept as the id, in string form, of the type whose name is
                     // in column 1; built-in and custom names are both resolved through the same
                     // lookup.
                     newTypeDef.setBaseType(String.valueOf(GlobalDataType.findDataTypeByName(modelHandle, dataTypeModel.getValueAt(i, 1).toString()).getId()));
                     // Example: row ("count", "int") is flagged base because "int" is one of the
                     // eight names, while ("addr", "Address") is flagged non-base.
                     if ( isBaseType(dataTypeModel.getValueAt(i, 1).toString()) ) {
                    	newTypeDef.setIsBaseType(true);
                     } else {
                    	newTypeDef.setIsBaseType(false);
                     }
                     newGlobalDataType.addTypeDef(newTypeDef);
                  }
               }
               // The type is handed to the process model only after all its TypeDefs are attached.
               curProcessModel.addGlobalDataType(newGlobalDataType);
               clearGlobalDataTypeDef();
			} else {
			   JOptionPane.showMessageDialog(Globals.getMainFrame(),
					                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.176")+jTextField_GlobalDataTypeName.getText()+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.177"), 
			                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.178"), JOptionPane.INFORMATION_MESSAGE);
			}
			} else {
				// Reached when the trimmed name fails PDCCommonUtil.isValidVariableName.
				JOptionPane.showMessageDialog(Globals.getMainFrame(),
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.179"), 
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.180"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}
	}

	/**
	 * Removes the selected type unless isUsed reports it as in use, in which case a dialog is
	 * shown and nothing changes; with no selection nothing happens.
	 */
	void jButton_RemoveGlobalDataType_actionPerformed(ActionEvent e) {
		int selectedRow = jTable_GlobalDataType.getSelectedRow();

		if (selectedRow >= 0) {
			String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(selectedRow, 0).toString();
			// The type is found by the name in column 0 of the selected row, within modelHandle.
			GlobalDataType selectedGlobalDataType = GlobalDataType.findDataTypeByName(modelHandle, selectedGlobalDataTypeName);
		    if (!selectedGlobalDataType.isUsed()) {
			   // Removal goes by name from the process model, then from the table, the combo and
			   // the form, so all three stay in step.
			   curProcessModel.removeGlobalDataType(globalDataTypeModel.getValueAt(selectedRow, 0).toString());
		       globalDataTypeModel.removeRow(selectedRow);
		       jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
		       clearGlobalDataTypeDef();
		    } else {
			   JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                             I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.107")+selectedGlobalDataTypeName+ I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.181"), 
                                             I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.182"), JOptionPane.INFORMATION_MESSAGE);
		    }
		}
	}

	/**
	 * Loads the selected type's name, id, description and variables into the form so it can be
	 * edited and saved with Modify.
	 */
	void jTable_GlobalDataType_mousePressed(MouseEvent e) {
		int selectedRow = jTable_GlobalDataType.getSelectedRow();
		if (selectedRow >= 0) {
		   String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(selectedRow, 0).toString();
		   GlobalDataType selectGlobalDataType = GlobalDataType.findDataTypeByName(modelHandle, selectedGlobalDataTypeName);
		   jTextField_GlobalDataTypeName.setText(selectGlobalDataType.getName());
		   jTextField_GlobalDataTypeId.setText(String.valueOf(selectGlobalDataType.getId()));
		   jTextArea_GlobalDataTypeDescr.setText(selectGlobalDataType.getDescription());
		   ArrayList baseDataType = selectGlobalDataType.getTypeDef();
		   // If the type has no TypeDef list, the variable table keeps whatever rows it showed
		   // before.
		   if (baseDataType != null) {
			  // Rows are removed from the last to the first, so each index is still in range when
			  // its turn comes.
			  for (int i = dataTypeModel.getRowCount() - 1; i > - 1; i --) {
				  dataTypeModel.removeRow(i);
			  }
			  for (int j = 0; j < baseDataType.size(); j ++) {
			     TypeDef typeDef = (TypeDef)baseDataType.get(j);
                 Object[] dataType = new Object[2];
	   		     dataType[0] = typeDef.getVariableName();
	   		     // Reverses the encoding used by Add and Modify: the base type string is parsed
	   		     // back to an int id and resolved to a type name for column 1.
	   		     dataType[1] = GlobalDataType.findDataTypeById(modelHandle, Integer.parseInt(typeDef.getBaseType())).getName();
	   		     dataTypeModel.addRow(dataType);
			  }
		   }
		}	
	}

	/**
	 * Appends one variable row after three checks in order: non-blank name, valid name per
	 * PDCCommonUtil, and no row already holding that name.
	 */
	void jButton_AddVariable_actionPerformed(ActionEvent e) {
		if (jTextField_VariableName.getText().trim().length() > 0) {
			if (PDCCommonUtil.isValidVariableName(jTextField_VariableName.getText().trim())) {
				// PDCCommonUtil.isContain is given the whole variable table and the trimmed name;
				// a hit shows a dialog and adds nothing.
				if (!PDCCommonUtil.isContain(dataTypeModel, jTextField_VariableName.getText().trim())) {
				   Object[] dataType = new Object[2];
				   dataType[0] = jTextField_VariableName.getText().trim();
				   // Column 1 takes the combo's selected item as it stands, the type name later
				   // resolved to an id.
				   dataType[1] = jComboBox_DataType.getSelectedItem();
	   		       dataTypeModel.addRow(dataType);			
    			   // The name field is cleared only on success, so a rejected name stays in place
    			   // for correction.
    			   jTextField_VariableName.setText("");
				} else {
				   JOptionPane.showMessageDialog(Globals.getMainFrame(),
						                         I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.164")+jTextField_VariableName.getText()+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.183"), 
                                                 I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.184"), JOptionPane.INFORMATION_MESSAGE);
				}	
			} else {
				JOptionPane.showMessageDialog(Globals.getMainFrame(),
                        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.185"), 
                        I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.186"), JOptionPane.INFORMATION_MESSAGE);
			}		
		}
	}

	/**
	 * Copies a variable row back into the name field and the combo; because Add rejects existing
	 * names, changing a variable means removing its row and adding it again.
	 */
	void jTable_DataType_mousePressed(MouseEvent e) {
		int selectedRow = jTable_DataType.getSelectedRow();

		if (selectedRow >= 0) {
			jTextField_VariableName.setText(jTable_DataType.getValueAt(selectedRow, 0).toString());
			jComboBox_DataType.setSelectedItem(jTable_DataType.getValueAt(selectedRow, 1));
		}

	}
    
	/**
	 * Resets the four text fields and empties the variable table from the last row down, keeping
	 * each index in range.
	 */
	private void clearGlobalDataTypeDef() {
		jTextField_GlobalDataTypeName.setText("");
		jTextField_GlobalDataTypeId.setText("");
		jTextField_VariableName.setText("");
		jTextArea_GlobalDataTypeDescr.setText("");
		for (int i = dataTypeModel.getRowCount() - 1; i > - 1; i --) {
		    dataTypeModel.removeRow(i);
		}
	}
	
	/**
	 * Case-sensitive match against the eight built-in names: "int" returns true, "Int" or a custom
	 * type name returns false.
	 */
	private boolean isBaseType(String myDataType) {
		for (int i = 0; i<dataType.length; i++) {
			if (myDataType.equals(dataType[i])) 
				return true;
		}
		return false;
	}

    /**
     * Replaces the selected type with a new GlobalDataType built from the form, keeping its row
     * position in the table.
     */
    void jButton_ModifyGlobalDataType_actionPerformed(ActionEvent e) {
        int row = jTable_GlobalDataType.getSelectedRow();
        // Returns when nothing is selected or the index is outside the table.
        if (row < 0 || row >= jTable_GlobalDataType.getRowCount())
           return;
        
        String selectedGlobalDataTypeName = globalDataTypeModel.getValueAt(row, 0).toString();

        // The same rules as Add apply: the name must be non-blank, at least one variable row must
        // exist, and the name must be valid. A changed name must not already be used by another type.
        if (jTextField_GlobalDataTypeName.getText().trim().length() > 0 && dataTypeModel.getRowCount() > 0) {
            if (PDCCommonUtil.isValidVariableName(jTextField_GlobalDataTypeName.getText().trim())) {
            // An unchanged name skips the used-name check, since that check would find the
            // selected type itself.
            if (!jTextField_GlobalDataTypeName.getText().trim().equals(selectedGlobalDataTypeName)
                    && GlobalDataType.isNamehasUsed(modelHandle, jTextField_GlobalDataTypeName.getText().trim())) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(),
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.176")+jTextField_GlobalDataTypeName.getText()+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.177"), 
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.178"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // A type reported as in use cannot be replaced, even when only its description or
            // variables differ.
            if (GlobalDataType.findDataTypeByName(modelHandle, selectedGlobalDataTypeName).isUsed()) {
                JOptionPane.showMessageDialog(Globals.getMainFrame(),
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.107")+selectedGlobalDataTypeName+ I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.181"), 
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.182"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The replacement is a fresh object, so the row and id field show that object's id
            // instead of the old type's id.
            GlobalDataType newGlobalDataType = new GlobalDataType();
               jTextField_GlobalDataTypeId.setText(String.valueOf(newGlobalDataType.getId()));
               Object[] globalDataType = new Object[2]; 
               globalDataType[0] = jTextField_GlobalDataTypeName.getText().trim();
               globalDataType[1] = jTextField_GlobalDataTypeId.getText().trim();
               // The old entry is removed by its selected name from the process model, the table
               // and the combo before the new one is added.
               curProcessModel.removeGlobalDataType(globalDataTypeModel.getValueAt(row, 0).toString());
               globalDataTypeModel.removeRow(row);
               jComboBox_DataType.removeItem(selectedGlobalDataTypeName);
               // Inserting at the same index keeps the type's place in the table, while its combo
               // entry is appended at the end.
               globalDataTypeModel.insertRow(row, globalDataType);
               newGlobalDataType.setName(jTextField_GlobalDataTypeName.getText().trim());
               newGlobalDataType.setDescription(jTextArea_GlobalDataTypeDescr.getText());
               jComboBox_DataType.addItem(jTextField_GlobalDataTypeName.getText().trim());
               // The row was just reinserted above, so this test always passes and every variable
               // row becomes a TypeDef.
               if (globalDataTypeModel.getRowCount() > 0) {
                  // Each variable row is encoded exactly as in Add: the id of the type named in
                  // column 1 becomes the base type string, and isBaseType sets the flag.
                  for (int i = 0; i < dataTypeModel.getRowCount(); i ++) {
                     TypeDef newTypeDef = new TypeDef();
                     newTypeDef.setVariableName(dataTypeModel.getValueAt(i, 0).toString());
                     newTypeDef.setBaseType(String.valueOf(GlobalDataType.findDataTypeByName(modelHandle, dataTypeModel.getValueAt(i, 1).toString()).getId()));
                     if ( isBaseType(dataTypeModel.getValueAt(i, 1).toString()) ) {
                        newTypeDef.setIsBaseType(true);
                     } else {
                        newTypeDef.setIsBaseType(false);
                     }
                     newGlobalDataType.addTypeDef(newTypeDef);
                  }
               }
               // Stored only after its TypeDefs are attached, matching the order used by Add.
               curProcessModel.addGlobalDataType(newGlobalDataType);
               // The same resets as clearGlobalDataTypeDef, done inline.
               jTextField_GlobalDataTypeName.setText("");
               jTextField_GlobalDataTypeId.setText("");
               jTextField_VariableName.setText("");
               jTextArea_GlobalDataTypeDescr.setText("");
               for (int i = dataTypeModel.getRowCount() - 1; i > - 1; i --) {
                   dataTypeModel.removeRow(i);
               }
            } else {
                // Reached when the trimmed name fails PDCCommonUtil.isValidVariableName; a blank
                // name or an empty variable list instead does nothing.
                JOptionPane.showMessageDialog(Globals.getMainFrame(),
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.179"), 
                       I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.180"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }    
    }

}
