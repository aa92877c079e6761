/*
 * Mouse handler for the process tree that links tree nodes to the diagram. A single left click
 * selects the diagram view whose id matches the clicked node's id and centres the diagram on the
 * selection. A double left click opens a property dialog chosen by element type. Both actions read
 * the tree's lead selection path rather than the click location, and both first switch the tabbed
 * pane to the page showing the node's model, when there is one. Since AWT reports a double click
 * as a click count of 1 followed by 2, selection always runs before the dialog opens.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.ActivityPropertyPanel;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.TransitionPropertyPanel;
import com.garridex.calnero.process.processdefinitionclient.mainframe.XinPaiXiangPropertyPanel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ElementModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

public class ProcessTreeViewMouseListener implements MouseListener {

    public ProcessTreeViewMouseListener() {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        // The BUTTON1 mask limits both actions to the left button; other buttons and triple clicks
        // do nothing.
        if (((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
            && (e.getClickCount() == 1))
            doIt();
        if (((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
            && (e.getClickCount() == 2))
            openPropertyWindow();
    }

    private void openPropertyWindow() {
        // No lead selection means no selected node, so nothing happens.
        TreePath path = Globals.getApplet().getProcessTreeView().getLeadSelectionPath();
        if (path == null)
            return;
        Object last = path.getLastPathComponent();
        AbstractComponent[] components = new AbstractComponent[1];
        if (last instanceof ProcessNodeAdapter) {
            ProcessNodeAdapter pna = (ProcessNodeAdapter) last;
            int pageIndex;
            // The user object is cast to ElementModel; -1 means no page matches, and the current
            // tab is then left as it is.
            if ( (pageIndex = Globals.getTabbedPane().getPageIndex( (ElementModel) pna.
                getUserObject())) != -1) {
                Globals.getTabbedPane().setSelectedIndex(pageIndex);
            }
            Globals.getCurDiagram();
            if (pna.getUserObject() instanceof ActivityModel) {
                ActivityModel aM=(ActivityModel)pna.getUserObject();
                // XinPaiXiang activities get their own property panel, inline blocks open no
                // dialog, and every other activity type uses the activity panel; each dialog is
                // preceded by a localized flash message.
                if ( aM.getActivityType()==ActivityModel.ACTIVITY_XINPAIXIANG ){
                    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.59"));
                    XinPaiXiangPropertyPanel xppp=new XinPaiXiangPropertyPanel();
                    xppp.showDialog(Globals.getApplet());
                }else if(aM.getActivityType()!=ActivityModel.ACTIVITY_INLINEBLOCK){
                    MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.4"));
                    ActivityPropertyPanel addp = new ActivityPropertyPanel();
                    addp.showDialog(Globals.getApplet());
                }
            }//activity property
            else if (pna.getUserObject() instanceof TransitionModel) {
                // The transition dialog is opened with the applet as its owner and is given no
                // model.
                TransitionPropertyPanel tpp = new TransitionPropertyPanel();
                tpp.showDialog(Globals.getApplet());
            }//transition property
        }
    }//openPropertyWindow()

    private void doIt() {
        TreePath path = Globals.getApplet().getProcessTreeView().getLeadSelectionPath();
        if (path == null)
            return;
        Object last = path.getLastPathComponent();
        // Single-slot array that is passed to the diagram as its new current selection.
        AbstractComponent[] components = new AbstractComponent[1];
        if (last instanceof ProcessNodeAdapter) {
            ProcessNodeAdapter pna = (ProcessNodeAdapter) last;
            int pageIndex;
            if ( (pageIndex = Globals.getTabbedPane().getPageIndex( (ElementModel) pna.
                getUserObject())) != -1) {
                Globals.getTabbedPane().setSelectedIndex(pageIndex);
            }
            // The diagram is read after the tab switch above, so the lookup runs on the page just
            // selected.
            Diagram localD = Globals.getCurDiagram();
            if (pna.getUserObject() instanceof ActivityModel) {
                //select if activity exist
                PDCActivityView tAv = null;
                // The view is found by the node's id; if there is none, the diagram's selection is
                // left unchanged.
                if ( (tAv = localD.foundActivityById(pna.getId())) != null) {
                    components[0] = tAv;
                    localD.setCurComponents(components);
                }
            }
            else if (pna.getUserObject() instanceof TransitionModel) {
                //select if transition exist
                PDCTransitionView tCt = null;
                if ( (tCt = localD.foundTransitionById(pna.getId())) !=
                    null) {
                    components[0] = tCt;
                    localD.setCurComponents(components);
                }
            }
            // Centring runs even when no view matched or the node holds neither an activity nor a
            // transition.
            Globals.getCurDiagram().setSelectedComponentAtCenter();
        }
    }//doIt()

}
