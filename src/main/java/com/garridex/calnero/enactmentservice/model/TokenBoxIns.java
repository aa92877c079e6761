/*
 * Keeps the tokens collected in front of one activity of a process instance and decides whether
 * that activity may fire. Each change to the in-memory token list is copied at once into t_token.
 * The box row itself lives in t_tokenbox_ins and is written by two of the constructors and by the
 * setters. canPass and canTruePass compare a token count with a threshold taken from the influence
 * value of the first split transition. getRightValue reads that value either as a number or as the
 * name of a relevant data item of the process instance. getTruePassFlowId scans the tokens with
 * one of those checks to pick a flow id.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TokenBoxIns implements Serializable
{
    private int id;
    private ActivityDef theActivityDef;
    /**
     * Raw list of Token objects. It is null until the first putToken, unless a list is passed to
     * the restoring constructor. getTruePassFlowId expects it to be non-null.
     */
    private List theToken;
    private ProcessIns theProcessIns;
    /**
     * Ids of the preceding activity instances, joined with |. An empty string means none yet.
     */
    private String preActivityInsId = "";

    /**
     * Creates the box row with only the activity, definition and model ids. The process instance
     * is linked later through setProcessIns.
     */
    public TokenBoxIns(int id,ActivityDef activityDef) throws OperateException
    {
        this.id         = id;
        theActivityDef	= activityDef;
        int activityDefId=theActivityDef.getActivityDefId();
        int processDefId= theActivityDef.getProcessDef().getProcessDefId();
        int mId			= theActivityDef.getProcessDef().getProcessModel().getMId();
        String sql[]={"insert into t_tokenbox_ins(tokenbox_ins_id,activity_def_id,process_def_id,m_id) values("+id+","+activityDefId+","+processDefId+","+mId+")"};
        DbTools.execSql(sql);
    }

    /**
     * Restores a box from stored data; nothing is written to the database.
     */
    public TokenBoxIns(int id, ActivityDef theActivityDef,ProcessIns theProcessIns, List theToken,String preActivityInsId) {
		this.id			= id;
		this.theProcessIns = theProcessIns;
		this.theToken	= theToken;
		this.theActivityDef = theActivityDef;
		this.preActivityInsId = preActivityInsId;
	}

    /**
     * Creates the box row already tied to a process instance and to the preceding activity
     * instance. That id is kept as text so later ids can be appended to it.
     */
    public TokenBoxIns(int id,ActivityDef activityDef,ProcessIns processIns, int preActivityInsId) throws OperateException
    {
		this.id      = id;
        this.theActivityDef=activityDef;
        this.theProcessIns=processIns;
        this.preActivityInsId = String.valueOf(preActivityInsId);
        int activityDefId=theActivityDef.getActivityDefId();
        int processDefId= theActivityDef.getProcessDef().getProcessDefId();
        int mId			= theActivityDef.getProcessDef().getProcessModel().getMId();
        String sql[]={"insert into t_tokenbox_ins(tokenbox_ins_id,activity_def_id,process_def_id,m_id,process_ins_id,pre_activity_ins_id) values("+id+","+activityDefId+","+processDefId+","+mId+","+processIns.getId()+",'"+preActivityInsId+"')"};
        DbTools.execSql(sql);
	}

    /**
     * Adds the token to the list and inserts one t_token row. Duplicates are allowed, so two equal
     * tokens give two rows and are counted twice.
     */
    public void putToken(Token token)  throws OperateException
    {    if(theToken==null)
        {	theToken = new ArrayList();}

        theToken.add(token);
        int flowId=token.getFlowId();
        // stored as 1 for true, 2 for false
        int isTrue=token.getIsTrue()?1:2;
        String sql[]={"insert into t_token(tokenbox_ins_id,flow_id,is_true) values("+id+","+flowId+","+isTrue+")"};
        DbTools.execSql(sql);
    }

    /**
     * List removal uses Token equality; the rows of that flow id are then rewritten from the list.
     */
    public void takeToken(Token token)  throws OperateException
    {	if(theToken==null)
        return;

        // Token does not override equals, so only the very same object is removed from the list.
        theToken.remove(token);
        int flowId=token.getFlowId();
        List sqlList=new ArrayList();
        // The statements here identify rows only by box and flow id. Deleting all rows of the flow
        // and reinserting the tokens of that flow still in the list keeps the table in step with
        // the list.
        sqlList.add("delete from  t_token where tokenbox_ins_id="+id+ " and flow_id="+flowId);
        for(int i=0;i<theToken.size();i++)
        {
            Token rest=(Token)theToken.get(i);
            if(rest.getFlowId()==flowId)
            {
                // stored as 1 for true, 2 for false
                sqlList.add("insert into t_token(tokenbox_ins_id,flow_id,is_true) values("+id+","+flowId+","+(rest.getIsTrue()?1:2)+")");
            }
        }
        // All statements go to DbTools in one array, with the delete first.
        String sql[]=(String[])sqlList.toArray(new String[0]);
        DbTools.execSql(sql);
    }

    /**
     * Removes every token of the given flow from both the list and the table. A null list returns
     * without any SQL.
     */
    public void clearToken(int flowId)  throws OperateException
    {
        if(theToken==null)
		{
			return ;
		}
        for(int i=0;i<theToken.size();i++)
        {
            if(((Token)theToken.get(i)).getFlowId()==flowId)
            {
                theToken.remove(i);
                // Stepping back after a removal keeps the element that shifted into slot i from
                // being skipped.
                i--;
            }
        }

        String sql[]={"delete from t_token where tokenbox_ins_id="+id+" and flow_id="+flowId};
        DbTools.execSql(sql);
    }

	public void clearAllToken()  throws OperateException
	{
		if(theToken==null)
		{
			return;
		}
		// i stays at 0, so the list is emptied from the front
		for(int i=0;i<theToken.size();i--,i++)
        {
                theToken.remove(i);
        }
	   String sql[]={"delete from t_token where tokenbox_ins_id="+id};
	   DbTools.execSql(sql);
	}

     /**
      * A null or empty list never passes. The threshold comes from the first split transition, so
      * the activity needs at least one. At a synchronising node only tokens of this flow are
      * counted, and the node passes once that count reaches either the number of join transitions
      * or the threshold. For example, with 3 joins and a threshold of 2, it passes at 2 tokens.
      * Other nodes ignore flowId and pass when the total token count reaches the threshold.
      */
     public boolean canPass(int flowId)  throws OperateException
     {
     	if(theToken==null||theToken.size()==0)
     	{
     		return false;
     	}
     	int count = 0;
     	boolean pass = false;
     	TransitionDef tempt=(TransitionDef)theActivityDef.getSplitTransition().get(0);
     	String influenceValue=tempt.getInfluenceValue();
     	int rightValue=this.getRightValue(influenceValue);
     	if(theActivityDef.isSynNode())
     	{
     		for(int i=0;i<theToken.size();i++)
     		{
     			Token token = (Token)theToken.get(i);
     			if(token.getFlowId()==flowId)
     			{
     				count++;
     			}
     		}
     		if(count<theActivityDef.getJoinTransition().size()&&count<rightValue)
     		{
     			pass = false;
     		}
     		else
     		{
     			pass = true;
     		}
     	}
     	else
     	{
     		if(theToken.size()>0&&theToken.size()>=rightValue)
     		{
     			pass = true;
     		}
     		else
     		{
     			pass = false;
     		}
     	}
     	return pass;
     }

	 /**
	  * Links the box to a process instance in memory and in its row. getRightValue needs this link
	  * when the influence value is a name.
	  */
	 public void setProcessIns(ProcessIns  processIns)  throws OperateException
	 {
		theProcessIns = processIns;
		int processInsId=theProcessIns.getId();
	    String sql[]={"update t_tokenbox_ins set process_ins_id="+processInsId+" where tokenbox_ins_id="+id};
		DbTools.execSql(sql);
	 }

	 public ProcessIns getProcessIns()
	 {
		return theProcessIns;
	 }

	 /**
	  * Points the box at another activity and rewrites its activity, definition and model ids in
	  * the row.
	  */
	 public void setActivityDef(ActivityDef theActivityDef)  throws OperateException
	 {
	 	this.theActivityDef=theActivityDef;
        int activityDefId=theActivityDef.getActivityDefId();
        int processDefId= theActivityDef.getProcessDef().getProcessDefId();
        int mId			= theActivityDef.getProcessDef().getProcessModel().getMId();
        String sql[]={"update t_tokenbox_ins set activity_def_id="+activityDefId+",process_def_id="+processDefId+",m_id="+mId+" where tokenbox_ins_id="+id};
        DbTools.execSql(sql);
	 }

	 public ActivityDef getActivityDef()
	 {
		return theActivityDef;
	 }

	 /**
	  * Counts only tokens of this flow whose flag is true, while holding the list's monitor. It
	  * passes when that count is positive and at least the threshold from the first split
	  * transition. For example, two true tokens fail against a threshold of 3 and pass against 2.
	  * The split transition is read only when at least one such token exists.
	  */
	 public boolean canTruePass(int flowId)  throws OperateException
	 {
		 if(theToken==null)
		 {
		 	return false;
		 }
		 int count = 0;
		 synchronized(theToken)
		 {
		 	for(int i=0;i<theToken.size();i++)
		 	{
		 		Token token = (Token)theToken.get(i);
		 		if(token.getFlowId()==flowId&&token.getIsTrue()==true)
		 		{
		 			count++;
		 		}
		 	}
		 }
		 if(count>0)
		 {
			TransitionDef tempt=(TransitionDef)theActivityDef.getSplitTransition().get(0);
			String influenceValue=tempt.getInfluenceValue();
			int rightValue=this.getRightValue(influenceValue);
			if(rightValue<=count)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	 }

	 public int getId()
	 {
		return id;
	 }

	 public List getTokenList()
	 {
		 return theToken;
	 }

	/**
	 * Checks each token's flow id, using canTruePass at synchronising nodes and canPass elsewhere.
	 * It returns the last passing flow id in list order, or -1 if none passes. A flow id is
	 * checked once per token that carries it.
	 */
	public int getTruePassFlowId()  throws OperateException
	{
		int flowId = -1;
		for(int i=0;i<theToken.size();i++)
		{
			int currentFlowId=((Token)theToken.get(i)).getFlowId();
			if(theActivityDef.isSynNode())
			{
				if(this.canTruePass(currentFlowId))
				{
					flowId = currentFlowId;
				}
			}
			else
			{
				if(this.canPass(currentFlowId))
				{
					flowId = currentFlowId;
				}
			}
		}
		return flowId;
	}

	/**
	 * A numeric string is used as it is, e.g. "2" gives 2. Anything else, null included since
	 * parseInt throws NumberFormatException on null, is matched case-insensitively against the
	 * names of the process instance's relevant data. The value of the last match is parsed; with
	 * no match the result is 0. A matched value that is not numeric throws NumberFormatException
	 * to the caller.
	 */
	public int getRightValue(String value)  throws OperateException
	{
		int rightValue = 0;
        String tempValue="";
		try
		{
			rightValue = Integer.parseInt(value);
		}
		catch(NumberFormatException ne)
		{
            // not a number: look the value up by relevant data name
            tempValue=value;
            List relevantData=theProcessIns.getRelevantDataList();

			for(int i=0;i<relevantData.size();i++)
			{
				RelevantData theRelevantData = (RelevantData)relevantData.get(i);
				theRelevantData.getRelevantDataDef().getDataTypeId();
				String dataName=theRelevantData.getRelevantDataDef().getName();
				String dataVal=theRelevantData.getDataValue();

                if(dataName.equalsIgnoreCase(tempValue) )
                {
                  rightValue=Integer.parseInt(dataVal);
                }
            }
		}
		return rightValue;
	}

	/**
	 * Starts the list when it is empty, otherwise appends with a | separator; e.g. "12" then "15"
	 * gives "12|15". The whole joined string is rewritten to the row on each call.
	 */
	public void setPreActivityInsId(String preActivityInsId)  throws OperateException
	{
		if(this.preActivityInsId==null||this.preActivityInsId.equalsIgnoreCase(""))
		{
			this.preActivityInsId=preActivityInsId;
		}
		else
		{
			this.preActivityInsId+="|"+preActivityInsId;
		}
		String sql[]={"update t_tokenbox_ins set pre_activity_ins_id='"+this.preActivityInsId.replace("'","''")+"' where tokenbox_ins_id="+id};
		DbTools.execSql(sql);
	}

	public String getPreActivityInsId()
	{
		return preActivityInsId;
	}

	/**
	 * Empties the list in memory and in the row, so the next setPreActivityInsId starts a new
	 * list.
	 */
	public void clearPreActivityInsId()  throws OperateException
	{
		this.preActivityInsId="";
		String sql[]={"update t_tokenbox_ins set pre_activity_ins_id='' where tokenbox_ins_id="+id};
		DbTools.execSql(sql);
	}
}
