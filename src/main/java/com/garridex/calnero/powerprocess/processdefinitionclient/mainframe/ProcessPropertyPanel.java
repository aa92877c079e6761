package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.common.StringUtil;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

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
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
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
 * Property dialog of the process shown in the current diagram: name, description, priority,
 * time limit, classification, author, version and the form that starts the process (chosen in
 * FormJspDialog with choice PROCESS_PROPERTY_PANEL), and the process's in- and out-arguments, each
 * a global data of the model ticked in its column. OK writes them back to the process model.
 */
public class ProcessPropertyPanel extends JPanel {
    /**
     * Bundle for most labels here. The time-limit and time-unit labels come from WORKLIST instead.
     */
    private static final String BUNDLE = "com.garridex.calnero.powerprocess.processdefinitionclient.mainframe";
    private static final String WORKLIST = "com.garridex.calnero.wfclient.worklistmanager";

    /** the domain set last for a process; saving and XML export give it to the current process */
    public static String lastDomain = null;
    /**
     * Order of the time-unit combo. The combo is not editable, so a stored unit that is not in
     * this list cannot be shown.
     */
    private static final String[] TIME_UNITS = { ActivityModel.YEAR, ActivityModel.MONTH,
            ActivityModel.Week, ActivityModel.DAY, ActivityModel.WORKINGDAY, ActivityModel.HOUR,
            ActivityModel.MINUTE, ActivityModel.SECOND };

    WorkflowProcessModel curProcessModel = null;
    JDialog dialog = null;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextField jTextField_ProcessId = new JTextField();
    JTextField jTextField_ProcessName = new LengthLimitTextField(40);
    JTextArea jTextArea_Description = new JTextArea(3, 20);
    NumberTextField jTextField_Priority = new NumberTextField();
    NumberTextField jTextField_TimeLimit = new NumberTextField();
    JComboBox jComboBox_TimeUnit = new JComboBox(TIME_UNITS);
    JTextField jTextField_Classification = new JTextField();
    JTextField jTextField_Author = new JTextField();
    JTextField jTextField_Version = new JTextField();
    JTextField jTextField_Domain = new JTextField();
    JTextField jTextField_CreateForm = new JTextField();
    JButton jButton_SelectForm = new JButton("...");
    /**
     * Kept as text so it can be passed to FormJspDialog. It is parsed back to an int only in save.
     */
    String createFormId = "0";
    /** the model's global data, a row each: name, in-argument, out-argument */
    DefaultTableModel argumentModel = new DefaultTableModel(new Object[] { I18NTools.getString(BUNDLE, "I18N.441"),
            I18NTools.getString(BUNDLE, "I18N.83"), I18NTools.getString(BUNDLE, "I18N.84") }, 0) {
        // Boolean columns make JTable draw check boxes for the in and out ticks. Column 0 is the
        // data name.
        public Class getColumnClass(int column) {
            return column == 0 ? String.class : Boolean.class;
        }

        // Only the two tick columns can be edited. Names come from the model's global data and
        // stay read-only.
        public boolean isCellEditable(int row, int column) {
            return column > 0;
        }
    };
    /**
     * Holds the ModelGlobalData of each table row in the same order as the rows. save relies on
     * row i matching entry i.
     */
    ArrayList argumentData = new ArrayList();
    JButton jButton_Ok = new JButton(I18NTools.getString(BUNDLE, "I18N.41"));
    JButton jButton_Cancel = new JButton(I18NTools.getString(BUNDLE, "I18N.42"));

    public ProcessPropertyPanel() {
        // Needs a current diagram at construction time. All fields are filled from its process
        // model here.
        curProcessModel = Globals.getCurDiagram().getModel();
        jbInit();
        WorkflowProcessModel p = curProcessModel;
        jTextField_ProcessId.setText(String.valueOf(p.getId()));
        jTextField_ProcessName.setText(p.getName());
        jTextArea_Description.setText(p.getDescription());
        jTextField_Priority.setText(String.valueOf(p.getPriority()));
        jTextField_TimeLimit.setText(String.valueOf(p.getTimeLimit()));
        // A unit that is not in TIME_UNITS leaves the first entry selected, and OK then writes
        // that entry back.
        jComboBox_TimeUnit.setSelectedItem(p.getTimeUnit());
        jTextField_Classification.setText(p.getClassification());
        jTextField_Author.setText(p.getAuthor());
        jTextField_Version.setText(p.getVersion());
        jTextField_Domain.setText(p.getDomain());
        jTextField_CreateForm.setText(p.getCreateFormName());
        createFormId = String.valueOf(p.getCreateFormId());
        GMModel model = Globals.getModelManager().getCurModel();
        // With no current model the argument tab stays empty, and save writes both argument lists
        // as empty strings.
        ArrayList globalData = model == null ? null : model.getModelHeader().getModelGlobalData();
        // Arguments are stored as comma-separated global data ids. For example, "3,7" ticks the
        // rows with ids 3 and 7. Whole tokens are compared, so id 1 does not match "12".
        List in = Arrays.asList(StringUtil.split(p.getProcessInArgs(), ','));
        List out = Arrays.asList(StringUtil.split(p.getProcessOutArgs(), ','));
        for (int i = 0; globalData != null && i < globalData.size(); i++) {
            ModelGlobalData data = (ModelGlobalData) globalData.get(i);
            argumentData.add(data);
            argumentModel.addRow(new Object[] { data.getName(), Boolean.valueOf(in.contains(String.valueOf(data.getId()))),
                    Boolean.valueOf(out.contains(String.valueOf(data.getId()))) });
        }
    }

    private void jbInit() {
        setLayout(new BorderLayout());
        JPanel general = new JPanel(new GridBagLayout());
        // The id is shown only. save never writes it back.
        jTextField_ProcessId.setEnabled(false);
        jTextField_CreateForm.setEditable(false);
        JPanel form = new JPanel(new BorderLayout());
        form.add(jTextField_CreateForm, BorderLayout.CENTER);
        form.add(jButton_SelectForm, BorderLayout.EAST);
        Component[][] rows = {
                { new JLabel("ID"), jTextField_ProcessId },
                { new JLabel(I18NTools.getString(BUNDLE, "I18N.508")), jTextField_ProcessName },
                { new JLabel(I18NTools.getString(BUNDLE, "I18N.314")), new JScrollPane(jTextArea_Description) },
                { new JLabel("Priority"), jTextField_Priority },
                { new JLabel(I18NTools.getString(WORKLIST, "I18N.48")), jTextField_TimeLimit },
                { new JLabel(I18NTools.getString(WORKLIST, "I18N.47")), jComboBox_TimeUnit },
                { new JLabel("Classification"), jTextField_Classification },
                { new JLabel(I18NTools.getString(BUNDLE, "I18N.307")), jTextField_Author },
                { new JLabel(I18NTools.getString(BUNDLE, "I18N.308")), jTextField_Version },
                { new JLabel("Domain"), jTextField_Domain },
                { new JLabel(I18NTools.getString(BUNDLE, "I18N.518")), form } };
        for (int i = 0; i < rows.length; i++) {
            general.add(rows[i][0], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
            general.add(rows[i][1], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        }
        // Empty filler in the last row takes the spare height, so the field rows stay at the top.
        general.add(new JPanel(), new GridBagConstraints(0, rows.length, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jTabbedPane1.add(general, I18NTools.getString(BUNDLE, "I18N.86"));
        jTabbedPane1.add(new JScrollPane(new JTable(argumentModel)), I18NTools.getString(BUNDLE, "I18N.83") + "/"
                + I18NTools.getString(BUNDLE, "I18N.84"));
        JPanel south = new JPanel();
        south.add(jButton_Ok);
        south.add(jButton_Cancel);
        add(jTabbedPane1, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        jButton_SelectForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_SelectForm_actionPerformed(e);
            }
        });
        jButton_Ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton_Ok_actionPerformed(e);
            }
        });
        jButton_Cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // dialog is null unless the panel was opened through showDialog. Cancel then does
                // nothing.
                if (dialog != null) {
                    dialog.dispose();
                }
            }
        });
    }

    void jButton_SelectForm_actionPerformed(ActionEvent e) {
        // The choice is static, so it is set just before this dialog is built.
        FormJspDialog.setChoice(FormJspDialog.PROCESS_PROPERTY_PANEL);
        FormJspDialog formJspDialog = new FormJspDialog(Globals.getMainFrame(), "Form", true,
                createFormId, jTextField_CreateForm.getText());
        formJspDialog.setSize(500, 405);
        // The dialog is modal, so show returns only after it closes and the chosen form can be
        // read.
        formJspDialog.show();
        // A null or empty id means no form was picked. The previous form id and name stay.
        if (formJspDialog.getFormID() != null && formJspDialog.getFormID().length() > 0) {
            createFormId = formJspDialog.getFormID();
            jTextField_CreateForm.setText(formJspDialog.getFormName());
        }
    }

    void jButton_Ok_actionPerformed(ActionEvent e) {
        // A blank name shows a message and returns. The dialog stays open and nothing is written
        // to the model.
        if (jTextField_ProcessName.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(Globals.getMainFrame(),
                    I18NTools.getString(BUNDLE, "I18N.508") + I18NTools.getString(BUNDLE, "I18N.73"),
                    I18NTools.getString(BUNDLE, "I18N.77"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        save();
        // Flags the current model as changed only after save has written every field.
        Globals.getModelManager().getCurModel().setChanged(true);
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /** Writes the fields to curProcessModel. */
    void save() {
        WorkflowProcessModel p = curProcessModel;
        p.setName(jTextField_ProcessName.getText().trim());
        p.setDescription(jTextArea_Description.getText());
        p.setPriority(StringUtil.parseInt(jTextField_Priority.getText()));
        p.setTimeLimit(StringUtil.parseInt(jTextField_TimeLimit.getText()));
        p.setTimeUnit((String) jComboBox_TimeUnit.getSelectedItem());
        p.setClassification(jTextField_Classification.getText());
        p.setAuthor(jTextField_Author.getText());
        p.setVersion(jTextField_Version.getText());
        // Updated on every save, even when the domain is empty, so later saves and exports use
        // this value.
        lastDomain = jTextField_Domain.getText().trim();
        p.setDomain(lastDomain);
        p.setCreateFormId(StringUtil.parseInt(createFormId));
        p.setCreateFormName(jTextField_CreateForm.getText());
        // args[0] collects in-arguments from column 1, and args[1] collects out-arguments from
        // column 2.
        StringBuffer[] args = { new StringBuffer(), new StringBuffer() };
        for (int i = 0; i < argumentData.size(); i++) {
            for (int k = 0; k < 2; k++) {
                if (Boolean.TRUE.equals(argumentModel.getValueAt(i, k + 1))) {
                    // The comma goes before every id but the first. For example, ticks on ids 3
                    // and 7 give "3,7".
                    args[k].append(args[k].length() > 0 ? "," : "").append(((ModelGlobalData) argumentData.get(i)).getId());
                }
            }
        }
        // With no row ticked, an empty string is stored.
        p.setProcessInArgs(args[0].toString());
        p.setProcessOutArgs(args[1].toString());
    }

    /** Shows the panel in a modal dialog centred on the screen. */
    public void showDialog(Component parent) {
        // frame is null when parent has no Frame ancestor. The dialog is then unowned.
        Frame frame = parent instanceof Frame ? (Frame) parent
                : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        dialog = new JDialog(frame, I18NTools.getString(BUNDLE, "I18N.227"), true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(this, BorderLayout.CENTER);
        dialog.setSize(500, 480);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres on the screen. For example, on a 1920x1080 screen the 500x480 dialog is placed
        // at (710, 300).
        dialog.setLocation((screen.width - dialog.getSize().width) / 2,
                (screen.height - dialog.getSize().height) / 2);
        // Modal, so this blocks until OK or Cancel disposes the dialog.
        dialog.show();
    }
}
