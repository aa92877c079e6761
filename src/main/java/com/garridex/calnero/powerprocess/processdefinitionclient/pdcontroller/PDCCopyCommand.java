/*
 * Copies the current diagram selection to the shared clipboard in Globals, but only if every
 * selected transition has both its source and its target selected too. execute() asks isCopy() to
 * check the selection. If the check passes, it stores the selection and refreshes the applet
 * menus, presumably so that paste-related entries reflect the new clipboard. If it fails, the
 * clipboard is left alone and a localized information dialog is shown.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PDCCopyCommand extends PDCCommand {
    public PDCCopyCommand() {
        super();
    }

    public PDCCopyCommand(String name) {
        super(name);
    }

    public PDCCopyCommand(String name, ImageIcon icon) {
        super(name, icon);
    }



    public void execute() {
        // The selection is read twice, once for the check and once for the clipboard, so both
        // calls see the diagram's current components at that moment.
        Diagram curEditor = Globals.getCurDiagram();
		if (isCopy(curEditor.getCurComponents())) {
			// A null or empty selection passes isCopy, so the clipboard is set to that value as it
			// stands.
			Globals.setClipboard(curEditor.getCurComponents());
			Globals.getApplet().UpdateMenuUI();
		} else {
			// The message and title come from keys I18N.12 and I18N.13 in the pdcontroller bundle.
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
		// An empty or null selection counts as copyable.
		if (selectedControl == null || selectedControl.length <= 0) {
			return true;
		}
		// For example, selection {A, B, T} with T going from A to B passes, but {A, T} fails
		// because T's target B is not in the array.
		for (int i = 0; i < selectedControl.length; i++) {
			if (selectedControl[i] instanceof PDCTransitionView) {
				PDCTransitionView transitionView = (PDCTransitionView) selectedControl[i];
				AbstractComponent source = transitionView.getSource();
				AbstractComponent target = transitionView.getTarget();
				// Each transition is checked in turn; the first one with an endpoint that is not
				// selected ends the check.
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
				// Getting past this point means this transition's two endpoints are both in the
				// selection.
				if (!findSource || !findTarget) {
					return false;
				}
			} else {
				// Non-transition elements impose no condition, so the flags are set to let them
				// pass.
				findSource = true;
				findTarget = true;
			}
		}

		// Reaching here means no transition failed, because any failure returns early inside the
		// loop.
		if (findSource && findTarget) {
			return true;
		} else {
			return false;
		}
	}
}
