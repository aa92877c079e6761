/*
 * Keeps one process-wide, lazily created list of ProcessDef objects reached through getInstance().
 * Adds and removes lock the instance, but the three readers do not lock, and getProcessDefList
 * hands out the live list itself.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.WorkItemControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProcessDefList implements Serializable {
	private static ProcessDefList processDefList;
	/**
	 * ProcessDefList is the shared process-wide registry of loaded process definitions.
	 */
	private static Logger Log =Logger.getLogger(WorkItemControl.class);
	private List theProcessDef;
	
	protected ProcessDefList(){
		theProcessDef = new ArrayList();
	}
	
	public synchronized void addProcessDef(ProcessDef processDef){
		theProcessDef.add(processDef);
	}
	
	/**
	 * List.remove drops only the first element equal to the argument, so a definition added twice
	 * stays once.
	 */
	public synchronized void removeProcessDef(ProcessDef processDef){
		theProcessDef.remove(processDef);
	}
	
	public List getProcessDefList(){
		return theProcessDef;
	}
	
	/**
	 * An index outside 0 to count minus one throws IndexOutOfBoundsException.
	 */
	public ProcessDef getProcessDef(int index){
		return (ProcessDef)theProcessDef.get(index);
	}
	
	public int getProcessDefCount(){
		return theProcessDef.size();
	}
	
	/**
	 * The null check is synchronized, so threads starting together all share a single
	 * instance.
	 */
	public static synchronized ProcessDefList getInstance(){
		if(processDefList == null)
			{
			processDefList=new ProcessDefList();
			}
		return processDefList;
	}
}
