/*
 * Static checks run before activities and transitions are added to the current diagram taken from
 * Globals. Each refused case shows a numbered flash message through MessageManager and reports
 * failure: false or true for the boolean checks, a nonzero code from isTransitionCanCreated.
 * Activity checks refuse a second begin or exception activity and begin or end inside an inline
 * block page. Transition checks refuse a pair already joined in either direction, a transition
 * leaving an end activity, and one entering a begin or exception activity.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Abstract with only static members, so it is never instantiated directly.
 */
public abstract class PDCViewCheck{

    static public boolean DEBUG = true;
    static public LinkedList mainTransitionList = new LinkedList();
    /**
     * gotoList and deadLoops start null; the other collections start empty.
     */
    static public ArrayList gotoList = null;
    static public LinkedList loopList = new LinkedList();
    static public ArrayList brokenList = new ArrayList();
    static public boolean[] deadLoops;

	

	/**
     * 檢查指定的活動元素是否能夠新建
     * @param pdcav 指定的活動元素
     * @return 判斷結果
	 */    
    static public boolean isActivityCanCreated(PDCActivityView pdcav)
    {
        Diagram pdcpd = Globals.getCurDiagram();
        // A second begin or exception activity is refused once the diagram already has one.
        if ( pdcpd.getStartActivity() != null && pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN )
        {
        	MessageManager.showFlashMessage(1017);
            return false;
        }
        
        if ( pdcpd.getExceptionActivity() != null && pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION )
        {
        	MessageManager.showFlashMessage(1025);
		    return false;
        }
                
        // Inside an inline block page begin and end are refused even when none exists yet.
        if ( ( pdcpd.getInlineModel() != null ) && ( ( pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) || (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) ) )
        {
        	
        	MessageManager.showFlashMessage(1019);
		     return false;
		}
        return true;		
    }

	
	/**
     * 檢查兩個活動元素在創建轉移時是否已經存在轉移
     * @param from 轉移源
     * @param to 轉移目標
     * @return 判斷結果
	 */  
    static public boolean isTransitionExisted(PDCActivityView from, PDCActivityView to)
    {
        Diagram pdcpd = Globals.getCurDiagram();
        PDCTransitionView pdctv = null;
    	 
        // Either direction counts, so with A to B present, creating B to A is refused too; the
        // transition list is fetched again on each pass.
        for ( int i = 0; i < pdcpd.getAllTransitions().size(); i++ )
    	{
            pdctv = (PDCTransitionView)pdcpd.getAllTransitions().get( i );

            if (( pdctv.getSource() == from && pdctv.getTarget() == to )
                ||	( pdctv.getSource() == to && pdctv.getTarget() == from ))
            {
            	MessageManager.showFlashMessage(1018);
			    return true;
			}
    	}
    	return false;
    }
       

    /**
     * 檢查兩個活動元素之間能否創建轉移
     * @return 可以創建時返回0，否則返回錯誤碼
     */
    static public int isTransitionCanCreated(PDCActivityView from, PDCActivityView to)
    {
        // Codes: 1021 for an end source or a begin or exception target; -1 when both ends are
        // ACTIVITY_XINPAIXIANG; 0 only when exactly one end is; otherwise 1020.
        if (from.getModel().getActivityType() == ActivityModel.ACTIVITY_END 
            || to.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION
            || to.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN )
        {
            MessageManager.showFlashMessage(1021);
            return 1021;
        }

        if(from.getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG
                || to.getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG){
            if (from.getModel().getActivityType() == to.getModel().getActivityType() && from.getModel().getActivityType() == ActivityModel.ACTIVITY_XINPAIXIANG){
      			MessageManager.showFlashMessage(1020);
                return -1;
            }
            return 0;
        }

        // With Globals.isAutoAddXP on, 1020 is returned without a message. Example: two activities
        // of neither special type yield 1020 either way.
        if( Globals.isAutoAddXP() )
            return 1020;

        MessageManager.showFlashMessage(1020);	      	
        return 1020;
    }

}
