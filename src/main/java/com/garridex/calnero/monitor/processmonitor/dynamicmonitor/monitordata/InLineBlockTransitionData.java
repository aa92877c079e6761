/*
 * Builds display models for the transitions of one inline block. Each transition definition is
 * matched against the instance rows, comparing the definition id in element 0 with the instance's
 * element 2. A definition that finds a matching instance goes through TransitionInsDefData with
 * that instance's flow id. A definition with no match goes through TransitionOnlyDefData. Callers
 * run excute() and then read getInLineBlockTransitionList().
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**----------------------------------------------------------------------------------
 At this step we check each InLineBlockTransition to find out whether it is a transition only defined in the Process Map or a transition implemented and defined in the ProcessMap, and for each theTransitionDefList and theTransitionInsList entry we execute the relevant class.
 -----------------------------------------------------------------------------------*/

public class InLineBlockTransitionData {
    
    /**
     * Each instance row holds its flow id in element 1 and the id of its definition in element 2.
     */
    private List theTransitionInsList; //Transition Implemented List
    private List theTransitionDefList; //Transition Defined List
    private int theInLineBlockTransitionId = 0; // the current Transition which is executing
    private Boolean varEgual;
    private ArrayList theTransitionList = new ArrayList();
    private ArrayList theInLineBlockTransitionList = new ArrayList();
    public TransitionInsDefData theTransitionInsDefData;
    public TransitionOnlyDefData theTransitionOnlyDefData;
    
    
    /**
	 *constructor
	 */
    
    public InLineBlockTransitionData(List newTransitionInsList, List newTransitionDefList,int newInLineBlockTransitionId){
        theTransitionInsList =newTransitionInsList;
        theTransitionDefList =newTransitionDefList;
        theInLineBlockTransitionId=newInLineBlockTransitionId;
        
    }
    
    /**
	*in this function we make a comparison between theTransitionInsList and theTransitionDefList 
	*by transition ID to check whether each defined transition is implemented or not.	 
	*/
    
    public void compareDef(){
        // Copies keep the loops independent of later changes to the caller's lists; finalDefList
        // gathers only definitions that matched no instance.
        List tempInsList = new ArrayList(theTransitionInsList);
        List tempDefList = new ArrayList(theTransitionDefList);
        List finalDefList= new ArrayList();
        
        Object[] theTransitionDef;
        Object[] theTransitionIns;
        Vector revInsObj = new Vector();
        Vector revDefObj = new Vector();
        
        int num =0;
        for (int j = 0;j < tempDefList.size(); j++){
            boolean flag = true;
            theTransitionDef=(Object[]) tempDefList.get(j);
            // Stops at the first matching instance, so each definition pairs with at most one
            // instance, while two definitions sharing an id both pair with that same instance.
            for (int i = 0;i < tempInsList.size(); i++){
                theTransitionIns = (Object[]) tempInsList.get(i);
                int theCheckId =0;
                theCheckId = Integer.parseInt(theTransitionIns[2].toString());
                if(theCheckId ==  Integer.parseInt(theTransitionDef[0].toString())){
                    revInsObj.add(theTransitionIns);
                    revDefObj.add(theTransitionDef);
                    num++;
                    flag = false;
                    break;
                }else{continue;}
            }
            // Example: definitions 3 and 8 with one instance whose element 2 is 3 leave only
            // definition 8 here.
            if(flag == true){
                finalDefList.add(theTransitionDef);
            }
        }
        
        // Without any pair this block is skipped, which also keeps the get(0) calls below from
        // running on empty vectors.
        if(num != 0 ){
            int maxFlowId = 0;
            revInsObj.trimToSize();
            Object[] maxFlowIdIns=(Object[]) revInsObj.get(0);
            Object[] maxFlowIdDef=(Object[]) revDefObj.get(0);
            
            maxFlowId= Integer.parseInt(maxFlowIdIns[1].toString());
            int tempFlowId=0;
            for (int i=0;i<revInsObj.size();i++){
                Object[] tempTransitionIns =(Object[]) revInsObj.get(i);
                Object[] tempTransitionDef =(Object[]) revDefObj.get(i);
                // Each pair is given its own instance's flow id before execute() builds the model.
                tempFlowId = Integer.parseInt(tempTransitionIns[1].toString());
                
                theTransitionInsDefData=new TransitionInsDefData(tempTransitionDef,tempTransitionIns,theInLineBlockTransitionId);
                theTransitionInsDefData.setFlowId(tempFlowId);
                theTransitionInsDefData.execute();
                if(theTransitionInsDefData.getInLineBlockTransitionModel() != null){
                    theInLineBlockTransitionList.add(theTransitionInsDefData.getInLineBlockTransitionModel());
                }
            }
            
        }
        // Runs after the paired pass, so definition-only models follow the paired ones in the
        // result list.
        for(int i=0;i<finalDefList.size();i++){
            Object[] otherTransitionDef =(Object[]) finalDefList.get(i);
            theTransitionOnlyDefData = new TransitionOnlyDefData(otherTransitionDef,theInLineBlockTransitionId);
            theTransitionOnlyDefData.execute();
            if(theTransitionOnlyDefData.getInLineBlockTransitionModel() != null){
                theInLineBlockTransitionList.add(theTransitionOnlyDefData.getInLineBlockTransitionModel());}
        }
        
    }
    
    /**
	  *in this function we call the compareDef() method 
	*/
    public void excute(){
        compareDef();
    }
    public ArrayList getTransitionList(){
        return theTransitionList;
    }
    /**
     * Returns the list itself, and it grows again each time compareDef runs.
     */
    public ArrayList getInLineBlockTransitionList(){
        return theInLineBlockTransitionList ;
    }
	
}
