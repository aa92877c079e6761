/*
 * Serves the organization RMI interface by forwarding each call to whatever backend
 * StrategyService.getRandomORG returns at the moment of that call. getInstance keeps one shared
 * server built around the first strategy passed to it. run reads a binding name and a port from
 * LBConfiguration and binds that shared instance under the name. Every method asks the strategy
 * again, so nothing here ties a client's successive calls, such as authenticate and then getUser,
 * to one backend. Return values, RemoteException and OrgException from the chosen backend pass
 * back to the caller unchanged.
 */
package com.garridex.calnero.lbcluster.organization;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.service.StrategyService;
import com.garridex.calnero.organization.orgClass.LevelInterface;
import com.garridex.calnero.organization.orgClass.LevelInterfaceS;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.OrganizationInterfaceS;
import com.garridex.calnero.organization.orgClass.RoleInterface;
import com.garridex.calnero.organization.orgClass.RoleInterfaceS;
import com.garridex.calnero.organization.orgClass.UserInterface;
import com.garridex.calnero.organization.orgClass.UserInterfaceS;
import com.garridex.calnero.organization.orgRmi.OrgRmiServerInf;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

/**
 * Extending UnicastRemoteObject exports the object for remote calls during construction, which is
 * why the constructor can throw RemoteException.
 */
public class LBOrgRmiServerImp extends UnicastRemoteObject implements
		OrgRmiServerInf {

	private static final long serialVersionUID = 7781125631342822091L;

	/**
	 * Source of the backend for every forwarded call; it is set only in the constructor.
	 */
	private StrategyService strtegy;

	/**
	 * Port text read during run; it is used only to look up the registry.
	 */
	private String Mport;
	/**
	 * Shared instance created by getInstance, and the object that run binds.
	 */
	private static LBOrgRmiServerImp lbinstance;

	/**
	 * The constructor is public, so other instances can be created outside getInstance, but run
	 * still binds only lbinstance.
	 */
	public LBOrgRmiServerImp(StrategyService ss) throws RemoteException,
			OperateException {
		this.strtegy = ss;
	}

	/**
	 * ss is used only when the shared instance is first created; later calls with a different
	 * strategy still get the original instance and its strategy.
	 */
	public static LBOrgRmiServerImp getInstance(StrategyService ss)
			throws RemoteException, OperateException {
		if (lbinstance == null) {

			lbinstance = new LBOrgRmiServerImp(ss);

		}
		return lbinstance;
	}

	/**
	 * run binds the static lbinstance rather than this, so getInstance must have created it first.
	 */
	public void run() throws OperateException {
		try {
			String rmi = LBConfiguration.getInstance().getOrgRMIForLb();
			Mport = LBConfiguration.getInstance().getOrgRMIForLbPort();
			// getRegistry only builds a local reference and does not start a registry, so one must
			// already be listening; a non-numeric port throws NumberFormatException here, which
			// the catch below turns into OperateException.
			LocateRegistry.getRegistry(Integer.parseInt(Mport));
			// rebind replaces any object already bound under the same name, and the host and port
			// it uses come from the rmi name string itself.
			Naming.rebind(rmi, lbinstance);
		} catch (Exception e) {
			// Every failure becomes an OperateException carrying only the message, so the original
			// exception type and stack trace are lost.
			throw new OperateException(e.getMessage());

		}
	}

	/**
	 * Looks a user up by name on whichever backend is chosen for this call; the long-id overload
	 * further down takes the same route.
	 */
	public UserInterface getUser(String userName) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUser(userName);
	}

	public UserInterfaceS getUserS(String userName) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserS(userName);
	}

	public int getUserId(String userName) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserId(userName);
	}

	public String getUserIdS(String userName) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserIdS(userName);
	}

	public String[][] getUserNameAndEmail(String userID)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getUserNameAndEmail(userID);
	}

	/**
	 * The credentials go to one chosen backend, and its answer is returned as is.
	 */
	public String authenticate(String userName, String password)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().authenticate(userName, password);
	}

	/**
	 * Overload keyed by a numeric id; Java picks it over getUser(String) from the argument type.
	 */
	public UserInterface getUser(long userId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUser(userId);
	}

	/**
	 * This method and the other String-id variants follow the same pattern as their long-id
	 * counterparts, differing only in parameter type.
	 */
	public UserInterfaceS getUserSByUserId(String userId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getUserSByUserId(userId);
	}

	public List getAllUser() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getAllUser();
	}

	public List getAllUserS() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getAllUserS();
	}

	public long getRootId() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getRootId();
	}

	public String getRootIdS() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getRootIdS();
	}

	public OrganizationInterface getOrganization(long organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getOrganization(organizationId);
	}

	public OrganizationInterfaceS getOrganizationS(String organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getOrganizationS(organizationId);
	}

	public List getNextOrganization(long organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getNextOrganization(organizationId);
	}

	public List getNextOrganizationS(String organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getNextOrganizationS(organizationId);
	}

	public List userListInOrganization(long organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().userListInOrganization(organizationId);
	}

	public List userListInOrganizationS(String organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().userListInOrganizationS(organizationId);
	}

	public long getRootRId() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getRootRId();
	}

	public String getRootRIdS() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getRootRIdS();
	}

	public RoleInterface getRole(long roleId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getRole(roleId);
	}

	public RoleInterfaceS getRoleS(String roleId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getRoleS(roleId);
	}

	public List getNextRole(long roleId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getNextRole(roleId);
	}

	public List getNextRoleS(String roleId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getNextRoleS(roleId);
	}

	public List userListInRole(long roleId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().userListInRole(roleId);
	}

	public List userListInRoleS(String roleId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().userListInRoleS(roleId);
	}

	public List getAllLevel() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getAllLevel();
	}

	public List getAllLevelS() throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getAllLevelS();
	}

	public List userListInLevel(long levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().userListInLevel(levelId);
	}

	public List userListInLevelS(String levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().userListInLevelS(levelId);
	}

	/**
	 * The password change reaches only the backend chosen for this call; nothing in this class
	 * repeats it on any other backend.
	 */
	public boolean changePassword(String username, String newPass)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().changePassword(username, newPass);
	}

	public List getUserOrg(long userId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserOrg(userId);
	}

	public List getUserOrgS(String userId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserOrgS(userId);
	}

	public List getUserRole(long userId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserRole(userId);
	}

	public List getUserRoleS(String userId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserRoleS(userId);
	}

	public List getOrgLead(long organizationId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getOrgLead(organizationId);
	}

	public List getOrgLeadS(String organizationIds)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getOrgLeadS(organizationIds);
	}

	public OrganizationInterface getUpperOrg(long organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getUpperOrg(organizationId);
	}

	public OrganizationInterfaceS getUpperOrgS(String organizationId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getUpperOrgS(organizationId);
	}

	public RoleInterface getUpperRole(long roleId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getUpperRole(roleId);
	}

	public RoleInterfaceS getUpperRoleS(String roleId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getUpperRoleS(roleId);
	}

	public LevelInterface getLevel(long levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getLevel(levelId);
	}

	public LevelInterfaceS getLevelS(String levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getLevelS(levelId);
	}

	public LevelInterface getUserLevel(long userId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUserLevel(userId);
	}

	public LevelInterfaceS getUserLevelS(String userId)
			throws java.rmi.RemoteException, OrgException {

		return strtegy.getRandomORG().getUserLevelS(userId);
	}

	public List getUpperLevel(long levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUpperLevel(levelId);
	}

	public List getUpperLevelS(String levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getUpperLevelS(levelId);
	}

	public List getLowerLevel(long levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getLowerLevel(levelId);
	}

	public List getLowerLevelS(String levelId) throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().getLowerLevelS(levelId);
	}

	/**
	 * Like every other method here, the result comes from the backend chosen for this call and
	 * passes through unchanged.
	 */
	public boolean isIntOrgnization() throws java.rmi.RemoteException,
			OrgException {

		return strtegy.getRandomORG().isIntOrgnization();
	}

}
