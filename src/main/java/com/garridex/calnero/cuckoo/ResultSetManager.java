/*
 * Shows a modal dialog that lists the named query results held in ResultSet.results under one root
 * node labelled with the connection string. From there the user can create, edit or delete results
 * through ResultManager and preview the source each result generates. The dialog shares static
 * state with other classes: ResultSet.result is the current selection, the constructor resets
 * FreeForm.jspCode and FreeForm.submit, and FreeForm.isInsert picks the starting radio button.
 * Clicking a result node sets ResultSet.result and enables jButtonClose1. Clicking that button
 * hides this dialog, copies the result's fields into FreeForm.fieldsList through transferResult
 * and opens FieldsDialog.
 */
package com.garridex.calnero.cuckoo;

import I18N.I18NTools;

import com.garridex.calnero.cuckoo.freeform.FieldProperties;
import com.garridex.calnero.cuckoo.freeform.FieldsDialog;
import com.garridex.calnero.cuckoo.freeform.FreeForm;
import com.garridex.calnero.form.FormDesigner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Every component is created up front and placed with absolute bounds in jbInit; jTree1 is later
 * replaced by the tree that myInit builds.
 */
public class ResultSetManager extends JDialog {
    JPanel panel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    JButton jButtonEdit = new JButton();
    JButton jButtonDel = new JButton();
    JButton jButtonNew = new JButton();
    JButton jButtonClose = new JButton();
    JTextArea jTextArea1 = new JTextArea();
    JButton jButtonClose1 = new JButton();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTree jTree1 = new JTree();
    private JLabel jLabel2 = new JLabel();
    private JRadioButton jRadioButton2 = new JRadioButton();
    private JRadioButton jRadioButton1 = new JRadioButton();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    private JPopupMenu jPopupMenu1 = new JPopupMenu();
    private JMenuItem jMenuItem2 = new JMenuItem();
    private JMenuItem jMenuItem3 = new JMenuItem();
    private JMenuItem jMenuItem4 = new JMenuItem();

    public ResultSetManager(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // A layout failure is only printed, so the dialog still opens, possibly incomplete.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The shared FreeForm output is reset before the tree is built, so each opening of this
        // dialog starts with empty JSP code and a fresh submit list.
        FreeForm.jspCode = "";
        FreeForm.submit = new Vector<>(10);
        myInit();
        // This runs after jbInit, which always selects jRadioButton1, so the mode stored in
        // FreeForm.isInsert wins: true keeps the insert option, false switches to the other one.
        if (FreeForm.isInsert) {
            jRadioButton1.setSelected(true);
        } else {
            jRadioButton2.setSelected(true);
        }
    }

    public ResultSetManager() {
        // The no-argument form passes false for modal, but jbInit calls setModal(true), so the
        // dialog is modal either way.
        this(FormDesigner.getMainFrame(), "", false);
    }

    void jbInit() throws Exception {
        // A null layout means every child needs explicit bounds; a component without setBounds has
        // zero size and does not show.
        panel1.setLayout(null);
        jLabel1.setFont(new java.awt.Font("Monospaced", 0, 12));
        jLabel1.setForeground(Color.red);
        jLabel1.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.35"));
        jLabel1.setBounds(new Rectangle(16, 80, 134, 27));
        panel1.setBounds(new Rectangle(0, 0, 561, 396));
        jButtonEdit.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.36"));
        jButtonEdit.setBounds(new Rectangle(462, 106, 100, 24));
        // Edit, New and both Close buttons react to mouse clicks, while Delete and jButtonClose1
        // also register action listeners.
        jButtonEdit.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jButtonEdit_mouseClicked(e);
            }
        });
        jButtonDel.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.22"));
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonDel_actionPerformed(e);
            }
        });
        jButtonDel.setBounds(new Rectangle(462, 137, 100, 24));
        jButtonNew.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.37"));
        jButtonNew.setBounds(new Rectangle(462, 168, 100, 24));
        jButtonNew.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jButtonNew_mouseClicked(e);
            }
        });
        jButtonClose.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.23"));
        jButtonClose.setBounds(new Rectangle(455, 358, 100, 29));
        jButtonClose.setRolloverEnabled(true);
        jButtonClose.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jButtonClose_mouseClicked(e);
            }
        });
        jTextArea1.setBackground(SystemColor.info);
        jTextArea1.setFont(new java.awt.Font("DialogInput", 0, 12));
        jTextArea1.setBorder(null);
        jTextArea1.setEditable(false);
        jButtonClose1.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.38"));
        jButtonClose1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonClose1_actionPerformed(e);
            }
        });
        jButtonClose1.setBounds(new Rectangle(370, 359, 79, 29));
        // The button starts disabled and is enabled only once a result node is selected, either in
        // the tree listener or after a new result is created.
        jButtonClose1.setEnabled(false);
        jButtonClose1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jButtonClose1_mouseClicked(e);
            }
        });
        this.getContentPane().setLayout(null);
        // Forces modality whatever the constructor was given.
        this.setModal(true);
        this.setTitle(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.39"));
        jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane2.setBounds(new Rectangle(15, 203, 526, 147));
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane1.setBounds(new Rectangle(16, 106, 439, 87));
        jTree1.setToolTipText("");
        // This tree is removed from the viewport and replaced in myInit, so these settings do not
        // carry over to the tree the user sees.
        jTree1.setEditable(true);
        jLabel2.setBounds(new Rectangle(16, 9, 347, 18));
        jLabel2.setForeground(Color.red);
        jLabel2.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.40"));
        jRadioButton2.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.41"));
        jRadioButton2.setBounds(new Rectangle(17, 48, 245, 26));
        jRadioButton1.setSelected(true);
        jRadioButton1.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.42"));
        jRadioButton1.setBounds(new Rectangle(17, 26, 447, 26));
        jMenuItem2.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.22"));
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem2_actionPerformed(e);
            }
        });
        jMenuItem3.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.37"));
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem3_actionPerformed(e);
            }
        });

        jMenuItem4.setText(I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.36"));
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItem4_actionPerformed(e);
            }
        });
        panel1.add(jButtonClose, null);
        panel1.add(jButtonClose1, null);
        panel1.add(jScrollPane1, null);
        panel1.add(jScrollPane2, null);
        panel1.add(jLabel2, null);
        panel1.add(jRadioButton1, null);
        panel1.add(jRadioButton2, null);
        panel1.add(jLabel1, null);
        panel1.add(jButtonNew, null);
        panel1.add(jButtonDel, null);
        panel1.add(jButtonEdit, null);
        jScrollPane2.getViewport().add(jTextArea1, null);
        jScrollPane1.getViewport().add(jTree1, null);
        this.getContentPane().add(panel1, null);
        // Grouping the two radio buttons makes them exclusive, so FreeForm.isInsert can later be
        // read from jRadioButton1 alone.
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        // Menu order is edit, delete, new; each item calls the matching button handler with a null
        // event.
        jPopupMenu1.add(jMenuItem4);
        jPopupMenu1.add(jMenuItem2);
        jPopupMenu1.add(jMenuItem3);

    }

    /**
     * The menu opens at the cursor position, relative to the component that received the event.
     */
    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            jPopupMenu1.show(e.getComponent(),
                    e.getX(), e.getY());
        }
    }

    private ImageIcon getImage(String name) {
        // The path is resolved relative to ResultManager's class, not this one, so the images must
        // sit beside that class. A missing resource gives an empty icon instead of null, so the
        // renderer never receives null.
        URL imageFile = ResultManager.class.getResource(name);
        if (imageFile == null) {
            return new ImageIcon();
        }
        Image editImage = Toolkit.getDefaultToolkit().createImage(imageFile);
        return new ImageIcon(editImage);
    }

    /**
     * Rebuilds the result tree from the current connection and ResultSet.results, then wires up
     * selection and popup handling. It must run after jbInit, because it swaps out the jTree1 that
     * jbInit placed in the viewport.
     */
    void myInit() {

        //设置节点三种状态所显示的图标
        DefaultTreeCellRenderer tcr = new DefaultTreeCellRenderer();
        tcr.setClosedIcon(getImage("images/dir1.gif"));
        tcr.setOpenIcon(getImage("images/dir-open1.gif"));
        tcr.setLeafIcon(getImage("images/image10.gif"));
        // The old tree is taken out of the viewport before jTree1 is reassigned; the new tree is
        // added back further down.
        jScrollPane1.getViewport().remove(jTree1);

        if (DbEnv.conn == null) {
            // With no connection the root is only a placeholder label and no results are listed.
            DefaultMutableTreeNode top = new DefaultMutableTreeNode("rmi://");
            jTree1 = new JTree(top);
            DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        } else {
            String connStr = DbEnv.conn.getConnStr();
            DefaultMutableTreeNode top = new DefaultMutableTreeNode(connStr);
            jTree1 = new JTree(top);
            DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();

            // Each stored result name becomes a leaf, inserted at indexes 0, 1, 2, … in the order
            // the keys enumerate, so the order can differ from creation order.
            Enumeration e = ResultSet.results.keys();
            int i = 0;
            while (e.hasMoreElements()) {
                String resultName = (String) e.nextElement();
                model.insertNodeInto(new DefaultMutableTreeNode(resultName), top, i);
                i++;
            }
        }
        jScrollPane1.getViewport().add(jTree1, null);
        // The icons are set on the new tree, since the renderer built above was never attached to
        // the old one.
        jTree1.setCellRenderer(tcr);
        jTree1.setShowsRootHandles(true);
        //根节点前显示PLUS或MINUS
        jTree1.expandRow(0);
        //展开第0行，即根节点
        jTree1.putClientProperty("JTree.lineStyle", "Angled"); //节点间画直角连线
        // Single selection lets getSelectedNode treat the one selected path as the node every
        // handler acts on.
        jTree1.getSelectionModel().setSelectionMode
                (TreeSelectionModel.SINGLE_TREE_SELECTION);
        //单选模式
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        // A new model is built along with each new tree, so the listener has to be attached here.
        model.addTreeModelListener(new MyTreeModelListener());

        MouseListener ml = new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // The popup menu is offered only when a result node is selected, never for the
                // root.
                DefaultMutableTreeNode node = getSelectedNode();
                if (node == null) return;
                if (!node.isRoot()) {
                    maybeShowPopup(e);
                }
            }

            // selRow only checks that the press landed on a row; the node acted on is read from
            // the tree's selection. Only single clicks count, so the second press of a double
            // click changes nothing.
            public void mousePressed(MouseEvent e) {
                int selRow = jTree1.getRowForLocation(e.getX(), e.getY());
                if (selRow != -1) {
                    if (e.getClickCount() == 1) {
                        DefaultMutableTreeNode node = getSelectedNode();
                        if (node == null) return;
                        if (node.isRoot()) {
                            jTextArea1.setText("");
                            // Selecting the root clears the current result and disables
                            // jButtonClose1, so it cannot hand a result on to FieldsDialog.
                            ResultSet.result = null;
                            jButtonClose1.setEnabled(false);
                        } else {
                            String resultName = (String) node.getUserObject();
                            Result result = ResultSet.result(resultName);
                            // A name missing from ResultSet.results leaves the preview and
                            // ResultSet.result as they were.
                            if (result == null) return;
                            ResultSet.result = ResultSet.result(resultName);
                            jTextArea1.setText(result.createSource());
                            jButtonClose1.setEnabled(true);
                        }
                    }
                }
            }
        };
        jTree1.addMouseListener(ml);
    }

    /**
     * Copies the current result into FreeForm, turning each DbField into a FieldProperties in the
     * same order. ResultSet.result must be set, and its fieldsList must hold only DbField objects.
     */
    private void transferResult() {
        FreeForm.result = ResultSet.result;
        LinkedList list = ResultSet.result.fieldsList;
        FreeForm.fieldsList = new LinkedList<FieldProperties>();
        for (int i = 0; i < list.size(); i++) {
            DbField d = (DbField) list.get(i);
            FieldProperties field = new FieldProperties(d);
            // In insert mode every field starts empty. Otherwise the initial value is a JSP
            // expression that reads column i of the first row of an array named after the result.
            // For example, result "r1" and field index 2 give <%=String.valueOf(r1[0][2]) followed
            // by the replace calls.
            if (FreeForm.isInsert) {
                field.initValue = "";
            } else {
                // The stored value is HTML-escaped when the page runs, so markup in it stays text.
                field.initValue = "<%=String.valueOf(" + FreeForm.result.resultName + "[0][" + i + "])"
                        + ".replace(\"&\", \"&amp;\").replace(\"<\", \"&lt;\").replace(\">\", \"&gt;\")"
                        + ".replace(\"\\\"\", \"&quot;\").replace(\"'\", \"&#39;\") %>";
            }
            FreeForm.fieldsList.add(field);
        }
    }

    /**
     * Get the selected node
     *
     * @return The selected node
     */
    protected DefaultMutableTreeNode getSelectedNode() {
        // The result is null when nothing is selected. The cast holds because myInit and
        // jButtonNew only ever insert DefaultMutableTreeNode objects.
        TreePath selPath = jTree1.getSelectionPath();
        if (selPath != null)
            return (DefaultMutableTreeNode) selPath.getLastPathComponent();
        return null;
    }

    /**
     * Centres another dialog on the screen, not this one. The size is clamped to the screen first,
     * so neither offset goes negative. For example, a 597x509 dialog on a 1280x800 screen lands at
     * (341, 145).
     */
    void setLocation(JDialog dialog) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = dialog.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        dialog.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    }

    /**
     * Creates a result through ResultManager, stores it under a generated name, adds it to the
     * tree and selects it.
     */
    void jButtonNew_mouseClicked(MouseEvent e) {
        if (DbEnv.conn == null) {
            JOptionPane.showMessageDialog(this,
                    I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.0") + "RMI" + I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.17")
                    , I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.12"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // ResultManager is expected to fill in this fresh Result. Because rm is modal, show()
        // blocks until the editor closes, and only then are its results read.
        ResultSet.result = new Result();
        ResultManager rm = new ResultManager();
        rm.setModal(true);
        rm.setBounds(new Rectangle(0, 1, 597, 509));
        setLocation(rm);
        rm.show();
        // A null result, or one with no fields, means nothing is stored and the tree is left
        // unchanged.
        if (ResultSet.result == null) return;
        if (ResultSet.result.fieldsList.size() == 0) return;
        String rname = ResultSet.getNextResultName();
        ResultSet.result.resultName = rname;
        ResultSet.results.put(rname, ResultSet.result);
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        int count = model.getChildCount(root);
        // The first result added replaces the root label with the connection string, in case the
        // tree was built while no connection existed.
        if (count == 0) {   //空的是第一次加入
            root.setUserObject(DbEnv.conn.getConnStr());
        }
        model.insertNodeInto(new DefaultMutableTreeNode(rname), root, count);
        jTree1.expandRow(0);
        rm = null;
        // With the root expanded at row 0 and its children on rows 1..n, the child count after the
        // insert is the row of the new last child. For example, two existing results put the new
        // one on row 3.
        jTree1.setSelectionRow(root.getChildCount());
        DefaultMutableTreeNode selectedNode = getSelectedNode();
        if (selectedNode == null) return;
        if (selectedNode == root) return;
        String resultName = (String) selectedNode.getUserObject();
        Result result = ResultSet.result(resultName);
        jTextArea1.setText(result.createSource());
        // The current result becomes the stored one found by name, and jButtonClose1 is enabled as
        // it would be for a click on that node.
        ResultSet.result = ResultSet.result(resultName);
        jButtonClose1.setEnabled(true);
    }

    /**
     * Opens the selected result in ResultManager and then stores whatever ResultSet.result holds
     * afterwards under the same name. The root's label is not a result name, so the lookup fails
     * and the method returns.
     */
    void jButtonEdit_mouseClicked(MouseEvent e) {
        if (DbEnv.conn == null) {
            JOptionPane.showMessageDialog(this,
                    I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.0") + "RMI" + I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.17")
                    , I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.12"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null) return;
        String resultName = (String) node.getUserObject();
        Result r = ResultSet.result(resultName);
        if (r == null) return;
        ResultSet.result = r;
        ResultManager rm = new ResultManager();
        rm.setModal(true);
        rm.setBounds(new Rectangle(0, 1, 597, 509));
        setLocation(rm);
        rm.show();
        // The entry is replaced with ResultSet.result after the editor closes, so ResultManager
        // can swap in a different object and it is kept under the old name.
        ResultSet.results.remove(resultName);
        ResultSet.results.put(resultName, ResultSet.result);
        rm = null;
        // The preview is regenerated from r, the object that was handed to the editor.
        jTextArea1.setText(r.createSource());
    }

    void jButtonClose_mouseClicked(MouseEvent e) {
        dispose();
    }

    void jButtonClose1_actionPerformed(ActionEvent e) {

    }

    /**
     * Sends the selected result on to field layout. This dialog is hidden rather than disposed,
     * then FieldsDialog opens modally on top.
     */
    void jButtonClose1_mouseClicked(MouseEvent e) {
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null) return;

        if (node.isRoot()) return;
        Result r = ResultSet.result((String) node.getUserObject());
        if (r == null) return;
        ResultSet.result = r;

        hide();
        // jRadioButton1 is the insert option; this must be set before transferResult, which picks
        // the initial values from it.
        FreeForm.isInsert = jRadioButton1.isSelected();
        transferResult();
        FieldsDialog fg = new FieldsDialog();
        fg.setModal(true);
        fg.setBounds(new Rectangle(1, 1, 716, 471));
        setLocation(fg);
        fg.show();
    }

    /**
     * Asks for confirmation, then removes the selected result from both the shared map and the
     * tree. The root and unknown names are ignored.
     */
    void jButtonDel_actionPerformed(ActionEvent e) {
        if (DbEnv.conn == null) {
            JOptionPane.showMessageDialog(this,
                    I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.0") + "RMI" + I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.17")
                    , I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.12"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null) return;

        if (node.isRoot()) return;
        String resultName = (String) node.getUserObject();
        Result r = ResultSet.result(resultName);
        if (r == null) return;
        int o = JOptionPane.showConfirmDialog(this,
                I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.43"),
                I18NTools.getString("com.garridex.calnero.cuckoo", "I18N.22"), JOptionPane.YES_NO_OPTION);
        if (o != JOptionPane.YES_OPTION) return;
        // The map and the tree are both updated so they stay in step. The preview is cleared, but
        // ResultSet.result is left unchanged.
        ResultSet.results.remove(resultName);
        DefaultTreeModel model = (DefaultTreeModel) jTree1.getModel();
        model.removeNodeFromParent(node);
        jTextArea1.setText("");
    }


    /**
     * The handlers never read their event argument, so passing null is enough to reuse them from
     * the popup menu.
     */
    void jMenuItem4_actionPerformed(ActionEvent e) {
        jButtonEdit_mouseClicked(null);
    }

    void jMenuItem2_actionPerformed(ActionEvent e) {
        jButtonDel_actionPerformed(null);
    }

    void jMenuItem3_actionPerformed(ActionEvent e) {
        jButtonNew_mouseClicked(null);
    }
}
