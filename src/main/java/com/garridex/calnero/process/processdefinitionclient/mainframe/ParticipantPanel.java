/*
 * Builds the participant editor: a tree of organization nodes, a row of operator buttons and a
 * scrolling expression panel that the buttons write into. The tree uses FlowOrgTreeModel for its
 * data and ParticipantTreeViewCellRenderer for its icons. The add-role button is handled by
 * FlowOrgAddButtonActionListener. The other buttons call the local handlers, which append "*",
 * "+", "-", "(" or ")" to the expression panel or delete from it. Both the tree and the expression
 * panel are static, so every instance shares them, and the static getters give other classes the
 * same two objects.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.organization.FlowOrgAddButtonActionListener;
import com.garridex.calnero.organization.FlowOrgTreeModel;
import com.garridex.calnero.organization.FlowOrgTreeMouseListener;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class ParticipantPanel
    extends JPanel
{

  /**
   * Set in jbInit; stays null if creating the connection throws, because that failure is only
   * printed.
   */
  private ServletConnection conn;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel4 = new JPanel();
  GridBagLayout gridBagLayout41 = new GridBagLayout();
  JScrollPane jScrollPane4 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  GridBagLayout gridBagLayout22 = new GridBagLayout();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  /**
   * Static, so there is only one tree however many panels exist; each construction replaces its
   * model and renderer and adds one more mouse listener to it.
   */
  static JTree jTree_Participant = new JTree();
  /**
   * Created when the class loads, then replaced by every constructor call, so the getter returns
   * the panel made by the most recent construction.
   */
  static ExpressionPanel expPanel = new ExpressionPanel();
  JPanel jPanel_Expression = new JPanel();
  JPanel jPanel5 = new JPanel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JTextField jTextField_ParticipantId = new JTextField();
  JTextField jTextField_ParticipantName = new JTextField();
  JLabel jLabel2113 = new JLabel();
  JLabel jLabel2112 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton_RemoveRole = new JButton();
  JButton jButton_OrOperation = new JButton();
  JButton jButton_NotOperation = new JButton();
  JButton jButton_LeftBraket = new JButton();
  JButton jButton_RightBraket = new JButton();
  JButton jButton_AddRole = new JButton();
  JButton jButton_AndOperation = new JButton();

  public ParticipantPanel() {
    try {
     // Must run before jbInit, because jbInit puts whatever expPanel holds at that moment into the
     // lower scroll pane.
     expPanel=new ExpressionPanel();

      jbInit();
    }
    catch (Exception e) {
      // Any failure in jbInit is only printed, and the panel is left with whatever layout was
      // finished before the failure.
      e.printStackTrace();
    }
  }
  /**
   * 界面的初始化
   * @throws Exception
   */
  private void jbInit() throws Exception {
    //创建与远程服务器的连接
    try
    {
        // A failed connection does not stop the layout; the panel is still built and conn stays
        // null.
        conn=new ServletConnection();
    }
    catch(Exception e1)
    {
        System.out.println(e1.getMessage());
    }
    jPanel4.setLayout(gridBagLayout41);
    this.setLayout(gridBagLayout1);
    //创建参与者树
    FlowOrgTreeModel treeModel=new FlowOrgTreeModel();
    ParticipantTreeViewCellRenderer cellRenderer=new
        ParticipantTreeViewCellRenderer();
    // The renderer chooses each node's icon from the first letter of the node's id, so every
    // node's user object must be a PDCIdAndName.
    jTree_Participant.setModel(treeModel);
    jTree_Participant.setCellRenderer(cellRenderer);
    jPanel2.setLayout(gridBagLayout22);
    jLabel1.setText(I18NTools.getString(
                  
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.369"));
    jPanel5.setLayout(gridBagLayout2);
    // The id field is read-only while the name field stays editable.
    jTextField_ParticipantId.setEditable(false);
    jLabel2113.setText(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.5") + "ID");
    jLabel2112.setText(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.377"));
    // Setting the preferred, minimum and maximum sizes to the same value pins the role buttons at
    // 70x29; the operator buttons below are pinned at 43x29 the same way.
    jButton_RemoveRole.setPreferredSize(new Dimension(70, 29));
    jButton_RemoveRole.setMinimumSize(new Dimension(70, 29));
    jButton_RemoveRole.setMaximumSize(new Dimension(70, 29));
    jButton_RemoveRole.setToolTipText(I18NTools.getString(
                  "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.378"));
    jButton_RemoveRole.setMargin(new Insets(2, 2, 2, 2));
    jButton_RemoveRole.setText(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.117"));
    jButton_RemoveRole.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_RemoveRole_actionPerformed(e);
      }
    });
    jButton_OrOperation.setPreferredSize(new Dimension(43, 29));
    jButton_OrOperation.setMinimumSize(new Dimension(43, 29));
    jButton_OrOperation.setMaximumSize(new Dimension(43, 29));
    jButton_OrOperation.setMargin(new Insets(0, 0, 0, 0));
    jButton_OrOperation.setText(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.379"));
    jButton_OrOperation.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_OrOperation_actionPerformed(e);
      }
    });
    jButton_NotOperation.setPreferredSize(new Dimension(43, 29));
    jButton_NotOperation.setMinimumSize(new Dimension(43, 29));
    jButton_NotOperation.setMaximumSize(new Dimension(43, 29));
    jButton_NotOperation.setMargin(new Insets(0, 0, 0, 0));
    jButton_NotOperation.setText(I18NTools.getString(
                    "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.380"));
    jButton_NotOperation.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_NotOperation_actionPerformed(e);
      }
    });
    jButton_LeftBraket.setPreferredSize(new Dimension(43, 29));
    jButton_LeftBraket.setMinimumSize(new Dimension(43, 29));
    jButton_LeftBraket.setMaximumSize(new Dimension(43, 29));
    jButton_LeftBraket.setMargin(new Insets(0, 0, 0, 0));
    jButton_LeftBraket.setText("(");
    jButton_LeftBraket.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_LeftBraket_actionPerformed(e);
      }
    });
    jButton_RightBraket.setPreferredSize(new Dimension(43, 29));
    jButton_RightBraket.setMinimumSize(new Dimension(43, 29));;
    jButton_RightBraket.setMaximumSize(new Dimension(43, 29));
    jButton_RightBraket.setMargin(new Insets(0, 0, 0, 0));
    jButton_RightBraket.setText(")");
    jButton_RightBraket.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_RightBraket_actionPerformed(e);
      }
    });
    jButton_AddRole.setPreferredSize(new Dimension(70, 29));
    jButton_AddRole.setMinimumSize(new Dimension(70, 29));
    jButton_AddRole.setMaximumSize(new Dimension(70, 29));
    jButton_AddRole.setToolTipText(I18NTools.getString(
                  "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.381"));
    jButton_AddRole.setMargin(new Insets(2, 2, 2, 2));
    jButton_AddRole.setText(I18NTools.getString(
                  
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.170"));
    // The add button goes to the organization package's listener and not to
    // jButton_AddRole_actionPerformed in this class.
    FlowOrgAddButtonActionListener add = new FlowOrgAddButtonActionListener();
    jButton_AddRole.addActionListener(add);
    jButton_AndOperation.setPreferredSize(new Dimension(43, 29));
    jButton_AndOperation.setMinimumSize(new Dimension(43, 29));
    jButton_AndOperation.setMaximumSize(new Dimension(43, 29));
    jButton_AndOperation.setMargin(new Insets(0, 0, 0, 0));
    jButton_AndOperation.setText(I18NTools.getString(
                  
        "com.garridex.calnero.process.processdefinitionclient.mainframe",
                      "I18N.382"));
    jButton_AndOperation.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_AndOperation_actionPerformed(e);
      }
    });
    // Tree clicks are handled by the organization package's mouse listener.
    FlowOrgTreeMouseListener mouseListener = new FlowOrgTreeMouseListener();
    jTree_Participant.addMouseListener(mouseListener);
    // Outer grid, one column: row 0 id/name fields, row 1 tree, row 2 buttons, row 4 label, row 5
    // expression area. Spare height is split by weighty 0.5 to 0.2, so of 140 extra pixels the
    // tree gets 100 and the expression area gets 40.
    this.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    // Inside jPanel5 the labels sit in row 0 over their fields in row 1, name in column 0 and id
    // in column 1; the equal 0.5 weights split spare width evenly between the two fields.
    jPanel5.add(jTextField_ParticipantId, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    jPanel5.add(jTextField_ParticipantName, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    jPanel5.add(jLabel2113, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    jPanel5.add(jLabel2112, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // jPanel1 keeps JPanel's default FlowLayout, so the buttons appear left to right in this order
    // and wrap when the panel is too narrow.
    jPanel1.add(jButton_AddRole, null);
    jPanel1.add(jButton_AndOperation, null);
    jPanel1.add(jButton_OrOperation, null);
    jPanel1.add(jButton_NotOperation, null);
    jPanel1.add(jButton_LeftBraket, null);
    jPanel1.add(jButton_RightBraket, null);
    jPanel1.add(jButton_RemoveRole, null);
    this.add(jLabel1, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                             new Insets(0, 5, 5, 0), 0, 0));
    this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(5, 5, 0, 5), 0, 0));
    jPanel2.add(jScrollPane4, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                     ,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 0), 0,
                                                     0));
    // The tree goes into the scroll pane's viewport so that a large organization scrolls instead
    // of stretching the panel.
    jScrollPane4.getViewport().add(jTree_Participant, null);
    this.add(jPanel4, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.20
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 5, 0), 0, 0));
    jPanel4.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                     ,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 0), 0,
                                                     0));

    // Places the static expression panel that the constructor has just replaced.
    jScrollPane2.getViewport().add(expPanel, null);
    jScrollPane2.setMaximumSize(new Dimension(100,500));


  }

  /**
   * 设置参与者表达式
   * @param e
   */
  void jButton_AddRole_actionPerformed(ActionEvent e) {

    // getLastSelectedPathComponent returns null when nothing is selected, and then nothing is
    // added.
    if(jTree_Participant.getLastSelectedPathComponent()!=null)
    {
        DefaultMutableTreeNode selectedNode=(DefaultMutableTreeNode)jTree_Participant.
                                    getLastSelectedPathComponent();
        // Only ids starting with U, P or R are added. For example, a selected node with an id
        // starting with "R" goes in, while an "L" node, which the renderer also knows, is ignored.
        PDCIdAndName aa=(PDCIdAndName)selectedNode.getUserObject();
        if (aa.id.toString().startsWith("U") || aa.id.toString().startsWith("P") || aa.id.toString().startsWith("R"))
        {
            // The display name comes first and the id second.
            expPanel.addRole(aa.name.toString(), aa.id.toString());
        }

    }

  }

  void jButton_AndOperation_actionPerformed(ActionEvent e) {
    // Each operator button adds a fixed symbol: "*" for and, "+" for or, "-" for not.
    expPanel.addOperator("*");
  }

  void jButton_OrOperation_actionPerformed(ActionEvent e) {
    expPanel.addOperator("+");
  }

  void jButton_NotOperation_actionPerformed(ActionEvent e) {
    expPanel.addOperator("-");
  }

  void jButton_LeftBraket_actionPerformed(ActionEvent e) {
    expPanel.addOperator("(");
  }

  void jButton_RightBraket_actionPerformed(ActionEvent e) {
    expPanel.addOperator(")");
  }

  void jButton_RemoveRole_actionPerformed(ActionEvent e) {
    // Removal is done by the expression panel itself; this panel keeps no record of what was
    // added.
    expPanel.deleteRoleOrOperator();
  }

  public static JTree getParticipantJTree()
  {
      // Returns the single shared tree whichever instance built it.
      return jTree_Participant;
  }
  public static ExpressionPanel getExpressionPanel()
  {
      // Returns the ExpressionPanel that the most recent constructor stored.
      return expPanel;
  }

}
