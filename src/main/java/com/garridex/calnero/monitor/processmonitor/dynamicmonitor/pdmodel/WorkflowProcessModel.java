/*
 * Holds the editable attributes of one workflow process definition, its child elements (activities
 * and transitions), and its global data types and global data, and notifies registered
 * ChangeListeners after each mutation. Attributes arrive either through individual setters or as a
 * string map passed to setAttributes. Comma-separated id strings (access restriction,
 * participants, form and process arguments) are parsed on demand into int arrays or resolved to
 * global data names. Activity and transition queries recurse into inline-block activities so that
 * nested items are included. Adding or removing an element object also updates the start activity
 * and the end-activity list returned by getStartActivity and getEndActivities.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class WorkflowProcessModel extends ElementModel {
    //Constant
    //Public_STATUS
    public static final String UNDER_REVISION="UNDER_REVISION";
    public static final String RELEASED="RELEASED";
    public static final String UNDER_TEST="UNDER_TEST";
    //Time_UNIT
    public static final String YEAR="Year";
    public static final String MONTH="Month";
    public static final String Week="Week";
    public static final String DAY="Day";
    public static final String HOUR="Hour";
    public static final String MINUTE="Minute";
    public static final String SECOND="Second";

    /**
     * Stays 0 when the map constructor receives no "Id" key; the other two constructors replace it
     * with the inherited getRandomId result.
     */
    private int id=0;
    private String name="11";
    private String description="";
    private int priority=0;
    /**
     * Epoch milliseconds at construction; an explicit "CreatedTime" attribute or setCreatedTime
     * overrides it.
     */
    private long created_time=System.currentTimeMillis();
    private int time_limit=0;
    private long valid_starttime=0;
    private long valid_endtime=0;
    private String classification="";
    private String time_unit=DAY;
    private String author="";
    private String version="1.0";
    private String characterset="GB2312";
    private String country_key="CHINA";
    private String public_status=UNDER_TEST;
    private String access_restriction="";
    private String participent_dbname="";
    private int create_form_id=0;
    private String create_form_name="";
    private String form_in_args="";
    private String form_out_args="";
    private String processInArgs="";
    private String processOutArgs="";
    /**
     * Only digits and commas can be stored here, because setParticipants rejects anything else;
     * setAttributes never reads a participants key.
     */
    private String participants="";

    /**
     * Both lists are null until the first add or set call, so their getters return null on a fresh
     * model.
     */
    private ArrayList globalDataType;
    private ArrayList modelGlobalData;
    /**
     * Starts empty, but setElements can replace it with any list, including null; getElementCount,
     * getActivities and getTransitions check for null before use.
     */
    private ArrayList elements=new ArrayList();

    /**
     * Created lazily by fireStateChanged and then reused for every notification; transient, so
     * serialization skips it.
     */
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList =new EventListenerList();

    /**
     * Name comes from the per-instance counter, so a model built this way gets the localized
     * prefix followed by "1".
     */
    public WorkflowProcessModel() {
        id=this.getRandomId();
        name=getNextWorkflowProcessModelName();
        addChangeListener(new ModelChangeListener());
    }

    public WorkflowProcessModel(String sName) {
        id=this.getRandomId();
        name=sName;
        addChangeListener(new ModelChangeListener());
    }

    /**
     * No random id is drawn here: id and name keep their defaults (0 and "11") unless the map
     * supplies "Id" and "Name". The listener is registered after setAttributes, so the change
     * event fired for "CreatedTime" reaches no listener.
     */
    public WorkflowProcessModel(HashMap attributes) {
        setAttributes(attributes);
        addChangeListener(new ModelChangeListener());
    }

    public Object clone() {
        return null;
    }

    /**
     * Instance field starting at 0 and incremented only by getNextWorkflowProcessModelName.
     */
    private int nextWorkflowProcessModelId=0;

    /**
     * Builds the name by appending the incremented counter to the localized string for key
     * "I18N.35".
     */
    private String getNextWorkflowProcessModelName(){
        nextWorkflowProcessModelId++;
        String id = new Long(nextWorkflowProcessModelId).toString();
        return I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel","I18N.35") + id;
    }
    /**
     * Each key is applied only when present, so absent keys keep their current values. Numeric
     * keys are parsed with Integer or Long, so non-numeric text throws NumberFormatException, and
     * a non-String value throws ClassCastException. Only "CreatedTime" goes through its setter and
     * fires a change event; every other key is assigned directly, without notification.
     */
    public void setAttributes(HashMap attributes){
        String value=null;
        if((value=(String)attributes.get("Id"))!=null){
            id=new Integer(value).intValue();
        }
        if((value=(String)attributes.get("Name"))!=null){
            name=value;
        }
        if((value=(String)attributes.get("Description"))!=null){
            description=value;
        }
        if((value=(String)attributes.get("Priority"))!=null){
            priority=new Integer(value).intValue();
        }
        if((value=(String)attributes.get("CreatedTime"))!=null){
            this.setCreatedTime(new Long(value).longValue());
        }
        if((value=(String)attributes.get("TimeLimit"))!=null){
            time_limit=new Integer(value).intValue();
        }
        if((value=(String)attributes.get("ValidStartTime"))!=null){
            valid_starttime=new Long(value).longValue();
        }
        if((value=(String)attributes.get("ValidEndTime"))!=null){
            valid_endtime=new Long(value).longValue();
        }
        if((value=(String)attributes.get("Classification"))!=null){
            classification=value;
        }
        if((value=(String)attributes.get("TimeUnit"))!=null){
            time_unit=value;
        }
        if((value=(String)attributes.get("Author"))!=null){
            author=value;
        }
        if((value=(String)attributes.get("Version"))!=null){
            version=value;
        }
        if((value=(String)attributes.get("Characterset"))!=null){
            characterset=value;
        }
        if((value=(String)attributes.get("Countrykey"))!=null){
            country_key=value;
        }
        if((value=(String)attributes.get("PublicStatus"))!=null){
            public_status=value;
        }
        if((value=(String)attributes.get("AccessRestriction"))!=null){
            access_restriction=value;
        }
        if((value=(String)attributes.get("ParticipantDbname"))!=null){
            participent_dbname=value;
        }
        if((value=(String)attributes.get("CreateFormId"))!=null){
            create_form_id=new Integer(value).intValue();
        }
        if((value=(String)attributes.get("CreateFormName"))!=null){
            create_form_name=value;
        }
        if((value=(String)attributes.get("FormInArgs"))!=null){
            form_in_args=value;
        }
        if((value=(String)attributes.get("FormOutArgs"))!=null){
            form_out_args=value;
        }
        if((value=(String)attributes.get("ProcessInArgs"))!=null){
            processInArgs=value;
        }
        if((value=(String)attributes.get("ProcessOutArgs"))!=null){
            processOutArgs=value;
        }
    }
    protected boolean asksAllowsChildren(){
        return true;
    }
    /**
     * Removing before adding keeps at most one equal entry and moves a re-added entry to the end
     * of the list.
     */
    public void addGlobalDataType(GlobalDataType gdt){
        if(globalDataType==null){
            globalDataType=new ArrayList();
        }
        globalDataType.remove(gdt);
        globalDataType.add(gdt);
        fireStateChanged();
    }
    /**
     * Needs globalDataType to be non-null, meaning addGlobalDataType or setGlobalDataType has
     * already run.
     */
    public void removeGlobalDataType(GlobalDataType gtd){
        globalDataType.remove(gtd);
        fireStateChanged();
    }
    /**
     * Matches entries on getId and fires a change event whether or not any entry was removed.
     */
    public void removeGlobalDataType(int id){
        for(int i=0;i<globalDataType.size();i++){
            GlobalDataType dataType=(GlobalDataType)globalDataType.get(i);
            if(dataType.getId()==id){
                globalDataType.remove(i);
            }
        }
        fireStateChanged();
    }

    /**
     * Compares names with equals, so a stored entry whose getName returns null throws
     * NullPointerException.
     */
    public void removeGlobalDataType(String name){
        for(int i=0;i<globalDataType.size();i++){
            GlobalDataType dataType=(GlobalDataType)globalDataType.get(i);
            if(dataType.getName().equals(name)){
                globalDataType.remove(i);
            }
        }
        fireStateChanged();
    }
    /**
     * Same remove-then-append pattern as addGlobalDataType, so the list never holds two equal
     * entries.
     */
    public void addModelGlobalData(ModelGlobalData mgd){
        if(modelGlobalData==null){
            modelGlobalData=new ArrayList();
        }
        modelGlobalData.remove(mgd);
        modelGlobalData.add(mgd);
        fireStateChanged();
    }
    /**
     * Like the other removers, expects modelGlobalData to have been created by an earlier add or
     * set.
     */
    public void removeModelGlobalData(ModelGlobalData mgd){
        modelGlobalData.remove(mgd);
        fireStateChanged();
    }
    public void removeModelGlobalData(int id){
        for(int i=0;i<modelGlobalData.size();i++){
            ModelGlobalData data=(ModelGlobalData)modelGlobalData.get(i);
            if(data.getId()==id){
                modelGlobalData.remove(i);
            }
        }
        fireStateChanged();
    }
    public void removeModelGlobalData(String name){
        for(int i=0;i<modelGlobalData.size();i++){
            ModelGlobalData data=(ModelGlobalData)modelGlobalData.get(i);
            if(data.getName().equals(name)){
                modelGlobalData.remove(i);
            }
        }
        fireStateChanged();
    }
    /**
     * The list is updated and listeners are notified before the start and end bookkeeping runs.
     * Only one start activity is held, so adding a second begin activity replaces the first.
     */
    public void addElement(ElementModel elm){
        if(elements==null){
            elements=new ArrayList();
        }
        elements.remove(elm);
        elements.add(elm);
        fireStateChanged();
        if(elm instanceof ActivityModel){
            ActivityModel am=(ActivityModel)elm;
            // type 1: start activity, type 2: end activity
            if(am.getActivityType()==ActivityModel.ACTIVITY_BEGIN) startActivityModel=am;
            if(am.getActivityType()==ActivityModel.ACTIVITY_END) endActivityModels.add(am);
        }
    }
    /**
     * Removing any begin-type activity clears startActivityModel, and removing an end-type
     * activity takes it out of endActivityModels.
     */
    public void removeElement(ElementModel elm){
        elements.remove(elm);
        fireStateChanged();
        if(elm instanceof ActivityModel){
            ActivityModel am=(ActivityModel)elm;
            if(am.getActivityType()==ActivityModel.ACTIVITY_BEGIN) startActivityModel=null;
            if(am.getActivityType()==ActivityModel.ACTIVITY_END) endActivityModels.remove(am);
        }
    }
    /**
     * Removes by position from elements only; startActivityModel and endActivityModels are left
     * unchanged.
     */
    public void removeElement(int index){
        elements.remove(index);
        fireStateChanged();
    }
    public int getElementCount(){
        if(elements==null) return 0;
        return elements.size();
    }
    /**
     * An inline block adds its own nested count in place of 1, and transitions are not counted.
     * For example, elements [plain activity, inline block reporting 3, transition] give 1 + 3 = 4.
     */
    public int getActivityCount(){
        int count=0;
        for(int i=0;i< elements.size();i++){
            if(elements.get(i) instanceof ActivityModel){
                // type 8 activities contain nested activities
                if(((ActivityModel)elements.get(i)).getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
                    int inc = ((ActivityModel)elements.get(i)).getActivityCount();
                    count+=inc;
                }
                else {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Transitions are returned in encounter order, and those inside an inline block appear at the
     * block's position among the top-level transitions.
     */
    public ArrayList getAllTransitions(){
        ArrayList transitions=new ArrayList();
        for(int i=0;i< elements.size();i++){
            if(elements.get(i) instanceof ActivityModel&&((ActivityModel)elements.get(i)).getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
                ArrayList al=((ActivityModel)elements.get(i)).getAllTransitions();
                copyArrayList(transitions, al);
            }
            if(elements.get(i) instanceof TransitionModel) transitions.add(elements.get(i));
        }
        return transitions;
    }

    /**
     * Unlike getActivityCount, an inline block is listed itself and is then followed by whatever
     * its own getAllActivitys returns. For [activity A, block B holding C and D], the result is A,
     * B, C, D.
     */
    public ArrayList getAllActivitys(){
        ArrayList transitions=new ArrayList();
        for(int i=0;i< elements.size();i++){
            if(elements.get(i) instanceof ActivityModel) {
               transitions.add(elements.get(i));
               if(((ActivityModel)elements.get(i)).getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
                   ArrayList al=((ActivityModel)elements.get(i)).getAllActivitys();
                   copyArrayList(transitions, al);
               }
            }
        }
        return transitions;
    }
    /*
     * Judges whether the global data may be deleted, i.e. no activity
     * references it in its access restriction.
     */
    public boolean canDeleteGlobalData(int id) {
    	ArrayList al = this.getGlobalDatas();
    	for(int i=0;i<al.size();i++) {
    		int tId = ((Integer)al.get(i)).intValue();
    		if(tId == id) return false;
    	}
    	return true;
    }
    
    /**
     * Collects distinct ids across all activities, including nested ones, keeping the order of
     * first appearance.
     */
    private ArrayList getGlobalDatas() {
    	ArrayList globalDatas = new ArrayList();
    	ArrayList al = this.getAllActivitys();
    	for(int i=0;i<al.size();i++) {
    		ActivityModel actModel = (ActivityModel)al.get(i);
    		ArrayList idArray = getAccessRestrictionList(actModel);
    		AddGlobalsId(globalDatas,idArray);
    	}
    	return globalDatas;
    }
    
    /**
     * StringTokenizer skips empty tokens, so "3,,5" yields [3, 5] and "" yields an empty list.
     * Tokens are not trimmed, so "3, 5" hits the NumberFormatException on " 5" and throws
     * ModelException.
     */
    private ArrayList getAccessRestrictionList(ActivityModel actModel){
    	ArrayList al=new ArrayList();
    	String accessRestriction=actModel.getAccessRestriction();
        StringTokenizer st=new StringTokenizer(accessRestriction,",");
        while(st.hasMoreTokens()){
            String str=st.nextToken();
            Integer globalDataId=null;
            try{
                globalDataId=new Integer(str);
            }catch(NumberFormatException ex){
                throw new ModelException("invalid participants.");
            }
            al.add(globalDataId);
        }
        return al;
    }
    
    /**
     * Appends each source id only when it is not already present, which keeps target free of
     * duplicates across activities.
     */
    private void AddGlobalsId(ArrayList target,ArrayList source) {
    	for(int i=0;i<source.size();i++) {
    		if(!isExist(target,source.get(i))) {
    			target.add(source.get(i));
    		}
    	}
    }
    
    /**
     * Linear search using equals, so Integer ids match by value, not by identity.
     */
    private boolean isExist(ArrayList al, Object obj) {
    	for(int i=0;i<al.size();i++) {
    		if(al.get(i).equals(obj)) {
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Appends every item, including ones target already holds.
     */
    private void copyArrayList(ArrayList target,ArrayList source){
        for(int i=0;i< source.size();i++){
            target.add(source.get(i));
        }
    }
    /**
     * Scans every element without stopping at a match, so a later match overrides an earlier one.
     * An inline block whose own id matches is returned without searching inside it. Returns null
     * when nothing matches.
     */
    public ActivityModel findActivityById(int searchId){
        ActivityModel activityModel=null;
        for(int i=0;i< elements.size();i++){
            if(elements.get(i) instanceof ActivityModel&&((ActivityModel)elements.get(i)).getId()==searchId) {
                activityModel=(ActivityModel) elements.get(i);
            }else if(elements.get(i) instanceof ActivityModel&&((ActivityModel)elements.get(i)).getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK) {
                ActivityModel nested=((ActivityModel)elements.get(i)).findActivityById(searchId);
                if(nested!=null) activityModel=nested;
            }
        }
        return activityModel;
    }
    public int getId() {return id;}
    /**
     * Every setter fires a change event even when the new value equals the old one.
     */
    public void setId(int newValue) {id=newValue;fireStateChanged();}
    
    public String getName() {return name;}
    public void setName(String newName) {name=newName;fireStateChanged();}
    
    public String getDescription() {return description;}
    public void setDescription(String newValue) {description=newValue;fireStateChanged();}
    
    public int getPriority() {return priority;}
    public void setPriority(int newValue) {priority=newValue;fireStateChanged();}
    
    public long getCreatedTime() {return created_time;}
    public void setCreatedTime(long newDate) {created_time=newDate;fireStateChanged();}
    
    public int getTimeLimit() {return time_limit;}
    public void setTimeLimit(int newValue) {time_limit=newValue;fireStateChanged();}
    
    public long getValidStartTime() {return valid_starttime;}
    public void setValidStartTime(long newDate) {valid_starttime=newDate;fireStateChanged();}
    
    public long getValidEndTime() {return valid_endtime;}
    public void setValidEndTime(long newDate) {valid_endtime=newDate;fireStateChanged();}
    
    public String getClassification() {return classification;}
    public void setClassification(String newValue) {classification=newValue;fireStateChanged();}
    
    public String getTimeUnit() {return time_unit;}
    public void setTimeUnit(String newValue) {time_unit=newValue;fireStateChanged();}
    
    public String getAuthor() {return author;}
    public void setAuthor(String newValue) {author=newValue;fireStateChanged();}
    
    public String getVersion() {return version;}
    public void setVersion(String newVersion) {version=newVersion;fireStateChanged();}
    
    public String getCharacterset() {return characterset;}
    public void setCharacterset(String newValue) {characterset=newValue;fireStateChanged();}
    
    public String getCountrykey() {return country_key;}
    public void setCountrykey(String newValue) {country_key=newValue;fireStateChanged();}
    
    public String getPublicStatus() {return public_status;}
    public void setPublicStatus(String newValue) {public_status=newValue;fireStateChanged();}
    
    public String getAccessRestriction() {return access_restriction;}
    /**
     * Uses the same comma parsing as getAccessRestrictionList but applies it to this model's own
     * access_restriction. For example, "12,7" gives {12, 7}, and "" gives an empty array.
     */
    public int[] getAccessRestrictions() {
        ArrayList al=new ArrayList();
        StringTokenizer st=new StringTokenizer(access_restriction,",");
        while(st.hasMoreTokens()){
            String str=st.nextToken();
            Integer globalDataId=null;
            try{
                globalDataId=new Integer(str);
            }catch(NumberFormatException ex){
                throw new ModelException("invalid participants.");
            }
            al.add(globalDataId);
        }
        int[] accessArray=new int[al.size()];
        for(int i=0;i<al.size();i++){
            accessArray[i]=((Integer)al.get(i)).intValue();
        }
        return accessArray;

    }
    /**
     * Each access-restriction id must resolve through getGlobalDataById, otherwise data is null
     * here. Each expanded row contributes its column 0 in order, and rows whose column 1 parses to
     * 8 get a suffix, so "flag" becomes "flag||boolean". Column 1 must be numeric text for
     * parseInt.
     */
    public String[] getFormParameter() {
        int[] accessArray=getAccessRestrictions();
        ArrayList retArrayList=new ArrayList();
        for(int i=0;i<accessArray.length;i++) {
            ModelGlobalData data=getGlobalDataById(accessArray[i]);
            String[][] dataArray=data.expandGlobalData();
            for(int j=0;j<dataArray.length;j++) {
               // type 8 entries are marked as boolean
               if(Integer.parseInt(dataArray[j][1])==8) {
            	   dataArray[j][0] = dataArray[j][0] + "||" +"boolean";
               }
               retArrayList.add(dataArray[j][0]);
            }
            
        }
        String[] retArray=new String[retArrayList.size()];
        for(int i=0;i<retArrayList.size();i++) {
        	retArray[i]=(String)retArrayList.get(i);
        }
        return retArray;        
    }
    
    /**
     * Searches the current model from the model manager rather than this instance's parent: first
     * the header's global data, then the global data of the process at index 0. The first id match
     * wins, and null means neither list holds the id.
     */
    private ModelGlobalData getGlobalDataById(int id) {
        GMModel model=Globals.getModelManager().getCurModel(); 
    	ArrayList al=model.getModelHeader().getModelGlobalData();
    	for(int i=0;al!=null&&i<al.size();i++) {
    		ModelGlobalData data=(ModelGlobalData)al.get(i);
    		if(data.getId()==id) {
    			return data;
    		}
    	}
        // Assumes the current model has at least one process and that its first entry is a
        // WorkflowProcessModel.
        al=((WorkflowProcessModel)model.getProcesses().get(0)).getModelGlobalData();
        for(int i=0;al!=null&&i<al.size();i++) {
            ModelGlobalData data=(ModelGlobalData)al.get(i);
            if(data.getId()==id) {
                return data;
            }
        }
    	return null;
    }
    
    public void setAccessRestriction(String newValue) {access_restriction=newValue;fireStateChanged();}
    
    public String getParticipantDBname() {return participent_dbname;}
    public void setParticipantDBname(String newValue) {participent_dbname=newValue;fireStateChanged();}
    
    public int getCreateFormId() {return create_form_id;}
    public void setCreateFormId(int newValue) {create_form_id=newValue;fireStateChanged();}
    
    public String getCreateFormName() {return create_form_name;}
    public void setCreateFormName(String newValue) {create_form_name=newValue;fireStateChanged();}
    
    public ArrayList getElements() {return elements;}
    public Object getElement(int index) {return elements.get(index);}
    public void setElements(ArrayList al) {elements=al;fireStateChanged();}
    
    public ArrayList getActivities() {
        ArrayList al=new ArrayList();
        if(elements != null){
            for(int i=0;i<elements.size();i++){
                if(elements.get(i) instanceof ActivityModel) al.add(elements.get(i));
            }
        }
        return al;
    }
    public ArrayList getTransitions() {
        ArrayList al=new ArrayList();
        if(elements != null){
            for(int i=0;i<elements.size();i++){
                if(elements.get(i) instanceof TransitionModel) al.add(elements.get(i));
            }
        }
        return al;
    }
    
    public ArrayList getGlobalDataType() {return globalDataType;}
    public void setGlobalDataType(ArrayList al) {globalDataType=al;fireStateChanged();}
    
    public ArrayList getModelGlobalData() {return modelGlobalData;}
    public void setModelGlobalData(ArrayList al) {modelGlobalData=al;fireStateChanged();}
    
    public String getParticipants() {return participants;}

    /**
     * Parses the stored digit-and-comma string, so "4,9" gives {4, 9} and "" gives an empty array.
     * Because setParticipants allows only digits and commas, a token fails to parse only when it
     * is too large for an int.
     */
    public int[] getParticipantsArray() {
        ArrayList al=new ArrayList();        
        StringTokenizer st=new StringTokenizer(participants,",");
        while(st.hasMoreTokens()){
            String str=st.nextToken();
            Integer pid=null;
            try{
                pid=new Integer(str);                
            }catch(NumberFormatException ex){
               throw new ModelException("invalid participants.");
            }            
            al.add(pid);  
        }                        
        int[] pidArray=new int[al.size()];
        for(int i=0;i<al.size();i++){
            pidArray[i]=((Integer)al.get(i)).intValue();
        }
        return pidArray;
    }
    
    /**
     * A rejected value leaves participants unchanged and fires no event; only a console message
     * records the rejection.
     */
    public void setParticipants(String s) {
       if(isValidPartivipants(s)){    
           participants=s;
           fireStateChanged();
       }else{
            System.out.println("Invalid Participants:"+s);
       }       
    }

    /**
     * Returns true for the empty string, since the loop does not run; "1, 2" is rejected because
     * of the space.
     */
    private boolean isValidPartivipants(String s){
        for(int i=0;i<s.length();i++){
            char c=s.charAt(i);
            if( !isValidChar(c)){                  
                return false;
            }
        }
        return true;
    }
    private boolean isValidChar(char c){
        String numberChar="1234567890,";
        if(numberChar.indexOf(c)==-1) return false;
        return true;        
    }
    public String getFormInArgs() {return form_in_args;}
    /**
     * Requires the parent to be a GMModel, otherwise the cast throws ClassCastException, and each
     * id must resolve through ModelGlobalData.findGlobalDataById. The result holds the resolved
     * global data names in the order of the ids, so "3,5" gives the names of data 3 and 5.
     */
    public String[] getFormInArgsArray(){
        ArrayList al = new ArrayList();
        GMModel model = (GMModel)getParent();
        StringTokenizer st=new StringTokenizer(form_in_args,",");
        while(st.hasMoreTokens()){
            String str=st.nextToken();
            Integer globalDataId=null;
            try{
                globalDataId=new Integer(str);
            }catch(NumberFormatException ex){
               throw new ModelException("invalid participants.");
            }            
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId);
            al.add(globalData.getName());
        }
        
        String[] argsArray = new String[al.size()];
        for(int i=0;i<al.size();i++){
            argsArray[i] = (String)al.get(i);
        }
        
        return argsArray;
    }
    
    public void setFormInArgs(String newArgs) {form_in_args=newArgs;fireStateChanged();}
    
    public String getFormOutArgs() {return form_out_args;}
    /**
     * Same parsing and lookup as getFormInArgsArray, applied to form_out_args.
     */
    public String[] getFormOutArgsArray(){
        ArrayList al = new ArrayList();
        GMModel model = (GMModel)getParent();
        StringTokenizer st=new StringTokenizer(form_out_args,",");
        while(st.hasMoreTokens()){
            String str=st.nextToken();
            Integer globalDataId=null;
            try{
                globalDataId=new Integer(str);
            }catch(NumberFormatException ex){
               throw new ModelException("invalid participants.");
            }            
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId);
            al.add(globalData.getName());
        }
        
        String[] argsArray = new String[al.size()];
        for(int i=0;i<al.size();i++){
            argsArray[i] = (String)al.get(i);
        }
        
        return argsArray;
    }
    public void setFormOutArgs(String newArgs) {form_out_args=newArgs;fireStateChanged();}
    
    public String getProcessInArgs() {return processInArgs;}
    /**
     * Same parsing and lookup as getFormInArgsArray, applied to processInArgs.
     */
    public String[] getProcessInArgsArray() {
        
        ArrayList al=new ArrayList();
        GMModel model = (GMModel)getParent();
        StringTokenizer st=new StringTokenizer(processInArgs,",");
        while(st.hasMoreTokens()){
            String str=st.nextToken();
            Integer globalDataId=null;
            try{
                globalDataId=new Integer(str);
            }catch(NumberFormatException ex){
               throw new ModelException("invalid participants.");
            }            
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId);
            al.add(globalData.getName());
        }
        String[] argsArray = new String[al.size()];
        for(int i=0;i<al.size();i++){
            argsArray[i] = (String)al.get(i);
        }
        
        return argsArray;
    }
    
    public void setProcessInArgs(String newArgs) {processInArgs=newArgs;fireStateChanged();}
    
    public String getProcessOutArgs() {return processOutArgs;}
   
    /**
     * Same parsing and lookup as getFormInArgsArray, applied to processOutArgs.
     */
    public String[] getProcessOutArgsArray(){
        ArrayList al = new ArrayList();
        GMModel model = (GMModel)getParent();
        StringTokenizer st=new StringTokenizer(processOutArgs,",");
        while(st.hasMoreTokens()){
            String str=st.nextToken();
            Integer globalDataId=null;
            try{
                globalDataId=new Integer(str);
            }catch(NumberFormatException ex){
               throw new ModelException("invalid participants.");
            }            
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId);
            al.add(globalData.getName());
        }
        String[] argsArray = new String[al.size()];
        for(int i=0;i<al.size();i++){
            argsArray[i] = (String)al.get(i);
        }
        
        return argsArray;
    }
   
    public void setProcessOutArgs(String newArgs) {processOutArgs=newArgs;fireStateChanged();}
    
    public String toString(){
        return name;
    }

    /**
     * Listeners are stored as class and listener pairs in the EventListenerList that
     * fireStateChanged reads back.
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Walks the pair array backwards in steps of two, so the most recently added listener is
     * notified first. The shared event is created only if at least one ChangeListener is
     * registered.
     */
    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }
    /*
     * the following two methods for reading workflow structure
     */
    private ActivityModel startActivityModel=null;
    /**
     * Never null; entries come only from addElement and leave only through removeElement called
     * with the element object.
     */
    private ArrayList endActivityModels=new ArrayList();
    /**
     * Stays null until a begin-type activity is added through addElement.
     */
    public ActivityModel getStartActivity(){
        return startActivityModel;
    }
    /**
     * Returns the internal list itself, so changes made by a caller alter this model's end
     * activities.
     */
    public ArrayList getEndActivities(){
        return endActivityModels;
    }
}
