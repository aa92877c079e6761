/*
 * Handles a left-button double press on the model tree by reading the tree's current selection and
 * making the chosen model current. mousePressed only filters the event, while doIt fetches the
 * selection through Globals, not from the event. A process node also makes its parent model
 * current, opens its tab page and refreshes the process tree. The other mouse callbacks do
 * nothing.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

public class ModelTreeViewMouseListener implements MouseListener {
    
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Only a press with the left button held counts.
        if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0 ) {
            // A click count of 2 means this is the second press of a double click, so a single
            // press does nothing.
            if ( e.getClickCount() == 2 )
                doIt();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
    
    private void doIt() {
        Object obj = null;
        // A null path means nothing is selected, and the method then does nothing.
        TreePath path = Globals.getApplet().getModelTreeView().getLeadSelectionPath();
        if ( path == null )
            return;
        
        obj = path.getLastPathComponent();
        if ( obj instanceof ModelNodeAdapter ) {
            ModelNodeAdapter node = (ModelNodeAdapter)obj;
            Object model = node.getUserObject();
            
            if ( model instanceof GMModel ) {
                Globals.getModelManager().setCurModel((GMModel)model);
            }
            
            // This check is separate from the one above, so one node could meet both.
            if ( model instanceof WorkflowProcessModel ) {
                WorkflowProcessModel  wfpm = (WorkflowProcessModel) model;
                // The cast throws ClassCastException if the process's parent is not a GMModel.
                GMModel gmm = (GMModel)wfpm.getParent();
                Globals.getModelManager().setCurModel(gmm);
                Globals.getTabbedPane().activateTabbedPanePage(wfpm,null);
                Globals.getApplet().getProcessTreeView().refresh(wfpm);
            }
        }
    }
}
