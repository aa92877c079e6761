/*
 * Fetches the users of an organization unit through Organization, optionally narrowed by role, and
 * converts the result rows to strings. getPerson fills person, then strPerson, and records success
 * or error in errorInformation.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import com.garridex.calnero.monitor.organizationmodeling.Organization;
import com.garridex.calnero.monitor.organizationmodeling.callException;

import java.rmi.RemoteException;

public class Person {
	private String unit;

	private String role;

	private Object[][] person;

	private String[][] strPerson;

	private String workitemID;

	public String errorInformation = "";

	public String[][] getPerson(String un, String ro) {

		Organization org;

		try {
			System.out.println(ro);
			org = new Organization();
			// The literal role value no means no role filter: every user in unit un is listed and
			// printed.
			if (ro.equals("no")) {
				person = org.userListInOrganization(un);
				for (int i = 0; i < person.length; i++) {
					for (int j = 0; j < person[i].length; j++) {
						System.out.println(person[i][j]);
					}
				}
			} else
				person = org.userListInOrRo(un, ro);

			strPerson = transformPerson();

			errorInformation = "success";
		} catch (RemoteException e) {
			// On failure strPerson is not reassigned, so the caller receives the result of the
			// previous successful call, or null.
			errorInformation = "error";
		} catch (callException e) {
			errorInformation = "error";
		}

		return strPerson;
	}

	public void setUnit(String newUnit) {
		unit = newUnit;
	}

	public String getUnit() {
		return unit;
	}

	public void setRole(String newRole) {
		role = newRole;
	}

	public String getRole() {
		return role;
	}

	/**
	 * Needs person to have been set by getPerson first; each cell becomes its toString text, and a
	 * null cell throws NullPointerException.
	 */
	public String[][] transformPerson() {
		String[][] tempPerson = new String[person.length][];

		for (int i = 0; i < person.length; i++) {
			tempPerson[i] = new String[person[i].length];
			for (int j = 0; j < person[i].length; j++) {
				tempPerson[i][j] = person[i][j].toString();
			}
		}
		return tempPerson;
	}

	public void setWorktemID(String workitemID) {
		this.workitemID = workitemID;
	}

	public String getWorkitemID() {
		return workitemID;
	}
	
	 public String[][] getStrPerson() {
	        return strPerson;
	    }
}
