/*
 * Cuts the current diagram selection: it puts the selection on the Globals clipboard and then
 * removes those elements, and every transition attached to them, from the diagram. The copy check
 * in isCopy() must pass first, so every selected transition needs both endpoints selected. Before
 * removing anything, the full set of elements to delete is recorded as one undo entry on the
 * PDCProcessDiagram. After that the model is marked changed. If the check fails, nothing is
 * removed and a localized dialog is shown.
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

public class PDCCutCommand
	extends PDCCommand {

    public PDCCutCommand() {
        super();
    }

    public PDCCutCommand(String name) {
        super(name);
    }

    public PDCCutCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

	public void execute() {
		Diagram curEditor = Globals.getCurDiagram();
		AbstractComponent[] selectedElements = curEditor.getCurComponents();

		if (isCopy(curEditor.getCurComponents())) {
			// The clipboard receives the user's original selection, because selectedElements is
			// reassigned below to the wider list that includes attached transitions.
			Globals.setClipboard(selectedElements);

			Globals.getApplet().UpdateMenuUI();
			// A null or empty selection still sets the clipboard and refreshes the menus before
			// this early return.
			if (selectedElements == null || selectedElements.length == 0) {
				return;
			}
							
			// elementEx begins as the selection in its given order, and the loop below adds to it.
			ArrayList elementEx = new ArrayList();
			int i, j;
			for (i = 0; i < selectedElements.length; i++) {
				elementEx.add(selectedElements[i]);
			}
													
			// Each join and split of a selected activity is removed and then added again, which
			// moves it to the end and keeps a single copy. Example: for [T, A, B] where T goes
			// from A to B, A's split T gives [A, B, T], and B's join T leaves the list unchanged.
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
			// This turns the list back into the array type that UndoData and the removal loop
			// expect.
			selectedElements = new AbstractComponent[elementEx.size()];
			for (i = 0; i < elementEx.size(); i++) {
				selectedElements[i] = (AbstractComponent) elementEx.get(i);
			}
																	
			if (selectedElements != null) {
				((PDCProcessDiagram) curEditor).addUndo(new UndoData(
						selectedElements, 2));
			}
			// Elements are removed in the expanded order, so attached transitions that were moved
			// to the end are removed after their activities. Elements of any other type are
			// skipped.
			for (i = 0; i <= selectedElements.length-1; i++) {
				if (selectedElements[i] instanceof PDCTransitionView)
					curEditor
							.removeTransitionView(
									(PDCTransitionView) selectedElements[i]);
				else if (selectedElements[i] instanceof PDCActivityView) {
					curEditor
							.removeActivityView(
									(PDCActivityView) selectedElements[i]);
                                                            
					// type 8 activities have their own process pane
					if (((PDCActivityView) selectedElements[i]).getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK)
						Globals.getTabbedPane().removeProcessPane(
							((PDCActivityView) selectedElements[i]).getModel());
				} else if (selectedElements[i] instanceof EditLabel)
					((PDCProcessDiagram) curEditor)
					.removeEditLabel((EditLabel) selectedElements[i]);
			}
							
			curEditor.repaint();
			// Flags the current model as modified after the removals.
			Globals.getModelManager().getCurModel().setChanged(true);
		} else {
			// Shows the same localized message as the copy command when a selected transition
			// lacks a selected endpoint.
			JOptionPane.showMessageDialog(Globals.getMainFrame(),
					I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                            "I18N.12"),			
					I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller",
                            "I18N.13"),
					JOptionPane.INFORMATION_MESSAGE);
		}
    }

	// Checks whether the selected transitions have their source and target selected too
	private boolean isCopy(AbstractComponent[] selectedControl) {
		boolean findSource = false;
		boolean findTarget = false;
		// An empty or null selection passes the check.
		if (selectedControl == null || selectedControl.length <= 0) {
			return true;
		}
		// Only transitions are tested. Any one whose source or target is missing from the array
		// makes the method return false at once.
		for (int i = 0; i < selectedControl.length; i++) {
			if (selectedControl[i] instanceof PDCTransitionView) {
				PDCTransitionView transitionView = (PDCTransitionView) selectedControl[i];
				AbstractComponent source = transitionView.getSource();
				AbstractComponent target = transitionView.getTarget();
				for (int j = 0; j < selectedControl.length; j++) {
					if (source.equals(selectedControl[j])) {
						findSource = true;
						break;
					}
					findSource = false;
				}
				for (int k = 0; k < selectedControl.length; k++) {
					if (target.equals(selectedControl[k])) {
						findTarget = true;
						break;
					}
					findTarget = false;
				}
				if (!findSource || !findTarget) {
					return false;
				}
			} else {
				// Non-transition elements set both flags, so they never cause the check to fail.
				findSource = true;
				findTarget = true;
			}
		}

		// This is only reached when no transition failed.
		if (findSource && findTarget) {
			return true;
		} else {
			return false;
		}
	}
}
