/*
 * Builds a Swing form that edits the properties of the single transition selected in the current
 * diagram and writes the edits back to its TransitionModel. The constructor lays out the widgets
 * and fills them from Globals.getCurDiagram(). showDialog must then run, because the OK and Cancel
 * handlers dispose the dialog it creates. The source activity's type decides which controls are
 * enabled: either the condition expression, edited through a modal ConditionInitDialog, or the
 * priority, typed as a number from 0 to 99 or picked as a variable through VarDefTimeListDialog.
 * On OK the model, then the view label, then the process tree are updated.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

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
import java.awt.event.ActionListener;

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

public class TransitionPropertyPanel extends JPanel 
{
	private static final long serialVersionUID = -7032987465492802866L;
  /**
   * Entries of the type combo. Index 0 stands for model type 1 and index 1 for type 2, both when
   * loading (getType() - 1) and when saving.
   */
  String[] transitionType = { 
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.512"),
		"GOTO" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.493")
  };
  /**
   * Entries of the priority combo. Index 0 means a fixed number typed into jTextField_Priority and
   * range-checked on OK. Index 1 means a variable picked with jButton_Priority.
   */
  String[] priorityFlag = {
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.494"), 
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.87") 
  };
  GMModel modelHandle = null;
  /**
   * Model and view of the transition being edited. Both stay null unless exactly one component was
   * selected when the panel was built, and the OK handler guards its writes on them.
   */
  TransitionModel curTransitionModel = null;
  PDCTransitionView curTransition = null;
  /**
   * Set only after the condition dialog closes with OK, so the OK handler copies the static parse
   * type back only when the user chose one from this panel.
   */
  private boolean conditionParseTypeChosen = false;
  /**
   * Created by showDialog. The OK and Cancel handlers dispose it, so they rely on showDialog
   * having run first.
   */
  JDialog dialog = null;
  String title = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.227");
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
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
  /**
   * Read-only area that shows the condition. Its text changes only through the condition dialog,
   * never by typing.
   */
  JTextArea jTextField_Condition = new JTextArea();

  /**
   * 构造函数
   */
  public TransitionPropertyPanel() {
    // Any failure while building or filling the form is only printed, which leaves a partly
    // initialised panel.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 功能：函数初始化
   * @throws java.lang.Exception
   */
  void jbInit() throws Exception {
    setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(gridBagLayout2);
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.495"));
    // The asterisk marks the id as required, which matches the blank-id check in the OK handler.
    jLabel2.setText("*" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.133") + "ID");
    jLabel3.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.496"));
    jLabel4.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.497"));
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.setLayout(gridBagLayout3);
    jPanel5.setLayout(gridBagLayout5);
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    jLabel8.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.513"));
    jLabel9.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.44"));
    jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.41"));
    jButton_Ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Ok_actionPerformed(e);
      }
    });
    jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.42"));
    jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Cancel_actionPerformed(e);
      }
    });
    jLabel_Condition.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.498"));
    // The id, source and target fields are for display only. The id is filled from the model and
    // parsed back on OK.
    jTextField_TransitionId.setEnabled(false);
    jLabel_Weight.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.499"));
    jTextField_TransitionTo.setEnabled(false);
    jTextField_TransitionFrom.setEnabled(false);
    jButton_CreateConditionExpression.setMaximumSize(new Dimension(130, 20));
    jButton_CreateConditionExpression.setMinimumSize(new Dimension(130, 20));
    jButton_CreateConditionExpression.setPreferredSize(new Dimension(130, 20));
    jButton_CreateConditionExpression.setMargin(new Insets(2, 2, 2, 2));
    jButton_CreateConditionExpression.setMnemonic('0');
    jButton_CreateConditionExpression.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.500"));
    jButton_CreateConditionExpression.addActionListener(new java.awt.event.ActionListener() {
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
    jButton_Priority.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.501"));
    jButton_Priority.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_Priority_actionPerformed(e);
      }
    });
    jTextField_Priority.setMinimumSize(new Dimension(119, 26));
    jTextField_Priority.setPreferredSize(new Dimension(100, 26));
    jTextField_Priority.setText("");
    jTextArea_TransitionDescr.setAlignmentY((float) 0.5);
    jTextArea_TransitionDescr.setMinimumSize(new Dimension(0, 40));
    jTextArea_TransitionDescr.setOpaque(true);
    jTextArea_TransitionDescr.setPreferredSize(new Dimension(1, 40));
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setMinimumSize(new Dimension(24, 40));
    jScrollPane1.setPreferredSize(new Dimension(20, 40));
    jScrollPane1.setToolTipText("");
    jComboBox_Priority.setMinimumSize(new Dimension(100, 26));
    jComboBox_Priority.setPreferredSize(new Dimension(100, 26));
    // The priority combo gets two action listeners. The inline one below switches between the
    // number field and the variable button.
    jComboBox_Priority.addActionListener(new TransitionPropertyPanelJComboBoxPriorityActionAdapter(this));
    jComboBox_Priority.addActionListener(new java.awt.event.ActionListener() {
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
    jTextField_Condition.setEditable(false);
    // Both scroll bars are turned off, so the condition area shows only what fits in its 180 by 20
    // size.
    jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    // The centre panel stacks three blocks by grid row: name, id and description at row 0, type
    // and condition at row 1, and source, target and priority at row 2. OK and Cancel sit in the
    // south panel.
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new
        Insets(4, 5, 0, 5), 0, 0));
    jPanel2.add(jLabel1, new GridBagConstraints(0, 0, 2, 1, 0.5, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(jLabel2, new GridBagConstraints(2, 0, 2, 1, 0.5, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(jTextField_TransitionName, new GridBagConstraints(0, 1, 3, 1, 0.5, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    jPanel2.add(jLabel3, new GridBagConstraints(0, 2, 2, 1, 0.5, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    jPanel2.add(jTextField_TransitionId, new GridBagConstraints(3, 1, 1, 3, 0.5, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the description area takes every row
    // from 4 down in this panel.
    jPanel2.add(jScrollPane1, new GridBagConstraints(0, 4, 4, 0, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 5));
    jScrollPane1.getViewport().add(jTextArea_TransitionDescr, null);
    jPanel1.add(jPanel3, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 5, 5), 0, 0));
    jPanel5.add(jLabel9, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel5.add(jLabel8, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
    jPanel5.add(jTextField_TransitionFrom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    jPanel5.add(jTextField_TransitionTo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    jPanel3.add(jLabel_Priority, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    // The large internal padding of 315 by 48 sizes the priority block beyond the preferred sizes
    // of its children.
    jPanel3.add(jPanel4, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 4, 5, 5), 315, 48));
    jPanel4.add(jLabel_Weight, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 4, 2), 6, 0));
    jPanel4.add(jButton_Priority, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 59, -4));
    jPanel4.add(jComboBox_Priority, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 3, -3));
    jPanel4.add(jTextField_Priority, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
        , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 2, 4, 0), 183, -4));
    jPanel3.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    jPanel1.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 6, 0, 5), 0, 0));
    jPanel6.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
    jPanel6.add(jComboBox_TransitionType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(jLabel_Condition, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 2), 0, 0));
    jPanel6.add(jScrollPane2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
    jPanel6.add(jButton_CreateConditionExpression, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane2.getViewport().add(jTextField_Condition, null);
    this.add(jPanel7, BorderLayout.SOUTH);
    jPanel7.add(jButton_Ok, null);
    jPanel7.add(jButton_Cancel, null);

    // 进行内容的填充
    AbstractComponent[] curComponent = Globals.getCurDiagram().
                                       getCurComponents();
    // Only a single selection is loaded. With none or several, the fields stay empty and both
    // model fields stay null. The single component is cast to a transition view, so this panel
    // must be opened only while a transition is selected.
    if (curComponent.length == 1) {
      curTransition = (PDCTransitionView) curComponent[0];
      curTransitionModel = curTransition.getModel();
      if (curTransitionModel != null) {
        jTextField_TransitionName.setText(curTransitionModel.getName());
        jTextField_TransitionId.setText(String.valueOf(curTransitionModel.
            getId()));
        // Model type 1 selects index 0 and type 2 selects index 1.
        jComboBox_TransitionType.setSelectedIndex(curTransitionModel.getType() -
                                                   1);
        jTextArea_TransitionDescr.setText(curTransitionModel.getDescription());
        jTextField_Condition.setText(curTransitionModel.getCondition());
        // Transitions leaving an ACTIVITY_XINPAIXIANG activity carry a priority instead of a
        // condition. This branch disables the condition controls and opens the priority controls,
        // and every other source gets the reverse.
        if(curTransition.getSource().getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG)
        {
        	jLabel_Condition.setEnabled(false);
        	jButton_CreateConditionExpression.setEnabled(false);
        	jTextField_Priority.setText(String.valueOf(curTransitionModel.getInfluenceValue()));
        	jTextField_Priority.setEditable(true);
            jComboBox_Priority.setEnabled(true);
            jButton_Priority.setEnabled(false);            
            // a numeric influence value selects the fixed priority entry, anything else the variable entry
            try {
            	// For example, "5" parses and selects entry 0, while a variable name throws and
            	// selects entry 1. Each selection also fires the combo's action listeners
            	// registered above, which set whether the field or the button is enabled.
            	Integer.parseInt(curTransitionModel.
            			getInfluenceValue());
            	jComboBox_Priority.setSelectedIndex(0);
            }
            catch (Exception e) {
            	jComboBox_Priority.setSelectedIndex(1);
            }
        }
        else
        {
        	// The weight label, number field, combo and variable button are all disabled here. As
        	// a result the OK handler skips the influence value and saves the condition instead.
        	jLabel_Weight.setEnabled(false);
            jTextField_Condition.setText(curTransitionModel.getCondition());
            jButton_CreateConditionExpression.setEnabled(true);
            jLabel_Priority.setText("");
            jTextField_Priority.setText("");
            jTextField_Priority.setEnabled(false);
            jComboBox_Priority.setEnabled(false);
      	    jButton_Priority.setEnabled(false);     	
        }       
        // The source and target names come from the activities at the two ends of the transition
        // view.
        jTextField_TransitionFrom.setText(curTransition.getSource().getModel().
                                          getName());
        jTextField_TransitionTo.setText(curTransition.getTarget().getModel().
                                        getName());
      }
    }
  }

  /**
   * 功能：确定按钮被触发
   * @param e ActionEvent
   */
  void jButton_Ok_actionPerformed(ActionEvent e) {
    // Collects validation messages. Only the blank-id check feeds it, and any message blocks
    // saving.
    StringBuffer errorMessage = new StringBuffer();
    // A blank id is rejected here; the priority is checked below before the model is touched.
    if (jTextField_TransitionId.getText().trim().length() == 0) {
      errorMessage.append(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.133") + "ID" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.73") + "\n");
    }

    // When there are errors, the message is shown, the dialog stays open and nothing is written.
    if (errorMessage.length() > 0) {
      errorMessage.append(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.502"));
      JOptionPane.showMessageDialog(Globals.getMainFrame(),
                                    errorMessage,
                                    I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.77"),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
    else {
      // With no loaded transition no model field is written, but the tree refresh and dispose
      // below still run.
      if (curTransitionModel != null) {
        // The priority is validated and stored only while the combo is enabled, which holds only
        // for ACTIVITY_XINPAIXIANG sources.
        if (jComboBox_Priority.isEnabled()) {
						// Entry 0 demands an integer from 0 to 99. "42" passes, "100" and "-1"
						// fail the range check, and "4a" or an empty field throws and is refused
						// by the catch. Entry 1 stores the variable name without any check.
						if (jComboBox_Priority.getSelectedIndex() == 0) {
								try {
										int priority_value = Integer
												.parseInt(jTextField_Priority.getText());
										if(priority_value<0 || priority_value>99)
										{
											JOptionPane
													.showMessageDialog(
															Globals.getMainFrame(),
															I18NTools
																	.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
																	"I18N.503")
																	+ "0-99",I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.504")
																	+":"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.503")+"0-99", JOptionPane.INFORMATION_MESSAGE);																																								
											// Returning here keeps the dialog open before
											// anything is written to the model.
											return;
										}
								} catch (Exception ex) {
										// A non-numeric entry lands here and also returns before
										// any model field changes.
										JOptionPane
												.showMessageDialog(
														Globals.getMainFrame(),
														I18NTools
																.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
																"I18N.504")																																								
														,I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.504")
																+":"+I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.503")+"0-99", JOptionPane.INFORMATION_MESSAGE);																																								
										return;
								}
						}
        	  // The raw text is stored, so a number and a variable name share the same influence
        	  // field. On reload, the integer parse tells the two apart.
        	  curTransitionModel.setInfluenceValue(jTextField_Priority.getText());
        }
    	 // The id comes back from the disabled field, which was filled from the model's own id, so
    	 // it returns unchanged.
    	 curTransitionModel.setId(Integer.parseInt(
              jTextField_TransitionId.getText()));
        curTransitionModel.setName(jTextField_TransitionName.getText());
        // The type is chosen by comparing the selected text with the localised string of the first
        // entry. A match stores 1 and anything else stores 2.
        if(jComboBox_TransitionType.getSelectedItem().equals(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.512")))
        {
        	curTransitionModel.setType(1);
        }
        else
        {
        	curTransitionModel.setType(2);
        }
        curTransitionModel.setDescription(jTextArea_TransitionDescr.getText());
        // The condition is written only while its button is enabled, which means for sources other
        // than ACTIVITY_XINPAIXIANG.
        if(jButton_CreateConditionExpression.isEnabled())
        {
            curTransitionModel.setCondition(jTextField_Condition.getText());        	
        }
        // The parse type comes from the static field on ConditionInitDialog only after that
        // dialog was confirmed for this transition.
        if (conditionParseTypeChosen) {
          curTransitionModel.setConditionParseType(ConditionInitDialog.conditionParseType);
        }
      }
      // The view label follows the new name, so the diagram shows the change at once.
      if (curTransition != null) {
        curTransition.setLabelText(jTextField_TransitionName.getText());
      }
      // The tree is refreshed from the current diagram's model after every model write, so it
      // reflects the edited name.
      Globals.getApplet().getProcessTreeView().refresh(
          Globals.getCurDiagram().getModel());
      dialog.dispose();
    }
  }

  /**
   * 功能：取消按钮被触发
   * @param e ActionEvent
   */
  void jButton_Cancel_actionPerformed(ActionEvent e) {
    // Closes without writing any field of this form. A parse type confirmed in the condition
    // dialog was already set on the model by that handler, though.
    dialog.dispose();
  }

  /**
   * Opens the condition editor seeded with the current expression and parse type. The dialog is
   * modal, so show() blocks and the lines after it run only once it closes.
   */
  void jButton_CreateConditionExpression_actionPerformed(ActionEvent e) {
    ConditionInitDialog conditionInitDialog = new ConditionInitDialog(
        curTransitionModel, Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.505"), true);
    conditionInitDialog.setjTextArea_ConditionExpression(jTextField_Condition.
        getText());
    conditionInitDialog.setjRadioButtonSelected(curTransitionModel.
                                                getConditionParseType());
    conditionInitDialog.setConditionParseType(curTransitionModel.
                                              getConditionParseType());
    conditionInitDialog.setSize(600, 480);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog. On a 1920 by 1080 screen it is placed at (1920-600)/2 = 660 and
    // (1080-480)/2 = 300.
    conditionInitDialog.setLocation( (d.width - conditionInitDialog.getSize().
                                      width) / 2, (d.height -
                                      conditionInitDialog.getSize().height) / 2);
    conditionInitDialog.setModal(true);
    conditionInitDialog.setConditionExpression(jTextField_Condition.getText());
    conditionInitDialog.show();
    // The expression is copied back whichever button closed the dialog. Only the parse type
    // depends on OK.
    jTextField_Condition.setText(conditionInitDialog.getConditionExpression());
    if (conditionInitDialog.isOKBtn_Clicked()) {
      conditionParseTypeChosen = true;
      // The parse type is written to the model at once, and the flag makes the OK handler write it
      // again from the static field.
      curTransitionModel.setConditionParseType(ConditionInitDialog.
                                               conditionParseType);
    }
  }

  /**
   * Shows this panel in a non-modal dialog centered on the screen.
   *
   * @param parent Component used to find the owner frame
   */
  public void showDialog(Component parent) {
    // Uses the parent itself when it is a Frame, otherwise its nearest Frame ancestor, which is
    // null when there is none.
    Frame frame = (parent instanceof Frame) ? (Frame)parent : (Frame)
        SwingUtilities.getAncestorOfClass(Frame.class, parent);
    // The dialog is non-modal, so this method returns right after showing it and the button
    // handlers finish the edit.
    dialog = new JDialog(frame, title, false);
    Container contentPane = dialog.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(this, BorderLayout.CENTER);
    dialog.setSize(470, 400);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1280 by 1024 screen the 470 by 400 dialog is placed at (405, 312).
    dialog.setLocation( (d.width - dialog.getSize().width) / 2,
                       (d.height - dialog.getSize().height) / 2);
    dialog.show();
  }

  void jComboBox_Priority_actionPerformed(ActionEvent e) {
    // Entry 1 (variable) enables the chooser button and locks the text field, and entry 0 does the
    // reverse. This keeps only one source of the priority active at a time.
    if (jComboBox_Priority.getSelectedIndex() == 1) {
      jButton_Priority.setEnabled(true);
      jTextField_Priority.setEnabled(false);
    }
    else {
      jTextField_Priority.setEnabled(true);
      jButton_Priority.setEnabled(false);
    }
  }

  /**
   * Lets the user pick a variable for the priority from a modal list dialog. The code after show()
   * runs only once that dialog closes.
   */
  void jButton_Priority_actionPerformed(ActionEvent e) {
    VarDefTimeListDialog
         varDefTimeListDialog = new VarDefTimeListDialog(Globals.
        getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.506"), true, true);
    varDefTimeListDialog.setSize(410, 330);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    varDefTimeListDialog.setLocation( (d.width -
                                       varDefTimeListDialog.getSize().width) /
                                     2,
                                     (d.height -
                                      varDefTimeListDialog.getSize().height) / 2);
    varDefTimeListDialog.setModal(true);
    varDefTimeListDialog.show();
    // An empty id means nothing was picked, and the field keeps its old text. Otherwise the
    // variable's name, not its id, becomes the priority text and is later stored as the influence
    // value.
    if (varDefTimeListDialog.getVarId().length() > 0) {
      jTextField_Priority.setText(varDefTimeListDialog.
                                  getVarName());
    }
  }
}
