/*
 * Tree node for roles and their users, filled from RoleRmiOperation. The "-1" root adds every role
 * as a "role" child and explores each one at once, so all role-to-user lists are fetched when the
 * root is explored. A role node gets one "user" child per row of getUserofRole, with the id in
 * column 0 and the name in column 1.
 */
package com.garridex.calnero.monitor.organizationmodelingx.tree;

import com.garridex.calnero.monitor.organizationmodelingx.RoleRmiOperation;

import javax.swing.tree.DefaultMutableTreeNode;

public class RoleTreeNode extends DefaultMutableTreeNode {

	Object result[][];

	String id = null;

	String name = null;

	String type = null;

	public RoleTreeNode(String id, String nm, String type) {
		this.result = null;
		this.id = null;
		this.name = null;
		this.type = null;
		this.id = id;
		this.name = nm;
		this.type = type;

		boolean isLeaf;
		if (id.equals("-1")) {
			isLeaf = false;
		} else {
			if (type.equals("role")) {
				// A role is a leaf only when it has no users, and any other type below the root is
				// always a leaf.
				isLeaf = !RoleRmiOperation.haveUser(id);
			} else
				isLeaf = true;
		}
		UserObject ob = new UserObject(nm, id, type, isLeaf);
		setUserObject(ob);
	}

	public void explore() {
		UserObject obj = (UserObject) getUserObject();
		if (obj.getId().equals("-1")) {
			Object result[][] = null;
			result = RoleRmiOperation.getOrleList();
			if (result.length != 0) {
				for (int i = 0; i < result.length; i++) {
					RoleTreeNode node = new RoleTreeNode(result[i][0]
							.toString(), result[i][1].toString(),
							"role");
					insert(node, getChildCount());
					node.explore();
				}
				return;
			}
		} else {
			Object result[][] = null;
			result = RoleRmiOperation.getUserofRole(obj.id);
			for (int i = 0; i < result.length; i++) {
				RoleTreeNode node = new RoleTreeNode(
						result[i][0].toString(), result[i][1].toString(),
						"user");
				insert(node, getChildCount());

			}
		}
	}

	public boolean isLeaf() {
		UserObject obj = (UserObject) getUserObject();
		return obj.isLeaf;
	}

	public String toString() {
		return name;
	}
}
