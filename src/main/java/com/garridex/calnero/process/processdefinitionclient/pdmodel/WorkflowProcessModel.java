/*
 * Holds the editable properties of one workflow process definition and the graph elements that
 * belong to it. Every mutator ends by calling fireStateChanged, which notifies the registered
 * ChangeListeners. Activities of type 8 carry their own nested elements, and the counting,
 * collecting and lookup methods descend into them. Several string fields hold comma-separated
 * integer ids (access restriction, participants, form and process arguments); these are parsed on
 * demand into int arrays or resolved into global-data names, and any token that is not an integer
 * raises ModelException. Each constructor seeds the global-data list with one base entry and seven
 * exception entries before any other data is added.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/********************************************************
 * This class is to save parameters of a workflow
 * definition.
 * Workflow Process model definition<BR>
 * form-in-args. Input data for form.<BR>
 * form-out-args. Output data for form.<BR>
 * process-in-args.<BR>
 * process-out-args.<BR>
 * created-time.<BR>
 * ********************************************************/


public class WorkflowProcessModel extends ElementModel
{
    //public states
    public static final String UNDER_REVISION = "UNDER_REVISION";
    public static final String RELEASED = "RELEASED";
    public static final String UNDER_TEST = "UNDER_TEST";

    /**
     * Time-unit values for time_unit, which defaults to DAY. Neither setTimeUnit nor setAttributes
     * checks a value against these constants.
     */
    public static final String YEAR = "Year";
    public static final String MONTH = "Month";
    public static final String Week = "Week";
    public static final String DAY = "Day";
    public static final String HOUR = "Hour";
    public static final String MINUTE = "Minute";
    public static final String SECOND = "Second";

    /**
     * Set by getRandomId in the no-argument and named constructors. The HashMap constructor sets
     * it only from an "Id" key, so without that key it keeps 0.
     */
    private int id = 0;
    private String name = "11";
    private String description = "";
    private int priority = 0;
    /**
     * Captured when the object is built. setAttributes overrides it through setCreatedTime when
     * the map has a "CreatedTime" key.
     */
    private long created_time = System.currentTimeMillis ();
    private int time_limit = 0;
    private long valid_starttime = 0;
    private long valid_endtime = 0;
    private String classification = "";
    private String time_unit = DAY;
    private String author = "";
    private String version = "1.0";
    private String characterset = "gb2312";
    private String country_key = "CN";
    private String public_status = UNDER_TEST;
    private String access_restriction = "";
    private String participent_dbname = "";
    private int create_form_id = 0;
    private String create_form_name = "";
    /**
     * These four strings are stored raw by their setters and by setAttributes. Their *ArrayArray
     * getters split them on commas and resolve each integer id to a global-data name through the
     * parent model.
     */
    private String form_in_args = "";
    private String form_out_args = "";
    private String processInArgs = "";
    private String processOutArgs = "";
    /**
     * setParticipants accepts only digits and commas, so getParticipantsArray can fail to parse
     * only on a number too large for an int.
     */
    private String participants = "";

    /**
     * globalDataType, participantData, eventModel and actionModel start as null and are created by
     * the first matching add call. modelGlobalData is created during construction by
     * addBaseGlobalData.
     */
    private ArrayList globalDataType;
    private ArrayList modelGlobalData;

    private ArrayList participantData;
    
    private ArrayList eventModel;

    private ArrayList actionModel;

    /**
     * Holds the graph members at this level: activities, transitions and notes. Type-8 activities
     * keep their nested members themselves.
     */
    private ArrayList elements = new ArrayList ();
    /**
     * Created on the first notification in fireStateChanged and then reused for every later one.
     * Being transient, it is skipped by Java serialization.
     */
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Per-instance counter used only by getNextWorkflowProcessModelName.
     */
    private int nextWorkflowProcessModelId = 0;

    /**
     * Kept in step by addElement and removeElement(ElementModel), based on activity types 2 and 1.
     */
    private ArrayList endActivityModels = new ArrayList ();
    private ActivityModel startActivityModel = null;

    public LinkedList mainTransitionList = null;
    public ArrayList gotoList = null;
    public LinkedList loopList = null;
    public LinkedList syncList = null;

    /**
     * Name given to the global-data entry with id 1 that addBaseGlobalData creates.
     */
    public String baseGlobalData = "OVERTIME";

    /**
     * The four exceptionGlobalData* arrays are parallel and read with the same index in
     * addBaseGlobalData. The loop there runs over the length of this name array, so the other
     * three arrays need at least as many entries. Entries receive ids 2 through 8.
     */
    public String[] exceptionGlobalDataName = { "ParsePerformerException",
                                                "ConditionParserException",
                                                "ScriptException",
                                                "SubsequentConditionsException",
                                                "InvokeApplicationException",
                                                "ParticipantFunctionException",
                                                "ActivityID"};
    
    public int[] exceptionGlobalDataType = { 4, 
                                             4, 
                                             4, 
    		                                 4,
    		                                 4,
    		                                 4,
    		                                 4};

    public String[] exceptionGlobalDataInitValue = {"false", "false", "false","false", "false", "false", ""};

    public String[] exceptionGlobalDataDescription = { 
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.39"),
  	    	I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.40"),
  	    	I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.41"),
  	    	I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.42"),
  	    	I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.43"),
  	    	I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.44"),
  	    	I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.45")};

    
    /**
     * The name comes from getNextWorkflowProcessModelName. Field initializers have already run at
     * this point, so the exception arrays that addBaseGlobalData reads are filled.
     */
    public WorkflowProcessModel ()
    {
        id = getRandomId ();
        name = getNextWorkflowProcessModelName ();
        addChangeListener (new ModelChangeListener ());
        addBaseGlobalData();
    }

    /**
     * Same as the default constructor, except that the caller's name is used as given.
     */
    public WorkflowProcessModel (String sName)
    {
        id = getRandomId ();
        name = sName;
        addChangeListener (new ModelChangeListener ());
        addBaseGlobalData();
    }

    /**
     * setAttributes runs before addChangeListener, so the fireStateChanged call made for
     * "CreatedTime" reaches no listener registered by this constructor. The base global data is
     * added after the map is applied.
     */
    public WorkflowProcessModel(HashMap hm)
    {
        setAttributes (hm);
        addChangeListener (new ModelChangeListener ());
        addBaseGlobalData();
    }

    public Object clone()
    {
        return null;
    }

    /**
     * Increments the instance counter and appends it to a localized prefix. On a new instance the
     * counter starts at 0, so the first call appends "1".
     */
    private String getNextWorkflowProcessModelName()
    {
        nextWorkflowProcessModelId++;
        String id = new Long (nextWorkflowProcessModelId).toString();
        return I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.35") + id;
    }

    /**
     * Copies each recognised key whose value is non-null into its field; keys that are absent
     * leave the current value alone. Values are cast to String, and numeric keys go through
     * Integer or Long parsing, so a value like "12a" for "Priority" throws NumberFormatException
     * partway through. Fields handled before the failing key are then already set. Only
     * CreatedTime goes through a setter and so fires an event.
     */
    public void setAttributes (HashMap hm)
    {
        String value = null;

        if ( (value = (String) hm.get ("Id")) != null)
        {
            id = new Integer (value).intValue();
        }

        if ( (value = (String) hm.get ("Name")) != null)
        {
            name = value;
        }

        if ( (value = (String) hm.get ("Description")) != null)
        {
            description = value;
        }

        if ( (value = (String) hm.get ("Priority")) != null)
        {
            priority = new Integer (value).intValue();
        }

        if ( (value = (String) hm.get ("CreatedTime")) != null)
        {
            // Routed through the setter, so a change event fires whenever listeners already exist.
            setCreatedTime(new Long (value).longValue());
        }

        if ( (value = (String) hm.get ("TimeLimit")) != null)
        {
            time_limit = new Integer (value).intValue();
        }

        if ( (value = (String) hm.get ("ValidStartTime")) != null)
        {
            valid_starttime = new Long (value).longValue();
        }

        if ( (value = (String) hm.get ("ValidEndTime")) != null)
        {
            valid_endtime = new Long (value).longValue();
        }

        if ( (value = (String) hm.get ("Classification")) != null)
        {
            classification = value;
        }

        if ( (value = (String) hm.get ("TimeUnit")) != null)
        {
            time_unit = value;
        }

        if ( (value = (String) hm.get ("Author")) != null)
        {
            author = value;
        }

        if ( (value = (String) hm.get ("Version")) != null)
        {
            version = value;
        }

        if ( (value = (String) hm.get ("Characterset")) != null)
        {
            characterset = value;
        }

        if ( (value = (String) hm.get ("Countrykey")) != null)
        {
            country_key = value;
        }

        if ( (value = (String) hm.get ("PublicStatus")) != null)
        {
            public_status = value;
        }

        if ( (value = (String) hm.get ("AccessRestriction")) != null)
        {
            access_restriction = value;
        }

        if ( (value = (String) hm.get ("ParticipantDbname")) != null)
        {
            participent_dbname = value;
        }

        if ( (value = (String) hm.get ("CreateFormId")) != null)
        {
            create_form_id = new Integer (value).intValue();
        }

        if ( (value = (String) hm.get ("CreateFormName")) != null)
        {
            create_form_name = value;
        }

        if ( (value = (String) hm.get ("FormInArgs")) != null)
        {
            form_in_args = value;
        }

        if ( (value = (String) hm.get ("FormOutArgs")) != null)
        {
            form_out_args = value;
        }

        if ( (value = (String) hm.get ("ProcessInArgs")) != null)
        {
            processInArgs = value;
        }

        if ( (value = (String) hm.get ("ProcessOutArgs")) != null)
        {
            processOutArgs = value;
        }

    }

    protected boolean asksAllowsChildren () {
        return true;
    }

    /**
     * Remove-then-add keeps a single copy under equals and moves an existing equal entry to the
     * end of the list.
     */
    public void addGlobalDataType (GlobalDataType gdt)
    {
        if (globalDataType == null)
        {
            globalDataType = new ArrayList ();
        }
        globalDataType.remove (gdt);
        globalDataType.add (gdt);

        fireStateChanged ();
    }

    /**
     * The list exists only after addGlobalDataType or setGlobalDataType has run; before that, this
     * call throws NullPointerException.
     */
    public void removeGlobalDataType (GlobalDataType gtd)
    {
        globalDataType.remove (gtd);

        fireStateChanged ();
    }

    /**
     * Fires a change event even when no entry has the given id.
     */
    public void removeGlobalDataType (int id)
    {
        for ( int i=0; i<globalDataType.size (); i++)
        {
            GlobalDataType dataType = (GlobalDataType) globalDataType.get (i);
            if (dataType.getId () == id)
            {
                globalDataType.remove (i);
            }
        }

        fireStateChanged ();
    }

    public void removeGlobalDataType (String name)
    {
        for (int i=0; i<globalDataType.size (); i++)
        {
            GlobalDataType dataType = (GlobalDataType) globalDataType.get (i);
            if (dataType.getName ().equals (name))
            {
                globalDataType.remove (i);
            }
        }

        fireStateChanged ();
    }


    /**
     * Duplicates are judged by name. If an entry with the same name exists, the method returns
     * without replacing it and without firing an event. For example, adding another "OVERTIME"
     * keeps the entry with id 1.
     */
    public void addModelGlobalData (ModelGlobalData mgd){
        if (modelGlobalData == null){
            modelGlobalData = new ArrayList ();
        }

        //check if existed
        int count =  modelGlobalData.size ();
        String mgdName = mgd.getName ();
        for( int i=0; i<count; i++){
            if ( ( (ModelGlobalData) modelGlobalData.get (i)).getName ().equals (mgdName)){
                  return;
            }
        }

        modelGlobalData.remove (mgd);

        modelGlobalData.add (mgd);

        fireStateChanged ();
    }

    public void removeModelGlobalData (ModelGlobalData mgd){
        modelGlobalData.remove (mgd);

        fireStateChanged ();
    }

    /**
     * As with the other removers, the event fires whether or not a match was found.
     */
    public void removeModelGlobalData (int id){
        for( int i=0; i<modelGlobalData.size (); i++){
            ModelGlobalData data = (ModelGlobalData) modelGlobalData.get (i);
            if (data.getId () ==id){
                modelGlobalData.remove (i);
            }
        }

        fireStateChanged ();
    }

    public void removeModelGlobalData (String name){
        for(int i=0; i<modelGlobalData.size (); i++){
            ModelGlobalData data = (ModelGlobalData) modelGlobalData.get (i);
            if (data.getName ().equals (name)){
                modelGlobalData.remove (i);
            }
        }
        fireStateChanged ();
    }

    /**
     * participantData is created only by addParticipantData or setParticipantData, so the list
     * must exist before this is called.
     */
    public void removeParticipantData(Participant participant)
    {
    	participantData.remove (participant);

        fireStateChanged ();
    }
    
    /**
     * Remove-then-add de-duplicates by equals and moves the model to the end. addActionModel
     * follows the same rule.
     */
    public void addEventModel (EventModel em){
        if (eventModel == null){
            eventModel = new ArrayList ();
        }

        eventModel.remove (em);

        eventModel.add (em);

        fireStateChanged ();
    }

    public void removeEventModel (EventModel em){
        eventModel.remove (em);

        fireStateChanged ();
    }


    public void addActionModel (ActionModel am){
        if (actionModel == null){
            actionModel = new ArrayList ();
        }

        actionModel.remove (am);

        actionModel.add (am);

        fireStateChanged ();
    }

    public void removeActionModel (ActionModel am){
        actionModel.remove (am);

        fireStateChanged ();
    }

    
    /**
     * Like addModelGlobalData, this rejects a participant whose name already exists, returning
     * silently without firing an event.
     */
    public void addParticipantData(Participant participant)
    {
        if (participantData == null)
        {
        	participantData = new ArrayList ();
        }

        //check if existed
        int count =  participantData.size ();
        String mgdName = participant.getName ();
        for( int i=0; i<count; i++)
        {
            if ( ( (Participant) participantData.get (i)).getName ().equals (mgdName))
            {
                  return;
            }
        }

        participantData.remove (participant);

        participantData.add (participant);

        fireStateChanged ();
    }
    
    /**
     * Remove-then-add keeps one copy of elm and moves it to the end. An activity of type 1
     * replaces any earlier start activity; one of type 2 is appended to the end list.
     */
    public void addElement (ElementModel elm)
    {
        if (elements == null)
        {
            elements = new ArrayList ();
        }

        elements.remove (elm);
        elements.add (elm);

        // Listeners are notified before the start/end bookkeeping below runs, so a listener that
        // reads getStartActivity during this event still sees the previous value.
        fireStateChanged ();

        if (elm instanceof ActivityModel)
        {
            ActivityModel am = (ActivityModel) elm;
            if (am.getActivityType () == 1)
            {
                startActivityModel = am;
            }
            if (am.getActivityType () == 2)
            {
                endActivityModels.add (am);
            }
        }
    }


    /**
     * Reverses addElement. Removing a type-1 activity clears the start activity even when a
     * different start activity had been registered.
     */
    public void removeElement (ElementModel elm)
    {
        elements.remove (elm);

        fireStateChanged ();

        if (elm instanceof ActivityModel)
        {
            ActivityModel am = (ActivityModel) elm;
            if (am.getActivityType () == 1)
            {
                startActivityModel = null;
            }
            if (am.getActivityType () == 2)
            {
                endActivityModels.remove (am);
            }
        }
    }

    /**
     * Removes by position only; startActivityModel and endActivityModels are left as they were.
     */
    public void removeElement (int index)
    {
        elements.remove (index);

        fireStateChanged ();
    }

    /**
     * Returns 0 when setElements has been given null.
     */
    public int getElementCount ()
    {
        if (elements == null)
        {
            return 0;
        }

        return elements.size ();
    }

    /**
     * A type-8 activity contributes its nested count instead of 1. Example: a type-1 activity, a
     * type-8 activity whose getActivityCount returns 3, and a transition give 1 + 3 = 4.
     * Transitions and notes are not counted.
     */
    public int getActivityCount ()
    {
        int count = 0;
        for ( int i=0; i<elements.size (); i++)
        {
            if (elements.get (i) instanceof ActivityModel)
            {
                // activities of type 8 contain a sub-graph; count its activities
                if ( ( (ActivityModel) elements.get (i)).getActivityType () == 8)
                {
                    int inc = ( (ActivityModel) elements.get (i)).getActivityCount ();
                    count += inc;
                }
                else
                {
                    count++;
                }
            }
        }
        return count;
    }

    /*
     * Return all of transitions . Include those ins sub-grpah.
     */
    public ArrayList getAllTransitions ()
    {
        // Nested transitions from a type-8 activity are appended at that activity's position in
        // element order. Transitions at this level are added as they are met.
        ArrayList transitions = new ArrayList ();
        for ( int i = 0; i<elements.size (); i++)
        {
            if (elements.get (i) instanceof ActivityModel)
            {
                if ( ( (ActivityModel) elements.get (i)).getActivityType () == 8)
                {
                    ArrayList al = ( (ActivityModel) elements.get (i)).getAllTransitions ();
                    copyArrayList (transitions, al);
                }
            }
            if (elements.get (i) instanceof TransitionModel)
            {
                transitions.add (elements.get (i));
            }
        }
        return transitions;
    }

    /******************************************************
     * Return all of activitys in the current Graph
     * include those activitys in the sub-graph.
     * ****************************************************/

    public ArrayList getAllActivitys ()
    {
        // Collects activities depth-first. A type-8 activity is added first, followed by its
        // nested list. Unlike getActivityCount, the container itself is included.
        ArrayList transitions = new ArrayList ();
        for ( int i = 0; i<elements.size (); i++)
        {
            if (elements.get (i) instanceof ActivityModel)
            {
                transitions.add (elements.get (i));

                if ( ( (ActivityModel) elements.get (i)).getActivityType () == 8)
                {
                    ArrayList al = ( (ActivityModel) elements.get (i)).getAllActivitys ();
                    copyArrayList (transitions, al);

                }
            }
        }
        return transitions;
    }
    

    /**
     * Returns false when any activity, nested ones included, lists the id in its access
     * restriction. Example: restrictions "3,5" and "5,9" give false for 5 and true for 4.
     */
    public boolean canDeleteGlobalData(int id)
    {
        ArrayList al = getGlobalDatas();
        for(int i=0; i<al.size(); i++)
        {
            int tId = ((Integer)al.get(i)).intValue();
            if 
            (tId == id) return false;
        }
        
        return true;
    }

    /**
     * Merges the access-restriction ids of every activity from getAllActivitys into one list
     * without repeats. For the example above the result is [3, 5, 9], in first-seen order.
     */
    private ArrayList getGlobalDatas()
    {
        ArrayList globalDatas = new ArrayList ();
        ArrayList al = getAllActivitys();
        for(int i=0; i<al.size(); i++)
        {
            ActivityModel actModel = (ActivityModel)al.get(i);
            ArrayList idArray = getAccessRestrictionList(actModel);
            AddGlobalsId(globalDatas, idArray);
        }
       return globalDatas;
    }


    /**
     * StringTokenizer skips empty tokens, so "3,,5" yields [3, 5]. A token with a space, such as "
     * 5", fails Integer parsing and becomes a ModelException.
     */
    private ArrayList getAccessRestrictionList(ActivityModel actModel)
    {
        ArrayList al = new ArrayList ();
        String accessRestriction = actModel.getAccessRestriction();
        StringTokenizer st = new StringTokenizer (accessRestriction, ",");
        while (st.hasMoreTokens ()) {
              String str = st.nextToken ();
              Integer globalDataId = null;
              try
              {
                  globalDataId = new Integer(str);
              }
              catch(NumberFormatException ex)
              {
                  throw new ModelException("invalid participants.");
              }
              al.add(globalDataId);
          }

          return al;
    }

    /**
     * Appends each source value not already in target, checked through isExist, so target never
     * gains a repeat.
     */
    private void  AddGlobalsId(ArrayList target, ArrayList source)
    {
        
        for(int i=0; i<source.size(); i++)
        {
            if(!isExist(target, source.get(i)))
                target.add(source.get(i));
        }
        
    }


    /**
     * Compares with equals, so two distinct Integer objects holding the same value count as a
     * match.
     */
    private boolean isExist(ArrayList al, Object obj)
    {
        for(int i=0; i<al.size(); i++)
        {
            if(al.get(i).equals(obj))
                return true;
        }
        return false;
    }

    /**
     * Appends every item of al2 to al1 in order, with no de-duplication.
     */
    private void copyArrayList(ArrayList al1, ArrayList al2)
    {
        for ( int i=0; i<al2.size (); i++)
        {
            al1.add (al2.get (i));
        }
    }

    /******************************************************
     * Find the activity by input id, including the
     * sub-graphs.
     *
     * @param  searchId  activity id
     * @return           the activity, or null if not found
     * ****************************************************/
    public ActivityModel findActivityById (int searchId)
    {
        // Depth-first search in element order. Each activity is checked by id first; only if it
        // does not match is a type-8 activity searched inside. The loop stops at the first
        // non-null result.
        ActivityModel activityModel = null;

        for ( int i=0; i<elements.size (); i++)
        {
            if (elements.get (i) instanceof ActivityModel)
            {
                //search id
                if ( ( (ActivityModel) elements.get (i)).getId () == searchId)
                {
                    activityModel = (ActivityModel) elements.get (i);
                }
                else if ( ( (ActivityModel) elements.get (i)).getActivityType () == 8)
                {
                    // A null result from the nested search leaves activityModel null, so the loop
                    // moves on to the next element.
                    activityModel = ( (ActivityModel) elements.get (i)).findActivityById (
                        searchId);
                }
            }
            if (activityModel != null)
            {
                break;
            }
        }

        return activityModel;
    }

    public int getId ()
    {
        return id;
    }

    /**
     * Each setter below stores the value and then fires a change event. None of them validates the
     * value or skips the event when it is unchanged.
     */
    public void setId (int newValue)
    {
        id = newValue;
        fireStateChanged ();
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String newName)
    {
        name = newName;
        fireStateChanged ();
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String newValue)
    {
        description = newValue;
        fireStateChanged ();
    }

    public int getPriority ()
    {
        return priority;
    }

    public void setPriority (int newValue)
    {
        priority = newValue;
        fireStateChanged ();
    }

    public long getCreatedTime ()
    {
        return created_time;
    }

    public void setCreatedTime (long newDate)
    {
        created_time = newDate;

        fireStateChanged ();
    }

    public int getTimeLimit ()
    {
        return time_limit;
    }

    public void setTimeLimit (int newValue)
    {
        time_limit = newValue;
        fireStateChanged ();
    }

    public long getValidStartTime ()
    {
        return valid_starttime;
    }

    public void setValidStartTime (long newDate)
    {
        valid_starttime = newDate;
        fireStateChanged ();
    }

    public long getValidEndTime ()
    {
        return valid_endtime;
    }

    public void setValidEndTime (long newDate)
    {
        valid_endtime = newDate;
        fireStateChanged ();
    }

    public String getClassification ()
    {
        return classification;
    }

    public void setClassification (String newValue)
    {
        classification = newValue;
        fireStateChanged ();
    }

    public String getTimeUnit ()
    {
        return time_unit;
    }

    public void setTimeUnit (String newValue)
    {
        time_unit = newValue;
        fireStateChanged ();
    }

    public String getAuthor ()
    {
        return author;
    }

    public void setAuthor (String newValue)
    {
        author = newValue;
        fireStateChanged ();
    }

    public String getVersion ()
    {
        return version;
    }

    public void setVersion (String newVersion)
    {
        version = newVersion;
        fireStateChanged ();
    }

    public String getCharacterset ()
    {
        return characterset;
    }

    public void setCharacterset (String newValue)
    {
        characterset = newValue;
        fireStateChanged ();
    }

    public String getCountrykey ()
    {
        return country_key;
    }

    public void setCountrykey (String newValue)
    {
        country_key = newValue;
        fireStateChanged ();
    }

    public String getPublicStatus ()
    {
        return public_status;
    }

    public void setPublicStatus (String newValue)
    {
        public_status = newValue;
        fireStateChanged ();
    }

    public String getAccessRestriction ()
    {
        return access_restriction;
    }

    /**
     * Parses access_restriction into ints in order. For example, "2,7" gives {2, 7}. Parsing
     * follows the same rules as getAccessRestrictionList.
     */
    public int[] getAccessRestrictions()
    {
        ArrayList al = new ArrayList ();
        StringTokenizer st = new StringTokenizer (access_restriction, ",");
        while (st.hasMoreTokens ()) {
              String str = st.nextToken ();
              Integer globalDataId = null;
              try
              {
                  globalDataId = new Integer(str);
              }
              catch(NumberFormatException ex)
              {
                  throw new ModelException("invalid participants.");
              }
              al.add(globalDataId);
          }
          
          int[] accessArray = new int[al.size ()];
          for (int i=0; i<al.size (); i++)
          {
              accessArray [i] = ((Integer) al.get (i)).intValue ();
          }
          return accessArray;
    }

      /**
       * Get the form parameters from access_restriction
       *
       * @return   names of the expanded global data; names of
       *           data of type 8 get the suffix "||boolean"
       */
    public String[] getFormParameter()
    {
        // For each id in access_restriction, this looks up the global data, expands it into
        // name/type rows, and collects the names. A row whose type field parses to 8 has
        // "||boolean" appended to its name. Every id must resolve to data, because the lookup
        // result is dereferenced directly.
        int[] accessArray = getAccessRestrictions();
        ArrayList retArrayList = new ArrayList();
        for(int i=0; i<accessArray.length; i++)
        {
            ModelGlobalData data = getGlobalDataById(accessArray[i]);
            String[][] dataArray = data.expandGlobalData();
            for(int j=0; j<dataArray.length; j++)
            { 
            	// Column 1 of each expanded row must hold an integer string, otherwise parseInt
            	// throws NumberFormatException.
            	if(Integer.parseInt(dataArray[j][1])==8)
            		dataArray[j][0] = dataArray[j][0] +"||boolean";
            		
            	retArrayList.add(dataArray[j][0]);
            }
            
        }
        String[] retArray = new String[retArrayList.size()];
        for(int i=0; i<retArrayList.size(); i++)
        {
            retArray[i] = (String)retArrayList.get(i);
        }
        return retArray;

    }

    /**
     * Looks in the current model held by Globals rather than in this instance's parent. The model
     * header's global data is searched before the global data of the first process, so the header
     * entry wins when both share an id. Returns null if neither list has the id.
     */
    private ModelGlobalData getGlobalDataById(int id)
    {
        GMModel model = Globals.getModelManager().getCurModel();

        //model
        ArrayList al =model.getModelHeader().getModelGlobalData();
        if( al != null)
        {
            for(int i=0; i<al.size(); i++)
            {
                ModelGlobalData data = (ModelGlobalData)al.get(i);
                if (data.getId() == id)
                {
                    return data;
                }
            }
        }

        //process
        al =((WorkflowProcessModel)model.getProcesses().get(0)).getModelGlobalData();
        if( al != null)
        {
            for(int i=0; i<al.size(); i++)
            {
                ModelGlobalData data = (ModelGlobalData)al.get(i);
                if (data.getId() == id)
                {
                    return data;
                }
            }
        }
        return null;
    }


    public void setAccessRestriction (String newValue)
    {
        access_restriction = newValue;
        fireStateChanged ();
    }

    public String getParticipantDBname ()
    {
        return participent_dbname;
    }

    public void setParticipantDBname (String newValue)
    {
        participent_dbname = newValue;
        fireStateChanged ();
    }

    public int getCreateFormId ()
    {
        return create_form_id;
    }

    public void setCreateFormId (int newValue)
    {
        create_form_id = newValue;
        fireStateChanged ();
    }

    public String getCreateFormName ()
    {
        return create_form_name;
    }

    public void setCreateFormName (String newValue)
    {
        create_form_name = newValue;
        fireStateChanged ();
    }


    /**
     * Returns the live list, so changes made through it bypass fireStateChanged and the start/end
     * bookkeeping.
     */
    public ArrayList getElements ()
    {
        return elements;
    }

    public Object getElement (int index)
    {
        return elements.get (index);
    }

    /**
     * Replaces the list wholesale. startActivityModel and endActivityModels are not recomputed
     * from the new contents.
     */
    public void setElements (ArrayList al)
    {
        elements = al;

        fireStateChanged ();
    }

    /**
     * Only the top level; activities nested in type-8 activities are not included. getNotes and
     * getTransitions also stay at this level.
     */
    public ArrayList getActivities () {
        ArrayList al = new ArrayList ();
        if (elements != null) {
            for ( int i=0; i<elements.size (); i++) {
                if (elements.get (i) instanceof ActivityModel) {
                    al.add (elements.get (i));
                }
            }
        }
        return al;
    }

    public ArrayList getNotes () {
        ArrayList al = new ArrayList ();
        if (elements != null) {
            for ( int i=0; i<elements.size (); i++) {
                if (elements.get (i) instanceof NoteModel) {
                    al.add (elements.get (i));
                }
            }
        }
        return al;
    }

    public ArrayList getEditLabels () {
        ArrayList al = new ArrayList ();
        if (elements != null) {
            for ( int i=0; i<elements.size (); i++) {
                if (elements.get (i) instanceof NoteModel) {
                    al.add (elements.get (i));
                }
            }
        }
        return al;
    }

    public ArrayList getTransitions () {
        ArrayList al = new ArrayList ();
        if (elements != null) {
            for ( int i=0; i<elements.size (); i++) {
                if (elements.get (i) instanceof TransitionModel) {
                    al.add (elements.get (i));
                }
            }
        }
        return al;
    }

    public ArrayList getGlobalDataType () {
        return globalDataType;
    }

    public void setGlobalDataType (ArrayList al) {
        globalDataType = al;

        fireStateChanged ();
    }

    public ArrayList getModelGlobalData (){
        return modelGlobalData;
    }

    public void setModelGlobalData (ArrayList al){
        modelGlobalData = al;

        fireStateChanged ();
    }

    public ArrayList getParticipantData() {
        return participantData;
    }

    public void setParticipantData(ArrayList participantData) {
        this.participantData = participantData;
        
        fireStateChanged ();
    }

    public ArrayList getEventModel (){
        return eventModel;
    }

    /**
     * Unlike setModelGlobalData and setParticipantData, neither this setter nor setActionModel
     * fires a change event.
     */
    public void setEventModel (ArrayList al){
        eventModel= al;
    }

    public ArrayList getActionModel (){
        return actionModel;
    }

    public void setActionModel (ArrayList al){
        actionModel= al;
    }

    public String getParticipants ()
    {
        return participants;
    }

    /**
     * Splits on commas and skips empty tokens, so "1,,2" gives {1, 2}. A digit run beyond the int
     * range, such as "99999999999", fails parsing and throws ModelException.
     */
    public int[] getParticipantsArray()
    {
        ArrayList al = new ArrayList ();
        StringTokenizer st = new StringTokenizer (participants, ",");
        while (st.hasMoreTokens ()) {
              String str = st.nextToken ();
              Integer pid = null;
              try
              {
                  pid = new Integer(str);
              }
              catch(NumberFormatException ex)
              {
                  throw new ModelException("invalid participants.");
              }
              al.add(pid);
          }

          int[] pidArray = new int[al.size()];
          for(int i=0; i<al.size(); i++)
          {
              pidArray[i] = ((Integer)al.get(i)).intValue();
          }
          return pidArray;
    }

    /**
     * Stores s and fires an event only when it contains nothing but digits and commas. For
     * example, "1,2" is accepted, while "1, 2" is rejected, printed to standard output, and the
     * field is left unchanged.
     */
    public void setParticipants (String s)
    {
        if (isValidPartivipants(s))
        {
            participants = s;
            fireStateChanged ();
        } else
        {
            System.out.println("Invalid Participants:" + s);
        }
    }

    /**
     * Checks each character through isValidChar and returns false at the first character outside
     * the allowed set.
     */
    private boolean isValidPartivipants(String s)
    {
        for(int i=0; i<s.length(); i++)
        {
            char c = s.charAt(i);
            if(isValidChar(c) == false)return false;
        }
        return true;
    }

    /**
     * Accepts only the ten decimal digits and the comma.
     */
    private boolean isValidChar(char c)
    {
        String numberChar = "1234567890,";
        if(numberChar.indexOf(c) == -1) return false;
        return true;

    }

    public String getFormInArgs ()
    {
        return form_in_args;
    }

    /**
     * The parent must be a GMModel, because of the cast. Each id in form_in_args is resolved to
     * its global-data name in order. The same pattern is used for the form-out, process-in and
     * process-out getters.
     */
    public String[] getFormInArgsArray()
    {
        ArrayList al = new ArrayList ();
        GMModel model = ( (GMModel) getParent ());
        
        StringTokenizer st = new StringTokenizer (form_in_args, ",");
        while (st.hasMoreTokens ()) {
              String str = st.nextToken ();
              Integer globalDataId = null;
              try
              {
                  globalDataId = new Integer(str);
              }
              catch(NumberFormatException ex)
              {
                  throw new ModelException("invalid participants.");
              }
              // The name is read straight from the result, so every listed id must exist in the
              // parent model.
              ModelGlobalData globalData = ModelGlobalData.findGlobalDataById (model, globalDataId);
              al.add(globalData.getName ());
          }

          String[] argsArray = new String[al.size()];
          for(int i=0; i<al.size(); i++)
          {
              argsArray[i] = (String)al.get(i);
          }
          return argsArray;
    }

    public void setFormInArgs (String newArgs)
    {
        form_in_args = newArgs;

        fireStateChanged ();
    }

    public String getFormOutArgs ()
    {
        return form_out_args;
    }

    /**
     * Same parsing and name resolution as getFormInArgsArray, applied to form_out_args.
     */
    public String[] getFormOutArgsArray()
    {
        ArrayList al = new ArrayList ();
        GMModel model = ( (GMModel) getParent ());
        
        StringTokenizer st = new StringTokenizer (form_out_args, ",");
        while (st.hasMoreTokens ()) {
              String str = st.nextToken ();
              Integer globalDataId = null;
              try
              {
                  globalDataId = new Integer(str);
              }
              catch(NumberFormatException ex)
              {
                  throw new ModelException("invalid participants.");
              }
              ModelGlobalData globalData = ModelGlobalData.findGlobalDataById (model, globalDataId);
              al.add(globalData.getName ());
          }

          String[] argsArray = new String[al.size()];
          for(int i=0; i<al.size(); i++)
          {
              argsArray[i] = (String)al.get(i);
          }
          return argsArray;
    }
    public void setFormOutArgs (String newArgs)
    {
        form_out_args = newArgs;

        fireStateChanged ();
    }

    public String getProcessInArgs ()
    {
        return processInArgs;
    }

    /**
     * Same parsing and name resolution as getFormInArgsArray, applied to processInArgs.
     */
    public String[] getProcessInArgsArray()
    {
        ArrayList al = new ArrayList ();
        GMModel model = ( (GMModel) getParent ());
        
        StringTokenizer st = new StringTokenizer (processInArgs, ",");
        while (st.hasMoreTokens ()) {
              String str = st.nextToken ();
              Integer globalDataId = null;
              try
              {
                  globalDataId = new Integer(str);
              }
              catch(NumberFormatException ex)
              {
                  throw new ModelException("invalid participants.");
              }
              ModelGlobalData globalData = ModelGlobalData.findGlobalDataById (model, globalDataId);
              al.add(globalData.getName ());
          }

          String[] argsArray = new String[al.size()];
          for(int i=0; i<al.size(); i++)
          {
              argsArray[i] = (String)al.get(i);
          }
          return argsArray;
    }

    public void setProcessInArgs (String newArgs)
    {
        processInArgs = newArgs;

        fireStateChanged ();
    }

    public String getProcessOutArgs ()
    {
        return processOutArgs;
    }

    /**
     * Same parsing and name resolution as getFormInArgsArray, applied to processOutArgs.
     */
    public String[] getProcessOutArgsArray()
    {
        ArrayList al = new ArrayList ();
        GMModel model = ( (GMModel) getParent ());
        
        StringTokenizer st = new StringTokenizer (processOutArgs, ",");
        while (st.hasMoreTokens ()) {
              String str = st.nextToken ();
              Integer globalDataId = null;
              try
              {
                  globalDataId = new Integer(str);
              }
              catch(NumberFormatException ex)
              {
                  throw new ModelException("invalid participants.");
              }
              ModelGlobalData globalData = ModelGlobalData.findGlobalDataById (model, globalDataId);
              al.add(globalData.getName ());
          }

          String[] argsArray = new String[al.size()];
          for(int i=0; i<al.size(); i++)
          {
              argsArray[i] = (String)al.get(i);
          }
          return argsArray;
    }

    public void setProcessOutArgs (String newArgs)
    {
        processOutArgs = newArgs;

        fireStateChanged ();
    }

    public String toString ()
    {
        return name;
    }

    /**
     * Listeners are stored in the EventListenerList under the ChangeListener class key that
     * fireStateChanged searches for.
     */
    public void addChangeListener (ChangeListener l) {
        listenerList.add (ChangeListener.class, l);
    }

    public void removeChangeListener (ChangeListener l) {
        listenerList.remove (ChangeListener.class, l);
    }

    /**
     * Walks the listener array from the end. The array holds class/listener pairs, so index i is
     * the class and i + 1 the listener, and the most recently added listener is notified first.
     * All listeners receive the same event object, whose source is this model.
     */
    protected void fireStateChanged () {
        Object[] listeners = listenerList.getListenerList ();
        for ( int i=listeners.length - 2; i>= 0; i-=2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent (this);
                }
                ( (ChangeListener) listeners[i + 1]).stateChanged (changeEvent);
            }
        }
    }

    public ActivityModel getStartActivity () {
        return startActivityModel;
    }

    /**
     * Returns the live list that addElement and removeElement maintain.
     */
    public ArrayList getEndActivities () {
        return endActivityModels;
    }

    /**
     * Adds the base entry (id 1) and then the seven exception entries (ids 2 to 8) through
     * addModelGlobalData. The base entry is created with data type 8 and initial value "false".
     */
    public void addBaseGlobalData(){

    	ModelGlobalData mgd = new ModelGlobalData();

	    mgd.setId(1);

	    mgd.setName(baseGlobalData);//name

	    mgd.setDataLength(0);//length

        mgd.setDataTypeId(8);//datatype

	    mgd.setInitValue("false");//init_value

	    mgd.setDescription(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.36")  +"," + I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.37")  + "!");//description

	    // Because addModelGlobalData skips a name that already exists, calling this method again
	    // adds nothing new, and entries supplied earlier under these names are kept.
	    addModelGlobalData(mgd);
        
        for (int i = 0; i<exceptionGlobalDataName.length; i++)
        {
            ModelGlobalData mgd1 = new ModelGlobalData();
            // The offset of 2 follows the base entry's id 1, so index 0 gets id 2 and index 6 gets
            // id 8.
            mgd1.setId(i + 2);
            mgd1.setName(exceptionGlobalDataName[i]);//name
            mgd1.setDataLength(0);//length
            mgd1.setDataTypeId(exceptionGlobalDataType[i]);//datatype
            mgd1.setInitValue(exceptionGlobalDataInitValue[i]);//init_value
            mgd1.setDescription(exceptionGlobalDataDescription[i]);//description
            addModelGlobalData(mgd1);
        }
    }

}
