/*
 * Replays the next redo step of the current process diagram. execute pulls an UndoData record from
 * the diagram and dispatches on its numeric type to one helper that re-adds, re-removes, swaps or
 * moves the views the record holds. Each helper works on the diagram from Globals and reinserts
 * the exact view objects stored in the record rather than building new ones.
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

/**
 * 重做命令
 */
public class PDCRedoCommand extends PDCCommand {
    /**
     * Constructor
     */
    public PDCRedoCommand(){
    }

    /**
     * Constructor
     * @param name 命令名
     */
    public PDCRedoCommand(String name) {
        super(name);
    }

    /**
     * Constructor
     * @param name 命令名
     * @param icon 图标
     */
    public PDCRedoCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * 执行
     */
    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.42"));
        Diagram pdcpd = Globals.getCurDiagram();
        // Casts the current diagram to PDCProcessDiagram, so it must be one; a null record means
        // there is nothing to redo and the command returns.
        UndoData undoData = ((PDCProcessDiagram)pdcpd).getNextRedo();
        if (undoData == null){
            return;
        }
        // Types 1 to 4 select add, delete, change-transition and change-position; any other type
        // is ignored without error.
        switch ( undoData.getUndoType() ){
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
        default:
            break;
        }
    }

    /**
     * 重做添加操作
     * @param undoData 重做数据
     */
    private void redoAdd(UndoData undoData){
        // Re-adds activities first, then transitions, then edit labels, and repaints once at the
        // end; all three lists must be non-null, though empty lists are fine.
        ArrayList activities = undoData.getActivities();
        ArrayList transitions = undoData.getTransitions();
        ArrayList editLabels = undoData.getEditLabels();
        Diagram pdcpd = Globals.getCurDiagram();
        for (int i=0; i<activities.size(); i++){
            PDCActivityView pdcav = (PDCActivityView)activities.get(i);
            pdcpd.addActivityView(pdcav);
        }
        for (int i=0; i<transitions.size(); i++){
            PDCTransitionView pdctv = (PDCTransitionView)transitions.get(i);
            pdcpd.addTransitionView(pdctv);
        }
        for (int i=0; i<editLabels.size(); i++){
            EditLabel el = (EditLabel)editLabels.get(i);
            ((PDCProcessDiagram)pdcpd).addEditLabel(el);
        }
        pdcpd.repaint();
    }

    /**
     * 重做删除操作
     * @param undoData 重做数据
     */
    private void redoDelete(UndoData undoData){
        // Removes the recorded activities, transitions and labels in the same order that redoAdd
        // adds them, then repaints once.
        ArrayList activities = undoData.getActivities();
        ArrayList transitions = undoData.getTransitions();
        ArrayList editLabels = undoData.getEditLabels();
        Diagram pdcpd = Globals.getCurDiagram();
        for (int i=0; i<activities.size(); i++){
            PDCActivityView pdcav = (PDCActivityView)activities.get(i);
            pdcpd.removeActivityView(pdcav);
        }
        for (int i=0; i<transitions.size(); i++){
            PDCTransitionView pdctv = (PDCTransitionView)transitions.get(i);
            pdcpd.removeTransitionView(pdctv);
        }
        for (int i=0; i<editLabels.size(); i++){
            EditLabel el = (EditLabel)editLabels.get(i);
            ((PDCProcessDiagram)pdcpd).removeEditLabel(el);
        }
        pdcpd.repaint();
    }

    /**
     * 重做改变线操作
     * @param data 重做数据
     */
    private void redoChangeTransition(UndoData data){
        // The record must hold at least two transitions: index 0 is the line to take off the
        // diagram and index 1 the line to put in its place; any further entries are ignored.
        ArrayList transitions = data.getTransitions();
        Diagram pdcpd = Globals.getCurDiagram();
        PDCTransitionView oldT = (PDCTransitionView)transitions.get(0);
        PDCTransitionView newT = (PDCTransitionView)transitions.get(1);
        pdcpd.removeTransitionView(oldT);
        pdcpd.addTransitionView(newT);
        pdcpd.repaint();
    }

    /**
     * 重做改变位置操作
     * @param data 重做数据
     */
    private void redoChangePosition(UndoData data){
        ArrayList activities = data.getActivities();
        ArrayList transitions = data.getTransitions();
        // Every recorded activity and every transition bend point is shifted by this same delta
        // and clamped so neither coordinate falls below 1.
        Point pntDelta = data.deltaPnt;
        for (int i=0; i<activities.size(); i++){
            PDCActivityView av = (PDCActivityView)activities.get(i);
            Point pnt = av.getLocation();
            pnt.translate(pntDelta.x, pntDelta.y);
            // For example, location (5, 10) with delta (-8, 3) becomes (-3, 13) and is then set to
            // (1, 13).
            if (pnt.x < 1){
                pnt.x = 1;
            }
            if (pnt.y < 1){
                pnt.y = 1;
            }
            av.setLocation(pnt);
        }
        for (int i=0; i<transitions.size(); i++){
            PDCTransitionView tv = (PDCTransitionView)transitions.get(i);
            ArrayList pnts = tv.getPntsBound();
            // Only interior bend points move: index 0 and the last index are skipped, so a
            // two-point line is left unchanged, while with 4 points indices 1 and 2 are shifted.
            for (int j=1; j<pnts.size()-1; j++){
                Point pnt = (Point)pnts.get(j);
                pnt.translate(pntDelta.x, pntDelta.y);
                if (pnt.x < 1){
                    pnt.x = 1;
                }
                if (pnt.y < 1){
                    pnt.y = 1;
                }
            }
        }
    }
}
