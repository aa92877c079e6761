/*
 * Lets the user pick one element from a tree of the current workflow process and returns it from a
 * modal dialog. showDialog takes the current model from Globals, loads its first process into the
 * tree through refresh, and blocks on setVisible until the dialog is disposed. While the dialog is
 * open, mouse presses on the tree store the lead-selected node's ElementModel in selModel. A
 * double click or OK closes the dialog and keeps that pick. Cancel or the window's close box
 * clears it, so the caller gets null.
 */
package com.garridex.calnero.form.data;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessTreeView;
import com.garridex.calnero.process.processdefinitionclient.pdview.ProcessNodeAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class SelectActivityPanel extends JPanel implements MouseListener,ActionListener {
  BorderLayout borderLayout1 = new BorderLayout();
  private JPanel mainPanel = new JPanel();
  private JButton ok = new JButton();
  private JButton cancel = new JButton();
  private JScrollPane scrollPane = new JScrollPane();
  private PDCProcessTreeView processTree = new PDCProcessTreeView();
  /**
   * Last picked element. It is null until a node whose user object is an ElementModel is pressed,
   * and Cancel or closing the window resets it to null.
   */
  private ElementModel selModel = null;

  /** Default Constructor */
  public SelectActivityPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    ok.addActionListener(this);
    ok.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.28"));
    cancel.addActionListener(this);
    cancel.setText(I18NTools.getString("com.garridex.calnero.form.data", "I18N.29"));
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    this.add(mainPanel, java.awt.BorderLayout.SOUTH);
    mainPanel.add(ok, null);
    mainPanel.add(cancel, null);

    this.add(scrollPane, java.awt.BorderLayout.CENTER);
    scrollPane.getViewport().add(processTree, null);
    processTree.addMouseListener(this);
  }
  /**
   * A fixed 5-pixel margin on every side keeps the tree and buttons off the dialog edge, whatever
   * border the panel has.
   */
  public Insets getInsets() {
    return new Insets(5, 5, 5, 5);
  }
  /**
   *
   * @param wfpm WorkflowProcessModel
   */
  public void refresh(WorkflowProcessModel wfpm) {
    // The process becomes the root of a fresh DefaultTreeModel, replacing whatever the tree showed
    // before; setRootVisible keeps the process node itself on screen.
    DefaultMutableTreeNode treeNode = new ProcessNodeAdapter(wfpm);
    TreeModel treeModel = new DefaultTreeModel(treeNode);
    processTree.setModel(treeModel);
    processTree.setRootVisible(true);
  }

  /**
   * 保存选择的Activity
   * @return ElementModel
   */
  public ElementModel getSelectedModel() {
    return selModel;
  }


  /**
   * 显示Activity选择对话框
   * @param parent Frame
   * @param title String
   * @return ElementModel
   */
  public static ElementModel showDialog(Frame parent, String title) {
    JDialog dlg = new JDialog(parent, title);
    final SelectActivityPanel selectPanel = new SelectActivityPanel();
    // Closing the window from its title bar counts as Cancel: the pick is cleared, so showDialog
    // returns null. selectPanel is declared final so this inner class can reach it.
    dlg.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        selectPanel.selModel = null;
      }
    });
    GMModel gmm = Globals.getModelManager().getCurModel();
    // Returns null without showing anything when no model is open or its first process is null;
    // only process index 0 is ever offered.
    if(gmm==null) return null;
    WorkflowProcessModel wfpm = (WorkflowProcessModel)gmm.getProcesses().get(0);
    if(wfpm==null) return null;
    selectPanel.refresh(wfpm);
    // Modality must be set before setVisible so that setVisible blocks until the dialog is
    // disposed; the return line then reads the final pick.
    dlg.setModal(true);
    dlg.getContentPane().add(selectPanel);
    dlg.setSize(300, 400);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the dialog: on a 1920-by-1080 screen a 300-by-400 dialog goes to (810, 340).
    dlg.setLocation((dim.width - dlg.getSize().width) / 2, (dim.height - dlg.getSize().height) / 2);
    dlg.setVisible(true);
    return selectPanel.getSelectedModel();
  }

  ////////////MouseListener////////////
  public void mouseClicked(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
    // Reads the tree's lead selection rather than the point under the mouse. Pressing a node whose
    // user object is not an ElementModel leaves the previous pick unchanged.
    TreePath path = processTree.getLeadSelectionPath();
    if(path==null) return;
    Object obj = path.getLastPathComponent();
    if (obj instanceof ProcessNodeAdapter) {
      ProcessNodeAdapter node = (ProcessNodeAdapter) obj;
      Object userObject = node.getUserObject();
      if (userObject instanceof ElementModel) {
        selModel = (ElementModel)userObject;
      }
    }
    // A double click accepts the current pick and disposes the dialog, which lets showDialog
    // return it.
    if(e.getClickCount()==2){
      this.getParentDialog().dispose();
    }
  }
  public void mouseReleased(MouseEvent e) {
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  /**
   * 返回父窗口
   * @return JDialog
   */
  public JDialog getParentDialog() {
    // Walks up the parent chain to the enclosing JDialog and returns null if there is none, so the
    // closing code in this class needs the panel to be shown inside a dialog.
    return (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, this);
  }

  ////////////ActionListener////////////
  public void actionPerformed(ActionEvent evt) {
    JDialog dlg = getParentDialog();
    try {
      // OK closes the dialog keeping the pick; Cancel clears the pick and closes it.
      if (evt.getSource() == ok) {
        dlg.dispose();
      }
      else if (evt.getSource() == cancel) {
        selModel = null;
        dlg.dispose();
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public static void main(String[] args) {
    JDialog dlg = new JDialog();
    SelectActivityPanel selectPanel = new SelectActivityPanel();
    dlg.getContentPane().add(selectPanel);
    dlg.setSize(300, 400);
    dlg.setVisible(true);
  }
}
