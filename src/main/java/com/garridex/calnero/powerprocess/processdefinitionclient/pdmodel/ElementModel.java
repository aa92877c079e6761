package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.util.Random;

/**
 * 模型中所有的要素都继承本类，这是一个抽象类，主要实现了关系模型的功能。<br>
 * 由于活动、转离等有多对多关系，主要是通过某个元素的包含的多个元素的ID来引用
 */
public abstract class ElementModel {
	private static Random random = new Random();

	private static Random randomHelper = new Random();

	private AbstractComponent viewHandle = null;

	protected ElementModel parent = null;

	public ElementModel() {
	}

	/**
	 * 拷贝自己.
	 * 
	 * @return Object
	 */
	public abstract Object clone();

	/**
	 * @param em
	 *            ElementModel
	 */
	public void setParent(ElementModel em) {
		parent = em;
	}

	/**
	 * @return ElementModel
	 */
	public ElementModel getParent() {
		return parent;
	}

	/**
	 * 返回Id.
	 * 
	 * @return int
	 */
	public abstract int getId();

	/**
	 * 生成一个非负的随机Id.
	 * 
	 * @return int
	 */
	public int getRandomId() {
		long l = System.currentTimeMillis();
		long seed = l + randomHelper.nextInt();
		if (seed > Long.MAX_VALUE) {
			seed -= Long.MAX_VALUE;
		}
		random.setSeed(seed);
		return Math.abs(random.nextInt());
	}

	/**
	 * @return Returns the viewHandle.
	 */
	public AbstractComponent getView() {
		return viewHandle;
	}

	/**
	 * @param hView
	 *            The viewHandle to set.
	 */
	public void setView(AbstractComponent hView) {
		viewHandle = hView;
	}

	/**
	 * Escapes the markup characters of a value written into a model's XML; null stays null.
	 */
	static String escapeXml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
