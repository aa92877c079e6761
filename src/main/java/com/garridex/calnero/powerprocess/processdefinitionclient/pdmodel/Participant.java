/*
 * Describes a process participant by name, numeric id and expression, together with an owning
 * process id and an expression_cn text. It can be built from explicit values or from a map of
 * attribute values, and turned into a debug string or an XML fragment. The XML carries only Id,
 * Name and Expression, so procId and expression_cn appear only in memory and in toString.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.HashMap;

public class Participant extends ElementModel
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
	
	public String toXml()
	{
		return "<Participant>"
		    + "<Id>" + id + "</Id>" + "<Name>" + escapeXml(name) + "</Name>"
			+ "<Expression>" + escapeXml(expression) + "</Expression>"
			+ "</Participant>";
	}
	//带ID号的默认构造函数
	public Participant()
	{
		// The id comes from ElementModel's getRandomId. name and expression stay empty strings,
		// while procId and expression_cn stay null.
		id = getRandomId();
	}
	//构造函数
	public Participant(String name, int id, String expression)
	{
        // procId and expression_cn are left null by this constructor.
        this.name = name;
        this.id = id;
        this.expression = expression;
    }
	//构造函数

	public Participant(String  ProcId,int id,  String name, String expression,String expression_cn)
	{
        this.procId = ProcId;
		this.name = name;
		this.id = id;
		this.expression = expression;
		this.expression_cn=expression_cn;
	}

	public Participant(HashMap hm)
	{

		// ProcId and Id must be present, because toString is called before the null test; a String
		// or an Integer works for either, but Id must read as an int. Name, Expression and
		// Expression_cn are optional String entries, and an absent one keeps its field default. No
		// random id is drawn on this path.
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
