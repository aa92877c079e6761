/*
 * Reads users, organizations, roles and levels from Hibernate-mapped tables and copies each row
 * into a plain User, Organization, Role or Level object. It also checks and changes passwords that
 * are stored Base64-encoded. Each query method takes the session from
 * SessionFactory.currentSession, clears it, runs one HQL or native SQL query, and calls
 * SessionFactory.closeSession in a finally block. Single-row lookups return null unless exactly
 * one row matches, and the list methods return null instead of an empty list. Failures are wrapped
 * in an OrgException with ID OrgException_0002, saved through ExceptionManagement, then rethrown.
 * Several methods call getUser, getOrganization, getRole or getLevel in the middle of their own
 * work, and each of those calls runs its own closeSession.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.OrgException;
import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.LevelInterface;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.RoleInterface;
import com.garridex.calnero.organization.orgClass.User;
import com.garridex.calnero.organization.orgClass.UserInterface;
import com.garridex.calnero.util.encrypt.BASE64Encoder;
import com.calnero.common.SessionFactory;
import com.calnero.org.level.TUserLevel;
import com.calnero.org.role.TRole;
import com.calnero.org.role.TRoleRole;
import com.calnero.org.tree.TOrgOrg;
import com.calnero.org.tree.TOrganization;
import com.calnero.org.user.TUsertable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Authentication class which implemented the AuthIfc interface
 * 
 * @see com.garridex.calnero.organization.AuthIfc
 * 
 */
public class Authentication implements AuthIfc {
	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUser(String)
	 */
	public UserInterface getUser(String userName) throws OperateException {
		// Stays null unless exactly one row matches, so an unknown username and a duplicated
		// username both give null.
		User returnUser = null;
		try {
			Session session = SessionFactory.currentSession();
			// Clearing detaches any entities left in the shared session, so the query reads
			// current rows rather than objects cached by an earlier call.
			session.clear();
			String hql = "from TUsertable where username=:username";
			Query query = session.createQuery(hql);
			query.setString("username", userName);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TUsertable curUser = (TUsertable) it.next();
				returnUser = new User();

				// Fields are copied into a detached User, so callers work with a plain object
				// after the session closes. The password is copied exactly as stored, in encoded
				// form.
				returnUser.setUserid(curUser.getUserid());
				returnUser.setUname(curUser.getUname());
				returnUser.setUsername(curUser.getUsername());
				returnUser.setUserpassword(curUser.getUserpassword());
				returnUser.setEmail(curUser.getEmail());
				// Levelnumber may be null in the table; in that case the setter is skipped and
				// User keeps whatever default it has.
				if (curUser.getLevelnumber() != null)
					returnUser.setLevelnumber(curUser.getLevelnumber());
				returnUser.setMsn(curUser.getMsn());
			} else
				returnUser = null;
		} catch (Exception exp) {
			returnUser = null;
			// Any failure, from the query or from the mapping, becomes an OrgException with this
			// fixed ID. It is written out through saveToExpXML before being rethrown, so it is
			// both recorded and reported to the caller.
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			// Runs on success and on failure, so every call releases the session, including calls
			// made from inside other methods of this class.
			SessionFactory.closeSession();
		}
		return returnUser;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUserId(String)
	 */
	public int getUserId(String userName) {
		// Both "no single user with this name" and any exception from getUser map to -1, so a
		// caller cannot tell them apart.
		try {
			UserInterface user = this.getUser(userName);
			if (user == null) // User not exist
				return -1;
			else
				return (int) user.getUserid();
		} catch (Exception exp) {
			exp.printStackTrace();
			return -1;
		}
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUserNameAndEmail(String)
	 */
	public String[][] getUserNameAndEmail(String userID) {
		// Returns a one-row, two-column array: [0][0] holds uname and [0][1] holds email. The
		// argument is passed to getUser(String), so it is matched against the username property.
		// Null is returned when there is no single match or when getUser throws.
		try {
			UserInterface user = this.getUser(userID);
			if (user != null) {
				String temp[][] = new String[1][2];
				temp[0][0] = user.getUname();
				temp[0][1] = user.getEmail();
				return temp;
			} else
				return (String[][]) null;
		} catch (Exception exp) {
			exp.printStackTrace();
			return (String[][]) null;
		}
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#authenticate(String, String)
	 */
	public String authenticate(String userName, String password)
			throws OperateException {
		// The given password is encoded the same way changePassword stores it: String.getBytes
		// with the platform default charset, then Base64. A null password throws a
		// NullPointerException here, outside the try block, so it reaches the caller.
		BASE64Encoder baseEncoder = new BASE64Encoder();
		byte[] bpassword = password.getBytes();
		String encrptKey = baseEncoder.encodeBuffer(bpassword);		
		try {
			// Three possible results: "NO" when no single user matches, "PASSWORD ERROR" when the
			// encoded strings differ, "YES" when they are equal.
			UserInterface rightUser = this.getUser(userName);
			if (rightUser == null) {// User not exist
				return "NO";
			}
			String rightpassword = rightUser.getUserpassword();
			// This is an exact, case-sensitive string comparison of the stored value with the
			// freshly encoded one.
			if (rightpassword.compareTo(encrptKey) != 0) {// Password mismatch
				return "PASSWORD ERROR";
			}
			return "YES";
		} catch (Exception exp) {
			exp.printStackTrace();
			return "NO";
		}
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUser(long)
	 */
	public UserInterface getUser(long userId) throws OperateException {
		// Created up front and replaced by null unless exactly one row has this userid. getOrgLead
		// uses this method to resolve each id in an organization's lead list.
		User returnUser = new User();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			String hql = "from TUsertable where userid=:userId";
			Query query = session.createQuery(hql);
			query.setLong("userId", userId);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TUsertable curUser = (TUsertable) it.next();
				returnUser.setUserid(curUser.getUserid());
				returnUser.setUname(curUser.getUname());
				returnUser.setUsername(curUser.getUsername());
				returnUser.setUserpassword(curUser.getUserpassword());
				returnUser.setEmail(curUser.getEmail());
				if (curUser.getLevelnumber() != null)
					returnUser.setLevelnumber(curUser.getLevelnumber());
				returnUser.setMsn(curUser.getMsn());
			} else
				returnUser = null;
		} catch (Exception exp) {
			returnUser = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return returnUser;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getAllUser()
	 */
	public List getAllUser() throws OperateException {
		// Builds one User per row, in whatever order the database returns them. If the table is
		// empty, null is returned instead of the empty list.
		List userList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			String hql = "from TUsertable";
			Query query = session.createQuery(hql);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TUsertable curUser = (TUsertable) it.next();
					User returnUser = new User();

					returnUser.setUserid(curUser.getUserid());
					returnUser.setUname(curUser.getUname());
					returnUser.setUsername(curUser.getUsername());
					returnUser.setUserpassword(curUser.getUserpassword());
					returnUser.setEmail(curUser.getEmail());
					if (curUser.getLevelnumber() != null)
						returnUser.setLevelnumber(curUser.getLevelnumber());
					returnUser.setMsn(curUser.getMsn());
					userList.add(returnUser);
				}
			} else
				userList = null;
		} catch (Exception exp) {
			userList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return userList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getRootId()
	 */
	public long getRootId() throws OperateException {
		// A fixed value is returned; no query is run.
		return 1;
	}
	

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getOrganization(long)
	 */
	public OrganizationInterface getOrganization(long organizationId)
			throws OperateException {
		// Only oid and oname are copied; the lead field is read separately by getOrgLead.
		Organization returnOrg = new Organization();
		
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			String hql = "from TOrganization where oid=:oid";
			Query query = session.createQuery(hql);
			query.setLong("oid", organizationId);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TOrganization org = (TOrganization) it.next();
				returnOrg.setOid(org.getOid());
				returnOrg.setOname(org.getOname());
			} else
				returnOrg = null;
		} catch (Exception exp) {			
			returnOrg = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return returnOrg;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getNextOrganization(long)
	 */
	public List getNextOrganization(long organizationId) throws OperateException {
		List orgList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// Each TOrgOrg row links a parent oid (upid) to a child organization reached through
			// getOrg. Sorting by the link row's id gives a stable order of children.
			String hql = "from TOrgOrg a where a.upid=:oid order by a.id";
			Query query = session.createQuery(hql);
			query.setLong("oid", organizationId);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TOrgOrg orgorg = (TOrgOrg) it.next();
					// getOrg is read while the session is still open, so the associated
					// TOrganization can still be loaded through the mapping.
					TOrganization org = orgorg.getOrg();
					Organization returnOrg = new Organization();

					returnOrg.setOid(org.getOid());
					returnOrg.setOname(org.getOname());
					orgList.add(returnOrg);
				}
			} else
				orgList = null;
		} catch (Exception exp) {
			orgList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return orgList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#userListInOrganization(long)
	 */
	public List userListInOrganization(long organizationId)
			throws OperateException {
		List userList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// A native SQL join through the t_org_user membership table. The {a.*} placeholder
			// together with addEntity("a", ...) maps the t_usertable columns onto TUsertable. Rows
			// are sorted by membership id, and a user linked twice appears twice.
			String hql = "select {a.*} from t_usertable a ,t_org_user b "
					+ "where a.userid=b.userid and b.oid=:oid " + " order by b.id";
			SQLQuery query = session.createSQLQuery(hql);
			query.addEntity("a", TUsertable.class);
			query.setLong("oid", organizationId);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TUsertable curUser = (TUsertable) it.next();
					User returnUser = new User();

					returnUser.setUserid(curUser.getUserid());
					returnUser.setUname(curUser.getUname());
					returnUser.setUsername(curUser.getUsername());
					returnUser.setUserpassword(curUser.getUserpassword());
					returnUser.setEmail(curUser.getEmail());
					if (curUser.getLevelnumber() != null)
						returnUser.setLevelnumber(curUser.getLevelnumber());
					returnUser.setMsn(curUser.getMsn());
					userList.add(returnUser);
				}
			} else
				userList = null;
		} catch (Exception exp) {
			userList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return userList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getRootRId()
	 */
	public long getRootRId() throws OperateException {
		// A fixed value is returned; no query is run.
		return 0;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getRole(long)
	 */
	public RoleInterface getRole(long roleId) throws OperateException {
		// Same single-row rule as getUser(long): null unless exactly one TRole has this rid. Only
		// rid and rname are copied.
		Role returnRole = new Role();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			String hql = "from TRole where rid=:rid";
			Query query = session.createQuery(hql);
			query.setLong("rid", roleId);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TRole role = (TRole) it.next();
				returnRole.setRid(role.getRid());
				returnRole.setRname(role.getRname());
			} else
				returnRole = null;
		} catch (Exception exp) {
			returnRole = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return returnRole;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getNextRole(long)
	 */
	public List getNextRole(long roleId) throws OperateException {
		List roleList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// uproleid is the parent role and getRole gives the child. There is no order by, so
			// the database decides the order of the list.
			String hql = "from TRoleRole a where a.uproleid=:rid";
			Query query = session.createQuery(hql);
			query.setLong("rid", roleId);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TRoleRole rolerole = (TRoleRole) it.next();
					TRole role = rolerole.getRole();
					Role returnRole = new Role();

					returnRole.setRid(role.getRid());
					returnRole.setRname(role.getRname());
					roleList.add(returnRole);
				}
			} else
				roleList = null;
		} catch (Exception exp) {
			roleList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return roleList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#userListInRole(long)
	 */
	public List userListInRole(long roleId) throws OperateException {
		List userList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// Same join-and-map pattern as userListInOrganization, going through t_role_user, but
			// without any ordering.
			String hql = "select {a.*} from t_usertable a , t_role_user b where "
					+ "a.userid=b.userid and b.rid=:rid";
			SQLQuery query = session.createSQLQuery(hql);
			query.addEntity("a", TUsertable.class);
			query.setLong("rid", roleId);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TUsertable curUser = (TUsertable) it.next();
					User returnUser = new User();

					returnUser.setUserid(curUser.getUserid());
					returnUser.setUname(curUser.getUname());
					returnUser.setUsername(curUser.getUsername());
					returnUser.setUserpassword(curUser.getUserpassword());
					returnUser.setEmail(curUser.getEmail());
					if (curUser.getLevelnumber() != null)
						returnUser.setLevelnumber(curUser.getLevelnumber());
					returnUser.setMsn(curUser.getMsn());
					userList.add(returnUser);
				}
			} else
				userList = null;
		} catch (Exception exp) {
			userList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return userList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getAllLevel()
	 */
	public List getAllLevel() throws OperateException {
		List levelList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			String hql = "from TUserLevel";
			Query query = session.createQuery(hql);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TUserLevel level = (TUserLevel) it.next();
					Level returnLevel = new Level();

					// Level keeps its id as a String, converted with String.valueOf; levelNumber
					// is copied unchanged.
					returnLevel.setId(String.valueOf(level.getId()));
					returnLevel.setLevelName(level.getLevelName());
					returnLevel.setLevelNumber(level.getLevelNumber());

					levelList.add(returnLevel);
				}
			} else
				levelList = null;
		} catch (Exception exp) {
			levelList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return levelList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#userListInLevel(long)
	 */
	public List userListInLevel(long levelId) throws OperateException {
		List userList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();			
			// Compares the user's levelnumber column with the argument; getUserLevel treats this
			// same column as a TUserLevel id.
			String hql = "from TUsertable a where a.levelnumber=:lid";
			Query query = session.createQuery(hql);
			query.setLong("lid", levelId);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TUsertable curUser = (TUsertable) it.next();
					User returnUser = new User();
					returnUser.setUserid(curUser.getUserid());
					returnUser.setUname(curUser.getUname());
					returnUser.setUsername(curUser.getUsername());
					returnUser.setUserpassword(curUser.getUserpassword());
					returnUser.setEmail(curUser.getEmail());
					if (curUser.getLevelnumber() != null)
						returnUser.setLevelnumber(curUser.getLevelnumber());
					returnUser.setMsn(curUser.getMsn());
					userList.add(returnUser);
				}
			} else
				userList = null;
		} catch (Exception exp) {
			userList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;			
		} finally {
			SessionFactory.closeSession();
		}
		return userList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#changePassword(String
	 *      userName, String newPass)
	 */
	public boolean changePassword(String username, String newPass) {
		// Uses the same getBytes-then-Base64 encoding as authenticate, so a later authenticate
		// call with newPass gets a match.
		BASE64Encoder baseEncoder = new BASE64Encoder();
		byte[] bpassword = newPass.getBytes();
		String encrptKey = baseEncoder.encodeBuffer(bpassword);
		Session session = SessionFactory.currentSession();
		// There is no try/finally here, so any exception from the update goes straight to the
		// caller.
		Transaction tx = session.beginTransaction();
		String hql = "update TUsertable set userpassword=:password where username=:username";
		Query query = session.createQuery(hql);
		query.setString("password", encrptKey);
		query.setString("username", username);
		// Updates every row with this username. The count from executeUpdate is not read, so the
		// method returns true whether zero, one or several rows changed.
		query.executeUpdate();
		tx.commit();
		SessionFactory.closeSession();
		return true;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUserOrg(long)
	 */
	public List getUserOrg(long userId) throws OperateException {
		List orgList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// The IN subquery on TOrgUser lists each organization only once, even if the user is
			// linked to it more than once.
			String hql = "from TOrganization a where oid in "
					+ "(select b.oid from TOrgUser b where userid=:userId)";
			Query query = session.createQuery(hql);
			query.setLong("userId", userId);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TOrganization org = (TOrganization) it.next();
					Organization returnOrg = new Organization();

					returnOrg.setOid(org.getOid());
					returnOrg.setOname(org.getOname());

					orgList.add(returnOrg);
				}
			} else
				orgList = null;
		} catch (Exception exp) {
			orgList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;			
		} finally {
			SessionFactory.closeSession();
		}
		return orgList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUserRole(long)
	 */
	public List getUserRole(long userId) throws OperateException {
		List roleList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// Same IN pattern over TRoleUser, so each role appears at most once for the user.
			String hql = "from TRole a where rid in "
					+ "(select b.rid from TRoleUser b where userid=:userId)";
			Query query = session.createQuery(hql);
			query.setLong("userId", userId);
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TRole role = (TRole) it.next();
					Role returnRole = new Role();

					returnRole.setRid(role.getRid());
					returnRole.setRname(role.getRname());

					roleList.add(returnRole);
				}
			} else
				roleList = null;
		} catch (Exception exp) {
			roleList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);			
			throw oe;

		} finally {
			SessionFactory.closeSession();
		}
		return roleList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getOrgLead(long)
	 */
	public List getOrgLead(long organizationId) throws OperateException {
		List userList = new ArrayList();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// Loads the organization only to read its lead field; an unknown oid or a duplicated
			// oid gives null.
			String hql = "from TOrganization where oid=:oid";
			Query query = session.createQuery(hql);
			query.setLong("oid", organizationId);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TOrganization org = (TOrganization) it.next();
				String lead = org.getLead();
				// A null or empty lead string gives null rather than an empty list.
				if (lead == null || lead.length() == 0) {
					userList = null;
				} else {
					// lead holds a comma-separated list of user ids
					String[] leads = lead.split(",");
					// Example: "12,40" leads to getUser(12) and then getUser(40), in that order. A
					// part with spaces or non-digits throws NumberFormatException, which is
					// reported as OrgException. An id with no matching user adds a null entry to
					// the list.
					for (int i = 0; i < leads.length; i++) {
						UserInterface user = getUser(Long.parseLong(leads[i]));
						userList.add(user);
					}
				}
			} else
				userList = null;
		} catch (Exception exp) {
			userList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;			
		} finally {
			SessionFactory.closeSession();
		}
		return userList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUpperOrg(long)
	 */
	public OrganizationInterface getUpperOrg(long organizationId)
			throws OperateException {
		Organization returnOrg = new Organization();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// a.org.oid selects the link in which this organization is the child, and upid on that
			// link is the parent. With no link, as for a top organization, or with several links,
			// the result is null.
			String hql = "from TOrgOrg a where a.org.oid=:oid";
			Query query = session.createQuery(hql);
			query.setLong("oid", organizationId);
			List result = query.list();
			
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TOrgOrg orgOrg = (TOrgOrg) it.next();
				returnOrg.setOid(orgOrg.getUpid());					
				// getOrganization runs its own query. If the parent row is missing, it returns
				// null, getOname then throws a NullPointerException, and that surfaces as an
				// OrgException.
				returnOrg.setOname(getOrganization(orgOrg.getUpid()).getOname());					
			} else
				returnOrg = null;
		} catch (Exception exp) {
			returnOrg = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;			
		} finally {
			SessionFactory.closeSession();
		}
		return returnOrg;
	}
	
	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUpperRole(long)
	 */
	public RoleInterface getUpperRole(long roleId) throws OperateException {
		Role returnRole = new Role();
		
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// Same child-to-parent lookup as getUpperOrg, but over TRoleRole links.
			String hql = "from TRoleRole a where a.role.rid=:rid";
			Query query = session.createQuery(hql);
			query.setLong("rid", roleId);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TRoleRole rolerole = (TRoleRole) it.next();
				// Unlike getUpperOrg, a missing parent role row gives null here instead of an
				// exception.
				RoleInterface upperRole = getRole(rolerole.getUproleid());
				if (upperRole != null) {
					returnRole.setRid(rolerole.getUproleid());
					returnRole.setRname(getRole(rolerole.getUproleid()).getRname());
				} else 
					returnRole = null;
			} else
				returnRole = null;
		} catch (Exception exp) {
			returnRole = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return returnRole;
	}		

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getLevel(long)
	 */
	public LevelInterface getLevel(long levelId) throws OperateException {
		Level returnLevel = new Level();
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			// Looks up by the TUserLevel id, not by levelNumber; getUpperLevel and getLowerLevel
			// rely on this to get a level's levelNumber.
			String hql = "from TUserLevel where id=:lid";
			Query query = session.createQuery(hql);
			query.setLong("lid", levelId);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TUserLevel level = (TUserLevel) it.next();				

				returnLevel.setId(String.valueOf(level.getId()));
				returnLevel.setLevelName(level.getLevelName());
				returnLevel.setLevelNumber(level.getLevelNumber()); 

			} else
				returnLevel = null;
		} catch (Exception exp) {
			returnLevel = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return returnLevel;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUserLevel(long)
	 */
	public LevelInterface getUserLevel(long userId) throws OperateException {
		// Stays null unless the user is found, has a levelnumber, and getLevel finds that id.
		LevelInterface returnLevel = null;
		try {
			Session session = SessionFactory.currentSession();
			session.clear();
			String hql = "from TUsertable a where userid =:userId";
			Query query = session.createQuery(hql);
			query.setLong("userId", userId);
			List result = query.list();
			if (result.size() == 1) {
				Iterator it = result.iterator();
				TUsertable user = (TUsertable) it.next();

				if (user.getLevelnumber() != null) {
					// Unboxed only after the null check above. The user's levelnumber is then used
					// as a TUserLevel id.
					long levelId = user.getLevelnumber();
					returnLevel = getLevel(levelId);
				} else
					returnLevel = null;
			} else
				returnLevel = null;
		} catch (Exception exp) {
			returnLevel = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return returnLevel;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getUpperLevel(long)
	 */
	public List getUpperLevel(long levelId) throws OperateException {
		List levelList = new ArrayList();
		try {
			// The current level is loaded first to get its levelNumber. An unknown id makes
			// getLevel return null, and the call to getLevelNumber below then throws, which is
			// reported as OrgException. getLevel closes the session before currentSession is
			// called again.
			LevelInterface curLevel = getLevel(levelId);
			Session session = SessionFactory.currentSession();
			session.clear();
			// The subquery finds the largest levelNumber below the current one, and the outer
			// query returns every level with that number. Example: with numbers 1, 2, 2, 3 and a
			// current level of 3, the maximum below is 2, so both levels numbered 2 are returned.
			// For the lowest level, max over no rows is SQL NULL, nothing matches, and the result
			// is null.
			String hql = "from "
					+ "TUserLevel a "
					+ "where a.levelNumber=(select max(a.levelNumber) from TUserLevel a where a.levelNumber<:lid )";
			Query query = session.createQuery(hql);
			query.setLong("lid", curLevel.getLevelNumber());
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TUserLevel level = (TUserLevel) it.next();
					long lid = level.getId();
					// Each matching row is loaded again through getLevel to build a Level, which
					// costs one extra query per row.
					LevelInterface returnLevel = getLevel(lid);
					levelList.add(returnLevel);
				}
			} else
				levelList = null;
		} catch (Exception exp) {
			levelList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return levelList;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getLowerLevel(long)
	 */
	public List getLowerLevel(long levelId) throws OperateException {
		List levelList = new ArrayList();
		try {
			LevelInterface curLevel = getLevel(levelId);
			Session session = SessionFactory.currentSession();
			session.clear();
			// The mirror of getUpperLevel: it finds the smallest levelNumber above the current
			// one. Example: with numbers 1, 2, 2, 3, a current level of 1 returns both levels
			// numbered 2, and a current level of 3 returns null.
			String hql = "from "
					+ "TUserLevel a "
					+ "where a.levelNumber=(select min(a.levelNumber) from TUserLevel a where a.levelNumber>:lid )";
			Query query = session.createQuery(hql);
			query.setLong("lid", curLevel.getLevelNumber());
			List result = query.list();
			if (result.size() > 0) {
				Iterator it = result.iterator();
				while (it.hasNext()) {
					TUserLevel level = (TUserLevel) it.next();
					long lid = level.getId();
					// As in getUpperLevel, every row is rebuilt through its own getLevel call.
					LevelInterface returnLevel = getLevel(lid);
					levelList.add(returnLevel);
				}
			} else
				levelList = null;
		} catch (Exception exp) {
			levelList = null;
			OrgException oe = new OrgException();
			oe.setExceptionID("OrgException_0002");
			oe.setRootCause(exp);
			ExceptionManagement.getInstance().saveToExpXML(oe);
			throw oe;
		} finally {
			SessionFactory.closeSession();
		}
		return levelList;
	}

	public static void main(String[] args) {
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getRoleByDeptDn(long)
	 */
	public List getRoleByDeptDn(long organizationId) throws OperateException {
		return null;
	}

	/**
	 * @see com.garridex.calnero.organization.AuthIfc#getLevelListByUserId(long)
	 */
	public List getLevelListByUserId(long userId) throws OperateException{
		return null;
	}

}
