package com.garridex.calnero.enactmentservice.synchroarea;

import java.util.LinkedList;

/**
 * Ordered list of node ids used both as a backward path from a join and as a set; order matters
 * for getFirst, getLast and trim.
 */
public class NodeSet {
	LinkedList path;

	public NodeSet() {
		path = new LinkedList();
	}
/**
 * 使用id构造一个对象.使用id设为第一个元素 
 * @param id
 */
	public NodeSet(int id) {
		path = new LinkedList();
		Integer node = new Integer(id);
		path.addFirst(node);
	}
/**
 * 使用节点对象node作为构造函数参数
 * @param node
 */
	public NodeSet(Integer node) {
		path = new LinkedList();
		path.addFirst(node);
	}
/**
 * 拷贝构造. 注意,这里使用的仍然是浅层拷贝. 但是由于链表path内容都是Integer型数据,所以不影响构成
 * @param s
 */
	public NodeSet(NodeSet s) {
		path = new LinkedList(s.path);
	}
/**
 * 赋值函数,与拷贝构造类似采用的都是浅层拷贝
 * @param s
 */
	void assign(NodeSet s) {
		path = new LinkedList(s.path);
	}

/**
 * 清除链表中的元素
 */
	void clear() {
		path.clear();
	}
/**
 * 删除链表的最后一个元素
 */
	void delLast() {
		path.removeLast();
	}
/**
 * 在链表的后面添加一个元素
 * @param node 要添加的元素
 */
	void addLast(Integer node) {
		Integer temp = new Integer(node.intValue());
		path.addLast(temp);
	}
/**
 * 查看链表中是否包含参数列出的元素node. 如果包含,则返回true,否者返回false.
 * @param node
 * @return
 */
	boolean contains(Integer node) {
		return path.contains(node);
	}
/**
 * 判断链表是否为空	
 * @return
 */
	boolean isEmpty() {
		return path.isEmpty();
	}
/**
 * 链表元素的个数
 * @return
 */
	int size() {
		return path.size();
	}
/**
 * 获得参数指定位置的元素
 * @param index
 * @return
 */
	Integer get(int index) {

		return (Integer) path.get(index);
	}
/**
 * 返回链表的最后一个元素
 * @return
 */
	Integer getLast() {
		return (Integer) path.getLast();
	}
/**
 * 返回链表的第一个元素
 * @return
 */
	Integer getFirst() {
		return (Integer) path.getFirst();
	}
/**
 * 保留从第一个元素到参数中指定的元素为止,之后的所有元素都要删除掉.
 * @param node 所需保留的最后一个元素
 */
	void trim(Integer node) {
		// If node is absent, indexOf gives -1 and every element is removed.
		int last = path.indexOf(node);
		for (int i = path.size() - 1; i > last; i--)
			path.remove(i);
	}
/**
 * 链接的交集
 * @param t
 */
	void join(NodeSet t) {
		// Keeps this set's members that are also in t, in t's order; for example, this set [1,2,3]
		// joined with [3,1] becomes [3,1].
		Integer node;
		NodeSet r = new NodeSet();

		for (int i = 0; i < t.size(); i++) {
			node = new Integer(t.get(i).intValue());
			if (path.contains(node))
				r.path.addLast(node);
		}
		assign(r);

	}
/**
 * 链接的并集
 * @param t
 */
	void union(NodeSet t) {
		Integer node;

		for (int i = 0; i < t.size(); i++) {
			node = new Integer(t.get(i).intValue());
			if (!path.contains(node))
				path.addLast(node);
		}
	}
/**
 * 链接的差集
 * @param t
 */
	void substract(NodeSet t) {
		// Uses remove(Object), so only the first occurrence of each value in t is removed.
		Integer node;

		for (int i = 0; i < t.size(); i++) {
			node = new Integer(t.get(i).intValue());
			if (path.contains(node))
				path.remove(node);
		}
	}
}
