/*
 * Swing panel for editing one user's role assignments. The left list holds every role fetched by
 * RoleRmiOperation. The right list holds the roles fetched for one user id, and the >> and <<
 * buttons add or remove assignments through UserRmiOperation. The constructor builds the layout
 * once through jbInit. init must be called afterwards with the user id, because both list loaders
 * and both button handlers read the id field it sets. The two DefaultListModel fields are the
 * shared state: the loaders refill them, and the button handlers change them only after the remote
 * call reports success.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.RoleRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.UserRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.comboBox.ListItem;
import com.garridex.calnero.monitor.organizationmodelingx.comboBox.ListRender;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class UserRolePane extends JPanel {
  JTree tree;
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JScrollPane jScrollPane1 = new JScrollPane();
  JList rolelist = new JList();
  DefaultListModel roleListmodel = new DefaultListModel();
  DefaultListModel userRoleListmodel = new DefaultListModel();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * User whose roles are shown; null until init runs, and passed unchanged to every remote insert
   * or delete call.
   */
  String id = null;
  JPanel jPanel2 = new JPanel();
  JScrollPane jScrollPane2 = new JScrollPane();
  JList userRoleList = new JList();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JLabel userLabel = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Layout failures are only printed, so the constructor can still return a partly built panel.
   */
  public UserRolePane() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
 //初始化panel
  public void init(String id,String name,JTree tree)

  {
   this.id = id;
   this.tree =tree;
   // The heading is the user's name placed between two localized fragments looked up by key.
   userLabel.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui","I18N.45")+": "+name+I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui","I18N.46"));
   
   // All roles load before this user's roles, and each loader clears its own model first, so
   // calling init again for another user replaces the lists rather than appending to them.
   initRoleList();
   initUserRoleList(id);
  }
  
  //*initRoleList
  private void initRoleList()
  {
   roleListmodel.clear();
   Object [][]roleResult=null;
   roleResult=RoleRmiOperation.getOrleList();
   // A null result leaves the just-cleared list empty instead of failing.
   if(roleResult==null)
    return;
   for(int i=0;i<roleResult.length;i++)
   {
   
    // Each row's first two columns become a ListItem through toString, so a null cell in either
    // column would throw here.
    roleListmodel.add(i,new ListItem(roleResult[i][0].toString(),roleResult[i][1].toString() ) );
   }
   
  }

  private void initUserRoleList(String id)
  {
   userRoleListmodel.clear();
   Object [][]result=null;
   result=UserRmiOperation.getRoleByUserId(id);
   if(result==null)
    return;
   for(int i=0;i<result.length;i++)
   {
    userRoleListmodel.add(i,new ListItem(result[i][0].toString(),result[i][1].toString()));
   }
  
  }
  private void jbInit() throws Exception {
   // Models and renderers are attached before the lists go into scroll panes; multiple-interval
   // selection lets several roles move in one click.
   rolelist.setModel(roleListmodel);
   userRoleList.setModel(userRoleListmodel);
   rolelist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
   userRoleList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
   rolelist.setCellRenderer(new ListRender());
   userRoleList.setCellRenderer(new ListRender());
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui","I18N.47"));
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui","I18N.48"));
    this.setLayout(gridBagLayout1);
    jPanel1.setBorder(titledBorder1);
    jPanel1.setMaximumSize(new Dimension(100, 300));
    jPanel1.setMinimumSize(new Dimension(100, 300));
    jPanel1.setPreferredSize(new Dimension(100, 300));
    jPanel1.setRequestFocusEnabled(true);
    jPanel1.setLayout(borderLayout1);
    jPanel2.setBorder(titledBorder2);
    jPanel2.setMaximumSize(new Dimension(100, 300));
    jPanel2.setMinimumSize(new Dimension(100, 300));
    jPanel2.setPreferredSize(new Dimension(100, 300));
    jPanel2.setLayout(borderLayout2);
    jButton1.setToolTipText("");
    jButton1.setActionCommand(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui","I18N.29"));
    jButton1.setSelected(false);
    jButton1.setText(">>");
    jButton1.addActionListener(new UserRolePane_jButton1_actionAdapter(this));
    jButton2.setHorizontalAlignment(SwingConstants.CENTER);
    jButton2.setText("<<");
    jButton2.addActionListener(new UserRolePane_jButton2_actionAdapter(this));
    userLabel.setText("");
    // Grid layout: the label spans three columns on row 0, the two role panels sit in columns 0
    // and 2 across rows 1 and 2, and column 1 holds one button per row between them.
    this.add(userLabel,        new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 82, 0, 106), 277, 36));
    this.add(jPanel1,        new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0
    	    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 43, 47, 0), -123, 97));
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    
  
    this.add(jButton1,        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(77, 29, 0, 0), 0, 0));
    this.add(jButton2,        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(49, 31, 131, 0), 0, 0));
    this.add(jPanel2,        new GridBagConstraints(2, 1, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 32, 47, 37), -144, 97));
    jPanel2.add(jScrollPane2,  BorderLayout.CENTER);
    jScrollPane2.getViewport().add(userRoleList, null);
    jScrollPane1.getViewport().add(rolelist, null);
  
  }
  
  void jButton1_actionPerformed(ActionEvent e) {
   // Each selected role goes to the remote insert with its id and this user's id; only roles the
   // call accepts are appended to the right-hand list, so the view follows the server's answer.
   Object [] item = rolelist.getSelectedValues();
   for(int i=0;i<item.length;i++)
   {
    if(UserRmiOperation.insertRoleofUser(((ListItem)item[i]).getId(),id))
     userRoleListmodel.addElement(item[i]);
   }
  }

  void jButton2_actionPerformed(ActionEvent e) {
   // Removal mirrors adding: an entry leaves the model only after the remote delete for that role
   // and user returns true.
   Object [] item = userRoleList.getSelectedValues();
   for(int i=0;i<item.length;i++)
   {
    if(item!=null)
     if(UserRmiOperation.delRoleofUser(((ListItem)item[i]).getId(),id))
     {
      int index=userRoleList.getSelectedIndex();
      userRoleListmodel.removeElementAt(index);
     }
   }
  
  }


}
