/*
 * Holds the header of a process model: its id, name, XPDL version, vendor, author, status strings
 * and creation time, plus lists of global data types, global data, participants and events.
 * Registered ChangeListeners are told when most of these change. The no-argument constructor seeds
 * eight base data types and twenty localized events. The map constructor instead fills scalar
 * fields from string values keyed by attribute name and leaves the lists null until something
 * assigns them. Adders create their list on first use and move an entry that is added again to the
 * end; setters and adders share one ChangeEvent built on first use.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ModelHeader extends ElementModel
{

  // XPDL Objects
  private int id = 0;
  private String name = "";
  public final static String VERSION = "1.0";
  public final static String FULL_BLOCKED = "FULL_BLOCKED";
  public final static String LOOP_BLOCKED = "LOOP_BLOCKED";
  public final static String NON_BLOCKED = "NON_BLOCKED";
  public final static String UNDER_REVISION = "UNDER_REVISION";
  public final static String RELEASED = "RELEASED";
  public final static String UNDER_TEST = "UNDER_TEST";
  /**
   * Static counter shared by every header in the JVM and read only by getNextModelHeaderName, so
   * the first generated name ends in "1", the second in "2", and so on.
   */
  private static int nextModelHeaderId = 0;

  /**
   * XPDL version and model version both start as VERSION, "1.0", until a setter or setAttributes
   * replaces them.
   */
  private String xpdl_version = VERSION;
  private String source_vendor = "NoName";
  /**
   * Milliseconds since the epoch at construction; setAttributes overwrites it when a CreatedTime
   * key is present.
   */
  private long created_time = System.currentTimeMillis();
  private String description = "";
  private String priority_unit = "";
  private String cost_unit = "";
  private String author = "NoName";
  private String version = VERSION;
  private String codepage = "gb2312";
  private String country_key = "CN";
  /**
   * Default status strings; the setters store any string and do not check it against the constants
   * above.
   */
  private String publication_status = UNDER_TEST;
  private String conformanceClass = NON_BLOCKED;

  /**
   * Raw lists, null until an adder or list setter assigns them, so readers of the getters must
   * allow for null.
   */
  private ArrayList globalDataType;
  private ArrayList modelGlobalData;
  private ArrayList participantData;
  private ArrayList eventModel;

  // Listener Used
  protected transient ChangeEvent changeEvent = null;
  /**
   * Stores listeners as alternating class/listener pairs, the layout fireStateChanged relies on
   * when it steps by two.
   */
  protected EventListenerList listenerList = new EventListenerList();


  public Object clone() {
    return null;
  }



  public ModelHeader()
  {

    // The id comes from the inherited getRandomId, while the name comes from the shared counter,
    // so the two are not linked.
    id = getRandomId();
    name = getNextModelHeaderName();
    // Array order fixes the data type ids: "short" is 1, "int" is 2, up to "boolean" at 8.
    String baseType[] = { "short", "int", "long", "String", "char", "float"
        , "double", "boolean"};

    //状态事件
    String[] eventNameArray = {"" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event1")+"","" +
    	I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event2")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event3")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event4")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event5")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event6")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event7")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event8")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event9")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event10")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event11")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event12")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event13")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event14")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event15")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event16")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event17")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event18")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event19")+"","" +
		I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event20")+""};

    // For each of the eight base types, builds a GlobalDataType with id i + 1 and attaches a
    // TypeDef flagged as a base type that refers back to that id; for i = 3 that gives type
    // "String" with id 4 and TypeDef base type "4". No listener can be registered yet, so the
    // change events fired here reach nobody.
    for (int i = 0; i < 8; i++) {
      GlobalDataType gdt = new GlobalDataType();
      gdt.setId(i + 1);
      gdt.setName(baseType[i]);
      gdt.setDescription("");
      addGlobalDataType(gdt);
      TypeDef typeDef = new TypeDef();
      // NOTES: the base type of baseType[i] is referenced by its data type id, i + 1
      typeDef.setBaseType(Integer.toString(i + 1));
      typeDef.setIsBaseType(true);
      gdt.addTypeDef(typeDef);
    }
    // Event ids run from 1 to 20; for i = 11 the event gets id 12 and type 0, and for i = 12 it
    // gets id 13 and type 1.
    for (int i = 0; i < eventNameArray.length; i++) {
      EventModel event = new EventModel();
      event.setId((i+1));
      event.setName(eventNameArray[i]);
      // the first 12 events are of type 0, the rest of type 1
      if(i<12)
      event.setType(0);
      else
      event.setType(1);
      addEventModel(event);
    }
  }

  /**
   * Builds a header only from the map: id stays 0 and name stays "" unless the map has those keys,
   * the shared name counter is not advanced, and no base types or events are seeded.
   */
  public ModelHeader(HashMap hm) {
    setAttributes(hm);
  }

  /**
   * Increments the shared counter before reading it, then appends the number to a localized
   * prefix.
   */
  private String getNextModelHeaderName()
  {
    nextModelHeaderId++;
    String id = new Long(nextModelHeaderId).toString();
    return I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionclient.pdmodel",
        "I18N.34") + id;
  }

  /**
   * Reads each key only when it is present, so absent keys keep their current values. Each value
   * is cast to String. "Id" and "CreatedTime" must parse as numbers, or new Integer or new Long
   * throws NumberFormatException. For example, {"Id":"7","Author":"x"} sets the id to 7 and the
   * author to "x" and leaves every other field alone.
   */
  public void setAttributes(HashMap hm) {
    String value = null;
    if ( (value = (String) hm.get("Id")) != null) {
      setId(new Integer(value));
    }
    if ( (value = (String) hm.get("Name")) != null) {
      setName(value);
    }
    if ( (value = (String) hm.get("XPDLVersion")) != null) {
      setXPDLVersion(value);
    }
    if ( (value = (String) hm.get("SourceVendor")) != null) {
      setSourceVendor(value);
    }
    if ( (value = (String) hm.get("CreatedTime")) != null) {
      setCreatedTime(new Long(value));
    }
    if ( (value = (String) hm.get("Description")) != null) {
      setDescription(value);
    }
    if ( (value = (String) hm.get("PriorityUnit")) != null) {
      setPriorityUnit(value);
    }
    if ( (value = (String) hm.get("CostUnit")) != null) {
      setCostUnit(value);
    }
    if ( (value = (String) hm.get("Author")) != null) {
      setAuthor(value);
    }
    if ( (value = (String) hm.get("Version")) != null) {
      setVersion(value);
    }
    if ( (value = (String) hm.get("Codepage")) != null) {
      setCodepage(value);
    }
    if ( (value = (String) hm.get("Countrykey")) != null) {
      setCountrykey(value);
    }
    if ( (value = (String) hm.get("PublicationStatus")) != null) {
      setPublicationStatus(value);
    }
    if ( (value = (String) hm.get("ConformanceClass")) != null) {
      setConformanceClass(value);
    }
  }

  /**
   * Answers false for every header.
   */
  protected boolean asksAllowsChildren() {
    return false;
  }

  /**
   * Removing before adding keeps at most one entry equal to the argument by equals and moves a
   * re-added entry to the end of the list.
   */
  public void addGlobalDataType(GlobalDataType gdt)
  {
    if (globalDataType == null)
      globalDataType = new ArrayList();

    globalDataType.remove(gdt);
    globalDataType.add(gdt);
    fireStateChanged();
  }

  /**
   * Unlike the adder, removal fires no change event.
   */
  public void removeGlobalDataType(GlobalDataType gtd)
  {
    globalDataType.remove(gtd);
  }


  /**
   * Removes list entries whose getId matches the given id, without firing a change event.
   */
  public void remodeGlobalDataType(int id){
     for(int i=0;i<globalDataType.size();i++){
         GlobalDataType dataType=(GlobalDataType)globalDataType.get(i);
         if(dataType.getId()==id){
             globalDataType.remove(i);
         }
    }

  }


   /**
    * Matches entries by name with equals instead of by id.
    */
   public void remodeGlobalDataType(String  name){
      for(int i=0;i<globalDataType.size();i++){
         GlobalDataType dataType=(GlobalDataType)globalDataType.get(i);
         if(dataType.getName().equals(name)){
             globalDataType.remove(i);
         }
    }

  }

  /**
   * Uses the same lazy-create, remove-then-add and notify pattern as addGlobalDataType.
   */
  public void addModelGlobalData(ModelGlobalData mgd)
  {
    if (modelGlobalData == null)
      modelGlobalData = new ArrayList();

    modelGlobalData.remove(mgd);
    modelGlobalData.add(mgd);
    fireStateChanged();
  }

  public void removeModelGlobalData(ModelGlobalData mgd)
  {
    modelGlobalData.remove(mgd);
  }

  public void removeModelGlobalData(int id){
    for(int i=0;i<modelGlobalData.size();i++){
        ModelGlobalData data=(ModelGlobalData)modelGlobalData.get(i);
        if(data.getId()==id){
            modelGlobalData.remove(i);
        }
    }

  }
  /**
   * Returns early when no global data list has been assigned yet.
   */
  public void removeModelGlobalData(String name){
      if(modelGlobalData==null){
         return ;
      }
    for(int i=0;i<modelGlobalData.size();i++){
        ModelGlobalData data=(ModelGlobalData)modelGlobalData.get(i);
        if(data.getName().equals(name)){
            modelGlobalData.remove(i);


        }
    }
  }


  /**
   * Uses the same pattern for events, so the constructor's twenty events each fire one change
   * event.
   */
  public void addEventModel(EventModel  em)
  {
    if (eventModel == null)
       eventModel   = new ArrayList();

    eventModel.remove(em);
    eventModel.add(em);
    fireStateChanged();
  }


   public void removeEventModel(EventModel  em)
   {

     eventModel.remove(em);

   }

  public int getId()
  {
    return id;
  }

  public void setId(int newId)
  {
    this.id = newId;
    fireStateChanged();
  }

  public String getName()
  {
    return name;
  }

  public void setName(String newName)
  {
    name = newName;
    fireStateChanged();
  }

  public String getXPDLVersion()
  {
    return xpdl_version;
  }

  public void setXPDLVersion(String newValue)
  {
    xpdl_version = newValue;
    fireStateChanged();
  }

  public String getSourceVendor()
  {
    return source_vendor;
  }

  public void setSourceVendor(String newValue)
  {
    source_vendor = newValue;
    fireStateChanged();
  }

  public long getCreatedTime()
  {
    return created_time;
  }

  public void setCreatedTime(long newValue)
  {
    created_time = newValue;
    fireStateChanged();
  }

  public String getDescription()
  {
    return description;
  }

  /**
   * Unlike the neighbouring setters, this one fires no change event, so listeners are not told
   * when the description changes.
   */
  public void setDescription(String newValue)
  {
    description = newValue;
  }

  public String getPriorityUnit()
  {
    return priority_unit;
  }

  public void setPriorityUnit(String newValue)
  {
    priority_unit = newValue;
    fireStateChanged();
  }

  public String getCostUnit()
  {
    return cost_unit;
  }

  public void setCostUnit(String newValue)
  {
    cost_unit = newValue;
    fireStateChanged();
  }

  public String getAuthor()
  {
    return author;
  }

  public void setAuthor(String newValue)
  {
    author = newValue;
    fireStateChanged();
  }

  public String getVersion()
  {
    return version;
  }

  public void setVersion(String newValue)
  {
    version = newValue;
    fireStateChanged();
  }

  public String getCodepage()
  {
    return codepage;
  }

  public void setCodepage(String newValue)
  {
    codepage = newValue;
    fireStateChanged();
  }

  public String getCountrykey()
  {
    return country_key;
  }

  public void setCountrykey(String newValue)
  {
    country_key = newValue;
    fireStateChanged();
  }

  public String getPublicationStatus()
  {
    return publication_status;
  }

  public void setPublicationStatus(String newValue)
  {
    publication_status = newValue;
    fireStateChanged();
  }

  public String getConformanceClass()
  {
    return conformanceClass;
  }

  public void setConformanceClass(String newValue)
  {
    conformanceClass = newValue;
    fireStateChanged();
  }

  /**
   * Returns the live list itself, so changes a caller makes through it bypass fireStateChanged.
   */
  public ArrayList getGlobalDataType()
  {
    return globalDataType;
  }

  /**
   * Replaces the whole list; later adders append to the list passed in here.
   */
  public void setGlobalDataType(ArrayList al)
  {
    globalDataType = al;
    fireStateChanged();
  }

  public ArrayList getModelGlobalData()
  {
    return modelGlobalData;
  }

  public void setModelGlobalData(ArrayList al)
  {
    this.modelGlobalData = al;
    fireStateChanged();
  }

   public ArrayList getEventModel()
  {
    return eventModel;
  }



  public void setEventModel(ArrayList  al)
  {
    this.eventModel=al;
    fireStateChanged();
  }

  public ArrayList getParticipantData() {
    return participantData;
  }

  /**
   * Fires no change event, and no adder exists for participants in this class.
   */
  public void setParticipantData(ArrayList participantData) {
    this.participantData = participantData;
  }

  public void addChangeListener(ChangeListener l)
  {
    listenerList.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    listenerList.remove(ChangeListener.class, l);
  }

  /**
   * Walks the pair array from the end, so the most recently added listener hears first: with A
   * then B added, the array is [ChangeListener, A, ChangeListener, B], and i = 2 notifies B before
   * i = 0 notifies A. One ChangeEvent is created lazily and reused for every later notification.
   */
  protected void fireStateChanged()
  {
    Object[] listeners = listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == ChangeListener.class)
      {
        if (changeEvent == null)
        {
          changeEvent = new ChangeEvent(this);
        }

        ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
      }
    }
  }
}
