/*
 * Loads the delegation rules that are in force into one static list of CommissionRule objects that
 * the whole process shares. Callers get the single instance from getInstance and then call init,
 * which runs one query and appends one rule per returned row.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.util.ArrayList;

/**
 * 功能描述：初始化所有与人有关的委托规则
 */
public class CommissionRulesInit {
	private static CommissionRulesInit commisionRulesInit=null;
	/**
	 * Untyped list of CommissionRule. init only appends to it, so a second call adds the same rows
	 * again.
	 */
	public static ArrayList commissionRules=new ArrayList();
	public static CommissionRulesInit getInstance()
	{
		if(commisionRulesInit==null)
		{
			commisionRulesInit=new CommissionRulesInit();
		}
		return commisionRulesInit;
	}
	
	public void init() throws OperateException
	{
		String selectSql="select ruleid,participantid,attorneyid,modelname,starttime,endtime,reason,cancelreason,canceltime,isvalid from t_commisionrules where isvalid=1";
		Object[][] result=null;
		
			result=DbTools.queryDb(selectSql);
		
		//判断查询结果是否为空
		if(result==null||result.length==0)
		{
			return;
		}
		
		for(int i=0;i<result.length;i++)	{
			// Column indexes follow the select list. The id and flag columns go through
			// Integer.parseInt, so a null there raises NullPointerException and a non-numeric
			// value raises NumberFormatException.
			int ruleId=Integer.parseInt(result[i][0].toString());
			int participantId=Integer.parseInt(result[i][1].toString());
			int attorneyId=Integer.parseInt(result[i][2].toString());
			String modelName=result[i][3].toString();
			String startTime=result[i][4].toString();
			String endTime=result[i][5].toString();
			
			// Nullable text columns become "" rather than null; for example, a rule that was never
			// cancelled gets cancelReason "" and cancelTime "".
			String reason="";
			if(result[i][6]!=null)
			{
				reason=result[i][6].toString();
			}
			
			String cancelReason="";
			if(result[i][7]!=null)
			{
				cancelReason=result[i][7].toString();
			}
			
			String canceltime="";
			if(result[i][8]!=null)
			{
				canceltime=result[i][8].toString();
			}
			int isvalid=Integer.parseInt(result[i][9].toString());
			
			CommissionRule commissionRule=new CommissionRule(ruleId,participantId,attorneyId,modelName,startTime,endTime,reason,cancelReason,canceltime,isvalid);
			commissionRules.add(commissionRule);
		}
	
	
	}
}
