package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.TreePath;

/** The listener activates the model or process the user double-clicks in ModelTreeView
 */
public class ModelTreeViewMouseListener implements MouseListener {

    @Override
    public void mouseClicked(MouseEvent e) {
        // will respond to Mouse Pressed message
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Only left-button presses count, and a double-click is detected on press instead of on
        // click.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
            return;
        }
        if (e.getClickCount() == 2)
            doIt();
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
        // Uses the tree's lead selection, not the node under the mouse.
        TreePath path = Globals.getApplet().getModelTreeView().getLeadSelectionPath();
        if (path == null)
            return;
        obj = path.getLastPathComponent();
        if (obj instanceof ModelNodeAdapter) {
            ModelNodeAdapter node = (ModelNodeAdapter) obj;
            Object model = node.getUserObject();
            if (model instanceof GMModel) { //This selection can made by Mouse
                Globals.getModelManager().setCurModel((GMModel) model);
            }
            // Activating a process also makes its parent model current before the tab and the
            // process tree are updated.
            if (model instanceof WorkflowProcessModel) {
                WorkflowProcessModel wfpm = (WorkflowProcessModel) model;
                // make the model as the current for ModelManager of application
                GMModel gmm = (GMModel) wfpm.getParent();
                // set the gmm as current for model manage
                Globals.getModelManager().setCurModel(gmm);
                // active the pane corresponding node
                Globals.getTabbedPane().activateTabbedPanePage(wfpm, null);
                // For process tree focus
                Globals.getApplet().getProcessTreeView().refresh(wfpm);

            }
        }

    }

}
