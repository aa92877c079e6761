/*
 * Carries a snapshot of one engine's load: how many processes, activities and work items are
 * running or suspended, and how many work items are still initializing. The constructor fixes the
 * values, and they are only read afterwards because no setters exist. It is Serializable, so it
 * can be passed whole.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;

/**
 * 功能描述：引擎运行状态数据类
 */

public class EngineData implements Serializable {
	private int engineId;
	private int runProcessCount;
	private int suspendProcessCount;
	private int runActivityCount;
	private int suspendActivityCount;
	private int runWorkItemCount;
	private int suspendWorkItemCount;
	private int initializeWorkItemCount;
	
	/**
	 * Leaves every count and the engine id at 0.
	 */
	public EngineData(){}
	/**
	 * 功能描述：设置引擎运行状态信息
	 * 
	 * @param engineId
	 * @param runProcessCount
	 * @param suspendProcessCount
	 * @param runActivityCount
	 * @param suspendActivityCount
	 * @param runWorkItemCount
	 * @param suspendWorkItemCount
	 * @param initializeWorkItemCount
	 */
	public EngineData(int engineId,int runProcessCount, int suspendProcessCount,
			int runActivityCount, int suspendActivityCount, int runWorkItemCount,
			int suspendWorkItemCount,int initializeWorkItemCount) {
		// The eight ints must come in this exact order; passing the suspended process count
		// second, for example, would silently store it as the running count.
		this.engineId = engineId;
		this.runProcessCount = runProcessCount;
		this.suspendProcessCount = suspendProcessCount;
		this.runActivityCount = runActivityCount;
		this.suspendActivityCount = suspendActivityCount;
		this.runWorkItemCount = runWorkItemCount;
		this.suspendWorkItemCount = suspendWorkItemCount;
		this.initializeWorkItemCount = initializeWorkItemCount;
		
	}
	
	/**
	 * 功能描述：获得引擎标识
	 * 
	 * @return
	 */
	public int getEngineID() {
		// Returns engineId through a getter spelled getEngineID, so callers must use that exact
		// case.
		return this.engineId;
	}
	
	/**
	 * 功能描述：获得正在运行的流程数
	 * 
	 * @return
	 */
	public int getRunProcessCount() {
		return runProcessCount;
	}
	
	/**
	 * 功能描述：获得挂起的流程数
	 * 
	 * @return
	 */
	public int getSuspendProcessCount() {
		return suspendProcessCount;
	}
	
	/**
	 * 功能描述：获得正在运行的活动数
	 * 
	 * @return
	 */
	public int getRunActivityCount() {
		return runActivityCount;
	}
	
	/**
	 * 功能描述：获得挂起的活动数
	 * 
	 * @return
	 */
	public int getSuspendActivityCount() {
		return suspendActivityCount;
	}
	
	/**
	 * 功能描述：获得正在运行的工作项数
	 * 
	 * @return
	 */
	public int getRunWorkItemCount() {
		return runWorkItemCount;
	}
	
	/**
	 * 功能描述：获得挂起的工作项数
	 * 
	 * @return
	 */
	public int getSuspendWorkItemCount() {
		return suspendWorkItemCount;
	}
	
	/**
	 * 功能描述：获得初始化状态的工作项数
	 * 
	 * @return 
	 */
	public int getInitializeWorkItemCount() {
		return initializeWorkItemCount;
	}
	
	
}
