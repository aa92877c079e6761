package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.EventModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist.ScriptCodeEditor;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Property dialog of the activity selected in the current diagram. Its tabs edit the general
 * attributes and time limit, the participant, form or application (ActivityExtendPanel), the
 * global data the activity may use, for group activities (types 14 to 16) the virtual group
 * (VirtualGroupPanel), for sub-process activities (types 9 and 13) the local or remote
 * sub-process with its arguments (SubProcessPanel, RemoteSubProcessPanel), and the pre- and
 * post-scripts with the actions bound to the activity's events (ActionDefDialog). OK writes the
 * fields back to the activity model.
 */
public class ActivityPropertyPanel extends JPanel {
    private static final String BUNDLE = "com.garridex.calnero.process.processdefinitionclient.mainframe";
    private static final String WORKLIST = "com.garridex.calnero.wfclient.worklistmanager";
    private static final String[] TIME_UNITS = { ActivityModel.YEAR, ActivityModel.MONTH,
            ActivityModel.Week, ActivityModel.DAY, ActivityModel.WORKINGDAY, ActivityModel.HOUR,
            ActivityModel.MINUTE, ActivityModel.SECOND };

    /** The overtime reassignment script of the activity being edited, for ScriptDefDialog. */
    private static String scriptStr = "";

    GMModel modelHandle = null;
    WorkflowProcessModel curProcessModel = null;
    ActivityModel curActivityModel = null;
    PDCActivityView curActivity = null;
    /**
     * The ActivityModel type code; it decides which tabs jbInit adds and whether the performer
     * fields are enabled.
     */
    int activityType = 0;
    String modelName = "";
    String processName = "";
    /**
     * Set by showDialog; OK and Cancel close it only when it is set.
     */
    JDialog dialog = null;

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextField jTextField_ActivityId = new JTextField();
    JTextField jTextField_ActivityName = new LengthLimitTextField(40);
    JTextArea jTextArea_Description = new JTextArea(3, 20);
    NumberTextField jTextField_Priority = new NumberTextField();
    NumberTextField jTextField_TimeLimit = new NumberTextField();
    JComboBox jComboBox_TimeUnit = new JComboBox(TIME_UNITS);
    JTextField jTextField_Reassign = new JTextField();
    JButton jButton_Reassign = new JButton("...");
    ActivityExtendPanel activityExtendPanel = new ActivityExtendPanel();
    VirtualGroupPanel virtualGroupPanel = null;
    SubProcessPanel subProcessPanel = null;
    RemoteSubProcessPanel remoteSubProcessPanel = null;
    JTextArea jTextArea_PreScript = new ScriptCodeEditor();
    JTextArea jTextArea_PosScript = new ScriptCodeEditor();
    JList jList_Event = new JList();
    JTable jTable_Action = new JTable();
    JButton jButton_AddAction = new JButton(I18NTools.getString(BUNDLE, "I18N.170"));
    JButton jButton_ModifyAction = new JButton(I18NTools.getString(BUNDLE, "I18N.174"));
    JButton jButton_RemoveAction = new JButton(I18NTools.getString(BUNDLE, "I18N.117"));
    JList jList_GlobalData = new JList(new DefaultListModel());
    JList jList_SelectedGlobalData = new JList(new DefaultListModel());
    JButton jButton_AddGlobalData = new JButton(">");
    JButton jButton_RemoveGlobalData = new JButton("<");
    JButton jButton_Ok = new JButton(I18NTools.getString(BUNDLE, "I18N.41"));
    JButton jButton_Cancel = new JButton(I18NTools.getString(BUNDLE, "I18N.42"));
    /**
     * The reassignment is held here until OK; only ScriptDefDialog changes it, and only to
     * participant type 6.
     */
    int reassignParticipantType;
    String reassignParticipantId;

    public ActivityPropertyPanel() {
        AbstractComponent[] curComponents = Globals.getCurDiagram().getCurComponents();
        curProcessModel = Globals.getCurDiagram().getModel();
        modelHandle = Globals.getModelManager().getCurModel();
        // Only a selection of exactly one activity view is edited in place. Otherwise a new,
        // detached ActivityModel is edited and curActivity stays null, so OK changes no diagram
        // label.
        if (curComponents.length == 1 && curComponents[0] instanceof PDCActivityView) {
            curActivity = (PDCActivityView) curComponents[0];
            curActivityModel = curActivity.getModel();
        } else {
            curActivityModel = new ActivityModel();
        }
        activityType = curActivityModel.getActivityType();
        if (modelHandle != null && modelHandle.getModelHeader() != null) {
            modelName = modelHandle.getModelHeader().getName();
        }
        processName = curProcessModel.getName();
        // Reset for every instance because the field is static, so ScriptDefDialog never sees the
        // script of the previously edited activity.
        scriptStr = curActivityModel.getReassignParticipantType() == 6
                ? curActivityModel.getReassignParticipantName() : "";
        // jbInit must run first: it creates the sub-process panels, event list and action table
        // that load fills.
        jbInit();
        load();
    }

    public static String getScriptStr() {
        return scriptStr;
    }

    private void jbInit() {
        setLayout(new BorderLayout());
        JPanel general = new JPanel(new GridBagLayout());
        int row = 0;
        jTextField_ActivityId.setEnabled(false);
        row = addRow(general, row, I18NTools.getString(BUNDLE, "I18N.132") + "ID", jTextField_ActivityId);
        row = addRow(general, row, I18NTools.getString(BUNDLE, "I18N.508"), jTextField_ActivityName);
        JScrollPane description = new JScrollPane(jTextArea_Description);
        description.setPreferredSize(new Dimension(200, 60));
        row = addRow(general, row, I18NTools.getString(BUNDLE, "I18N.496"), description);
        row = addRow(general, row, "Priority", jTextField_Priority);
        row = addRow(general, row, I18NTools.getString(WORKLIST, "I18N.48"), jTextField_TimeLimit);
        row = addRow(general, row, I18NTools.getString(WORKLIST, "I18N.47"), jComboBox_TimeUnit);
        JPanel reassign = new JPanel(new BorderLayout());
        jTextField_Reassign.setEditable(false);
        reassign.add(jTextField_Reassign, BorderLayout.CENTER);
        reassign.add(jButton_Reassign, BorderLayout.EAST);
        row = addRow(general, row, "ReassignParticipant", reassign);
        // An empty filler row takes the spare height so the fields stay at the top.
        general.add(new JPanel(), new GridBagConstraints(0, row, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jTabbedPane1.add(general, I18NTools.getString(BUNDLE, "I18N.86"));

        activityExtendPanel.setParentPanel(this);
        activityExtendPanel.setModelName(modelName);
        activityExtendPanel.setProcessName(processName);
        activityExtendPanel.setActivityType(activityType);
        // begin, end, route, inline block, gateway and exception activities have no performer,
        // form or application
        activityExtendPanel.setAvtivityEnable(!isTypeIn(activityType,
                new int[] { ActivityModel.ACTIVITY_BEGIN, ActivityModel.ACTIVITY_END, ActivityModel.ACTIVITY_ROUTER,
                        ActivityModel.ACTIVITY_INLINEBLOCK, ActivityModel.ACTIVITY_XINPAIXIANG,
                        ActivityModel.ACTIVITY_EXCEPTION }));
        // Column 1 of the application argument table holds a global data name; load and save
        // translate it to and from the id.
        activityExtendPanel.jTable_ApplicationInPara.getColumnModel().getColumn(1)
                .setCellEditor(globalDataEditor());
        jTabbedPane1.add(activityExtendPanel, I18NTools.getString(BUNDLE, "I18N.5"));

        JPanel data = new JPanel(new GridBagLayout());
        JPanel buttons = new JPanel(new GridBagLayout());
        buttons.add(jButton_AddGlobalData, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        buttons.add(jButton_RemoveGlobalData, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        data.add(new JScrollPane(jList_GlobalData), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        data.add(buttons, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        data.add(new JScrollPane(jList_SelectedGlobalData), new GridBagConstraints(2, 0, 1, 1, 1.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        jTabbedPane1.add(data, I18NTools.getString(BUNDLE, "I18N.87"));

        if (activityType >= 14 && activityType <= 16) {
            virtualGroupPanel = new VirtualGroupPanel(this);
            jTabbedPane1.add(virtualGroupPanel, "VirtualGroup");
        }
        // the tabs are named as the tool bar names these two activity kinds
        if (activityType == ActivityModel.ACTIVITY_SUBFLOW) {
            // Only this panel or the remote one is built, never both; load and save skip whichever
            // is null.
            subProcessPanel = new SubProcessPanel();
            // Column 2 of the sub-process argument table holds a global data name.
            subProcessPanel.jTable_SubProcessInPara.getColumnModel().getColumn(2)
                    .setCellEditor(globalDataEditor());
            jTabbedPane1.add(subProcessPanel, I18NTools.getString(BUNDLE, "I18N.24"));
        } else if (activityType == ActivityModel.ACTIVITY_REMOTEPROCESS) {
            remoteSubProcessPanel = new RemoteSubProcessPanel();
            remoteSubProcessPanel.installEditor(globalDataEditor());
            jTabbedPane1.add(remoteSubProcessPanel, I18NTools.getString(BUNDLE, "I18N.27"));
        }
        jTabbedPane1.add(scriptTab(), I18NTools.getString(BUNDLE, "I18N.scriptDef"));

        JPanel south = new JPanel();
        south.add(jButton_Ok);
        south.add(jButton_Cancel);
        add(jTabbedPane1, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);

        jButton_AddGlobalData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveSelected(jList_GlobalData, jList_SelectedGlobalData);
            }
        });
        jButton_RemoveGlobalData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveSelected(jList_SelectedGlobalData, jList_GlobalData);
            }
        });
        jButton_Reassign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Reassign_actionPerformed(e);
            }
        });
        jButton_Ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        jButton_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel discards the edits, since nothing is written to the model before OK.
                if (dialog != null) {
                    dialog.dispose();
                }
            }
        });
    }

    /** A cell editor offering the names of the model's global data. */
    private DefaultCellEditor globalDataEditor() {
        JComboBox names = new JComboBox();
        // The combo is filled once, when the editor is built; without a current model it stays
        // empty.
        ArrayList globalData = modelHandle == null ? null
                : modelHandle.getModelHeader().getModelGlobalData();
        for (int i = 0; globalData != null && i < globalData.size(); i++) {
            names.addItem(((ModelGlobalData) globalData.get(i)).getName());
        }
        return new DefaultCellEditor(names);
    }

    /**
     * The pre- and post-script editors (labelled with the element names the process file stores
     * them under), and the activity's events with the actions bound to them, each action edited
     * in ActionDefDialog.
     */
    private JPanel scriptTab() {
        JPanel scripts = new JPanel(new GridBagLayout());
        Vector events = new Vector();
        // Event names keep the order of getEventModel(), because actionButton uses the list index
        // to pick the EventModel.
        for (int i = 0; i < curActivityModel.getEventModel().size(); i++) {
            events.add(((EventModel) curActivityModel.getEventModel().get(i)).getName());
        }
        jList_Event.setListData(events);
        // The table model belongs to the activity model, and its rows must match getActionModel()
        // one to one, since a selected row index picks the ActionModel. The table shows the model
        // directly, so the view row is the model row.
        jTable_Action.setModel(curActivityModel.getActionTableModel());
        JScrollPane[] panes = { new JScrollPane(jList_Event), new JScrollPane(jTable_Action),
                new JScrollPane(jTextArea_PreScript), new JScrollPane(jTextArea_PosScript) };
        panes[2].setBorder(BorderFactory.createTitledBorder("PreScript"));
        panes[3].setBorder(BorderFactory.createTitledBorder("PosScript"));
        JPanel buttons = new JPanel();
        buttons.add(jButton_AddAction);
        buttons.add(jButton_ModifyAction);
        buttons.add(jButton_RemoveAction);
        // Each entry is gridx, gridy, gridwidth. The event list and action table sit side by side
        // in row 0 and the buttons in row 1. The pre- and post-script editors span both columns in
        // rows 2 and 3.
        int[][] cells = { { 0, 0, 1 }, { 1, 0, 1 }, { 0, 2, 2 }, { 0, 3, 2 } };
        for (int i = 0; i < panes.length; i++) {
            scripts.add(panes[i], new GridBagConstraints(cells[i][0], cells[i][1], cells[i][2], 1,
                    1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(5, 5, 0, 5), 0, 0));
        }
        scripts.add(buttons, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        ActionListener actions = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionButton_actionPerformed(e);
            }
        };
        jButton_AddAction.addActionListener(actions);
        jButton_ModifyAction.addActionListener(actions);
        jButton_RemoveAction.addActionListener(actions);
        return scripts;
    }

    private static boolean isTypeIn(int type, int[] types) {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) {
                return true;
            }
        }
        return false;
    }

    private static int addRow(JPanel panel, int row, String label, Component field) {
        panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        // Returns the next free row so calls can be chained.
        return row + 1;
    }

    /** Fills the fields from the activity model. */
    private void load() {
        ActivityModel m = curActivityModel;
        jTextField_ActivityId.setText(String.valueOf(m.getId()));
        jTextField_ActivityName.setText(m.getName());
        jTextArea_Description.setText(m.getDescription());
        jTextField_Priority.setText(String.valueOf(m.getPriority()));
        jTextField_TimeLimit.setText(String.valueOf(m.getTimeLimit()));
        jComboBox_TimeUnit.setSelectedItem(m.getTimeUnit());
        jTextField_Reassign.setText(m.getReassignParticipantName());
        reassignParticipantType = m.getReassignParticipantType();
        reassignParticipantId = m.getReassignParticipantId();

        activityExtendPanel.jTextField_Participant.setText(m.getParticipantName());
        // Ids go to the extend panel as text and come back through StringUtil.parseInt in save, so
        // a blank id becomes 0.
        activityExtendPanel.setParticipantId(String.valueOf(m.getParticipant()));
        activityExtendPanel.setParticipantType(m.getParticipantType());
        activityExtendPanel.jTextField_Form.setText(m.getFormName());
        activityExtendPanel.setFormId(String.valueOf(m.getFormId()));
        activityExtendPanel.setFormType(m.getFormType());
        activityExtendPanel.jTextField_AppName.setText(m.getAppName());
        activityExtendPanel.applicationId = String.valueOf(m.getAppId());
        // The application option is selected only when an application id above 0 is set.
        activityExtendPanel.jRadioButton_Application.setSelected(m.getAppId() > 0);
        // appInArgs has the form "name=id,name=id". For example "in1=3,in2=7" gives the rows (in1,
        // name of global data 3) and (in2, name of global data 7). An id with no matching global
        // data shows an empty name.
        String[] appArgs = StringUtil.split(m.getAppInArgs(), ',');
        for (int i = 0; i < appArgs.length; i++) {
            int eq = appArgs[i].indexOf('=');
            ModelGlobalData data = ModelGlobalData.findGlobalDataById(modelHandle,
                    StringUtil.parseInt(appArgs[i].substring(eq + 1)));
            activityExtendPanel.appParaModel.addRow(new Object[] { appArgs[i].substring(0, eq),
                    data == null ? "" : data.getName() });
        }
        activityExtendPanel.setUserDefFun(m.getUserDefFun());
        jTextArea_PreScript.setText(m.getPreScript());
        jTextArea_PosScript.setText(m.getPosScript());
        DefaultTableModel actions = m.getActionTableModel();
        // The activity keeps this table model between openings, so it is emptied before being
        // refilled from the action list, which keeps row i equal to action i.
        actions.setRowCount(0);
        for (int i = 0; m.getActionModel() != null && i < m.getActionModel().size(); i++) {
            actions.addRow(actionRow((ActionModel) m.getActionModel().get(i)));
        }
        if (subProcessPanel != null) {
            subProcessPanel.updateView(m, modelHandle);
        }
        if (remoteSubProcessPanel != null) {
            remoteSubProcessPanel.updateView(m, modelHandle);
        }

        DefaultListModel all = (DefaultListModel) jList_GlobalData.getModel();
        DefaultListModel selected = (DefaultListModel) jList_SelectedGlobalData.getModel();
        ArrayList globalData = modelHandle == null ? null
                : modelHandle.getModelHeader().getModelGlobalData();
        // accessRestriction is a comma list of global data ids. Each global data goes to exactly
        // one of the two lists, in the model's order.
        String[] access = StringUtil.split(m.getAccessRestriction(), ',');
        for (int i = 0; globalData != null && i < globalData.size(); i++) {
            ModelGlobalData data = (ModelGlobalData) globalData.get(i);
            boolean isSelected = false;
            for (int j = 0; j < access.length; j++) {
                // Ids are compared as trimmed text, so "3, 5" still selects 5.
                isSelected |= access[j].trim().equals(String.valueOf(data.getId()));
            }
            (isSelected ? selected : all).addElement(data.getName());
        }
    }

    /**
     * No duplicate check: the two lists start disjoint and names only move between them.
     */
    private static void moveSelected(JList from, JList to) {
        Object[] values = from.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            ((DefaultListModel) from.getModel()).removeElement(values[i]);
            ((DefaultListModel) to.getModel()).addElement(values[i]);
        }
    }

    /** An action's row in the activity's action table: name, id and execute type. */
    private static Object[] actionRow(ActionModel a) {
        // Execute flag 0 shows the synchronous label; any other value shows the asynchronous one.
        return new Object[] { a.getName(), String.valueOf(a.getId()), I18NTools.getString(BUNDLE,
                a.getSynchronizedflag() == 0 ? "I18N.synchronizedFlag" : "I18N.asynchronizedFlag") };
    }

    /**
     * Adds an action to the selected event, or modifies or removes the selected action, in
     * ActionDefDialog (the dialog adds a new action to the activity itself).
     */
    void actionButton_actionPerformed(ActionEvent e) {
        DefaultTableModel actions = curActivityModel.getActionTableModel();
        int row = jTable_Action.getSelectedRow();
        // The row index doubles as the index into getActionModel(), which holds only while the
        // table and the list stay aligned.
        ActionModel action = row < 0 ? null : (ActionModel) curActivityModel.getActionModel().get(row);
        boolean modify = e.getSource() == jButton_ModifyAction;
        int eventIndex = jList_Event.getSelectedIndex();
        // Remove drops the selected action from the model and the table and returns. Modify needs
        // a selected action and Add a selected event; without one, nothing happens.
        if (e.getSource() == jButton_RemoveAction || modify) {
            if (action != null && !modify) {
                curActivityModel.removeActionModel(action);
                actions.removeRow(row);
            }
            if (action == null || !modify) {
                return;
            }
        } else if (eventIndex < 0) {
            return;
        }
        // A modified action keeps its own event, found by its event id, whatever event is selected
        // in the list.
        EventModel event = modify ? EventModel.findEventDefById(curActivityModel,
                StringUtil.parseInt(action.getEventId()))
                : (EventModel) curActivityModel.getEventModel().get(eventIndex);
        ActionDefDialog dlg = new ActionDefDialog(Globals.getMainFrame(),
                I18NTools.getString(BUNDLE, "I18N.scriptAction"), true, event);
        dlg.setProcessModel(curProcessModel);
        dlg.setActivityModel(curActivityModel);
        dlg.setTableModel(actions);
        if (modify) {
            dlg.setState(ActionDefDialog.MODIFY_STATE);
            dlg.setHisAction(action);
            dlg.setHisIndex(row);
            dlg.setInitValue(action);
        }
        dlg.setSize(520, 420);
        dlg.setLocationRelativeTo(this);
        // The dialog is modal, so this returns when it closes; a non-null getActionObj() means the
        // user confirmed.
        dlg.show();
        if (dlg.getActionObj() != null) {
            if (modify) {
                // The row is rebuilt from action itself at the same index, so only changes made to
                // that object show.
                actions.removeRow(row);
                actions.insertRow(row, actionRow(action));
            } else {
                // Only the table row is added here; the dialog adds the action to the activity,
                // which keeps row and list index in step.
                actions.addRow(actionRow(dlg.getActionObj()));
            }
        }
    }

    /** The overtime reassignment is given as a script (participant type 6). */
    void jButton_Reassign_actionPerformed(ActionEvent e) {
        ScriptDefDialog scriptDialog = new ScriptDefDialog(Globals.getMainFrame(),
                I18NTools.getString(BUNDLE, "I18N.scriptDef"), true);
        scriptDialog.setSize(400, 300);
        scriptDialog.show();
        // Cancel or any result other than a script leaves the current reassignment untouched.
        if (scriptDialog.getReassignParticipantType() == 6) {
            scriptStr = scriptDialog.getReassignParticipantName();
            jTextField_Reassign.setText(scriptStr);
            reassignParticipantType = 6;
            reassignParticipantId = scriptDialog.getReassignParticipantId();
        }
    }

    /**
     * Checks the name and writes every field to the activity model; an empty name leaves the
     * dialog open with a message.
     */
    void jButton_Ok_actionPerformed(ActionEvent e) {
        // Both checks come before save(), so a rejected OK leaves the activity model as it was.
        if (jTextField_ActivityName.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),
                    I18NTools.getString(BUNDLE, "I18N.508") + I18NTools.getString(BUNDLE, "I18N.73"),
                    I18NTools.getString(BUNDLE, "I18N.77"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        StringBuffer message = new StringBuffer();
        if (remoteSubProcessPanel != null && !remoteSubProcessPanel.checkInput(message)) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(), message.toString(),
                    I18NTools.getString(BUNDLE, "I18N.77"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        save();
        if (curActivity != null) {
            curActivity.setLabelText(curActivityModel.getName());
        }
        // Marks the current model as changed and refreshes the process tree of this process.
        Globals.getModelManager().getCurModel().setChanged(true);
        Globals.getApplet().getProcessTreeView().refresh(curProcessModel);
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /** Writes the fields to curActivityModel. */
    void save() {
        ActivityModel m = curActivityModel;
        m.setName(jTextField_ActivityName.getText().trim());
        m.setDescription(jTextArea_Description.getText());
        // A blank or non-numeric priority or time limit is stored as 0.
        m.setPriority(StringUtil.parseInt(jTextField_Priority.getText()));
        m.setTimeLimit(StringUtil.parseInt(jTextField_TimeLimit.getText()));
        m.setTimeUnit((String) jComboBox_TimeUnit.getSelectedItem());
        m.setReassignParticipantName(jTextField_Reassign.getText());
        m.setReassignParticipantType(reassignParticipantType);
        m.setReassignParticipantId(reassignParticipantId);

        ActivityExtendPanel ext = activityExtendPanel;
        m.setParticipantName(ext.jTextField_Participant.getText());
        m.setParticipant(StringUtil.parseInt(ext.participantId));
        m.setParticipantType(ext.participantType);
        m.setFormName(ext.jTextField_Form.getText());
        m.setFormId(StringUtil.parseInt(ext.formId));
        m.setFormType(ext.getFormType());
        m.setAppName(ext.jTextField_AppName.getText());
        m.setAppId(StringUtil.parseInt(ext.applicationId));
        StringBuffer appArgs = new StringBuffer();
        for (int i = 0; i < ext.appParaModel.getRowCount(); i++) {
            // Rows whose name matches no global data are dropped. The rest are written as
            // "name=id" joined by commas, the form load reads.
            Object name = ext.appParaModel.getValueAt(i, 1);
            ModelGlobalData data = ModelGlobalData.findGlobalDataByName(modelHandle,
                    name == null ? "" : name.toString());
            if (data != null) {
                appArgs.append(appArgs.length() > 0 ? "," : "").append(ext.appParaModel.getValueAt(i, 0))
                        .append('=').append(data.getId());
            }
        }
        m.setAppInArgs(appArgs.toString());
        m.setUserDefFun(ext.getUserDefFun());
        m.setPreScript(jTextArea_PreScript.getText());
        m.setPosScript(jTextArea_PosScript.getText());
        if (subProcessPanel != null) {
            subProcessPanel.updateModel(m, modelHandle);
        }
        if (remoteSubProcessPanel != null) {
            remoteSubProcessPanel.updateModel(m, modelHandle);
        }

        // Written back as comma-joined ids, the form load reads; names that match no global data
        // are dropped.
        StringBuffer access = new StringBuffer();
        DefaultListModel selected = (DefaultListModel) jList_SelectedGlobalData.getModel();
        for (int i = 0; i < selected.size(); i++) {
            ModelGlobalData data = ModelGlobalData.findGlobalDataByName(modelHandle,
                    selected.get(i).toString());
            if (data != null) {
                access.append(access.length() > 0 ? "," : "").append(data.getId());
            }
        }
        m.setAccessRestriction(access.toString());
    }

    /** Shows the panel in a modal dialog centred on the screen. */
    public void showDialog(Component parent) {
        // A parent that is not a Frame and has no Frame ancestor gives a null owner.
        Frame frame = parent instanceof Frame ? (Frame) parent
                : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        // dialog is set before show() so OK and Cancel can dispose it.
        dialog = new JDialog(frame, I18NTools.getString(BUNDLE, "I18N.228"), true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(this, BorderLayout.CENTER);
        dialog.setSize(600, 560);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centred on the screen: on a 1920 × 1080 screen the 600 × 560 dialog goes to (660, 260).
        dialog.setLocation((screen.width - dialog.getSize().width) / 2,
                (screen.height - dialog.getSize().height) / 2);
        // Modal, so this call returns only once the dialog is closed.
        dialog.show();
    }
}
