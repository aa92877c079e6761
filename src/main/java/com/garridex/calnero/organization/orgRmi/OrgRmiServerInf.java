package com.garridex.calnero.organization.orgRmi;

import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.organization.orgClass.LevelInterface;
import com.garridex.calnero.organization.orgClass.LevelInterfaceS;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.OrganizationInterfaceS;
import com.garridex.calnero.organization.orgClass.RoleInterface;
import com.garridex.calnero.organization.orgClass.RoleInterfaceS;
import com.garridex.calnero.organization.orgClass.UserInterface;
import com.garridex.calnero.organization.orgClass.UserInterfaceS;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * 用以RMI远程访问权限接口
 */
public interface OrgRmiServerInf extends Remote {
	/**
	 * 根据用户名得到用户对象
	 * @param userName
	 * @return 用户
	 */
	public UserInterface getUser(String userName) throws RemoteException,OrgException;
	/**
	 * Every method with an S suffix mirrors the method just before it, using String ids and the S
	 * interfaces in place of long ids; both forms must be kept in step.
	 */
	public UserInterfaceS getUserS(String userName) throws RemoteException,OrgException;
	/**
	 * 根据用户名得到用户Id
	 * @param userName
	 */
	public int getUserId(String userName) throws RemoteException,OrgException ;
	/**
	 * This is the String counterpart of getUserId, which returns an int even though user ids in
	 * UserInterface are long.
	 */
	public String getUserIdS(String userName) throws RemoteException,OrgException ;
	/**
	 * 根据制定的id获得该用户的名和邮件地址
	 * @param userid
	 */
	public String[][] getUserNameAndEmail(String  userid) throws RemoteException,OrgException;  
	/**
	 * 认证用户
	 * @param userName
	 * @param password
	 * @return 认证是否通过
	 */
	public String authenticate(String userName,String password) throws RemoteException,OrgException;
	/**
	 * 根据用户id得到用户对象
	 * @param userId
	 * @return 用户
	 */
	public UserInterface getUser(long userId) throws RemoteException,OrgException;
	/**
	 * This has its own name because getUser(String) already takes a user name, so a String-id
	 * overload could not be told apart from it.
	 */
	public UserInterfaceS getUserSByUserId(String userId) throws RemoteException,OrgException;
	/**
	 * 得到所有用户集合
	 * @return 用户集合
	 */
	public List getAllUser() throws RemoteException,OrgException;
	/**
	 * The List is sent by serialization, so each element must be Serializable or the remote call
	 * fails.
	 */
	public List getAllUserS() throws RemoteException,OrgException;
	/**
	 * 获得根机构的Id
	 */
	public long getRootId() throws RemoteException,OrgException;
	public String getRootIdS() throws RemoteException,OrgException;
	/**
	 * 根据机构id得到机构对象
	 * @param organizationId
	 * @return 机构
	 */
	public OrganizationInterface getOrganization(long organizationId) throws RemoteException,OrgException;
	public OrganizationInterfaceS getOrganizationS(String organizationId) throws RemoteException,OrgException;
	/**
	 * 根据机构id得到下级机构集合
	 * @param organizationId
	 * @return 下级机构及机构内人员
	 */
	public List getNextOrganization(long organizationId) throws RemoteException,OrgException;
	public List getNextOrganizationS(String organizationId) throws RemoteException,OrgException;
	/**
	 * 根据机构id得到机构内人员集合
	 * @param organizationId
	 * @return 用户集合
	 */
	public List userListInOrganization(long organizationId) throws RemoteException,OrgException;
	public List userListInOrganizationS(String organizationId) throws RemoteException,OrgException;
	/**
	 * 获得根角色的Id
	 */
	public long getRootRId() throws RemoteException,OrgException;
	public String getRootRIdS() throws RemoteException,OrgException;
	/**
	 * 根据角色id得到角色对象
	 * @param roleId
	 * @return 角色
	 */
	public RoleInterface getRole(long roleId) throws RemoteException,OrgException;
	public RoleInterfaceS getRoleS(String roleId) throws RemoteException,OrgException;
	/**
	 * 根据角色id得到下级角色集合
	 * @param roleId
	 * @return 下级角色
	 */
	public List getNextRole(long roleId) throws RemoteException,OrgException;
	public List getNextRoleS(String roleId) throws RemoteException,OrgException;
	/**
	 * 根据角色id得到拥有该角色的用户集合
	 * @param roleId
	 * @return 用户集合
	 */
	public List userListInRole(long roleId) throws RemoteException,OrgException;
	public List userListInRoleS(String roleId) throws RemoteException,OrgException;
	/**
	 * 得到所有层次列表
	 * @return 层次列表
	 */
	public List getAllLevel() throws RemoteException,OrgException;
	public List getAllLevelS() throws RemoteException,OrgException;
	/**
	 * 根据层次数字得到该层次人员
	 * @param levelNumber
	 * @return 用户集合
	 */
	public List userListInLevel(long levelNumber) throws RemoteException,OrgException;
	/**
	 * The level number is passed as a String here, while LevelInterface keeps it as a long.
	 */
	public List userListInLevelS(String levelNumber) throws RemoteException,OrgException;
	/**
	 * 修改密码
	 * @param newPassword
	 * @param oldPassword
	 */
	public boolean changePassword(String newPassword,String oldPassword) throws RemoteException,OrgException;
	/**
	 * 得到用户机构列表
	 * @param userId
	 * @return 用户机构列表
	 */
	public List getUserOrg(long userId) throws RemoteException,OrgException;
	public List getUserOrgS(String userId) throws RemoteException,OrgException;
	/**
	 * 获得用户的角色列表
	 * @param userId
	 * @return 角色列表
	 */
	public List getUserRole(long userId) throws RemoteException,OrgException;
	public List getUserRoleS(String userId) throws RemoteException,OrgException;
	/**
	 * 获得机构的负责人
	 * @param organizationId
	 * @return 负责人列表
	 */
	public List getOrgLead(long organizationId) throws RemoteException,OrgException;
	public List getOrgLeadS(String organizationId) throws RemoteException,OrgException;
	/**
	 * 获得上级机构
	 * @param organizationId
	 * @return 上级机构
	 */
	public OrganizationInterface getUpperOrg(long organizationId) throws RemoteException,OrgException;
	public OrganizationInterfaceS getUpperOrgS(String organizationId) throws RemoteException,OrgException;
	/**
	 * 获得上级角色
	 * @param roleId
	 * @return 上级角色
	 */
	public RoleInterface getUpperRole(long roleId) throws RemoteException,OrgException;
	public RoleInterfaceS getUpperRoleS(String roleId) throws RemoteException,OrgException;
	/**
	 * 根据层次数字得到层次对象
	 * @param levelNumber
	 * @return 用户层次
	 */
	public LevelInterface getLevel(long levelNumber) throws RemoteException,OrgException;
	public LevelInterfaceS getLevelS(String levelNumber) throws RemoteException,OrgException;
	/**
	 * 获得用户所在层次
	 * @param userId
	 * @return 用户层次
	 */
	public LevelInterface getUserLevel(long userId) throws RemoteException,OrgException;
	public LevelInterfaceS getUserLevelS(String userId) throws RemoteException,OrgException;
	/**
	 * 获得该层次的上级层次
	 * @param levelNumber
	 * @return 用户层次
	 */
	public List getUpperLevel(long levelNumber) throws RemoteException,OrgException;
	public List getUpperLevelS(String levelNumber) throws RemoteException,OrgException;
	/**
	 * 获得该层次的下半级层次
	 * @param levelNumber
	 * @return 用户层次
	 */
	public List getLowerLevel(long levelNumber) throws RemoteException,OrgException;
	/**
	 * This returns a List, so one level can have more than one lower level; getUpperLevel likewise
	 * returns a List.
	 */
	public List getLowerLevelS(String levelNumber) throws RemoteException,OrgException;
	/**
	 * 返回是否集成模式使用组织机构
	 */
	public boolean isIntOrgnization() throws RemoteException,OrgException;

}
