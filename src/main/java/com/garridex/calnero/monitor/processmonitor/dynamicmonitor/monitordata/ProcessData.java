/*
 * Fetches the definitions and live instances of activities, token boxes and transitions for one
 * process instance from the enactment service, and publishes them in Globaldata. It then turns
 * them into display models for the monitor. excute is the entry point: the list getters each open
 * a ProcessMonitor connection and query by processInsId, and TokenBoxData, ActivityData and
 * TransitionData convert the shared lists into models. On the first run for an instance, build
 * creates a new GMModel and tab. When Globaldata already holds this instance id, the existing
 * activity and transition views are instead updated and repainted in place.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ElementModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GMModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelHeader;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.TransitionModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCTransitionView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is Data Model of The Monitor Tokenbox and Activity
 */
public class ProcessData{
	
	/**
	 * The getters below refill these instance and definition lists from the enactment service. The
	 * activity and token-box definition lists start empty and rows are appended to them.
	 */
	private List theTransitionInsList;
	private List theTransitionDefList;
	
	private List theActivityInsList;
	private List theActivityDefList=new ArrayList();
	
	private List theTokenBoxInsList;
	private List theTokenBoxDefList= new ArrayList();
	
	/**
	 * These converters are built in excute, and both build and the update branch read their lists,
	 * so excute must create them before either runs.
	 */
	private TransitionData theTransitionData;
	private ActivityData theActivityData;
	private TokenBoxData theTokenBoxData;
	/**
	 * Key passed to every enactment-service query made by this object.
	 */
	private int processInsId;
	
	public ProcessData(int processInsId){
		this.processInsId=processInsId;
	}
	
	/**
	 * Get the whole Activity and Tokenbox of the current processDef
	 * @return
	 */
	public List getProcessCommonActivityList(){
		// Stays empty if the connection or the query throws, so both split methods iterate an
		// empty list rather than null.
		List aDefList=new ArrayList();
		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);
            aDefList=newDefObject.getActivityDefList(processInsId);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return aDefList;
	}

	/**
	 * Get the whole Tokenbox of the current processDef
	 * @return
	 */
	public List getTokenBoxDefList(){
		List tempList= new ArrayList(this.getProcessCommonActivityList());
		
		// Each row is an Object[] whose second element parses to an int. Rows with 12 go to the
		// token-box list and getActivityDefList takes every other row. A non-numeric second
		// element throws NumberFormatException out of this method.
		for(int i=0;i<tempList.size();i++){
			Object[] defElement=(Object[]) tempList.get(i);
			if(Integer.parseInt(defElement[1].toString())==12){
				// Rows are appended to the field list, which keeps any rows added by earlier calls
				// on this object.
				this.theTokenBoxDefList.add(defElement);
			}
			
		}
		
		return this.theTokenBoxDefList;
		
	}
	
	/**
	 * Get the whole Activity of the current processDef
	 * @return
	 */
	public List getActivityDefList(){
		List tempList= this.getProcessCommonActivityList();
		
		for(int i=0;i<tempList.size();i++){
			Object[] defElement=(Object[]) tempList.get(i);
			// Same test as getTokenBoxDefList but negated, iterating the fetched list directly
			// instead of a copy.
			if(Integer.parseInt(defElement[1].toString())!=12){
				this.theActivityDefList.add(defElement);
			}
		}
		
		return this.theActivityDefList;
	}
	
	/**
	 * Get all the TransitionDef of the current processDef
	 * @return
	 */
	public List getTransitionDefList(){
		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);
            // If the call throws, the field keeps its previous value, which is null before the
            // first successful fetch. The same holds for the three instance getters below.
            theTransitionDefList=newDefObject.getTransitionDefList(processInsId);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return theTransitionDefList;
	}

	/**
	 * Get all the ActivityIns of the current processDef
	 * @return
	 */
	public List getActivityInsList(){
		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);
            theActivityInsList=newDefObject.getActivityList(processInsId);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return theActivityInsList;
	}
	
	/**
	 * Get all the TokenBoxList of the current processDef
	 * @return
	 */
	public List getTokenBoxInsList(){
		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);
            theTokenBoxInsList=newDefObject.getTokenBoxInsList(processInsId);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return theTokenBoxInsList;
	}
	
	/**
	 * Get all the TransitionList of the current processDef
	 * @return
	 */
	public List getTransitionInsList(){
		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
            ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);
            this.theTransitionInsList=newDefObject.getTransitionInsList(processInsId);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return this.theTransitionInsList;
	}

	public void excute(){
		/*
		 * Set All the Objects in GlobalData 
		 */
		Globaldata.setGlobalTokenBoxDefList(this.getTokenBoxDefList());
		Globaldata.setGlobalTokenBoxInsList(this.getTokenBoxInsList());
		
		Globaldata.setGlobalActivityDefList(this.getActivityDefList());
		Globaldata.setGlobalActivityInsList(this.getActivityInsList());
		
		Globaldata.setGlobalTransitionDefList(this.getTransitionDefList());
		Globaldata.setGlobalTransitionInsList(this.getTransitionInsList());
		
		/*
		 *Pass currentInforList to sub Class for sorting
		 */
		theTokenBoxData=new TokenBoxData(Globaldata.getGlobalTokenBoxInsList(),Globaldata.getGlobalTokenBoxDefList(),Globaldata.getGlobalTransitionInsList());
		// TokenBoxData also receives the transition instances, which it uses to derive each token
		// box's state and flow id.
		theTokenBoxData.excute();
		
		// Each converter reads its lists back from Globaldata rather than from this object's
		// fields, so the setters above must run first.
		theActivityData =new ActivityData(Globaldata.getGlobalActivityInsList(),Globaldata.getGlobalActivityDefList());
		theActivityData.excute();
		
		theTransitionData =new TransitionData(Globaldata.getGlobalTransitionInsList(),Globaldata.getGlobalTransitionDefList());
		theTransitionData.excute();
		
		
		// handleWorkflowProcess stores processInsId as the monitored id. The first call for an
		// instance therefore builds a model and tab, and later calls for the same id, such as a
		// later run of ReadDefandRun, take the else branch and only recolour the existing views.
		if (Globaldata.getMonitorProcessInsID()!=processInsId){
			/*
			 *Use All The sorted Data to repaint the workflowView 
			 */
			GMModel gmm = this.build();
			// build adds a single process to a fresh GMModel, so get(0) is that
			// WorkflowProcessModel.
			Globals.getModelManager().addModel(gmm);
			Globals.getTabbedPane().addProcessPane( (WorkflowProcessModel)
							                                   gmm.getProcesses().get(0),null );			
		}else{
			
	         ArrayList activities = new ArrayList();
	         ArrayList transitions = new ArrayList();
			 
			 ArrayList activityList = new ArrayList();
			 ArrayList tokenBoxList = new ArrayList();
			 
			 ArrayList inLinetransitions = new ArrayList();
			 ArrayList inLineactivityList = new ArrayList();
			 ArrayList subGMModelList = new ArrayList();
			 
			 ArrayList transitionList = new ArrayList();
			 
			 ArrayList subProcessModelList = new ArrayList();
			 
			 // Fresh models from this run. Views are matched to them by id, never by position in
			 // the list.
			 activityList=theActivityData.getActivityList();
			 tokenBoxList=theTokenBoxData.getTokenBoxList();
			 transitionList=theTransitionData.getTransitionList();

			 activities=Globals.getAllActivityView();
			 transitions=Globals.getAllTransitionView();
			 
			 // Each activity view gets the model with the same id, that model's colour and a
			 // repaint. Token boxes use the same view class and are matched at the end of this
			 // loop.
			 for (int i=0;i<activities.size();i++){
				 PDCActivityView pdcav = (PDCActivityView)activities.get(i);
				 
			
			     for (int j=0;j<activityList.size();j++){
			    	 ActivityModel theActivityModel = (ActivityModel)activityList.get(j);
			    	 if (pdcav.getModel().getId()==theActivityModel.getId()){
			    		// activity type 8 carries its own inline activities and transitions
			 	    	if(pdcav.getModel().getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
			 	    		inLineactivityList=theActivityModel.getAllActivitys();
			 	    		inLinetransitions=theActivityModel.getAllTransitions();
			 	    		
			 	    	}	        	    
			    		 pdcav.setModel(theActivityModel);
			    		 pdcav.setActivityColor(theActivityModel.getactivityColor());
			    		 pdcav.repaint();
			    	 }
			     }
			     // The inline lists are declared outside the view loop, so once an inline block
			     // has been seen they are checked against every later view. The null check guards
			     // against a model returning null.
			     if(inLineactivityList!=null){
			    	 for(int m=0;m<inLineactivityList.size();m++){
			    		 ActivityModel theinLineActivityModel =(ActivityModel)inLineactivityList.get(m);
				    	 if (pdcav.getModel().getId()==theinLineActivityModel.getId()){
				    		 pdcav.setModel(theinLineActivityModel);
				    		 pdcav.setActivityColor(theinLineActivityModel.getactivityColor());
				    		 pdcav.repaint();
				    	 }   		 
			    	 }
			     }
			     // This transition pass sits inside the activity-view loop, so all transition
			     // views are matched again for each activity view, using whatever inline
			     // transitions have been gathered so far.
			     for (int ii=0;ii<transitions.size();ii++){
			    	 PDCTransitionView pdctv = (PDCTransitionView)transitions.get(ii);
			    	 for (int jj=0;jj<transitionList.size();jj++){
			    		 TransitionModel theTransitionModel = (TransitionModel)transitionList.get(jj);
			    		 if (pdctv.getModel().getId()==theTransitionModel.getId()){
			    			 pdctv.setModel(theTransitionModel);
			    			 pdctv.setArrowColor(theTransitionModel.gettransitionColor());
			    			 pdctv.setColor(theTransitionModel.gettransitionColor());
			    			 pdctv.repaint();
			    		 }
			    	 }  
			    	 if(inLinetransitions!=null){
			    		 for(int n=0;n<inLinetransitions.size();n++){
			    			 TransitionModel theinLineTransitionModel =(TransitionModel)inLinetransitions.get(n);
					    	 if (pdctv.getModel().getId()==theinLineTransitionModel.getId()){
					    		 pdctv.setModel(theinLineTransitionModel);
					    		 pdctv.setArrowColor(theinLineTransitionModel.gettransitionColor());
					    		 pdctv.setColor(theinLineTransitionModel.gettransitionColor());
					    		 pdctv.repaint();
					    	 }   		 
				    	 }
			    	 }
			     }
			     
			     // Token-box models are ActivityModel too, so they update the same PDCActivityView
			     // objects as activities.
			     for (int k=0;k<tokenBoxList.size();k++){
			    	 ActivityModel thetokenBoxModel = (ActivityModel)tokenBoxList.get(k);
			    	 if (pdcav.getModel().getId()==thetokenBoxModel.getId()){ 	
			    		 pdcav.setModel(thetokenBoxModel);
			    		 pdcav.setActivityColor(thetokenBoxModel.getactivityColor());
			    		 pdcav.repaint();
			    	 }
			     }
			 }

		}
		
	}
	
	/**
	 * Assembles a fresh GMModel from an empty header and the single process built from the
	 * converters' lists. The objects created on the first lines are replaced by the helper
	 * results.
	 */
	private GMModel build(){
    	
    	GMModel model = new GMModel();
    	ModelHeader modelHeader = new ModelHeader();
    	WorkflowProcessModel workflowProcessModel = new WorkflowProcessModel();

    	modelHeader = handleModelHeader();

    	workflowProcessModel = handleWorkflowProcess();
    	
    	model.setModelHeader( modelHeader );
    	model.addProcess( workflowProcessModel );

    	return model;
    }
    
    private ModelHeader handleModelHeader() {
    	return new ModelHeader();
        
    }
	
    /**
     * Reads the converters' lists, so excute must have run all three converters before this is
     * called.
     */
    private WorkflowProcessModel handleWorkflowProcess(){
        ArrayList activityList = new ArrayList();
        ArrayList tokenBoxList = new ArrayList();
        ArrayList transitionList = new ArrayList();
        activityList=theActivityData.getActivityList();
		tokenBoxList=theTokenBoxData.getTokenBoxList();
		transitionList=theTransitionData.getTransitionList();
    	WorkflowProcessModel processModel = new WorkflowProcessModel();
    	 try {
         	String enactmentAPI = Globaldata.getEnactmentAPI();
             ProcessMonitor newDefObject=MonitorConnection.getProcessMonitor(enactmentAPI);		
         	// Both arrays are read by fixed position: proIns[0] is the name, and proDef holds the
         	// author, time, form and version fields as strings that are parsed where a setter
         	// needs a number.
         	String[] proIns=newDefObject.getProcessInsObject(processInsId);
         	String[] proDef=newDefObject.getProcessDefObject(processInsId);
         	processModel.setId(processInsId);
         	processModel.setName(proIns[0]);
         	processModel.setAuthor(proDef[0]);
         	processModel.setAccessRestriction(proDef[2]);
         	processModel.setCharacterset(proDef[3]);
         	processModel.setCountrykey(proDef[4]);
         	// A parse failure or a too-short array jumps to the catch. The model is then left
         	// partly filled, with no elements and the monitored id unchanged.
         	processModel.setCreatedTime(Long.parseLong(proDef[1]));
         	processModel.setCreateFormId(Integer.parseInt(proDef[5]));
         	processModel.setDescription(proDef[7]);
         	processModel.setFormInArgs(proDef[8]);
         	processModel.setFormOutArgs(proDef[9]);
         	processModel.setPriority(Integer.parseInt(proDef[10]));
         	processModel.setPublicStatus(proDef[11]);
         	processModel.setTimeLimit(Integer.parseInt(proDef[12]));
         	processModel.setTimeUnit(proDef[13]);
         	processModel.setValidEndTime(Long.parseLong(proDef[14]));
         	processModel.setValidStartTime(Long.parseLong(proDef[15]));
         	processModel.setVersion(proDef[16]);			

         	// Recording the id here makes the next excute for this instance take the in-place
         	// update branch.
         	Globaldata.setMonitorProcessInsID(processInsId);
 	
            

        	// Elements are added in this order: activities, then token boxes, then transitions.
        	for(int i=0;i<activityList.size();i++){
        		
        		processModel.addElement( (ElementModel)activityList.get(i) );
	        }
	        for(int j=0;j<tokenBoxList.size();j++){
	        	processModel.addElement( (ElementModel)tokenBoxList.get(j) );
	        }
	        for(int k=0;k<transitionList.size();k++){
	        	processModel.addElement( (ElementModel)transitionList.get(k) );
	        }

						
		} catch (Exception e) {
			e.printStackTrace();
		}    	
    	
		return processModel;

        
    }
    
}
