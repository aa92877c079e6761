package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The properties of the monitored process definition, shown read-only in the monitor: the
 * attributes of the current diagram's process under the names the model reads them by. OK and
 * Cancel close the owning frame; the definition's editing buttons of the designer have nothing to
 * change here, so their handlers do nothing (as in ProcessExamplePanel).
 */
public class ProcessPropertyPanel extends JPanel {

	private static final String RES = "com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe";

	JFrame thisFrame;

	JButton jButton_Ok = new JButton();

	JButton jButton_Cancel = new JButton();

	public ProcessPropertyPanel(JFrame frame) {
		thisFrame = frame;
		setLayout(new BorderLayout());
		// With no current diagram, or a diagram without a model, the table is shown empty instead
		// of failing.
		WorkflowProcessModel m = Globals.getCurDiagram() == null ? null : Globals.getCurDiagram().getModel();
		add(attributeTable(m == null ? null : attributesOf(m)), BorderLayout.CENTER);
		jButton_Ok.setText(I18NTools.getString(RES, "I18N.0"));
		jButton_Cancel.setText(I18NTools.getString(RES, "I18N.95"));
		jButton_Ok.addActionListener(new ProcessPropertyPanel_jButton_Ok_actionAdapter(this));
		jButton_Cancel.addActionListener(new ProcessPropertyPanel_jButton_Cancel_actionAdapter(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(jButton_Ok);
		buttons.add(jButton_Cancel);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * The process's attributes under the keys of WorkflowProcessModel.setAttributes.
	 */
	static Map attributesOf(WorkflowProcessModel m) {
		// Numbers go through String.valueOf so every value is text. A getter returning null gives
		// a null value, which attributeTable shows as a blank cell. The keys are the names
		// WorkflowProcessModel.setAttributes reads.
		Map a = new TreeMap();
		a.put("Id", String.valueOf(m.getId()));
		a.put("Name", m.getName());
		a.put("Description", m.getDescription());
		a.put("Priority", String.valueOf(m.getPriority()));
		a.put("CreatedTime", String.valueOf(m.getCreatedTime()));
		a.put("TimeLimit", String.valueOf(m.getTimeLimit()));
		a.put("ValidStartTime", String.valueOf(m.getValidStartTime()));
		a.put("ValidEndTime", String.valueOf(m.getValidEndTime()));
		a.put("Classification", m.getClassification());
		a.put("TimeUnit", m.getTimeUnit());
		a.put("Author", m.getAuthor());
		a.put("Version", m.getVersion());
		a.put("Characterset", m.getCharacterset());
		a.put("Countrykey", m.getCountrykey());
		a.put("PublicStatus", m.getPublicStatus());
		a.put("AccessRestriction", m.getAccessRestriction());
		a.put("ParticipantDbname", m.getParticipantDBname());
		a.put("CreateFormId", String.valueOf(m.getCreateFormId()));
		a.put("CreateFormName", m.getCreateFormName());
		a.put("FormInArgs", m.getFormInArgs());
		a.put("FormOutArgs", m.getFormOutArgs());
		a.put("ProcessInArgs", m.getProcessInArgs());
		a.put("ProcessOutArgs", m.getProcessOutArgs());
		a.put("Participants", m.getParticipants());
		return a;
	}

	/**
	 * A read-only two-column table (attribute, value) of the given attributes, sorted by name;
	 * an empty table when there are none.
	 */
	static JScrollPane attributeTable(Map attributes) {
		// Starts with zero rows, so a null map yields an empty table rather than an error.
		Object[][] rows = new Object[0][];
		if (attributes != null) {
			Object[] keys = attributes.keySet().toArray();
			// Arrays.sort needs keys that compare with each other, for example all Strings. Keys
			// of mixed types throw ClassCastException here.
			Arrays.sort(keys);
			rows = new Object[keys.length][];
			for (int i = 0; i < keys.length; i++) {
				Object v = attributes.get(keys[i]);
				rows[i] = new Object[] { keys[i], v == null ? "" : v.toString() };
			}
		}
		// Both column names are blank and the header row is removed below, so only attribute and
		// value pairs appear. isCellEditable returning false keeps every cell read-only, including
		// a double-click.
		JTable table = new JTable(rows, new Object[] { "", "" }) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table.setTableHeader(null);
		return new JScrollPane(table);
	}

	/**
	 * There is nothing to save in a read-only view, so OK and Cancel both only dispose the owning
	 * frame.
	 */
	void jButton_Ok_actionPerformed(ActionEvent e) {
		thisFrame.dispose();
	}

	void jButton_Cancel_actionPerformed(ActionEvent e) {
		thisFrame.dispose();
	}

	/**
	 * The remaining handlers exist only so the designer's handler names are present here; a
	 * read-only view gives them nothing to do.
	 */
	void jButton_Help_actionPerformed(ActionEvent e) {
	}

	void jTabbedPane1_stateChanged(javax.swing.event.ChangeEvent e) {
	}

	void jScrollBar_StartYear_adjustmentValueChanged(AdjustmentEvent e) {
	}

	void jScrollBar_EndYear_adjustmentValueChanged(AdjustmentEvent e) {
	}

	void jButton_AddVariable_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveVariable_actionPerformed(ActionEvent e) {
	}

	void jButton_AddGlobalDataType_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveGlobalDataType_actionPerformed(ActionEvent e) {
	}

	void jTable_GlobalDataType_mousePressed(MouseEvent e) {
	}

	void jButton_AddGlobalData_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveGlobalData_actionPerformed(ActionEvent e) {
	}

	void jButton_AddAllAllowGlobalData_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveAllowGlobalData_actionPerformed(ActionEvent e) {
	}

	void jButton_AddAllowGlobalData_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveAllAllowGlobalData_actionPerformed(ActionEvent e) {
	}

	void jButton_AddInPara_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveInPara_actionPerformed(ActionEvent e) {
	}

	void jButton_AddAllInPara_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveAllInPara_actionPerformed(ActionEvent e) {
	}

	void jButton_AddOutPara_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveOutPara_actionPerformed(ActionEvent e) {
	}

	void jButton_AddAllOutPara_actionPerformed(ActionEvent e) {
	}

	void jButton_RemoveAllOutPara_actionPerformed(ActionEvent e) {
	}
}
