/*
 * Presents an organization directory whose records are keyed by text ids under stable numeric ids.
 * Subclasses supply the abstract lookups that return text-keyed users, organizations, roles and
 * levels. The final wrappers first turn numeric arguments into text ids where needed, then call
 * those lookups and copy each result into a new User, Organization, Role or Level, mapping every
 * text id back to a number. The translate and untranslate helpers share four static maps in
 * OrganizationInfoMapInit (UMap, RMap, OMap, LMap), each keyed by numeric id text with the text id
 * as value. They fall back to the t_umap, t_rmap, t_omap and t_lmap tables, and they create a new
 * numeric id from GlobalNo when a text id has no mapping yet. Database calls go over RMI when
 * load-balancer mode is on and through DbTools' default connection otherwise.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.server.GlobalNo;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.LevelInterface;
import com.garridex.calnero.organization.orgClass.LevelInterfaceS;
import com.garridex.calnero.organization.orgClass.LevelS;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.OrganizationInterface;
import com.garridex.calnero.organization.orgClass.OrganizationInterfaceS;
import com.garridex.calnero.organization.orgClass.OrganizationS;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.RoleInterface;
import com.garridex.calnero.organization.orgClass.RoleInterfaceS;
import com.garridex.calnero.organization.orgClass.RoleS;
import com.garridex.calnero.organization.orgClass.User;
import com.garridex.calnero.organization.orgClass.UserInterface;
import com.garridex.calnero.organization.orgClass.UserInterfaceS;
import com.garridex.calnero.organization.orgClass.UserS;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.garridex.calnero.api.util.StringTools;

/**
 * Subclasses implement only the abstract lookups ending in S; the wrappers are final so that every
 * caller of the numeric-id API gets the same id mapping.
 */
public abstract class AbstractAuthentication  implements AuthIfc {

	/**
	 * Takes a user name, so no untranslation step runs before the subclass call; the returned text
	 * id is mapped to its numeric id, and a new mapping row is registered if none exists yet.
	 */
	public final UserInterface getUser(String userName)
			throws OperateException {
		UserInterfaceS us = getUserS(userName);
		User user = new User();
		user.setUserid(translateUserId(us.getUserid()));
		user.setUname(us.getUname());user.setUsername(us.getUsername());
                user.setUserpassword(us.getUserpassword());user.setEmail(us.getEmail());
		// The level number is optional; when present it goes through the level mapping like an id,
		// so the stored value is the numeric level mapping id rather than the raw text.
		if (us.getLevelnumber() != null) {
			user.setLevelnumber(translateLevel(us.getLevelnumber()));
		}
		return user;
	}
	public abstract UserInterfaceS getUserS(String userName)
			throws OperateException ;

	/**
	 * Returns -1 when the subclass finds no id or when translation throws; any exception is caught
	 * here and only its stack trace is printed, so callers see no OperateException.
	 */
	public final int getUserId(String userName) {
		String userId = getUserIdS(userName);
		if(userId != null){
			try {
				// The cast narrows the long mapping id to int.
				return (int)translateUserId(userId);
			} catch (Exception ex) {
				ex.printStackTrace();
				return -1;
			} 				
		}
		return -1;		
	}
	public abstract  String getUserIdS(String userName);

	/**
	 * The numeric id is first turned back into the subclass's text id, then the record is fetched
	 * and copied with its id mapped forward again.
	 */
	public final UserInterface getUser(long userId)
			throws OperateException {
		String userIdS = unTranslateUserId(userId);
		if(userIdS == null)
			return null;
		
		UserInterfaceS us = getUserSByUserId(userIdS);
		// Unlike the name-based lookup, this copy does not set the level number.
		User user = new User();
		user.setUserid(translateUserId(us.getUserid()));
		user.setUname(us.getUname());user.setUsername(us.getUsername());
                user.setUserpassword(us.getUserpassword());user.setEmail(us.getEmail());
		return user;
	}
	public abstract UserInterfaceS getUserSByUserId(String userIds)
			throws OperateException;

	/**
	 * Returns null when the subclass returns null and an empty list when it returns an empty one;
	 * otherwise a new list in the same order with each text id mapped.
	 */
	public final List getAllUser()
			throws OperateException {
		List list = getAllUserS();
		List listTran = new ArrayList();
		if( list != null){
			for(int i=0;i<list.size();i++){
				// Elements must be UserS instances, or the cast throws ClassCastException.
				UserS us = (UserS)list.get(i);
				User user = new User();
				user.setUserid(translateUserId(us.getUserid()));
				user.setUname(us.getUname());user.setUsername(us.getUsername());
                                user.setUserpassword(us.getUserpassword());user.setEmail(us.getEmail());
				listTran.add(user);
			}			
			return listTran;			
		}
		return null;
	}
	public abstract List getAllUserS()
			throws OperateException;

	/**
	 * The subclass's root text id is mapped through the organization table, so a root never seen
	 * before gets a fresh numeric id and a t_omap row.
	 */
	public final long getRootId()
			throws OperateException {
		return translateDepId(getRootIdS());
	}
	public abstract  String getRootIdS()
			throws OperateException ;

	/**
	 * The untranslated id is passed straight to getOrganizationS without the null check the other
	 * organization lookups perform; a null result yields null.
	 */
	public final OrganizationInterface getOrganization(long organizationId)
			throws OperateException {
		OrganizationInterfaceS os = getOrganizationS(unTranslateDepId(organizationId));
		if(os != null){
			Organization returnOrg =new Organization();
			returnOrg.setOid(translateDepId(os.getOid()));
			returnOrg.setOname(os.getOname());
			return returnOrg;			
		}
		return null;
	}
	public abstract OrganizationInterfaceS getOrganizationS(String organizationId)
			throws OperateException;

	/**
	 * Untranslates the organization id, fetches the related organizations by text id and maps each
	 * one's id back; a null list from the subclass gives null.
	 */
	public final List getNextOrganization(
			long organizationId) throws OperateException {
		String organizationIdS = unTranslateDepId(organizationId);
		if(organizationIdS== null)
			return null;		
		List list = getNextOrganizationS(organizationIdS);
		ArrayList listTran = new ArrayList();
		if(list != null){
			for(int i=0;i<list.size();i++){
				OrganizationS returnOrg = (OrganizationS)list.get(i);				
				Organization os =new Organization();
				os.setOid(translateDepId(returnOrg.getOid()));
				os.setOname(returnOrg.getOname());
				listTran.add(os);

			}			
			return listTran;
		}
		return null;
	}
	public abstract List getNextOrganizationS(String organizationIds)
			throws OperateException ;

	/**
	 * Same untranslate, fetch and copy sequence as getAllUser, but the level number is also
	 * carried across when the subclass sets it.
	 */
	public final List userListInOrganization(
			long organizationId) throws OperateException {
		String organizationIdS = unTranslateDepId(organizationId);
		if(organizationIdS== null)
			return null;
		
		List list = userListInOrganizationS(organizationIdS);
		ArrayList listTran = new ArrayList();
		if(list != null){
			for(int i=0;i<list.size();i++){
				UserS returnUsers = (UserS)list.get(i);
                                User user = new User();
                                user.setUserid(translateUserId(returnUsers.getUserid()));
				user.setUname(returnUsers.getUname());user.setUsername(returnUsers.getUsername());
                                user.setUserpassword(returnUsers.getUserpassword());user.setEmail(returnUsers.getEmail());
				if (returnUsers.getLevelnumber() != null) {
					user.setLevelnumber(translateLevel(returnUsers.getLevelnumber()));
				}
				listTran.add(user);

			}			
			return listTran;
		}
		return null;
	}
	public abstract List userListInOrganizationS(String organizationId)
			throws OperateException;

	/**
	 * The root role's text id is mapped through the role table, creating a mapping if none exists.
	 */
	public final long getRootRId()
			throws OperateException {
		return translateRoleId(getRootRIdS());
	}
	public abstract String getRootRIdS()
			throws OperateException;

	/**
	 * Returns null when the subclass finds no role for the untranslated id; otherwise a new Role
	 * with a numeric id and the same name.
	 */
	public final RoleInterface getRole(long roleId)
			throws OperateException {
		String roleIdS = unTranslateRoleId(roleId);
		if(roleIdS== null)
			return null;
		
		RoleInterfaceS rs = getRoleS(roleIdS);
		if(rs != null){
			Role role = new Role();
			role.setRid(translateRoleId(rs.getRid()));
			role.setRname(rs.getRname());
			return role;			
		}
		return null;
	}
	public abstract  RoleInterfaceS getRoleS(String roleId)
			throws OperateException;

	/**
	 * Elements must be RoleS; the output list keeps the subclass's order.
	 */
	public final List getNextRole(long roleId)
			throws OperateException {
		String roleIds = unTranslateRoleId(roleId);
		if(roleIds== null)
			return null;
		
		List list = getNextRoleS(roleIds);
		if(list != null){
			ArrayList listTran = new ArrayList();
			for(int i=0;i<list.size();i++){
				RoleS rs = (RoleS)list.get(i);
				Role role =new Role();
				role.setRid(translateRoleId(rs.getRid()));
				role.setRname(rs.getRname());
				listTran.add(role);

			}			
			return listTran;
		}
		return null;
	}
	public abstract List getNextRoleS(String roleIds)
			throws OperateException;

	/**
	 * Copies each user together with its mapped level number when one is present.
	 */
	public final List userListInRole(long roleId)
			throws OperateException {
		String roleIds = unTranslateRoleId(roleId);
		if(roleIds== null)
			return null;
		List list = userListInRoleS(roleIds);
		if(list != null){
			List userList = new ArrayList();
			for(int i=0;i<list.size();i++){
				UserS returnUser = (UserS)list.get(i);
				User user = new User();
				user.setUserid(translateUserId(returnUser.getUserid()));
				user.setUname(returnUser.getUname());user.setUsername(returnUser.getUsername());
                                user.setUserpassword(returnUser.getUserpassword());user.setEmail(returnUser.getEmail());
				if (returnUser.getLevelnumber() != null) {
					user.setLevelnumber(translateLevel(returnUser.getLevelnumber()));
				}
				userList.add(user);

			}
			return userList;	
		}
		return null;
	}
	public abstract List userListInRoleS(String roleId)
			throws OperateException;

	/**
	 * The list is allocated before the subclass call and is dropped when the subclass returns
	 * null.
	 */
	public final List getAllLevel() throws OperateException {
		List levelList = new ArrayList();
		List list = getAllLevelS();
		if(list != null){
			for(int i=0;i<list.size();i++){
				LevelS returnLevel = (LevelS)list.get(i);
				Level level = new Level();
				// Level ids are held as text, so a mapping id of 4 is stored as "4"; name and
				// number are copied unchanged.
				level.setId(translateLevel(returnLevel.getId())+"");
				level.setLevelName(returnLevel.getLevelName());
                                level.setLevelNumber(returnLevel.getLevelNumber());
				levelList.add(level);
			}	
			return levelList;
		}
		return null;
	}
	public abstract List getAllLevelS() throws OperateException;

	/**
	 * Level ids travel as text, so levelId 7 becomes "7" before the LMap lookup and the subclass
	 * call.
	 */
	public final List userListInLevel(long levelId) throws OperateException {
		String levelIdS = unTranslateLevel(levelId+"");
		if(levelIdS == null)
			return null;	
		List list = userListInLevelS(levelIdS);
		if(list != null){
			ArrayList returnList = new ArrayList();
			for(int i=0;i<list.size();i++){
				UserS users = (UserS)list.get(i);
				User returnUser = new User();
				returnUser.setUserid(translateUserId(users.getUserid()));
				returnUser.setUname(users.getUname());returnUser.setUsername(users.getUsername());
                                returnUser.setUserpassword(users.getUserpassword());returnUser.setEmail(users.getEmail());
				if (users.getLevelnumber() != null) {
					returnUser.setLevelnumber(translateLevel(users.getLevelnumber()));
				}
				returnList.add(returnUser);
			}
			return returnList;
		}
		return null;
	}
	public abstract  List userListInLevelS(String levelId)throws OperateException;

	/**
	 * Untranslates the user id, asks the subclass for that user's organizations and maps each
	 * organization id back.
	 */
	public final List getUserOrg(long userId) throws OperateException {
		String userIds = unTranslateUserId(userId);
		if(userIds == null)
			return null;		
		List list = getUserOrgS(userIds);
		if(list != null){
			ArrayList returnList = new ArrayList();
			for(int i=0;i<list.size();i++){
				OrganizationS orgs = (OrganizationS)list.get(i);
				Organization org = new Organization();
				long id= 0l;
				id = translateDepId(orgs.getOid());
				org.setOid(id);
				org.setOname(orgs.getOname());
				returnList.add(org);
			}
			return returnList;
		}
		return null;
	}
	public abstract List getUserOrgS(String userId);

	/**
	 * Same pattern for roles: untranslate the user, fetch the roles, then map each role id back
	 * into a new Role.
	 */
	public final List getUserRole(long userId) throws OperateException {
		String userIds = unTranslateUserId(userId);
		if(userIds == null)
			return null;		
		List list = getUserRoleS(userIds);
		if(list != null){
			List roleList = new ArrayList();
			for(int i=0;i<list.size();i++){
				RoleS roles = (RoleS)list.get(i);
				Role returnRole = new Role();
				returnRole.setRid(translateRoleId(roles.getRid()));
				returnRole.setRname(roles.getRname());
				roleList.add(returnRole);
			}
			return roleList;			
		}
		return null;
	}
	public abstract List getUserRoleS(String userId)
			throws OperateException ;

	/**
	 * Elements are cast to the UserInterfaceS interface rather than the concrete UserS class, so
	 * any implementation of that interface is accepted here.
	 */
	public final List getOrgLead(long organizationId) throws OperateException {
		String organizationIds = unTranslateDepId(organizationId);
		if(organizationIds == null)
			return null;		
		List list = getOrgLeadS(organizationIds);
		if(list != null){
			ArrayList returnList = new ArrayList();
			for(int i=0;i<list.size();i++){
				User returnUser = new User();
				UserInterfaceS user = (UserInterfaceS)list.get(i);
				returnUser.setUserid(translateUserId(user.getUserid()));
				returnUser.setUname(user.getUname());returnUser.setUsername(user.getUsername());
                                returnUser.setUserpassword(user.getUserpassword());returnUser.setEmail(user.getEmail());
				if (user.getLevelnumber() != null) {
					returnUser.setLevelnumber(translateLevel(user.getLevelnumber()));
				}
				returnList.add(returnUser);
			}
			return returnList;			
		}
		return null;
	}
	public abstract List getOrgLeadS(String organizationId)throws OperateException;

	/**
	 * A single upper organization is returned; null from the subclass gives null.
	 */
	public final OrganizationInterface getUpperOrg(long organizationId) throws OperateException {
		String organizationIds = unTranslateDepId(organizationId);
		if(organizationIds == null)
			return null;	
		OrganizationInterfaceS ois = getUpperOrgS(organizationIds);
		if(ois != null){
			Organization returnOrg = new Organization();
			returnOrg.setOid(translateDepId(ois.getOid()));
			returnOrg.setOname(ois.getOname());
			return returnOrg;
		}
		return null;
	}
	public abstract OrganizationInterfaceS getUpperOrgS(String organizationId) throws OperateException;

	/**
	 * A single upper role is returned with its text id mapped back; null from the subclass gives
	 * null.
	 */
	public final RoleInterface getUpperRole(long roleId)throws OperateException {
		String roleIds = unTranslateRoleId(roleId);
		if(roleIds == null)
			return null;		
		RoleInterfaceS ris = getUpperRoleS(roleIds);
		if(ris != null){
			Role role = new Role();
			role.setRid(translateRoleId(ris.getRid()));
			role.setRname(ris.getRname());
			return role;
		}
		return null;
	}
	public abstract  RoleInterfaceS getUpperRoleS(String roleId)throws OperateException ;

	/**
	 * The Level is built before the null check; it is returned only when the subclass supplies a
	 * record.
	 */
	public final LevelInterface getLevel(long levelId) throws OperateException {
		String levelIds = unTranslateLevel(levelId+"");
		if(levelIds == null)
			return null;	
		LevelInterfaceS lis = getLevelS(levelIds) ;
		Level returnLevel = new Level();
		if (lis != null) {
			returnLevel.setId(translateLevel(lis.getId())+"");
			returnLevel.setLevelName(lis.getLevelName());
			returnLevel.setLevelNumber(lis.getLevelNumber());
			return returnLevel;
		}
		return null;
	}
	public abstract LevelInterfaceS getLevelS(String levelId)throws OperateException ;
	
	/**
	 * Untranslates the user id and maps the returned level's id back, keeping its name and number.
	 */
	public final LevelInterface getUserLevel(long userId) throws OperateException{
		String userIds = unTranslateUserId(userId);
		if(userIds == null)
			return null;	
		LevelInterfaceS lis = getUserLevelS(userIds);
		if ( lis != null ) {
			Level returnLevel = new Level();
			returnLevel.setId(translateLevel(lis.getId())+"");
			returnLevel.setLevelName(lis.getLevelName());
			returnLevel.setLevelNumber(lis.getLevelNumber());
			return returnLevel;
		}
		return null;
	}
	public abstract LevelInterfaceS getUserLevelS(String userId)throws OperateException ;

	/**
	 * Each returned element is cast to LevelInterfaceS and copied into a new Level with its id
	 * mapped back.
	 */
	public final List getUpperLevel(long levelId)throws OperateException {
		String levelIds = unTranslateLevel(levelId+"");
		if(levelIds == null)
			return null;
		
		List list = getUpperLevelS(levelIds);
		if(list != null){
			ArrayList returnList = new ArrayList();
			for(int i=0;i<list.size();i++){
				LevelInterfaceS lis = (LevelInterfaceS) list.get(i);
				Level level = new Level();
				level.setId(translateLevel(lis.getId())+"");
				level.setLevelName(lis.getLevelName());
				level.setLevelNumber(lis.getLevelNumber());
				returnList.add(level);
			}
			return returnList;
		}
		return null;
	}
	public abstract List getUpperLevelS(String levelId)throws OperateException;

	/**
	 * Mirrors getUpperLevel, using the subclass's lower-level lookup instead.
	 */
	public final List getLowerLevel(long levelId)throws OperateException {
		String levelIds = unTranslateLevel(levelId+"");
		if(levelIds == null)
			return null;
		
		List list = getLowerLevelS(levelIds);
		if(list != null){
			ArrayList returnList = new ArrayList();
			for(int i=0;i<list.size();i++){
				LevelInterfaceS lis = (LevelInterfaceS)list.get(i);
				Level level = new Level();
				level.setId(translateLevel(lis.getId())+"");
				level.setLevelName(lis.getLevelName());
				level.setLevelNumber(lis.getLevelNumber());
				returnList.add(level);
			}
			return returnList;
		}
		return null;
	}
	public abstract List getLowerLevelS(String levelId)throws OperateException ;

	/**
	 * Resolves a text user id to its numeric id by checking UMap first, then t_umap, and creating
	 * a mapping if neither has it. The same text id therefore yields the same number across calls.
	 */
	protected long translateUserId(String userIdS) throws OperateException{
		if(OrganizationInfoMapInit.UMap.containsValue(userIdS)){ //表中已有该记录，则不需要插入记录
			long userId = 0;//use key to store the id of users
			// containsValue only confirms a match exists; the map is keyed by numeric id, so the
			// entries are scanned to find the key. For example, UMap {"12" -> "u-7"} returns 12
			// for "u-7".
			Iterator iter = OrganizationInfoMapInit.UMap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				if(entry.getValue() != null){
					if(entry.getValue().equals(userIdS)){//this record exist in data 
						userId = Long.parseLong(entry.getKey().toString());
						return userId;
					}
				}
			}
		}
		//the record is not cached, look it up in the database
		String selectFromDb = "select id from  t_umap where ids='" + StringTools.escapeSql(userIdS)+"'";
		Object values[][] = null;
		long userID = 0l;
		// A value of exactly "true" (case-sensitive, with null counting as false) sends the query
		// over a new RmiConnection built from the load-balancer RMI setting; any other value uses
		// DbTools' default connection.
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		// When no row is found, a new id is taken from GlobalNo's user sequence, cached, and then
		// inserted into t_umap.
		if(values == null || values.length==0){//mapping table not exist record
			//This record does not exist in the database, generate a new id
			long insertMaxUserId = GlobalNo.getUmapIDSN();
			// The cache entry is written before the insert runs, so later lookups in this process
			// find the new id in memory.
			OrganizationInfoMapInit.UMap.put(String.valueOf(insertMaxUserId),userIdS);	
			
			String insertSql [] = new String[1];
			// The numeric id is concatenated unquoted, while the text id is escaped and quoted.
			insertSql[0] = "insert into t_umap(id,ids) values("+insertMaxUserId+",'"+StringTools.escapeSql(userIdS)+"')";
			
			if(isStart!=null&&isStart.equals("true")){
				String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
				RmiConnection conn = new RmiConnection(rmiStr);
				DbTools.execSql(insertSql,conn);
			}else{
				DbTools.execSql(insertSql);
			}
			return insertMaxUserId;
		}else{
			// Only the first column of the first row is used; caching the pair lets the next call
			// skip the database.
			userID = Long.parseLong(values[0][0].toString());
			OrganizationInfoMapInit.UMap.put(String.valueOf(userID),userIdS);	
			return userID;
			
		}
		
	}

	/**
	 * Follows the same cache, then table, then create sequence as translateUserId, using RMap,
	 * t_rmap and GlobalNo's role sequence.
	 */
	protected long translateRoleId(String roleIds) throws OperateException{
		if(OrganizationInfoMapInit.RMap.containsValue(roleIds)){ //表中已有该记录，则不需要插入记录
			long roleId = 0;//key stores the id of role
			Iterator iter = OrganizationInfoMapInit.RMap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				if(entry.getValue() != null){
					if(entry.getValue().equals(roleIds)){//this record exist in data 
						roleId = Long.parseLong(entry.getKey().toString());
						return roleId;
					}
				}
			}
		}
		//the record is not cached, look it up in the database
		String selectFromDb = "select id from t_rmap where ids='" + StringTools.escapeSql(roleIds)+"'";
		Object values[][] = null;
		long roleID = 0l;
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		if(values == null || values.length==0){//mapping table not exist record
			//This record does not exist in the database, generate a new id
			long insertMaxRoleId = GlobalNo.getRmapIDSN();
			OrganizationInfoMapInit.RMap.put(String.valueOf(insertMaxRoleId),roleIds);	
			
			String insertSql [] = new String[1];
			insertSql[0] = "insert into t_rmap(id,ids) values("+insertMaxRoleId+",'"+StringTools.escapeSql(roleIds)+"')";
			
			if(isStart!=null&&isStart.equals("true")){
				String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
				RmiConnection conn = new RmiConnection(rmiStr);
				DbTools.execSql(insertSql,conn);
			}else{
				DbTools.execSql(insertSql);
			}
			return insertMaxRoleId;
		}else{
			roleID = Long.parseLong(values[0][0].toString());
			OrganizationInfoMapInit.RMap.put(String.valueOf(roleID),roleIds);	
			return roleID;			
		}
	}

	/**
	 * Follows the same sequence for organizations, using OMap, t_omap and GlobalNo's organization
	 * sequence.
	 */
	protected long translateDepId(String depIds) throws OperateException{
		if(OrganizationInfoMapInit.OMap.containsValue(depIds)){ //表中已有该记录，则不需要插入记录
			long depId = 0;//key stores the id of dep
			Iterator iter = OrganizationInfoMapInit.OMap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				if(entry.getValue() != null){
					if(entry.getValue().equals(depIds)){//this record exist in data 
						depId = Long.parseLong(entry.getKey().toString());
						return depId;
					}
				}
			}
		}
		//the record does not exist in Omap 
		String selectFromDb = "select id from  t_omap where ids='" + StringTools.escapeSql(depIds)+"'";
		Object values[][] = null;
		long depID = 0l;
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		if(values == null  || values.length==0 ){//mapping table not exist record
			//This record does not exist in the database, generate a new id
			long insertDepId = GlobalNo.getOmapIDSN();
			OrganizationInfoMapInit.OMap.put(String.valueOf(insertDepId),depIds);	
			
			//insert database
			String insertSql [] = new String[1];
			insertSql[0] = "insert into t_omap(id,ids) values("+insertDepId+",'"+StringTools.escapeSql(depIds)+"')";
			if(isStart!=null&&isStart.equals("true")){
				String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
				RmiConnection conn = new RmiConnection(rmiStr);
				DbTools.execSql(insertSql,conn);
			}else{
				DbTools.execSql(insertSql);
			}
			return insertDepId;
		}else{
			depID = Long.parseLong(values[0][0].toString());
			OrganizationInfoMapInit.OMap.put(String.valueOf(depID),depIds);	
			return depID;			
		}
	}

	/**
	 * Follows the same sequence for levels, using LMap, t_lmap and GlobalNo's level sequence.
	 */
	protected long translateLevel(String levelS) throws OperateException{
		
		if(OrganizationInfoMapInit.LMap.containsValue(levelS)){ //表中已有该记录，则不需要插入记录
			Iterator iter = OrganizationInfoMapInit.LMap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				if(entry.getValue() != null){
					if(entry.getValue().equals(levelS)){//this record exist in data 
						// Unlike the other translators, the key is cast to String, so LMap keys
						// must be strings, as both puts in this class store them.
						String levelId = (String)entry.getKey();
						return Long.parseLong(levelId);
					}
				}
			}
		}
		//the record is not cached, look it up in the database
		String selectFromDb = "select id from  t_lmap where ids='" + StringTools.escapeSql(levelS)+"'";
		Object values[][] = null;
		long levelID = 0l;
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		if(values == null  || values.length==0 ){//mapping table not exist record
			//This record does not exist in the database, generate a new id
			String insertLevelID = String.valueOf(GlobalNo.getLmapIDSN());
			OrganizationInfoMapInit.LMap.put(insertLevelID,levelS);	
			
			//insert database
			String insertSql [] = new String[1];
			// The generated id passes through Integer.parseInt, so it must fit in int range or a
			// NumberFormatException is thrown; the return widens it back to long.
			insertSql[0] = "insert into t_lmap(id,ids) values("+Integer.parseInt(insertLevelID)+",'"+StringTools.escapeSql(levelS)+"')";
			if(isStart!=null&&isStart.equals("true")){
				String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
				RmiConnection conn = new RmiConnection(rmiStr);
				DbTools.execSql(insertSql,conn);
			}else{
				DbTools.execSql(insertSql);
			}
			return Integer.parseInt(insertLevelID);
		}else{
			levelID = Long.parseLong(values[0][0].toString());
			OrganizationInfoMapInit.LMap.put(String.valueOf(levelID),levelS);	
			return levelID;			
		}
	}

	/**
	 * Reverse lookup keyed by the id's text, so 12 becomes the key "12". On a miss it queries
	 * t_umap by the unquoted number and does not cache the result; when no row exists, the
	 * database path returns an empty string rather than null.
	 */
	protected String unTranslateUserId(long userId) throws OperateException  {
		if(OrganizationInfoMapInit.UMap.containsKey(String.valueOf(userId))){ //内存中已存放数据
			return (String) OrganizationInfoMapInit.UMap.get(String.valueOf(userId));
		}
		//read from database
		String selectFromDb = "select ids  from t_umap " +
							  "where id="+userId;
		Object values[][] = null;
		String result = "";
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		if(values!= null && values.length!=0)
			result = values[0][0].toString();
		return result;		
	}

	/**
	 * Same reverse lookup for roles, using RMap and t_rmap; the database result is not cached.
	 */
	protected String unTranslateRoleId(long roleId) throws OperateException{
		if(OrganizationInfoMapInit.RMap.containsKey(String.valueOf(roleId))){ //内存中已存放数据
			return (String) OrganizationInfoMapInit.RMap.get(String.valueOf(roleId));
		}
		//read from database
		String selectFromDb = "select ids  from t_rmap " +
							  "where id="+roleId;
		Object values[][] = null;
		String result = "";
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null && isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		if(values!= null && values.length!=0)
			result = values[0][0].toString();
		return result;	
	}

	/**
	 * Same reverse lookup for organizations, using OMap and t_omap; the database result is not
	 * cached.
	 */
	protected String unTranslateDepId(long depId) throws OperateException {
		if(OrganizationInfoMapInit.OMap.containsKey(String.valueOf(depId))){//内存中已存放数据
			return (String) OrganizationInfoMapInit.OMap.get(String.valueOf(depId));
		}
		//read from database
		String selectFromDb = "select ids  from t_omap " +
							  "where id="+depId;
		Object values[][] = null;
		String result = "";
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		if(values!= null && values.length!=0)
			result = values[0][0].toString();
		return result;	
	}

	/**
	 * The id arrives as text and the query quotes it as a literal, so "7" gives where id='7'.
	 * String.valueOf on a String returns that same text.
	 */
	protected String unTranslateLevel(String level) throws OperateException {
		if(OrganizationInfoMapInit.LMap.containsKey(String.valueOf(level))){//内存中已存放数据
			return (String) OrganizationInfoMapInit.LMap.get(level);
		}
		//read from database
		String selectFromDb = "select ids  from t_lmap " +
		"where id='"+level+"'";
		Object values[][] = null;
		String result = "";
		String isStart = LBConfiguration.getInstance().getIsStart();
		if(isStart!=null&&isStart.equals("true")){
			String rmiStr = LBConfiguration.getInstance().getDbRMIForLb();			 
			RmiConnection conn = new RmiConnection(rmiStr);
			values = DbTools.queryDb(selectFromDb, conn);
		}else {
			values = DbTools.queryDb(selectFromDb);
		}
		if(values!= null && values.length!=0)
			result = values[0][0].toString();
		return result;	
	}
	/**
	 * This method is not final, so subclasses may override it. The untranslated id goes to
	 * getRoleByDeptDnS without a check, and each returned RoleS has its id mapped back.
	 */
	public List getRoleByDeptDn(long organizationId)
			throws OperateException {
		 List list = getRoleByDeptDnS(unTranslateDepId(organizationId));
		 if( list == null )
			  return null;
		 ArrayList listRole = new ArrayList();
		 for(int i=0;i<list.size();i++){
			  RoleS roles = (RoleS)list.get(i);
			  Role role = new Role();
			  role.setRid(translateRoleId(roles.getRid()));
			  role.setRname(roles.getRname());
			  listRole.add(role);
		 }
		 return listRole; 
	}
	public abstract List getRoleByDeptDnS(String organizationId)
			throws OperateException;

	/**
	 * This method is not final either. The user id is untranslated and passed on directly, and
	 * each LevelS is copied with its id stored as the text of its numeric mapping id.
	 */
	public List getLevelListByUserId(long userId) throws OperateException {
		 List list = getLevelListByUserIdS(unTranslateUserId(userId));
		 if( list== null )
			  return null;
		 ArrayList listLevel = new ArrayList();
		 for(int i=0;i<list.size();i++){
			  LevelS levels = (LevelS)list.get(i);
			  Level level = new Level();
			  level.setId(translateLevel(levels.getId())+"");
			  level.setLevelName(levels.getLevelName());
                          level.setLevelNumber(levels.getLevelNumber());
			  listLevel.add(level);
		 }
		 return listLevel; 
	}	
	public abstract  List getLevelListByUserIdS(String userId)
			throws OperateException;
	
}
