/*
 * Wraps the organization service behind one handle: a constructor picks either an in-process
 * OrgRmiServerImp or a stub looked up over RMI and stores it in face. Every query method then
 * forwards its arguments to that handle unchanged, casting single results to User, Organization,
 * Role or Level and handing lists back as they come. The same calls therefore work locally or
 * remotely, and RemoteException and OrgException from the handle pass straight through to the
 * caller. A constructor must finish with face set before any query is made; if setup fails, face
 * stays null and every query throws NullPointerException.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.User;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerImp;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerInf;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * <p>
 * Title:组织结构组件外部接口
 * </p>
 * <p>
 * Description:结构结构管理接口
 * </p>
 * 
 */
public class OrgManager {
    /**
     * Handle that all queries go through; set once by a constructor. It is either the local
     * implementation or an RMI stub, and both are used through the OrgRmiServerInf type.
     */
    private OrgRmiServerInf face;

    public OrgManager() {
        try {
            // Derives the lookup name from the process-definition server URL by keeping everything
            // up to its last slash and appending orgrmi, so a URL ending in /pd becomes the same
            // prefix ending in /orgrmi; the organization service must be bound under that name on
            // the same registry.
            String pdrmiUrl = Configeration.getRmiPDServer();
            String orgrmiUrl = pdrmiUrl.substring(0, pdrmiUrl.lastIndexOf("/"))
                    + "/orgrmi";
            face = (OrgRmiServerInf) Naming.lookup(orgrmiUrl);
        } catch (Exception exp) {
            // Any failure here is only printed and leaves face null. That includes a URL without a
            // slash, where lastIndexOf gives -1 and substring throws, and a failed lookup.
            exp.printStackTrace();
        }
    }

    /**
     * Chooses the handle by type: exactly "Server" (case-sensitive, via compareTo) builds the
     * implementation in this JVM with no RMI lookup, as ParticipantParser does. Any other string
     * takes the same remote path as the no-argument constructor, and a null type throws inside the
     * try and leaves face null.
     */
    public OrgManager(String type) {
        try {
            if (type.compareTo("Server") == 0) {
                OrgRmiServerImp orgImp = new OrgRmiServerImp();
                face = orgImp;
            } else {
                String pdrmiUrl = Configeration.getRmiPDServer();
                String orgrmiUrl = pdrmiUrl.substring(0, pdrmiUrl.lastIndexOf("/"))
                        + "/orgrmi";
                face = (OrgRmiServerInf) Naming.lookup(orgrmiUrl);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 方法功能描述:通过用户名获得用户信息
     * 
     * @param userName
     * @return User
     */
    public User getUser(String userName) throws RemoteException, OrgException {
        // The cast assumes the handle returns a User for a name; the other getUser overload looks
        // the user up by numeric id instead.
        return (User) face.getUser(userName);
    }

    /**
     * @param userName
     *            String
     * @param password
     *            String
     * @throws OrgException
     * @throws RemoteException
     * @return String
     */
    public String authenticate(String userName, String password)
            throws RemoteException, OrgException {
        return face.authenticate(userName, password);
    }

    /**
     * 方法功能描述:通过用户名获得用户Id
     * 
     * @param userName
     * @return int
     */
    public int getUserId(String userName) throws RemoteException, OrgException {
        return face.getUserId(userName);
    }

    /**
     * 取用户信息
     */
    public User getUser(long userId) throws RemoteException, OrgException {
        return (User) face.getUser(userId);
    }

    /**
     * 列出所有用户
     */
    public List getAllUser() throws RemoteException, OrgException {
        return face.getAllUser();
    }

    /* 与组织有关接口 */

    /**
     * 方法功能描述: 取最高或者最低的一级组织的id，不是根节点
     * 
     * @return long 取是的根节点
     */
    public long getRootId() throws RemoteException, OrgException {
        return face.getRootId();
    }

    /**
     * 方法功能描述:返回一个组织信息
     * 
     * @param organizationId
     *            : long 组织ID
     * @throws OrgException
     * @throws RemoteException
     * @return Organization
     */
    public Organization getOrganization(long organizationId)
            throws RemoteException, OrgException {
        return (Organization) face.getOrganization(organizationId);
    }

    /**
     * 方法功能描述:返回下一级组织List
     * 
     * @param organizationId
     * @throws OrgException
     * @throws RemoteException
     * @return List
     */
    public List getNextOrganization(long organizationId)
            throws RemoteException, OrgException {
        // Lists only the direct children of the organization; ParticipantParser recurses over this
        // call to reach every descendant unit.
        return face.getNextOrganization(organizationId);
    }

    /**
     * 方法功能描述:返回用户名单
     * 
     * @param organizationId
     * @return List
     */
    public List userListInOrganization(long organizationId)
            throws RemoteException, OrgException {
        // Members of this unit only; descendant units are not included, which is why
        // ParticipantParser pairs this call with getNextOrganization.
        return face.userListInOrganization(organizationId);
    }

    /* 与角色有关接口 */

    /**
     * 方法功能描述: 取最高或者最低的一级角色的Id，不是根节点
     * 
     * @return long 取是的根节点
     */
    public long getRootRId() throws RemoteException, OrgException {
        return face.getRootRId();
    }

    /**
     * 方法功能描述:返回一个角色信息
     * 
     * @param roleId
     * @return Role
     */
    public Role getRole(long roleId) throws RemoteException, OrgException {
        return (Role) face.getRole(roleId);
    }

    /**
     * 方法功能描述:返回下一级角色
     * 
     * @param roleId
     * @return List
     */
    public List getNextRole(long roleId) throws RemoteException, OrgException {
        // Direct child roles only; deeper roles need one call per level, as ParticipantParser's
        // recursive walk does.
        return face.getNextRole(roleId);
    }

    /**
     * 方法功能描述:返回角色下一级用户
     * 
     * @param roleId
     * @return List
     */
    public List userListInRole(long roleId) throws RemoteException, OrgException {
        // Users of this role alone, not of its child roles.
        return face.userListInRole(roleId);
    }

    /* 与级别有关的方法 */
    /**
     * 方法功能描述:列出所有级别信息
     * 
     * @return List
     */
    public List getAllLevel() throws RemoteException, OrgException {
        return face.getAllLevel();
    }

    /**
     * @param levelId
     *            long
     * @return List
     */
    public List userListInLevel(long levelId) throws RemoteException, OrgException {
        // Users at a level; ParticipantParser.getPersonByLFunction turns this list into an id
        // array without any recursion.
        return face.userListInLevel(levelId);
    }

    /**
     * 方法功能描述: 通过用户名修改密码
     * 
     * @param username
     * @param newpass
     * @return boolean
     */
    public boolean changePassword(String username, String newpass)
            throws RemoteException, OrgException {
        // Returns the service's boolean result unchanged; no check on the new password is made
        // here.
        return face.changePassword(username, newpass);
    }

    /**
     * 通过用户id查询用户所在的组织
     * 
     * @param userId
     * @return
     */
    public List getUserOrg(long userId) throws RemoteException, OrgException {

        return face.getUserOrg(userId);
    }

    /**
     * 通过用户ID查询用户所在的角色
     * 
     * @param userId
     * @return
     */
    public List getUserRole(long userId) throws RemoteException, OrgException {

        return face.getUserRole(userId);
    }

    /**
     * 通过组织ID获得该组织的负责人列表
     * 
     * @param organizationId
     * @return
     */
    public List getOrgLead(long organizationId) throws RemoteException, OrgException {

        return face.getOrgLead(organizationId);
    }

    /**
     * 获得指定组织的上级组织
     * 
     * @param organizationId
     * @return
     */
    public Organization getUpperOrg(long organizationId) throws RemoteException,
            OrgException {

        return (Organization) face.getUpperOrg(organizationId);
    }

    /**
     * 获得指定角色的上级角色
     * 
     * @param roleId
     * @return
     */
    public Role getUpperRole(long roleId) throws RemoteException, OrgException {

        return (Role) face.getUpperRole(roleId);
    }

    /**
     * 获得指定级别信息
     * 
     * @param levelId
     * @return
     */
    public Level getLevel(long levelId) throws RemoteException, OrgException {

        return (Level) face.getLevel(levelId);
    }

    /**
     * 获得指定用户的级别
     * 
     * @param userId
     * @return
     */
    public Level getUserLevel(long userId) throws RemoteException, OrgException {

        return (Level) face.getUserLevel(userId);
    }

    /**
     * 获得指定级别的上级级别
     * 
     * @param levelId
     * @return
     */
    public List getUpperLevel(long levelId) throws RemoteException, OrgException {

        return face.getUpperLevel(levelId);
    }

    /**
     * 获得指定级别的下级级别
     * 
     * @param levelId
     * @return
     */
    public List getLowerLevel(long levelId) throws RemoteException, OrgException {

        return face.getLowerLevel(levelId);
    }

    /**
     * Manual check: prints the names of the direct sub-organizations of organization 1 through the
     * remote handle. A null or empty list prints nothing, and any failure is printed.
     */
    public static void main(String[] args) {
        OrgManager org = new OrgManager();
        try {
            List data = org.getNextOrganization(1);
            if (data != null && data.size() > 0) {
                Iterator it = data.iterator();
                while (it.hasNext()) {
                    Organization l = (Organization) it.next();
                    System.out.println(l.getOname());
                }

            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
