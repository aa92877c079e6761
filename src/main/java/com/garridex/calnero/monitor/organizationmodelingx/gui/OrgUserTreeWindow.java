/*
 * Shows an organization tree as a modal picker inside an internal frame placed on a root pane's
 * glass pane, which absorbs clicks meant for the frames beneath. The constructor installs the
 * glass pane and builds the tree and the OK and Cancel buttons. Calling setVisible(true) then
 * blocks until an OK or Cancel handler hides the frame. Callers read isCancel and getValue
 * afterwards. Tree levels load lazily, with each expansion rebuilding that node's children.
 */
package com.garridex.calnero.monitor.organizationmodelingx.gui;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodelingx.tree.OrgUserTreeNode;
import com.garridex.calnero.monitor.organizationmodelingx.tree.OrganizationTreeRender;
import com.garridex.calnero.monitor.organizationmodelingx.tree.UserObject;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class OrgUserTreeWindow extends JInternalFrame
{

  JTree tree;
  final JPanel glass = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  /**
   * Starts true, so a window closed without a successful OK counts as cancelled.
   */
  boolean cancel = true;
  /**
   * Set only by OK with a selection, and possibly to a non-user node's object, so check isCancel
   * before trusting it.
   */
  UserObject value;

  public OrgUserTreeWindow(JRootPane rp, Component c)
  {
    //remove the title bar
    ((BasicInternalFrameUI) this.getUI()).setNorthPane(null);

    this.setMaximumSize(new Dimension(400, 400));
    this.setMinimumSize(new Dimension(400, 400));
    this.setPreferredSize(new Dimension(400, 400));
    this.setLocation(300, 300);
    //add glass
    glass.setOpaque(false);

    // swallows mouse events on the glass pane so the frames below stay blocked
    MouseInputAdapter mo = new MouseInputAdapter()
    {
    };
    glass.addMouseListener(mo);
    glass.addMouseMotionListener(mo);
    c.validate();
    try
    {
      this.setSelected(true);
    } catch (PropertyVetoException e)
    {
    }
    GridBagLayout g = new GridBagLayout();
    glass.setLayout(g);
    // With zero weights and no fill, GridBagLayout keeps the frame at its 400x400 preferred size,
    // centred on the glass pane.
    glass.add(this, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    rp.setGlassPane(glass);
    glass.setVisible(true);

    try
    {
      // On a build failure the glass pane is hidden again and the error is passed to the caller.
      jbInit();
    } catch (Exception e)
    {
      // The glass pane was already shown above, so it is hidden again to leave the root pane
      // usable.
      glass.setVisible(false);
      throw new IllegalStateException(e);
    }
  }

  public void setVisible(boolean b)
  {
    super.setVisible(b);
    if (b)
    {
      startModal();
    } else
    {
      stopModal();
    }
  }

  private synchronized void startModal()
  {
    try
    {
      // A plain wait here would freeze the event thread, so this loop pumps events itself until
      // the frame is hidden. For example, a Cancel click is dispatched from inside this loop, and
      // its handler hides the frame, ending the loop.
      if (SwingUtilities.isEventDispatchThread())
      {

        EventQueue theQueue = getToolkit().getSystemEventQueue();

        while (isVisible())
        {

          AWTEvent event = theQueue.getNextEvent();

          Object source = event.getSource();

          // ActiveEvents such as invokeLater runnables dispatch themselves. Other events go to
          // their Component or MenuComponent source.
          if (event instanceof ActiveEvent)
          {

            ((ActiveEvent) event).dispatch();

          } else if (source instanceof Component)
          {

            ((Component) source).dispatchEvent(event);

          } else if (source instanceof MenuComponent)
          {

            ((MenuComponent) source).dispatchEvent(event);

          } else
          {

            System.err.println("Unable to dispatch: " + event);

          }

        }

      } else
      {

        // Off the event thread, the caller parks on this object's monitor. The wait releases the
        // lock, and the loop re-checks visibility each time stopModal wakes it.
        while (isVisible())
        {

          wait();

        }

      }

    } catch (InterruptedException ignored)
    {
    }
  }

  private synchronized void stopModal()
  {

    // setVisible(false) calls this again after the frame is hidden, so a waiter woken before the
    // hide gets a second wake-up and then sees the frame invisible.
    notifyAll();

  }

  public void customedTree()
  {
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    tree.setCellRenderer(new OrganizationTreeRender());

    tree.addTreeExpansionListener(new TreeExpansionListener()
    {

      public void treeExpanded(TreeExpansionEvent event)
      {

        // Assumes every node in the model is an OrgUserTreeNode.
        OrgUserTreeNode node = (OrgUserTreeNode) event.getPath().getLastPathComponent();

        // Clearing before explore makes each expansion reload the children instead of appending
        // duplicates. nodeStructureChanged then redraws that subtree.
        node.removeAllChildren();

        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

        node.explore();

        model.nodeStructureChanged(node);

      }

      public void treeCollapsed(TreeExpansionEvent event)
      {

      }

    });

  }

  public DefaultTreeModel createRootNode()
  {

    Object[][] data = null;

    // The root uses id "-1" and icon type "org". It is explored once so its first level is visible
    // before any expansion.
    OrgUserTreeNode root = new OrgUserTreeNode("-1", I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.19"), "org");

    root.explore();

    return new DefaultTreeModel(root);

  }

  private void jbInit() throws Exception
  {

    // The tree must exist before customedTree installs its renderer and listener on it.
    tree = new JTree(createRootNode());

    customedTree();

    okButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.10"));
    okButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed(e);
      }

    });
    cancelButton.setText(I18NTools.getString("com.garridex.calnero.monitor.organizationmodelingx.gui", "I18N.11"));
    cancelButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed(e);
      }

    });
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    this.getContentPane().setLayout(borderLayout1);

    this.getContentPane().add(new JScrollPane(tree));
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

  }

  void okButton_actionPerformed(ActionEvent e)
  {
    TreePath nodePath = tree.getSelectionPath();
    // With nothing selected, OK does nothing and the window stays open.
    if (nodePath == null) 
      return;
    
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodePath.getLastPathComponent();
    value = (UserObject) node.getUserObject();
    // Only a node whose icon type is "user" counts as a real choice. Any other selection closes
    // the window as cancelled.
    if (value != null && value.getIconType().equals("user"))
    {
      cancel = false;
    } else
    {
      cancel = true;
    }
    stopModal();
    this.setVisible(false);
    // Hiding the glass pane restores input to the frames below.
    glass.setVisible(false);
  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    cancel = true;
    stopModal();
    this.setVisible(false);
    glass.setVisible(false);
  }

  public boolean isCancel()
  {
    return cancel;
  }

  public UserObject getValue()
  {
    return value;
  }

}
