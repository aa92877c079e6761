/*
 * Keeps one shared, size-capped list of ProcessIns objects, created on the first getInstance call.
 * The constructor reads the cap from the maxprocessinscount property and keeps the
 * VersionGloableSet default when the property cannot be read or parsed. Adding past the cap drops
 * the entry at index 0, the earliest one added, before appending.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.util.VersionGloableSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProcessInsList implements Serializable {
	private static ProcessInsList processInsList;
	/**
	 * Static, and replaced by the constructor.
	 */
	private static List theProcessIns;
	public static int maxProcessInsCount = VersionGloableSet.maxProcessInsCount;

	protected ProcessInsList() {
		theProcessIns = new ArrayList();
		try {
			maxProcessInsCount = Integer
					.parseInt(PropertyService.getPropertyService().getProperty(
							"maxprocessinscount"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The field is static, so this changes the cap for every caller.
	 */
	public void setMaxProcessInsCount(int maxcount) {
		this.maxProcessInsCount = maxcount;
	}

	public synchronized void addProcessIns(ProcessIns processIns) {
		try {

			if (processIns == null) {
				return;
			}
			// drop the oldest instance once the cache is full
			if (this.getProcessCount() >= maxProcessInsCount) {
				theProcessIns.remove(0);

			}
			theProcessIns.add(processIns);
		} catch (Exception xe) {
			xe.printStackTrace();

			return;
		}
		return;
	}

	public synchronized void removeProcessIns(ProcessIns processIns) {
		if (theProcessIns == null) {
			return;
		}
		theProcessIns.remove(processIns);
		return;
	}

	/**
	 * Returns the live list itself, so changes by the caller affect the cache directly.
	 */
	public synchronized List getProcessInsList() {
		return this.theProcessIns;
	}

	public synchronized ProcessIns getProcessIns(int index) {
		return (ProcessIns) this.theProcessIns.get(index);
	}

	public int getProcessCount() {
		return this.theProcessIns.size();
	}


	public static ProcessInsList getInstance() {
		if (processInsList == null) {
			processInsList = new ProcessInsList();
		}
		return processInsList;
	}

}
