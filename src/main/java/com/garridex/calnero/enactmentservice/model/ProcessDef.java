/*
 * Holds one workflow process definition: scalar attributes fixed by the constructor, plus lazily
 * created lists of activities, transitions, data definitions, events and actions that are filled
 * through the add methods or through the lists the getters return. Derived operations read those
 * lists: setSynNode turns activities and transitions into integer tables for a sync-area search
 * and caches its node array, getStartActivity and getTransitionDef scan linearly, and expendDraw
 * rewires transitions so inline blocks are flattened. getFormUrl looks up the create form's URL
 * over an RMI database connection, using the create form id and the attached model's id.
 * setSynNode and expendDraw read the activity list directly, so it must already exist (setSynNode
 * also needs the transition list), and getFormUrl needs setProcessModel to have been called first.
 */
package com.garridex.calnero.enactmentservice.model;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.synchroarea.SearchSynArea;
import com.garridex.calnero.enactmentservice.synchroarea.SynAreaInterface;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProcessDef implements Serializable {
	private int processDefId;
	private String name;
	private String description;
	private int priority;
	private String createdTime;
	private int timeLimit;
	private String validStartTime;
	private String validEndTime;
	private String classification;
	private String timeUnit;
	private String author;
	private String version;
	private String characterset;
	private String countryCode;
	private String publishStatus;
	private String accessRestriction;
	private String participantDb;
	private int createFormId;
	private String formInArgs;
	private String formOutArgs;
	private String inArgs;
	private String outArgs;
	private String createFormName;
	
	/**
	 * Changed only through setModified; dynaModified has a getter but no setter, so it keeps its
	 * default of 0.
	 */
	private int modified;
	private int dynaModified;
	
	/**
	 * Each list stays null until its first add call or getter call creates an empty ArrayList.
	 */
	private List activityDefList;
	private List noteActivityList;
	private List transitionDefList;
	private List relevantDataTypeList;
	private List relevantDataDefList;
	/**
	 * No add method exists for the two model-global lists, so they are filled only through the
	 * lists returned by their getters.
	 */
	private List modelGlobalDataDefList;
	private List modelGlobalDataTypeList;
	private List participantDataDefList;
	private List complexDataIdList;
	
	private List eventDefList;
	private List actionDefList;
	
	private ProcessModel theProcessModel;
	/**
	 * Null until setSynNode runs; it is not recomputed when activities or transitions are added
	 * later.
	 */
	private int[] synNode;
	
	/**
	 * Copies the scalar attributes only; every list, synNode and the process model start out null.
	 */
	public ProcessDef(int processDefId,
						String name, 
						String description, 
						int priority, 
						String createdTime, 
						int timeLimit, 
						String validStartTime,
						String validEndTime, 
						String classification, 
						String timeUnit, 
						String author, 
						String version, 
						String characterset, 
						String countryCode, 
						String publishStatus, 
						String accessRestriction, 
						String participantDb,
						int createFormId,					
						String formInArgs,
						String formOutArgs,
						String inArgs,
						String outArgs,
						String createFormName){
		this.processDefId = processDefId;
		this.name = name;
		this.description = description;
		this.priority = priority;
		this.createdTime = createdTime;
		this.timeLimit = timeLimit;
		this.validStartTime = validStartTime;
		this.validEndTime = validEndTime;
		this.classification = classification;
		this.timeUnit = timeUnit;
		this.author = author;
		this.version = version;
		this.characterset = characterset;
		this.countryCode = countryCode;
		this.publishStatus = publishStatus;
		this.accessRestriction = accessRestriction;
		this.participantDb = participantDb;		
		this.createFormId = createFormId;
		this.formInArgs = formInArgs;
		this.formOutArgs = formOutArgs;		
		this.inArgs = inArgs;
		this.outArgs = outArgs;
		this.createFormName = createFormName;
	}
	/**
	 * Builds one row of three ints per activity {id, activity type, join type} and one per
	 * transition {id, from id, to id}, in list order. For example, activity 5 gives row {5, type,
	 * join}, and a transition 9 from 5 to 7 gives {9, 5, 7}. Both lists must be non-null, because
	 * size() is called on them directly.
	 */
	public void setSynNode(){
		SynAreaInterface synAreaSearch = new SearchSynArea();
		int[][] activity = new int[activityDefList.size()][3];
		int[][] transition = new int[transitionDefList.size()][3];
		for(int i=0; i<activity.length; i++){
			ActivityDef tmpActivityDef = (ActivityDef)activityDefList.get(i);
			activity[i][0]=tmpActivityDef.getActivityDefId();
			activity[i][1]=tmpActivityDef.getActivityType();
			activity[i][2]=tmpActivityDef.getJoinType();
		}
		for(int i=0; i<transition.length; i++){
			TransitionDef tmpTransitionDef = (TransitionDef)transitionDefList.get(i);
			transition[i][0]=tmpTransitionDef.getTransitionId();
			transition[i][1]=tmpTransitionDef.getFromActivityId();
			transition[i][2]=tmpTransitionDef.getToActivityId();
		}		
		// The model has to be read before search runs, and the node array is taken only after the
		// search has finished.
		synAreaSearch.readModel(activity, transition);
		synAreaSearch.search();
		synNode=synAreaSearch.getSynNodeArray();
		
	}	
	/**
	 * Creates the list on first use; the List overloads use addAll, which throws
	 * NullPointerException for a null argument.
	 */
	public void addActivityDef(ActivityDef activityDef){
		if(activityDefList==null)
			activityDefList = new ArrayList();
		activityDefList.add(activityDef);		
	}
	public void addActivityDef(List activityDefList){
		if(this.activityDefList==null)
			this.activityDefList = new ArrayList();
		this.activityDefList.addAll(activityDefList);
	}	

	public void addNoteActivity(NoteActivity noteActivity){
		if(noteActivityList==null)
			noteActivityList = new ArrayList();
		noteActivityList.add(noteActivity);		
	}	
	public void addNoteActivity(List noteActivityList){
		if(this.noteActivityList==null)
			this.noteActivityList = new ArrayList();
		this.noteActivityList.addAll(noteActivityList);
	}	
	
	
	public void addTransitionDef(TransitionDef transitionDef){
		if(transitionDefList == null)
			transitionDefList = new ArrayList();
		transitionDefList.add(transitionDef);
	}
	public void addTransitionDef(List transitionDefList){
		if(this.transitionDefList == null)
			this.transitionDefList = new ArrayList();
		this.transitionDefList.addAll(transitionDefList);
	}
	
	/**
	 * Appends to relevantDataTypeList, not relevantDataDefList, in spite of the parameter name.
	 */
	public void addRelevantDataType(RelevantDataType relevantDataDef){
		if(relevantDataTypeList == null)
			relevantDataTypeList = new ArrayList();
		relevantDataTypeList.add(relevantDataDef);
	}
	
	public void addRelevantDataType(List relevantDataDefList){
		if(relevantDataTypeList == null)
			relevantDataTypeList = new ArrayList();
		relevantDataTypeList.addAll(relevantDataDefList);
	}
	public void addRelevantDataDef(RelevantDataDef relevantDataDef){
		if(relevantDataDefList == null)
			relevantDataDefList = new ArrayList();
		relevantDataDefList.add(relevantDataDef);
	}
	public void addRelevantDataDef(List relevantDataDefList){
		if(this.relevantDataDefList == null)
			this.relevantDataDefList = new ArrayList();
		this.relevantDataDefList.addAll(relevantDataDefList);
	}
	
	public void addParticipantDataDef(ParticipantData participantData){
		if(participantDataDefList == null)
			participantDataDefList = new ArrayList();
		participantDataDefList.add(participantData);
	}
	public void addParticipantDataDef(List participantDataDefList){
		if(this.participantDataDefList == null)
			this.participantDataDefList = new ArrayList();
		this.participantDataDefList.addAll(participantDataDefList);
	}
	
	/**
	 * Adds every element of the given list to complexDataIdList, creating that list on first use.
	 */
	public void addComplexDataIdList(List complexDataIdList){
		if(this.complexDataIdList == null)
			this.complexDataIdList = new ArrayList();
		this.complexDataIdList.addAll(complexDataIdList);
	}
	public void addComplexDataId(ComplexDataId complexDataId){
		if(complexDataIdList == null)
			complexDataIdList = new ArrayList();
		complexDataIdList.add(complexDataId);
	}
	
	/**
	 * Despite the name, this overload appends a single EventDef.
	 */
	public void addEventDefList(EventDef eventDef){
		if(eventDefList == null)
			eventDefList = new ArrayList();
		eventDefList.add(eventDef);
	}
	public void addEventDefList(List eventDefList){
		if(this.eventDefList == null)
			this.eventDefList = new ArrayList();
		this.eventDefList.addAll(eventDefList);
	}
	
	public void addActionDef(ActionDef actionDef){
		if(actionDefList == null)
			actionDefList = new ArrayList();
		actionDefList.add(actionDef);
	}
	public void addActionDef(List actionDefList){
		if(this.actionDefList == null)
			this.actionDefList = new ArrayList();
		this.actionDefList.addAll(actionDefList);
	}
	public void setProcessModel(ProcessModel processModel){
		theProcessModel = processModel;
	}
	
	public int getProcessDefId(){
		return processDefId;
	}
	public String getName(){
		return name;
	}
	public  String getDescription(){
		return description;
	}
	public int getPriority(){
		return priority;
	}
	public String getCreatedTime(){
		return createdTime;
	}
	public int getTimeLimit(){
		return timeLimit;
	}
	public String getValidStartTime(){
		return validStartTime;
	}
	public String getValidEndTime(){
		return validEndTime;
	}
	public String getClassification(){
		return classification;
	}
	public String getTimeUnit(){
		return timeUnit;
	}
	public String getAuthor(){
		return author;
	}
	public String getVersion(){
		return version;
	}
	public String getCharacterset(){
		return characterset;
	}
	public String getCountryCode(){
		return countryCode;
	}
	public String getPublishStatus(){
		return publishStatus;
	}
	public String getAccessRestriction(){
		return accessRestriction;
	}
	public String getParticipantDb(){
		return participantDb;
	}
	public ProcessModel getProcessModel(){
		return theProcessModel;
	}
	
	public int getCreateFormId(){
		return createFormId;
	}
	
	public String getCreateFormName(){
		return createFormName;
	}

	public int getModified(){
		return modified;
	}
	public int getDynaModified(){
		return dynaModified;
	}

	/**
	 * Returns the live list rather than a copy, so a caller's additions or removals change this
	 * definition; the getter never returns null.
	 */
	public List getActivityDefList(){
		if(activityDefList==null)
			activityDefList = new ArrayList();
		return activityDefList;
	}
	
	public List getNoteActivityList(){
		if(noteActivityList==null)
			noteActivityList = new ArrayList();
		return noteActivityList;
	}
	
	public List getTransitionDefList(){
		if(transitionDefList==null)
			transitionDefList = new ArrayList();
		return transitionDefList;
	}
	
	public List getRelevantDataDefList(){
		if(relevantDataDefList==null)
			relevantDataDefList = new ArrayList();
		return relevantDataDefList;
	}
	
	public List getModelGlobalDataDefList(){
		if(modelGlobalDataDefList==null)
			modelGlobalDataDefList = new ArrayList();
		return modelGlobalDataDefList;
	}
	
	public List getModelGlobalDataTypeList(){
		if(modelGlobalDataTypeList==null)
			modelGlobalDataTypeList = new ArrayList();
		return modelGlobalDataTypeList;
	}
	
	public List getRelevantDataTypeList(){
		if(relevantDataTypeList==null)
			relevantDataTypeList = new ArrayList();
		return relevantDataTypeList;
	}
	
	public List getComplexDataIdList(){
		if(complexDataIdList==null)
			complexDataIdList = new ArrayList();
		return complexDataIdList;
	}
	public List getEventDefList(){
		if(eventDefList==null)
			eventDefList = new ArrayList();
		return eventDefList;
	}
	public List getActionDefList(){
		if(actionDefList==null)
			actionDefList = new ArrayList();
		return actionDefList;
	}
	
	public int[] getSynNode(){
		return synNode;
	}	
	/**
	 * Returns the first activity in list order whose type is STARTACTIVITY, or null when there is
	 * none or the list is empty.
	 */
	public ActivityDef getStartActivity(){
		
		if(activityDefList==null)
			activityDefList = new ArrayList();
		for(int i=0;i<activityDefList.size();i++){
			if(((ActivityDef)activityDefList.get(i)).getActivityType()==ProcessConstant.STARTACTIVITY)
				return (ActivityDef)activityDefList.get(i);
		}
		return null;
	}
	
	
	/**
	 * @return the url of the create form of this process definition, or null if none is found
	 */  
	public String getFormUrl(){
		// If no connection can be obtained, the error is printed and execution continues with conn
		// still null.
		RmiConnection conn = null;
		try{
		    conn = DbTools.getRmiConnection();
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error:"+I18NTools.getString("com.garridex.calnero.enactmentservice.model","I18N.0")+"!"+e.getMessage());
		}
	
		RmiQuery query = null; 			
		Object[][] object = null;
		
		// The query is built by concatenating createFormId and the model's id, so theProcessModel
		// must be set or this line throws NullPointerException.
		String sql="select formurl from t_form_ins where form_id="+createFormId + " and m_id ="+theProcessModel.getMId();
		try{
			query = new RmiQuery(conn, sql, null);
			// When exeQuery returns false, the error is printed and object stays null, so the
			// method returns null.
			boolean flag = query.exeQuery();
			if(flag){
				object = query.getValue();				
			}else if(!flag){
				System.out.println("Error:"+I18NTools.getString("com.garridex.calnero.enactmentservice.model","I18N.1")+"!"+query.getErrormsg()+" at com.garridex.calnero.enactmentservice.model.ProcessDef.getFormUrl()");
				
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Error:"+I18NTools.getString("com.garridex.calnero.enactmentservice.model","I18N.0")+"!"+e.getMessage());
		}
		
		// Takes the first column of the first row. A result of [["forms/a.jsp"]] yields
		// "forms/a.jsp"; a failed query or zero rows yields null.
		return object==null||object.length==0?null:object[0][0].toString();
	}
	public String getFormInArgs(){		
		return formInArgs;
	}
	public String getFormOutArgs(){
		return formOutArgs;
	}
	
	/**
	 * Moves the transitions of inline block activities onto the first and last
	 * activities inside each block.
	 */
	public boolean expendDraw(){
		// The three arrays are sized to the total activity count, because no category can hold
		// more entries than that.
		int size = activityDefList.size();
		ActivityDef[] blockActivity = new ActivityDef[size];
		ActivityDef[] startActivity = new ActivityDef[size];
		ActivityDef[] endActivity = new ActivityDef[size];
		int blockIndex = 0;
		int startIndex = 0;
		int endIndex = 0;
		for (int i=0;i< size;i++){
			ActivityDef tmpActivityDef = (ActivityDef)activityDefList.get(i);
			/**
			 * 块活动为INLINEBLOCKACTIVITY
			 */
			if(tmpActivityDef.getActivityType()==ProcessConstant.INLINEBLOCKACTIVITY){
				blockActivity[blockIndex] = tmpActivityDef;
				blockIndex=blockIndex+1;
			}
			// A nested activity (parentId > 0) with no incoming transitions counts as an entry
			// point of its block, and one with no outgoing transitions counts as an exit point.
			if(tmpActivityDef.getJoinTransition().size()==0 && tmpActivityDef.getParentId()>0){
				startActivity[startIndex] = tmpActivityDef;
				startIndex = startIndex+1;
			}
			if(tmpActivityDef.getSplitTransition().size()==0 && tmpActivityDef.getParentId()>0){
				endActivity[endIndex] = tmpActivityDef;
				endIndex = endIndex +1;
			}
		}
		// The method proceeds only when the numbers of blocks, entry points and exit points are
		// all equal; otherwise it returns false without changing anything. Two blocks, each
		// wrapping a single chain, give 2, 2, 2 and proceed; a block with two inner entry
		// activities gives 3 entries against 2 blocks, so the method returns false.
		if(startIndex!=endIndex||blockIndex!=startIndex)
			return false;
		else {
			// Each entry point and each exit point is resolved on its own; the shared index does
			// not tie an entry to an exit of the same block.
			for (int i=0;i<startIndex;i++){
				ActivityDef tempStartActivityDef = startActivity[i];
				ActivityDef tempEndActivityDef = endActivity[i];
				// Walks up through enclosing blocks until it reaches one that has incoming
				// transitions or sits at top level. If no listed block has the parent's id, the
				// climb stops there.
				while(tempStartActivityDef.getParentId() >0 && tempStartActivityDef.getJoinTransition().size()==0){
					ActivityDef previousStartActivityDef = tempStartActivityDef;
					for(int j=0;j<blockIndex;j++){
						if(blockActivity[j].getActivityDefId() ==tempStartActivityDef.getParentId()){
							tempStartActivityDef = blockActivity[j];
							break;
						}
					}
					if(tempStartActivityDef == previousStartActivityDef)
						break;
					
				}
				// Transitions that entered the reached block are redirected to the inner entry
				// activity, which also takes on that block's join type. For example, block 10 at
				// top level has an incoming transition from activity 1, and inner activity 11 has
				// parent 10: the climb stops at 10 and the transition's target becomes 11. Only
				// the TransitionDef endpoints change; no join list is edited here.
				List joinTransition = tempStartActivityDef.getJoinTransition();
				for(int j=0;j<joinTransition.size();j++){
					startActivity[i].setJoinType(tempStartActivityDef.getJoinType());
					((TransitionDef)joinTransition.get(j)).setToActivityId(startActivity[i].getActivityDefId());
				}				
				// This is the mirror of the entry climb: it climbs from the exit activity through
				// enclosing blocks that have no outgoing transitions.
				while(tempEndActivityDef.getParentId() >0 && tempEndActivityDef.getSplitTransition().size()==0){
					ActivityDef previousEndActivityDef = tempEndActivityDef;
					for(int j=0;j<blockIndex;j++){
						if(blockActivity[j].getActivityDefId() ==tempEndActivityDef.getParentId()){
							tempEndActivityDef = blockActivity[j];
							break;
						}
					}					
					if(tempEndActivityDef == previousEndActivityDef)
						break;
				}
				// Outgoing transitions of the reached block now start from the inner exit
				// activity, which also takes on that block's split type. If the climb never left
				// the exit activity, its split list is empty and nothing changes.
				List splitTransition = tempEndActivityDef.getSplitTransition();
				for(int j=0;j<splitTransition.size();j++){
					endActivity[i].setSplitType(tempEndActivityDef.getSplitType());
					((TransitionDef)splitTransition.get(j)).setFromActivityId(endActivity[i].getActivityDefId());
				}			
			}
		
			return true;
		}		
	}
	
	/**
	 * Returns the first transition in list order that matches both endpoints exactly, or null when
	 * there is no match or no transitions.
	 */
	public TransitionDef getTransitionDef(int fromActivityId, int toActivityId){
		if(transitionDefList ==null||transitionDefList.size()==0)
			return null;
		TransitionDef transitionDef = null;
		for(int i=0;i<transitionDefList.size();i++){
			transitionDef = (TransitionDef)transitionDefList.get(i);
			if(transitionDef.getFromActivityId()==fromActivityId
					&&transitionDef.getToActivityId()==toActivityId)
				return transitionDef;
		}
		return null;		
	}
	
	public void setModified(int modified){
		this.modified = modified;
	}
	
	public String getInArgs(){
		return inArgs;
	}
	
	public String getOutArgs(){
		return outArgs;
	}
	
	/**
	 * Like the other list getters, this one creates the list on first access and hands back the
	 * live list.
	 */
	public List getParticipantDataDefList(){
		if(participantDataDefList ==null)
			participantDataDefList = new ArrayList();
		return participantDataDefList;
	}
}
