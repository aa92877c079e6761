package com.garridex.calnero.monitor.organizationmodelingx.tree;

import com.garridex.calnero.monitor.organizationmodelingx.OrganizationRmiOperation;
import com.garridex.calnero.monitor.organizationmodelingx.UserRmiOperation;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Lazy tree node over organizations and their users; children are fetched remotely only when
 * explore is called.
 */
public class OrgUserTreeNode extends DefaultMutableTreeNode {

	Object result[][];

	String orgId = null;

	String name = null;

	String type = null;

	/**
	 * Construction method of for object, in order to get the structrue of the element when construct the tre model
	 * @param orgId
	 * @param name
	 * @param type
	 */
	public OrgUserTreeNode(String orgId, String name, String type) {
		this.result = null;
		this.orgId = null;
		this.name = null;
		this.type = null;
		this.orgId = orgId;
		this.name = name;
		this.type = type;

		boolean isLeaf;
		// "-1" is the synthetic root and is never a leaf; checking it first avoids a remote call
		// for it.
		if (orgId.equals("-1")) {
			isLeaf = false;
		} else {
			/**
			 *  if the node is organzation
			 */
			if (type.equals("org")) {
				/**
				 * get whether there are any suborganization or the user node within this suborganization , then set
				 * the isLeaf variable;
				 */
				isLeaf = !(OrganizationRmiOperation.haveNextOrg(orgId) || OrganizationRmiOperation
						.haveUser(orgId));
			}
			/**
			 * if the node is user node, then last node all the node as user is leaf node.
			 */
			else
				isLeaf = true;
		}
		UserObject ob = new UserObject(name, orgId, type, isLeaf);
		setUserObject(ob);
	}

	public void explore() {
		UserObject obj = (UserObject) getUserObject();
		/**
		 * if it is userNode we do not expand it in the tree model.
		 */
		if (obj.getIconType().equals("user")) {
			return;
		}
		/**
		 * get the first node in Organization.
		 */
		else if (obj.getId().equals("-1")) {
			// The root "-1" gets a single child, organization "1", expanded straight away; when
			// the lookup is empty nothing is added.
			Object result[][] = null;
			result = OrganizationRmiOperation.getOrgNameById("1");
			if (result.length != 0) {
				String nm = result[0][0].toString();
				OrgUserTreeNode node = new OrgUserTreeNode("1", nm, "org");
				/**
				 * padding the current node 's child node.
				 */
				insert(node, getChildCount());
				node.explore();
				return;
			}
		}
		/**
		 * expand the node in the tree model to find its subNode may be OrganizationNode or UserNode.
		 */
		else {
			// Sub-organizations are inserted first, then users, so organizations come before users
			// in the child order.
			Object result[][] = null;
			result = OrganizationRmiOperation.getNextOrg(obj.id);
			for (int i = 0; i < result.length; i++) {
				OrgUserTreeNode node = new OrgUserTreeNode(
						result[i][0].toString(), result[i][1].toString(),
						"org");
				node.setAllowsChildren(true);
				insert(node, getChildCount());
			}
			result = null;
			result = UserRmiOperation.getOrgUserList(obj.id);
			for (int i = 0; i < result.length; i++) {
				OrgUserTreeNode node = new OrgUserTreeNode(
						result[i][0].toString(), result[i][1].toString(),
						"user");
				node.setAllowsChildren(true);
				insert(node, getChildCount());
			}
		}
	}

	/**
	 * Leaf status is fixed at construction and never refreshed after children change.
	 */
	public boolean isLeaf() {
		UserObject obj = (UserObject) getUserObject();
		return obj.isLeaf;
	}

	public String toString() {
		return name;
	}
}
