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

/**
 * Reverts the most recent recorded edit on the current process diagram.
 */
public class PDCUndoCommand extends PDCCommand {

	public PDCUndoCommand() {
		super();
	}

	public PDCUndoCommand(String label) {
		super(label);
	}

	public PDCUndoCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.56")
		);

		//get current diagram
		Diagram pdcpd = Globals.getCurDiagram();

		//get next undo data
		UndoData undoData = ((PDCProcessDiagram)pdcpd).getNextUndo();

		// Returns when the undo history is empty.
		if (undoData == null)
			return;

		//process undo data based on undo type
		switch (undoData.getUndoType()){
		// Type 1 is an add, type 2 a delete, type 3 a transition change and type 4 a move. Any
		// other type is ignored.
		case 1:
			undoAdd(undoData);
			break;
		case 2:
			undoDelete(undoData);
			break;
		case 3:
			undoChangeTransition(undoData);
			break;
		case 4:
			undoChangePosition(undoData);
		}

	}
	//Process Delete here
	private void undoDelete(UndoData undoData){
		//Get activity, transition, edit label
		ArrayList activities = undoData.getActivities();
		// Lists are assumed to be non-null; an empty list simply skips its loop.
		ArrayList transitions = undoData.getTransitions();
		ArrayList editLabels = undoData.getEditLabels();

		//get diagram
		Diagram pdcpd = Globals.getCurDiagram();

		int i;
		//re-add the activity to diagram
		for (i=0; i<activities.size(); i++){
			// Activities are added back before transitions, so that transitions find their
			// endpoints already present.
			PDCActivityView pdcav = (PDCActivityView)activities.get(i);
			pdcpd.addActivityView(pdcav);
		}
		//re-add transition
		for (i=0; i<transitions.size(); i++){
			PDCTransitionView pdctv = (PDCTransitionView)transitions.get(i);
			pdcpd.addTransitionView(pdctv);
		}
		//re-add edit label
		for (i=0; i<editLabels.size(); i++){
			EditLabel el = (EditLabel)editLabels.get(i);
			((PDCProcessDiagram)pdcpd).addEditLabel(el);
		}

		//redraw
		pdcpd.repaint();
	}
	//Process add here.
	private void undoAdd(UndoData undoData){
		//Get activity, transition, edit label
		ArrayList activities = undoData.getActivities();
		// Removal order is activities, then transitions, then labels.
		ArrayList transitions = undoData.getTransitions();
		ArrayList editLabels = undoData.getEditLabels();

		//get diagram
		Diagram pdcpd = Globals.getCurDiagram();

		int i;
		//remove the activity from diagram
		for (i=0; i<activities.size(); i++){
			PDCActivityView pdcav = (PDCActivityView)activities.get(i);
			pdcpd.removeActivityView(pdcav);
		}
		//remove transition
		for (i=0; i<transitions.size(); i++){
			PDCTransitionView pdctv = (PDCTransitionView)transitions.get(i);
			pdcpd.removeTransitionView(pdctv);
		}
		//remove edit label
		for (i=0; i<editLabels.size(); i++){
			EditLabel el = (EditLabel)editLabels.get(i);
			((PDCProcessDiagram)pdcpd).removeEditLabel(el);
		}

		//redraw
		pdcpd.repaint();
	}
	//Process change transition here
	private void undoChangeTransition(UndoData undoData){
		//get old transition and current transition
		ArrayList transitions = undoData.getTransitions();

		//get current diagram
		Diagram pdcpd = Globals.getCurDiagram();

		// Index 0 holds the old transition and index 1 the new one, so the list must have at least
		// two entries.
		PDCTransitionView oldT =(PDCTransitionView)transitions.get(0);
		PDCTransitionView newT =(PDCTransitionView)transitions.get(1);
		//remove new transition and add old transition.
		pdcpd.removeTransitionView(newT);
		// The new transition is removed before the old one is restored, so the two never coexist.
		pdcpd.addTransitionView(oldT);

		//repaint
		pdcpd.repaint();
	}
	//Process change position here
	private void undoChangePosition(UndoData undoData){
		//get activities and transitions
		ArrayList activities = undoData.getActivities();
		// deltaPnt is the recorded move; it is subtracted to step back.
		ArrayList transitions = undoData.getTransitions();

		//get x and y difference
		Point pntDelta = undoData.deltaPnt;

		//adjust activities
		int i;
		// Points are clamped to a minimum of 1. For example, location (3, 10) with delta (5, 2)
		// becomes (1, 8).
		for (i=0; i<activities.size(); i++){
			PDCActivityView av = (PDCActivityView)activities.get(i);

			//get current position
			Point pnt = av.getLocation();

			//translate the position
			pnt.translate(-pntDelta.x, -pntDelta.y);

			//judge if the point is acceptable
			if (pnt.x < 1)
				pnt.x = 1;
			// Clamping means the undo may not restore exactly the original position near the edge.
			if (pnt.y < 1)
				pnt.y = 1;

			//reset the position
			av.setLocation(pnt);
		}

		//adjust transitions
		for (i=0; i<transitions.size(); i++){
			PDCTransitionView tv = (PDCTransitionView)transitions.get(i);

			ArrayList pnts = tv.getPntsBound();

			//adjust the inner points of the points bound in place
			int j;
			// Only inner bend points move, since j runs from 1 to size minus 2; endpoints stay
			// with their activities.
			for (j=1; j<pnts.size()-1; j++){
				//get current position
				Point pnt = (Point)pnts.get(j);

				//translate the position
				pnt.translate(-pntDelta.x, -pntDelta.y);

				//judge if the point is acceptable
				if (pnt.x < 1)
					pnt.x = 1;
				if (pnt.y < 1)
					pnt.y = 1;
			}
		}
	}
}
