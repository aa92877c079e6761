/*
 * Shows a modal dialog where the user picks an organization or a user from a tree built from the
 * organization tables; on confirmation it stores the picked node's id in cyz.name. Construction
 * first runs getNextActi through a field initializer and then runs jbInit, which calls
 * initParticipantTree. initParticipantTree finds the top organization with getRootOrg and has
 * addNode build each subtree depth first from orgListInOrganization and userListInOrganization.
 * Building the tree fills two shared structures: participantIds maps each node to its id for the
 * add-role button, and treeNodeCol holds id, name and type triples that the cell renderer searches
 * to choose icons.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.resource.ImageFactory;
import com.garridex.calnero.process.processdefinitionclient.resource.ImageResource;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.wfclient.formtool.connect.ServletConnection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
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

public class ProcessRedirectionPanel extends JDialog
{
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private String[][] actor = null;
    /**
     * Empty until the tree selection listener records a leaf; the add-role button treats the empty
     * string as no selection.
     */
    private String participant = "";
    private String[][] activistL;
    /**
     * Filled by getNextActi with the ids of the following activities as Integers, in the order the
     * monitor returns them.
     */
    private Vector arrayId = new Vector();
    private Object[][] treeNode = null;
    /**
     * Flat list of triples written by initParticipantTree and addNode: id, name, then type "4" for
     * an organization or "2" for a user. The renderer finds a node's name and reads the next entry
     * as its type.
     */
    private Vector treeNodeCol = new Vector();
    /**
     * Keys are tree nodes, not names, so two nodes with the same display name still keep separate
     * ids; the root node is never added.
     */
    private Hashtable participantIds = new Hashtable();
    /**
     * Set together with participant by the selection listener; the add-role button looks its id up
     * in participantIds.
     */
    private DefaultMutableTreeNode participantNode = null;
    private int index = 0;
    public int length = 0;
    private int workItemId;
    private String actor_temp = null;

    boolean NOW_INSTANCE = false;
    boolean NO_WORK_ITEM = false;

    /**
     * Receives the chosen id in its name field when the add-role button succeeds.
     */
    private CanYuZhe cyz;
    String[] columnHeader = { I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.191"), I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.156") };
    String[] nextActivist = null;

    private ServletConnection conn;
    private JButton jButton_Cancel = new JButton();
    private JButton jButton_AddRole = new JButton();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    private JTextField jTextField_ParticipantName = new JTextField();

    private JPanel jPanel6 = new JPanel();
    /**
     * Top of the participant tree; its label is never added to treeNodeCol or participantIds, so
     * only the nodes beneath it map to ids.
     */
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.198"));
    DefaultListModel model = new DefaultListModel();
    /**
     * Runs during construction, before any constructor body and before cyz is set; it depends on
     * arrayId, declared above, already being initialized because field initializers run in
     * declaration order.
     */
    String[] array1 = getNextActi();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JTree jTree_Participant = new JTree();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();

    public static void main(String[] args)
    {
    }

    public ProcessRedirectionPanel(CanYuZhe cyz)
    {
        // Delegates so the dialog is modal and owned by the main frame; the field initializers,
        // including getNextActi, run inside that delegated constructor.
        this(Globals.getMainFrame(), I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.217"), true);
        try
        {
            this.cyz = cyz;
            // If jbInit throws, the trace is printed and pack is skipped, so the dialog is left
            // unsized.
            jbInit();
            pack();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public ProcessRedirectionPanel(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
    }

    /**
     * Lays out three rows with GridBagLayout: the label and name field in row 0, the scrolled tree
     * in row 1 and the buttons in row 2; only rows 1 and 2 take extra vertical space.
     */
    void jbInit() throws Exception
    {
        jButton_Cancel.setLayout(gridBagLayout5);
        jButton_Cancel.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.95"));
        jButton_Cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton_Cancel_actionPerformed(e);
                }
            });
        jButton_AddRole.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.0"));
        jButton_AddRole.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    jButton_AddRole_actionPerformed(e);
                }
            });
        jPanel4.setLayout(gridBagLayout1);
        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setMinimumSize(new Dimension(400, 37));
        jPanel4.setPreferredSize(new Dimension(400, 37));
        this.getContentPane().setLayout(gridBagLayout3);
        jPanel6.setLayout(gridBagLayout4);
        jPanel6.setBorder(BorderFactory.createEtchedBorder());

        jPanel3.setLayout(gridBagLayout2);
        jTree_Participant.setCellRenderer(new ParticipantTreeViewCellRenderer(this));
        // initParticipantTree runs before setModel, so treeNodeCol is complete before the renderer
        // is first asked to draw a node; it also attaches the selection listener.
        jTree_Participant.setModel(new DefaultTreeModel(initParticipantTree()));
        jTree_Participant.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.2"));
        jPanel4.add(jButton_Cancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(4, 60, 0, 132), 0, 0));
        jPanel4.add(jButton_AddRole, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(3, 148, 1, 0), 0, 0));
        this.getContentPane().add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 1, 2), 0, 89));
        jPanel3.add(jScrollPane2, new GridBagConstraints(0, 7, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 1, 2), 446, 100));
        jScrollPane2.getViewport().add(jTree_Participant, null);
        this.getContentPane().add(jPanel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 1, 2), 100, 1));
        jPanel6.add(jTextField_ParticipantName, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 99, 6));
        jPanel6.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        this.getContentPane().add(jPanel4, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 4, 2), 99, 35));
    }

    /**
     * Shows a message and keeps the dialog open while no leaf has been picked; otherwise writes
     * the selected node's id to cyz.name and closes. Any exception, such as a node with no entry
     * in participantIds, is swallowed and the dialog stays open.
     */
    void jButton_AddRole_actionPerformed(ActionEvent e)
    {
        try
        {

            if (participant.equals(""))
                JOptionPane.showMessageDialog(Globals.getMainFrame(), "<html>" + I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.218") + "</html>", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.35"), JOptionPane.PLAIN_MESSAGE);
            else
            {
                // participantIds maps each tree node to its id
                cyz.name = participantIds.get(participantNode).toString();
                this.dispose();
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Closes without touching cyz.name, so the caller's value stays as it was.
     */
    void jButton_Cancel_actionPerformed(ActionEvent e)
    {
        this.dispose();
    }

    /**
     * Returns the field root with the top organization and its subtree attached. If getRootOrg
     * returns null, reading its length throws inside the try, so the tree stays a bare root and
     * the selection listener is not attached.
     */
    DefaultMutableTreeNode initParticipantTree()
    {
        Object[][] role = null;
        Object[][] organization = null;
        Object[][] category = null;
        Object[][] sort = null;
        try
        {
            Object[][] temp = getRootOrg();
            // Row 0 of getRootOrg's result holds column names, so the loop starts at 1; getRootOrg
            // returns at most one data row.
            for (int i = 1; i < temp.length; i++)
            {
                treeNodeCol.add(temp[i][0].toString());
                treeNodeCol.add(temp[i][1].toString());
                treeNodeCol.add("4");
                // addNode records triples only for the children it creates, so each caller adds
                // the new node's own triple first.
                addNode(temp[i][1].toString(), temp[i][0].toString(), root);
            }

            jTree_Participant.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            jTree_Participant.addTreeSelectionListener(new TreeSelectionListener()
                {
                    // Only leaves set participant, so choosing an organization that has no users
                    // or sub-organizations also counts as a selection. participant holds the
                    // displayed name, not the id. The id is looked up from participantIds by the
                    // selected node when the add-role button is pressed.
                    public void valueChanged(TreeSelectionEvent e)
                    {
                        // Single selection mode is set above, so this is the only selected node;
                        // it is null when the selection is cleared.
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree_Participant.getLastSelectedPathComponent();
                        if (node == null)
                            return;
                        Object nodeInfo = node.getUserObject();
                        if (node.isLeaf())
                        {
                            participant = nodeInfo.toString();
                            participantNode = node;
                            jTextField_ParticipantName.setText(node.toString());
                        }
                    }
                });

            DefaultMutableTreeNode root = new DefaultMutableTreeNode("colors");
        }
        catch (Exception e)
        {
        }

        if (root == null)
        {
            root = new DefaultMutableTreeNode(new PDCIdAndName("000", I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe", "I18N.199")));
        }

        return root;
    }

    /**
     * Adds a node named name under f_node and maps it to UPID. It then adds child organizations
     * recursively before adding users, so sub-organizations come first among an organization's
     * children. For example, UPID "5" with child organization 8 and one user yields node 5 with
     * child 8 (and 8's own subtree) followed by the user leaf.
     */
    void addNode(String name, String UPID, DefaultMutableTreeNode f_node)//Add a node
    {
        Object[][] org = null;
        Object[][] user = null;
        DefaultMutableTreeNode s_node = new DefaultMutableTreeNode(name);
        f_node.add(s_node);
        participantIds.put(s_node, UPID);

        try
        {
            // If this query fails, orgListInOrganization returns null and reading its length
            // throws, so this organization's users are skipped as well; a NumberFormatException
            // from a non-numeric UPID lands in the same catch.
            Object[][] temp = orgListInOrganization(UPID);
            for (int i = 1; i < temp.length; i++)
            {
                treeNodeCol.add(temp[i][0].toString());
                treeNodeCol.add(temp[i][1].toString());
                treeNodeCol.add("4");
                addNode(temp[i][1].toString(), temp[i][0].toString(), s_node);
            }
            temp = userListInOrganization(UPID);
            for (int i = 1; i < temp.length; i++)
            {
                treeNodeCol.add(temp[i][0].toString());
                treeNodeCol.add(temp[i][1].toString());
                treeNodeCol.add("2");
                // Users become leaves with no recursion; their type entry in treeNodeCol is "2".
                DefaultMutableTreeNode u_node = new DefaultMutableTreeNode(temp[i][1].toString());
                participantIds.put(u_node, temp[i][0].toString());
                s_node.add(u_node);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Needs exactly one selected activity in the current diagram. It asks the process monitor for
     * the activities that follow that activity instance in the monitored process instance, stores
     * them in activistL and stores their ids in arrayId. It returns nextActivist unchanged.
     */
    private String[] getNextActi()
    {
        String MySqlConnectStr = Globaldata.getEnactmentAPI();
        int ProcessInsId = Globaldata.getMonitorProcessInsID();
        //Only continue when exactly one activity is selected in the current diagram
        AbstractComponent[] components = Globals.getCurDiagram().getCurComponents();
        if ((components.length != 1) || !(components[0] instanceof PDCActivityView))
        {
            return nextActivist;
        }
        PDCActivityView actiView = (PDCActivityView) components[0];

        try
        {
            ProcessMonitor monitor = MonitorConnection.getProcessMonitor(MySqlConnectStr);
            String[] actiObject = monitor.getActivityObject(Globaldata.getMonitorProcessInsID(), actiView.getModel().getactivity_Ins_id());
            String s = new StringBuffer().append("activityInsName = '").append(actiObject[0]).append("' and processInsId = ").append(ProcessInsId).toString();
            activistL = monitor.getNextActivityIdAndName(actiView.getModel().getactivity_Ins_id(), ProcessInsId);
            int length = activistL.length;
            for (int i = 0; i < length; i++)
            {
                DefaultListModel model = new DefaultListModel();
                // new Integer throws NumberFormatException on a non-numeric id; the catch below
                // then ends the loop, keeping the ids added so far.
                arrayId.add(i, new Integer(activistL[i][0]));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return nextActivist;
    }

    //Follows T_ORG_ORG upwards from organization 1 to the top organization and returns its OID, ONAME and OFUNCTION
    //from T_ORGANIZATION; row 0 holds the column names
    public Object[][] getRootOrg()
    {
        String id = "1";

        String name = "";
        String fun = "";
        Object[][] root = null;
        Object[][] result = null;
        Object[][] resultwhole = null;

        String sql = new StringBuffer().append("select UPID from T_ORG_ORG where DOWNID=").append(Integer.parseInt(id)).append("").toString();
        String MySqlConnectStr = Globaldata.getEnactmentAPI();
        try
        {
            root = MonitorConnection.getProcessMonitor(MySqlConnectStr).getSql(sql);
            // Example: if organization 1's parent is 3, 3's parent is 7 and 7 has none, this query
            // sets id to 3, the loop sets it to 7, and the next query returns no row, ending the
            // loop with id 7. If organization 1 has no parent, id stays "1" and the loop body
            // never runs.
            if (root.length != 0) id = (root[0][0]) + "";
        }
        catch (Exception e)
        {
            System.out.print(e.getMessage());
        }

        // If the first query threw, root is still null and this condition throws a
        // NullPointerException. If a query inside the loop throws, the walk stops with the last
        // id found.
        while (root.length != 0)
        {
            try
            {
                sql = new StringBuffer().append("select UPID from T_ORG_ORG where DOWNID=").append(Integer.parseInt(id)).append("").toString();
                root = MonitorConnection.getProcessMonitor(MySqlConnectStr).getSql(sql);
                if (root.length != 0) id = (root[0][0]) + "";
            }
            catch (Exception e)
            {
                System.out.print(e.getMessage());
                break;
            }
        }

        try
        {
            sql = new StringBuffer().append("select ONAME,OFUNCTION from T_ORGANIZATION where OID=").append(Integer.parseInt(id)).append("").toString();
            result = MonitorConnection.getProcessMonitor(MySqlConnectStr).getSql(sql);

            // If the top organization has no T_ORGANIZATION row, resultwhole stays null, which
            // leaves initParticipantTree with only its root.
            if (result.length != 0)
            {
                name = (result[0][0]) + "";
                fun = (result[0][1]) + "";

                resultwhole = new Object[2][3];
                resultwhole[0][0] = "OID";
                resultwhole[0][1] = "ONAME";
                resultwhole[0][2] = "OFUNCTION";

                resultwhole[1][0] = id;
                resultwhole[1][1] = name;
                resultwhole[1][2] = fun;
            }
        }
        catch (Exception e)
        {
            System.out.print(e.getMessage());
        }
        return resultwhole;
    }


    //Returns the organizations directly below the organization with the given id (a numeric string)
    //as OID, ONAME and OFUNCTION; row 0 holds the column names
    public Object[][] orgListInOrganization(String id)
    {
        // Integer.parseInt runs outside the try, so a non-numeric id throws NumberFormatException
        // to the caller, where addNode catches it.
        String sql = new StringBuffer().append("select distinct T_ORGANIZATION.OID,T_ORGANIZATION.ONAME,T_ORGANIZATION.OFUNCTION from T_ORGANIZATION,T_ORG_ORG where T_ORG_ORG.UPID=").append(Integer.parseInt(id)).append(" and T_ORGANIZATION.OID=T_ORG_ORG.DOWNID").toString();
        Object[][] root = null;
        Object[][] organlist = null;
        String MySqlConnectStr = Globaldata.getEnactmentAPI();
        try
        {
            root = MonitorConnection.getProcessMonitor(MySqlConnectStr).getSql(sql);
            // One extra row holds the header, so two child organizations give a 3 by 3 array. If
            // the query throws, organlist stays null and null is returned.
            organlist = new Object[root.length + 1][3];
            organlist[0][0] = "OID";
            organlist[0][1] = "ONAME";
            organlist[0][2] = "OFUNCTION";
            for (int i = 1; i < root.length + 1; i++)
            {
                for (int j = 0; j < 3; j++)
                {
                    organlist[i][j] = root[i - 1][j];
                }
            }
        }
        catch (Exception e)
        {
            System.out.print(e.getMessage());
        }
        return organlist;
    }

    //Returns the users of the organization with the given id (a numeric string) as USERID and UNAME
    //from T_USERTABLE; row 0 holds the column names
    public Object[][] userListInOrganization(String id)
    {
        // Lists only users whose USERNAME is not null and returns their UNAME as the display name;
        // DISTINCT removes duplicate rows produced by the joins.
        String sql = new StringBuffer().append("select distinct T_USERTABLE.USERID,T_USERTABLE.UNAME from T_ORGANIZATION,T_ORG_USER,T_USERTABLE where T_ORGANIZATION.OID=").append(Integer.parseInt(id)).append(" and T_ORG_USER.OID=T_ORGANIZATION.OID and T_USERTABLE.USERID=T_ORG_USER.USERID and T_USERTABLE.USERNAME is not null").toString();
        Object[][] root = null;
        Object[][] userlist = null;
        String MySqlConnectStr = Globaldata.getEnactmentAPI();
        try
        {
            root = MonitorConnection.getProcessMonitor(MySqlConnectStr).getSql(sql);
            // Same header-plus-rows shape as orgListInOrganization but with two columns, and null
            // after a failed query.
            userlist = new Object[root.length + 1][2];
            userlist[0][0] = "USERID";
            userlist[0][1] = "UNAME";
            for (int i = 1; i < root.length + 1; i++)
            {
                for (int j = 0; j < 2; j++)
                {
                    userlist[i][j] = root[i - 1][j];
                }
            }
        }
        catch (Exception e)
        {
            System.out.print(e.getMessage());
        }
        return userlist;
    }


    /**
     * Picks icons by looking each node's name up in the owner's treeNodeCol, so it must be given
     * the dialog whose tree it draws.
     */
    static class ParticipantTreeViewCellRenderer extends DefaultTreeCellRenderer
    {
        private final ProcessRedirectionPanel owner;

        ParticipantTreeViewCellRenderer(ProcessRedirectionPanel owner)
        {
            this.owner = owner;
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            ImageResource resource = ImageFactory.getImageResource();

            // The super call sets the text and the default leaf, open or closed icon; the code
            // below replaces the icon only when the type entry starts with "4" or "2".
            Component c = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

            if (selected)
            {
                c.setBackground(Color.blue);
            }

            Object nodeInfo = ((DefaultMutableTreeNode) value).getUserObject();

            // Skips the lookup while treeNodeCol holds no complete entries, for example when
            // building the tree failed.
            if (owner.treeNodeCol.size() > 1)
            {
                // indexOf returns the first entry equal to the name, and the entry after a name is
                // its type: an organization stored as "12", "Sales", "4" gives index pointing at
                // "Sales" and type "4".
                int index = owner.treeNodeCol.indexOf(nodeInfo);
                String type = (owner.treeNodeCol.get(index + 1)).toString();

                if (type.startsWith("4"))
                {
                    // Type "4" is what initParticipantTree and addNode write for organizations.
                    setIcon(resource.getIcon(52));
                }
                else if (type.startsWith("2"))
                {
                    // Type "2" is what addNode writes for users.
                    setIcon(resource.getIcon(53));
                }
            }
            return c;
        }
    }


}
