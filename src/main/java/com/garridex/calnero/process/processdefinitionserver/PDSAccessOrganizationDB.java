/*
 * Reads people, organizations and roles through an Organization object and turns the returned
 * Object[][] tables into PDS info arrays. Each query method builds a new Organization, makes one
 * lookup call, and rethrows callException or RemoteException as a PDSException whose text joins
 * "RMI", the localized I18N.0 message, a method label and the cause's message. Rows are mapped
 * from index 1 onward, and row 0 is never read. Column 0 becomes the integer id and column 1 the
 * name; organization rows also use column 2 as the function. The methods that take an id string
 * return an empty array for an empty string before any Organization is created. The register and
 * delete methods have empty bodies, and the class keeps no fields, so calls share no state.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.Organization;
import com.garridex.calnero.monitor.organizationmodeling.callException;

import java.rmi.RemoteException;
import java.util.Vector;

public class PDSAccessOrganizationDB {
    // get person list from organization
    public PDSPersonInfo[] getPersonList() throws PDSException {
        // Past the try this holds whatever getUserList returned, because both catch blocks leave
        // the method by throwing.
        Object[][] list = null;
        try {
            // A fresh Organization is created on every call, and nothing from earlier calls is
            // reused.
            Organization organization = new Organization();
            list = organization.getUserList();
        } catch (callException ex) {
            // Both exception types get the same message, built by plain concatenation with no
            // separators between the parts; only the text reaches PDSException, not the original
            // exception object.
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        }
        // A table of n rows gives n-1 persons because row 0 is skipped, e.g. 3 rows give 2
        // persons; a table holding only row 0 gives an empty array.
        if (list.length != 0) {
            PDSPersonInfo[] personList = new PDSPersonInfo[list.length - 1];
            for (int i = 0; i < personList.length; i++) {
                // Column 0 is parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException, which is not wrapped in PDSException; a null in column 0
                // or column 1 throws NullPointerException from toString.
                personList[i] = new PDSPersonInfo(Integer.parseInt(list[i + 1][0].toString()), list[i + 1][1]
                        .toString());
            }
            return personList;
        } else {
            // A zero-row table also yields an empty array, so this method never returns null.
            return new PDSPersonInfo[0];
        }
    }

    // get organization list from organization
    public PDSOrganizationInfo[] getOrganizationList() throws PDSException {
        Object[][] list = null;
        // Set in both branches below, so the method never returns null.
        PDSOrganizationInfo[] orgList = null;
        try {
            Organization organization = new Organization();
            list = organization.getOrganizationList();
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getOrganizationList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getOrganizationList()"
                            + ex.getMessage());
        }
        // Uses the same row-0 skip as getPersonList: n rows give n-1 organizations.
        if (list.length != 0) {
            orgList = new PDSOrganizationInfo[list.length - 1];
            for (int i = 0; i < orgList.length; i++) {
                orgList[i] = new PDSOrganizationInfo();
                // The id column must be non-null and numeric, since new Integer parses it. A null
                // name or function column skips that setter, so the field keeps whatever the
                // PDSOrganizationInfo constructor gave it.
                orgList[i].setOrganizationID(new Integer(list[i + 1][0].toString()));
                if (list[i + 1][1] != null) {
                    orgList[i].setOrganizationName(list[i + 1][1].toString());
                }
                if (list[i + 1][2] != null) {
                    orgList[i].setOrganizationFunc(list[i + 1][2].toString());
                }
            }
        } else {
            orgList = new PDSOrganizationInfo[0];
        }
        return orgList;
    }

    // get root organization from organization
    public PDSOrganizationInfo getRootOrganization() throws PDSException {
        Object[][] list = null;
        // Stays null when the table has no data row, so callers must handle a null result.
        PDSOrganizationInfo rootOrg = null;
        try {
            Organization organization = new Organization();
            list = organization.getRootOrg();
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getOrganizationList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getOrganizationList()"
                            + ex.getMessage());
        }
        // Unlike the list methods, a null table is tolerated here, and at least two rows are
        // needed. Only row 1 is read and later rows are ignored, e.g. 1 row gives null and 3 rows
        // give a root built from row 1.
        if (list != null && list.length > 1) {
            rootOrg = new PDSOrganizationInfo();
            // Uses the same column mapping as getOrganizationList: required numeric id, with
            // optional name and function.
            rootOrg.setOrganizationID(new Integer(list[1][0].toString()));
            if (list[1][1] != null) {
                rootOrg.setOrganizationName(list[1][1].toString());
            }
            if (list[1][2] != null) {
                rootOrg.setOrganizationFunc(list[1][2].toString());
            }
        }
        return rootOrg;
    }

    // get roles list from organization
    public PDSRoleInfo[] getRolesList() throws PDSException {
        Object[][] list = null;
        try {
            Organization organization = new Organization();
            list = organization.getRoleList();
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getRolesList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getRolesList()"
                            + ex.getMessage());
        }
        // n rows give n-1 roles, with row 0 skipped as in the other list methods.
        if (list.length != 0) {
            PDSRoleInfo[] roleList = new PDSRoleInfo[list.length - 1];
            for (int i = 0; i < roleList.length; i++) {
                // Role id comes from column 0 through parseInt and the name from column 1; both
                // must be non-null.
                roleList[i] = new PDSRoleInfo(Integer.parseInt(list[i + 1][0].toString()), list[i + 1][1].toString());
            }
            return roleList;
        } else {
            return new PDSRoleInfo[0];
        }
    }

    /**
     * Registration of the persons used by a model; currently does nothing.
     * 
     * @param userID id of person
     * @param modelProcessID id of model using this person
     */
    public void registerPersonUsed(Vector userID, String modelProcessID) throws PDSException {
    }

    /**
     * Registration of the organizations used by a model; currently does
     * nothing.
     * 
     * @param organizationID id of organization
     * @param modelProcessID id of model using this organization
     */
    public void registerOrganizationUsed(Vector organizationID, String modelProcessID) throws PDSException {
    }

    /**
     * Registration of the roles used by a model; currently does nothing.
     * 
     * @param rolesID id of roles
     * @param modelProcessID id of model using these roles
     */
    public void registerRolesUsed(Vector rolesID, String modelProcessID) throws PDSException {
    }

    /**
     * Called when a process model is deleted; currently does nothing.
     * 
     * @param modelProcessID id of the deleted process model
     */
    public void deletePersonConnection(int modelProcessID) {
    }

    /**
     * Called when a process model is deleted; currently does nothing.
     * 
     * @param modelProcessID id of the deleted process model
     */
    public void deleteOrganizationConnection(int modelProcessID) {
    }

    /**
     * Called when a process model is deleted; currently does nothing.
     * 
     * @param modelProcessID id of the deleted process model
     */
    public void deleteRolesConnection(int modelProcessID) {
    }

    // get person list from organization with one organization
    public PDSPersonInfo[] getPersonlistOfOrg(String orgID) throws PDSException {
        Object[][] list = null;
        // An empty orgID returns at once without creating an Organization; a null orgID throws
        // NullPointerException on length().
        if (orgID.length() == 0) {
            return new PDSPersonInfo[0];
        }
        try {
            Organization organization = new Organization();
            // The id is passed on as a string; it is not parsed here.
            list = organization.userListInOrganization(orgID);
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")

                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        }
        // The loop bound list.length - 1 equals personList.length, so rows 1 to n-1 are mapped as
        // in getPersonList.
        if (list.length != 0) {
            PDSPersonInfo[] personList = new PDSPersonInfo[list.length - 1];
            for (int i = 0; i < list.length - 1; i++) {
                // Each row maps column 0 to the parsed integer person id and column 1 to the name.
                personList[i] = new PDSPersonInfo(Integer.parseInt(list[i + 1][0].toString()), list[i + 1][1]
                        .toString());
            }
            return personList;
        }
        return new PDSPersonInfo[0];
    }
    
    // get person list from organization with one role
    public PDSPersonInfo[] getPersonlistOfRole(String roleID) throws PDSException {
        Object[][] list = null;
        // An empty roleID returns an empty array before any lookup is made.
        if (roleID.length() == 0) {
            return new PDSPersonInfo[0];
        }
        try {
            Organization organization = new Organization();
            // The lookup selects users by role through userListInRole.
            list = organization.userListInRole(roleID);
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")

                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        }
        // Same mapping as getPersonlistOfOrg: row 0 skipped, then id from column 0 and name from
        // column 1.
        if (list.length != 0) {
            PDSPersonInfo[] personList = new PDSPersonInfo[list.length - 1];
            for (int i = 0; i < list.length - 1; i++) {
                personList[i] = new PDSPersonInfo(Integer.parseInt(list[i + 1][0].toString()), list[i + 1][1]
                        .toString());
            }
            return personList;
        }
        return new PDSPersonInfo[0];
    }

    // get roles list from organization with one person
    public PDSRoleInfo[] getRoleOfPerson(String userID) throws PDSException {
        Object[][] list = null;
        // An empty userID returns an empty role array without a lookup.
        if (userID.length() == 0) {
            return new PDSRoleInfo[0];
        }
        try {
            Organization organization = new Organization();
            // Returns role rows for one user, mapped below in the same way as getRolesList.
            list = organization.roleOfUser(userID);
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getRolesList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")

                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getRolesList()"
                            + ex.getMessage());
        }
        // With a table of n rows, rows 1 to n-1 become roles; a zero-row table gives an empty
        // array.
        if (list.length != 0) {
            PDSRoleInfo[] roleList = new PDSRoleInfo[list.length - 1];
            for (int i = 0; i < roleList.length; i++) {
                roleList[i] = new PDSRoleInfo(Integer.parseInt(list[i + 1][0].toString()), list[i + 1][1].toString());
            }
            return roleList;
        } else {
            return new PDSRoleInfo[0];
        }
    }
    // get person list from organization with one organization and one role
    public PDSPersonInfo[] getPersonlistOfRoleAndOrganization(String organizationID, String roleID) throws PDSException{
    	Object[][] list = null;
        // Both ids must be non-empty: if either string is empty the result is an empty array and
        // no lookup is made.
        if (organizationID.length() == 0 || roleID.length() == 0) {
            return new PDSPersonInfo[0];
        }
        try {
            Organization organization = new Organization();
            // One call with both ids selects users who match the organization and the role
            // together.
            list = organization.userListInOrRo(organizationID,roleID);
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")

                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getPersonList()"
                            + ex.getMessage());
        }
        // Uses the same n-1 row mapping as the other person lists.
        if (list.length != 0) {
            PDSPersonInfo[] personList = new PDSPersonInfo[list.length - 1];
            for (int i = 0; i < list.length - 1; i++) {
                personList[i] = new PDSPersonInfo(Integer.parseInt(list[i + 1][0].toString()), list[i + 1][1]
                        .toString());
            }
            return personList;
        }
        return new PDSPersonInfo[0];
    }
    // get subOrganization list from organization with one organization
    public PDSOrganizationInfo[] getSubOrgOfOrganization(String orgID) throws PDSException {
        Object[][] list = null;
        PDSOrganizationInfo[] orgList = null;
        // An empty orgID returns an empty organization array before any lookup is made.
        if (orgID.length() == 0) {
            return new PDSOrganizationInfo[0];
        }
        try {
            Organization organization = new Organization();
            // Returns the sub-organization rows for the given organization id.
            list = organization.orgListInOrganization(orgID);
        } catch (callException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")
                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getOrganizationList()"
                            + ex.getMessage());
        } catch (RemoteException ex) {
            throw new PDSException(
                    "RMI"
                            + I18NTools
                                    .getString(
                                            "com.garridex.calnero.process.processdefinitionserver",
                                            "I18N.0")

                            + "at com.garridex.calnero.process"
                            + "processdefinitionserver.PDSAccessOrganizationDB.getOrganizationList()"
                            + ex.getMessage());
        }
        // Rows 1 to n-1 become organizations; a zero-row table gives an empty array through the
        // else branch.
        if (list.length != 0) {
            orgList = new PDSOrganizationInfo[list.length - 1];
            for (int i = 0; i < list.length - 1; i++) {
                orgList[i] = new PDSOrganizationInfo();
                // The id must be numeric and non-null. Name and function are set only when their
                // columns are non-null.
                orgList[i].setOrganizationID(new Integer(list[i + 1][0].toString()));
                if (list[i + 1][1] != null) {
                    orgList[i].setOrganizationName(list[i + 1][1].toString());
                }
                if (list[i + 1][2] != null) {
                    orgList[i].setOrganizationFunc(list[i + 1][2].toString());
                }
            }
        } else {
            orgList = new PDSOrganizationInfo[0];
        }
        // Never null here: both branches assign orgList.
        return orgList;
    }
}
