/*
 * Panel for building a participant expression. It holds a tree of organisation entries, fields for
 * a participant's name and ID, a row of buttons and an expression panel below. The Add button and
 * clicks on the tree are handled by listeners from the organization package. The operator buttons
 * append '*', '+', '-', '(' or ')' to the expression panel, and the remove button deletes from it.
 * The tree and the expression panel are static, so instances share them and the static getters
 * expose them. jbInit builds the layout; any exception there is printed and leaves the panel
 * partly built.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

import com.garridex.calnero.organization.FlowOrgAddButtonActionListener4Power;
import com.garridex.calnero.organization.FlowOrgTreeModel;
import com.garridex.calnero.organization.FlowOrgTreeMouseListener4Power;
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

public class ParticipantPanel extends JPanel {
	/**
	 * Created in jbInit; if creation throws, only the message is printed and the field stays null.
	 */
	private ServletConnection conn ;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel4 = new JPanel();
  GridBagLayout gridBagLayout41 = new GridBagLayout();
  JScrollPane jScrollPane4 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  GridBagLayout gridBagLayout22 = new GridBagLayout();
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  /**
   * Static, so there is one tree for all instances. Each new panel resets its model and renderer,
   * adds a mouse listener and becomes its parent, since a Swing component sits in only one
   * container.
   */
  static JTree jTree_Participant = new JTree();
  /**
   * Static and replaced by every constructor, so getExpressionPanel returns the expression panel
   * of the most recently constructed ParticipantPanel, or this initial one if none has been built.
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
      // The shared panel is replaced before jbInit, so this instance's scroll pane shows the new
      // one.
      expPanel = new ExpressionPanel();
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
  	try {
      // A failed connection does not stop the rest of the layout.
      conn = new ServletConnection();
  	}
    catch(Exception e1) {
      System.out.println(e1.getMessage());
    }

    jPanel4.setLayout(gridBagLayout41);
    this.setLayout(gridBagLayout1);
    //tree model
    FlowOrgTreeModel treeModel = new FlowOrgTreeModel();
    ParticipantTreeViewCellRenderer cellRenderer = new
     ParticipantTreeViewCellRenderer();
    jTree_Participant.setModel(treeModel);
    jTree_Participant.setCellRenderer(cellRenderer);

    jPanel2.setLayout(gridBagLayout22);
    jLabel1.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.369"));
    jPanel5.setLayout(gridBagLayout2);
    // The ID field is display-only; the name field stays editable.
    jTextField_ParticipantId.setEditable(false);
    // The ID caption is a localised prefix with 'ID' appended.
    jLabel2113.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.5")+"ID");
    jLabel2112.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.377"));
    // Role buttons are pinned at 70x29 and the operator buttons below at 43x29, with small or zero
    // margins so their short captions fit.
    jButton_RemoveRole.setPreferredSize(new Dimension(70, 29));
    jButton_RemoveRole.setMinimumSize(new Dimension(70, 29));
    jButton_RemoveRole.setMaximumSize(new Dimension(70, 29));
    jButton_RemoveRole.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.378"));
    jButton_RemoveRole.setMargin(new Insets(2, 2, 2, 2));
    jButton_RemoveRole.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.117"));
    jButton_RemoveRole.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_RemoveRole_actionPerformed(e);
      }
    });
    jButton_OrOperation.setPreferredSize(new Dimension(43, 29));
    jButton_OrOperation.setMinimumSize(new Dimension(43, 29));
    jButton_OrOperation.setMaximumSize(new Dimension(43, 29));
    jButton_OrOperation.setMargin(new Insets(0, 0, 0, 0));
    jButton_OrOperation.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.379"));
    jButton_OrOperation.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_OrOperation_actionPerformed(e);
      }
    });
    jButton_NotOperation.setPreferredSize(new Dimension(43, 29));
    jButton_NotOperation.setMinimumSize(new Dimension(43, 29));
    jButton_NotOperation.setMaximumSize(new Dimension(43, 29));
    jButton_NotOperation.setMargin(new Insets(0, 0, 0, 0));
    jButton_NotOperation.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.380"));
    jButton_NotOperation.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_NotOperation_actionPerformed(e);
      }
    });
    jButton_LeftBraket.setPreferredSize(new Dimension(43, 29));
    jButton_LeftBraket.setMinimumSize(new Dimension(43, 29));
    jButton_LeftBraket.setMaximumSize(new Dimension(43, 29));
    jButton_LeftBraket.setMargin(new Insets(0, 0, 0, 0));
    // The parentheses use literal text, while the other captions are localised.
    jButton_LeftBraket.setText("(");
    jButton_LeftBraket.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_LeftBraket_actionPerformed(e);
      }
    });
    jButton_RightBraket.setPreferredSize(new Dimension(43, 29));
    jButton_RightBraket.setMinimumSize(new Dimension(43, 29));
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
    jButton_AddRole.setToolTipText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.381"));
    jButton_AddRole.setMargin(new Insets(2, 2, 2, 2));
    jButton_AddRole.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.170"));

    //add action listener for powerprocess
    FlowOrgAddButtonActionListener4Power alistener = new FlowOrgAddButtonActionListener4Power();
    jButton_AddRole.addActionListener(alistener);
    
    jButton_AndOperation.setPreferredSize(new Dimension(43, 29));
    jButton_AndOperation.setMinimumSize(new Dimension(43, 29));
    jButton_AndOperation.setMaximumSize(new Dimension(43, 29));
    jButton_AndOperation.setMargin(new Insets(0, 0, 0, 0));
    jButton_AndOperation.setText(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.382"));
    jButton_AndOperation.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton_AndOperation_actionPerformed(e);
      }
    });
    //add mouse listener for powerprocess
    FlowOrgTreeMouseListener4Power ml = new FlowOrgTreeMouseListener4Power();
    // Mouse handling on the tree also comes from the organization package; because the tree is
    // static, each construction registers one more listener.
    jTree_Participant.addMouseListener(ml);
    // The outer grid has the name/ID fields in row 0, the tree in row 1, the buttons in row 2, the
    // caption in row 4 and the expression panel in row 5; row 3 is empty and takes no space. Only
    // rows 1 and 5 have vertical weight, 0.5 and 0.2, so 70 spare pixels give 50 to the tree and
    // 20 to the expression panel.
    this.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // Row 0 of this subgrid holds the captions and row 1 the fields, with the name in column 0 and
    // the ID in column 1. Equal 0.5 weights split the width evenly.
    jPanel5.add(jTextField_ParticipantId, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0,
                                                           GridBagConstraints.CENTER,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(5, 5, 0, 0), 0, 0));
    jPanel5.add(jTextField_ParticipantName, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(5, 0, 0, 0), 0, 0));
    jPanel5.add(jLabel2113, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 5, 0, 0), 0, 0));
    jPanel5.add(jLabel2112, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 0, 0));
    this.add(jPanel1, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(5, 5, 5, 5), 0, 0));
    // The order of these adds is the left-to-right order of the buttons.
    jPanel1.add(jButton_AddRole, null);
    jPanel1.add(jButton_AndOperation, null);
    jPanel1.add(jButton_OrOperation, null);
    jPanel1.add(jButton_NotOperation, null);
    jPanel1.add(jButton_LeftBraket, null);
    jPanel1.add(jButton_RightBraket, null);
    jPanel1.add(jButton_RemoveRole, null);
    this.add(jLabel1, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 5, 5, 0), 0, 0));
    this.add(jPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5,
             GridBagConstraints.CENTER, GridBagConstraints.BOTH,
             new Insets(5, 5, 0, 5), 0, 0));
    jPanel2.add(jScrollPane4,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // Adding to the viewport makes the tree the scrolled view.
    jScrollPane4.getViewport().add(jTree_Participant, null);
    this.add(jPanel4,
             new GridBagConstraints(0, 5, 1, 1, 1.0, 0.2,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 5, 0), 0, 0));
    jPanel4.add(jScrollPane2,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 0, 0));
    // The shared expression panel set in the constructor is shown here, below the caption in row
    // 4.
    jScrollPane2.getViewport().add(expPanel, null);
    jScrollPane2.setMaximumSize(new Dimension(100, 500));
  }

  /**
   * Only a selected node is handled, and its user object must be a PDCIdAndName or the cast
   * throws.
   */
  void jButton_AddRole_actionPerformed(ActionEvent e) {
    if (jTree_Participant.getLastSelectedPathComponent() != null) {
      DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode)
          jTree_Participant.getLastSelectedPathComponent();
      PDCIdAndName data = (PDCIdAndName) selectNode.getUserObject();
      //载入选中项
      if(data.id.toString().startsWith("U") || data.id.toString().startsWith("P") || data.id.toString().startsWith("R")){
        expPanel.addRole(data.name.toString(),data.id.toString());
      }


    }
  }

  /**
   * Operator symbols passed to the expression panel are '*' for And, '+' for Or and '-' for Not.
   */
  void jButton_AndOperation_actionPerformed(ActionEvent e) {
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

  /**
   * Deletion is left to the expression panel; this class passes no position.
   */
  void jButton_RemoveRole_actionPerformed(ActionEvent e) {
    expPanel.deleteRoleOrOperator();
  }

  /**
   * Static, so code without a panel reference can reach the shared tree.
   */
  public static JTree getParticipantJTree(){
    return jTree_Participant;
  }

  public static ExpressionPanel getExpressionPanel(){
    return expPanel;
  }
}
