/*
 * Holds the settings of one node as a plain bean: an address string, an int range in idMin and
 * idMax, a weight, a queue name and two RMI strings, each stored and read through its own setter
 * and getter.
 */
package com.garridex.calnero.lbcluster.model;

public class IPNode {

	private String ip;
	/**
	 * Nothing checks that idMin is at most idMax or limits the weight; any int values are stored
	 * exactly as given.
	 */
	private int idMin;
	private int idMax;
	private int weight;

	private String mqQueue; 
	
	
	private String  monitorRMI;
	private String  orgRMI;
	
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getIp() {
		return ip;
	}
	public void setIdMin(int idMin) {
		this.idMin = idMin;
	}
	public int getIdMin() {
		return idMin;
	}
	public void setIdMax(int idMax) {
		this.idMax = idMax;
	}
	public int getIdMax() {
		return idMax;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public int getWeight() {
		return weight;
	}
	public void setMqQueue(String mqQueue) {
		this.mqQueue = mqQueue;
	}
	public String getMqQueue() {
		return mqQueue;
	}
	public void setMonitorRMI(String monitorRMI) {
		this.monitorRMI = monitorRMI;
	}
	public String getMonitorRMI() {
		return monitorRMI;
	}
	public void setOrgRMI(String orgRMI) {
		this.orgRMI = orgRMI;
	}
	public String getOrgRMI() {
		return orgRMI;
	}
	
	
}
