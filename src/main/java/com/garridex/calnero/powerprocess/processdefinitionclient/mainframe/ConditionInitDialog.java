package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.scriptcontentassist.ScriptCodeEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class ConditionInitDialog extends JDialog {
    private static final long serialVersionUID = 1109201776005654168L;
    /**
     * Name to type-letter map ("B", "N" or "S") filled in jbInit and passed to the condition check
     * on OK in workflow mode.
     */
    HashMap hp = new HashMap();

    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    ScriptCodeEditor jTextArea_ConditionExpression = new ScriptCodeEditor();
    JButton jButton_Ok = new JButton();
    JButton jButton_Cancel = new JButton();
    JButton jButton_AddVariable = new JButton();
    JButton jButton_RemoveVariable = new JButton();
    JButton jButton_Add = new JButton();
    JButton jButton_Subtract = new JButton();
    JButton jButton_Divide = new JButton();
    JButton jButton_Multiply = new JButton();
    JButton jButton_And = new JButton();
    JButton jButton_Or = new JButton();
    JButton jButton_Not = new JButton();
    JButton jButton_LeftBranch = new JButton();
    JButton jButton_RightBranch = new JButton();

    String conditionExpression = "";

    String[] columnHeader = {I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe",
                    "I18N.106"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.107"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.523")
    };

    /**
     * Default instance whose expansion only seeds globalDataList; jbInit overwrites it once any
     * data is listed.
     */
    ModelGlobalData globalData = new ModelGlobalData();
    String[][] globalDataList = globalData.expandGlobalData();
    /**
     * Static, so the parse mode chosen in one dialog is seen by every instance: 0 means the
     * expression is checked against hp on OK, 1 means it is taken as typed.
     */
    public static int conditionParseType;
    //真假，true表示OK按钮被点，false表示cancel 按钮被点
    private boolean clicked = false;

    String[]   logicName = new String[]{
    		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.108"), 
    		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.109"), 
    		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.110"), 
    		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.111"),  
    		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.112"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.113")
        };
    /**
     * Parallel to logicName: the operator at index i is the one inserted when the combo's entry at
     * index i is selected, so the two arrays are edited together.
     */
    String[] logicOperate = new String[] {"<", "<=", ">", ">=", "=", "<>"
    };
    /**
     * Cells are read-only so the table only serves to pick a variable name for insertion.
     */
    DefaultTableModel globalDataModel = new DefaultTableModel(columnHeader, 0) {
        private static final long serialVersionUID = 1L;

        @Override
		public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    JTable jTable_GlobalData = new JTable();

    JPanel jPanel4 = new JPanel();
    JComboBox jComboBox_LogicOperate = null;
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JTextField jTextField_Value = new JTextField();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel jPanel5 = new JPanel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JButton jButton_ClearScript = new JButton();
    private WorkflowProcessModel curProcessModel = null;
    private TransitionModel curTransitionModel = null;
    private ActivityModel fromActivity = null;

    /**
     * Constructor
     *
     * @param frame
     * @param title
     * @param modal
     */
    public ConditionInitDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // Any exception while building the dialog is printed and the dialog is still returned,
        // possibly with parts left unbuilt.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Constructor
     *
     * @param frame
     * @param title
     * @param modal
     */
    public ConditionInitDialog(TransitionModel curTransitionModel, Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            // Assigned before jbInit, which reads it to find the source activity.
            this.curTransitionModel = curTransitionModel;
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Constructor
     */
    public ConditionInitDialog() {
        // Delegates with a null frame to the non-transition constructor, so curTransitionModel
        // stays null in that case.
        this(null, I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.114"), true);
    }

    private void jbInit() throws Exception {
        curProcessModel = Globals.getCurDiagram().getModel();
        //程序创建一个此类活动的集合
        List activitylist = curProcessModel.getActivities();
        for (int j = 0; j < activitylist.size(); j++) {
            // Ids are compared with ==, so getId and getFromActivityId must return primitives for
            // this match to be by value; the first matching activity wins.
            if (curTransitionModel != null && ((ActivityModel) activitylist.get(j)).getId() == curTransitionModel.getFromActivityId()) {
                fromActivity = (ActivityModel) activitylist.get(j);
                break;
            }
        }
        // When the source activity has type 17, only the "=" operator is offered and the table
        // lists only the global data whose names appear in the process model's
        // exceptionGlobalDataName array; every other type lists the data named by the process
        // access restrictions.
        if (fromActivity != null && fromActivity.getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
            // logicName and logicOperate are replaced together so that the combo index still lines
            // up with the operator array; both must keep the same length and order.
            String[] exceptionLogicOperate = new String[] {
                    "="
            };
            String[] exceptionLogicName = new String[]{
            		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.112")
            };
            logicName = exceptionLogicName;
            logicOperate = exceptionLogicOperate;
            //根据异常活动的特殊性，采用不同的处理方式
            for (int i = 0; i < curProcessModel.getModelGlobalData().size(); i++) {
                for (int k = 0; k < curProcessModel.exceptionGlobalDataName.length; k++) {
                    if (Objects.equals(curProcessModel.exceptionGlobalDataName[k], ((ModelGlobalData) curProcessModel.getModelGlobalData().get(i)).getName())) {

                        // globalDataList is overwritten on each match, so after the loop it holds
                        // only the last expanded entry; the table rows and the hp map keep all of
                        // them.
                        globalDataList = ((ModelGlobalData) curProcessModel.getModelGlobalData().get(i)).expandGlobalData();
                        if (globalDataList.length > 0) {
                            for (int j = 0; j < globalDataList.length; j++) {
                                globalDataModel.addRow(globalDataList[j]);
                                // Each expanded row is read as name in column 0 and type in column
                                // 1; hp maps the name to "B" for boolean, "N" for numeric
                                // primitives and "S" for String or char, and
                                // PDCCommonUtil.isValidCondition checks the expression against it.
                                // A row of another type is still shown but gets no entry in hp.
                                if (globalDataList[j][1].equals("boolean")) {
                                    hp.put(globalDataList[j][0], "B");
                                } else if (globalDataList[j][1].equals("short") || globalDataList[j][1].equals("int") ||
                                        globalDataList[j][1].equals("long") || globalDataList[j][1].equals("float") ||
                                        globalDataList[j][1].equals("double")) {
                                    hp.put(globalDataList[j][0], "N");
                                } else if (globalDataList[j][1].equals("String") || globalDataList[j][1].equals("char")) {
                                    hp.put(globalDataList[j][0], "S");
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A null array leaves the table and hp empty, so only hand-typed expressions can be
            // built.
            int[] globalDataIdList = curProcessModel.getAccessRestrictions();
            if (globalDataIdList != null) {
                for (int i = 0; i < globalDataIdList.length; i++) {
                    // The id is looked up in the model manager's current model, not in
                    // curProcessModel taken from the current diagram.
                    ModelGlobalData allowGlobalData = ModelGlobalData.findGlobalDataById(Globals.getModelManager().getCurModel(), globalDataIdList[i]);
                    globalDataList = allowGlobalData.expandGlobalData();
                    if (globalDataList.length > 0) {
                        for (int j = 0; j < globalDataList.length; j++) {
                            globalDataModel.addRow(globalDataList[j]);
                            if (globalDataList[j][1].equals("boolean")) {
                                hp.put(globalDataList[j][0], "B");
                            } else if (globalDataList[j][1].equals("short") || globalDataList[j][1].equals("int") ||
                                    globalDataList[j][1].equals("long") || globalDataList[j][1].equals("float") ||
                                    globalDataList[j][1].equals("double")) {
                                hp.put(globalDataList[j][0], "N");
                            } else if (globalDataList[j][1].equals("String") || globalDataList[j][1].equals("char")) {
                                hp.put(globalDataList[j][0], "S");
                            }
                        }
                    }
                }
            }
        }
        // The combo is built here, after jbInit has possibly swapped logicName, so it shows the
        // reduced list when the source activity has type 17.
        jComboBox_LogicOperate = new JComboBox(logicName);

        jPanel1.setLayout(gridBagLayout1);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.519"));
        jButton_Ok.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.41"));
        jButton_Ok.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.42"));
        jButton_Cancel.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Cancel_actionPerformed(e);
            }
        });
        jTextArea_ConditionExpression.setRows(10);
        jButton_AddVariable.setMaximumSize(new Dimension(70, 25));
        jButton_AddVariable.setMinimumSize(new Dimension(70, 25));
        jButton_AddVariable.setPreferredSize(new Dimension(70, 25));
        jButton_AddVariable.setMargin(new Insets(2, 2, 2, 2));
        jButton_AddVariable.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.115"));
        jButton_AddVariable.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_AddVariable_actionPerformed(e);
            }
        });
        jButton_RemoveVariable.setPreferredSize(new Dimension(70, 25));
        jButton_RemoveVariable.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.116"));
        jButton_RemoveVariable.setMargin(new Insets(2, 2, 2, 2));
        jButton_RemoveVariable.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.117"));
        jButton_RemoveVariable.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_RemoveVariable_actionPerformed(e);
            }
        });
        jButton_Add.setPreferredSize(new Dimension(43, 25));
        jButton_Add.setMargin(new Insets(0, 0, 0, 0));
        jButton_Add.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.118"));
        jButton_Add.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Add_actionPerformed(e);
            }
        });
        jButton_Subtract.setPreferredSize(new Dimension(43, 25));
        jButton_Subtract.setMargin(new Insets(0, 0, 0, 0));
        jButton_Subtract.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.119"));
        jButton_Subtract.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Subtract_actionPerformed(e);
            }
        });
        jButton_Divide.setPreferredSize(new Dimension(43, 25));
        jButton_Divide.setMargin(new Insets(0, 0, 0, 0));
        jButton_Divide.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.120"));
        jButton_Divide.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Divide_actionPerformed(e);
            }
        });
        jButton_Multiply.setPreferredSize(new Dimension(43, 25));
        jButton_Multiply.setMargin(new Insets(0, 0, 0, 0));
        jButton_Multiply.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.121"));
        jButton_Multiply.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Multiply_actionPerformed(e);
            }
        });
        jButton_And.setPreferredSize(new Dimension(43, 25));
        jButton_And.setMargin(new Insets(0, 0, 0, 0));
        jButton_And.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.122"));
        jButton_And.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_And_actionPerformed(e);
            }
        });
        jButton_Or.setPreferredSize(new Dimension(43, 25));
        jButton_Or.setMargin(new Insets(0, 0, 0, 0));
        jButton_Or.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.123"));
        jButton_Or.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Or_actionPerformed(e);
            }
        });
        jButton_Not.setPreferredSize(new Dimension(43, 25));
        jButton_Not.setMargin(new Insets(0, 0, 0, 0));
        jButton_Not.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.124"));
        jButton_Not.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_Not_actionPerformed(e);
            }
        });
        jButton_LeftBranch.setPreferredSize(new Dimension(40, 25));
        jButton_LeftBranch.setMargin(new Insets(0, 0, 0, 0));
        jButton_LeftBranch.setText("(");
        jButton_LeftBranch.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_LeftBranch_actionPerformed(e);
            }
        });
        jButton_RightBranch.setPreferredSize(new Dimension(40, 25));
        jButton_RightBranch.setMargin(new Insets(0, 0, 0, 0));
        jButton_RightBranch.setText(")");
        jButton_RightBranch.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_RightBranch_actionPerformed(e);
            }
        });

        jTable_GlobalData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable_GlobalData.setModel(globalDataModel);
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.125"));
        jLabel3.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.126"));
        jPanel4.setLayout(gridBagLayout2);
        jRadioButton1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.scriptParse"));
        jRadioButton1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jRadioButton1_actionPerformed(e);
            }
        });
        jRadioButton2.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.workflowParse"));
        jRadioButton2.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jRadioButton2_actionPerformed(e);
            }
        });
        jScrollPane2.setPreferredSize(new Dimension(24, 100));
        jButton_ClearScript.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.clearScript"));
        jButton_ClearScript.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                jButton_ClearScript_actionPerformed(e);
            }
        });
        jPanel2.setMinimumSize(new Dimension(218, 29));
        jPanel2.setPreferredSize(new Dimension(275, 29));
        jScrollPane1.setPreferredSize(new Dimension(454, 324));
        jPanel5.setMinimumSize(new Dimension(57, 31));
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        // Row order in jPanel1: label 0, table 1, operator row 2, button bar 3, mode radios 4,
        // editor 5, OK bar 6; the table and editor take the extra vertical space.
        jPanel1.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 9, 48));
        jScrollPane1.getViewport().add(jTable_GlobalData, null);
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        jPanel1.add(jPanel2, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanel3, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel3.add(jButton_ClearScript, null);
        jPanel3.add(jButton_Ok, null);
        jPanel3.add(jButton_Cancel, null);
        jPanel1.add(jScrollPane2, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanel4, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel4.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel4.add(jComboBox_LogicOperate, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jPanel4.add(jLabel3, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel4.add(jTextField_Value, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        jPanel1.add(jPanel5, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel5.add(jRadioButton2, null);
        jPanel5.add(jRadioButton1, null);
        jScrollPane2.getViewport().add(jTextArea_ConditionExpression, null);
        jPanel2.add(jButton_AddVariable, null);
        jPanel2.add(jButton_RemoveVariable, null);
        jPanel2.add(jButton_Add, null);
        jPanel2.add(jButton_Subtract, null);
        jPanel2.add(jButton_Multiply, null);
        jPanel2.add(jButton_Divide, null);
        jPanel2.add(jButton_And, null);
        jPanel2.add(jButton_Or, null);
        jPanel2.add(jButton_Not, null);
        jPanel2.add(jButton_LeftBranch, null);
        jPanel2.add(jButton_RightBranch, null);
        // Grouping makes the two mode radios mutually exclusive.
        buttonGroup1.add(jRadioButton2);
        buttonGroup1.add(jRadioButton1);
    }

    /**
     * Inserts the selected variable name at the caret, then, if a value was typed, the chosen
     * operator and the trimmed value right after it. For example with row "age" selected, the
     * third entry chosen and value " 18 ", "age>18" is inserted and the value field is cleared.
     * With no row selected, only the operator and value are inserted.
     */
    void jButton_AddVariable_actionPerformed(ActionEvent e) {
        int selectedRow = jTable_GlobalData.getSelectedRow();
        if (selectedRow >= 0) {
            jTextArea_ConditionExpression.insert(globalDataModel.getValueAt(selectedRow, 0).toString(),jTextArea_ConditionExpression.getCaretPosition());
        }
        // A value made only of spaces counts as empty and adds nothing.
        if (jTextField_Value.getText().trim().length() > 0) {
            // The combo index is used directly as an index into logicOperate, so the combo must
            // never hold more entries than the array.
            jTextArea_ConditionExpression.insert(logicOperate[jComboBox_LogicOperate.getSelectedIndex()],jTextArea_ConditionExpression.getCaretPosition());
            jTextArea_ConditionExpression.insert(jTextField_Value.getText().trim(),jTextArea_ConditionExpression.getCaretPosition());
            jTextField_Value.setText("");
        }
    }

    /**
     * Deletes the selected text only; with no selection nothing changes.
     */
    void jButton_RemoveVariable_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.replaceSelection("");
    }

    void jButton_Add_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert("+",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_Subtract_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert("-",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_Multiply_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert("*",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_Divide_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert("/",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_And_actionPerformed(ActionEvent e) {
        // The logical buttons insert single characters "&", "|" and "!", which is the form the
        // workflow check receives.
        jTextArea_ConditionExpression.insert("&",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_Or_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert("|",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_Not_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert("!",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_LeftBranch_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert("(",jTextArea_ConditionExpression.getCaretPosition());
    }

    void jButton_RightBranch_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.insert(")",jTextArea_ConditionExpression.getCaretPosition());
    }

    /**
     * In script mode the trimmed text is stored as entered; in workflow mode it is stored only if
     * isValidCondition accepts it, otherwise a message is shown and the dialog stays open. Any
     * other mode value stores nothing and leaves the dialog open.
     */
    void jButton_Ok_actionPerformed(ActionEvent e) {
        if (conditionParseType == 1)//表示script类型解析
        {
            setConditionExpression(jTextArea_ConditionExpression.getText().trim());
            // The expression is stored before dispose so callers reading getConditionExpression
            // after the modal call returns see the new text.
            dispose();
        } else if (conditionParseType == 0)    //表示workflow类型的解析
        {
            if (PDCCommonUtil.isValidCondition(jTextArea_ConditionExpression.getText().trim(), hp)) {
                 setConditionExpression(jTextArea_ConditionExpression.getText().trim());
                dispose();
            } else {
                JOptionPane.showMessageDialog(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.127"), I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.128"),
                JOptionPane.INFORMATION_MESSAGE);
            }
        }//end conditionParseType=0
        // Set on every press of OK, including when the check failed and the dialog stayed open;
        // cancel never sets it.
        clicked = true;
    }

    void jButton_Cancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * Empty until OK succeeds, so a cancelled dialog returns "".
     */
    String getConditionExpression() {
        return conditionExpression;
    }

    void setConditionExpression(String condition) {
        conditionExpression = condition;
    }
    /**
     * Fills the editor with an existing condition without touching conditionExpression; that field
     * only changes on a successful OK.
     */
    void setjTextArea_ConditionExpression(String condition){
        jTextArea_ConditionExpression.setText(condition);
    }

    /**
     * Switching mode clears the text so an expression written for one mode is never carried into
     * the other; choosing the mode already active keeps the text.
     */
    void jRadioButton2_actionPerformed(ActionEvent e) {
        if (conditionParseType != 0) {
            jTextArea_ConditionExpression.setText("");
            conditionParseType = 0;
        }
    }

    void jRadioButton1_actionPerformed(ActionEvent e) {
        if (conditionParseType != 1) {
            jTextArea_ConditionExpression.setText("");
            conditionParseType = 1;

        }

    }

    /**
     * Selecting a radio button this way does not fire its action listener, so the parse mode and
     * the text are not changed; setConditionParseType must be called separately to match.
     */
    void setjRadioButtonSelected(int selectWhich) {
        switch (selectWhich) {
            case 0:
                jRadioButton2.setSelected(true);
                break;
            case 1:
                jRadioButton1.setSelected(true);
                break;
            default:
                // Only 0 and 1 are known modes; other values leave both buttons as they were.
                System.out.println("转移条件的解析类型不正确！");
        }
    }

    void setConditionParseType(int type) {
        conditionParseType = type;
    }

    void jButton_ClearScript_actionPerformed(ActionEvent e) {
        jTextArea_ConditionExpression.setText("");
    }

    /**
     * True once OK has been pressed at least once on this dialog.
     */
    boolean isOKBtn_Clicked(){
        return clicked;
    }
}
