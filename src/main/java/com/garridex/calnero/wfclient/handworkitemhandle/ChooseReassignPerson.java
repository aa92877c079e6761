/*
 * Loads organization and role lists from an Organization instance and the full user list through a
 * runtime-resolved authentication interface. The raw object tables are turned into string tables
 * that stay on the instance for later reads. getOrganization and getRole each fill their own raw
 * field first and then the matching string field, so getStrUnit and getStrRole return null until
 * the matching load has succeeded. The work item id is only stored and returned.
 */
package com.garridex.calnero.wfclient.handworkitemhandle;

import com.garridex.calnero.monitor.organizationmodeling.Organization;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.organization.OrgConfig;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

public class ChooseReassignPerson {
    private Object[][] unit;
    private Object[][] role;
    private String workitemID;
    public String proInsName;
    public String workitemName;
    private String[][] strUnit;
    private String[][] strRole;

    /**
     * Returns "success" once both unit fields are filled, null when the list is null (strUnit then
     * keeps its earlier value), and "error" on either remote failure.
     */
    public String getOrganization() {
        try {
            Organization org = new Organization();

            this.unit = org.getOrganizationList();

            if (this.unit == null) {
                return null;
            }

            this.strUnit = transformUnit();

            return "success";
        } catch (callException e) {

            return "error";
        } catch (RemoteException e) {
            return "error";
        }
    }

    /**
     * Works like getOrganization for roles: "success", null for a null list, or "error".
     */
    public String getRole() {
        try {
            Organization org = new Organization();

            this.role = org.getRoleList();

            if (this.role == null) {
                return null;
            }

            this.strRole = transformRole();

            return "success";
        } catch (callException e) {
            return "error";
        } catch (RemoteException e) {
            return "error";
        }
    }

    /**
     * Copies the table row by row and keeps each row's own length, so ragged rows survive; a null
     * cell becomes "" and any other cell its toString(), e.g. a row {7, null} turns into {"7",
     * ""}.
     */
    private String[][] transformUnit() {
        String[][] tempUnit = new String[this.unit.length][];
        for (int i = 0; i < tempUnit.length; i++) {
            tempUnit[i] = new String[this.unit[i].length];
            for (int j = 0; j < tempUnit[i].length; j++) {
                if (this.unit[i][j] == null)
                    tempUnit[i][j] = "";
                else {
                    tempUnit[i][j] = this.unit[i][j].toString();
                }
            }
        }
        return tempUnit;
    }

    /**
     * Same conversion as transformUnit, applied to role; it relies on getRole having set role to a
     * non-null table.
     */
    private String[][] transformRole() {
        String[][] tempRole = new String[this.role.length][];
        for (int i = 0; i < tempRole.length; i++) {
            tempRole[i] = new String[this.role[i].length];
            for (int j = 0; j < tempRole[i].length; j++) {
                if (this.role[i][j] == null)
                    tempRole[i][j] = "";
                else
                    tempRole[i][j] = this.role[i][j].toString();
            }
        }
        return tempRole;
    }

    public void setWorkitemID(String workitemID) {
        this.workitemID = workitemID;
    }

    public String[][] getStrUnit() {
        return this.strUnit;
    }

    public String[][] getStrRole() {
        return this.strRole;
    }

    public String getWorkitemID() {
        return this.workitemID;
    }


    /**
     * Any failure, including a result that is not a String[][], is printed and leaves the return
     * value null.
     */
    public String[][] getAllPerson() {
        String[][] s = null;
        try {
            // the authentication interface is resolved at runtime, so it is called by reflection
            Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
            // A null parameter-type array selects the no-argument method, and the null passed to
            // invoke supplies no arguments.
            Method method = o.getClass().getMethod("getAllUseridAndUsername", null);
            Object returnValue = method.invoke(o, null);
            s = (String[][]) returnValue;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }
}
