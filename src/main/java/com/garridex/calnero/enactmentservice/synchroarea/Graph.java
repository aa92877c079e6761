/*
 * Keeps the workflow graph as a static, process-wide list of GraphItem nodes in insertion order,
 * shared by the loader, the search and the result accessors. Lookups by node id scan the list
 * linearly and return -1 or null when the id is absent, while index-based accessors assume a valid
 * index. clearAll must run before a new model is loaded, since nodes only accumulate.
 */
package com.garridex.calnero.enactmentservice.synchroarea;

import java.util.ArrayList;
import java.util.LinkedList;

public class Graph {
	public static ArrayList gModel = new ArrayList();
	/**
	 * Count of stored nodes, used as the scan bound in getIndex; it matches gModel.size() only
	 * while the list changes through addItem and clearAll.
	 */
	static int nodeNum = 0;

	static int nodeNumber() {
		return gModel.size();
	}

	static GraphItem getItemByIndex(int index) {

		return (GraphItem) gModel.get(index);
	}

	static GraphItem getItemById(int id) {
		int index1 = getIndex(id);
		if (index1 != -1)
			return getItemByIndex(index1);
		else
			return null;
	}

	static int getIndex(int id) {
		boolean flag = false;
		int i = 0;

		for (; i < nodeNum; i++) {
			if (((GraphItem) gModel.get(i)).getNodeId() == id) {
				flag = true;
				break;
			}
		}

		if (flag)
			return i;
		else
			return -1;

	}

	static String getTypeByIndex(int index0) {

		return ((GraphItem) gModel.get(index0)).getType();
	}

	static String getTypeById(int id) {
		int index = getIndex(id);
		if (index != -1)
			return getTypeByIndex(index);
		else
			return null;

	}

	static LinkedList getAdjByIndex(int index2) {

		return ((GraphItem) gModel.get(index2)).getAdjs();
	}

	static LinkedList getAdjById(int id) {
		int index1 = getIndex(id);
		if (index1 != -1)
			return getAdjByIndex(index1);
		else
			return null;

	}

	static void addItem(GraphItem item) {
		GraphItem temp = new GraphItem(item);
		gModel.add(nodeNum++, temp);
	}

	static void clearAll() {
		gModel.clear();
		nodeNum = 0;
	}
}
