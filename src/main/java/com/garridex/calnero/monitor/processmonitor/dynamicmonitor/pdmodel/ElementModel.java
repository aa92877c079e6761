/*
 * Abstract base for every element of the process model: it keeps a parent link, a handle to the
 * graphical component that draws the element, and a shared random-number helper for ids, while
 * subclasses supply getId and clone.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;

import java.util.Random;

/**
 * 为各个元素模型抽象一个模型
 * 它的具体描述是与具体的元素相关的，笼统的说就存储了与元素界面的关系，
 * 用这个模型来表征其他模型。
 */
public abstract class ElementModel 
{
	protected ElementModel parent = null;
	private static Random random = new Random();		// Random Number 
	private static Random randomHelper = new Random(); 
	/**
	 * 本元素与其图形对象之间的关联，用于用户各种操作时找到互相联系
	 */
	private AbstractComponent viewHandle = null;
	
	
	/**
	 * 由子类实现的复制方法
	 */
	public abstract Object clone();
	
	public void setParent(ElementModel em)
	{
		parent = em;
	}
	
	public ElementModel getParent()
	{
		return parent;
	}
	
	/**
	 * 获取元素的ID
	 * @return
	 */
	public abstract int getId();
	
    /**
     * 以当前时间加随机偏移为种子，返回一个取绝对值后的随机整数
     *
     * @return 返回ID
     */
    public int getRandomId()
    {
        // Both generators are static and shared by all elements; each call reseeds the shared
        // generator from the clock plus the next value of the helper generator, so two calls in
        // the same millisecond start from different seeds unless the helper repeats.
        long now = System.currentTimeMillis();
        
        long seed = now + randomHelper.nextInt();
        if(seed > Long.MAX_VALUE)
        {
            seed -= Long.MAX_VALUE;
        }
        
        random.setSeed(seed);
 
        //强制设置ID为正整数
        return Math.abs(random.nextInt());
    }
    
    /**
     * 获取元素关联的图形对象
     * @return
     */
    public AbstractComponent getView()
    {
    	return viewHandle;
    }
    
    /**
     * 设置view对象句柄
     * @param hView
     */
    public void setView(AbstractComponent hView)
    {
    	viewHandle = hView;
    }
}
