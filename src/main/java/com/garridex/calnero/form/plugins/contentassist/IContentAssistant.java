package com.garridex.calnero.form.plugins.contentassist;

import java.util.SortedSet;

/**
 * 
 * 内容提示插件接口
 * 
 */
public interface IContentAssistant {

	/**
	 * 获得待选内容列表
	 */
	public SortedSet getContextInformation();

	/**
	 * 获得待选内容列表显示的头部信息
	 */
	public String getContextInformationHead();
}
