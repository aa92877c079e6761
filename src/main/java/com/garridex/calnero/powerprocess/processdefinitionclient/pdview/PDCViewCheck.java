/*
 * Static checks that the diagram editor runs against Globals' current diagram before it creates an
 * activity or a transition. When a check refuses, it shows a numbered flash message through
 * MessageManager. The decisions depend on the current diagram's start, exception and inline state,
 * its transition list and the activity types of the views passed in.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class PDCViewCheck {
    public PDCViewCheck() {
    }

    public static boolean DEBUG = true;


    public static LinkedList mainTransitionList = new LinkedList();
    public static ArrayList gotoList = null;
    public static LinkedList loopList = new LinkedList();
    public static ArrayList brokenList = new ArrayList();

    public static boolean[] deadLoops;
    /**
     * method         isActivityCanCreated
     * description    Wether the activity can be created.
     * @return boolean
     */
    public static boolean isActivityCanCreated(PDCActivityView pdcav) {
        Diagram pdcpd = Globals.getCurDiagram();
        if(pdcpd.getStartActivity()!=null && pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN ){
            MessageManager.showFlashMessage( 1017 );
            return false;
        }
        if(pdcpd.getExceptionActivity()!=null && pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION ){
            MessageManager.showFlashMessage( 1025 );
            return false;
        }
        if ((pdcpd.getInlineModel() != null) && (
            pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN ||
            pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END)) {
                MessageManager.showFlashMessage( 1019 );
            return false;
        }

        return true;
    }

    /**
     * Ignores direction and compares views by reference. Example: if A→B exists, asking for B→A
     * also returns true and shows message 1018.
     */
    public static boolean isTransitionExisted(PDCActivityView from, PDCActivityView to){
        Diagram pdcpd = Globals.getCurDiagram();
        PDCTransitionView pdctv=null;
        for(int i=0;i< pdcpd.getAllTransitions().size();i++){
            pdctv =(PDCTransitionView) pdcpd.getAllTransitions().get(i);
            if( (pdctv.getSource()==from && pdctv.getTarget()==to)
                ||(pdctv.getSource()==to && pdctv.getTarget()==from)){
                MessageManager.showFlashMessage( 1018 );
                return true;
            }
        }
        return false;
    }

    /**
     * method         isTransitionCanCreated
     * description    Wether a transition can be created.
     * @return int
     */
    public static int isTransitionCanCreated(PDCActivityView from, PDCActivityView to){

            if( from.getModel().getActivityType() == ActivityModel.ACTIVITY_END ||
                to.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION ||
                to.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN  )
            {
                MessageManager.showFlashMessage( 1021 );
                return 1021;
            }
            //Exactly one of the two activities must be of type 12.
            if (( from.getModel().getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG &&
                to.getModel().getActivityType() != ActivityModel.ACTIVITY_XINPAIXIANG ))
                {
                // Only the message is suppressed when Globals.isAutoAddXP() is true; the result is
                // still 1020.
                if(!Globals.isAutoAddXP()){
                MessageManager.showFlashMessage( 1020 );
                }
                return 1020;
            }
            else if( from.getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG &&
                to.getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG ){
                MessageManager.showFlashMessage(
                        1020 );
                // Shows the same message 1020 as the case where neither side has the type, but
                // returns -1 so that callers can tell the two cases apart.
                return -1;
            }
            else {
            return 0;
        }
    }

}
