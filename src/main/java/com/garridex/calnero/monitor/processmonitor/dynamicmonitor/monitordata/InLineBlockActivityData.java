package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**----------------------------------------------------------------------------------
 At this step we check each InLineBlockActivity to find out whether it is an activity only defined in the Process Map or an activity implemented and defined in the ProcessMap, and for each theActivityDefList and theActivityInsList entry we execute the relevant class.
 -----------------------------------------------------------------------------------*/

public class InLineBlockActivityData {
    private List theActivityInsList; //Activity Implemented List
    private List theActivityDefList; //Activity Defined In Process Map List
    private int theInLineBlockActivityId = 0; //the current activity which is executing
    private int activityState = 0; // state of this activity, capped at 4
    private Boolean varEgual;
    private ArrayList theActivityList = new ArrayList();
    private ArrayList theInLineBlockActivityList = new ArrayList();
                
    public ActivityInsDefData theActivityInsDefData;
    public ActivityOnlyDefData theActivityOnlyDefData;
              
	  /**
	   constructor
	  */    
    public InLineBlockActivityData(List newActivityInsList, List newActivityDefList,int newInLineBlockActivityId){ 
        theActivityInsList =newActivityInsList;
        theActivityDefList =newActivityDefList;
        theInLineBlockActivityId=newInLineBlockActivityId;
        
    }
    
	  /**
	   in this function we make a comparison between theActivityInsList and theActivityDefList 
	   by activity ID to check whether each defined activity is implemented or not.	 
	  */    
    public void compareDef(){
        List tempInsList = new ArrayList();
        // The temporary lists are replaced by the caller's lists here, so they alias
        // theActivityInsList and theActivityDefList rather than copying them.
        tempInsList = theActivityInsList;
        List tempDefList = new ArrayList();
        tempDefList = theActivityDefList;
        List finalDefList= new ArrayList();
        
        Object[] theActivityDef;
        Object[] theActivityIns;
        Vector revInsObj = new Vector();
        Vector revDefObj = new Vector();
        
        int num =0;
        // Each defined activity is matched against the first implemented entry whose element 0
        // holds the same id; any later duplicates of that id are ignored.
        for (int j = 0;j < tempDefList.size(); j++){
            boolean flag = true;
            theActivityDef=(Object[]) tempDefList.get(j);
            for (int i = 0;i < tempInsList.size(); i++){
                theActivityIns = (Object[]) tempInsList.get(i);
                int theCheckId =0;
                theCheckId = Integer.parseInt(theActivityIns[0].toString());
                if(theCheckId ==  Integer.parseInt(theActivityDef[0].toString())){
                    revInsObj.add(theActivityIns);
                    revDefObj.add(theActivityDef);
                    num++;
                    flag = false;
                    break;
                }else{continue;}
            }
            // A definition with no implemented match is kept for the definition-only pass.
            if(flag == true){
                finalDefList.add(theActivityDef);
            }
        }
        if(num != 0 ){
            revInsObj.trimToSize();
            int tempFlowId=0;
            for (int i=0;i<revInsObj.size();i++){
                Object[] tempActivityIns =(Object[]) revInsObj.get(i);
                Object[] tempActivityDef =(Object[]) revDefObj.get(i);
                tempFlowId = Integer.parseInt(tempActivityIns[6].toString());
                
                theActivityInsDefData=new ActivityInsDefData(tempActivityDef,tempActivityIns,theInLineBlockActivityId);
                // Every matched activity receives its own tempFlowId, as the transition pass
                // passes each entry's own value.
                theActivityInsDefData.setFlowId(tempFlowId);
                theActivityInsDefData.execute();
                if(theActivityInsDefData.getInLineBlockActivityModel() != null){
                    theInLineBlockActivityList.add(theActivityInsDefData.getInLineBlockActivityModel());
                    // The state is overwritten on each match, so the last model built decides it,
                    // capped at 4.
                    setState(theActivityInsDefData.getInLineBlockActivityModel().getactivity_Ins_State());
                }
            }
        }
        for(int i=0;i<finalDefList.size();i++){
            // With a block id of 0, definition-only activities produce no model at all.
            if(theInLineBlockActivityId == 0 ){
                
            }else{
                Object[] otherActivityDef =(Object[]) finalDefList.get(i);
                theActivityOnlyDefData = new ActivityOnlyDefData(otherActivityDef,theInLineBlockActivityId);
                theActivityOnlyDefData.execute();     
                if(theActivityOnlyDefData.getInLineBlockActivityModel() != null){
                    theInLineBlockActivityList.add(theActivityOnlyDefData.getInLineBlockActivityModel());} 
            }
        }
    }
    
	  /**
	   in this function we call the compareDef() method 
	  */    
	
    public void excute(){
        compareDef();
    }
    
    public int getState(){
        return activityState;
    }
    public void setState(int theactivityState){
        // Values of 4 or more collapse to 4, so a 5 or 6 is stored as 4; negatives pass through
        // unchanged.
        if (theactivityState >= 4)
            activityState = 4;
        else
            activityState = theactivityState;
        
    }
    public ArrayList getActivityList(){
        return theActivityList;
    }
    public ArrayList getInLineBlockActivityList(){
        return theInLineBlockActivityList ;
    }
	
}
