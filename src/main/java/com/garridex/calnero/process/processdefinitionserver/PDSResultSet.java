package com.garridex.calnero.process.processdefinitionserver;

/**
 * 接口是对结果集的抽象
 */

public interface PDSResultSet
{
	/**
	 * 判断是否有下一个对象
	 * @return boolean,表示是否有下一个对象
	 */
	public boolean hasMoreObjects();
	/**
	 * 取得下一个对象
	 * @return 下一个对象
	 */
	public Object nextObject();
}
