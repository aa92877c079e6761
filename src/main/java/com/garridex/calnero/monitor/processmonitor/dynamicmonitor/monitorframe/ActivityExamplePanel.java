/*
 * Builds a Swing panel that shows the runtime details of one activity selected in the current
 * process diagram: its name, current state, and start and end times. The constructor runs jbInit,
 * which first lays out the widgets. It then checks the current diagram's model and, when exactly
 * one PDCActivityView is selected, asks the ProcessMonitor from MonitorConnection for that
 * activity's data. The returned string array fills disabled fields, and the numeric state code is
 * turned into a localized label. The OK button is wired through a separate adapter class and
 * disposes the frame handed to the constructor.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GMModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelHeader;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ActivityExamplePanel extends JPanel {
	/**
	 * Set in jbInit from the current diagram's model; when it is null, jbInit returns before the
	 * monitor is queried.
	 */
	WorkflowProcessModel curProcessModel = null;
	private String modelName = "";
	private String processName = "";
	GMModel modelHandle = null;
	ModelHeader modelHeader = null;
	private ServletConnection con;

	/**
	 * The constructor replaces this initial frame with the caller's frame, and the OK handler
	 * disposes whichever frame is held here.
	 */
	JFrame thisFrame = new JFrame();

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButton_Ok = new JButton();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel jPanel_CommonInfo = new JPanel();
	GridBagLayout gridBagLayout20 = new GridBagLayout();
	JPanel jPanel31 = new JPanel();
	GridBagLayout gridBagLayout21 = new GridBagLayout();
	GridBagLayout gridBagLayout27 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	TitledBorder titledBorder2;
	Border border3;
	TitledBorder titledBorder3;

	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout32 = new GridBagLayout();

	JPanel jPanel9 = new JPanel();

	JPanel jPanel17 = new JPanel();
	GridBagLayout gridBagLayout40 = new GridBagLayout();

	GridBagLayout gridBagLayout41 = new GridBagLayout();
	JLabel jLabel2112 = new JLabel();
	JLabel jLabel2113 = new JLabel();
	JTextField jTextField_ParticipantName = new JTextField();
	JTextField jTextField_ParticipantId = new JTextField();
	JScrollPane jScrollPane2 = new JScrollPane();
	JTextArea jTextArea_PaticipentExpression = new JTextArea();
	JScrollPane jScrollPane3 = new JScrollPane();
	JPanel jPanel4 = new JPanel();
	JTextField jTextField_ProcessType = new JTextField();
	JLabel jLabel24 = new JLabel();
	JLabel jLabel23 = new JLabel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel jLabel21 = new JLabel();
	JLabel jLabel20 = new JLabel();
	GridBagLayout gridBagLayout11 = new GridBagLayout();
	JPanel jPanel15 = new JPanel();
	JPanel jPanel_Priority = new JPanel();
	GridBagLayout gridBagLayout31 = new GridBagLayout();
	Border border4;
	Border border5;
	Border border6;
	Border border7;
	JList jList_Participant = new JList();
	JList jList_ProcessInPara = new JList();
	JList jList_ProcessOutPara = new JList();
	JTextArea jTextArea_Expression = new JTextArea();
	JLabel jLabel7 = new JLabel();
	JTextField valid_EndTime = new JTextField();
	JTextField valid_StartTime = new JTextField();
	JTextField Activity_CurrentState = new JTextField();
	JLabel jLabel1 = new JLabel();
	JTextField jTextField_ActivityName = new JTextField();

	/**
	 * jbInit runs inside the constructor, so widgets and data are ready once it returns; any
	 * exception is only printed, leaving a panel built up to the failing step.
	 */
	public ActivityExamplePanel(JFrame frame) {
		thisFrame = frame;
		try {
			jbInit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout is done before the data lookup, so the widgets exist and are placed even when the
	 * model check returns early.
	 */
	void jbInit() throws Exception {
		border4 = BorderFactory.createEtchedBorder(Color.white, new Color(
				134, 134, 134));
		border5 = BorderFactory.createEtchedBorder(Color.white, new Color(
				134, 134, 134));
		border6 = BorderFactory.createEtchedBorder(Color.white, new Color(
				134, 134, 134));
		border7 = BorderFactory.createEtchedBorder(Color.white, new Color(
				134, 134, 134));
		this.setLayout(borderLayout1);
		jButton_Ok.setText(I18NTools.getString(
				"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
				"I18N.0"));
		jButton_Ok.addActionListener(new ActivityExamplePanel_jButton_Ok_actionAdapter(
				this));

		jPanel_CommonInfo.setLayout(gridBagLayout27);

		jPanel31.setLayout(gridBagLayout21);
		jPanel31.setBorder(BorderFactory.createEtchedBorder());

		jPanel2.setLayout(gridBagLayout32);

		jPanel17.setLayout(gridBagLayout40);

		jPanel9.setLayout(gridBagLayout41);

		jLabel2112
				.setText(I18NTools
						.getString(
								"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
								"I18N.1"));
		// The localized label text gets the literal suffix "ID" appended after lookup.
		jLabel2113.setText(I18NTools
				.getString(
						"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
						"I18N.2")
				+ "ID");
		jTextArea_PaticipentExpression.setBorder(BorderFactory
				.createEtchedBorder());
		jTextArea_PaticipentExpression.setPreferredSize(new Dimension(40, 72));
		jTextArea_PaticipentExpression.setRows(3);
		// With the horizontal bar set to never, content of jPanel4 wider than the viewport is
		// clipped instead of scrolled sideways.
		jScrollPane3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane3.setAutoscrolls(true);
		jTextField_ProcessType.setEnabled(false);
		jTextField_ProcessType.setText("");
		jPanel4.setLayout(gridBagLayout2);
		jLabel21.setText(I18NTools
				.getString(
						"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
						"I18N.3"));
		jLabel20.setText(I18NTools
				.getString(
						"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
						"I18N.4"));
		jPanel15.setLayout(gridBagLayout11);
		jPanel_Priority.setLayout(gridBagLayout31);

		jPanel_Priority.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setBorder(border7);
		jTextArea_Expression.setRows(4);
		jTextArea_Expression.setEnabled(false);
		jTextArea_Expression.setBorder(BorderFactory.createEtchedBorder());
		jTextArea_Expression.setEditable(false);

		Calendar calendar = Calendar.getInstance();

		jLabel7.setText(I18NTools
				.getString(
						"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
						"I18N.5"));
		jTextField_ParticipantId.setEditable(false);

		valid_EndTime.setEnabled(false);
		valid_StartTime.setEnabled(false);
		Activity_CurrentState.setEnabled(false);

		Activity_CurrentState.setMaximumSize(new Dimension(2147483647,
				2147483647));
		jTextField_ParticipantName.setEnabled(false);
		jTextField_ParticipantName.setEditable(false);
		jList_Participant.setEnabled(false);
		// Style 0 is Font.PLAIN.
		jTabbedPane1.setFont(new java.awt.Font("Serif", 0, 12));
		jLabel1.setText(I18NTools
				.getString(
						"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
						"I18N.6"));
		jTextField_ActivityName.setEnabled(false);
		jTextField_ActivityName.setText("");
		// The tabbed pane takes the centre and jPanel1, holding the OK button, sits at the bottom
		// edge.
		this.add(jTabbedPane1, BorderLayout.CENTER);
		this.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(jButton_Ok, null);
		// jPanel15 spans rows 0–1 of jPanel4 and takes the extra width; ipady of 50 adds 50 pixels
		// to its minimum height.
		jPanel4.add(jPanel15, new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 5), 0, 50));

		// A Swing component has one parent, so adding jButton_Ok here takes it out of jPanel1 and
		// places it in row 3 of jPanel4 inside the scrolled tab.
		jPanel4.add(jButton_Ok, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTH, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		// The negative ipady of -45 makes this panel 45 pixels shorter than its minimum height;
		// the top inset of 16 separates it from jPanel15.
		jPanel4.add(jPanel_Priority, new GridBagConstraints(0, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(16, 0, 0, 0), 0, -45));
		// jPanel15 is a label/field grid: row 0 holds jLabel1, row 1 pairs jLabel7 with the
		// current state, row 2 pairs jLabel20 (columns 0–1) with the start time in column 2, and
		// row 3 pairs jLabel21 with the end time across columns 1–2.
		jPanel15.add(jLabel21, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 4, 5), 0, 7));
		jPanel15.add(jLabel20, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 1, 0), 0, 7));
		jPanel15.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,
						5, 3, 5), 0, 8));

		jPanel15.add(valid_EndTime, new GridBagConstraints(1, 3, 2, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel15.add(Activity_CurrentState, new GridBagConstraints(1, 1, 2, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel15.add(valid_StartTime, new GridBagConstraints(2, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		jPanel15.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						0, 0, 0, 0), 0, 0));

		// The first tab's only child is jScrollPane3, which fills it in both directions through
		// weights of 1.0 and shows jPanel4.
		jTabbedPane1
				.add(jPanel_CommonInfo,
						I18NTools
								.getString(
										"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
										"I18N.7"));
		jPanel_CommonInfo.add(jScrollPane3, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane3.getViewport().add(jPanel4, null);

		// jPanel2 stacks jPanel17 (participant name and ID labels over their fields) in row 0 and
		// jPanel9 in row 2; jPanel9 holds the expression area inside jScrollPane2 and takes all
		// extra height.
		jPanel2.add(jPanel9, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel9.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		jScrollPane2.getViewport().add(jTextArea_Expression, null);

		jPanel2.add(jPanel17, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel17.add(jLabel2112, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel17.add(jLabel2113, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel17.add(jTextField_ParticipantName, new GridBagConstraints(0, 1,
				1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel17.add(jTextField_ParticipantId, new GridBagConstraints(1, 1, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// With no model in the current diagram the method stops here, so the activity fields keep
		// the empty text set above.
		curProcessModel = Globals.getCurDiagram().getModel();
		if (curProcessModel == null) {
			return;
		}

		// Load the runtime data of the single selected activity from the monitor
		String enactmentAPI = Globaldata.getEnactmentAPI();

		// Ten slots, all null until the monitor's array replaces the reference; only indices 1 to
		// 4 are read below.
		String activityL[] = new String[10];
		Diagram curEditor = Globals.getCurDiagram();
		AbstractComponent[] selectedControl = curEditor.getCurComponents();
		// The monitor is asked only when exactly one component is selected and it is an activity
		// view; any other selection leaves activityL as allocated.
		if (selectedControl.length == 1) {
			if (selectedControl[0] instanceof PDCActivityView) {
				PDCActivityView thePDCActivityView = (PDCActivityView) selectedControl[0];
				try {
					// A ProcessMonitor is fetched for the enactment API on each lookup.
					// getActivityObject takes the monitored process instance id and the selected
					// activity's instance id, and on failure only the exception message is printed
					// to standard output.
					ProcessMonitor controller = MonitorConnection
							.getProcessMonitor(enactmentAPI);
					activityL = controller.getActivityObject(Globaldata
							.getMonitorProcessInsID(), thePDCActivityView
							.getModel().getactivity_Ins_id());
				} catch (Exception ex) {
					System.out.println(ex.getMessage());
				}
			}
		}
		// Index 1 of the returned array holds the activity name.
		jTextField_ActivityName.setText(activityL[1]);

		// Map the numeric activity state to its localized label
		int state = Integer.parseInt(activityL[4]);
		String sta = "";
		if (state == 1)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.8");
		else if (state == 2)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.9");
		else if (state == 3)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.10");
		else if (state == 4)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.11");
		else if (state == 5)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.12");
		else if (state == 6)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.13");
		else if (state == 7)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.14");
		else if (state == 8)
			sta = I18NTools
					.getString(
							"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
							"I18N.15");

		Activity_CurrentState.setText(sta);
		// Indices 2 and 3 go into the start and end time fields as received, with no parsing or
		// formatting.
		valid_StartTime.setText(activityL[2]);
		valid_EndTime.setText(activityL[3]);
	}

	/**
	 * Standalone launch: a 500 by 440 frame whose reference is passed to the panel, so the OK
	 * button disposes this same frame.
	 */
	public static void main(String[] args) {

		JFrame frame = new JFrame(
				I18NTools
						.getString(
								"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe",
								"I18N.16"));

		frame.getContentPane().add(new ActivityExamplePanel(frame));
		frame.setSize(500, 440);
		frame.show();

	}

	/**
	 * Disposes the frame passed to the constructor, which need not be the window that actually
	 * contains this panel.
	 */
	void jButton_Ok_actionPerformed(ActionEvent e) {
		thisFrame.dispose();
	}

	void jButton_Help_actionPerformed(ActionEvent e) {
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

	void jButton_RemoveAllAllowGlobalData_actionPerformed(
			ActionEvent e) {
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

	void jTabbedPane1_stateChanged(ChangeEvent e) {
		int index = jTabbedPane1.getSelectedIndex();
	}

	class SliderListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent changeEvt) {

		}
	}

	void Person_actionPerformed(ActionEvent e) {

	}

	void Activity_CurrentState_actionPerformed(ActionEvent e) {
	}

}
