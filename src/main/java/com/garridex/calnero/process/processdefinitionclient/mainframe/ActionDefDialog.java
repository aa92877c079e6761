/*
 * Modal-capable Swing dialog for creating or editing a script action attached to an event of a
 * process or activity model. jbInit loads the predefined action names and scripts from
 * ProcessDefApplet.configBuilder, builds the form, and wires each control to one of the adapter
 * listeners, which call back into the package-private handler methods here. Before the user
 * presses Save, the caller must set the state, the process or activity model and, for editing, the
 * original action via setHisAction. Save checks the name, writes a new ActionModel into the model
 * or updates the original in place, and then disposes the dialog. Afterwards getActionObj returns
 * the result.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.PDCCommonUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.ScriptComponents;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptCodeEditor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Controls are created by field initializers, which run in textual order after the JDialog super
 * constructor and before the constructor body, so every field below exists by the time jbInit
 * runs.
 */
public class ActionDefDialog extends JDialog {

    private static final long serialVersionUID = 7567973723706531929L;

    /**
     * Values for setState: NEW_STATE makes Save create and add a new action, and MODIFY_STATE
     * makes it update hisAction. Save handles no other value, and with any other value it just
     * closes the dialog.
     */
    public static final int NEW_STATE = 0; //表明是新建
//标识对话框处于何种状态
    public static final int MODIFY_STATE = 1; //表明是修改

//表明是当前对话框处于何种状态，默认是建立新动作
    private int state = 0;

//动作对象
    private ActionModel action;

//事件对象
    private EventModel eventObj;

    /**
     * The action being edited in MODIFY_STATE. It must be set before Save, which compares its name
     * and writes the new description, script and flag into this same object.
     */
    private ActionModel hisAction;

    private DefaultTableModel tableModel;

    private int hisIndex;

    /**
     * Receives new actions when the event's type is 0, and is also the scope for the
     * duplicate-name check in that case.
     */
    WorkflowProcessModel curProcessModel = null;

    /**
     * Receives new actions when the event's type is 1, and is also the scope for the
     * duplicate-name check in that case.
     */
    ActivityModel curActivityModel = null;

    /**
     * Labels for jComboBox_ExecType. This field must stay declared above that combo so it is
     * initialized first. Index 0 maps to synchronizedflag 0 and index 1 maps to 1.
     */
    String[] synchronizedFlag = {"" +
            I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.synchronizedFlag") + "",
            "" + I18NTools.getString(
            "com.garridex.calnero.process.processdefinitionclient.mainframe",
            "I18N.asynchronizedFlag") + ""};

    public ActionDefDialog() {
        this(null, "", false, null);
    }

    /**
     * selectedEvent must be non-null, because jbInit reads its id for the read-only event field.
     * Any exception from jbInit is printed and not rethrown, so the dialog may be left partly
     * built.
     */
    public ActionDefDialog(Frame owner, String title, boolean modal,
                           EventModel selectedEvent) {
        super(owner, title, modal);
        eventObj = selectedEvent;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parallel to preDefinedActionScriptList: the combo's selected index is used directly as an
     * index into the script list, so the two lists must line up position by position.
     */
    Vector preDefinedActionNameList = new Vector();

    Vector preDefinedActionScriptList = new Vector();

    DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();

    JPanel jPanel1 = new JPanel();

    JPanel jPanel2 = new JPanel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JLabel jLabel_ActionName = new JLabel();

    JLabel jLabel_ActionId = new JLabel();

    JLabel jLabel_Exec = new JLabel();

    JTextField jTextField_ActionName = new JTextField();

    JTextField jTextField_ActionId = new JTextField();

    /**
     * Selected index 0 or 1 becomes the action's synchronizedflag on Save.
     */
    JComboBox jComboBox_ExecType = new JComboBox(synchronizedFlag);

    JLabel jLabel_ActionDes = new JLabel();

    GridBagLayout gridBagLayout2 = new GridBagLayout();

    JPanel jPanel3 = new JPanel();

    JButton jButton_Cancel = new JButton();

    JButton jButton_Save = new JButton();

    JButton jButton_Debug = new JButton();

    JRadioButton jRadioButton_Script = new JRadioButton();

    JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * Static, so every ActionDefDialog shares this one editor. jbInit clears it for each new
     * dialog, and setInitValue, the radio handlers, import and the predefined combo all write to
     * it.
     */
    public static JTextArea jTextArea_Script = new ScriptCodeEditor();


    JRadioButton jRadioButton_DefinedAction = new JRadioButton();

    JButton jButton_Import = new JButton();

    JScrollPane jScrollPane2 = new JScrollPane();

    JTextArea jTextArea_Description = new JTextArea();

    JLabel jLabel_EventId = new JLabel();

    JTextField jTextField_EventId = new JTextField();

    JComboBox jComboBox_PreDefinedAction = new JComboBox();


    /**
     * Builds the combo model, sets localized texts, registers listeners and lays out three panels.
     * The top panel holds the name, id, exec type and event id in a 4-column grid (labels in row
     * 0, fields in row 1), with the description label and area below spanning all 4 columns. The
     * centre panel holds the script radio with the Import button, the script area, and the
     * predefined radio with its combo. The bottom panel holds the Debug, Save and Cancel buttons.
     */
    private void jbInit() throws Exception {
        System.out.println("in actiondefdialog jbInit");
        preDefinedActionNameList = ProcessDefApplet.configBuilder.
                                   getPreDefActionNameList();
        System.out.println("get predefinedactionNamelist=" +
                           preDefinedActionNameList);
        preDefinedActionScriptList = ProcessDefApplet.configBuilder.
                                     getPreDefActionScriptList();
        System.out.println("get preDefinedActionScriptList=" +
                           preDefinedActionScriptList);
        // Copies each configured name into the combo model in list order, which keeps combo
        // indices equal to script-list indices.
        for (int j = 0; j < preDefinedActionNameList.size(); j++) {
            comboBoxModel.addElement(preDefinedActionNameList.elementAt(j));
            System.out.println(j + "=" + preDefinedActionNameList.elementAt(j));
        }
        // Starts disabled because the script radio starts selected, and
        // jRadioButtonDefinedActionItemStateChanged enables it. The combo has both an
        // ActionListener and an ItemListener, so one selection runs both handlers.
        jComboBox_PreDefinedAction.setEnabled(false);
        jComboBox_PreDefinedAction.setModel(comboBoxModel);
        jComboBox_PreDefinedAction.addActionListener(new
                ActionDefDialogJComboBoxPreDefinedActionActionAdapter(this));
        jPanel1.setLayout(gridBagLayout1);
        jLabel_ActionName.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.actionName"));
        jLabel_ActionId.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.actionId"));
        jLabel_Exec.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.execType"));
        jLabel_ActionDes.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.actionDes"));
        jPanel2.setLayout(gridBagLayout2);
        jButton_Cancel.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.42"));
        jButton_Cancel.addActionListener(new
                                         ActionDefDialogJButtonCancelActionAdapter(this));
        jButton_Save.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.41"));
        jButton_Save.addActionListener(new
                                       ActionDefDialogJButtonSaveActionAdapter(this));
        jButton_Debug.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.checkScript"));
        jButton_Debug.addActionListener(new ActionDefDialogJButtonDebugActionAdapter(this));
        jRadioButton_Script.setSelected(true);
        jRadioButton_Script.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.scriptAction"));
        jRadioButton_Script.addItemListener(new
                ActionDefDialogJRadioButtonScriptItemAdapter(this));
        jRadioButton_DefinedAction.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.preDefinedAction"));
        jRadioButton_DefinedAction.addItemListener(new
                ActionDefDialogJRadioButtonDefinedActionItemAdapter(this));
        // The group makes the two radios mutually exclusive, so selecting one fires item events on
        // both.
        ButtonGroup bg = new ButtonGroup();
        jButton_Import.addActionListener(new
                ActionDefDialogJButtonImportActionAdapter(this));
        bg.add(jRadioButton_Script);
        bg.add(jRadioButton_DefinedAction);
        // Clears text that a previous dialog may have left in the shared static editor.
        jTextArea_Script.setText("");

        jButton_Import.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.import"));
        jLabel_EventId.setText(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.eventId"));
        jTextField_EventId.setEditable(false);
        // Read-only, and Save copies this text into the new action's event id.
        jTextField_EventId.setText(String.valueOf(eventObj.getId()));
        jTextField_EventId.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField_ActionName.setText("");
        // The id field is never editable. It is only filled by setInitValue, and Save does not
        // read it.
        jTextField_ActionId.setEditable(false);
        jTextField_ActionId.setText("");
        jTextField_ActionId.setHorizontalAlignment(SwingConstants.CENTER);
        jTextArea_Description.setText("");
        jTextArea_Description.setRows(3);
        jComboBox_PreDefinedAction.setFont(new java.awt.Font("Dialog", 0, 12));
        jComboBox_PreDefinedAction.addItemListener(new
                ActionDefDialogJComboBoxPreDefinedActionItemAdapter(this));
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel1.add(jLabel_ActionId,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel_Exec,
                    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jTextField_ActionName,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 5), 0, 0));
        jPanel1.add(jLabel_ActionName,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jTextField_ActionId,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 5), 0, 0));
        jPanel1.add(jComboBox_ExecType,
                    new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 5), 0, 0));
        // The description label and its scroll pane both span 4 columns, in rows 2 and 3 under the
        // field row.
        jPanel1.add(jLabel_ActionDes,
                    new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jButton_Debug, null);
        jPanel3.add(jButton_Save, null);
        jPanel3.add(jButton_Cancel, null);
        jPanel2.add(jRadioButton_Script,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        // Weights of 1.0 let the script area take the free space in the centre panel. The Import
        // button and the predefined combo are anchored EAST with no fill.
        jPanel2.add(jScrollPane1,
                    new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jRadioButton_DefinedAction,
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(jTextArea_Script, null);
        jPanel2.add(jButton_Import,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.EAST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jComboBox_PreDefinedAction,
                    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.EAST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jScrollPane2,
                    new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel_EventId,
                    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jTextField_EventId,
                    new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane2.getViewport().add(jTextArea_Description, null);

    }

    public void setState(int status) {
        state = status;
    }

    public int getState() {
        return state;
    }

    public ActionModel getActionObj() {
        return action;
    }

    public void setProcessModel(WorkflowProcessModel wpm) {
        curProcessModel = wpm;
    }

    public WorkflowProcessModel getProcessModel() {
        return curProcessModel;
    }

    public void setActivityModel(ActivityModel am) {
        curActivityModel = am;
    }

    public ActivityModel getActivityModel() {
        return curActivityModel;
    }

    public void setHisAction(ActionModel ad) {
        hisAction = ad;
    }

    public void setHisIndex(int n) {
        hisIndex = n;
    }

    public void setTableModel(DefaultTableModel dtm) {
        tableModel = dtm;
    }

    /**
     * Fills the form from an existing action for editing. A synchronizedflag of 0 selects index 0,
     * and any other value selects index 1. The script text is applied last, so clearing done by a
     * radio change does not wipe it.
     */
    public void setInitValue(ActionModel act) {
        jTextField_ActionName.setText(act.getName());
        jTextField_ActionId.setText(String.valueOf(act.getId()));
        jTextArea_Description.setText(act.getDescription());

        if (act.getSynchronizedflag() == 0) {
            jComboBox_ExecType.setSelectedIndex(0);
        }
        else {
            jComboBox_ExecType.setSelectedIndex(1);
        }

        if (act.getType() == 0) {
            jRadioButton_Script.setSelected(true);
        }
        else if (act.getType() == 0) {
            jRadioButton_DefinedAction.setSelected(true);
        }

        jTextArea_Script.setText(act.getScript());
    }

    /**
     * Save handler. The duplicate check runs first, against the process model for event type 0 and
     * the activity model for type 1. For any other type nameUsed stays false. For example, with
     * type 1 and the name " approve ", "approve" is checked against curActivityModel.
     */
    void jButtonSaveActionPerformed(ActionEvent e) {
        boolean nameUsed = false; //判断动作名是否被事件所关联的流程或活动的动作使用

        if (eventObj.getType() == 0) {
            nameUsed = ActionModel.isNamehasUsed(curProcessModel,
                                                 jTextField_ActionName.getText().
                                                 trim());
        }
        else if (eventObj.getType() == 1) {
            nameUsed = ActionModel.isNamehasUsed(curActivityModel,
                                                 jTextField_ActionName.getText().
                                                 trim());
        }

        // NEW_STATE: the name must be non-blank and a valid variable name and must not be in use.
        // Each failure shows a message and returns, leaving the dialog open.
        if (state == 0) {
            if (jTextField_ActionName.getText().trim().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this,
                        "" + I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.actionNameNull") + "",
                                              "" + I18NTools.getString(
                                                      "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.error") + "", JOptionPane.
                                              OK_OPTION);
                return;
            }
            // Uses the trimmed name, so leading and trailing spaces do not make a name invalid
            // here.
            if (!PDCCommonUtil.isValidVariableName(jTextField_ActionName.
                                                   getText().trim())) {
                JOptionPane.showMessageDialog(this, I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.vgPanel.29"));
                return;
            }
            ActionModel tmpAction = new ActionModel();
            if (!nameUsed) {
                // Stores the field text as typed, while the checks above use the trimmed text.
                tmpAction.setName(jTextField_ActionName.getText());
                tmpAction.setEventId(jTextField_EventId.getText());
                tmpAction.setDescription(jTextArea_Description.getText());

                if (jComboBox_ExecType.getSelectedIndex() == 0) {
                    tmpAction.setSynchronizedflag(0);
                }
                else if (jComboBox_ExecType.getSelectedIndex() == 1) {
                    tmpAction.setSynchronizedflag(1);
                }

                tmpAction.setScript(jTextArea_Script.getText());
                // The event type chooses the owning model, matching the scope of the duplicate
                // check. For any other type the action is built but added to neither model.
                if (eventObj.getType() == 0) {
                    curProcessModel.addActionModel(tmpAction);
                }
                else if (eventObj.getType() == 1) {
                    curActivityModel.addActionModel(tmpAction);
                }
                // Exposes the new action through getActionObj once the dialog has closed.
                action = tmpAction;
            }
            else {
                // Used name: shows an error and returns without disposing, so the user can rename.
                JOptionPane.showConfirmDialog(this,
                        I18NTools.getString(
                                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.tip1"),
                                              I18NTools.getString(
                                                      "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.463"),
                                              JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                return;
            }

        }

        else if (state == 1) {

            // MODIFY_STATE: the name cannot change. The comparison is exact and case-sensitive, so
            // any edit, even to case or spacing, is rejected with an error and the dialog stays
            // open.
            if (!hisAction.getName().equals(jTextField_ActionName.getText())) {

                JOptionPane.showConfirmDialog(this,
                        I18NTools.getString(
                                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.tip2"),
                                              I18NTools.getString(
                                                      "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.463"),
                                              JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                return;
            }

            else {
                // Updates hisAction in place, so any holder of that object sees the new
                // description, script and flag without re-adding it.
                hisAction.setDescription(jTextArea_Description.getText());
                hisAction.setScript(jTextArea_Script.getText());
                if (jComboBox_ExecType.getSelectedIndex() == 0) {
                    hisAction.setSynchronizedflag(0);
                }
                else if (jComboBox_ExecType.getSelectedIndex() == 1) {
                    hisAction.setSynchronizedflag(1);
                }

                action = hisAction;

            }
        }
       // The dialog closes after every accepted save, and any open data select window closes
       // with it; a duplicate or changed name keeps it open.
       if (ScriptComponents.getDataSelectWindow() != null) {
            ScriptComponents.getDataSelectWindow().dispose();
        } 
      
        dispose();

    }

    /**
     * Closes without touching the models or action, and disposes the data select window first,
     * just as Save does.
     */
    void jButtonCancelActionPerformed(ActionEvent e) {
       if (ScriptComponents.getDataSelectWindow() != null) {
            ScriptComponents.getDataSelectWindow().dispose();
        } 
        dispose();

    }

    /**
     * Starts a separate java process running the Rhino debugger main class named in the command,
     * and returns without waiting for it. An IOException from exec is only printed.
     */
    void jButtonDebugActionPerformed(ActionEvent e) {
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            process = runtime.exec("java org.mozilla.javascript.tools.debugger.Main");
        }
        catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Item-state handler for the predefined combo, also called directly when the predefined radio
     * is selected. It looks up the script at the same index as the selected name. The script is
     * copied into the editor only for the entry whose name equals the localized I18N.sendermail
     * label. For other entries, jComboBoxPreDefinedActionActionPerformed fills the editor.
     */
    void jComboBoxPreDefinedActionItemStateChanged(ItemEvent e) {
        int index = jComboBox_PreDefinedAction.getSelectedIndex();
        String name = (String) jComboBox_PreDefinedAction.getItemAt(index);
        String action = (String) preDefinedActionScriptList.elementAt(index);
        if (name.equals("" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.sendermail") + "")) {
            jTextArea_Script.setText(action);
        }

    }

    /**
     * Enables the predefined combo and immediately applies the current entry, so choosing the
     * radio alone can fill the script for the sendermail entry.
     */
    void jRadioButtonDefinedActionItemStateChanged(ItemEvent e) {
        if (jRadioButton_DefinedAction.isSelected()) {
            jComboBox_PreDefinedAction.setEnabled(true);
             jComboBoxPreDefinedActionItemStateChanged(e);  
        }

    }

    /**
     * Selecting the script radio disables the combo and clears the name, description and shared
     * script text. This also happens when setInitValue switches the selection back to it.
     */
    void jRadioButtonScriptItemStateChanged(ItemEvent e) {
        if (jRadioButton_Script.isSelected()) {
            jComboBox_PreDefinedAction.setEnabled(false);
            jTextField_ActionName.setText("");
            jTextArea_Description.setText("");
            jTextArea_Script.setText("");

        }
    }

    /**
     * Replaces the script text with the contents of one chosen file. Cancelling the chooser leaves
     * the editor unchanged. TxtFileFilter is added as a choosable filter, not as the only one.
     */
    void jButtonImportActionPerformed(ActionEvent e) {
        String strContent = "";
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.addChoosableFileFilter(new TxtFileFilter());
        int res = fileChooser.showOpenDialog(this);
        if (res == JFileChooser.APPROVE_OPTION) {

            File selectedFile = fileChooser.getSelectedFile();
            try {

                // InputStreamReader is given no charset, so the file is decoded with the platform
                // default.
                BufferedReader reader = new BufferedReader(new
                        InputStreamReader(new
                                          FileInputStream(selectedFile)));
                String line;

                // readLine strips each terminator and a "\n" is appended, so "a\r\nb" becomes
                // "a\nb\n". A last line without a newline still gains one.
                while ( (line = reader.readLine()) != null) {
                    strContent += line + "\n";
                }

            }
            catch (FileNotFoundException fe) {
                fe.printStackTrace();
            }
            catch (IOException ie) {
                ie.printStackTrace();
            }
            // Runs after any caught exception too. A missing file leaves strContent empty, which
            // clears the editor, and a read error keeps the lines read so far.
            jTextArea_Script.setText(strContent);

        }

    }

    /**
     * Action handler for the predefined combo. For the entry whose name matches
     * I18N.sendmsnmessage (ignoring case), it opens MSNInterface and builds a script from the text
     * left in the editor. Every other entry copies its script from the parallel list.
     */
    void jComboBoxPreDefinedActionActionPerformed(ActionEvent e) {

        int index = jComboBox_PreDefinedAction.getSelectedIndex();
        String name = (String) jComboBox_PreDefinedAction.getItemAt(index);

        String action = (String) preDefinedActionScriptList.elementAt(index);
        if (name.equalsIgnoreCase(""+I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe",
                "I18N.sendmsnmessage") + "")){
            // Clearing first means the editor holds only what is written while MSNInterface is
            // shown, and an empty result is read as nothing entered.
            jTextArea_Script.setText("");
            // The window is owned by this dialog and shown at x 400, y 400 with a size of 260 by
            // 230.
            MSNInterface msn=new MSNInterface(this);
            msn.setBounds(400,400,260,230);
            msn.setVisible(true);
            // Reads whatever the shared editor holds once setVisible returns. If it is still
            // empty, the script area is left blank.
            String msnAddress=jTextArea_Script.getText();
            if (msnAddress.equalsIgnoreCase("")) return;
            // Builds a two-line script that creates the sender object and calls sendMessage with
            // the editor text in double quotes plus the fixed text "hello". For example, "abc"
            // gives sender.sendMessage("abc", "hello");.
            String scriptCode="var sender =new Packages.com.garridex.calnero.event.msneven.MsnSendMessage();\n"+ "sender.sendMessage(\""+msnAddress+"\"" +", "+"\"hello\");";

            jTextArea_Script.setText(scriptCode);
        }
        else{
            jTextArea_Script.setText(action);
        }

    }

}
