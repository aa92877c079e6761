/*
 * Shows a modal dialog where the user picks one or more activities that follow the activity
 * selected in the monitor diagram, plus one participant from an organization tree, and passes both
 * to the process monitor's chooseNextActivity. While the fields are initialized, getNextActi fills
 * the activity list and a parallel id vector. jbInit then builds the tree through
 * initParticipantTree, which climbs T_ORG_ORG to the topmost organization and recurses down
 * through sub-organizations and users with SQL sent over the monitor connection. Each node below
 * the root is recorded in treeNodes, and its (id, name, type) triple in treeNodeCol, in the same
 * order. The tree's selection listener keeps participant in step with the selection, and the Add
 * button reads all of this state.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class ProcessNextParticipantPanel extends JDialog
{
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private String[][] actor = null;
    /**
     * Name of the last selected non-root tree node. It is reset to "" when the root is selected,
     * and the Add button treats "" as no participant chosen.
     */
    private String participant = "";
    /**
     * Rows of [id, name] for the following activities, as returned by getNextActivityIdAndName and
     * filled by getNextActi.
     */
    private String[][] activistL;
    /**
     * Integer activity ids in the same order as the rows of jList1, so a selected list index maps
     * directly to its id.
     */
    private Vector arrayId = new Vector();
    private Object[][] treeNode = null;
    /**
     * Flat list of triples (id, name, type code), three entries per tree node below the root, so
     * triple n starts at index 3n.
     */
    private Vector treeNodeCol = new Vector();
    /**
     * Tree nodes parallel to the triples in treeNodeCol: entry n is the node of triple n.
     */
    private Vector treeNodes = new Vector();
    private int index = 0;
    public int length = 0;
    /**
     * Work item passed as the first argument to chooseNextActivity.
     */
    private int workItemId;
    /**
     * Id of the chosen participant, copied from its triple and sent to chooseNextActivity.
     */
    private String actor_tempzr = "";
    boolean NOW_INSTANCE = false;
    boolean NO_WORK_ITEM = false;

    /**
     * Opens the dialog on its own. It still reads Globals and Globaldata during construction, so
     * those must be set up first.
     */
    public static void main(String[] args) 
    {
        JDialog dialog = new ProcessNextParticipantPanel();
        dialog.setVisible(true);
    }
    String[] columnHeader = {I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.191"), I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.156")};
    String[] nextActivist = null;
    private ServletConnection conn;
    private JButton jButton_Cancel = new JButton();
    private JButton jButton_AddRole = new JButton();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    private JTextField jTextField_ParticipantName = new JTextField();
    private JPanel jPanel6 = new JPanel();

    /**
     * Field initializers run inside the delegated constructor, so the activity list is already
     * filled before jbInit builds the layout and the tree. An exception from jbInit is only
     * printed, which leaves a partly built dialog.
     */
    public ProcessNextParticipantPanel() 
    {
        this(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.192"), true);
        try 
        {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the JDialog setup and the field initializers run here, including getNextActi. jbInit is
     * not called, so the layout and the tree stay empty.
     */
    public ProcessNextParticipantPanel(Frame frame, String title, boolean modal) 
    {
        super(frame, title, modal);
    }

    /**
     * Wires both buttons, builds the tree model from the database and stacks three panels in the
     * content pane. Row 0 holds the labels, the name field and the activity list, row 1 the tree
     * and row 2 the buttons.
     */
    void jbInit() throws Exception {
        jButton_Cancel.setLayout(gridBagLayout5);
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.95"));
        jButton_Cancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton_Cancel_actionPerformed(e);
            }
        });
        jButton_AddRole.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.0"));
        jButton_AddRole.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton_AddRole_actionPerformed(e);
            }
        });
        jPanel4.setLayout(gridBagLayout1);
        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setMinimumSize(new Dimension(400, 37));
        jPanel4.setPreferredSize(new Dimension(400, 37));
        getContentPane().setLayout(gridBagLayout3);
        jPanel6.setLayout(gridBagLayout4);
        jPanel6.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(gridBagLayout2);
        jTree_Participant.setCellRenderer(new ParticipantTreeViewCellRenderer());
        // initParticipantTree runs the organization queries here and also registers the selection
        // listener. Calling it again would append a second set of nodes to root and a second set
        // of triples.
        jTree_Participant.setModel(new DefaultTreeModel(initParticipantTree()));
        jTree_Participant.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.2"));
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.193"));

        jPanel4.add(jButton_Cancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(4, 60, 0, 132), 0, 0));
        jPanel4.add(jButton_AddRole, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(3, 148, 1, 0), 0, 0));
        getContentPane().add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 1, 2), 0, 89));
        jPanel3.add(jScrollPane2, new GridBagConstraints(0, 7, 2, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 1, 2), 446, 100));
        jScrollPane2.getViewport().add(jTree_Participant, null);
        getContentPane().add(jPanel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 1, 2), 100, 1));
        jPanel6.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 3, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 3, 2), 99, 103));
        jPanel6.add(jTextField_ParticipantName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 99, 6));
        jPanel6.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        jPanel6.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        getContentPane().add(jPanel4, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 7, 2), 99, 49));
        jScrollPane1.getViewport().add(jList1, null);
    }

    /**
     * Each selected activity becomes a row [activity id, participant id, participant type] in
     * data, and all rows share the same participant. For example, activities 12 and 15 with user 7
     * give {{"12","7","2"},{"15","7","2"}}. A missing choice shows a message and keeps the dialog
     * open. Success sets ProcessWorkItemPanel.NEXT_ACTIVITY and closes the dialog; any exception
     * shows an error and closes it as well.
     */
    void jButton_AddRole_actionPerformed(ActionEvent e) {
        Object[] values = jList1.getSelectedValues();
        int[] selectedIndex = jList1.getSelectedIndices();
        String[][] data = null;
        data = new String[values.length][3];
        try 
        {
            String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            // An empty participant means that no node or only the root has been selected. The
            // message shown depends on whether activities were picked as well.
            if (participant.equals("")) 
            {
                if (values.length == 0) 
                {
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.194") + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.35"), JOptionPane.DEFAULT_OPTION);
                } 
                else 
                {
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.195") + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.35"), JOptionPane.DEFAULT_OPTION);
                }
            } 
            else 
            {
                if (values.length == 0) 
                {
                    JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.196") + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.35"), JOptionPane.DEFAULT_OPTION);
                } 
                else 
                {
                    for (int i = 0; i < values.length; i++) {
                        // selectedIndex[i] is a row of jList1, and arrayId holds that row's
                        // activity id.
                        data[i][0] = arrayId.get(selectedIndex[i]).toString();
                        // The selected tree node's triple holds the participant's id and type,
                        // so nodes sharing a name are told apart.
                        int position = treeNodes.indexOf(jTree_Participant.getLastSelectedPathComponent()) * 3 + 1;
                        actor_tempzr = "";
                        // For the node at treeNodes index 2, position is 7, so entries 6, 7 and 8
                        // are its id, name and type. A node absent from treeNodes gives position
                        // -2, and the negative get throws into the catch below.
                        actor_tempzr = treeNodeCol.get(position - 1).toString();
                        data[i][1] = treeNodeCol.get(position - 1).toString();
                        data[i][2] = treeNodeCol.get(position + 1).toString();
                    }
                    if ((actor_tempzr.equals("")) || (participant.equals("")) || (values.length == 0)) return;
                    controller.chooseNextActivity(workItemId, actor_tempzr, data);
                    // Tells ProcessWorkItemPanel that a next activity was chosen. It is set only
                    // after chooseNextActivity returns without throwing.
                    ProcessWorkItemPanel.NEXT_ACTIVITY = true;
                    dispose();
                }
            }
        }
        catch (Exception ee) 
        {
            // A failure from the connection, the call or the lookups above reports an error and
            // closes the dialog without setting the flag.
            JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.197") + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.35"), JOptionPane.DEFAULT_OPTION);
            dispose();
        }
    }

    void jButton_Cancel_actionPerformed(ActionEvent e) 
    {
        dispose();
    }
    /**
     * Root of the participant tree. It has no entry in treeNodes or treeNodeCol, and the top
     * organization is added under it.
     */
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.198"));
    private JList jList1 = new JList();
    DefaultListModel model = new DefaultListModel();
    /**
     * Calls getNextActi during field initialization, which fills jList1 and arrayId. It must stay
     * after the jList1 and arrayId declarations, or those fields would still be null.
     */
    String[] array1 = getNextActi();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTree jTree_Participant = new JTree();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();

    /**
     * getRootOrg returns a header in row 0, so the loop starts at row 1. Each organization gets a
     * triple of type "4" and is expanded by addNode. The selection listener is registered only
     * after that loop, so if a query throws, the tree gets no listener and participant stays "".
     */
    DefaultMutableTreeNode initParticipantTree() 
    {
        Object[][] rootOrg = null;
        Object[][] userList = null;

        Object[][] nextOrg = null;

        Object[][] temp = null;

        try 
        {
            rootOrg = getRootOrg();
            for (int i = 1; i < rootOrg.length; i++) 
            {
                treeNodeCol.add(rootOrg[i][0].toString());
                treeNodeCol.add(rootOrg[i][1].toString());
                treeNodeCol.add("4");
                addNode(rootOrg[i][1].toString(), rootOrg[i][0].toString(),root);
            }
            // Single selection means getLastSelectedPathComponent names the one node the Add
            // button uses.
            jTree_Participant.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            jTree_Participant.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(TreeSelectionEvent e) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree_Participant.getLastSelectedPathComponent();

                    // A cleared selection returns here and leaves participant at its previous
                    // value.
                    if (node == null) return;

                    Object nodeInfo = node.getUserObject();
                    // Cleared first so that selecting the root leaves participant empty.
                    participant = "";

                    // Leaves and inner nodes are handled the same way: participant and the name
                    // field both take the node's text. An organization with no children also
                    // counts as a leaf.
                    if (node.isLeaf()) 
                    {
                        participant = nodeInfo.toString();
                        jTextField_ParticipantName.setText(node.toString());
                    } 
                    else if (node.isRoot())
                    {
                        ;
                    } 
                    else 
                    {
                        jTextField_ParticipantName.setText(node.toString());
                        participant = nodeInfo.toString();
                    }
                }
            });
            DefaultMutableTreeNode node1 = new DefaultMutableTreeNode("colors");
        }
        catch (Exception e) 
        {
            ;
        }
        if (root == null) 
        {
            root = new DefaultMutableTreeNode(new PDCIdAndName("000", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.199")));
        }
        return root;
    }

    /**
     * Adds a node for one organization under parent, then its sub-organizations recursively, then
     * its users as leaves. The caller appends this organization's triple before the call, and each
     * child's triple is appended just before its node goes into treeNodes. organizationId must be
     * numeric. Any exception skips the remaining children, so a failed sub-organization lookup
     * also skips the users.
     */
    void addNode(String node, String id, DefaultMutableTreeNode parent) 
    {
        Object[][] nextOrg = null;
        Object[][] user = null;
        DefaultMutableTreeNode theNextNode = new DefaultMutableTreeNode(node);
        parent.add(theNextNode);
        treeNodes.add(theNextNode);
        try 
        {
            nextOrg = orgListInOrganization(id);
            // Example: organization 1 "HQ" holding organization 3 "Sales", which holds user 9
            // "Ann", yields treeNodeCol 1,HQ,4,3,Sales,4,9,Ann,2 and treeNodes HQ, Sales, Ann.
            for (int i = 1; i < nextOrg.length; i++) {
                treeNodeCol.add(nextOrg[i][0].toString());
                treeNodeCol.add(nextOrg[i][1].toString());
                treeNodeCol.add("4");
                addNode(nextOrg[i][1].toString(), nextOrg[i][0].toString(), theNextNode);
            }
            user = userListInOrganization(id);
            for (int j = 1; j < user.length; j++) {
                treeNodeCol.add(user[j][0].toString());
                treeNodeCol.add(user[j][1].toString());
                treeNodeCol.add("2");
                DefaultMutableTreeNode userNode = new DefaultMutableTreeNode(user[j][1].toString());
                theNextNode.add(userNode);
                treeNodes.add(userNode);
            }
        } 
        catch (Exception e) 
        {
            ;
        }
    }
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();

    /**
     * Loads the activities that follow the activity selected in the current diagram. Nothing is
     * loaded unless exactly one component is selected and it is an activity view. Names go into
     * jList1 and ids into arrayId at the same positions.
     */
    private String[] getNextActi() 
    {
        String enactmentAPI = Globaldata.getEnactmentAPI();
        int processId = Globaldata.getMonitorProcessInsID();
        Diagram theCurDiagrame = Globals.getCurDiagram();
        AbstractComponent[] theControls = theCurDiagrame.getCurComponents();
        if (theControls.length != 1) {
            ;
        } else if (theControls[0] instanceof PDCActivityView) {
            PDCActivityView thePDCActivityView = (PDCActivityView) theControls[0];
            try {
                ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
                // get the info of the activity
                Object[] obj;
                obj = (Object[]) controller.getActivityObject(Globaldata.getMonitorProcessInsID(), thePDCActivityView.getModel().getactivity_Ins_id());
                String condition = "activityInsName = '" + obj[1] + "' and processInsId = " + processId;
                activistL = controller.getNextActivityIdAndName(thePDCActivityView.getModel().getactivity_Ins_id(), processId);
                int size = activistL.length;
                int num;
                DefaultListModel model = new DefaultListModel();
                for (num = 0; num < size; num++) {
                    model.addElement(activistL[num][1]);
                    // new Integer parses the id column. A non-numeric id throws, ending the loop
                    // through the catch with the earlier rows kept.
                    arrayId.add(num, new Integer(activistL[num][0]));
                    jList1.setModel(model);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return nextActivist;

    }

    /**
     * Starting from organization 1, follows the first UPID found for the current id until a lookup
     * returns no rows, so id ends at the topmost ancestor. For example, if 1's parent is 5 and 5
     * has no parent, id becomes 5. Returns a 2x3 array: a header row, then that organization's
     * OID, ONAME and OFUNCTION. Returns null if the organization is not found or the query fails.
     */
    public Object[][] getRootOrg() 
    {
        String id = "1";
        String nam = "";
        String fun = "";
        Object[][] object = null;
        Object[][] object1 = null;
        Object[][] object2 = null;
        String inpString1 = "select UPID from T_ORG_ORG where DOWNID=" + Integer.parseInt(id) + "";
        String enactmentAPI = Globaldata.getEnactmentAPI();

        try 
        {
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            // This lookup runs before the loop so that the loop condition has a result to test.
            // The loop repeats the lookup for each new id.
            object = controller.getSql(inpString1);
            if (object.length != 0) 
            {
                id = String.valueOf(object[0][0]);
            }
        } 
        catch (Exception e) 
        {
            System.out.print(e.getMessage());
        }
        while (object.length != 0) 
        {
            try 
            {
                ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
                String inpString = "select UPID from T_ORG_ORG where DOWNID=" + Integer.parseInt(id) + "";
                object = controller.getSql(inpString);
                if (object.length != 0) 
                {
                    id = String.valueOf(object[0][0]);
                }

            } 
            catch (Exception e) 
            {
                System.out.print(e.getMessage());
                // A failing query stops the climb and keeps the last id reached.
                break;
            }
        }
        try 
        {
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            String inpString2 = "select ONAME,OFUNCTION from T_ORGANIZATION where OID=" + Integer.parseInt(id) + "";
            object1 = controller.getSql(inpString2);
            if (object1.length != 0) 
            {
                nam = String.valueOf(object1[0][0]);
                fun = String.valueOf(object1[0][1]);

                object2 = new Object[2][3];
                object2[0][0] = "OID";
                object2[0][1] = "ONAME";
                object2[0][2] = "OFUNCTION";
                object2[1][0] = id;
                object2[1][1] = nam;
                object2[1][2] = fun;
            }
        } 
        catch (Exception e) 
        {
            System.out.print(e.getMessage());
        }
        return object2;
    }

    /**
     * Returns the direct sub-organizations of organizationId as OID, ONAME, OFUNCTION rows after a
     * header row, so an organization with no children gives a one-row array. parseInt runs outside
     * the try, so a non-numeric id throws to the caller. A failed query returns null.
     */
    public Object[][] orgListInOrganization(String organizationId) {
        String inpString = "select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME,T_ORGANIZATION.OFUNCTION from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID=" + Integer.parseInt(organizationId) + " and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID";
        Object[][] object1 = null;
        Object[][] object = null;
        String enactmentAPI = Globaldata.getEnactmentAPI();
        try 
        {
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            object1 = controller.getSql(inpString);
            object = new Object[object1.length + 1][3];
            object[0][0] = "OID";
            object[0][1] = "ONAME";
            object[0][2] = "OFUNCTION";
            for (int i = 1; i < object1.length + 1; i++) 
            {
                for (int j = 0; j < 3; j++) 
                {
                    object[i][j] = object1[i - 1][j];
                }
            }
        } 
        catch (Exception e) 
        {
            System.out.print(e.getMessage());
        }
        return object;
    }

    /**
     * Returns the users linked to organizationId through T_ORG_USER whose USERNAME is not null, as
     * USERID, UNAME rows after a header row. A non-numeric id and a failed query behave as in
     * orgListInOrganization.
     */
    public Object[][] userListInOrganization(String organizationId) {
        String inpString = "select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME from T_ORGANIZATION,T_ORG_USER,T_USERTABLE where T_ORGANIZATION.OID=" + Integer.parseInt(organizationId) + " and T_ORG_USER.OID=T_ORGANIZATION.OID and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.USERNAME is not null";
        Object[][] object1 = null;
        Object[][] object = null;
        String enactmentAPI = Globaldata.getEnactmentAPI();

        try 
        {
            ProcessMonitor controller = MonitorConnection.getProcessMonitor(enactmentAPI);
            object1 = controller.getSql(inpString);
            object = new Object[object1.length + 1][2];
            object[0][0] = "USERID";
            object[0][1] = "UNAME";
            for (int i = 1; i < object1.length + 1; i++) {
                for (int j = 0; j < 2; j++) {
                    object[i][j] = object1[i - 1][j];
                }
            }
        } 
        catch (Exception e) 
        {
            System.out.print(e.getMessage());
        }
        return object;
    }


    /*==========================================================================
     *	class ParticipantTreeViewCellRenderer
     *========================================================================*/
    class ParticipantTreeViewCellRenderer extends DefaultTreeCellRenderer 
    {
        /**
         * Uses the default rendering, then picks the node's icon from the type code stored after
         * its name in treeNodeCol: icon 52 for "4" and icon 53 for "2". indexOf finds the first
         * equal entry, so nodes with the same name get the first one's type. The size check skips
         * the lookup before any triple exists and keeps the default icon.
         */
        @ Override
        public Component getTreeCellRendererComponent(
            JTree tree,
            Object value, // value to display
            boolean sel, // is selected
            boolean expanded, // is an expanded node?
            boolean leaf, // is a leaf node?
            int row, // row index
            boolean hasFocus) // has the focus
        {
            ImageResource imageResource = ImageFactory.getImageResource();

            Component comp = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            if (sel) // if selected, then highlight
            {
                comp.setBackground(java.awt.Color.blue);
            }
            Object obj = ((DefaultMutableTreeNode) value).getUserObject();
            String s = "role";
            if (treeNodeCol.size() > 1) 
            {
                // the entry after a node's name holds its type: "4" organization, "2" user
                int position = treeNodeCol.indexOf(obj);
                s = treeNodeCol.get(position + 1).toString();
                if (s.startsWith("4")) 
                {
                    setIcon(imageResource.getIcon(52));
                } 
                else 
                {
                    if (s.startsWith("2")) 
                    {
                        setIcon(imageResource.getIcon(53));
                    }
                }
            }
            return comp;
        }
    }
}
