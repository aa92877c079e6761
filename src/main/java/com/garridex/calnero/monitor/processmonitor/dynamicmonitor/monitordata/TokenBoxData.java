package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * class TokenBox
 */
public class TokenBoxData{
	
	private List theTokenBoxInsList;
	private List theTokenBoxDefList;
	private List theTransitionInsList;
	private ArrayList theTokenBoxList=new ArrayList();
		
	public TokenBoxInsDefData theTokenBoxInsDefData;
	public TokenBoxOnlyDefData theTokenBoxOnlyDefData;
	/**
	 * Constructor
	 * @param newTokenBoxInsList
	 * @param newTokenBoxDefList
	 * @param newTransitionInsList
	 */
	public TokenBoxData(List newTokenBoxInsList, List newTokenBoxDefList, List newTransitionInsList){
		this.theTokenBoxInsList=newTokenBoxInsList;
		this.theTokenBoxDefList=newTokenBoxDefList;
		this.theTransitionInsList=newTransitionInsList;
	}
	 
	/**
	 * 1. Compare the TokenBox Ins and Def , if equal using checkId of the parameter list
	 * 2. And construct the new list of TokenBoxIns and the TokenBoxDef
	 * 3. Use the new list to call TokenBoxInsDefData
	 * 4. Use the rest of the Def list to call the TokenBoxOnlyDefData  
	**/
	public void compareDef(){
		//get the TokenBox Instance and the TokenBox Definition
		List tempInsList=new ArrayList(this.theTokenBoxInsList);
		// The definitions are copied so that matched entries can be removed from finalDefList
		// while tempDefList is still being iterated.
		List tempDefList=new ArrayList(this.theTokenBoxDefList);
		List finalDefList= new ArrayList(this.theTokenBoxDefList);
		Vector revInsObj=new Vector();
		Vector revDefObj=new Vector();
		int num=0;
		
		// Index 0 of each instance and definition row is the check id used to pair them; an
		// instance matching several definitions adds one pair per match.
		for(int i=0;i<tempInsList.size();i++){
			Object[] theTokenBoxIns=(Object[]) tempInsList.get(i);
			int theCheckId=Integer.parseInt(theTokenBoxIns[0].toString());	
			
		    for(int j=0;j<tempDefList.size();j++){
				Object[] theTokenBoxDef=(Object[]) tempDefList.get(j);
				
				if(theCheckId==Integer.parseInt(theTokenBoxDef[0].toString())){
					revInsObj.add(theTokenBoxIns);
					revDefObj.add(theTokenBoxDef);
					
					num++;
					//remove the Definition from the set
					finalDefList.remove(theTokenBoxDef);
			    }
		     }
	    }
		
		//define the internal calling instance
		if(num!=0){
		    // revInsObj and revDefObj grow together, so index i in one always pairs with index i
		    // in the other.
		    revInsObj.trimToSize();	
		    Object[] maxFlowIdIns=(Object[]) revInsObj.get(0);
		    Object[] maxFlowIdDef=(Object[]) revDefObj.get(0);
		    // Return value is unused; this call only makes an extra round of enactment requests.
		    getFlowID(maxFlowIdIns);

		    for(int i=0;i<revInsObj.size();i++){
		    	Object[] tempTokenBoxIns=(Object[]) revInsObj.get(i);
		    	Object[] tempTokenBoxDef=(Object[]) revDefObj.get(i);
		    	int tempFLowId=getFlowID(tempTokenBoxIns);


		    	/*
		    	 ** Use the last two list to call the TokenBoxInsDefData
		    	 */
		    	theTokenBoxInsDefData=new TokenBoxInsDefData(tempTokenBoxDef, tempTokenBoxIns);
		    	theTokenBoxInsDefData.setactivityState(getState(tempTokenBoxIns));
		    	theTokenBoxInsDefData.setFlowId(tempFLowId);
		    	theTokenBoxInsDefData.excute();

		    	if(theTokenBoxInsDefData.getTokenBoxModel()!=null){   	
			       	theTokenBoxList.add(theTokenBoxInsDefData.getTokenBoxModel());
			       }
		    }
		}
	    /*
    	 ** Use the finalDefList to call the execute of TokenBoxOnlyDefData
    	 */
		for(int i=0;i<finalDefList.size();i++){
			Object[] otherTokenBoxDef=(Object[]) finalDefList.get(i);
			
			theTokenBoxOnlyDefData= new TokenBoxOnlyDefData(otherTokenBoxDef);       	
			theTokenBoxOnlyDefData.execute();
			if(theTokenBoxOnlyDefData.getTokenBoxModel()!=null){
		         theTokenBoxList.add(theTokenBoxOnlyDefData.getTokenBoxModel());
		    }	
		}
				
	}
	
	//Connect to the enactment to get all jointran, subtran;
	//returns the largest flow id among the transition instances matching them
	private int  getFlowID(Object[] theTokenBoxIns){
		
		List preTranList=new ArrayList();
		List subTranList=new ArrayList();
		List unionList=new ArrayList();

		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);
            preTranList=newDefObject.getJoinTransitionList(Integer.parseInt(theTokenBoxIns[0].toString()),Integer.parseInt(theTokenBoxIns[2].toString()),Integer.parseInt(theTokenBoxIns[3].toString()));
            subTranList=newDefObject.getsplitTransitionList(Integer.parseInt(theTokenBoxIns[0].toString()),Integer.parseInt(theTokenBoxIns[2].toString()),Integer.parseInt(theTokenBoxIns[3].toString()));
		    // Fetched as a second list so that the split transitions can be appended without
		    // changing preTranList.
		    unionList=newDefObject.getJoinTransitionList(Integer.parseInt(theTokenBoxIns[0].toString()),Integer.parseInt(theTokenBoxIns[2].toString()),Integer.parseInt(theTokenBoxIns[3].toString()));
		
		} catch (Exception e) {
			 e.printStackTrace();
		}
	         
		// If the enactment calls threw, unionList is empty and the result is 0.
		unionList.addAll(subTranList);
		    
		 List commonList=new ArrayList();
		     
		for(int i=0;i<this.theTransitionInsList.size();i++){
			 Object[] tempCurrTranIns=(Object[]) this.theTransitionInsList.get(i);
			 int checkTranId=Integer.parseInt(tempCurrTranIns[0].toString());
		

		 if(unionList.size()>0){
			 for(int j=0;j<unionList.size();j++){
			     Object[] tempUnionTranDef=(Object[]) unionList.get(j);
				 int checkUnTranId=Integer.parseInt(tempUnionTranDef[0].toString());
				 
				 if(checkTranId==checkUnTranId){
					 // A transition instance matching several ids is added more than once; this
					 // does not change the maximum.
					 commonList.add(tempCurrTranIns);
				 }
			}	  
	     }
		}
		 // Stays 0 when no transition instance matches, e.g. instance flow ids 3, 7 and 5 give 7,
		 // and none gives 0.
		 int maxFlowId=0;
		     
		 if(commonList.size()>0){
			 Object[] maxCommIns=(Object[]) commonList.get(0);
			 maxFlowId=Integer.parseInt(maxCommIns[1].toString());
			 
			 for(int i=1;i<commonList.size();i++){
				 Object[] tempCommIns=(Object[]) commonList.get(i);
				 int tempFlowId=Integer.parseInt(tempCommIns[1].toString());
				 
				 if(tempFlowId>maxFlowId){
					 maxFlowId=tempFlowId;
				 }
			}	 
		}
		  		     
		return maxFlowId;
		}
		
	/*
	 * Parameters: newTokenBoxIns is array with int element in it. So it's neccesary for Integer.parseInt()
	 * Return: theState which 0 means none of its split transitions has an instance
	 * 						  1 means one of its split transitions has an instance
	 */	
	public int getState(Object[] newTokenBoxIns){
		int theState=0;
		List subTranList=new ArrayList();
	   
		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);
            subTranList=newDefObject.getsplitTransitionList(Integer.parseInt(newTokenBoxIns[0].toString()),Integer.parseInt(newTokenBoxIns[2].toString()),Integer.parseInt(newTokenBoxIns[3].toString()));
	    } catch (Exception e){
            e.printStackTrace();
        }
		// Stops at the first matching pair, since the state can only go from 0 to 1.
		for(int i=0;i<this.theTransitionInsList.size();i++){
		     Object[] tempCurrTranIns=(Object[]) this.theTransitionInsList.get(i);
		     int checkTranId=Integer.parseInt(tempCurrTranIns[0].toString());
		
		     for(int j=0;j<subTranList.size();j++){
			     Object[] tempSubTranDef=(Object[]) subTranList.get(j);
			     int checkSubTranId=Integer.parseInt(tempSubTranDef[0].toString());
			
			     if(checkTranId==checkSubTranId){
				     theState=1;
				     break;
			     }
		     }	
		     if(theState==1){
		    	 break;
		     }	
		}
        return theState;
	
	}
	   
    public void excute(){
    	this.compareDef();
    }
    
    public ArrayList getTokenBoxList(){
        return this.theTokenBoxList;	
    }
    
}
