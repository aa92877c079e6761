/*
 * Builds a Swing tree of organizations, roles and levels from one OrgManager. getTreeData makes
 * the root organization the tree root. It adds that organization's direct sub-organizations and
 * users, then the root role subtree, then every level, so the root's children come in that order.
 * Only one layer is loaded at first; addNextOrg, addNextRole and addLevelUser fill a given node's
 * children later. Each node holds a PDCIdAndName whose id prefix tells the kinds apart: U for
 * organizations, P for users, R for roles and L for levels. Exceptions are printed and swallowed,
 * so a caller may get a partial tree.
 */
package com.garridex.calnero.organization;

import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.User;
import com.garridex.calnero.process.processdefinitionclient.common.PDCIdAndName;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

// 取得数据
public class TreeManager {
	// 树相关操作的接口
	private OrgManager treeImp = new OrgManager();

	// 树结构
	public DefaultMutableTreeNode getTreeData() {
		// This stays null if the root id or root organization lookup throws, so callers of
		// getTreeData must accept a null result.
		DefaultMutableTreeNode root = null;
		try {
			// 得到根节点的id，name		
			long rootId = treeImp.getRootId();
			String rootName = treeImp.getOrganization(rootId).getOname();
			// The root uses the same U[...] form as the sub-organizations; for example, id 1 gives
			// "U[1]".
			root = new DefaultMutableTreeNode(new PDCIdAndName("U[" + String.valueOf(rootId)
					+ "]", rootName));

			// 得到根节点下面的子节点
			getOrgTreeData(root, rootId);

			// 连接根组织，角色信息
			//根角色
			long rootRId = treeImp.getRootRId();
			
			// 得到根角色下的信息
			getRoleTreeData(root, rootRId);

			// 得到用户级别信息
			getLevelTreeData(root);

		} catch (Exception exp) {
			// A failure after the root node exists still returns the partially built tree.
			exp.printStackTrace();
		}
		return root;
	}
	
	// 构造组织节点
	private void getOrgTreeData(DefaultMutableTreeNode root, long rootId) {
		// Adds the direct sub-organizations first and then the users of the organization.
		// Sub-organizations are not recursed into; their own children are added later through
		// addNextOrg.
		try {
			List nextOrg = null;
			List orgUser = null;
			DefaultMutableTreeNode folderNode_next = null;

			// 得到下级组织
			nextOrg = treeImp.getNextOrganization(rootId);
			// A null or empty list adds nothing, and the users below are still looked up.
			if ((nextOrg != null) && ((nextOrg.size() > 0))) {
				Iterator it = nextOrg.iterator();
				while (it.hasNext()) {
					Organization o = (Organization) it.next();
					String oname = o.getOname();
					long oid = o.getOid();
					folderNode_next = new DefaultMutableTreeNode(new PDCIdAndName(
							"U[" + String.valueOf(oid) + "]", oname));
					root.add(folderNode_next);
				}
			}

			// 得到组织下的用户
			orgUser = treeImp.userListInOrganization(rootId);
			if ((orgUser != null) && ((orgUser.size() > 0))) {
				Iterator ituser = orgUser.iterator();
				while (ituser.hasNext()) {
					User u = (User) ituser.next();
					String uname = u.getUname();
					long uid = u.getUserid();
					root.add(new DefaultMutableTreeNode(new PDCIdAndName(
							"P[" + String.valueOf(uid) + "]", uname)));
				}
			}
		} catch (Exception exp) {
			// If the user lookup throws, the organization nodes already added stay in the tree.
			exp.printStackTrace();
		}
	}

	// 展开组织结构
	public void addNextOrg(DefaultMutableTreeNode fatherFolderNode,
			long organizationId) {
		// Appends to fatherFolderNode without removing its existing children, so calling it twice
		// on one node adds each child twice.
		try {
			List nextOrg = null;
			List user = null;
			DefaultMutableTreeNode nextfolderNode = null;
			// 得到下级组织
			nextOrg = treeImp.getNextOrganization(organizationId);
			if ((nextOrg != null) && ((nextOrg.size() > 0))) {
				Iterator it = nextOrg.iterator();
				while (it.hasNext()) {
					Organization o = (Organization) it.next();
					String oname = o.getOname();
					long oid = o.getOid();
					nextfolderNode = new DefaultMutableTreeNode(new PDCIdAndName(
							"U[" + String.valueOf(oid) + "]", oname));
					fatherFolderNode.add(nextfolderNode);
				}
			}

			//得到组织下的用户
			user = treeImp.userListInOrganization(organizationId);
			if ((user != null) && ((user.size() > 0))) {
				Iterator ituser = user.iterator();
				while (ituser.hasNext()) {
					User u = (User) ituser.next();
					String uname = u.getUname();
					long uid = u.getUserid();
					fatherFolderNode.add(new DefaultMutableTreeNode(new PDCIdAndName(
							"P[" + String.valueOf(uid) + "]", uname)));
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	// 角色相关方法
	// 构造角色节点
	private void getRoleTreeData(DefaultMutableTreeNode treeData, long rootRId) {
		// If the root role exists, its sub-roles go under an R node for it. If the lookup returns
		// null, the sub-roles attach directly to treeData instead. Users of roles are not added
		// here; addNextRole adds them.
		try {
			// 根角色信息
			Role rootR = treeImp.getRole(rootRId);
			DefaultMutableTreeNode folderNode = null;
			if (rootR != null) {				
				folderNode = new DefaultMutableTreeNode(new PDCIdAndName("R[" + String.valueOf(rootRId) + "]", rootR.getRname()));
			}

			// 下级角色
			List nextRole = treeImp.getNextRole(rootRId);
			DefaultMutableTreeNode folderNode_next = null;

			if ((nextRole != null) && ((nextRole.size() > 0))) {
				Iterator it = nextRole.iterator();
				while (it.hasNext()) {
					Role r = (Role) it.next();
					String rname = r.getRname();
					long rid = r.getRid();
					folderNode_next = new DefaultMutableTreeNode(new PDCIdAndName(
							"R[" + String.valueOf(rid) + "]", rname));
					if (folderNode != null) {
						folderNode.add(folderNode_next);
					} else {
						treeData.add(folderNode_next);
					}
				}
			}
			// The root role node joins the tree only after its sub-roles are attached. If
			// getNextRole throws, the root role node is never added.
			if (folderNode != null) {
				treeData.add(folderNode);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	// 展开角色结构
	public void addNextRole(DefaultMutableTreeNode fatherFolderNode, long roleId) {
		// Adds the direct sub-roles and then the users holding this role, appended after any
		// existing children.
		try {
			List nextRole = null;
			List user = null;
			DefaultMutableTreeNode nextfolderNode = null;
			nextRole = treeImp.getNextRole(roleId);
			if ((nextRole != null) && ((nextRole.size() > 0))) {
				Iterator it = nextRole.iterator();
				while (it.hasNext()) {
					Role r = (Role) it.next();
					String rname = r.getRname();
					long rid = r.getRid();
					
					nextfolderNode = new DefaultMutableTreeNode(new PDCIdAndName("R[" + String.valueOf(rid) + "]", rname));
					fatherFolderNode.add(nextfolderNode);
				}
			}
			//得到角色下的用户
			user = treeImp.userListInRole(roleId);
			if ((user != null) && ((user.size() > 0))) {
				Iterator ituser = user.iterator();
				while (ituser.hasNext()) {
					User u = (User) ituser.next();
					String uname = u.getUname();
					long uid = u.getUserid();
					fatherFolderNode.add(new DefaultMutableTreeNode(new PDCIdAndName(
							"P[" + String.valueOf(uid) + "]", uname)));

				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	//级别结构
	private void getLevelTreeData(DefaultMutableTreeNode treeData){
		// Levels form a flat list of direct children of treeData, and their users are loaded later
		// by addLevelUser.
		try{
			String lname; 
			String lid;
			
			List levelData = treeImp.getAllLevel();			
			if ((levelData != null) && ((levelData.size() > 0))){
				Iterator it = levelData.iterator();
				while (it.hasNext()){
					Level l = (Level)it.next();
					lname = l.getLevelName();
					// Here the id is a String; for example, "3" gives "L[3]", and a null id gives
					// "L[null]".
					lid = l.getId();
					treeData.add(new DefaultMutableTreeNode(new PDCIdAndName("L[" + String.valueOf(lid) + "]", lname)));
				}
			}
		}catch(Exception exp){
			exp.printStackTrace();
		}	
	}
	
	// 展开用户级别节点
	public void addLevelUser(DefaultMutableTreeNode fatherFolderNode,
			long levelId) {
		// Levels only get user leaves; no sub-level lookup exists here.
		try {
			List user = null;
			DefaultMutableTreeNode nextfolderNode = null;

			//得到级别下的用户
			user = treeImp.userListInLevel(levelId);
			if ((user != null) && ((user.size() > 0))) {
				Iterator ituser = user.iterator();
				while (ituser.hasNext()) {
					User u = (User) ituser.next();
					String uname = u.getUname();
					long uid = u.getUserid();
					fatherFolderNode.add(new DefaultMutableTreeNode(new PDCIdAndName(
							"P[" + String.valueOf(uid) + "]", uname)));

				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
