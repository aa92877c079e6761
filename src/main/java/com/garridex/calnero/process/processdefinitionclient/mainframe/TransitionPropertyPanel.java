/*
 * Edits the properties of one selected transition in a process diagram. The constructor builds the
 * form and fills it from the single component selected in the current diagram held by Globals.
 * showDialog then wraps the panel in a non-modal JDialog. Ok validates the input, writes it back
 * to the TransitionModel, relabels the diagram view, refreshes the process tree and closes the
 * dialog. A transition whose source activity has type ACTIVITY_XINPAIXIANG is edited with a weight
 * instead of a condition expression. The weight is either a typed integer or a variable picked
 * from a list; other transitions get their condition from ConditionInitDialog.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class TransitionPropertyPanel extends JPanel {

	private static final long serialVersionUID = -7032987465492802866L;

	/**
	 * Display names for the transition type combo, in model order: index i stands for model type i
	 * + 1, so type 1 shows the first entry and type 2 the GOTO entry.
	 */
	String[] transitionType = { I18NTools
			.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.512"),
			"GOTO"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.493") };
	/**
	 * Two ways to set a weight: index 0 means a number typed into the priority field, index 1
	 * means a variable chosen through the priority button.
	 */
	String[] priorityFlag = {
			I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.494"),
			I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.87") };
	GMModel modelHandle = null;
	/**
	 * Set only in jbInit, from the single selected component; it stays null when the selection is
	 * not exactly one transition with a model, and the Ok handler then writes nothing to a model.
	 */
	TransitionModel curTransitionModel = null;
	PDCTransitionView curTransition = null;
	/**
	 * Becomes true only after ConditionInitDialog was closed with OK. It never resets, so a later
	 * Ok on this panel copies the dialog's static parse type into the model.
	 */
	private boolean conditionParseTypeChosen = false;

	/**
	 * Created only by showDialog; the Ok and Cancel handlers call dispose on it, so showDialog
	 * must run before either button can be used.
	 */
	JDialog dialog = null;
	String title = I18NTools
			.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.227");
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	/**
	 * The name field is built with a limit argument of 40.
	 */
	JTextField jTextField_TransitionName = new LengthLimitTextField(40);
	JTextField jTextField_TransitionId = new JTextField();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JComboBox jComboBox_TransitionType = new JComboBox(transitionType);
	JPanel jPanel3 = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JPanel jPanel5 = new JPanel();
	JTextField jTextField_TransitionTo = new JTextField();
	JTextField jTextField_TransitionFrom = new JTextField();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	JPanel jPanel7 = new JPanel();
	JButton jButton_Ok = new JButton();
	JButton jButton_Cancel = new JButton();
	JLabel jLabel_Condition = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea jTextArea_TransitionDescr = new JTextArea();
	GridBagLayout gridBagLayout12 = new GridBagLayout();
	JLabel jLabel_Weight = new JLabel();
	JLabel jLabel_Priority = new JLabel();
	JButton jButton_CreateConditionExpression = new JButton();
	JPanel jPanel4 = new JPanel();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	JTextField jTextField_Priority = new JTextField();
	JButton jButton_Priority = new JButton();
	JComboBox jComboBox_Priority = new JComboBox(priorityFlag);
	JPanel jPanel6 = new JPanel();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	JScrollPane jScrollPane2 = new JScrollPane();
	JTextArea jTextField_Condition = new JTextArea();

	// Constructor
	public TransitionPropertyPanel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Component initialization
	void jbInit() throws Exception {
		// Builds the layout first, then loads the selected transition. The diagram selection is
		// read once, when the panel is constructed, so a later change of selection does not affect
		// an open panel.
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(gridBagLayout2);
		jLabel1.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.495"));
		jLabel2.setText("*"
				+ I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.133") + "ID");
		jLabel3.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.496"));
		jLabel4.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.497"));
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setLayout(gridBagLayout3);

		jPanel5.setLayout(gridBagLayout5);
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		jLabel8.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.513"));
		jLabel9.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.44"));

		jButton_Ok.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.41"));
		jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Ok_actionPerformed(e);
			}
		});
		jButton_Cancel.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.42"));
		jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Cancel_actionPerformed(e);
			}
		});
		jLabel_Condition.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.498"));
		// The ID, source and target fields are display only; the Ok handler reads the ID back from
		// this field.
		jTextField_TransitionId.setEnabled(false);

		jLabel_Weight.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.499"));
		jTextField_TransitionTo.setEnabled(false);
		jTextField_TransitionFrom.setEnabled(false);
		jButton_CreateConditionExpression
				.setMaximumSize(new Dimension(130, 20));
		jButton_CreateConditionExpression
				.setMinimumSize(new Dimension(130, 20));
		jButton_CreateConditionExpression
				.setPreferredSize(new Dimension(130, 20));
		jButton_CreateConditionExpression.setMargin(new Insets(2, 2, 2, 2));
		jButton_CreateConditionExpression.setMnemonic('0');
		jButton_CreateConditionExpression.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.500"));
		jButton_CreateConditionExpression
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jButton_CreateConditionExpression_actionPerformed(e);
					}
				});
		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setMinimumSize(new Dimension(356, 26));
		jPanel4.setPreferredSize(new Dimension(234, 26));
		jPanel4.setToolTipText("");
		jPanel4.setLayout(gridBagLayout4);
		jButton_Priority.setMaximumSize(new Dimension(80, 26));
		jButton_Priority.setMinimumSize(new Dimension(80, 26));
		jButton_Priority.setPreferredSize(new Dimension(80, 26));
		jButton_Priority.setToolTipText("");
		jButton_Priority.setMnemonic('0');
		jButton_Priority.setText(I18NTools
				.getString(
						"com.garridex.calnero.process.processdefinitionclient.mainframe",
						"I18N.501"));
		jButton_Priority.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton_Priority_actionPerformed(e);
			}
		});
		jTextField_Priority.setMinimumSize(new Dimension(119, 26));
		jTextField_Priority.setPreferredSize(new Dimension(100, 26));
		jTextField_Priority.setText("");
		jTextArea_TransitionDescr.setAlignmentY((float) 0.5);
		jTextArea_TransitionDescr.setMinimumSize(new Dimension(0, 40)); // (0,40)
		jTextArea_TransitionDescr.setOpaque(true);
		jTextArea_TransitionDescr.setPreferredSize(new Dimension(1, 40)); // (1,40)
		jScrollPane1
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setMinimumSize(new Dimension(24, 40)); // (24,40)
		jScrollPane1.setPreferredSize(new Dimension(20, 40)); // (20,40)
		jScrollPane1.setToolTipText("");

		jComboBox_Priority.setMinimumSize(new Dimension(100, 26));
		jComboBox_Priority.setPreferredSize(new Dimension(100, 26));
		// Two listeners are registered on the priority combo; the anonymous one routes to
		// jComboBox_Priority_actionPerformed, which decides by index whether the text field or the
		// button is usable.
		jComboBox_Priority.addActionListener(new TransitionPropertyPanel_jComboBox_Priority_actionAdapter(this));
		jComboBox_Priority
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						jComboBox_Priority_actionPerformed(e);
					}
				});
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel6.setLayout(gridBagLayout6);
		jTextField_Condition.setMinimumSize(new Dimension(180, 20));
		jTextField_Condition.setPreferredSize(new Dimension(180, 20));
		jComboBox_TransitionType.setMinimumSize(new Dimension(180, 20));
		jComboBox_TransitionType.setPreferredSize(new Dimension(180, 20));
		// The condition text is not typed by hand; it changes only through the condition
		// expression dialog. Its scroll pane shows no scroll bars.
		jTextField_Condition.setEditable(false);
		jScrollPane2
				.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane2
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		this.add(jPanel1, BorderLayout.CENTER);
		// jPanel1 stacks three rows: row 0 holds name, ID and description; row 1 holds type and
		// condition; row 2 holds source, target and weight. The Ok and Cancel buttons sit below,
		// in the BorderLayout south area.
		jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(4, 5, 0, 5), 0, 0));
		jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		jPanel2.add(jLabel2, new GridBagConstraints(2, 0, 2, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		jPanel2.add(jTextField_TransitionName, new GridBagConstraints(0, 1, 3,
				1, 0.5, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		jPanel2.add(jLabel3, new GridBagConstraints(0, 2, 2, 1, 0.5, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 5, 5), 0, 0));
		// The ID field sits in column 3 and spans rows 1 to 3, beside the name field.
		jPanel2.add(jTextField_TransitionId, new GridBagConstraints(3, 1, 1, 3,
				0.5, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		jPanel2.add(jScrollPane1, new GridBagConstraints(0, 4, 4, 0, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(1, 0, 0, 0), 0, 5));
		jScrollPane1.getViewport().add(jTextArea_TransitionDescr, null);
		jPanel1.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 5, 5), 0, 0));
		jPanel5.add(jLabel9, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		jPanel5.add(jLabel8, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 20, 0));
		jPanel5.add(jTextField_TransitionFrom, new GridBagConstraints(0, 2, 1,
				1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		jPanel5.add(jTextField_TransitionTo, new GridBagConstraints(1, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		jPanel3.add(jLabel_Priority, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 5), 0, 0));
		jPanel3.add(jPanel4, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 4, 5, 5), 315, 48));
		jPanel4.add(jLabel_Weight, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(1,
						0, 4, 2), 6, 0));
		jPanel4.add(jButton_Priority, new GridBagConstraints(2, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 59, -4));
		jPanel4.add(jComboBox_Priority, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 1), 3, -3));
		jPanel4.add(jTextField_Priority, new GridBagConstraints(0, 1, 2, 1,
				0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(3, 2, 4, 0), 183, -4));
		jPanel3.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 6, 0, 5), 0, 0));
		jPanel6.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 2), 0, 0));
		jPanel6.add(jComboBox_TransitionType, new GridBagConstraints(1, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(jLabel_Condition, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 2), 0, 0));
		jPanel6.add(jScrollPane2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						0, 5, 0, 0), 0, 0));
		jPanel6.add(jButton_CreateConditionExpression, new GridBagConstraints(
				2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane2.getViewport().add(jTextField_Condition, null);

		this.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jButton_Ok, null);
		jPanel7.add(jButton_Cancel, null);

		// When the selection is not exactly one component, every field keeps its empty default. A
		// single selected component is cast to a transition view without a check.
		AbstractComponent[] curComponent = (Globals.getCurDiagram())
				.getCurComponents();
		if (curComponent.length == 1) {
			curTransition = (PDCTransitionView) curComponent[0];
			curTransitionModel = curTransition.getModel();
			if (curTransitionModel != null) {
				jTextField_TransitionName.setText(curTransitionModel.getName());
				jTextField_TransitionId.setText(String.valueOf(curTransitionModel
						.getId()));
				// Model types are 1-based and combo indexes 0-based; for example, model type 2
				// selects index 1, the GOTO entry.
				jComboBox_TransitionType.setSelectedIndex(curTransitionModel
						.getType() - 1);
				jTextArea_TransitionDescr.setText(curTransitionModel
						.getDescription());
				jTextField_Condition.setText(curTransitionModel.getCondition());

				// A transition leaving an ACTIVITY_XINPAIXIANG activity is weighted: its condition
				// controls are disabled and the weight controls are enabled. For any other source,
				// the weight controls are disabled and the condition button stays available.
				if (curTransition.getSource().getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG) {
					jLabel_Condition.setEnabled(false);
					jButton_CreateConditionExpression.setEnabled(false);
					jTextField_Priority.setText(String
							.valueOf(curTransitionModel.getInfluenceValue()));
					jTextField_Priority.setEditable(true);
					jComboBox_Priority.setEnabled(true);
					jButton_Priority.setEnabled(false);
					// The stored influence value picks the weight mode. Text that parses as an
					// integer, such as "15", selects index 0 (typed number); anything else, such
					// as a variable name or null, selects index 1 (variable).
					try {
						Integer.parseInt(curTransitionModel.getInfluenceValue());
						jComboBox_Priority.setSelectedIndex(0);
					} catch (Exception e) {
						jComboBox_Priority.setSelectedIndex(1);
					}
				} else {
					// Disabling the priority combo here is what the Ok handler checks later to
					// skip writing an influence value for non-weighted transitions.
					jLabel_Weight.setEnabled(false);
					jTextField_Condition.setText(curTransitionModel
							.getCondition());
					jButton_CreateConditionExpression.setEnabled(true);
					jLabel_Priority.setText("");
					jTextField_Priority.setText("");
					jTextField_Priority.setEnabled(false);
					jComboBox_Priority.setEnabled(false);
					jButton_Priority.setEnabled(false);
				}
				jTextField_TransitionFrom.setText(curTransition.getSource()
						.getModel().getName());
				jTextField_TransitionTo.setText(curTransition.getTarget()
						.getModel().getName());
			}
		}
	}

	void jButton_Ok_actionPerformed(ActionEvent e) {

		// Errors are collected into one message. Only an empty ID is checked; because the ID field
		// is disabled and filled from the model, it is normally non-empty.
		StringBuffer errorMessage = new StringBuffer();
		if (jTextField_TransitionId.getText().trim().length() == 0) {
			errorMessage
					.append(I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionclient.mainframe",
									"I18N.133")
							+ "ID"
							+ I18NTools
									.getString(
											"com.garridex.calnero.process.processdefinitionclient.mainframe",
											"I18N.73") + "\n");
		}

		if (errorMessage.length() > 0) {
			errorMessage.append(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionclient.mainframe",
							"I18N.502"));
			JOptionPane
					.showMessageDialog(
							Globals.getMainFrame(),
							errorMessage,
							I18NTools
									.getString(
											"com.garridex.calnero.process.processdefinitionclient.mainframe",
											"I18N.77"),
							JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if (curTransitionModel != null) {
			// An enabled priority combo marks a weighted transition. A typed weight must be an
			// integer from 0 to 99 inclusive; for example 100 or -1 shows a message and returns,
			// and so does text that does not parse. In both cases the dialog stays open before
			// anything is written to the model.
			if (jComboBox_Priority.isEnabled()) {
				if (jComboBox_Priority.getSelectedIndex() == 0) {
					try {
						int priority_value = Integer
								.parseInt(jTextField_Priority.getText());
						if (priority_value < 0 || priority_value > 99) {
							JOptionPane
									.showMessageDialog(
											Globals.getMainFrame(),
											I18NTools
													.getString(
															"com.garridex.calnero.process.processdefinitionclient.mainframe",
															"I18N.503")
													+ "0-99",
											I18NTools
													.getString(
															"com.garridex.calnero.process.processdefinitionclient.mainframe",
															"I18N.504")
													+ ":"
													+ I18NTools
															.getString(
																	"com.garridex.calnero.process.processdefinitionclient.mainframe",
																	"I18N.503")
													+ "0-99",
											JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					} catch (Exception exp) {
						JOptionPane
								.showMessageDialog(
										Globals.getMainFrame(),
										I18NTools
												.getString(
														"com.garridex.calnero.process.processdefinitionclient.mainframe",
														"I18N.504"),
										I18NTools
												.getString(
														"com.garridex.calnero.process.processdefinitionclient.mainframe",
														"I18N.504")
												+ ":"
												+ I18NTools
														.getString(
																"com.garridex.calnero.process.processdefinitionclient.mainframe",
																"I18N.503")
												+ "0-99",
										JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				// With index 1 the text is a variable name set by the priority button and is
				// stored without a range check; with index 0 it reached here only as an integer
				// from 0 to 99.
				curTransitionModel.setInfluenceValue(jTextField_Priority
						.getText());
			}

			// The ID is parsed back from its field, which holds the model's own ID as text, so an
			// ID of 7 is written back as 7.
			curTransitionModel.setId(Integer.parseInt(jTextField_TransitionId
					.getText()));
			curTransitionModel.setName(jTextField_TransitionName.getText());
			// The type is chosen by comparing the selected display text with the first entry's
			// text. A match stores type 1; the GOTO entry, or any other text, stores type 2.
			if (jComboBox_TransitionType.getSelectedItem()
					.equals(
							I18NTools
									.getString(
											"com.garridex.calnero.process.processdefinitionclient.mainframe",
											"I18N.512"))) {
				curTransitionModel.setType(1);
			} else {
				curTransitionModel.setType(2);
			}
			curTransitionModel.setDescription(jTextArea_TransitionDescr
					.getText());
			// The condition is written back only when its button is enabled, that is, for
			// transitions not leaving a type 12 activity. The parse type is copied from a static
			// field of ConditionInitDialog only after that dialog was confirmed for this transition.
			if (jButton_CreateConditionExpression.isEnabled()) {
				curTransitionModel.setCondition(jTextField_Condition.getText());
			}
			if (conditionParseTypeChosen) {
				curTransitionModel
						.setConditionParseType(ConditionInitDialog.conditionParseType);
			}
		}

		// The label on the diagram is updated even when there is no model, so the view and the
		// model can be changed separately; it follows the model's checks.
		if (curTransition != null) {
			curTransition.setLabelText(jTextField_TransitionName.getText());
		}

		// The process tree is refreshed from the whole current diagram model, so the new name
		// shows there too before the dialog closes.
		Globals.getApplet().getProcessTreeView()
				.refresh(Globals.getCurDiagram().getModel());
		dialog.dispose();
	}

	void jButton_Cancel_actionPerformed(ActionEvent e) {
		// Cancel discards the form, but a parse type set through a confirmed condition dialog has
		// already been written to the model.
		dialog.dispose();
	}

	// 条件表达式初始化按钮
	void jButton_CreateConditionExpression_actionPerformed(ActionEvent e) {
		// Opens a modal ConditionInitDialog seeded with the current condition text and the model's
		// parse type. This assumes curTransitionModel is not null, which holds when the button is
		// enabled for a loaded transition.
		ConditionInitDialog conditionInitDialog = new ConditionInitDialog(
				curTransitionModel, Globals.getMainFrame(),
				I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.505"), true);
		conditionInitDialog.setjTextArea_ConditionExpression(jTextField_Condition
				.getText());
		conditionInitDialog.setjRadioButtonSelected(curTransitionModel
				.getConditionParseType());
		conditionInitDialog.setConditionParseType(curTransitionModel
				.getConditionParseType());

		// Centers the 600 by 480 dialog: on a 1280 by 1024 screen it is placed at (340, 272).
		conditionInitDialog.setSize(600, 480);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		conditionInitDialog.setLocation(
				(d.width - conditionInitDialog.getSize().width) / 2,
				(d.height - conditionInitDialog.getSize().height) / 2);
		conditionInitDialog.setModal(true);
		conditionInitDialog.setConditionExpression(jTextField_Condition
				.getText());
		conditionInitDialog.show();
		// show() blocks until the modal dialog closes, so the returned expression is copied back
		// into the field whichever button closed it.
		jTextField_Condition.setText(conditionInitDialog.getConditionExpression());
		// Only a confirmed dialog updates the parse type. It is written to the model at once, and
		// the flag makes Ok write it again from the static field.
		if (conditionInitDialog.isOKBtn_Clicked()) {
			conditionParseTypeChosen = true;
			curTransitionModel.setConditionParseType(ConditionInitDialog.conditionParseType);
		}

	}

	public void showDialog(Component parent) {
		// Uses the parent itself when it is a Frame; otherwise it uses the nearest Frame ancestor,
		// which may be null for a component outside any frame.
		Frame frame = parent instanceof Frame ? (Frame) parent
				: (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
		// The dialog is non-modal, so showDialog returns right after the window is shown, and the
		// handlers do the rest.
		dialog = new JDialog(frame, title, false);
		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(this, BorderLayout.CENTER);
		// 470 by 400 dialog centered on the screen: on 1920 by 1080 its corner lands at (725,
		// 340).
		dialog.setSize(470, 400);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setLocation((d.width - dialog.getSize().width) / 2,
				(d.height - dialog.getSize().height) / 2);

		dialog.show();
	}

	// 选择权重值初始化方式
	void jComboBox_Priority_actionPerformed(ActionEvent e) {
		// Index 1 means the weight comes from a variable, so only the button is usable. Any other
		// index means a typed number, so only the text field is usable.
		if (jComboBox_Priority.getSelectedIndex() == 1) {
			jButton_Priority.setEnabled(true);
			jTextField_Priority.setEnabled(false);
		} else {
			jTextField_Priority.setEnabled(true);
			jButton_Priority.setEnabled(false);
		}
	}

	// 权重表达式初始化按钮
	void jButton_Priority_actionPerformed(ActionEvent e) {

		// The modal variable list dialog is sized 410 by 330 and centered the same way as the
		// other dialogs.
		VarDefTimeListDialog varDefTimeListDialog = new VarDefTimeListDialog(
				Globals.getMainFrame(),
				I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionclient.mainframe",
								"I18N.506"), true, true);

		varDefTimeListDialog.setSize(410, 330);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		varDefTimeListDialog.setLocation(
				(d.width - varDefTimeListDialog.getSize().width) / 2,
				(d.height - varDefTimeListDialog.getSize().height) / 2);
		varDefTimeListDialog.setModal(true);
		varDefTimeListDialog.show();
		// An empty variable ID means nothing was chosen, and the field keeps its text. Otherwise
		// the variable's name, not its ID, becomes the weight text, which Ok stores as the
		// influence value. Because such a name does not parse as an integer, the next opening
		// selects the variable mode.
		if (varDefTimeListDialog.getVarId().length() > 0) {
			jTextField_Priority.setText(varDefTimeListDialog.getVarName());
		}
	}

}
