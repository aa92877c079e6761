/*
 * Serializable holder for one organization's ID, name and function description.
 * PDSAccessOrganizationDB.getOrganizationList returns these as an array, and the response carries
 * them inside PDSOrganizationListInfo.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * 
 * Organization Information class
 * organization ID
 * organization name
 * Description of organization function
 */
public class PDSOrganizationInfo implements Serializable {

	private static final long serialVersionUID = 1050391206828541234L;
	/**
	 * Until a setter runs, the getters return 0 or an empty string rather than null.
	 */
	private int organizationID = 0;
	private String organizationName = "";
	private String organizationFunc = "";
	
	public PDSOrganizationInfo() {
		
	}
	
	public void setOrganizationID(int oi){
		this.organizationID = oi;
	}
	public int getOrganizationID(){
		return this.organizationID;
	}
	
	public void setOrganizationName(String on){
		this.organizationName = on;
	}
	public String getOrganizationName(){
		return this.organizationName;
	}
	
	public void setOrganizationFunc(String of){
		this.organizationFunc = of;
	}
	public String getOrganizationFunc(){
		return this.organizationFunc;
	}
}
