/*
 * Replays the current diagram's next redo entry, dispatching on its undo type. Type 1 re-adds the
 * stored activities, transitions and edit labels, 2 removes them, 3 swaps one transition view for
 * another, and 4 moves activities and transition bend points by a stored offset. Any other type
 * does nothing.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.UndoData;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.EditLabel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class PDCRedoCommand extends PDCCommand
{
	public PDCRedoCommand()
	{}

	public PDCRedoCommand(String name)
	{super(name);}

	public PDCRedoCommand(String name,ImageIcon icon)
	{super(name,icon);}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller",
                                                                           "I18N.42"));
		Diagram pdcpd = Globals.getCurDiagram();
		UndoData undoData = ((PDCProcessDiagram)pdcpd).getNextRedo();
		// With nothing to redo, the command ends after its flash message.
		if(undoData == null)
			return;
		switch(undoData.getUndoType())
		{
			case 1:
				redoAdd(undoData);
				break;
			case 2:
				redoDelete(undoData);
				break;
			case 3:
				redoChangeTransition(undoData);
				break;
			case 4:
				redoChangePosition(undoData);
				break;
		}
	}

	/**
	 * Puts each stored view back into the current diagram, activities first, then transitions,
	 * then edit labels, and repaints once at the end.
	 */
	private void redoAdd(UndoData undoData)
	{
		ArrayList activities = undoData.getActivities();
		ArrayList transitions = undoData.getTransitions();
		ArrayList editLabels = undoData.getEditLabels();
		Diagram pdcpd = Globals.getCurDiagram();
		for(int i = 0; i < activities.size(); i++)
		{
			PDCActivityView pdcav = (PDCActivityView)activities.get(i);
			pdcpd.addActivityView(pdcav);
		}
		for(int i = 0; i < transitions.size(); i++)
		{
			PDCTransitionView pdctv = (PDCTransitionView)transitions.get(i);
			pdcpd.addTransitionView(pdctv);
		}
		for(int i = 0; i < editLabels.size(); i++)
		{
			EditLabel el = (EditLabel)editLabels.get(i);
			((PDCProcessDiagram)pdcpd).addEditLabel(el);
		}
		pdcpd.repaint();
	}

	/**
	 * Removes the same three kinds of elements, in the same order as redoAdd adds them.
	 */
	private void redoDelete(UndoData undoData)
	{
		ArrayList activities = undoData.getActivities();
		ArrayList transitions = undoData.getTransitions();
		ArrayList editLabels = undoData.getEditLabels();
		Diagram pdcpd = Globals.getCurDiagram();
		for(int i = 0; i < activities.size(); i++)
		{
			PDCActivityView pdcav = (PDCActivityView)activities.get(i);
			pdcpd.removeActivityView(pdcav);
		}
		for(int i = 0; i < transitions.size(); i++)
		{
			PDCTransitionView pdctv = (PDCTransitionView)transitions.get(i);
			pdcpd.removeTransitionView(pdctv);
		}
		for(int i = 0; i < editLabels.size(); i++)
		{
			EditLabel el = (EditLabel)editLabels.get(i);
			((PDCProcessDiagram)pdcpd).removeEditLabel(el);
		}
		pdcpd.repaint();
	}

	private void redoChangeTransition(UndoData data)
	{
		ArrayList transitions = data.getTransitions();
		Diagram pdcpd = Globals.getCurDiagram();
		// The list holds the old view at index 0 and its replacement at index 1, and a list
		// shorter than two throws IndexOutOfBoundsException.
		PDCTransitionView oldT = (PDCTransitionView)transitions.get(0);
		PDCTransitionView newT = (PDCTransitionView)transitions.get(1);
		pdcpd.removeTransitionView(oldT);
		pdcpd.addTransitionView(newT);
		pdcpd.repaint();
	}

	private void redoChangePosition(UndoData data)
	{
		ArrayList activities = data.getActivities();
		ArrayList transitions = data.getTransitions();
		// The same offset is applied to every stored activity and every interior bend point.
		Point pntDelta = data.deltaPnt;
		for(int i = 0; i < activities.size(); i++)
		{
			PDCActivityView av = (PDCActivityView)activities.get(i);
			Point pnt = av.getLocation();
			pnt.translate(pntDelta.x,pntDelta.y);
			// Coordinates are clamped to at least 1, e.g. a location of (3,10) with delta (-5,2)
			// becomes (-2,12) and then (1,12).
			if(pnt.x < 1)
				pnt.x = 1;
			if(pnt.y < 1)
				pnt.y = 1;
			av.setLocation(pnt);
		}
		for(int i = 0; i < transitions.size(); i++)
		{
			PDCTransitionView tv = (PDCTransitionView)transitions.get(i);
			ArrayList pnts = tv.getPntsBound();
			Point pnt;
			// Index 0 and the last index are skipped, so with four points only indices 1 and 2
			// move.
			for(int j = 1; j < pnts.size() - 1; j++)
			{
				// Each Point taken from the list is translated directly, with no setter called
				// afterwards.
				pnt = (Point)pnts.get(j);
				pnt.translate(pntDelta.x,pntDelta.y);
				if(pnt.x < 1)
					pnt.x = 1;
				if(pnt.y < 1)
					pnt.y = 1;
			}
		}
	}
}
