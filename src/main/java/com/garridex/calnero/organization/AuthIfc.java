/*
 * Declares one contract for looking up users, organizations, roles and levels, plus login and
 * password change. Callers can start from the root ids and walk organizations and roles downward
 * with the "next" methods and upward with the "upper" methods. Levels are walked through upper and
 * lower lists.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.organization.orgClass.LevelInterface;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.RoleInterface;
import com.garridex.calnero.organization.orgClass.UserInterface;

import java.util.List;

public interface AuthIfc {

    /**
     * Overloaded with the numeric-id lookup below, so a user can be fetched either by name or by
     * id.
     */
    public UserInterface getUser(String userName) throws Exception;

    public int getUserId(String userName);

    public String[][] getUserNameAndEmail(String pattern);

    public String authenticate(String user, String pass)throws Exception;

    public UserInterface getUser(long userId) throws Exception;

    /**
     * The list is raw, so the interface does not fix its element type.
     */
    public List getAllUser() throws Exception;

    /**
     * Starting id for walking organizations downward through getNextOrganization.
     */
    public long getRootId() throws Exception;

    public OrganizationInterface getOrganization(long orgId) throws Exception;

    public List getNextOrganization(long orgId) throws Exception;

    public List userListInOrganization(long orgId) throws Exception;

    /**
     * Role counterpart of getRootId, used as the entry point for getNextRole.
     */
    public long getRootRId() throws Exception;

    public RoleInterface getRole(long roleId) throws Exception;

    public List  getNextRole(long roleId) throws Exception;

    public List userListInRole(long roleId) throws Exception;

    public List getAllLevel() throws Exception;

    public List userListInLevel(long levelId) throws Exception;

    public boolean changePassword(String user, String pass) throws Exception;

    public List getUserOrg(long userId) throws Exception;

    public List getUserRole(long userId) throws Exception;

    public List getOrgLead(long orgId) throws Exception;

    public OrganizationInterface getUpperOrg(long orgId) throws Exception;

    public RoleInterface getUpperRole(long roleId) throws Exception;

    public LevelInterface getLevel(long levelId) throws Exception;

    public LevelInterface getUserLevel(long userId) throws Exception;

    /**
     * Returns a list, not a single value, unlike getUpperOrg and getUpperRole.
     */
    public List getUpperLevel(long levelId) throws Exception;

    public List getLowerLevel(long levelId) throws Exception;

}
