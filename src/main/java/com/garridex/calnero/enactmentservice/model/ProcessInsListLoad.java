/*
 * Declares the loader that builds process instances and their child lists; ProcessIns uses
 * ProcessInsLoadImpl through it to fill its lazily loaded lists. Every method reports failure by
 * throwing OperateException.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;

import java.util.List;

public interface ProcessInsListLoad {
	public ProcessInsList load() throws OperateException;

	public ProcessIns load(int processInsID) throws OperateException;

	public List loadRelevantData(ProcessIns pi) throws OperateException;

	public List loadModelGlobalData(ProcessIns pi) throws OperateException;

	public List loadActivityIns(ProcessIns pi) throws OperateException;

	public List loadVirtualGroupIns(ActivityIns activity)
			throws OperateException;

	public List loadTokenBoxIns(ProcessIns pi) throws OperateException;

	public List loadTransitionIns(ProcessIns pi) throws OperateException;

	public List loadDynVirtualGroupIns(ActivityIns activity)
			throws OperateException;

	/**
	 * Participant data is looked up by model and definition ids rather than by instance.
	 */
	public List loadParticipantData(int mId, int processDefId)
			throws OperateException;

}
