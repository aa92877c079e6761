/*
 * Deletes the current diagram selection after the user confirms a localized warning dialog. Every
 * transition joined to or split from a selected activity is deleted along with it. Unlike cut, it
 * does not check transition endpoints and does not touch the clipboard. The selection is cleared
 * first. The expanded element set is then recorded as one undo entry on the PDCProcessDiagram, and
 * after that transitions, activities and edit labels are removed by type. Inline-block activities
 * also lose their process pane. The model is marked changed, and the menus are refreshed last.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.UndoData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.EditLabel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PDCDeleteCommand
        extends PDCCommand {

    public PDCDeleteCommand() {
        super();
    }

    public PDCDeleteCommand(String name) {
        super(name);
    }

    public PDCDeleteCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        // Work goes ahead only when the dialog returns 0, which is JOptionPane.OK_OPTION. Cancel
        // or closing the dialog leaves the diagram untouched.
        if (JOptionPane.showConfirmDialog(Globals.getMainFrame(),
                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                "I18N.14"),
                I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                "I18N.15"),JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE) ==0)
        {
            Diagram curEditor = Globals.getCurDiagram();
            int i, j;

            AbstractComponent[] selectedElements = curEditor.getCurComponents();
            // If the diagram has no selection array, nothing is changed, not even the selection.
            if (null == selectedElements) {
                return;
            }
            // The diagram's selection is replaced with an empty array before the removals. The
            // local array keeps the elements still to be deleted.
            curEditor.setCurComponents(new AbstractComponent[] {});

            ArrayList elementEx = new ArrayList();
            for (i = 0; i < selectedElements.length; i++) {
                elementEx.add(selectedElements[i]);
            }

            // Joins and splits of each selected activity are moved to the end of elementEx, and
            // each keeps only one entry. Example: for [A, B] with T going from A to B, the result
            // is [A, B, T].
            for (i = 0; i < selectedElements.length; i++) {
                if (selectedElements[i] instanceof PDCActivityView) {
                    PDCActivityView pdcav = (PDCActivityView) selectedElements[i];
                    for (j = 0; j < pdcav.getJoins().size(); j++) {
                        elementEx.remove(pdcav.getJoins().get(j));
                        elementEx.add(pdcav.getJoins().get(j));
                    }
                    for (j = 0; j < pdcav.getSplits().size(); j++) {
                        elementEx.remove(pdcav.getSplits().get(j));
                        elementEx.add(pdcav.getSplits().get(j));
                    }
                }
            }
            // Rebuilds the array so it holds the selection plus the attached transitions.
            selectedElements = new AbstractComponent[elementEx.size()];
            for (i = 0; i < elementEx.size(); i++) {
                selectedElements[i] = (AbstractComponent) elementEx.get(i);
            }

            // The undo entry is added before the length check below, so an empty selection still
            // records one. It relies on the current diagram being a PDCProcessDiagram.
            if (selectedElements != null) {
                ((PDCProcessDiagram) curEditor).addUndo(new UndoData(selectedElements, 2));
            }

            if (selectedElements == null || selectedElements.length == 0) {
                return;
            }

            // Each element is dispatched by its runtime type. Elements of other types stay in the
            // diagram.
            for (i = 0; i < selectedElements.length; i++) {
                if (selectedElements[i] instanceof PDCTransitionView) {
                    curEditor.removeTransitionView((PDCTransitionView)selectedElements[i]);
                }
                else if (selectedElements[i] instanceof PDCActivityView) {
                    curEditor.removeActivityView((PDCActivityView)selectedElements[i]);
                    // type 8 activities have their own process pane
                    if (((PDCActivityView) selectedElements[i]).getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                        Globals.getTabbedPane().removeProcessPane(((PDCActivityView) selectedElements[i]).getModel());
                    }
                }
                else if (selectedElements[i] instanceof EditLabel) {
                    ((PDCProcessDiagram) curEditor).removeEditLabel( (EditLabel) selectedElements[i]);
                }
            }

            curEditor.repaint();
            Globals.getModelManager().getCurModel().setChanged(true);
           // The menus are refreshed only after the removals and the changed flag.
           Globals.getApplet().UpdateMenuUI();
       }
    }
}
