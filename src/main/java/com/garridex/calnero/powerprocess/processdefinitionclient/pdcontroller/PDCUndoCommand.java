/*
 * Reverts the latest edit on the current process diagram when the command runs. execute takes the
 * next undo record from the diagram that Globals returns and stops if there is none. Otherwise it
 * hands the record to one of four private helpers, chosen by the record's type. The add and delete
 * helpers remove or re-add the record's activities, transitions and edit labels, then repaint. The
 * transition helper swaps a replaced transition back, and the position helper shifts items by the
 * negated stored offset.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.UndoData;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.EditLabel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class PDCUndoCommand extends PDCCommand
{
	public PDCUndoCommand()
	{
	}

	public PDCUndoCommand(String name)
	{
		super(name);
	}

	public PDCUndoCommand(String name, ImageIcon image)
	{
		super(name, image);
	}

	/**
	 * Takes the next undo record from the current diagram and reverts it according to its type.
	 */
	public void execute()
	{
		// The flash message is shown before the record is checked, so it appears even when there
		// is nothing to undo.
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.56"));
		// The cast below needs the current diagram to be a PDCProcessDiagram; any other Diagram
		// throws ClassCastException before a record is read.
		Diagram pdcpd = Globals.getCurDiagram();

		// 取得下次undo所执行操作的数据
		UndoData undoData = ( (PDCProcessDiagram) pdcpd).getNextUndo();

		// 没有undo信息
		if (undoData == null)
		{
			return;
		}

		// 1 reverts an add, 2 a delete, 3 a transition change and 4 a move; any other value is
		// ignored.
		int intUndoType = undoData.getUndoType();
		switch (intUndoType)
		{
			case 1:
				undoAdd(undoData);
				break;
			case 2:
				undoDelete(undoData);
				break;
			case 3:
				this.undoChangeTransition(undoData);
				break;
			case 4:
				undoChangePosition(undoData);
				break;
			default:
				break;
		}
	}

	// 撤销删除操作
	private void undoDelete(UndoData undoData)
	{
		// 取得此次undo操作需要执行的数据
		ArrayList activities = undoData.getActivities();
		ArrayList transitions = undoData.getTransitions();
		ArrayList editLabels = undoData.getEditLabels();
		// Activities are re-added before transitions and labels, the same order undoAdd uses for
		// removal; an empty list just skips its loop.
		Diagram pdcpd = Globals.getCurDiagram();

		// 将activities中的Activity重新加入pdcpd中
		for (int i = 0; i < activities.size(); i++)
		{
			PDCActivityView pdcav = (PDCActivityView) activities.get(i);
			pdcpd.addActivityView(pdcav);
		}

		// 将transitions中的Transition重新加入pdcpd中
		for (int i = 0; i < transitions.size(); i++)
		{
			PDCTransitionView pdctv = (PDCTransitionView) transitions.get(i);
			pdcpd.addTransitionView(pdctv);
		}

		// 将editLabels中的editLabel重新加入pdcpd中
		for (int i = 0; i < editLabels.size(); i++)
		{
			EditLabel el = (EditLabel) editLabels.get(i);
			((PDCProcessDiagram)pdcpd).addEditLabel(el);
		}

		// 刷新视图
		pdcpd.repaint();
	}

	// 撤销添加操作
	private void undoAdd(UndoData undoData)
	{
		// 取得此次undo操作需要执行的数据
		ArrayList activities = undoData.getActivities();
		ArrayList transitions = undoData.getTransitions();
		ArrayList editLabels = undoData.getEditLabels();
		// Views are taken out in the same order undoDelete puts them back: activities, then
		// transitions, then edit labels.
		Diagram pdcpd = Globals.getCurDiagram();

		// 从pdcpd中删除activities中的Activity
		for (int i = 0; i < activities.size(); i++)
		{
			PDCActivityView pdcav = (PDCActivityView) activities.get(i);
			pdcpd.removeActivityView(pdcav);
		}

		// 从pdcpd中删除transitions中的Transition
		for (int i = 0; i < transitions.size(); i++)
		{
			PDCTransitionView pdctv = (PDCTransitionView) transitions.get(i);
			pdcpd.removeTransitionView(pdctv);
		}

		// 从pdcpd中删除editLabels中的editLabel
		for (int i = 0; i < editLabels.size(); i++)
		{
			EditLabel el = (EditLabel) editLabels.get(i);
			((PDCProcessDiagram)pdcpd).removeEditLabel(el);
		}

		// 刷新视图
		pdcpd.repaint();
	}

	// 撤销转向修改：移除新转向，恢复旧转向
	private void undoChangeTransition(UndoData data)
	{

		ArrayList transitions = data.getTransitions();
		Diagram pdcpd = Globals.getCurDiagram();

		// The record must hold the earlier transition at index 0 and its replacement at index 1; a
		// list with fewer than two entries throws IndexOutOfBoundsException.
		PDCTransitionView oldT = (PDCTransitionView) transitions.get(0);
		PDCTransitionView newT = (PDCTransitionView) transitions.get(1);

		// The replacement is removed before the earlier transition is added, so the two are never
		// in the diagram at the same time.
		pdcpd.removeTransitionView(newT);
		pdcpd.addTransitionView(oldT);

		pdcpd.repaint();
	}

	// 撤销位置移动
	private void undoChangePosition(UndoData data)
	{
		ArrayList activities = data.getActivities();
		ArrayList transitions = data.getTransitions();
		Point pntDelta = data.deltaPnt;

		// Each Point is edited in place, then set back on the activity.
		for(int i = 0;i<activities.size();i++)
		{
			PDCActivityView av = (PDCActivityView)activities.get(i);
			Point pnt = av.getLocation();
			pnt.translate(-pntDelta.x,-pntDelta.y);
			// Coordinates are clamped to at least 1, so a location of (5,3) with a delta of (10,2)
			// becomes (-5,1) and then (1,1).
			if(pnt.x<1) pnt.x = 1;
			if(pnt.y<1) pnt.y = 1;
			av.setLocation(pnt);
		}
		// Skips the first and last points, which are the ends fixed to the activities, and shifts
		// only the bend points, in place inside the list.
		for(int i = 0;i<transitions.size();i++)
		{
			PDCTransitionView tv = (PDCTransitionView)transitions.get(i);
			ArrayList pnts = tv.getPntsBound();
			// A transition with two points or fewer has no bend points, so this loop does not run
			// for it.
			for(int j = 1;j<pnts.size()-1;j++)
			{
				Point pnt = (Point)pnts.get(j);
				pnt.translate(-pntDelta.x,-pntDelta.y);
				if(pnt.x<1) pnt.x = 1;
				if(pnt.y<1) pnt.y = 1;
			}
		}
	}
}
