/*
 * Handles clicks on the message tree. Each click reads the tree's current selection, and if the
 * node holds a model message, it switches the tabbed pane to that message's process and inline
 * block. A double left click then selects the message's elements in the diagram and centres on
 * them. A right click opens a popup to remove the node or clear all messages, and, for path-type
 * codes, to replay the path through the listed transitions with a PathViewer. The popup actions
 * use the node and message captured by the latest click, which are kept in fields that
 * mouseClicked, left, right, viewPath and the actions share.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.AutoPositionJPopupMenu;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelErrorMessage;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class MessageTreeViewMouseListener
    extends MouseAdapter {
    private TreePath path = null;
    /**
     * User object of the selected node, or null when nothing is selected.
     */
    Object uObj = null;
    /**
     * The selected tree node itself; the remove action casts and deletes it.
     */
    Object obj = null;
    AutoPositionJPopupMenu popup = null;
    JMenuItem itemClear = null;
    JMenuItem itemClearAll = null;
    JMenuItem itemViewPath = null;
    Action removeAction = null;
    Action clearAllAction = null;
    Action viewPathAction = null;
    /**
     * Set true by right() when the message has a path-capable code; nothing in this class sets it
     * back to false, and viewPath checks the code again.
     */
    boolean bPathView = false;
    /**
     * Model message from the selected node, or null when that node holds something else.
     */
    ModelErrorMessage mem = null;
    String strNode = null;
    public MessageTreeViewMouseListener() {
        popup = new AutoPositionJPopupMenu();
        // The labels of the three actions come from the I18N bundle keys of this package.
        removeAction = new AbstractAction(I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.0")) {
            public void actionPerformed(ActionEvent evt) {
                MessageManager.removeMessageNode( (DefaultMutableTreeNode) obj);
            }
        };
        clearAllAction = new AbstractAction(I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.1")) {
            public void actionPerformed(ActionEvent evt) {
                MessageManager.clearAllMessage();
            }
        };
        viewPathAction = new AbstractAction(I18NTools.getString(
            "com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.2")) {
            public void actionPerformed(ActionEvent evt) {
                if(bPathView)
                    viewPath();
            }
        };
        itemClear = new JMenuItem(removeAction);
        itemClearAll = new JMenuItem(clearAllAction);
        itemViewPath = new JMenuItem(viewPathAction);
        popup.add(itemClear);
        popup.add(itemClearAll);
        popup.add(itemViewPath);
    }

    public void mouseClicked(MouseEvent e) {
        // Cleared on every click so that a previous click's node is not acted on when nothing is
        // selected now.
        uObj = null;
        obj = null;
        mem = null;
        // Uses the tree's selection, not the clicked point, so the node acted on is whatever is
        // selected when the click arrives.
        path = Globals.getApplet().getMessageTreeView().getSelectionPath();
        if (path != null) {
            obj = path.getLastPathComponent();
            // Assumes every tree node is a DefaultMutableTreeNode; any other node type would throw
            // ClassCastException here.
            uObj = ( (DefaultMutableTreeNode) obj).getUserObject();
            mem = null;
            strNode = null;
            if (uObj instanceof ModelErrorMessage) {
                mem = (ModelErrorMessage) uObj;
                if (mem.getErrorWorkflowProcessModel() != null) {
                    Globals.getTabbedPane().activateTabbedPanePage(mem.
                        getErrorWorkflowProcessModel(),
                        mem.getInlineBlockModel());
                }
            }
            if (uObj instanceof String) {
                strNode = (String) uObj;
            }
        }
        // Only a left double click goes on to select elements; a single left click just switches
        // pages.
        if ( (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            if (e.getClickCount() == 2) {
                left(e);
            }
        }
        // A right click opens the popup whatever the click count.
        if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            right(e);
        }
    }

    /**
     * With one element its view is selected and centred. With several, only views that sit in the
     * current diagram are kept: the first is selected and centred, and then all are selected.
     * Example: three elements, one of which has a null view, select two and centre on the first of
     * those.
     */
    public void left(MouseEvent e) {
        ArrayList comps = null;
        if (mem != null) {
            ElementModel[] em = mem.getErrorComponents();
            if (em == null) {
                return;
            }
            // The page is activated first so that getCurDiagram returns the diagram that belongs
            // to the message.
            Globals.getTabbedPane().activateTabbedPanePage(mem.
                getErrorWorkflowProcessModel(), mem.getInlineBlockModel());
            Diagram pdcpd = Globals.getCurDiagram();
            // A single element's view is used without the null or parent check that the
            // multi-element branch applies.
            if (em.length == 1) {
                pdcpd.setCurComponents(new AbstractComponent[] {
                                       em[0].getView()});
                pdcpd.setSelectedComponentAtCenter();
            }
            if (em.length > 1) {
                comps = new ArrayList();
                for (int i = 0; i < em.length; i++) {
                    AbstractComponent comp = em[i].
                        getView();
                    if (comp != null && comp.getParent() == pdcpd) {
                        comps.add(comp);
                    }
                }
                if (comps.size() > 0) {
                    AbstractComponent[] acs = new AbstractComponent[comps.size()];
                    for (int i = 0; i < comps.size(); i++) {
                        acs[i] = (AbstractComponent) comps.get(i);
                    }
                    // Selecting only the first view before centring makes the view centre on that
                    // one component before the selection is widened.
                    pdcpd.setCurComponents(new AbstractComponent[] {acs[0]});
                    pdcpd.setSelectedComponentAtCenter();
                    pdcpd.setCurComponents(acs);
                }
            }
        }
    }

    public void right(MouseEvent e) {
        // No popup when the selected node has no user object or nothing is selected.
        if (uObj == null) {
            return;
        }
        // Disabled first on each right click, then enabled only for the four path codes below.
        itemViewPath.setEnabled(false);
        if (mem != null) {
            int code = mem.getErrorCode();
            if (code == 1004
                || code == 1001
                || code == 1003
                || code == 1015) {
                bPathView = true;
                itemViewPath.setEnabled(true);
            }
        }
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Activates the message's page, then concatenates the point lists of the listed transitions
     * that are drawn in that diagram, in order. It copies each point and hands the array, the
     * diagram and the code to a new PathViewer registered with Globals.
     */
    public void viewPath() {
        if (mem != null) {
            ElementModel[] em = mem.getErrorComponents();
            if (em == null) {
                return;
            }
            WorkflowProcessModel wfpm = mem.getErrorWorkflowProcessModel();
            ActivityModel am = mem.getInlineBlockModel();
            Globals.getTabbedPane().activateTabbedPanePage(wfpm, am);
            Diagram pdcpd = Globals.getCurDiagram();
            // Stops when no diagram is current after the page switch.
            if (pdcpd == null) {
                return;
            }
            int code = mem.getErrorCode();
            if (code == 1004
                || code == 1001
                || code == 1003
                || code == 1015) {
                ArrayList viewPath = new ArrayList();
                int i;
                for (i = 0; i < em.length; i++) {
                    // For these codes every error element is cast to TransitionModel; any other
                    // element type would throw ClassCastException.
                    TransitionModel tm = (TransitionModel) em[i];
                    if (tm.getView() != null && tm.getView().getParent() == pdcpd) {
                        ArrayList temp = tm.getPointsArray();
                        for (int j = 0; j < temp.size(); j++) {
                            viewPath.add(temp.get(j));
                        }
                    }
                }
                Point[] pnts = new Point[viewPath.size()];
                for (i = 0; i < viewPath.size(); i++) {
                    Point pnt = (Point) viewPath.get(i);
                    // Copies are passed so the viewer cannot move the transition's own points.
                    pnts[i] = new Point(pnt);
                }
                PathViewer viewer = new PathViewer();
                Globals.addPathViewer(viewer);
                viewer.play(pnts, pdcpd, code);
            }
        }
    }

}
