/*
 * Holds the header of a process model: descriptive attributes such as name, vendor, author,
 * version, codepage and publication status, three lists of global data types, global data items
 * and event descriptions, and the id of its process. The no-argument constructor seeds eight base
 * data types and twenty localized events. The map constructor fills only the attributes from
 * parsed key/value pairs and leaves the lists null. Most setters and every add method notify
 * registered ChangeListeners. toXml writes the attributes, followed by the data types and events,
 * as one ModelHeader element.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ModelHeader extends ElementModel {
    /**
     * Default for both the XPDL version field and the model version field.
     */
    public static final String VERSION = "1.0";
    
    /**
     * Constant strings; UNDER_TEST is the default publication status and NON_BLOCKED the default
     * conformance class.
     */
    public static final String FULL_BLOCKED = "FULL_BLOCKED";
    public static final String LOOP_BLOCKED = "LOOP_BLOCKED";
    public static final String NON_BLOCKED = "NON_BLOCKED";
    public static final String UNDER_REVISION = "UNDER_REVISION";
    public static final String RELEASED = "RELEASED";
    public static final String UNDER_TEST = "UNDER_TEST";
    /**
     * Shared by all instances. Each default construction increments it, so default names end in 1,
     * 2, 3 and so on for as long as the class stays loaded.
     */
    private static int nextModelHeaderId = 0;
	
	private int id = 0;
    private String name = "";
    private String xpdl_version = VERSION;
    private String source_vendor = "NoName";
    /**
     * Set at construction in milliseconds since the epoch; the map constructor overwrites it from
     * CreatedTime.
     */
    private long created_time = System.currentTimeMillis();
    private String description = "";
    private String priority_unit = "";
    private String cost_unit = "";
    private String author = "NoName";
    private String version = VERSION;
    private String codepage = "gb2312";
    private String country_key = "CN";
    private String publication_status = UNDER_TEST;
    private String conformanceClass = NON_BLOCKED;
    /**
     * Package-visible. toXml does not write it, and setProcessId fires no change.
     */
    int processId = 0;
        
    /**
     * The three lists start null and are created by the first add call, so the getters can return
     * null; toXml checks for null in its loops.
     */
    private ArrayList globalDataType;
    private ArrayList modelGlobalData;
    private ArrayList eventModel;
    
    /**
     * Gives the header a random id and the next numbered default name, then seeds types and
     * events. Each add call fires a change, but no listener can be registered yet.
     */
    public ModelHeader() {     
        id = getRandomId();
        this.name = getNextModelHeaderName();
        
    	// Index i becomes type id i+1, so short is 1, int is 2 and so on up to boolean as 8; the
    	// loop bound of 8 must match this array's length.
    	String[]	baseType = 
    		{"short", "int", "long", "String", "char", "float", "double", "boolean"};
    	
        // Twenty localized event names, looked up by key in the mainframe bundle. Concatenating
        // with empty strings turns a null lookup result into the text "null".
        String[] eventNameArray = {
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event1") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event2") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event3") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event4") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event5") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event6") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event7") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event8") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event9") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event10") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event11") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event12") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event13") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event14") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event15") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event16") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event17") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event18") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event19") +	"",
                "" + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe"		, "I18N.event20") +	""
        };
    	
    	/*
    	 * create 8 default data-types
    	 */
        for (int i = 0; i < 8; i++) {
        	// The type is added before its TypeDef is attached. The list holds this same object,
        	// so the later addTypeDef shows up through it.
        	GlobalDataType gdt = new GlobalDataType();
    		gdt.setId(i+1);
    		
    		gdt.setName(baseType[i]);
    		gdt.setDescription("");
    		this.addGlobalDataType(gdt);
    		
    		//every base-type contain one basetype-definition 
    		TypeDef typeDef = new TypeDef();
    		// The base-type definition points to its own type by id as text, e.g. the int type (id
    		// 2) gets base type "2".
    		typeDef.setBaseType(Integer.toString(i+1));
    		typeDef.setIsBaseType(true);
    		gdt.addTypeDef(typeDef);
        }
        
        
        /*
         * create 20 default(pre-defined) event-description
         */
        for (int i = 0; i < eventNameArray.length; i++) {
            // Event ids run from 1 to 20 in array order.
            EventModel event = new EventModel();
            event.setId(i + 1);
            event.setName(eventNameArray[i]);
            // Indices 0 to 11 (ids 1 to 12) get type 0, and indices 12 to 19 (ids 13 to 20) get
            // type 1.
            if(i<12)
            	event.setType(0);
            else
            	event.setType(1);
            addEventModel(event);
        }
    }
    
    /**
     * Draws no random id and seeds no types or events. The id and all attributes come from the
     * map, and the three lists stay null until something is added or set.
     */
    public ModelHeader(HashMap hm) {
        super();
        setAttributes(hm);
    }
    
    @Override
    public Object clone() {
        return null;
    }
    
    /**
     * Increments the shared counter before formatting, so the first header gets suffix 1; the
     * prefix is a localized string from the pdmodel bundle.
     */
    private String getNextModelHeaderName() {

    	nextModelHeaderId += 1;
		String id = new Long(nextModelHeaderId).toString();
		return I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.34") + id; 
    }
    
    /**
     * Id and CreatedTime must be present: their values go through toString, so a missing key ends
     * in a NullPointerException, and the text must parse as int and long respectively. The other
     * keys are optional and must be Strings, and an absent key keeps the field's current value.
     * Keys match the toXml tag names, e.g. Countrykey with a lower-case k. Every setter called
     * here except setDescription fires a change, so registered listeners hear one event per
     * applied key.
     */
    public void setAttributes(HashMap hm) {
        
        String value = null;
        if ((value = hm.get("Id").toString()) != null)
            setId(new Integer(value));
        
        if ((value = (String) hm.get("Name")) != null)
            setName(value);
        
        if ((value = (String) hm.get("XPDLVersion")) != null)
            setXPDLVersion(value);
        
        if ((value = (String) hm.get("SourceVendor")) != null)
            setSourceVendor(value);
        
        if ((value = hm.get("CreatedTime").toString()) != null)
            setCreatedTime(new Long(value));
        
        if ((value = (String) hm.get("Description")) != null)
            setDescription(value);
        
        if ((value = (String) hm.get("PriorityUnit")) != null)
            setPriorityUnit(value);
        
        if ((value = (String) hm.get("CostUnit")) != null)
            setCostUnit(value);
        
        if ((value = (String) hm.get("Author")) != null)
            setAuthor(value);
        
        if ((value = (String) hm.get("Version")) != null)
            setVersion(value);
        
        if ((value = (String) hm.get("Codepage")) != null)
            setCodepage(value);

        if ((value = (String) hm.get("Countrykey")) != null)
            setCountrykey(value);

        if ((value = (String) hm.get("PublicationStatus")) != null)
            setPublicationStatus(value);
        
        if ((value = (String) hm.get("ConformanceClass")) != null)
            setConformanceClass(value);
    }
    
    protected boolean asksAllowsChildren() {
        return false;
    }
    
    /**
     * Removing before adding keeps at most one entry equal to gdt and moves a re-added one to the
     * end: adding a to [a, b] gives [b, a].
     */
    public void addGlobalDataType(GlobalDataType gdt) {
        if (globalDataType == null)
            globalDataType = new ArrayList();
        globalDataType.remove(gdt);
        globalDataType.add(gdt);
        fireStateChanged();
    }
    
    /**
     * Expects the list to exist, which holds after the default constructor or any add or set call;
     * a header from the map constructor has none until then. Unlike the add methods, it fires no
     * change.
     */
    public void removeGlobalDataType(GlobalDataType gtd) {
        globalDataType.remove(gtd);
    }
    
    /**
     * Removes by matching id rather than by object equality, and fires no change.
     */
    public void remodeGlobalDataType(int id) {
        for (int i = 0; i < globalDataType.size(); i++) {
            GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
            if (dataType.getId() == id)
                globalDataType.remove(i);
        }
    }
    
    /**
     * The name match is exact and case-sensitive.
     */
    public void remodeGlobalDataType(String name) {
        for (int i = 0; i < globalDataType.size(); i++) {
            GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
            if (dataType.getName().equals(name))
                globalDataType.remove(i);
        }
    }
    
    /**
     * Same remove-then-add rule as addGlobalDataType, so an item appears once and moves to the end
     * when it is added again.
     */
    public void addModelGlobalData(ModelGlobalData mgd) {
        if (modelGlobalData == null) 
            modelGlobalData = new ArrayList();
        modelGlobalData.remove(mgd);
        modelGlobalData.add(mgd);
        fireStateChanged();
    }
    
    public void removeModelGlobalData(ModelGlobalData mgd) {
        modelGlobalData.remove(mgd);
    }
    
    /**
     * Unlike the name variant, this needs the list to exist already.
     */
    public void removeModelGlobalData(int id) {
        for (int i = 0; i < modelGlobalData.size(); i++) {
            ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
            if (data.getId() == id)
                modelGlobalData.remove(i);
        }
    }
    
    public void removeModelGlobalData(String name) {
        // Returns quietly when no item was ever added or set.
        if (modelGlobalData == null)
            return;
        for (int i = 0; i < modelGlobalData.size(); i++) {
            ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
            if (data.getName().equals(name))
                modelGlobalData.remove(i);
        }
    }
    
    /**
     * Same remove-then-add rule as the other add methods: one entry per equal event, and a
     * re-added event moves to the end.
     */
    public void addEventModel(EventModel em) {
        if (eventModel == null)
            eventModel = new ArrayList();
        eventModel.remove(em);
        eventModel.add(em);
        fireStateChanged();
    }
    
    public void removeEventModel(EventModel em) {
        eventModel.remove(em);
    }
    
    public int getProcessId() {
		return processId;
	}
    /**
     * 设置一个与该ModelHeader相对应的Process Model的id
     * @param processId
     */
	public void setProcessId(int processId) {
		// Unlike the attribute setters, this fires no change.
		this.processId = processId;
	}
	
	@Override
	public int getId() {
        return id;
    }
	
	public void setId(int newId) {
        id = newId;
        fireStateChanged();
    }
	
    public String getName() {
        return name;
    }
    
    public void setName(String newName) {
        name = newName;
        fireStateChanged();
    }
    
    public String getXPDLVersion() {
        return xpdl_version;
    }
    
    public void setXPDLVersion(String newValue) {
        xpdl_version = newValue;
        fireStateChanged();
    }
    
    public String getSourceVendor() {
        return source_vendor;
    }
    
    public void setSourceVendor(String newValue) {
        source_vendor = newValue;
        fireStateChanged();
    }
    
    public long getCreatedTime() {
        return created_time;
    }
    
    public void setCreatedTime(long newValue) {
        created_time = newValue;
        fireStateChanged();
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String newValue) {
        // No change is fired here, unlike the other attribute setters.
        description = newValue;
    }
    
    public String getPriorityUnit() {
        return priority_unit;
    }
    
    public void setPriorityUnit(String newValue) {
        priority_unit = newValue;
        fireStateChanged();
    }
    
    public String getCostUnit() {
        return cost_unit;
    }
    
    public void setCostUnit(String newValue) {
        cost_unit = newValue;
        fireStateChanged();
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setAuthor(String newValue) {
        author = newValue;
        fireStateChanged();
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setVersion(String newValue) {
        version = newValue;
        fireStateChanged();
    }
    
    public String getCodepage() {
        return codepage;
    }
    
    public void setCodepage(String newValue) {
        codepage = newValue;
        fireStateChanged();
    }

    public String getCountrykey() {
        return country_key;
    }
    
    public void setCountrykey(String newValue) {
        country_key = newValue;
        fireStateChanged();
    }
    
    public String getPublicationStatus() {
        return publication_status;
    }
    
    public void setPublicationStatus(String newValue) {
        publication_status = newValue;
        fireStateChanged();
    }
    
    public String getConformanceClass() {
        return conformanceClass;
    }
    
    public void setConformanceClass(String newValue) {
        conformanceClass = newValue;
        fireStateChanged();
    }
    
    /**
     * Returns the stored list itself, or null before the first add or set; edits made through it
     * skip change notification.
     */
    public ArrayList getGlobalDataType() {
        return globalDataType;
    }
    
    /**
     * Stores the passed list by reference, so later edits through it show up here. Passing null
     * restores the unset state, which the add methods then rebuild lazily.
     */
    public void setGlobalDataType(ArrayList al) {
        globalDataType = al;
        fireStateChanged();
    }
    
    public ArrayList getModelGlobalData() {
        return modelGlobalData;
    }
    
    public void setModelGlobalData(ArrayList al) {
        modelGlobalData = al;
        fireStateChanged();
    }
    
    public ArrayList getEventModel() {
        return eventModel;
    }
    
    public void setEventModel(ArrayList al) {
        eventModel = al;
        fireStateChanged();
    }
    
    @Override
    public String toString() {
        return "ModelHeader: id: " + id + "\t name: " + name + "\t processId: " + processId
                + "\t xpdl_version: " + xpdl_version + "\t source_vendor: " + source_vendor
                + "\t created_time: " + created_time + "\t description: " + description
                + "\t priority_unit: " + priority_unit + "\t cost_unit: " + cost_unit
                + "\t author: " + author + "\t version: " + version + "\t codepage: " + codepage
                + "\t country_key: " + country_key + "\t publication_status: " + publication_status
                + "\t conformanceClass: " + conformanceClass;
    }

    // <ModelHeader><Id>{Id}</Id><Name>{Name}</Name><XPDLVersion>{XPDLVersion}</XPDLVersion>
    // <SourceVendor>{SourceVendor}</SourceVendor><CreatedTime>{CreatedTime}</CreatedTime>
    // <Description>{Description}</Description><PriorityUnit>{PriorityUnit}</PriorityUnit>
    // <CostUnit>{CostUnit}</CostUnit><Author>{Author}</Author><Version>{Version}</Version>
    // <Codepage>{Codepage}</Codepage><Countrykey>{Countrykey}</Countrykey>
    // <PublicationStatus>{PublicationStatus}</PublicationStatus>
    // <ConformanceClass>{ConformanceClass}</ConformanceClass>
    public String toXml() {
        // Attributes and child elements are built separately and joined inside one ModelHeader
        // element at the end.
        StringBuilder result = new StringBuilder();
        // Name and description are escaped for markup characters; the tag order matches the
        // template above.
        String attributes = new StringBuilder()
                .append("<Id>").append(id).append("</Id>")
                .append("<Name>").append(escapeXml(name)).append("</Name>")
                .append("<XPDLVersion>").append(xpdl_version).append("</XPDLVersion>")
                .append("<SourceVendor>").append(source_vendor).append("</SourceVendor>")
                .append("<CreatedTime>").append(created_time).append("</CreatedTime>")
                .append("<Description>").append(escapeXml(description)).append("</Description>")
                .append("<PriorityUnit>").append(priority_unit).append("</PriorityUnit>")
                .append("<CostUnit>").append(cost_unit).append("</CostUnit>")
                .append("<Author>").append(author).append("</Author>")
                .append("<Version>").append(version).append("</Version>")
                .append("<Codepage>").append(codepage).append("</Codepage>")
                .append("<Countrykey>").append(country_key).append("</Countrykey>")
                .append("<PublicationStatus>").append(publication_status).append("</PublicationStatus>")
                .append("<ConformanceClass>").append(conformanceClass).append("</ConformanceClass>")
                .toString();

        // Child elements are all global data types, then all events; modelGlobalData items are not
        // written here. The null check in each loop condition lets an unset list produce no
        // elements.
        StringBuilder elements = new StringBuilder();
        for (int i = 0; getGlobalDataType() != null && i < getGlobalDataType().size(); i++) {
            elements.append(
                    ((GlobalDataType) getGlobalDataType().get(i)).toXml());
        }
        // output events
        for (int i = 0; getEventModel() != null && i < getEventModel().size(); i++) {
            elements.append(
                    ((EventModel) getEventModel().get(i)).toXml());
        }
        result.append("<ModelHeader>").append(attributes).append(elements).append("</ModelHeader>");

        return result.toString();
    }

    /**
     * Created on the first notification and reused after that, with this header as its source;
     * marked transient so Java serialization skips it.
     */
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();
    
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }
    
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }
    
    /**
     * EventListenerList stores class/listener pairs, so stepping back by two from the last pair
     * visits each registration, newest first. All ChangeListeners receive the same lazily created
     * ChangeEvent.
     */
    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();
        
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }
}
