package com.garridex.calnero.distribute.partner;

import I18N.I18NTools;

import java.io.Serializable;

/**
 * This class provides the any permission which are available for third party applications to access
 *  Workfolw system. 
 * 
 *  
 */
public class RemoteServerPermission implements Serializable {

	/**
	 * Key which is used to get "process definition". When some third party applications 
	 * access the process definition from CalneRo system. they will find out what kind of
	 * permission of process definition are available for them.
	 */
	public static int TYPE_PROCESSDEF = 1;
	/**
	 * Key which is used to access "actions" which are defined on the process definition.
	 * When some third party applications invoke some action, such as " instantialize a process",
	 * they will find out what kind of permission of actions are available for them.
	 */
	public static int ACTION_INSTANIATE = 2;
	//Types for process definition
	public static String[] RESOURCE_TYPES = new String[]{null, I18NTools.getString("com.garridex.calnero.distribute.partner", "I18N.5")}; 
	//Actions for process definition
	public static String[] ACTIONS = new String[] {null, I18NTools.getString("com.garridex.calnero.distribute.partner", "I18N.6")};
	/**
     * Field resourceType
     */
	private int resourceType;
	/**
     * Field resourceId
     */
	private String resourceId;
	/**
     * Field action
     */
	private int action;
	/**
     * Field KeyAlias
     */
	private String KeyAlias;
	
	/**
     * Getter
     * @return int
     */
	public int getAction() {
		return action;
	}
	/**
     * Getter
     * @return String
     */
	public String getResourceId() {
		// Returns null until setResourceId has been called.
		return resourceId;
	}
	/**
     * Getter
     * @return int
     */
	public int getResourceType() {
		return resourceType;
	}
	/**
     * Setter
     * @param action int
     */
	public void setAction(int action) {
		// Stored as given, unchecked against ACTION_INSTANIATE; an instance never given an action
		// reports 0.
		this.action = action;
	}
	/**
     * Setter
     * @param resourceId String
     */
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	/**
     * Setter
     * @param resourceType int
     */
	public void setResourceType(int resourceType) {
		// Stored without a range check, so any int is kept. Left unset, the type stays 0, which
		// matches no constant here, and slot 0 of RESOURCE_TYPES is null.
		this.resourceType = resourceType;
	}
	/**
     * Getter
     * @return String
     */
	public String getKeyAlias() {
		// Returns null until setKeyAlias has been called; no default alias is supplied.
		return KeyAlias;
	}
	/**
     * Setter
     * @param KeyAlias String
     */
	public void setKeyAlias(String KeyAlias) {
		this.KeyAlias = KeyAlias;
	}
}
