/*
 * Implements SynAreaInterface over the static Graph, Result and Search state, so every instance of
 * this class works on the same model and results. Callers load nodes one by one with readANode or
 * in bulk with readModel, which clears the graph first. They then call search, which clears
 * earlier results before running, and read back areas, marked nodes, loops and errors. readANode
 * does not clear the graph, so repeated loads accumulate nodes.
 */
package com.garridex.calnero.enactmentservice.synchroarea;

import java.util.LinkedList;

/**
 * 实现类，包含Graph，Result和Search类的对象
 * 
 */

public class SearchSynArea implements SynAreaInterface {
	public static Graph theGraph = new Graph();
	public static Result theResult = new Result();
	public static Search theSearch = new Search();

	public void clearGraph() {
		Graph.clearAll();
	}

	public void readANode(int nodeID, String nodeType, int indegree,
			int outdegree, int[] preNodeIDList) {
		GraphItem item = new GraphItem(nodeID, nodeType, indegree, outdegree,
				preNodeIDList);
		Graph.addItem(item);
	}

	/**
	 * act rows hold id, activity type and join type, and trans rows hold the source in column 1
	 * and the target in column 2. Degrees and predecessor lists come from scanning every
	 * transition for each activity, e.g. transitions 3→7 and 5→7 give node 7 indegree 2 and
	 * predecessors [3,5].
	 */
	public void readModel(int[][] act, int[][] trans) {
		int aNum = act.length;
		int tNum = trans.length;
		String type;
		int id;
		int indeg;
		int outdeg;

		clearGraph();
		for (int i = 0; i < aNum; i++) {
			id = act[i][0];
			type = determineType(act[i][1], act[i][2]);
			indeg = 0;
			outdeg = 0;
			LinkedList adj = new LinkedList();
			for (int j = 0; j < tNum; j++) {
				if (trans[j][1] == id)
					outdeg++;
				if (trans[j][2] == id) {
					indeg++;
					Integer node = new Integer(trans[j][1]);
					adj.addLast(node);
				}
			}
			GraphItem item = new GraphItem();
			item.setId(id);
			item.setType(type);
			item.setInDegree(indeg);
			item.setOutDegree(outdeg);
			item.adjs = new LinkedList(adj);
			Graph.addItem(item);
		}
	}

	/**
	 * Activity type wins over join type, so a token box or start activity keeps that label
	 * whatever its join type. AND, OR, XOR and MAND joins all map to JOIN, TANDJOIN stays
	 * separate, and anything else, including ASYNCJOIN, becomes NORMAL.
	 */
	private String determineType(int type, int jointype) {
		String res;
		if (type == SynConst.TOKENBOX)
			res = new String("TOKENBOX");
		else if (type == SynConst.STARTACTIVITY)
			res = new String("START");
		else if (jointype == SynConst.ANDJOIN || jointype == SynConst.ORJOIN
				|| jointype == SynConst.XORJOIN || jointype == SynConst.MANDJOIN)
			res = new String("JOIN");

		else if (jointype == SynConst.TANDJOIN)
			res = new String("TANDJOIN");
		else
			res = new String("NORMAL");
		return res;

	}

	public void clearResult() {
		theResult.clearAll();
	}

	public void search() {
		clearResult();
		theSearch.doSearch();
	}

	public int getSynAreaNumber() {
		return Result.getSynAreaNum();
	}

	public LinkedList getSynchroAreaName() {
		return Result.getSynAreaName();
	}

	public LinkedList getSynArea() {
		if (theResult == null)
			return null;
		else
			return Result.getSynArea();
	}

	/**
	 * Makes two passes over the graph: one counts marked nodes to size the array, and the other
	 * fills the array in graph order. It returns null rather than an empty array when no node is
	 * marked.
	 */
	public int[] getSynNodeArray() {

		int len = Graph.nodeNumber();
		int arrayLen = 0;
		for (int i = 0; i < len; i++) {
			GraphItem item = Graph.getItemByIndex(i);
			if (item.isSynNode())
				arrayLen++;

		}
		if (arrayLen == 0)
			return null;

		int[] arr = new int[arrayLen];
		for (int i = 0, j = 0; i < len; i++) {
			GraphItem item = Graph.getItemByIndex(i);
			if (item.isSynNode())
				arr[j++] = item.getNodeId();

		}

		return arr;

	}

	public int getSynNodeNum() {
		int j = 0;
		int len = Graph.nodeNumber();
		for (int i = 0; i < len; i++) {
			GraphItem item = Graph.getItemByIndex(i);
			if (item.isSynNode())
				j++;

		}
		return j;
	}

	public LinkedList getErrorMessage() {
		if (theResult == null)
			return null;
		else
			return Result.getErrorMessage();
	}

	public LinkedList getLoops() {
		if (theResult == null)
			return null;
		else
			return Result.getLoops();
	}

	public int getLoopNumber() {
		if (theResult == null)
			return 0;
		else
			return Result.getLoopNum();

	}

	public boolean hasInvalidTand() {
		return theSearch.hasInvalidTand();
	}

}
