/*
 * Holds the list of workflow process models that make up one definition, along with its header,
 * change flags, kind and participants. Adding, removing or replacing processes or the header
 * notifies registered ChangeListeners. Adding or removing a process also resets a static id
 * counter from getMaxId, which scans activity, transition and note ids across all processes.
 * getNextId and the getNext...Sn methods hand out one above the largest id or name suffix found.
 * getUsedFormId and getUsedAppId collect distinct non-zero ids from the first process of the model
 * that the model manager reports as current.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A model holding several workflow process models
 * @see WorkflowProcessModel
 */

public class GMModel extends ElementModel{
	
  /**
   * Static, so all instances share one value; it is reset to getMaxId of whichever model last
   * added or removed a process.
   */
  private static int curId = 0;	
  /**
   * Holds WorkflowProcessModel entries; setProcesses can put any list here, including null, which
   * getProcessCount and addProcess check for.
   */
  private ArrayList processes = new ArrayList();
  private ModelHeader modelHeader;
  /**
   * Starts true; ModelChangeListener sets it back to true on every change event.
   */
  private boolean isChanged = true;
  private boolean isNewCreated = false;
  private int modelKind;
  
  private ArrayList participants = null;
  protected transient ChangeEvent changeEvent = null;
  protected EventListenerList listenerList = new EventListenerList();
  
  public GMModel()
  {
  }
  
  public Object clone(){
    return null;
  }
  /**
  *constructor
  */
  public GMModel(ModelHeader header){
    // The no-arg constructor leaves the header null, so toString needs a header set first.
    modelHeader = header;  
  }
  
  /**
   * Compares each entry with equals, so any process equal to a child counts as a child.
   */
  public boolean isChild(WorkflowProcessModel wfpm){
    for (int i=0;i<getProcessCount(); i++){
      if (processes.get(i).equals(wfpm)){
        return true;
      }
    }
    return false;
  }
    
  public int getProcessCount(){
    if (processes != null){
      return processes.size();
    }
    return 0;
  }
  
  public void addProcess(WorkflowProcessModel pdm){
    if (processes == null){
      processes = new ArrayList();
    }
    // Removing first moves a process that is already present (by equals) to the end instead of
    // storing it twice.
    processes.remove(pdm);
    processes.add(pdm);
    pdm.setParent(this);
    
    // Runs after the add so the new process's element ids count toward the maximum.
    curId = getMaxId();
    fireStateChanged();
  }
  
  public void removeProcess(WorkflowProcessModel pdm){
    processes.remove(pdm);
    curId = getMaxId();
    fireStateChanged();
  }
  
  public void removeProcess(int index){
    processes.remove(index);
    curId = getMaxId();
    fireStateChanged();
  }

  public ModelHeader getModelHeader(){
    return modelHeader;
  }
  
  public void setModelHeader(ModelHeader pmh){
    modelHeader = pmh;
    fireStateChanged();
  }
  
  public ArrayList getProcesses(){
    return processes;
  }
  
  public void setProcesses(ArrayList procList){
    processes = procList;
    fireStateChanged();
  }
  
  public void setChanged(boolean isChanged){
    // Only sets the flag; no listener is notified.
    this.isChanged = isChanged;
  }
  
  public boolean isChanged(){
    return isChanged;
  }
  
  public void setNewCreated(boolean isNewCreated){
    this.isNewCreated = isNewCreated;
  }
  
  public boolean isNewCreated(){
    return isNewCreated;
  }
  
  public String toString(){
    return modelHeader.getName();
  }
  
  public int getId(){
	return 0;
  }
  
  /**
   * Returns one more than the largest numeric suffix on activity names that start with prefix,
   * over all processes, or 1 when there is none; names A2 and A10 with prefix A give 11.
   */
  protected int getNextActivitySn(String prefix) {
  	int sn = 0, curSn = 0;
  	int processCount = getProcessCount();
  	for(int i=0;i<processCount;i++) {
  		curSn = getMaxActivitySn((WorkflowProcessModel)getProcesses().get(i), prefix);
  		if(curSn > sn) sn = curSn; 	
  	}	
  	sn++;
  	return sn;
  }
  
  /**
   * Works like getNextActivitySn, but for transition names whose prefix is read from the resource
   * bundle.
   */
  protected int getNextTransitionSn() {
  	int sn = 0, curSn = 0;
  	int processCount = getProcessCount();
  	for(int i=0;i<processCount;i++) {
  		curSn = getMaxTransitionSn((WorkflowProcessModel)getProcesses().get(i));
  		if(curSn > sn) sn = curSn; 	
  	}
  	sn++;
  	return sn;
  }
  
  /**
   * Sorting ascending puts the largest id last; an empty list yields 0.
   */
  private int getMaxActivityId(WorkflowProcessModel wfpm) {
  	int sn = 0;
  	ArrayList activitys = wfpm.getAllActivitys();
  	if(activitys.size() == 0) return sn;  
  	int[] sortArray = new int[activitys.size()];
	
	for(int i=0;i<activitys.size();i++) {
	  sortArray[i] = ((ActivityModel)activitys.get(i)).getId();
	}	

	QSortAlgorithm.sort(sortArray);	
	sn = sortArray[sortArray.length-1];
	return sn;
  }
  
  private int getMaxEditId(WorkflowProcessModel wfpm) {
  	int sn = 0;
  	ArrayList editLabel = wfpm.getEditLabels();
  	if(editLabel.size() == 0) return sn;  
  	int[] sortArray = new int[editLabel.size()];
	
	for(int i=0;i<editLabel.size();i++) {
	  sortArray[i] = ((NoteModel)editLabel.get(i)).getId();
	}	

	QSortAlgorithm.sort(sortArray);	
	sn = sortArray[sortArray.length-1];
	return sn;
  }
  
  private int getMaxTransitionId(WorkflowProcessModel wfpm) {
  	int sn = 0;
  	ArrayList transitions = wfpm.getAllTransitions();
  	if(transitions.size() == 0) return sn;  
  	int[] sortArray = new int[transitions.size()];
	
	for(int i=0;i<transitions.size();i++) {
	  sortArray[i] = ((TransitionModel)transitions.get(i)).getId();
	}	

	QSortAlgorithm.sort(sortArray);	
	sn = sortArray[sortArray.length-1];
	return sn;
  }

  /**
   * Activity ids 3 and 7, transition id 5 and note id 9 give a maximum of 9, so this returns 10; a
   * model with no elements returns 1.
   */
  public int getNextId() {
  	return getMaxId()+1;
  }
  
  public int getCurId()
  {
  	return curId;
  }
  
  
  public void setModelKind(int modelKind)
  {
  	this.modelKind = modelKind;
  }
  
  public int getModelKind()
  {
  	return modelKind;
  }
  
  /**
   * Transitions, activities and notes share one id space: the result is the largest id among all
   * three kinds in every process, or 0 when there are none.
   */
  public int getMaxId() {
  	int sn = 0, curSn = 0;
  	int processCount = getProcessCount();
  	for(int i=0;i<processCount;i++) {
  		curSn = getMaxTransitionId((WorkflowProcessModel)getProcesses().get(i));
  		if(curSn > sn) sn = curSn; 	
  	}
  	
  	for(int i=0;i<processCount;i++) {
  		curSn = getMaxActivityId((WorkflowProcessModel)getProcesses().get(i));
  		if(curSn > sn) sn = curSn; 	
  	}   

	for(int i=0;i<processCount;i++) {
		curSn = getMaxEditId((WorkflowProcessModel)getProcesses().get(i));
		if(curSn > sn) sn = curSn; 	
	}      
  	return sn;
  }
  
  private int getMaxTransitionSn(WorkflowProcessModel wfpm) {
  	ArrayList transitions = wfpm.getAllTransitions();
  	String sName = "";
  	int sn = 0, maxSn = 0;
  	for(int i=0;i<transitions.size();i++) {
  		sName = ((TransitionModel)transitions.get(i)).getName();
  		// The prefix comes from the I18N bundle, so which names match depends on the text that
  		// bundle returns.
  		if (sName.startsWith(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient" +
				".pdmodel", "I18N.6"))) {  		
  			sn = getSnByName(sName);
  		}
  		if(sn > maxSn) {
  			maxSn = sn;
  		}
  	}
  	return maxSn;
  }
  
  private int getMaxActivitySn(WorkflowProcessModel wfpm, String prefix) {
  	ArrayList activitys = wfpm.getAllActivitys();
  	String sName = "";
  	int sn = 0, maxSn = 0;
  	for(int i=0;i<activitys.size();i++) {
  	  sName = ((ActivityModel)activitys.get(i)).getName();
  		if (sName.startsWith(prefix)) {  		
  			sn = getSnByName(sName);
  		}
  		if(sn > maxSn) {
  			maxSn = sn;
  		}
  	}
  	return maxSn;  	
  }
 
  /**
   * Scans backwards to the last non-digit and parses what follows it: A10 gives 10 and A gives -1.
   * A name made only of digits also gives -1, because no non-digit is found. A suffix too long for
   * an int makes parseInt throw NumberFormatException.
   */
  private int getSnByName(String sName) {
  	String numStr = "";
  	char c;
  	for(int i = sName.length()-1;i>=0;i--) {
  		c = sName.charAt(i);
  		if(isNumber(c) == false) {
  			numStr = sName.substring(i+1);  			
  			if(numStr.length()>0) {
  				return Integer.parseInt(numStr);
  			} else {
  				return -1;
  			}
  		}  		
  	}
  	return -1;
  }
  
  private boolean isNumber(char c) {
  	String numberChar = "1234567890";
  	if (numberChar.indexOf(c) == -1) {
  		return false;
  	}
  	return true;
  }

  public ArrayList getParticipants() 
  {
    return participants;
  }

  public void setParticipants(ArrayList al) 
  {
     // A null list is ignored, so this setter cannot clear participants.
     if(al == null)
       return ;
       
    participants = al;
  }
  
  /**
   * Reads the first process of the current model, not this instance's list, and returns an empty
   * Vector when there is none. The create-form id comes first, then each activity's form id,
   * skipping 0 and duplicates.
   */
  public Vector getUsedFormId()
  {
  	Vector formidArray = new Vector();
  	GMModel model = Globals.getModelManager().getCurModel();
  	ArrayList al = model.getProcesses();
  	if(al == null)
  		return formidArray;
  	if(al.size() == 0)
  		return formidArray;
  	WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
  	ArrayList actArray = wfpm.getAllActivitys();
  	
  	int formId = wfpm.getCreateFormId();
  	if(formId != 0)
  	{
  		if(!isContainsInArray(formidArray,formId))
  			formidArray.add(new Integer(formId));
  	}
  	for(int i = 0; i < actArray.size(); i++)
  	{
  		ActivityModel actModel = (ActivityModel)actArray.get(i);
  		formId = actModel.getFormId();
  		if(formId != 0)
  		{
  			if(!isContainsInArray(formidArray,formId))
  				formidArray.add(new Integer(formId));
  		}
  	}
  	return formidArray;
  }
  
  /**
   * Reads only the first process of the current model. Each activity adds its app id and, when its
   * overtime type is 2, its reassign participant id; zeros and duplicates are skipped.
   */
  public Vector getUsedAppId()
  {
  	Vector appIdArray = new Vector();
  	GMModel model = Globals.getModelManager().getCurModel();
  	ArrayList al = model.getProcesses();
  	if(al == null)
  		return appIdArray;
  	if(al.size() == 0)
  		return appIdArray;
  	WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
  	ArrayList actArray = wfpm.getAllActivitys();
  	for(int i = 0; i < actArray.size(); i++)
  	{
  		ActivityModel actModel = (ActivityModel)actArray.get(i);
  		int appId = actModel.getAppId();
  		if(appId != 0)
  		{
  			if(!isContainsInArray(appIdArray,appId))
  				appIdArray.add(new Integer(appId));
  		}
  		if(actModel.getOverTimeType() == 2)//appid
  		{
  			// parseInt throws NumberFormatException if the participant id is not a decimal
  			// integer.
  			appId = Integer.parseInt(actModel.getReassignParticipantId());
  			if(appId != 0)
  			{
  				if(!isContainsInArray(appIdArray,appId))
  					appIdArray.add(new Integer(appId));
  			}
  		}
  	}
  	return appIdArray;
  }
  
  private boolean isContainsInArray(Vector v, int formid)
  {
  	for(int i = 0; i < v.size(); i++)
  	{
  		int id = ((Integer)v.get(i)).intValue();
  		if(id == formid)
  		{
  			return true;
  		}
  	}
  	return false;
  }
    /**
     * Adds state change listeners to this model.
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * Removes state change listeners from this model.
     */
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Broadcast ChangeEvent to ChangeListeners.
     */
    protected void fireStateChanged() 
    {
        // The array alternates class and listener, so the listener for the class at i sits at i+1;
        // stepping by 2 from the end visits each pair.
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                // One event, with this model as source, is created when first needed and reused
                // for every later notification.
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                
                ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }
}
