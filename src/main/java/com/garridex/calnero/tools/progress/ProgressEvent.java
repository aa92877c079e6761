/*
 * Immutable progress message made of an id (START, COMPLETE or ABORT), the item it concerns and,
 * for START, the item's subitems, which form the next level down.
 */
package com.garridex.calnero.tools.progress;

public class ProgressEvent {
	public static final int START = 1;//start event,item is the folder name,subItems is not null.
	public static final int COMPLETE = 2;//the item is complete ,
	public static final int ABORT = 3;//the item is abort

	private Object source;
	private int id;
	private Object[] subItems ;
	private Object item ;

	public ProgressEvent(Object source,int id,Object item,Object[] subItems) {
		this.source = source;
		this.id = id;
		this.item = item;
		this.subItems = subItems;
	}
	/**
	 * Leaves item and subitems null, which is the form used for plain COMPLETE and ABORT events.
	 */
	public ProgressEvent(Object source,int id) {
		this(source,id,null,null);
	}
	public Object getSource() {
		return source;
	}
	public int getID() {
		return id;
	}
	public Object getItem() {
		return item;
	}
	public Object[] getSubItems() {
		return subItems;
	}

	/**
	 * Shared instances with a null source, item and subitems, so a listener cannot tell which item
	 * they refer to.
	 */
	public static final ProgressEvent completeEvent =
	new ProgressEvent(null,COMPLETE);
	public static final ProgressEvent abortEvent =
	new ProgressEvent(null,ABORT);


}
