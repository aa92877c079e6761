/*
 * Builds display models for the token boxes of one inline block by pairing instance rows with
 * definition rows on the id held in element 0. Each paired token box goes through
 * TokenBoxInsDefData once its flow id and state have been worked out. Both are found by comparing
 * the transition instance list with the join and split transition lists fetched from the
 * ProcessMonitor for the API named in Globaldata. Each definition left unpaired goes through
 * TokenBoxOnlyDefData. Callers run excute() and then read getInLineBlockTokenBoxList().
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**----------------------------------------------------------------------------------
 At this step we check each InLineBlockTokenBox to find out whether it is a Token Box only defined in the Process Map or a Token Box implemented and defined in the ProcessMap, and for each theTokenBoxDefList and theTokenBoxInsList entry we execute the relevant class.
 -----------------------------------------------------------------------------------*/

public class InLineBlockTokenBoxData {
    /**
     * Each row is an Object array whose element 0 is the token box id; elements 2 and 3 are parsed
     * as ints and passed to the transition lookups.
     */
    private List theTokenBoxInsList;
    private List theTokenBoxDefList;
    /**
     * Rows whose element 0 is a transition id and element 1 its flow id, as read by getFlowID and
     * getState.
     */
    private List theTransitionInsList; //Transition Implemented List
    private int theInLineBlockTokenBoxId = 0; //the current Token Box which is executing
    private ArrayList theTokenBoxList = new ArrayList();
    /**
     * Gathers the non-null models from both passes of compareDef, with paired token boxes first
     * and definition-only ones after; it is never cleared, so running compareDef again appends a
     * second set.
     */
    private ArrayList theInLineBlockTokenBoxList = new ArrayList();
    
    /**
     * Each of these holds the helper built in the latest loop iteration of compareDef and is
     * replaced on the next one.
     */
    public TokenBoxInsDefData theTokenBoxInsDefData;
    public TokenBoxOnlyDefData theTokenBoxOnlyDefData;
    
    /**
     *Constructor
     */
    
    public InLineBlockTokenBoxData(List newTokenBoxInsList, List newTokenBoxDefList
    ,List  newTransitionInsList,int newInLineBlockTokenBoxId){
        theTokenBoxInsList =newTokenBoxInsList;
        theTokenBoxDefList =newTokenBoxDefList;
        theTransitionInsList = newTransitionInsList;
        theInLineBlockTokenBoxId = newInLineBlockTokenBoxId;
        
    }
    
    /**
     in this function we make a comparison between theTokenBoxInsList and theTokenBoxDefList;
	   token boxes found in both lists are executed with their instance data, the remaining
	   defined ones are executed as definition only.
	*/
    public void compareDef(){
        // The copies let finalDefList drop matched definitions without touching the caller's
        // lists; finalDefList starts with every definition and ends with only those no instance
        // matched.
        List tempInsList = new ArrayList(theTokenBoxInsList);
        List tempDefList = new ArrayList(theTokenBoxDefList);
        List finalDefList = new ArrayList(theTokenBoxDefList);
        
        Object[] theTokenBoxDef;
        Object[] theTokenBoxIns;
        Vector revInsObj = new Vector();
        Vector revDefObj = new Vector();
        int num =0;
        // The inner loop does not stop at a match, so an instance pairs with every definition
        // sharing its id, and revInsObj and revDefObj grow together so index i in both is one
        // pair.
        for (int i = 0;i < tempInsList.size(); i++){
            theTokenBoxIns = (Object[]) tempInsList.get(i);
            int theCheckId = 0 ;
            theCheckId = Integer.parseInt(theTokenBoxIns[0].toString());
            for (int j = 0;j < tempDefList.size(); j++){
                theTokenBoxDef=(Object[]) tempDefList.get(j);
                if(theCheckId ==  Integer.parseInt(theTokenBoxDef[0].toString())){
                    revInsObj.add(theTokenBoxIns);
                    revDefObj.add(theTokenBoxDef);
                    num++;
                    // Object arrays compare by identity, so this removes this exact definition
                    // row; if a later instance matches the same row there is nothing left to
                    // remove.
                    finalDefList.remove(theTokenBoxDef);}
                else{continue;}
            }
        }
        if(num != 0 ){
            revInsObj.trimToSize();
            int tempFlowId=0;
            for (int i=0;i<revInsObj.size();i++){
                Object[] tempTokenBoxIns =(Object[]) revInsObj.get(i);
                Object[] tempTokenBoxDef =(Object[]) revDefObj.get(i);
                
                // The flow id and the state each come from a separate ProcessMonitor lookup for
                // this instance; both must be set before excute() builds the model.
                tempFlowId = getFlowID(tempTokenBoxIns);
                
                theTokenBoxInsDefData = new TokenBoxInsDefData(tempTokenBoxDef,tempTokenBoxIns,theInLineBlockTokenBoxId);
                // The state is taken from each token box's own matched instance.
                theTokenBoxInsDefData.setactivityState(getState(tempTokenBoxIns));
                theTokenBoxInsDefData.setFlowId(tempFlowId);
                theTokenBoxInsDefData.excute();
                
                if(theTokenBoxInsDefData.getInLineBlockTokenBoxModel() !=null){
                    theInLineBlockTokenBoxList.add(theTokenBoxInsDefData.getInLineBlockTokenBoxModel());
                }
            }
        }
        // Definitions with no matching instance are built from the definition alone and tagged
        // with this block's id.
        for(int i=0;i<finalDefList.size();i++){
            
            Object[] otherTokenBoxDef =(Object[]) finalDefList.get(i);
            theTokenBoxOnlyDefData = new TokenBoxOnlyDefData(otherTokenBoxDef,theInLineBlockTokenBoxId);
            theTokenBoxOnlyDefData.execute();
            if(theTokenBoxOnlyDefData.getInLineBlockTokenBoxModel() != null){
                theInLineBlockTokenBoxList.add(theTokenBoxOnlyDefData.getInLineBlockTokenBoxModel());}
        }
    }
    
    /**
     * this method call to find the flow id for each token box 
     */
      
    private int getFlowID(Object[] theTokenBoxIns){
        // Stay empty if the lookup below throws, so the method then returns 0.
        List preTranList = new ArrayList();
        List subTranList = new ArrayList();
        List unionList = new ArrayList();
        try
        {
             String enactmentAPI = Globaldata.getEnactmentAPI();
			 ProcessMonitor newDefObject = MonitorConnection.getProcessMonitor(enactmentAPI);
            preTranList=newDefObject.getJoinTransitionList(Integer.parseInt(theTokenBoxIns[0].toString()),Integer.parseInt(theTokenBoxIns[2].toString()),Integer.parseInt(theTokenBoxIns[3].toString()));
            subTranList=newDefObject.getsplitTransitionList(Integer.parseInt(theTokenBoxIns[0].toString()),Integer.parseInt(theTokenBoxIns[2].toString()),Integer.parseInt(theTokenBoxIns[3].toString()));
            // unionList starts as the join transitions and has the split transitions appended
            // below; preTranList is not read afterwards.
            unionList=newDefObject.getJoinTransitionList(Integer.parseInt(theTokenBoxIns[0].toString()),Integer.parseInt(theTokenBoxIns[2].toString()),Integer.parseInt(theTokenBoxIns[3].toString()));
            
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // With a failed lookup both lists are empty here, no transition matches and the result
        // falls to 0.
        unionList.addAll(subTranList);
        List commonList = new ArrayList();
        // Collects each transition instance whose id equals the id of a join or split transition
        // of this token box; a transition found in both lists is added twice, which leaves the
        // maximum unchanged.
        for(int i = 0;i < theTransitionInsList.size();i++){
            Object[] tempCurrTranIns = (Object[]) theTransitionInsList.get(i);
            int checkTranId = Integer.parseInt(tempCurrTranIns[0].toString());
            for(int j = 0;j < unionList.size();j++){
                Object[] tempUnionTranDef = (Object[]) unionList.get(j);
                int checkUnTranId = Integer.parseInt(tempUnionTranDef[0].toString());
                if(checkTranId == checkUnTranId){
                    commonList.add(tempCurrTranIns);
                }
            }
        }
        
        // Example: matched instances with flow ids 2, 5 and 3 give 5, and no match gives 0.
        int maxFlowId=0;
        if(commonList.size() > 0){
            Object[] maxCommIns = (Object[]) commonList.get(0);
            maxFlowId =Integer.parseInt(maxCommIns[1].toString());
            for(int i =1;i < commonList.size();i++){
                Object[] tempCommIns = (Object[]) commonList.get(i);
                int tempFlowId = Integer.parseInt(tempCommIns[1].toString());
                if(tempFlowId > maxFlowId){
                    maxFlowId = tempFlowId;
                }
            }
        }
        return maxFlowId;
    }
    
    
    /**
     * this method is written to differenciate between the states 1 or 0
     */
    
    public int getState(Object[] newTokenBoxIns){
        int theState=0;
        List subTranList = new ArrayList();
        try
        {
			String enactmentAPI = Globaldata.getEnactmentAPI();
			
			ProcessMonitor newDefObject = MonitorConnection.getProcessMonitor(enactmentAPI);
            
            // Only the split transitions matter here; if this call or the id parsing throws, the
            // list stays empty and the state stays 0.
            subTranList=newDefObject.getsplitTransitionList(Integer.parseInt(newTokenBoxIns[0].toString())
                ,Integer.parseInt(newTokenBoxIns[2].toString())
            ,Integer.parseInt(newTokenBoxIns[3].toString()));
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Returns 1 at the first transition instance whose id matches a split transition of this
        // token box, otherwise 0; example: instance ids 7 and 9 against split ids 9 and 12 give 1
        // once 9 is reached.
        for(int i = 0;i < theTransitionInsList.size();i++){
            Object[] tempCurrTranIns = (Object[]) theTransitionInsList.get(i);
            int checkTranId = Integer.parseInt(tempCurrTranIns[0].toString());
            for(int j = 0;j < subTranList.size();j++){
                Object[] tempSubTranDef = (Object[]) subTranList.get(j);
                int checkSubTranId = Integer.parseInt(tempSubTranDef[0].toString());
                if(checkTranId == checkSubTranId){
                    theState=1;
                    break;
                }
            }
            if(theState == 1)
                return theState;
        }
        return theState;
    }
    
    /**
     *in this function we call the compareDef() method */
    public void excute(){
        compareDef();
    }
    
    /**
     * Returns the list itself, so its contents change if compareDef runs again.
     */
    public ArrayList getInLineBlockTokenBoxList(){
        return theInLineBlockTokenBoxList ;
    }
    
}
