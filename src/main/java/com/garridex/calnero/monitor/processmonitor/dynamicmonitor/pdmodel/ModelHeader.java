/*
 * Keeps a process model's header attributes: id, name, XPDL and model version, vendor, author,
 * creation time, units, codepage, country key, publication status and conformance class. It also
 * keeps two lists, one of global data types and one of global data definitions. The default
 * constructor assigns a random id, a generated numbered name and eight base types; the map
 * constructor only copies attributes found in the map. Most setters and both add methods notify
 * registered ChangeListeners with one shared ChangeEvent. ModelGlobalData's finders read these
 * lists before falling back to the first process.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import I18N.I18NTools;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * 模型的头部描述信息
 */
public class ModelHeader extends ElementModel {
	/* 应该支持的XPDL版本 */
	public static final String VERSION = "1.0";

	/* 模型的所采用的机制 */
	public static final String FULL_BLOCKED = "FULL_BLOCKED";

	/**
	 * One of three conformance class values, alongside FULL_BLOCKED and NON_BLOCKED; new headers
	 * start with NON_BLOCKED.
	 */
	public static final String LOOP_BLOCKED = "LOOP_BLOCKED";

	public static final String NON_BLOCKED = "NON_BLOCKED";

	/* 模型的所处的有效期 */
	public static final String UNDER_REVISION = "UNDER_REVISION";

	/**
	 * One of three publication status values; new headers start as UNDER_TEST.
	 */
	public static final String RELEASED = "RELEASED";

	public static final String UNDER_TEST = "UNDER_TEST";

	/**
	 * Shared by every header in the JVM and only counts up, so the first generated name ends in 1,
	 * the second in 2, and so on.
	 */
	private static int nextModelHeaderId = 0; // for automatic naming

	private int id = 0;

	private String name = "";

	private String xpdl_version = VERSION;

	private String source_vendor = "NoName";

	/**
	 * Taken in milliseconds when the object is built, and overwritten when a map supplies
	 * "CreatedTime".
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
	 * Stays null until addGlobalDataType or setGlobalDataType runs; the default constructor fills
	 * it with the base types, while the map constructor leaves it null.
	 */
	private ArrayList globalDataType; // 模型全局数据类型定义

	/**
	 * Stays null until addModelGlobalData or setModelGlobalData runs.
	 */
	private ArrayList modelGlobalData; // 模型全局数据定义
	
	protected transient ChangeEvent changeEvent = null;
	protected EventListenerList listenerList = new EventListenerList();

	public ModelHeader() {
		//set an unique id
		id = getRandomId();
	
		// Uses and advances the shared counter.
		name = getNextModelHeaderName();
		
		//add global base types
		
		String[] baseType = { "short", "int", "long", "String", "char", "float",
				"double", "boolean" };

		// Base type i receives id i+1, so "short" is 1 and "boolean" is 8, and its TypeDef names
		// the base type by that same id as a string. The loop bound must match the array length of
		// 8.
		for (int i = 0; i < 8; i++) {
			GlobalDataType gdt = new GlobalDataType();
			gdt.setId(i+1);
			gdt.setName(baseType[i]);
			gdt.setDescription("");
			// Adding before the TypeDef is attached still works, because the list holds the same
			// object that receives it.
			this.addGlobalDataType(gdt);
			TypeDef typeDef = new TypeDef();
			typeDef.setBaseType(Integer.toString(i+1));
			typeDef.setIsBaseType(true);
			gdt.addTypeDef(typeDef);
		}

	}

	/**
	 * Neither id, name nor base types are generated here; fields missing from the map keep their
	 * declared defaults.
	 */
	public ModelHeader(HashMap hm) {
		setAttributes(hm);
	}
	
    public Object clone() {
        return null;
    }

	/**
	 * Appends the counter value to a localized prefix, so the third generated header gets the
	 * prefix followed by "3".
	 */
	private String getNextModelHeaderName() {
		nextModelHeaderId++;
		String id = new Long(nextModelHeaderId).toString();
		return I18NTools
				.getString(
						"com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
						"I18N.34")
				+ id;
	}

	/**
	 * Keys are fixed strings matched exactly, for example "Countrykey" and not "CountryKey". "Id"
	 * is parsed by Integer and "CreatedTime" by Long, so non-numeric text throws
	 * NumberFormatException. Most of the setters called fire a change event.
	 */
	public void setAttributes(HashMap hm) {
		String value = null;
		if ((value = (String) hm.get("Id")) != null)
			setId(new Integer(value).intValue());
		if ((value = (String) hm.get("Name")) != null)
			setName(value);
		if ((value = (String) hm.get("XPDLVersion")) != null)
			setXPDLVersion(value);
		if ((value = (String) hm.get("SourceVendor")) != null)
			setSourceVendor(value);
		if ((value = (String) hm.get("CreatedTime")) != null)
			setCreatedTime(new Long(value).longValue());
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

	public void addGlobalDataType(GlobalDataType gdt) {
		if (globalDataType == null) {
			globalDataType = new ArrayList();
		}
		// Removing first keeps at most one copy of an equal entry and moves it to the end of the
		// list.
		globalDataType.remove(gdt);
		globalDataType.add(gdt);
		fireStateChanged();
	}

	/**
	 * Expects the list to exist already; no event is fired.
	 */
	public void removeGlobalDataType(GlobalDataType gtd) {
		globalDataType.remove(gtd);
	}

	/**
	 * Scans by index and removes entries whose id equals the argument; no event is fired.
	 */
	public void remodeGlobalDataType(int id) {
		for (int i = 0; i < globalDataType.size(); i++) {
			GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
			if (dataType.getId() == id) {
				globalDataType.remove(i);
			}
		}
	}

	/**
	 * Like the id version, but matches by name with equals.
	 */
	public void remodeGlobalDataType(String name) {
		for (int i = 0; i < globalDataType.size(); i++) {
			GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
			if (dataType.getName().equals(name)) {
				globalDataType.remove(i);
			}
		}
	}

	public void addModelGlobalData(ModelGlobalData mgd) {
		if (modelGlobalData == null) {
			modelGlobalData = new ArrayList();
		}
		// Same remove-then-add rule as addGlobalDataType, applied to data definitions.
		modelGlobalData.remove(mgd);
		modelGlobalData.add(mgd);
		fireStateChanged();
	}

	public void removeModelGlobalData(ModelGlobalData mgd) {
		modelGlobalData.remove(mgd);
	}

	/**
	 * Matches by id while scanning by index, without firing an event; requires the list to exist.
	 */
	public void removeModelGlobalData(int id) {
		for (int i = 0; i < modelGlobalData.size(); i++) {
			ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
			if (data.getId() == id) {
				modelGlobalData.remove(i);
			}
		}
	}

	public void removeModelGlobalData(String name) {
		for (int i = 0; i < modelGlobalData.size(); i++) {
			ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
			if (data.getName().equals(name)) {
				modelGlobalData.remove(i);
			}
		}
	}

	/**
	 * 返回id属性
	 * 
	 * @return int 模型id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 设置模型id号
	 * 
	 * @param newid
	 */
	public void setId(int newid) {
		id = newid;
		fireStateChanged();
	}

	/**
	 * 返回模型名称
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置模型名称
	 * 
	 * @param newName
	 *            String
	 */
	public void setName(String newName) {
		this.name = newName;
		fireStateChanged();
	}

	/**
	 * 返回XPDL_version属性
	 * 
	 * @return String
	 */
	public String getXPDLVersion() {
		return xpdl_version;
	}

	/**
	 * 设置XPDL version属性
	 * 
	 * @param newvalue
	 */
	public void setXPDLVersion(String newvalue) {
		this.xpdl_version = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回Vendor属性
	 * 
	 * @return String
	 */
	public String getSourceVendor() {
		return source_vendor;
	}

	/**
	 * 设置Vendor属性
	 * 
	 * @param newvalue
	 */
	public void setSourceVendor(String newvalue) {
		this.source_vendor = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回模型创建时间
	 * 
	 * @return long
	 */
	public long getCreatedTime() {
		return created_time;
	}
	
	/**
	 * 设置创建时间
	 */
	public void setCreatedTime(long newtime) {
		created_time = newtime;
		fireStateChanged();
	}

	/**
	 * 返回模型描述
	 * 
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * 设置模型描述
	 * 
	 * @param newvalue
	 */
	public void setDescription(String newvalue) {
		description = newvalue;
	}

	/**
	 * 模型描述优先级的单位
	 * 
	 * @return String
	 */
	public String getPriorityUnit() {
		return priority_unit;
	}

	/**
	 * 设置模型描述优先级的单位
	 * 
	 * @param newvalue
	 */
	public void setPriorityUnit(String newvalue) {
		priority_unit = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回成本单位
	 * 
	 * @return String
	 */
	public String getCostUnit() {
		return cost_unit;
	}

	/**
	 * 设置成本单位
	 * 
	 * @param newvalue
	 */
	public void setCostUnit(String newvalue) {
		cost_unit = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回模型作者
	 * 
	 * @return String
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * 设置模型作者
	 * 
	 * @param newvalue
	 */
	public void setAuthor(String newvalue) {
		author = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回模型版本号
	 * 
	 * @return String
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 设置模型版本号码
	 * 
	 * @param newvalue
	 */
	public void setVersion(String newvalue) {
		version = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回codepage
	 * 
	 * @return String
	 */
	public String getCodepage() {
		return codepage;
	}

	/**
	 * 设置codepage
	 * 
	 * @param newvalue
	 */
	public void setCodepage(String newvalue) {
		codepage = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回国家
	 * 
	 * @return String
	 */
	public String getCountrykey() {
		return country_key;
	}

	/**
	 * 设置国家
	 * 
	 * @param newvalue
	 */
	public void setCountrykey(String newvalue) {
		country_key = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回发布状态
	 * 
	 * @return String
	 */
	public String getPublicationStatus() {
		return publication_status;
	}

	/**
	 * 设置发布状态
	 * 
	 * @param newvalue
	 */
	public void setPublicationStatus(String newvalue) {
		publication_status = newvalue;
		fireStateChanged();
	}

	/**
	 * 返回机制
	 */
	public String getConformanceClass() {
		return conformanceClass;
	}

	/**
	 * 设置机制
	 */
	public void setConformanceClass(String newvalue) {
		conformanceClass = newvalue;
		fireStateChanged();
	}

	/**
	 * Returns the list field itself, so callers that change it do so without any change
	 * notification.
	 */
	public ArrayList getGlobalDataType() {
		return globalDataType;
	}

	/**
	 * Replaces the whole list, including the base types added by the default constructor.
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

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Walks EventListenerList's class-listener pairs from the end, newest listener first, creating
	 * the shared event on first use.
	 */
	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}
}
