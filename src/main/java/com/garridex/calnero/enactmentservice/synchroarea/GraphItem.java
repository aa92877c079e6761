/*
 * Holds one workflow node: its id, type label, in- and out-degree, the ids of its predecessor
 * nodes in adjs, and a flag set once the search places it in a synchronization area. The copy
 * constructor gives the copy its own type string and its own adjacency list, so items stored by
 * Graph.addItem are independent of the caller's object.
 */
package com.garridex.calnero.enactmentservice.synchroarea;

import java.util.LinkedList;

public class GraphItem {
	int id;
	int inDegree;
	int outDegree;
	String type;
	LinkedList adjs;
	boolean isSynNode;

	public GraphItem() {
		type = new String("");
		adjs = new LinkedList();
		isSynNode = false;
	}

	public GraphItem(int id, String type, int indeg, int outdeg, int[] pre) {
		this.id = id;
		this.type = new String(type);
		inDegree = indeg;
		outDegree = outdeg;
		adjs = new LinkedList();
		// Only the first indeg entries of pre are read, so pre must have at least indeg elements.
		for (int i = 0; i < indeg; i++) {
			Integer temp = new Integer(pre[i]);
			adjs.addLast(temp);
		}
		isSynNode = false;
	}

	public GraphItem(GraphItem item) {
		id = item.id;
		inDegree = item.inDegree;
		outDegree = item.outDegree;
		type = new String(item.type);
		isSynNode = item.isSynNode;
		adjs = new LinkedList(item.adjs);
	}

	int getNodeId() {
		return id;
	}

	String getType() {
		return type;
	}

	LinkedList getAdjs() {
		return adjs;
	}

	int getInDegree() {
		return inDegree;
	}

	int getOutDegree() {
		return outDegree;
	}

	boolean isSynNode() {
		return isSynNode;
	}

	void setId(int id) {
		this.id = id;
	}

	void setType(String type) {
		this.type = type;
	}

	void setInDegree(int indeg) {
		inDegree = indeg;
	}

	void setOutDegree(int outdeg) {
		outDegree = outdeg;
	}

	void markSynNode() {
		isSynNode = true;
	}
}
