/*
 * Carries the same participant data as Participant: name, id, expression, owning process id and
 * expression_cn. It has the same constructors, apart from the name/id/expression one. Its toXml
 * puts the platform line separator after every element, so the fragment spans several lines. Only
 * Id, Name and Expression reach the XML.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.HashMap;

public class Participant_PDC extends ElementModel
{
	/*
	 * 基本属性
	 */
	private String name = "";           //名称
	private int id ;               //id
	private String expression = "";
    private String procId;
    private String expression_cn;//中文表达式

	public String getProcId() {
		return procId;
	}

	public void setProcId(String procId) {
		this.procId = procId;
	}
	//得到中文表达式
	public String getExpression_cn() {
		return expression_cn;
	}
	//设置中文表达式
	public void setExpression_cn(String expression_cn) {
		this.expression_cn = expression_cn;
	}
	
	public String toString()
	{
		return "Participant: ProcId: "+procId + "\t id: " + id + "\t name: " + name
			+ "\t expression: " + expression+ "\t expression_cn: " + expression_cn;
	}
	/**
	 * Read per instance from the line.separator system property, for example "\n" on Unix-like
	 * systems and "\r\n" on Windows. Field initializers run before any constructor body, so it is
	 * set before toXml can be called.
	 */
	String enter = System.getProperty("line.separator");
	public String toXml()
	{
		// For id 3 on a Unix-like system, this yields <Participant>, <Id>3</Id>, the Name element,
		// the Expression element and </Participant>, each on its own line, with a trailing
		// separator.
		return "<Participant>"+enter
				+ "<Id>" + id + "</Id>"+enter + "<Name>" + escapeXml(name) + "</Name>"+enter
				+ "<Expression>" + escapeXml(expression) + "</Expression>"+enter
				+ "</Participant>"+enter;
	}
	//带ID号的默认构造函数
	public Participant_PDC()
	{
		// The id comes from ElementModel's getRandomId; procId and expression_cn stay null.
		id = getRandomId();
	}
	//构造函数
	public Participant_PDC(String  ProcId,int id,  String name, String expression,String expression_cn)
	{
        this.procId = ProcId;
		this.name = name;
		this.id = id;
		this.expression = expression;
		this.expression_cn=expression_cn;
	}

	public Participant_PDC(HashMap hm)
	{

		// ProcId and Id must be present, since toString runs before the null test, and Id must
		// read as an int. Name, Expression and Expression_cn are optional Strings that keep their
		// defaults when absent.
		String value = null;
		if ((value = hm.get("ProcId").toString()) != null)
			setProcId(value);
		if ((value = hm.get("Id").toString()) != null)
			setId( new Integer(value));
		if ((value = (String) hm.get("Name")) != null)
			setName(value);
		if ((value = (String) hm.get("Expression")) != null)
			setExpression(value);
		if ((value = (String) hm.get("Expression_cn")) != null)
			setExpression_cn(value);
	}
	
	public Object clone()
	{
	    return null;
	}
	
	public void setName(String name)
	{
	    this.name = name;
	}
	
	public String getName()
	{
	    return name;
	}
	
	public void setId(int id)
	{
	    this.id = id;
	}
	
	public int getId()
	{
	    return id;
	}

	public void setExpression(String expression)
	{
	    this.expression = expression;
	}
	
	public String getExpression()
	{
	    return expression;
	}
}
