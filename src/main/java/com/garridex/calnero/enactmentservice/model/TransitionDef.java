/*
 * Holds a transition of a process definition: its endpoints as activity ids, its condition and
 * parse type, its influence value, and how its line and label are drawn. The owning ProcessDef is
 * attached afterwards with setProcessDef. getFromActivity and getToActivity resolve the endpoint
 * ids against that definition's activity list, so setProcessDef must run first. Only the endpoint
 * ids can change later through their setters; every other value is fixed by the constructor.
 */
package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransitionDef implements Serializable {

	private int transitionId;
	private String name;
	private String description;
	private int type;
	private int fromActivityId;
	private int toActivityId;
	private String condition;
	private int conditionParseType;
	/**
	 * TokenBoxIns reads this as its pass threshold, either a number or the name of a relevant data
	 * item.
	 */
	private String influenceValue;
	private int color;
	private int width;
	private String lineArray;
	private String labelFontName;
	private String labelFontColor;
	private String labelFontSize;
	private String labelFontBGColor;
	private String isOpaque;
	
	private ProcessDef theProcessDef;
	
	/**
	 * lineArray comes before color and width here, unlike the field order, so callers must follow
	 * the parameter order.
	 */
	public TransitionDef(int transitionId, String name,String description, int type,int fromActivityId, int toActivityId, String condition,
			     int conditionParseType, String influenceValue, String lineArray,int color, int width, String labelFontName,
			     String labelFontColor, String labelFontSize,	String labelFontBGColor,String isOpaque) {
		this.transitionId		= transitionId;
		this.name				= name;
		this.description		= description;
		this.type 				= type;
		this.fromActivityId		= fromActivityId;
		this.toActivityId 		= toActivityId;
		this.condition			= condition;
		this.conditionParseType = conditionParseType;
		this.influenceValue		= influenceValue;
		this.lineArray			= lineArray;
		this.color				= color ;
		this.width 				= width ;
		this.labelFontName 		= labelFontName ;
		this.labelFontColor 	= labelFontColor ;
		this.labelFontSize		= labelFontSize ;
		this.labelFontBGColor	= labelFontBGColor;
		this.isOpaque    		= isOpaque;
	}

	public int getTransitionId() {		
		return transitionId;
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public int getType()
	{
		return type;
	}

	public int getFromActivityId() {
		return fromActivityId;	
	}

	public int getToActivityId() {
		return toActivityId;		
	}

	public String getCondition() {
		return condition;		
	}

	public int getConditionParseType() {
		return conditionParseType;		
	}

	public String getInfluenceValue() {
		return influenceValue;
	}

	public String getLineArray() {
		return lineArray;
	}

	public int getColor() {
		return color;
	}

	public int getWidth() {
		return width;
	}

	public String getLabelFontName() {
		return labelFontName;
	}

	public String getLabelFontColor() {
		return labelFontColor;
	}

	public String getLabelFontSize() {
		return labelFontSize;
	}

	public String getLabelFontBGColor() {
		return labelFontBGColor;
	}

	public String getIsOpaque() {
		return isOpaque;
	}

	/**
	 * Scans the definition's activities in order and returns the first whose id equals
	 * fromActivityId, or null when none matches.
	 */
	public ActivityDef getFromActivity() {
		 int id=0;
		 List tempList=new ArrayList();
		 tempList=theProcessDef.getActivityDefList();
		 for(int i=0;i<tempList.size();i++)
		 {
		 	id=((ActivityDef)tempList.get(i)).getActivityDefId();
		 	if(id==fromActivityId)
		 	{
		 		return (ActivityDef)tempList.get(i);
		 	}
		 }
		 return null;
	 }

	/**
	 * Same scan as getFromActivity, matched against toActivityId.
	 */
	public ActivityDef getToActivity() {
		int id=0;
		List tempList=new ArrayList();
		tempList=theProcessDef.getActivityDefList();
		for(int i=0;i<tempList.size();i++)
		{
	 		id=((ActivityDef)tempList.get(i)).getActivityDefId();
	 		if(id==toActivityId)
	 		{
	 			return (ActivityDef)tempList.get(i);
	 		}
		}
		return null;
	}

   	public void setProcessDef(ProcessDef theProcessDef)
   	{
		this.theProcessDef=theProcessDef;
	}

	public ProcessDef getProcessDef()
	{
		return theProcessDef;
	}

	/**
	 * Changes only the stored id. getFromActivity resolves the id on every call, so the new id
	 * takes effect at once.
	 */
	public void setFromActivityId(int activityId){
		this.fromActivityId=activityId;
	}
	
	
	public void setToActivityId(int activityId){
		this.toActivityId=activityId;
	}
	
	
}
