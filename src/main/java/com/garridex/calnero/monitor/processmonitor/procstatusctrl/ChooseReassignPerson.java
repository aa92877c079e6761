/*
 * Loads the organization's unit and role tables from Organization and keeps string copies for
 * display. getOrganization or getRole must run first; each fills its raw Object table and then
 * converts it, and until then getStrUnit and getStrRole return null. Each returns "success",
 * returns "error" on callException or RemoteException, or returns null when the list is null,
 * which leaves any earlier string table in place.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.monitor.organizationmodeling.Organization;
import com.garridex.calnero.monitor.organizationmodeling.callException;

import java.rmi.RemoteException;

public class ChooseReassignPerson {
	private Object[][] unit;
	private Object[][] role;
	private String[][] strUnit;
	private String[][] strRole;
	private String workitemId;
	public String proInsName;
	public String workitemName;

	public ChooseReassignPerson() {
	}

	public String getOrganization() {
		try {
			Organization org = new Organization();
			unit = org.getOrganizationList();
			if (unit == null)
				return null;
			strUnit = transformUnit();
			return "success";
		} catch (callException ex) {
			return "error";
		} catch (RemoteException ex) {
			return "error";
		}
	}

	public String getRole() {
		try {
			Organization org = new Organization();
			role = org.getRoleList();
			if (role == null)
				return null;
			strRole = transformRole();
			return "success";
		} catch (callException ex) {
			return "error";
		} catch (RemoteException ex) {
			return "error";
		}

	}

	/**
	 * Builds a new table row by row, keeping each row's own length so uneven rows stay uneven;
	 * null cells become empty strings and other cells use toString, so {{1, null}} becomes {{"1",
	 * ""}}.
	 */
	private String[][] transformUnit() {
		String[][] tempUnit = new String[this.unit.length][];
		for (int i = 0; i < tempUnit.length; i++) {
			tempUnit[i] = new String[this.unit[i].length];
			for (int j = 0; j < tempUnit[i].length; j++)
				if (this.unit[i][j] == null)
					tempUnit[i][j] = "";
				else
					tempUnit[i][j] = this.unit[i][j].toString();
		}
		return tempUnit;

	}

	/**
	 * Same conversion as transformUnit, applied to the role table.
	 */
	private String[][] transformRole() {
		String[][] tempRole = new String[this.role.length][];
		for (int i = 0; i < tempRole.length; i++) {
			tempRole[i] = new String[this.role[i].length];
			for (int j = 0; j < tempRole[i].length; j++)
				if (this.role[i][j] == null)
					tempRole[i][j] = "";
				else
					tempRole[i][j] = this.role[i][j].toString();
		}
		return tempRole;

	}

	public void setWorkitemId(String workitemId) {
		this.workitemId = workitemId;
	}

	public String[][] getStrUnit() {
		return this.strUnit;
	}

	public String[][] getStrRole() {
		return this.strRole;
	}

	public String getWorkitemId() {
		return this.workitemId;
	}

}
