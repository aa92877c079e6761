/*
 * A modal picker for one global data item among those in the current diagram's process access
 * restrictions, showing each item's name and id in a read-only table that allows one selection.
 * Building the dialog reads the current diagram and model from Globals and fills the table
 * immediately. The four-argument constructor lists only items whose data type id is 2. OK stores
 * the selected row's name and id for the caller, who reads them with getVarName and getVarId after
 * the modal dialog returns.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class VarDefTimeListDialog extends JDialog {
	/**
	 * Filled during construction from Globals and used only to fill the table.
	 */
	WorkflowProcessModel curProcessModel = null;
	GMModel modelHandle = null;
	/**
	 * Result values. They stay empty strings unless OK is pressed with a row selected.
	 */
	String varId = "";
	String varName = "";

	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel1 = new JPanel();
	JButton jButton_Ok = new JButton();
	JButton jButton_Cancel = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	FlowLayout flowLayout1 = new FlowLayout();
	JTable jTable_Var = new JTable();

	/**
	 * Column 0 is the data name and column 1 the id, under a label with "ID" appended. jButton_Ok
	 * reads the result back by these two indexes.
	 */
	String[] columnHeader = {
			I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.106"),
			I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.507") + "ID" };
	/**
	 * No cell can be edited, so the table serves only for selection.
	 */
	DefaultTableModel varListModel = new DefaultTableModel(columnHeader, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	/**
	 * pack sizes the dialog to its laid-out content after jbInit. A construction failure is only
	 * printed.
	 */
	public VarDefTimeListDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The value of priority is never read. Calling this overload is what selects the filtered list
	 * built by jbInit_Priority.
	 */
	public VarDefTimeListDialog(Frame frame, String title, boolean modal,
			boolean priority) {
		super(frame, title, modal);
		try {
			jbInit_Priority();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the same content with no owner or title and without pack, so the caller must size the
	 * dialog itself.
	 */
	public VarDefTimeListDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout of panel1: the label in row 0, the table in row 1 taking the extra space, and the OK
	 * and Cancel buttons in a flow panel in row 2.
	 */
	private void jbInit() throws Exception {

		jTable_Var.setModel(varListModel);
		jTable_Var.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		panel1.setLayout(gridBagLayout1);
		jLabel1
				.setText(I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.484"));
		jButton_Ok.setPreferredSize(new Dimension(73, 29));
		jButton_Ok.setMaximumSize(new Dimension(73, 29));
		jButton_Ok.setMinimumSize(new Dimension(73, 29));
		jButton_Ok.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.41"));
		jButton_Ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Ok_actionPerformed(e);
			}
		});
		jButton_Cancel.setPreferredSize(new Dimension(73, 29));
		jButton_Cancel.setMinimumSize(new Dimension(73, 29));
		jButton_Cancel.setMaximumSize(new Dimension(73, 29));
		jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
		jButton_Cancel
				.setText(I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.42"));
		jButton_Cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Cancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		getContentPane().add(panel1);
		panel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));
		panel1.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 5), 0, 0));
		jPanel1.add(jButton_Ok, null);
		jPanel1.add(jButton_Cancel, null);
		panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5), 0, 0));

		jScrollPane1.getViewport().add(jTable_Var, null);

		// A current diagram and a current model must exist when the dialog is built, because both
		// are read here.
		curProcessModel = Globals.getCurDiagram().getModel();
		modelHandle = Globals.getModelManager().getCurModel();

		// Each restricted id is resolved in the current model to get its display name, and the id
		// itself is stored as an Integer in column 1.
		int[] globalDataIds = curProcessModel.getAccessRestrictions();

		if (globalDataIds != null) {
			for (int j = 0; j < globalDataIds.length; j++) {
				ModelGlobalData globalData = ModelGlobalData
						.findGlobalDataById(modelHandle, globalDataIds[j]);

				Object[] var = new Object[2];
				var[0] = globalData.getName();
				var[1] = new Integer(globalDataIds[j]);
				varListModel.addRow(var);
			}
		}
	}

	/**
	 * Same construction as jbInit, except that the table keeps only items whose data type id is 2.
	 */
	private void jbInit_Priority() throws Exception {

		jTable_Var.setModel(varListModel);
		jTable_Var.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		panel1.setLayout(gridBagLayout1);
		jLabel1
				.setText(I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.484"));
		jButton_Ok.setPreferredSize(new Dimension(73, 29));
		jButton_Ok.setMaximumSize(new Dimension(73, 29));
		jButton_Ok.setMinimumSize(new Dimension(73, 29));
		jButton_Ok.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.41"));
		jButton_Ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Ok_actionPerformed(e);
			}
		});
		jButton_Cancel.setPreferredSize(new Dimension(73, 29));
		jButton_Cancel.setMinimumSize(new Dimension(73, 29));
		jButton_Cancel.setMaximumSize(new Dimension(73, 29));
		jButton_Cancel.setMargin(new Insets(0, 0, 0, 0));
		jButton_Cancel
				.setText(I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.42"));
		jButton_Cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Cancel_actionPerformed(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
		getContentPane().add(panel1);
		panel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 0, 5), 0, 0));
		panel1.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 0.5, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 0, 5), 0, 0));
		jPanel1.add(jButton_Ok, null);
		jPanel1.add(jButton_Cancel, null);
		panel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.5,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5), 0, 0));

		jScrollPane1.getViewport().add(jTable_Var, null);

		curProcessModel = Globals.getCurDiagram().getModel();
		modelHandle = Globals.getModelManager().getCurModel();

		int[] globalDataIds = curProcessModel
				.getAccessRestrictions();

		if (globalDataIds != null) {
			for (int j = 0; j < globalDataIds.length; j++) {
				ModelGlobalData globalData = ModelGlobalData
						.findGlobalDataById(modelHandle, globalDataIds[j]);
				System.out.println(globalData.getDataTypeId());
				// only data of type id 2 is offered here
				if (globalData.getDataTypeId() == 2) {
					Object[] var = new Object[2];
					var[0] = globalData.getName();
					var[1] = new Integer(globalDataIds[j]);
					varListModel.addRow(var);
				}
			}
		}
	}

	/**
	 * getSelectedRow returns -1 when no row is selected, and the dialog then closes with the
	 * results unchanged. Otherwise the id is returned as the Integer's decimal text, for example
	 * 42 becomes "42".
	 */
	void jButton_Ok_actionPerformed(ActionEvent e) {
		int selectedRow = jTable_Var.getSelectedRow();
		if (selectedRow >= 0) {
			this.setVarName(varListModel.getValueAt(selectedRow, 0).toString());
			this.setVarId(varListModel.getValueAt(selectedRow, 1).toString());
		}
		dispose();
	}

	/**
	 * Closes without touching varId or varName, so callers see whatever those held before.
	 */
	void jButton_Cancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	public void setVarId(String varId) {
		this.varId = varId;
	}

	public String getVarId() {
		return varId;
	}

	public void setVarName(String varName) {
		this.varName = varName;
	}

	public String getVarName() {
		return varName;
	}
}
