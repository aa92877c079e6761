/*
 * Tree node for the organisation hierarchy that loads its children on demand from
 * OrganizationRmiOperation. The id "-1" marks a placeholder root whose only child is organisation
 * "1"; an "org" node gets one child per sub-organisation. Leaf status is fixed in the constructor
 * by a remote haveNextOrg call and kept in the node's UserObject, which isLeaf reads.
 */
package com.garridex.calnero.monitor.organizationmodelingx.tree;

import com.garridex.calnero.monitor.organizationmodelingx.OrganizationRmiOperation;

import javax.swing.tree.DefaultMutableTreeNode;

public class OrganizationTreeNode extends DefaultMutableTreeNode {

	Object result[][];

	String orgId = null;

	String name = null;

	String type = null;

	public OrganizationTreeNode(String orgId, String name, String type) {
		this.result = null;
		this.orgId = null;
		this.name = null;
		this.type = null;
		this.orgId = orgId;
		this.name = name;
		this.type = type;

		boolean isLeaf;
		if (orgId.equals("-1")) {
			isLeaf = false;
		} else {
			if (type.equals("org")) {
				isLeaf = !OrganizationRmiOperation.haveNextOrg(orgId);
			} else
				isLeaf = true;
		}
		UserObject ob = new UserObject(name, orgId, type, isLeaf);
		setUserObject(ob);
	}

	/**
	 * Appends children without removing existing ones, so reloading needs the children cleared
	 * first.
	 */
	public void explore() {
		UserObject obj = (UserObject) getUserObject();
		if (obj.getId().equals("-1")) {
			Object result[][] = null;
			result = OrganizationRmiOperation.getOrgNameById("1");
			if (result.length != 0) {
				String nm = result[0][0].toString();
				OrganizationTreeNode node = new OrganizationTreeNode("1", nm,
						"org");
				insert(node, getChildCount());
				// Organisation "1" is explored at once, so the placeholder root opens with its
				// first level already filled.
				node.explore();
				return;
			}
		} else {
			Object result[][] = null;
			result = OrganizationRmiOperation.getNextOrg(obj.id);
			// Each result row holds the id in column 0 and the display name in column 1.
			for (int i = 0; i < result.length; i++) {
				OrganizationTreeNode node = new OrganizationTreeNode(
						result[i][0].toString(), result[i][1].toString(),
						"org");
				node.setAllowsChildren(true);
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
