/*
 * Finds synchronization areas by walking backward from each JOIN node with more than one input.
 * For each such node, a queue of paths starting at the join grows one predecessor at a time until
 * the paths share a node other than the join. The paths, cut at that node, are merged into one
 * area, which is recorded in Result and whose nodes are marked in Graph. Cycles met while growing
 * are recorded as loops. After all joins are handled, any recorded loop that touches a marked node
 * has all its nodes marked.
 */
package com.garridex.calnero.enactmentservice.synchroarea;

import I18N.I18NTools;

import java.util.LinkedList;

/**
 * 同步区域搜索算法：从每个入度大于1的汇聚点出发，沿输入弧逆向按广度优先展开路径，
 * 直到所有路径出现交点，将交点之前的路径部分作为一个同步区域，并把其中的节点标记为同步点。
 */

public class Search {
	/**
	 * Shared by all Search instances; each constructor call replaces it with a fresh, empty queue.
	 */
	static PathQueue que;
	/**
	 * 构造函数，创建路径队列
	 */
	public Search() {
		que = new PathQueue();
	}
/**
 * 用一个结点对象去初始化种子队列
 * @param item 需要初始化的结点对象
 * 在初始化之前会把队列清空，然后创建一个点一个元素的nodeset并将它放进PATHQUEUE中去
 */
	private void initQue(GraphItem item) {
		que.clear();
		NodeSet temp = new NodeSet(item.getNodeId());
		que.addLast(temp);
	}
/**
 * 是算法最主要的部分.算法的开始运行   
 */
	void doSearch() {
		int len = Graph.nodeNumber();

		for (int i = 0; i < len; i++) {
			GraphItem item = Graph.getItemByIndex(i);
			String nodetype = new String(item.getType());
			// Only JOIN nodes with several inputs seed a search, and getFocus receives the list
			// index, not the node id.
			if (nodetype.equalsIgnoreCase("JOIN") && item.getInDegree() > 1)
				getFocus(i);
		}

		len = Result.getLoopNum();
		if (len > 0)
			for (int i = 0; i < len; i++) {
				int[] loop = (int[]) Result.getLoops().get(i);
				// A loop ends with the repeated node, e.g. path [9,5,3] whose predecessor is 5
				// gives [9,5,3,5], and 5 is checked here; loops ending at a JOIN are skipped.
				if (!Graph.getTypeById(loop[loop.length - 1])
						.equalsIgnoreCase("JOIN")) {
					boolean flag = false;
					for (int j = 0; j < loop.length; j++) {
						if (Graph.getItemById(loop[j]).isSynNode()) {
							flag = true;
							break;
						}
					}
					if (flag) {
						for (int j = 0; j < loop.length; j++) {
							Graph.getItemById(loop[j]).markSynNode();
						}
					}
				} // end of if
			} // end of for

	}
/**
 * 展开一个具体的同步合并点，由doSearch()调用
 * @param index 合并点在图中的索引
 */
	private void getFocus(int index) {		
		NodeSet temp = new NodeSet();
		NodeSet area = new NodeSet();
		GraphItem item = Graph.getItemByIndex(index);
		NodeSet originNode = new NodeSet(item.getNodeId());
		initQue(item);
		do {
			// At the start the only path is [join], so the intersection minus the join is empty
			// and the first pass calls expand.
			temp.assign(joinPath());
			temp.substract(originNode);
			if (temp.isEmpty())
				expand();
			else {
				// Takes the earliest common node in the order of the last path in the queue,
				// because each join call rebuilds the set in its argument's order.
				Integer focusNode = temp.getFirst();
				if (Graph.getTypeById(focusNode.intValue()).equalsIgnoreCase(
						"TOKENBOX")) {

					int indeg = Graph.getItemById(focusNode.intValue())
							.getInDegree();
					// A token box with one input adds its only predecessor to the area, then the
					// paths are still cut at the token box below.
					if (indeg == 1) {
						LinkedList focusAdj;
						focusAdj = Graph.getAdjById(focusNode
								.intValue());
						int val = ((Integer) focusAdj.getLast()).intValue();
						Integer pred = new Integer(val);
						area.union(new NodeSet(pred));
					} else {
						// A token box with several inputs is not a meeting point: the first path
						// ending at it loses the token box and is replaced by one path per
						// predecessor, and temp is cleared so the loop continues. With no inputs,
						// temp stays non-empty and the loop ends with no area recorded.
						if (indeg > 1) {
							for (int k = 0; k < que.size(); k++) {
								if (que.get(k).getLast().intValue() == focusNode
										.intValue()) {
									NodeSet oldPath = new NodeSet(que.remove(k));
									oldPath.delLast();
									LinkedList focusAdj = Graph
											.getAdjById(focusNode.intValue());
									for (int j = 0; j < focusAdj.size(); j++) {
										NodeSet newPath = new NodeSet(oldPath);
										newPath.addLast(new Integer(
												((Integer) focusAdj.get(j))
														.intValue()));
										que.addLast(newPath);

									}
									break;
								}
							}
							temp.clear();
						}
						continue;
					}

				}

				// Every queued path contains the meeting node, so each is cut right after it and
				// merged into the area; this empties the queue, which ends the do-while.
				int len = que.size();
				for (int j = 0; j < len; j++) {
					NodeSet pt = new NodeSet(que.delFirst());
					pt.trim(focusNode);
					area.union(pt);
				}
				Result.addSynArea(area);
				len = area.size();
				for (int j = 0; j < len; j++)
					Graph.getItemById(area.get(j).intValue()).markSynNode();

			}

		} while (!que.isEmpty() && temp.isEmpty());
	}
/**
 * 展开函数，在队列中的路径找不到交点时被调用.
 * 
 * 取出队首路径，按其最后一个节点的前驱节点生成新路径并放回队列；若前驱节点已在路径中，
 * 则记录为一条回路. 最后一个节点是开始节点的路径不再展开，而是重新放回队尾；若此时队列中已没有可展开的路径，则记录错误.
 */

	private void expand() {

		NodeSet oldpath = new NodeSet(que.delFirst());
		Integer node = oldpath.getLast();
		GraphItem gItem = Graph.getItemById(node.intValue());

		// Such a path goes back to the tail while other paths may still meet it; once no path
		// left can grow, no intersection can occur and an error is logged.
		if (gItem.getType().equalsIgnoreCase("START")) {
			if (hasOpenPath())
				que.addLast(oldpath);
			else {
				String err = new String(
						I18NTools
								.getString(
										"com.garridex.calnero.enactmentservice.synchroarea",
										"I18N.0")
								+ Result.getErrorNumber()
								+ ":"
								+ I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.synchroarea",
												"I18N.1")
								+ node.intValue()
								+ I18NTools
										.getString(
												"com.garridex.calnero.enactmentservice.synchroarea",
												"I18N.2") + "\n");
				Result.addErrorMessage(err);
				que.clear();
			}
			return;
		}

		LinkedList adj = gItem.getAdjs();

		if (adj == null) {
			String err = new String(
					I18NTools
							.getString(
									"com.garridex.calnero.enactmentservice.synchroarea",
									"I18N.0")
							+ Result.getErrorNumber()
							+ ":"
							+ I18NTools
									.getString(
											"com.garridex.calnero.enactmentservice.synchroarea",
											"I18N.3")
							+ node.intValue()
							+ I18NTools
									.getString(
											"com.garridex.calnero.enactmentservice.synchroarea",
											"I18N.4") + "\n");
			Result.addErrorMessage(err);
			return;
		}
		Integer prenode;
		for (int i = 0; i < adj.size(); i++) {

			NodeSet newPath = new NodeSet(oldpath);
			prenode = new Integer(((Integer) adj.get(i)).intValue());

			newPath.addLast(prenode);
			// A predecessor already on the path closes a cycle, so the extended path is logged as
			// a loop and not queued, which stops growth around the cycle.
			if (oldpath.contains(prenode))
				Result.addLoop(newPath);
			else
				que.addLast(newPath);
		}
	}
	/**
	 * True when some queued path ends at a non-START node and can still grow; the path being
	 * expanded has already been removed from the queue.
	 */
	private boolean hasOpenPath() {
		for (int k = 0; k < que.size(); k++)
			if (!Graph.getTypeById(que.get(k).getLast().intValue())
					.equalsIgnoreCase("START"))
				return true;
		return false;
	}
/**
 * 求队列中所有路径的交集
 * @return 所有路径的交集
 */
	private NodeSet joinPath() {
		int pos = 0;
		NodeSet nSet = new NodeSet();
		if (!que.isEmpty()) {
			// Seeds the intersection with the first path, so an empty queue yields an empty set.
			nSet = new NodeSet(que.get(pos++));
			for (; pos < que.size(); pos++)
				nSet.join(que.get(pos));
		}
		return nSet;
	}

	/**
	 * Adds one error for each TANDJOIN node marked as a synchronization node; it returns false
	 * before any search has marked nodes.
	 */
	boolean hasInvalidTand() {
		boolean has = false;

		int len = Graph.nodeNumber();
		for (int i = 0; i < len; i++) {
			GraphItem item = Graph.getItemByIndex(i);
			if (item.isSynNode() == true
					&& item.getType().equalsIgnoreCase("TANDJOIN")){
				has = true;
				String err = I18NTools.getString(
						"com.garridex.calnero.enactmentservice.synchroarea",
						"I18N.5")+"TAND"+ I18NTools.getString(
						"com.garridex.calnero.enactmentservice.synchroarea",
						"I18N.3")+":"+item.getNodeId()+"\n";
				Result.addErrorMessage(err);
			}
			
		}
				

		return has;
	}

}
