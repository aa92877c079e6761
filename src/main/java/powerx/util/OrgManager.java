/*
 * Wraps a remote organization service reached through Java RMI. A constructor looks up the remote
 * stub once and keeps it in a static field, and each public method forwards one call to that stub,
 * casting the result to a concrete class where needed. Because the stub is shared by every
 * instance, the first successful lookup decides which server all OrgManager objects talk to.
 * getOrganization(String) uses the forwarding methods to search the organization tree by name, and
 * main runs that search for one fixed name.
 */
package powerx.util;

import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.LevelInterface;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.RoleInterface;
import com.garridex.calnero.organization.orgClass.User;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerInf;

import java.rmi.Naming;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Calls RMI on Organization side
 */
public class OrgManager {
    /**
     * Shared by all instances and set only by a constructor while it is null. Once set it is never
     * replaced, so a later constructor given another address still uses the first server.
     */
    private static OrgRmiServerInf face = null;

    public OrgManager(String orgRmiAddress) {
        // The lookup runs only while face is null. If it fails, the stack trace is printed and
        // face stays null, yet the object is still created. Every forwarding method then throws
        // NullPointerException, and the next constructor call tries the lookup again.
        if (face == null) {
            try {
                face = (OrgRmiServerInf) Naming.lookup(orgRmiAddress);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Same as the other constructor, but looks up Util.orgRmiAddress.
     */
    public OrgManager() {
        if (face == null) {
            try {
                face = (OrgRmiServerInf) Naming.lookup(Util.orgRmiAddress);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Forwarding methods pass their arguments to the stub unchanged and let any exception reach
     * the caller; the cast turns the stub's return value into a User.
     */
    public User getUser(String userName) throws Exception {
        return (User) face.getUser(userName);
    }

    public String authenticate(String userName, String password)
            throws Exception {
        return face.authenticate(userName, password);
    }

    public User getUser(long userId) throws Exception {
        return (User) face.getUser(userId);
    }

    public List getAllUser() throws Exception {
        return face.getAllUser();
    }

    public long getRootId() throws Exception {
        return face.getRootId();
    }

    public Organization getOrganization(long organizationId) throws Exception {
        return (Organization) face.getOrganization(organizationId);
    }

    public List getNextOrganization(long organizationId) throws Exception {
        return face.getNextOrganization(organizationId);
    }

    public List userListInOrganization(long organizationId) throws Exception {
        return face.userListInOrganization(organizationId);
    }

    public List userListInLevel(long levelId) throws Exception {
        return face.userListInLevel(levelId);
    }

    public long getRootRId() throws Exception {
        return face.getRootRId();
    }

    public Role getRole(long roleId) throws Exception {
        return (Role) face.getRole(roleId);
    }

    public List getNextRole(long roleId) throws Exception {
        return face.getNextRole(roleId);
    }

    public List userListInRole(long roleId) throws Exception {
        return face.userListInRole(roleId);
    }

    public List getAllLevel() throws Exception {
        return face.getAllLevel();
    }

    public boolean changePassword(String username, String newPass)
            throws Exception {
        return face.changePassword(username, newPass);
    }

    public List getUserOrg(long userId) throws Exception {
        return face.getUserOrg(userId);
    }

    public List getUserRole(long userId) throws Exception {
        return face.getUserRole(userId);
    }

    public List getOrgLead(long organizationId) throws Exception {
        return face.getOrgLead(organizationId);
    }

    public Level getLevel(long levelId) throws Exception {
        return (Level) face.getLevel(levelId);
    }

    public List getLowerLevel(long levelId) throws Exception {
        return face.getLowerLevel(levelId);
    }

    public List getUpperLevel(long levelId) throws Exception {
        return face.getUpperLevel(levelId);
    }

    public OrganizationInterface getUpperOrg(long organizationId)
            throws Exception {
        return face.getUpperOrg(organizationId);
    }

    public RoleInterface getUpperRole(long roleId) throws Exception {
        return face.getUpperRole(roleId);
    }

    public int getUserId(String userName) throws Exception {
        return face.getUserId(userName);
    }

    public LevelInterface getUserLevel(long userId) throws Exception {
        return face.getUserLevel(userId);
    }

    public String[][] getUserNameAndEmail(String userID) throws Exception {
        return face.getUserNameAndEmail(userID);
    }

    /**
     * Depth-first search of the organization tree, starting at the root, for the first
     * organization whose trimmed name equals organizationName. The argument itself is not trimmed,
     * so padding in the argument prevents a match. Returns null when no organization matches, and
     * rethrows the exception when any remote call throws.
     */
    public Organization getOrganization(String organizationName)
            throws Exception {
        // This second OrgManager finds face already set, so it skips the lookup and uses the same
        // stub as this instance.
        OrgManager org = new OrgManager();
        LinkedList<Organization> stack = new LinkedList<Organization>();
        try {
            // push the root into the stack
            Organization root = org.getOrganization(org
                    .getRootId());

            // An empty organization tree has no root, and so no match.
            if (root != null)
                stack.push(root);

            // The LinkedList serves as a stack, so the last child pushed is explored first: with
            // children A, B and C, the subtree under C is searched before the one under B.
            while (stack.size() != 0) {
                // pop a element and check it's name, if success,return
                Organization element = stack.pop();

                if (element.getOname().trim().equals(organizationName)) {

                    return element;
                }

                List elements = org.getNextOrganization(element.getOid());

                // push all the list into the stack
                if (elements != null && elements.size() > 0) {
                    Iterator it = elements.iterator();
                    while (it.hasNext()) {
                        Organization e = (Organization) it.next();
                        // Each child is compared before it is pushed, so a matching child returns
                        // as soon as its parent's list is read, before its later siblings are
                        // pushed or any deeper node is visited.
                        if (e.getOname().trim().equals(organizationName))
                            return e;
                        stack.push(e);
                    }
                }
            }

            return null;
        } catch (Exception exp) {
            exp.printStackTrace();
            // The exception is printed and then rethrown unchanged, so a caller that also prints
            // it, as main does, shows the trace twice.
            throw exp;
        }
    }

    /**
     * the main function.
     */
    public static void main(String[] args) {
        // Uses the no-argument constructor, so the address comes from Util.orgRmiAddress.
        OrgManager org = new OrgManager();
        try {

            Organization o = org.getOrganization("转运中心");

            if (o != null) {

                long id = o.getOid();
                String name = o.getOname();

                System.out.println(id);
                System.out.println(name);
            } else {
                // A null result means no organization name matched; a failed remote call arrives
                // as an exception and is handled by the catch below instead.
                System.out.println("该组织不存在！");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
