/*
 * Handles clicks on the message tree: each click reads the tree's current selection, and a
 * ModelErrorMessage node brings its process page to the front. A left double-click selects and
 * centres the diagram components named in the message. A right click opens a popup to remove the
 * node, clear every message, or, for four path-related error codes, replay the path of the listed
 * transitions through PathViewer. The fields hold what the last click found and are read later by
 * the popup actions.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.AutoPositionJPopupMenu;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelErrorMessage;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class MessageTreeViewMouseListener extends MouseAdapter
{
    /**
     * path, obj, uObj, mem and strNode describe the node selected at the last click; the popup
     * actions run afterwards and rely on them.
     */
    private TreePath path = null;

    Object uObj = null;
    Object obj = null;
    AutoPositionJPopupMenu popup = null;
    JMenuItem itemClear = null;
    JMenuItem itemClearAll = null;
    JMenuItem itemViewPath = null;

    Action removeAction = null;
    Action clearAllAction = null;
    Action viewPathAction = null;

    /**
     * Set when a right click on a path-type message enables the view-path item; the view-path
     * action does nothing until then.
     */
    boolean bPathView = false;

    ModelErrorMessage mem = null;
    String strNode = null;

    public MessageTreeViewMouseListener()
    {
        this.popup = new AutoPositionJPopupMenu();
        this.removeAction = new AbstractAction(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.0")) {
            public void actionPerformed(ActionEvent evt)
            {
                // obj is the last node of the selection path; the popup is shown only when that
                // node had a user object, so it is set when this runs.
                MessageManager.removeMessageNode((DefaultMutableTreeNode) MessageTreeViewMouseListener.this.obj);
            }
        };
        this.clearAllAction = new AbstractAction(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.1")) {
            public void actionPerformed(ActionEvent evt)
            {
                MessageManager.clearAllMessage();
            }
        };
        this.viewPathAction = new AbstractAction(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionclient.pdview", "I18N.2")) {
            public void actionPerformed(ActionEvent evt)
            {
                if (MessageTreeViewMouseListener.this.bPathView)
                    MessageTreeViewMouseListener.this.viewPath();
            }
        };
        this.itemClear = new JMenuItem(this.removeAction);
        this.itemClearAll = new JMenuItem(this.clearAllAction);
        this.itemViewPath = new JMenuItem(this.viewPathAction);
        this.popup.add(this.itemClear);
        this.popup.add(this.itemClearAll);
        this.popup.add(this.itemViewPath);
    }

    public void mouseClicked(MouseEvent e)
    {
        this.uObj = null;
        this.obj = null;

        this.mem = null;

        // The node comes from the tree's selection, not the click position; with no selection
        // every field stays null and neither left nor right acts, as both need a user object.
        this.path = Globals.getApplet().getMessageTreeView().
                getSelectionPath();
        if (this.path != null)
        {
            this.obj = this.path.getLastPathComponent();
            this.uObj = ((DefaultMutableTreeNode) this.obj).getUserObject();
            this.mem = null;
            this.strNode = null;
            if ((this.uObj instanceof ModelErrorMessage)) {
                this.mem = ((ModelErrorMessage) this.uObj);
                // Messages without a process model leave the open page as it is.
                if (this.mem.getErrorWorkflowProcessModel() != null) {
                    Globals.getTabbedPane().activateTabbedPanePage(this.mem.getErrorWorkflowProcessModel(), this.mem.getInlineBlockModel());
                }
            }

            if ((this.uObj instanceof String)) {
                this.strNode = ((String) this.uObj);
            }
        }

        // 左键双击：定位出错组件
        if (((e.getModifiers() & 0x10) != 0) && (e.getClickCount() == 2)) {
            left(e);
        }

        // 右键：弹出菜单
        if ((e.getModifiers() & 0x4) != 0) {
            right(e);
        }
    }

    /**
     * Needs mem from the click handling; one component is selected without checking which diagram
     * holds its view, while several are filtered to views on the current diagram. Example: three
     * components with two views here give acs of length 2; the diagram centres on the first, then
     * both are selected.
     */
    public void left(MouseEvent e)
    {
        ArrayList<Object> comps = null;
        if (this.mem != null) {
            ElementModel[] em = this.mem.getErrorComponents();
            if (em == null) {
                return;
            }
            Globals.getTabbedPane().activateTabbedPanePage(this.mem.getErrorWorkflowProcessModel(), this.mem.getInlineBlockModel());

            Diagram pdcpd = Globals.getCurDiagram();
            if (em.length == 1) {
                pdcpd.setCurComponents(new AbstractComponent[]{em[0].getView()});
                pdcpd.setSelectedComponentAtCenter();
            }
            if (em.length > 1) {
                comps = new ArrayList<Object>();
                for (int i = 0; i < em.length; i++) {
                    AbstractComponent comp = em[i].getView();
                    if ((comp != null) && (comp.getParent() == pdcpd)) {
                        comps.add(comp);
                    }
                }
                if (comps.size() > 0) {
                    AbstractComponent[] acs = new AbstractComponent[comps.size()];
                    for (int i = 0; i < comps.size(); i++)
                        acs[i] = ((AbstractComponent) comps.get(i));
                    // The first component is selected alone for the centring call, then the whole
                    // set is selected.
                    pdcpd.setCurComponents(new AbstractComponent[]{acs[0]});
                    pdcpd.setSelectedComponentAtCenter();
                    pdcpd.setCurComponents(acs);
                }
            }
        }
    }

    public void right(MouseEvent e)
    {
        if (this.uObj == null) {
            return;
        }
        // The view-path item starts disabled on each right click and is enabled only for a
        // ModelErrorMessage with code 1004, 1001, 1003 or 1015, the same codes viewPath accepts.
        this.itemViewPath.setEnabled(false);
        if (this.mem != null) {
            int code = this.mem.getErrorCode();
            if ((code == 1004) || (code == 1001) || (code == 1003) || 
                    (code == 1015))
            {
                this.bPathView = true;
                this.itemViewPath.setEnabled(true);
            }
        }
        // Opens the menu at the click point over the clicked component.
        this.popup.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Replays the route of the error: every error component is cast to TransitionModel, so for
     * these codes the message must list transitions only.
     */
    public void viewPath()
    {
        if (this.mem == null)
            return;
        ElementModel[] em = this.mem.getErrorComponents();
        if (em == null) {
            return;
        }
        WorkflowProcessModel wfpm = this.mem.getErrorWorkflowProcessModel();
        ActivityModel am = this.mem.getInlineBlockModel();
        Globals.getTabbedPane().activateTabbedPanePage(wfpm, am);

        Diagram pdcpd = Globals.getCurDiagram();
        if (pdcpd == null)
            return;
        int code = this.mem.getErrorCode();

        if ((code == 1004) || (code == 1001) || (code == 1003) || 
                (code == 1015)) {
            ArrayList<Point> viewPath = new ArrayList<Point>();
            for (int i = 0; i < em.length; i++) {
                TransitionModel tm = (TransitionModel) em[i];
                // Transitions with no view or drawn on another diagram add no points.
                if ((tm.getView() == null) || (tm.getView().getParent() != pdcpd))
                    continue;
                ArrayList<Point> temp = tm.getPointsArray();
                // Points are appended in component order, so the path follows the order of
                // getErrorComponents.
                for (int j = 0; j < temp.size(); j++) {
                    viewPath.add(temp.get(j));
                }
            }
            Point[] pnts = new Point[viewPath.size()];
            for (int i = 0; i < viewPath.size(); i++) {
                Point pnt = viewPath.get(i);
                // Each point is copied, so the viewer's array shares no Point objects with the
                // transition models.
                pnts[i] = new Point(pnt);
            }
            PathViewer viewer = new PathViewer();
            // The viewer is registered with Globals before it starts playing on the current
            // diagram with the error code.
            Globals.addPathViewer(viewer);
            viewer.play(pnts, pdcpd, code);
        }
    }

}
