/*
 * Edits an activity's remote subprocess settings: the server alias, the process definition to
 * start, the start mode, and which global data item feeds each formal parameter. updateView loads
 * the registered servers, selects the stored alias and looks up the stored definition by id.
 * Server selection goes through the item listener, which fetches that server's definitions. It
 * then fills the parameter table from the activity's "name=id" argument lists. The user can switch
 * server or pick another definition through a dialog. checkInput rejects blank data cells, and
 * updateModel writes the choices back as "name=id" lists.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.processDef.FormalParameter;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionserver.DeaultPDSResult;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class RemoteSubProcessPanel extends JPanel {

    /**
     * Id returned by the PrepareGetPdsOnServer command; getPdOnServer clears it first, so it stays
     * null when that request fails, and it is handed to ReadRemoteProcessInfo to read the
     * definitions.
     */
    private String messageId;

    /**
     * Created by initServers and reused by both server requests, so servers and definitions can
     * only be loaded after updateView has run.
     */
    private ServletConnection con;

    /**
     * Fixed preferred height for the combos, text field and button, which keep their natural
     * preferred width.
     */
    static int HEIGHT = 24;

    private JComboBox serverSelect;

    private DefaultComboBoxModel serverSelectModel;

    private JComboBox modeSelect;

    private DefaultComboBoxModel modeSelectModel;

    private JTextField pd;

    private JButton pdButton;

    /**
     * Definitions of the selected server: null after a failed fetch, which makes selectPd show a
     * message instead of a dialog, and an empty array when no server is registered.
     */
    private ProcessDefRep[] pds;

    /**
     * Chosen definition; null means nothing is chosen, and then checkInput passes and updateModel
     * leaves the activity unchanged.
     */
    private ProcessDefRep selectedPd;

    private JTable parameterTable;

    private DefaultTableModel paramModel;


    public RemoteSubProcessPanel() {
        super();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(crateBasicPanel());
        add(createParameterPane());

        installListener();
    }

    /**
     * Three grid rows of label and control: server combo, definition field with its chooser
     * button, and start mode combo. A gridwidth of 0 (REMAINDER) makes the last control in each
     * row fill the row.
     */
    private JPanel crateBasicPanel() {
        JPanel ret = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);
        ret.add(
                new JLabel(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.438")), c);

        c = new GridBagConstraints(1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0);
        serverSelectModel = new DefaultComboBoxModel();
        serverSelect = new JComboBox(serverSelectModel);
        serverSelect.setPreferredSize(new Dimension(serverSelect.getPreferredSize().width, HEIGHT));
        ret.add(serverSelect, c);

        c = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0);
        ret.add(
                new JLabel(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.435")), c);
        c = new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0), 0, 0);
        pd = new JTextField();
        pd.setEditable(false);
        pd.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        pd.setPreferredSize(new Dimension(pd.getPreferredSize().width, HEIGHT));
        ret.add(pd, c);
        c = new GridBagConstraints(2, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5), 0, 0);
        pdButton = new JButton(
                I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.129"));
        pdButton.setPreferredSize(new Dimension(pdButton.getPreferredSize().width, HEIGHT));
        ret.add(pdButton, c);

        c = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 0), 0, 0);
        ret.add(
                new JLabel(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.439")), c);

        c = new GridBagConstraints(1, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0);

        // The mode combo's index plus one is the activity's start type (see updateView and
        // updateModel), so the order of these two entries matters.
        modeSelectModel = new DefaultComboBoxModel();
        modeSelectModel.addElement(
                I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.14"));
        modeSelectModel.addElement(
                I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.15"));
        modeSelect = new JComboBox(modeSelectModel);
        modeSelect.setPreferredSize(new Dimension(modeSelect.getPreferredSize().width, HEIGHT));
        ret.add(modeSelect, c);
        return ret;
    }


    private JComponent createParameterPane() {
        String[] colName = new String[3];
        colName[0] = I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.440");
        colName[1] = I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.441");
        colName[2] = I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.442");
        // Column 0 holds the mode name, column 1 the parameter name and column 2 the data name;
        // only column 2 (col > 1) can be edited.
        paramModel = new DefaultTableModel(colName, 0) {
            public boolean isCellEditable(int row, int col) {
                return col > 1;
            }
        };


        parameterTable = new JTable(paramModel);
        parameterTable.setRowHeight(25);
        parameterTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return new JScrollPane(parameterTable);
    }


    /**
     * Rebuilds the table from the definition's parameters, removing rows from the end so indices
     * stay valid. A null or empty array leaves an empty table, and each new row starts with a null
     * data cell.
     */
    private void setFromalParameters(FormalParameter[] params) {
        for (int i = paramModel.getRowCount() - 1; i >= 0; i--) {
            paramModel.removeRow(i);
        }
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                paramModel.addRow(new Object[]{FormalParameter.MODE_NAMES[params[i].getMode()],
                                               params[i].getName(), null
                });
            }
        }
        paramModel.fireTableDataChanged();
    }

    /**
     * A newly selected server replaces pds and resets the chosen definition and table, so an old
     * definition never outlives its server.
     */
    private void installListener() {
        serverSelect.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    pds = getPdOnServer(((RemoteServer)serverSelect.getSelectedItem()).getKeyAlias());
                    selectedPd = null;
                    pd.setText("");
                    setFromalParameters(new FormalParameter[0]);
                }
            }
        });

        pdButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectPd();
            }
        });
        pd.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                selectPd();
            }
        });
    }

    /**
     * Opens the selection dialog over the current server's definitions and reads its choice after
     * show returns. Cancelling (null choice) keeps the previous definition and its table rows.
     */
    final void selectPd() {
        if (pds == null) {
            JOptionPane.showMessageDialog(this,  I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.443"));
        } else {
            RemoteProcessSelectDlg dlg = new RemoteProcessSelectDlg(RemoteSubProcessPanel.this, pds);
            dlg.show();
            ProcessDefRep selectedPD = dlg.getSelectedPD();
            if (selectedPD != null) {
                selectedPd = selectedPD;
                RemoteSubProcessPanel.this.pd.setText(selectedPd.getName());

                FormalParameter[] params = selectedPD.getFormalParameters();
                // A definition without parameters gives an empty table.
                if (params == null) {
                    params = new FormalParameter[0];
                }
                RemoteSubProcessPanel.this.setFromalParameters(params);
            }
        }
    }

    /**
     * Shows the panel alone in a 300x200 frame; it has no servers because updateView is never
     * called.
     */
    public static void main(String[] a) {
        JFrame frame = new JFrame("test");
        frame.setContentPane(new RemoteSubProcessPanel());
        frame.setBounds(10, 10, 300, 200);
        frame.show();

    }

    /**
     * Asks the server to prepare its definition list for the given alias. On success the first
     * returned object becomes messageId; any exception or failure leaves messageId as it was.
     */
    private void prepareReadRemotePDs(String server) {
        if (server == null) {
            return;
        }
        HashMap data = new HashMap();
        data.put("COMMAND", "PrepareGetPdsOnServer");
        data.put("Server", server);
        DeaultPDSResult result = null;
        try {
            con.postData(data);
            con.executeCommand();
            result = (DeaultPDSResult)con.getHttpResponse().getTheObject();
        } catch (Exception e) {

        }
        if (result != null && result.isSuccess()) {
            if (result.hasMoreObjects()) {
                messageId = (String)result.nextObject();
            }
        }
    }

    /**
     * Returns null after showing an error when preparation gave no messageId. Otherwise
     * ReadRemoteProcessInfo runs on its own thread while the wait dialog is shown, and its result
     * is read after show returns.
     */
    private ProcessDefRep[] getPdOnServer(String server) {
        messageId = null;
        prepareReadRemotePDs(server);
        // The JFrame class is loaded once and cached in jFrameClass; the nearest JFrame ancestor
        // becomes the wait dialog's owner.
        JFrame myparent = (JFrame) SwingUtilities.getAncestorOfClass(jFrameClass == null ? jFrameClass = loadClass("javax.swing.JFrame") : jFrameClass, this);
        if (messageId == null) {
            JOptionPane.showMessageDialog(null,  I18NTools.getString(
                        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.444"));
            return null;
        } else {
            ShowWaitDialog swDlg = new ShowWaitDialog(myparent);
            ReadRemoteProcessInfo connect = new ReadRemoteProcessInfo(messageId, con, swDlg);
            new Thread(connect).start();
            swDlg.show();
            return connect.getResult();
        }

    }

    /**
     * If the connection cannot be created, the message is printed and no servers are added. On
     * success the first returned object is an array, and each element is added to the combo; other
     * methods cast these elements to RemoteServer.
     */
    private void initServers() {

        try {
            con = new ServletConnection();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return;
        }

        HashMap data = new HashMap();
        data.put("COMMAND", "GetRegisteredServers");
        DeaultPDSResult result = null;
        try {
            con.postData(data);
            con.executeCommand();
            result = (DeaultPDSResult)con.getHttpResponse().getTheObject();
        } catch (Exception e) {

        }
        if (result != null && result.isSuccess()) {
            if (result.hasMoreObjects()) {
                Object[] servers = (Object[])result.nextObject();
                if (servers != null) {
                    for (int i = 0; i < servers.length; i++) {
                        serverSelectModel.addElement(servers[i]);
                    }
                }
            }
        }
    }

    /**
     * Puts the caller's editor on the data column, the only editable one.
     */
    public void installEditor(TableCellEditor editor) {
        parameterTable.getColumnModel().getColumn(2).setCellEditor(editor);
    }


    /**
     * Nothing is checked when there is no server or no chosen definition, matching updateModel's
     * early return. Otherwise the first row whose data cell is null or "" appends one message
     * ending in ".\n" and returns false. For example, rows with "X" and "" stop at the second row.
     */
    public boolean checkInput(StringBuffer b) {
        if (serverSelectModel.getSize() == 0 || selectedPd == null) {
            return true;
        }
        if (paramModel.getRowCount() > 0) {
            for (int i = 0; i < paramModel.getRowCount(); i++) {
                if (paramModel.getValueAt(i, 2) == null) {
                    b.append(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.445") + ".\n");
                    return false;
                } else {
                    if (paramModel.getValueAt(i, 2).equals("")) {
                        b.append(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe",
                        "I18N.445") + ".\n");
                        return false;
                    }
                }
            }
        }

        return true;
    }


    public void updateView(ActivityModel am, GMModel gmd) {
        // Start type 1 selects the first mode entry and 2 the second.
        modeSelect.setSelectedIndex(am.getSubprocessStartType() - 1);
        //read Servers
        String selectedServer = am.getRemoteServer();
        initServers();
        // Without a stored server the first registered one is used. With no servers at all the
        // panel is cleared, pds becomes an empty array, and the method returns.
        if (selectedServer == null) {
            if (serverSelectModel.getSize() > 0) {
                selectedServer = ((RemoteServer)serverSelectModel.getElementAt(0)).getKeyAlias();
            } else {
                pds = new ProcessDefRep[0];
                selectedPd = null;
                pd.setText("");
                setFromalParameters(new FormalParameter[0]);
                return;
            }
        }
        // Selecting an item fires the item listener, which loads pds for that server and clears
        // selectedPd. So the definition lookup below must come after this call. The combo holds
        // RemoteServer objects, found by the alias the activity stores.
        for (int i = 0; i < serverSelectModel.getSize(); i++) {
            if (((RemoteServer) serverSelectModel.getElementAt(i)).getKeyAlias().equals(selectedServer)) {
                serverSelect.setSelectedItem(serverSelectModel.getElementAt(i));
            }
        }

        // processes
        selectedPd = null;
        // Ids are strings, so the numeric subprocess id is compared as text: id 42 matches "42".
        // When several definitions match, the last one wins.
        for (int i = 0; pds != null && i < pds.length; i++) {
            if (pds[i].getId().equals("" + am.getSubprocessId())) {
                selectedPd = pds[i];
            }
        }
        // A stored id missing from this server's list leaves the field and the table empty.
        if (selectedPd == null) {
            pd.setText("");
            setFromalParameters(new FormalParameter[0]);
            return;
        }
        pd.setText(selectedPd.getName());
        setFromalParameters(selectedPd.getFormalParameters());
        String paras = am.getSubProcessInArgs();
        // The in list looks like "a=3,b=5". Each token is split at its first "=" and so must
        // contain one. The part after it is parsed as an int global data id, and that data's name
        // goes into the data cell of the first row named by the part before.
        if (paras.trim().length() > 0) {
            StringTokenizer tokenizer = new StringTokenizer(paras, ",");
            int argCount = tokenizer.countTokens();

            for (int i = 0; i < argCount; i++) {
                String arg = tokenizer.nextToken();
                int index = arg.indexOf("=");
                String paramName = arg.substring(0, index);
                String dataName = ModelGlobalData.findGlobalDataById(gmd,
                                                                     Integer.
                                                                     parseInt(arg.
                        substring(index + 1))).getName();
                for (int j = 0; j < paramModel.getRowCount(); j++) {
                    if (paramName.equals(paramModel.getValueAt(j, 1))) {
                        paramModel.setValueAt(dataName, j, 2);
                        break;
                    }
                } //end of fpr
            } //end of single arg
        }

        // Out arguments are applied the same way after the in arguments, so a parameter named in
        // both lists shows the out list's data name.
        paras = am.getSubProcessOutArgs();
        if (paras.trim().length() > 0) {
            StringTokenizer tokenizer = new StringTokenizer(paras, ",");
            int argCount = tokenizer.countTokens();

            for (int i = 0; i < argCount; i++) {
                String arg = tokenizer.nextToken();
                int index = arg.indexOf("=");
                String paramName = arg.substring(0, index);
                String dataName = ModelGlobalData.findGlobalDataById(gmd,
                                                                     Integer.
                                                                     parseInt(arg.
                        substring(index + 1))).getName();
                for (int j = 0; j < paramModel.getRowCount(); j++) {
                    if (paramName.equals(paramModel.getValueAt(j, 1))) {
                        paramModel.setValueAt(dataName, j, 2);
                        break;
                    }
                } //end of fpr
            } //end of single arg
        }
        paramModel.fireTableDataChanged();
    }

    /**
     * Skipped, as in checkInput, when no server or definition is chosen. Otherwise it stores the
     * mode index plus one, the server alias, the definition's id parsed as an int, and its name.
     */
    public void updateModel(ActivityModel am, GMModel gmd) {
        if (serverSelectModel.getSize() == 0 || selectedPd == null) {
            return;
        }
        am.setSubprocessStartType(modeSelect.getSelectedIndex() + 1);
        am.setRemoteServer(((RemoteServer)(serverSelect.getSelectedItem())).
                           getKeyAlias());
        am.setSubprocessId(Integer.parseInt(selectedPd.getId()));
        am.setSubprocessName(selectedPd.getName());
        String argIn = "";
        String argOut = "";
        for (int i = 0; i < paramModel.getRowCount(); i++) {
            // A row is an in-parameter when its mode (1 in, 2 out, 3 in-out, the index of its
            // FormalParameter.MODE_NAMES text) has the in bit. Every data cell must hold an
            // existing global data name, which checkInput enforces for non-empty values.
            if ((modeOf(i) & 1) != 0) {
                // Every finished entry has at least two characters ("=" plus an id digit), so a
                // comma goes before every entry except the first.
                if (argIn.length() > 1) {
                    argIn += ",";
                }
                // The data name is looked up among the global data and stored by id, reversing
                // updateView. For example, row a (in) holding data with id 3 and row c (in-out)
                // with id 7 give "a=3,c=7".
                String arg = paramModel.getValueAt(i, 1) + "=" + ModelGlobalData.findGlobalDataByName(gmd,
                    paramModel.
                    getValueAt(i, 2).toString()).getId();
                argIn += arg;
            }
        }
        // Out-parameters are found the same way with the out bit, so an in-out row lands in both
        // lists.
        for (int i = 0; i < paramModel.getRowCount(); i++) {
            if ((modeOf(i) & 2) != 0) {
                if (argOut.length() > 1) {
                    argOut += ",";
                }
                String arg = paramModel.getValueAt(i, 1) + "=" + ModelGlobalData.findGlobalDataByName(gmd,
                    paramModel.
                    getValueAt(i, 2).toString()).getId();
                argOut += arg;
            }
        }
        // The out list is built the same way: b (out, id 5) and c (in-out, id 7) give "b=5,c=7".
        am.setSubProcessOutArgs(argOut);
        am.setSubProcessInArgs(argIn);
    }

    /** The mode of a parameter row, as setFromalParameters shows it. */
    private int modeOf(int row) {
        // A name missing from MODE_NAMES gives -1, whose bits include both 1 and 2, so such a row
        // lands in both lists.
        return java.util.Arrays.asList(FormalParameter.MODE_NAMES).indexOf(paramModel.getValueAt(row, 0));
    }

    /** Used to dynamically load the specified class. */
    static Class loadClass(String className) {
        // A missing class surfaces as NoClassDefFoundError carrying the original message.
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cache for javax.swing.JFrame, filled on the first getPdOnServer call.
     */
    static Class jFrameClass;
}
