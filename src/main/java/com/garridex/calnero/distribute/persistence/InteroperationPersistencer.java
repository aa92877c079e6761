/*
 * Declares storage for interoperation records of both sides: listing, lookup, deletion, adding and
 * updating. Every method may throw OperateException. Main-side records are addressed by owner
 * server plus process instance id, and sub-side records by process instance id only. Add and
 * update are overloaded on the record type.
 */
package com.garridex.calnero.distribute.persistence;

import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.enactmentservice.exception.OperateException;

public interface InteroperationPersistencer {
	public MainSideInteroperation[] getMainSideInperoperations() throws OperateException;
	/**
	 * Same listing as the no-argument form, narrowed to records of the given owner server.
	 */
	public MainSideInteroperation[] getMainSideInperoperations(String ownerServer) throws OperateException;
	public SubSideInteroperation[] getSubSideInteroperations() throws OperateException;
	public MainSideInteroperation getMainSideInteroperation(String ownerServer, String processInstanceId) throws OperateException;
	public SubSideInteroperation getSubSideInteroperation(String processInstanceId) throws OperateException;
	public void deleteMainSideInteroperation(String ownerServer, String processInstanceId) throws OperateException;
	public void deleteSubSideInteroperation(String processInstanceId) throws OperateException;
	/**
	 * The overload is chosen at compile time from the argument's static type, so a null argument
	 * needs a cast.
	 */
	public void addInteroperation(MainSideInteroperation mainSideInteroperation) throws OperateException;
	public void addInteroperation(SubSideInteroperation subSideInteroperation) throws OperateException;
	public void updateInteroperation(MainSideInteroperation mainSideInteroperation) throws OperateException;
	public void updateInteroperation(SubSideInteroperation subSideInteroperation) throws OperateException;
}
