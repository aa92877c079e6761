/*
 * Writes invoker settings as attributes onto the wrapped DOM element; each setter changes that
 * element in place, with no separate save step.
 */
package com.garridex.calnero.config;

import org.w3c.dom.Element;

public class InvokerConfig
{
	private Element element;
	
	public InvokerConfig(Element element)
	{
		this.element = element;	
	}

	public void setDbrmiUrl(String url)
	{
		element.setAttribute("dbrmiUrl", url);
	}	

	public void setEnactmentUrl(String url)
	{
		element.setAttribute("enactmentUrl", url);
	}	

	public void setAttribute(String name, String value) throws Exception
	{
		element.setAttribute(name, value);
	}

}
