/*
 * Resolves workflow participants: each public method takes an array of user ids and returns the
 * ids of users related to them through the organizations, roles or levels reachable from the
 * shared OrgManager. Each method first gathers the distinct organizations, roles or levels the
 * input users belong to. Some methods then step one level up or down from those groups, and all of
 * them finish by collecting the distinct users listed for the resulting groups into an int array.
 * Deduplication at every stage uses a HashMap keyed by id, so each user appears once, in hash
 * iteration order rather than input order, and the result is null when nothing is found. Any
 * exception raised along the way, including from the OrgManager calls, is wrapped in an
 * OperateException with the same exception ID and the time of failure.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.organization.OrgManager;
import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.User;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds no instance state; every method is static and goes through treeImp, so callers use the
 * class directly.
 */
public class ParticipantFunction
{//参与者函数
	/**
	 * Single OrgManager built once when the class loads and shared by every method here; all
	 * organization, role and level lookups go through it.
	 */
	private static OrgManager treeImp=new OrgManager("Server");

	/**
	 * Empty, since no method needs an instance.
	 */
	public ParticipantFunction()
	{

	}

	/**
	 * Returns the leaders of the organizations any input user belongs to. Example: user 5 in
	 * organizations 10 and 11 and user 6 in 10 give organization keys {10, 11}; if getOrgLead
	 * returns users 1 and 2 for 10 and user 2 for 11, the result holds 1 and 2 once each. Input
	 * users appear only if getOrgLead lists them.
	 */
	public static int[] getLeader(int[] former) throws OperateException
	{//此函数的参与者为所在单位的领导
		// Stays null unless at least one user is found, so callers must handle null for empty
		// input, users with no organization, or organizations with no leaders.
		int[] performer=null;
		// Keys are user ids as Long and are what deduplicates; only the keys feed the result, the
		// stored names are not read.
		HashMap userMap=new HashMap();
		HashMap orgMap=new HashMap();
		try{
			// A null former throws NullPointerException here, which the catch below turns into an
			// OperateException; an empty array skips every stage and returns null.
			for(int i=0;i<former.length;i++){
				List orgList=treeImp.getUserOrg(former[i]);
				if(orgList!=null&&orgList.size()>0){
					Iterator it=orgList.iterator();
					while(it.hasNext()){
						Organization org=(Organization)it.next();
						long oid=org.getOid();
						String oname=org.getOname();
						// Put only when absent, so an organization shared by several input users
						// is queried for leaders once.
						if(orgMap.get(new Long(oid))==null){
							orgMap.put(new Long(oid),oname);
						}
					}
				}
			}
			if(orgMap!=null&&orgMap.size()>0){
				Set orgSet=orgMap.keySet();
				Iterator orgIt=orgSet.iterator();
				while(orgIt.hasNext()){
					// The Long key is narrowed with intValue because the OrgManager lookups take
					// int ids, so organization ids are expected to fit in int range.
					int orgId=((Long)orgIt.next()).intValue();
					List leader=treeImp.getOrgLead(orgId);
					if(leader!=null&&leader.size()>0){
						Iterator userIt=leader.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				// Sized from the deduplicated map, so the array has no empty slots and j never
				// passes its end.
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					// Output order comes from HashMap key iteration and follows neither the input
					// order nor the order OrgManager returned users in.
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Same stages as getLeader, but the second stage takes the full list userListInOrganization
	 * returns for each organization instead of its leaders, so input users are included whenever
	 * that list holds them.
	 */
	public static int[] getDepUser(int[] former) throws OperateException
	{//unit函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap orgMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				List orgList=treeImp.getUserOrg(former[i]);
				if(orgList!=null&&orgList.size()>0){
					Iterator it=orgList.iterator();
					while(it.hasNext()){
						Organization org=(Organization)it.next();
						long oid=org.getOid();
						String oname=org.getOname();
						if(orgMap.get(new Long(oid))==null){
							orgMap.put(new Long(oid),oname);
						}
					}
				}
			}
			if(orgMap!=null&&orgMap.size()>0){
				Set orgSet=orgMap.keySet();
				Iterator orgIt=orgSet.iterator();
				while(orgIt.hasNext()){
					int orgId=((Long)orgIt.next()).intValue();
					// Only the organizations the input users belong to directly are searched;
					// their parent and child organizations are not.
					List depUser=treeImp.userListInOrganization(orgId);
					if(depUser!=null&&depUser.size()>0){
						Iterator userIt=depUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}


	/**
	 * Returns the users listed for the parent organization of each organization the input users
	 * belong to; the users' own organizations are not searched. Example: users in organizations 10
	 * and 12 whose parents are both 3 lead to a single member lookup of organization 3.
	 */
	public static int[] getUDepUser(int[] former) throws OperateException
	{//unit函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		// Holds the distinct parent organization ids; keeping them apart from orgMap stops two
		// organizations with one parent from causing a repeated member lookup.
		HashMap uorgMap=new HashMap();
		HashMap orgMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				List orgList=treeImp.getUserOrg(former[i]);
				if(orgList!=null&&orgList.size()>0){
					Iterator it=orgList.iterator();
					while(it.hasNext()){
						Organization org=(Organization)it.next();
						long oid=org.getOid();
						String oname=org.getOname();
						if(orgMap.get(new Long(oid))==null){
							orgMap.put(new Long(oid),oname);
						}
					}
				}
			}
			if(orgMap!=null&&orgMap.size()>0){
				Set orgSet=orgMap.keySet();
				Iterator orgIt=orgSet.iterator();
				while(orgIt.hasNext()){
					int orgId=((Long)orgIt.next()).intValue();
					//uorg为orgId的单位的上一级单位
					Organization uorg=treeImp.getUpperOrg(orgId);
					// A null parent is skipped, so users whose organizations have no parent
					// contribute nothing.
					if(uorg!=null){
						long uoid=uorg.getOid();
						if(uorgMap.get(new Long(uoid))==null){
							uorgMap.put(new Long(uoid),uorg.getOname());
						}
					}
				}
			}

			if(uorgMap!=null&&uorgMap.size()>0){
				Set uorgSet=uorgMap.keySet();
				Iterator uorgIt=uorgSet.iterator();
				while(uorgIt.hasNext()){
					int uorgId=((Long)uorgIt.next()).intValue();
					List depUser=treeImp.userListInOrganization(uorgId);
					if(depUser!=null&&depUser.size()>0){
						Iterator userIt=depUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}

			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Returns the users listed for the organizations getNextOrganization returns below each
	 * organization the input users belong to; the users' own organizations are not searched, and
	 * an organization with no children adds nothing.
	 */
	public static int[] getLDepUser(int[] former) throws OperateException
	{//unit函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap lorgMap=new HashMap();
		HashMap orgMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				List orgList=treeImp.getUserOrg(former[i]);
				if(orgList!=null&&orgList.size()>0){
					Iterator it=orgList.iterator();
					while(it.hasNext()){
						Organization org=(Organization)it.next();
						long oid=org.getOid();
						String oname=org.getOname();
						if(orgMap.get(new Long(oid))==null){
							orgMap.put(new Long(oid),oname);
						}
					}
				}
			}
			if(orgMap!=null&&orgMap.size()>0){
				Set orgSet=orgMap.keySet();
				Iterator orgIt=orgSet.iterator();
				while(orgIt.hasNext()){
					int orgId=((Long)orgIt.next()).intValue();
					//lorgList为orgId的单位的下一级单位列表
					List lorgList=treeImp.getNextOrganization(orgId);
					if(lorgList!=null&&lorgList.size()>0){
						Iterator lorgListit=lorgList.iterator();
						while(lorgListit.hasNext()){
							Organization lorg=(Organization)lorgListit.next();
							long loid=lorg.getOid();
							String loname=lorg.getOname();
							// A child organization reached from more than one starting
							// organization is recorded once, so its members are fetched only once.
							if(lorgMap.get(new Long(loid))==null){
								lorgMap.put(new Long(loid),loname);
							}
						}
					}
				}
			}
			if(lorgMap!=null&&lorgMap.size()>0){
				Set lorgSet=lorgMap.keySet();
				Iterator lorgIt=lorgSet.iterator();
				while(lorgIt.hasNext()){
					int lorgId=((Long)lorgIt.next()).intValue();
					List depUser=treeImp.userListInOrganization(lorgId);
					if(depUser!=null&&depUser.size()>0){
						Iterator userIt=depUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Returns the users userListInRole lists for any role held by the input users, which includes
	 * the input users themselves when those lists hold them; a user sharing several roles still
	 * appears once.
	 */
	public static int[] getRoleUser(int[] former) throws OperateException
	{//role函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap roleMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				// getUserRole may return null or an empty list; both are skipped, so that user
				// contributes no roles.
				List roleList=treeImp.getUserRole(former[i]);
				if(roleList!=null&&roleList.size()>0){
					Iterator it=roleList.iterator();
					while(it.hasNext()){
						Role role=(Role)it.next();
						long rid=role.getRid();
						String rname=role.getRname();
						if(roleMap.get(new Long(rid))==null){
							roleMap.put(new Long(rid),rname);
						}
					}
				}
			}
			if(roleMap!=null&&roleMap.size()>0){
				Set roleSet=roleMap.keySet();
				Iterator roleIt=roleSet.iterator();
				while(roleIt.hasNext()){
					int roleId=((Long)roleIt.next()).intValue();
					List roleUser=treeImp.userListInRole(roleId);
					if(roleUser!=null&&roleUser.size()>0){
						Iterator userIt=roleUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Same as getRoleUser, but searches the single upper role getUpperRole returns for each role
	 * found instead of the roles themselves; roles with no upper role add nothing.
	 */
	public static int[] getURoleUser(int[] former) throws OperateException
	{//role函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap uroleMap=new HashMap();
		HashMap roleMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				List roleList=treeImp.getUserRole(former[i]);
				if(roleList!=null&&roleList.size()>0){
					Iterator it=roleList.iterator();
					while(it.hasNext()){
						Role role=(Role)it.next();
						long rid=role.getRid();
						String rname=role.getRname();
						if(roleMap.get(new Long(rid))==null){
							roleMap.put(new Long(rid),rname);
						}
					}
				}
			}
			if(roleMap!=null&&roleMap.size()>0){
				Set roleSet=roleMap.keySet();
				Iterator roleIt=roleSet.iterator();
				while(roleIt.hasNext()){
					int roleId=((Long)roleIt.next()).intValue();
					//urole为roleId的角色的上一级角色
					Role urole=treeImp.getUpperRole(roleId);
					if(urole!=null){
						long urid=urole.getRid();
						if(uroleMap.get(new Long(urid))==null){
							uroleMap.put(new Long(urid),urole.getRname());
						}
					}
				}
			}
			// Only upper roles are searched here, so holders of the original roles appear only if
			// userListInRole lists them for an upper role.
			if(uroleMap!=null&&uroleMap.size()>0){
				Set uroleSet=uroleMap.keySet();
				Iterator uroleIt=uroleSet.iterator();
				while(uroleIt.hasNext()){
					int uroleId=((Long)uroleIt.next()).intValue();
					List roleUser=treeImp.userListInRole(uroleId);
					if(roleUser!=null&&roleUser.size()>0){
						Iterator userIt=roleUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Same as getRoleUser, but searches the roles getNextRole returns for each role found instead
	 * of the roles themselves.
	 */
	public static int[] getLRoleUser(int[] former) throws OperateException
	{//role函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap lroleMap=new HashMap();
		HashMap roleMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				List roleList=treeImp.getUserRole(former[i]);
				if(roleList!=null&&roleList.size()>0){
					Iterator it=roleList.iterator();
					while(it.hasNext()){
						Role role=(Role)it.next();
						long rid=role.getRid();
						String rname=role.getRname();
						if(roleMap.get(new Long(rid))==null){
							roleMap.put(new Long(rid),rname);
						}
					}
				}
			}
			if(roleMap!=null&&roleMap.size()>0){
				Set roleSet=roleMap.keySet();
				Iterator roleIt=roleSet.iterator();
				while(roleIt.hasNext()){
					int roleId=((Long)roleIt.next()).intValue();
					// May return several roles per starting role; overlap across starting roles is
					// merged by lroleMap before any member lookup.
					List lroleList=treeImp.getNextRole(roleId);
					if(lroleList!=null&&lroleList.size()>0){
						Iterator lroleListit=lroleList.iterator();
						while(lroleListit.hasNext()){
							Role lrole=(Role)lroleListit.next();
							long lrid=lrole.getRid();
							String lrname=lrole.getRname();
							if(lroleMap.get(new Long(lrid))==null){
								lroleMap.put(new Long(lrid),lrname);
							}
						}
					}
				}
			}
			if(lroleMap!=null&&lroleMap.size()>0){
				Set lroleSet=lroleMap.keySet();
				Iterator lroleIt=lroleSet.iterator();
				while(lroleIt.hasNext()){
					int lroleId=((Long)lroleIt.next()).intValue();
					List roleUser=treeImp.userListInRole(lroleId);
					if(roleUser!=null&&roleUser.size()>0){
						Iterator userIt=roleUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Returns the users userListInLevel lists for any level held by the input users. getUserLevel
	 * returns a single Level per user, so there is at most one level lookup per distinct level
	 * found.
	 */
	public static int[] getLevelUser(int[] former) throws OperateException
	{//level函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap levelMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				Level level=treeImp.getUserLevel(former[i]);
				if(level!=null){
					// Level ids are strings; parseLong converts them so the map can key by Long,
					// and a non-numeric id throws NumberFormatException, which the catch wraps,
					// ending the whole call.
					long lid=Long.parseLong(level.getId());
					String lname=level.getLevelName();
					if(levelMap.get(new Long(lid))==null){
						levelMap.put(new Long(lid),lname);
					}
				}
			}
			if(levelMap!=null&&levelMap.size()>0){
				Set levelSet=levelMap.keySet();
				Iterator levelIt=levelSet.iterator();
				while(levelIt.hasNext()){
					int levelId=((Long)levelIt.next()).intValue();
					List levelUser=treeImp.userListInLevel(levelId);
					if(levelUser!=null&&levelUser.size()>0){
						Iterator userIt=levelUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Returns the users at the levels getUpperLevel lists for each level held by the input users;
	 * the users' own level is searched only if it appears among those upper levels.
	 */
	public static int[] getULevelUser(int[] former) throws OperateException
	{//level函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap ulevelMap=new HashMap();
		HashMap levelMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				Level level=treeImp.getUserLevel(former[i]);
				if(level!=null){
					long lid=Long.parseLong(level.getId());
					String lname=level.getLevelName();
					if(levelMap.get(new Long(lid))==null){
						levelMap.put(new Long(lid),lname);
					}
				}
			}
			if(levelMap!=null&&levelMap.size()>0){
				Set levelSet=levelMap.keySet();
				Iterator levelIt=levelSet.iterator();
				while(levelIt.hasNext()){
					int levelId=((Long)levelIt.next()).intValue();
					List ulevelList=treeImp.getUpperLevel(levelId);
					if(ulevelList!=null&&ulevelList.size()>0){
						Iterator ulevelListit=ulevelList.iterator();
						while(ulevelListit.hasNext()){
							Level ulevel=(Level)ulevelListit.next();
							// Upper level ids stay as strings here, unlike levelMap which keys by
							// Long, so deduplication compares text: ids written differently but
							// equal as numbers are kept apart and looked up twice, though userMap
							// still lists each user once.
							String ulid=ulevel.getId();
							String ulname=ulevel.getLevelName();
							if(ulevelMap.get(ulid)==null){
								ulevelMap.put(ulid,ulname);
							}
						}
					}
				}
			}
			if(ulevelMap!=null&&ulevelMap.size()>0){
				Set ulevelSet=ulevelMap.keySet();
				Iterator ulevelIt=ulevelSet.iterator();
				while(ulevelIt.hasNext()){
					// Keys are parsed with Integer.parseInt, so an id that is not numeric or
					// exceeds int range throws and the catch wraps it.
					int ulevelId=Integer.parseInt((String)ulevelIt.next());
					List levelUser=treeImp.userListInLevel(ulevelId);
					if(levelUser!=null&&levelUser.size()>0){
						Iterator userIt=levelUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

	/**
	 * Mirrors getULevelUser but follows getLowerLevel, searching the levels it returns below each
	 * input user's level.
	 */
	public static int[] getLLevelUser(int[] former) throws OperateException
	{//level函数的实现
		int[] performer=null;
		HashMap userMap=new HashMap();
		HashMap llevelMap=new HashMap();
		HashMap levelMap=new HashMap();
		try{
			for(int i=0;i<former.length;i++){
				Level level=treeImp.getUserLevel(former[i]);
				if(level!=null){
					long lid=Long.parseLong(level.getId());
					String lname=level.getLevelName();
					if(levelMap.get(new Long(lid))==null){
						levelMap.put(new Long(lid),lname);
					}
				}
			}
			if(levelMap!=null&&levelMap.size()>0){
				Set levelSet=levelMap.keySet();
				Iterator levelIt=levelSet.iterator();
				while(levelIt.hasNext()){
					int levelId=((Long)levelIt.next()).intValue();
					List llevelList=treeImp.getLowerLevel(levelId);
					if(llevelList!=null&&llevelList.size()>0){
						Iterator llevelListit=llevelList.iterator();
						while(llevelListit.hasNext()){
							Level llevel=(Level)llevelListit.next();
							String llid=llevel.getId();
							String llname=llevel.getLevelName();
							if(llevelMap.get(llid)==null){
								llevelMap.put(llid,llname);
							}
						}
					}
				}
			}
			if(llevelMap!=null&&llevelMap.size()>0){
				Set llevelSet=llevelMap.keySet();
				Iterator llevelIt=llevelSet.iterator();
				while(llevelIt.hasNext()){
					// Same string-to-int parse as in getULevelUser; a failure here ends the call
					// with an OperateException even if earlier levels already yielded users.
					int llevelId=Integer.parseInt((String)llevelIt.next());
					List levelUser=treeImp.userListInLevel(llevelId);
					if(levelUser!=null&&levelUser.size()>0){
						Iterator userIt=levelUser.iterator();
						while(userIt.hasNext()){
							User user=(User)userIt.next();
							long uid=user.getUserid();
							String uname=user.getUname();
							if(userMap.get(new Long(uid))==null){
								userMap.put(new Long(uid),uname);
							}
						}
					}
				}
			}
			if(userMap!=null&&userMap.size()>0){
				performer=new int[userMap.size()];
				Set userSet=userMap.keySet();
				Iterator it=userSet.iterator();
				int j=0;
				while(it.hasNext()){
					performer[j]=((Long)it.next()).intValue();
					j++;
				}
			}
			return performer;
		}catch(Exception exp){
			OperateException oe=new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0003");
			oe.setRootCause(exp);
			throw oe;
		}
	}

}
