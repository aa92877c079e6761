/*
 * Declares the calls a caller uses to load a process model, run the synchronization-area search
 * and read back areas, marked nodes and errors; the search works on whatever graph was loaded
 * before it.
 */
package com.garridex.calnero.enactmentservice.synchroarea;

import java.util.LinkedList;

/**用来调用同步区域应用算法对相应的工作流模型应用同步区域算法进行识别，并最终返回识别结果
 * 
 */

public interface SynAreaInterface {
	/**
	 * 接受一个活动节点的信息
	 * 
	 */
	void readANode(int nodeID, String nodeType, int indegree, int outdegree,
			int[] preNodeIDList);

	/**
	 * 读入工作流模型的信息：act的每一行代表一个活动(ID, 活动类型, 汇聚类型)；
	 * trans的每一行代表一个变迁，其第二列为起始节点，第三列为目标节点
	 * 
	 */
	void readModel(int[][] act, int[][] trans);

	/**
	 * 开始推理，给出推理结果，并在Result类中存放结果 该函数没有参数
	 * 
	 */
	void search();

	/**
	 * 返回所有同步点的编号，没有同步点时返回null
	 * 
	 * @return
	 */
	int[] getSynNodeArray();

	int getSynAreaNumber();

	LinkedList getSynArea();

	LinkedList getErrorMessage();

	void clearResult();

	void clearGraph();

}
