package com.garridex.calnero.wfclient.handworkitemhandle;

import com.garridex.calnero.monitor.organizationmodeling.Organization;
import com.garridex.calnero.monitor.organizationmodeling.callException;

import java.rmi.RemoteException;

/**
 * This class will get the person from the imformation of the unit and role.
 */
public class Person {
    /**
     * Looks up the users of an organization unit, optionally filtered by role.
     */
    private String unit;
    private String role;
    private Object[][] person;
    private String[][] strPerson;
    private String workitemID;

    public String errorInformation = "";

    public Person() {

    }

    /**
     * Get the list of the person from the unit and role.
     * @param un the unit
     * @param ro the role, or "no" for all users of the unit
     * @return The list of the person.
     */
    public String[][] getPerson(String un, String ro) {


        try {
            System.out.println(ro);
            Organization org = new Organization();
            // ro must not be null, because calling equals on it would throw outside the caught
            // exceptions.
            if (ro.equals("no")) {
                person = org.userListInOrganization(un);
                for (int i = 0; i < person.length; i++) {
                    for (int j = 0; j < person[i].length; j++) {
                        System.out.println(person[i][j]);
                    }
                }
            } else {
                person = org.userListInOrRo(un, ro);
            }
            // If a remote call fails, strPerson keeps its previous value (null at first) and
            // errorInformation becomes "error".
            strPerson = transformPerson();
            errorInformation = "success";
        } catch (RemoteException e) {
        	errorInformation = "error";
        } catch (callException e) {
        	errorInformation = "error";
        }
        return strPerson;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Set the role.
     * @param role
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Get the role.
     * @return role
     */
    public String getRole() {
        return role;
    }

    /**
     * transform the person to string .
     */
    public String[][] transformPerson() {
        // Copies the rows as jagged arrays, so rows keep their own lengths. A null entry throws a
        // NullPointerException.
        String[][] tempPerson = new String[person.length][];
        for (int i = 0; i < person.length; i++) {
            tempPerson[i] = new String[person[i].length];
            for (int j = 0; j < person[i].length; j++) {
                tempPerson[i][j] = person[i][j].toString();
            }
        }
        return tempPerson;
    }

    /**
     * Set the workitem ID.
     * @param workitemID
     */
    public void setWorktemID(String workitemID) {
        this.workitemID = workitemID;
    }

    /**
     * Get the workitem ID.
     * @return workitemID
     */
    public String getWorkitemID() {
        return workitemID;
    }


    /**
     * Get the list of the person
     * @return The list of the person.
     */
    public String[][] getStrPerson(){
    	return strPerson;
    }
}
