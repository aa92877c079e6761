package com.garridex.calnero.message.data;


import java.io.Serializable;

/**
 * A work item (t_workitem) as read by WorkItemManager.
 */
public class WorkItem implements Serializable {
	/**
	 * Plain bean filled by WorkItemManager. The setters store values as given with no checks, so
	 * createtime keeps whatever text the reader supplies. state and limit read 0 and the strings
	 * null until they are set.
	 */
	private long id;
	private String pDName;
	private String pIName;
	private String description;
	private String particitant;
	private int state;
	private String createtime;
	private int limit;
	private String unit;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPDName() {
		return pDName;
	}

	public void setPDName(String pDName) {
		this.pDName = pDName;
	}

	public String getPIName() {
		return pIName;
	}

	public void setPIName(String pIName) {
		this.pIName = pIName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParticitant() {
		return particitant;
	}

	public void setParticitant(String particitant) {
		this.particitant = particitant;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
