/*
 * Pastes the components in Globals' clipboard into the current diagram as clones placed 5 pixels
 * right and down of the originals. A first pass checks begin and end activities against the
 * diagram and cancels the whole paste on any conflict. A second pass clones activities and
 * transitions, rewiring each cloned transition to the clones of its endpoints. The clones become
 * the diagram's selection and are recorded as one undo entry.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.UndoData;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Point;

import javax.swing.ImageIcon;

public class PDCPasteCommand extends PDCCommand
{
	public PDCPasteCommand()
	{}

	public PDCPasteCommand(String name)
	{super(name);}

	public PDCPasteCommand(String name,ImageIcon icon)
	{super(name,icon);}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                                         "I18N.39"));
		Diagram curEditor = Globals.getCurDiagram();
		AbstractComponent[] clipboard = Globals.getClipboard();
		// An absent or empty clipboard leaves the diagram and its selection untouched.
		if(clipboard == null || clipboard.length == 0)
			return;
		AbstractComponent[] selectedControl = curEditor.getCurComponents();
		if(selectedControl.length > 0)
		{
			for(int i = 0; i < selectedControl.length; i++)
				selectedControl[i].setSelected(false);
		}

		// newControls is parallel to clipboard: the clone of clipboard[i] is stored at index i,
		// which is how transitions find their endpoints' clones.
		AbstractComponent[] newControls = new AbstractComponent[clipboard.length];
		boolean bError = false;
		// Validation covers the whole clipboard before anything is added and does not stop at the
		// first conflict, so each conflicting item shows its message and nothing is pasted.
		for(int i = 0; i < clipboard.length; i++)
		{
			if(clipboard[i] instanceof PDCActivityView)
			{
				PDCActivityView pdcav = (PDCActivityView)clipboard[i];
				if(pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN)
				{
					if(curEditor.getInlineModel() != null)
					{
						MessageManager.showFlashMessage(1019);
						bError = true;
					}
					// With no inline model, a begin activity may be pasted only while the diagram
					// has no start activity.
					if(curEditor.getInlineModel() == null && curEditor.getStartActivity() != null)
					{
						MessageManager.showFlashMessage(1017);
						bError = true;
					}
				}
				if(pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END)
				{
					if(curEditor.getInlineModel() != null)
					{
						MessageManager.showFlashMessage(1019);
						bError = true;
					}
				}
			}
		}
		if(bError == true)
			return;
		for(int i = 0; i < clipboard.length; i++)
		{
			if(clipboard[i] instanceof PDCTransitionView)
			{
				PDCActivityView source = ((PDCTransitionView)clipboard[i]).getSource();
				PDCActivityView target = ((PDCTransitionView)clipboard[i]).getTarget();
				PDCTransitionView transitionView = (PDCTransitionView)clipboard[i].clone();
				if(source == null || target == null)
					continue;
				// getIndex finds the original endpoint by identity, and its clone must already be
				// in newControls, so endpoints must sit at lower clipboard indices than the
				// transition.
				PDCActivityView newSource = (PDCActivityView)newControls[getIndex(source,clipboard)];
				PDCActivityView newTarget = (PDCActivityView)newControls[getIndex(target,clipboard)];
				transitionView.setSource(newSource);
				transitionView.setTarget(newTarget);
				transitionView.getModel().setSource(newSource.getModel());
				transitionView.getModel().setTarget(newTarget.getModel());

				curEditor.addTransitionView(transitionView);
				transitionView.setLocation(transitionView.getX() + 5,transitionView.getY() + 5);

				curEditor.repaint();
				transitionView.setSelected(true);
				newControls[i] = transitionView;
			}
			else
			{
				// Any component that is not a transition is cast to PDCActivityView, so the
				// clipboard may hold only activities and transitions.
				AbstractComponent newControl = (AbstractComponent)clipboard[i].clone();
				curEditor.addActivityView((PDCActivityView)newControl);
				Point pntLocation = clipboard[i].getLocation();
				pntLocation.translate(5,5);
				((PDCActivityView)newControl).setScaleRatio(curEditor.getScaleRatio());
				// An original at (40,60) puts its clone at (45,65), and the next line gives the
				// clone a fresh id from the current model.
				newControl.setLocation(pntLocation);
				((PDCActivityView)newControl).getModel().setId(Globals.getModelManager().getCurModel().getNextId());
				curEditor.repaint();
				newControl.setSelected(true);
				newControls[i] = newControl;
			}
		}
		curEditor.setCurComponents(newControls);
		((PDCProcessDiagram)curEditor).autoScroll();
		// Undo type 1 is the code PDCRedoCommand sends to redoAdd.
		if(newControls != null)
			((PDCProcessDiagram)curEditor).addUndo(new UndoData(newControls,1));
	}

	/**
	 * Compares by reference, not equals, and returns the index in comps or -1 if absent.
	 */
	private int getIndex(AbstractComponent ac,AbstractComponent[] comps)
	{
		for(int i = 0; i < comps.length; i++)
		{
			if(comps[i] == ac)
				return i;
		}
		return -1;
	}
}
