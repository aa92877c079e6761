/*
 * Collects search output in static lists shared by all instances: synchronization areas as int
 * arrays with parallel generated names, loops as int arrays, and error strings, each with a
 * running count. Areas and loops are copied out of NodeSet paths into int arrays, so later changes
 * to those paths do not alter recorded results.
 */
package com.garridex.calnero.enactmentservice.synchroarea;

import java.util.LinkedList;

/**
 * 存放同步区域搜索的结果，包括找到的同步区域数目、同步区域的名称、每个同步区域中所包含的活动节点编号，
 * 以及搜索中发现的回路和错误信息。Search类把每条存储在链表中的路径信息交给本类转化成节点编号数组。
 */

public class Result {
	static LinkedList synAreaList = new LinkedList();// 同步区域列表
	static LinkedList errorMessage = new LinkedList();// 错误信息列表
	static LinkedList loopList = new LinkedList();// 搜索中发现的回路
	static LinkedList synAreaName = new LinkedList();// 存放同步区域的名称
	static int synAreaNumber = 0;
	static int loopNum = 0;
	static int errNum = 0;

	/**
	 * Resets every list and counter together, so names restart at SYNAREA0 and the counts match
	 * the lists again.
	 */
	void clearAll() {
		synAreaList.clear();
		synAreaNumber = 0;
		errorMessage.clear();
		errNum = 0;
		loopList.clear();
		loopNum = 0;
		synAreaName.clear();
	}

	static int getSynAreaNum() {
		return synAreaNumber;
	}

	static LinkedList getSynAreaName() {
		return synAreaName;
	}

	static LinkedList getSynArea() {
		return synAreaList;
	}

	static LinkedList getErrorMessage() {
		return errorMessage;
	}

	static int getErrorNumber() {
		return errNum;
	}

	static LinkedList getLoops() {
		return loopList;
	}

	static int getLoopNum() {
		return loopNum;
	}

	static void addSynArea(NodeSet path) {
		String name = new String();
		int len = path.size();
		int[] nodeList = new int[len];

		for (int i = 0; i < len; i++)
			nodeList[i] = path.get(i).intValue();
		// The name uses the count before it is incremented, so the first area is SYNAREA0 and the
		// second is SYNAREA1.
		name = "SYNAREA" + synAreaNumber;
		synAreaList.addLast(nodeList);
		synAreaName.addLast(name);
		synAreaNumber++;

	}

	static void addErrorMessage(String err) {
		errNum++;
		errorMessage.addLast(err);

	}

	static void addLoop(NodeSet loop) {
		int len = loop.size();
		int[] nodeList = new int[len];

		for (int i = 0; i < len; i++)
			nodeList[i] = loop.get(i).intValue();
		loopNum++;
		loopList.addLast(nodeList);

	}

}
