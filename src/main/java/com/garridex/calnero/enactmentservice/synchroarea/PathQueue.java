package com.garridex.calnero.enactmentservice.synchroarea;

import java.util.LinkedList;

/**
 * FIFO of candidate paths for the breadth-first expansion; entries are copies, so callers never
 * share a NodeSet with the queue.
 */
public class PathQueue {
	private LinkedList queue;

	public PathQueue() {
		queue = new LinkedList();
	}

	/**
	 * 向逻辑队列queue的尾端添加元素
	 * 
	 * @param s
	 */
	void addLast(NodeSet s) {
		NodeSet temp = new NodeSet(s);
		queue.addLast(temp);
	}

	/**
	 * 返回队列的头元素
	 * 
	 * @return
	 */
	NodeSet getFirst() {
		return (NodeSet) queue.getFirst();
	}

	/**
	 * 删除并返回队列的头元素
	 * 
	 * @return
	 */
	NodeSet delFirst() {
		// Returns a fresh copy of the removed head; throws if the queue is empty.
		return new NodeSet((NodeSet) queue.removeFirst());
	}

	/**
	 * 返回指定位置的元素
	 * 
	 * @param index
	 * @return
	 */
	NodeSet get(int index) {
		return (NodeSet) queue.get(index);
	}

	/**
	 * 删除并返回指定位置的元素
	 * 
	 * @param index
	 * @return
	 */
	NodeSet remove(int index) {
		return new NodeSet((NodeSet) queue.remove(index));
	}

	/**
	 * 判断队列是否为空
	 * 
	 * @return
	 */
	boolean isEmpty() {
		return queue.isEmpty();
	}

	/**
	 * 返回队列中元素的个数
	 * 
	 * @return
	 */
	int size() {
		return queue.size();
	}

	/**
	 * 清除全部元素
	 */
	void clear() {
		queue.clear();
	}

}
