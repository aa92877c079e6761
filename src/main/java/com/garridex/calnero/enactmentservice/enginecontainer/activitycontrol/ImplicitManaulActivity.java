/*
 * Turns an activity instance's participant definition into concrete performer ids and writes one
 * work item per performer, plus form or application argument rows, to the database in a single
 * batch. generateWorkItem drives the whole flow: it resolves performers through the ParsePerformer
 * that OrgConfig supplies, applies participant functions and commission rules, and derives the
 * time limit, work item type and form. It then builds the insert statements, runs them, and hands
 * the new work items to the embedded script workitem object. preApp runs an optional hook class
 * named by a property, once before arguments are gathered (flag 0) and once after the insert (flag
 * 1). When that class is not on the classpath, getJarNames and getJar collect jar files under the
 * working directory's app folder so it can be loaded from there.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonForm;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonParticipant;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonWorkitem;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.JSEmbeddedWorkitem;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.ScriptParser;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.InvokeApplicationException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ParsePerformerException;
import com.garridex.calnero.enactmentservice.exception.ParticipantFunctionException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ComplexDataId;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.resourcelocate.ParsePerformer;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.wfclient.autoworkitemhandle.AppFather;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import com.garridex.calnero.api.util.StringTools;

/**
 * 隐式人工活动具体实现类
 * 
 */
public class ImplicitManaulActivity extends AbstractActivity{
    
	/**
     * 脚本解释器
     */
    ScriptParser parser = new ScriptParser();
    
	/**
	 * Delegates all setup to AbstractActivity; the activity instance stored there is what
	 * generateWorkItem reads through theActivityIns.
	 */
	public ImplicitManaulActivity(ActivityIns  theActivityIns,String columnSeperator,StateAllowed theStateAllowed,String operator)throws OperateException{
		super(theActivityIns,columnSeperator,theStateAllowed,operator);
	}
	
	
	/**
     * 解析参与者，并为每个执行者生成工作项
     */
    public void generateWorkItem()throws OperateException{
    	int participantType;
    	int[] former = null;
    	int participant ;
    	String tempParticipantType = theActivityIns.getActivityDef().getParticipantType();
    	// The type string from the activity definition must be numeric; a NumberFormatException
    	// here is not caught by the OperateException handler below.
    	participantType = Integer.parseInt(tempParticipantType);
    	participant = 0 ;
    	//parsePerformer
    	ParsePerformer tool=null;
    	CommonParticipant cp = new CommonParticipant();
        cp.setActivityIns(theActivityIns);
    	
    		try{
        		// The performer parser comes from OrgConfig under the ORG_IFC_PARSE key; any
        		// failure, including a ClassCastException from the cast, is wrapped as
        		// OperateException_0002 with its cause date set.
        		Object ifc = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
        		tool = (ParsePerformer)ifc;
        	}
        	catch(Exception ex)   {
        		OperateException oe = new OperateException();
                oe.setCauseDate(new Date()) ;
                oe.setExceptionID("OperateException_0002");
                oe.setRootCause(ex);
                throw oe;
        	}
        	
            try{
            	// Six participant types take this branch. STARTER and ACTIVITYPARTICIPANT are
            	// resolved by ParticipantExtend from the activity instance. PERSON, ROLE, UNIT and
            	// EXPRESSION read the definition's participant as a relevant data id and parse the
            	// value of that data with the participant type.
            	if(participantType==ProcessConstant.PERSON||participantType==ProcessConstant.ROLE||participantType==ProcessConstant.UNIT||participantType==ProcessConstant.EXPRESSION||(participantType==ProcessConstant.STARTER)||(participantType==ProcessConstant.ACTIVITYPARTICIPANT)){
            		if((participantType==ProcessConstant.STARTER)||(participantType==ProcessConstant.ACTIVITYPARTICIPANT))
            		{
                		if(participantType==ProcessConstant.STARTER) former = ParticipantExtend.parseStarter(theActivityIns) ;
                		if(participantType==ProcessConstant.ACTIVITYPARTICIPANT)	former = ParticipantExtend.parseActivityParticipant(theActivityIns) ;
            		}
            		else
            		{
	            		String tempParticipant =  theActivityIns.getActivityDef().getParticipant() ;  	            		
	            		participant = Integer.parseInt(tempParticipant);
	            		// 参与者为相关数据ID，用该相关数据的值解析执行者
	            		List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
	            		// The loop has no break, so if several relevant data entries carry the id,
	            		// the last one decides; if none matches, former stays null and the
	            		// empty-performer check below throws.
	            		for(int i=0;i<relevantDataList.size();i++){
	            			RelevantData relevantData = (RelevantData)relevantDataList.get(i);
	            			int dataId = relevantData.getDataId();
	            			if(dataId == participant){
	            				String dataValue = relevantData.getDataValue();
	            				former = tool.parsePerformer(dataValue,participantType);
	            			}
	            		}
            		}
            	}
            	else{
                	// Remaining types: without an explicit participant id on the instance, the id
                	// comes from a script (non-PARTICIPANT types) or straight from the definition
                	// (PARTICIPANT). With one, the instance's own id and numeric type are parsed.
                	if(theActivityIns.getParticipantId() == null)
                	{
	                	if(participantType != ProcessConstant.PARTICIPANT){
			                try{
			                	String  script = theActivityIns.getActivityDef().getParticipantName();
			                	// The participant-name script runs first; the id is then looked up
			                	// from the static CommonParticipant.participant as it stands after
			                	// the script. Any exception becomes ScriptException_0003.
			                	parser.handleScript(script);
			                	participant = CommonParticipant.getParticipantIdByName(CommonParticipant.participant);
			                }catch(Exception e){
			                	ScriptException se = new ScriptException();
			                    se.setExceptionID("ScriptException_0003");
			                    se.setRootCause(e);
			                    se.setCauseDate(new Date()) ;
			                    throw se;
			                }
	                	}
	                	else{
	                		String tempParticipant = theActivityIns.getActivityDef().getParticipant();
	                		participant =  Integer.parseInt(tempParticipant);
	                	}
		                former = tool.parsePerformer(participant,theActivityIns.getProcessIns());
                	}
                	else
                	{
                		former = tool.parsePerformer(theActivityIns.getParticipantId(),Integer.parseInt(theActivityIns.getParticipantType()));
                	}
            	}
            }
            catch(OperateException ex){
            		// A resolution failure is rewrapped as ParsePerformerException_0001, with
            		// parameter "1" and the relevant data entry both holding the activity instance
            		// id, so the message can name the activity.
            		ParsePerformerException ppe = new ParsePerformerException();
            		ppe.setExceptionID("ParsePerformerException_0001");
            		HashMap<String,String> hm = new HashMap();
                    hm.put("1", getActivityIns().getId()+"");
                    ppe.setHsExceptionParam(hm);    
                    ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",""+getActivityIns().getId());
                    ppe.setRootCause(ex);
                    throw ppe;
                	
            }
                //parse performer function 
            if(former != null && former.length > 0)
            {
            	try
        		{
            		// Participant functions run only on a non-empty list; their failure becomes
            		// ParticipantFunctionException_0001 carrying the activity instance id.
            		former = ParticipantExtend.parseParticipantFunction(theActivityIns,former) ;
        		}
        		catch(OperateException e)
        		{
        			ParticipantFunctionException ppe = new ParticipantFunctionException();
                    ppe.setExceptionID("ParticipantFunctionException_0001"); 
                    ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",""+getActivityIns().getId());
                    ppe.setRootCause(e);
                    throw ppe;
        		}
            }
            		
    	
		// An empty result stops generation with ParsePerformerException_0001, so no work item or
		// hook call follows. A non-empty list goes through ParticipantTable.getRealFormer.
		if(former == null|| former.length == 0){
            former = new int[1];
            former[0] = ProcessConstant.NOPARTICIPANT;
		
            ParsePerformerException ppe = new ParsePerformerException();
    		ppe.setExceptionID("ParsePerformerException_0001");
    		HashMap<String,String> hm = new HashMap();
            hm.put("1", getActivityIns().getId()+"");
            ppe.setHsExceptionParam(hm);    
            ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",""+getActivityIns().getId());
            throw ppe;
        }else{
			former =ParticipantTable.getRealFormer(former);
        }
		// getRealFormer can itself return nothing, which ends generation with the same exception.
		if(former == null|| former.length == 0)
		{
			  former = new int[1];
	          former[0] = ProcessConstant.NOPARTICIPANT;
			
	            ParsePerformerException ppe = new ParsePerformerException();
	    		ppe.setExceptionID("ParsePerformerException_0001");
	    		HashMap<String,String> hm = new HashMap();
	            hm.put("1", getActivityIns().getId()+"");
	            ppe.setHsExceptionParam(hm);    
	            ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",""+getActivityIns().getId());
	            throw ppe;
		}
		// oldFormer keeps the performers as resolved; the inherited commission rules may swap some
		// of them, and the result becomes the performer list used for every row below.
		int[] oldFormer = former;
		former = null;
		former = updateFormerByCommisionRules(oldFormer);
		HashMap fomerIdAndState = new HashMap();
		// Seeds every final performer with INITIALIZATION state. The loop reads former with
		// oldFormer's length, so it requires the commission rules to return an array at least as
		// long as their input.
		for(int i=0;i <oldFormer.length;i++)
		{
			
			fomerIdAndState.put(String.valueOf(former[i]), String.valueOf(ProcessConstant.INITIALIZATION));
		}
		
		// When the rules changed any performer, the state map is replaced by mapOfFomerIdAndState,
		// which receives both arrays; the insert later reads each performer's state from this map.
		if(!Arrays.equals(oldFormer, former))
		{
			fomerIdAndState = mapOfFomerIdAndState(oldFormer,former);
		}
		// Registers the final performers with ParticipantTable before any row is written.
		ParticipantTable.addParticipant(former);
		//开始生成workitem
		ExecSql exec = null;
		RmiQuery query = null ;
		RmiConnection conn = null;
        // SerialNo supplies a fresh work item id for each performer in the insert loop.
        SerialNo sNo = SerialNo.getSerialNo();
        //create DB Connection
        conn = DbTools.getRmiConnection();
        ProcessIns processIns = theActivityIns.getProcessIns();
        ProcessDef processDef = processIns.getProcessDef();
        int mId = processDef.getProcessModel().getMId();
        
        int pDefId = processDef.getProcessDefId();
        String pDefName = processDef.getName();
        int pInsId = processIns.getId();
        String pInsName = processIns.getName();
        
        int aInsId = theActivityIns.getId();
        String aInsName = theActivityIns.getActivityDef().getName();
        String description = theActivityIns.getActivityDef().getDescription();
        // A null description becomes an empty string so the escaped SQL literal is empty.
        if(description == null)
            description = "";
        
        String cTime = DateTime.getSystemDateTime();
        int state = ProcessConstant.INITIALIZATION;
//      gen workItem时,将timeUnit赋为空或真实值
        String timeUnit = theActivityIns.getActivityDef().getTimeUnit();
        // timeUnit is likewise forced to an empty string when null.
        if(timeUnit == null)
            timeUnit = "";
        
        int timeType = theActivityIns.getActivityDef().getTimeLimitType();
        int timeLimit = 0;
        // A constant limit is taken from the definition as is. A variable limit treats the
        // definition's time limit as a relevant data id and parses that data's value: time limit
        // 12 with data 12 holding "3" gives timeLimit 3. No match leaves "0"; any other limit type
        // keeps 0.
        if(timeType == ProcessConstant.TIMECONSTANT){
            timeLimit = theActivityIns.getActivityDef().getTimeLimit();
        }else if(timeType == ProcessConstant.TIMEVARIABLE){
        		   String dataValue="0";
                   List rDataList = theActivityIns.getProcessIns().getRelevantDataList();
                   int tempTimeLimit=theActivityIns.getActivityDef().getTimeLimit();
                   for(int i=0;i<rDataList.size();i++){
                    	RelevantData rData = (RelevantData)rDataList.get(i);
                        int id =rData.getRelevantDataDef().getDataId();
                        if(id==tempTimeLimit){
                           dataValue=rData.getDataValue();
                           break;
                        }
                   }
            	   timeLimit = Integer.parseInt(dataValue);
               
        }
        int type ;
        // A competition instance always gives MANAULCOMPETITION; otherwise two or more performers
        // also give MANAULCOMPETITION, and a single performer gives MANAULNONCOMPETITION.
        if(theActivityIns.getIsCompetition())
            type = ProcessConstant.MANAULCOMPETITION ;
        else{
			if(former.length > 1)
				type = ProcessConstant.MANAULCOMPETITION ;
			else
				type = ProcessConstant.MANAULNONCOMPETITION ;
        }
    	
    	    	
    	int formId = 0;
    	/*formInArgs是formDef的也是actDef的*/
        String formInArgs = "";
        
//      /*form里面直接写脚本*/
        if(theActivityIns.getActivityDef().getFormName() != null && 
        		!theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("") && 
        		theActivityIns.getActivityDef().getFormId()==0)
        {
        	// A form name with form id 0 is a script. Running it and calling insertToFormIns
        	// creates a form instance, and CommonForm.getFormID supplies its id; any failure
        	// becomes ScriptException_0004.
        	try{
                String  script = theActivityIns.getActivityDef().getFormName();
                parser.handleScript(script);
            	CommonForm.insertToFormIns(theActivityIns.getProcessIns().getProcessDef());
                formId = CommonForm.getFormID();
                formInArgs = theActivityIns.getActivityDef().getFormInArgs();
            }catch(Exception e){
            	ScriptException se = new ScriptException();
                se.setExceptionID("ScriptException_0004");
                se.setRootCause(e);
                se.setCauseDate(new Date()) ;
                throw se;
            }
        }
        else if(theActivityIns.getActivityDef().getFormName() != null &&
   			 !theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("") ||theActivityIns.getActivityDef().getFormId()!=0){
            // Because && binds tighter than ||, this branch is reached only when the definition's
            // form id is non-zero, since a non-empty name with id 0 was taken above. Otherwise the
            // process definition's create form and its in-arguments apply.
            formId = theActivityIns.getActivityDef().getFormId();
            formInArgs = theActivityIns.getActivityDef().getFormInArgs();
        }else{
            formId = theActivityIns.getProcessIns().getProcessDef().getCreateFormId();
            formInArgs = theActivityIns.getActivityDef().getProcessDef().getFormInArgs();
        }
        int appId = theActivityIns.getActivityDef().getAppId();
        String dataName[] = null;
        String dataType[] = null;
        String appInArgs = theActivityIns.getActivityDef().getAppInArgs();
        int argId[] = null ;
        String argName[] = null ;
        String argType[] = null ;
        String argValue[] = null ;
        
    	// The preApplication hook runs here with the model, process instance and activity instance
    	// ids, before any arguments are gathered.
    	preApp(mId, pInsId, aInsId,null,0);
    	
        // formInArgs is a comma-separated list of relevant data ids and takes precedence over
        // appInArgs. Rows of relevantData are read as column 1 id, column 2 name and column 3
        // type.
        if(formInArgs != null && formInArgs.trim().length() != 0){
//          遍历所有相关数据
            Object relevantData[][] = theActivityIns.getProcessIns().getRelevantData();
            //放入复合Id对象集
            List complexDataIdList = theActivityIns.getProcessIns().getProcessDef().getComplexDataIdList();
            if(relevantData != null && relevantData.length > 0){
                int j = 0;
                StringTokenizer tokenizer = new StringTokenizer(formInArgs,",",false);
                // The buffers are sized by the number of relevant data rows, and j counts matches
                // across all tokens together.
                String tempDataName[] = new String[relevantData.length];
                String tempDataType[] = new String[relevantData.length];
                while(tokenizer.hasMoreTokens()){
                    // 取参数ID
                    String token = tokenizer.nextToken().trim();
                    boolean isComplexData = false;
                    //判断是否是复合数据
                    //获取相关数据定义 
                    List relevantDataDefList = theActivityIns.getActivityDef().getProcessDef().getRelevantDataDefList();
                    for(int i = 0; i < relevantDataDefList.size(); i++){
                    	//表单参数的ID == 相关数据定义ID
                    	if(((RelevantDataDef)relevantDataDefList.get(i)).getDataId() == Integer.parseInt(token)){
                    		int dataTypeId = ((RelevantDataDef)relevantDataDefList.get(i)).getDataTypeId();
                    		// Any data type outside the eight listed scalar and string types marks
                    		// the token as complex data.
                    		if(dataTypeId != ProcessConstant.SHORTTYPE && dataTypeId != ProcessConstant.INTTYPE &&
                    		   dataTypeId != ProcessConstant.LONGTYPE && dataTypeId != ProcessConstant.STRINGTYPE &&
                    		   dataTypeId != ProcessConstant.CHARTYPE && dataTypeId != ProcessConstant.FLOATTYPE &&
                    		   dataTypeId != ProcessConstant.DOUBLETYPE && dataTypeId != ProcessConstant.BOOLEANTYPE){
                    			isComplexData = true;
                    			break;
                    		}
                        }
                    }
                    //直接在relevantData[][] 找匹配值
                    for(int i = 0; i < relevantData.length; i++){
                    	// A direct id match always takes the row. For complex data, rows whose id
                    	// is registered in complexDataIdList as a child of the token are taken as
                    	// well, so one token can contribute several names.
                    	if((Integer.parseInt(relevantData[i][1].toString())==Integer.parseInt(token))){
                            tempDataName[j] = (String)relevantData[i][2];
                    		tempDataType[j] = (String)relevantData[i][3];
                    		j ++;
                    	}
                        //如果是复合数据，就在复合Id对象中找其子数据
                    	else if(isComplexData){
                    		for(int k = 0; k < complexDataIdList.size(); k++){
                    			//如果表单参数ID等相关数据定义的父ID
                    			int parentDataId = ((ComplexDataId)complexDataIdList.get(k)).getParentDataId();
                    			int dataId = ((ComplexDataId)complexDataIdList.get(k)).getDataId();
                    			//并且相关数据的等于相关数据定义的数据ID
                    			if(parentDataId == Integer.parseInt(token) && dataId == Integer.parseInt(relevantData[i][1].toString())){
                    				//则得到这个参数的名字
                            		tempDataName[j] = (String)relevantData[i][2];
                            		tempDataType[j] = (String)relevantData[i][3];
                            		j ++;
                    			}
                    		}
                    	}
                    }
                
                }
                
                
                // Trimmed copies are made only when j > 0; otherwise dataName stays null and no
                // form argument rows are built.
                if(j > 0){
                    dataName = new String[j];
                    dataType = new String[j];
                    System.arraycopy(tempDataName,0,dataName,0,j);
                    System.arraycopy(tempDataType,0,dataType,0,j);
                }
            }
        }else if(appInArgs != null && appInArgs.trim().length() > 0){
    //      获取应用程序参数
            String appArgs[] = StringConvertor.stringToArray(appInArgs,",",false);
            String inpString = "select arg_id,arg_name,arg_type from t_app_formal_args where app_id="
                                        + appId + " and m_id=" +mId 
                                        + " and " + "process_def_id=" + pDefId;
            
            query = new RmiQuery(conn,inpString);
            boolean flag = query.exeQuery() ;
    		// A failed query is raised as an OperateException carrying the query's error message.
    		if(!flag){
                throw new OperateException("Error: " + query.getErrormsg()
                                            + " at com." + "garridex.calnero.enactmentservice."
                                            + "enginecontainer.activitycontrol."
                                            + "ImplicitManaulActivity.generateWorkItem()");
            }
            List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
    		Object queryRows[][] = query.getValue();
            
            // Every query row is tried against every pair, and names are compared
            // case-insensitively before the '='. k advances only when a relevant data entry with
            // the pair's id exists. Example: pair "amount=4", row (11,"AMOUNT","int") and data 4
            // holding "250" give argId 11 and argValue "250".
            if(queryRows.length > 0){
                Object converter[][] = StringConvertor.convert("nss",queryRows,0);
                argId = new int[appArgs.length];
                argName = new String[appArgs.length];
                argType = new String[appArgs.length];
                argValue = new String[appArgs.length];
                int k=0;
                for(int i=0;i<queryRows.length;i++){
                    for(int j=0;j<appArgs.length;j++){
                        int eq = appArgs[j].indexOf("=");

						//检查appArgs[j]中'='前的参数名是否与查询到的参数名相同
						if(appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString()))
						{
							argId[k] = Integer.parseInt(converter[i][0].toString());
							argName[k] = converter[i][1].toString();

							argType[k] = converter[i][2].toString();
							int tempDataId = Integer.parseInt(appArgs[j].substring(eq+1));
							for(int m=0;m<relevantDataList.size();m++){
								RelevantData relevantData = (RelevantData)relevantDataList.get(m);
		if(relevantData.getDataId()==tempDataId)
								{
									// A null data value is stored as an empty string so the
									// escaped SQL literal stays valid.
									argValue[k] = relevantData.getDataValue()== null ? "":relevantData.getDataValue();
									k ++;
									break;
								}
							}
						}
                    }
                }
                // Cuts the four argument arrays to the k entries actually filled, dropping
                // unmatched slots.
                argId = Arrays.copyOf(argId,k);
                argName = Arrays.copyOf(argName,k);
                argType = Arrays.copyOf(argType,k);
                argValue = Arrays.copyOf(argValue,k);
            }
        }
    	
		String workitemSql[] = new String[former.length];
		int length = 0;
		// There is one argument row slot per performer per argument, and application arguments
		// take precedence in sizing. Example: 2 performers and 3 data names give 6 slots, where
		// performer i and name j use slot i*3+j.
		if(argId == null)
		{
			if(dataName != null){
				length = former.length * dataName.length ;
			}

		}
		else
		{
		    	length = former.length * argId.length ;
		}
		String formAppArgsSql[] = new String[length];
		String workitemApp[] = new String[former.length];
		// Each work item gets nine strings in a fixed order: id, process definition name, activity
		// name, performer, created time, limit, unit, definition id and instance id. The table
		// goes to CommonWorkitem after the insert succeeds.
		String[][] workitemObj = new String[former.length][9];
		for(int i=0;i<former.length;i++){
				int workItemId = sNo.getWorkItemIdSN();
				
				// This comma-joined line per work item is what the post-application hook receives.
				workitemApp[i] = workItemId + "," +mId + "," + 
											pDefId + "," + pDefName + "," +
											pInsId + "," + pInsName + "," +
											aInsId + "," + aInsName + ","  + 
											type   + "," + cTime    + ","  + 
											former[i];
				
				workitemObj[i][0] = workItemId + "";
				workitemObj[i][1] = pDefName + "";
				workitemObj[i][2] = aInsName + "";
				workitemObj[i][3] = former[i] + "";
				workitemObj[i][4] = cTime + "";
				workitemObj[i][5] = timeLimit + "";
				workitemObj[i][6] = timeUnit + "";
				workitemObj[i][7] = pDefId + "";
				workitemObj[i][8] = pInsId + "";
				
				
				// The state column comes from the state map for this performer. from_user_id holds
				// the pre-commission performer when the rules replaced it, and the performer
				// itself otherwise.
				workitemSql[i] = "insert into" +
									" t_workitem" + "(workitem_id,m_id,process_def_id,process_def_name," +
									"process_ins_id,process_ins_name,activity_ins_id,activity_ins_name," +
									"type,created_time,participant,time_unit,time_limit,form_id,app_id,description,state,from_user_id) " + 
									"values(" + workItemId + ","   + mId     + "," + 
											pDefId + ",'" + StringTools.escapeSql(pDefName) + "'," +
											pInsId + ",'" + StringTools.escapeSql(pInsName) + "'," +
											aInsId + ",'" + StringTools.escapeSql(aInsName) + "'," + 
											type   + ",'" + StringTools.escapeSql(cTime)    + "'," + 
											former[i] + ",'" + StringTools.escapeSql(timeUnit) + "'," + 
											timeLimit + "," + formId + "," + appId + ",'" + StringTools.escapeSql(description) + "'," + fomerIdAndState.get(String.valueOf(former[i])).toString()+ "," + (former[i]!=oldFormer[i] ? oldFormer[i]:former[i] )    + ")";
				// The same condition as the argument gathering picks form argument rows or
				// application argument rows, so exactly one kind is written per work item.
				if(formInArgs != null && formInArgs.trim().length() != 0){
//					如果有表单参数则插入表单参数				
					if(dataName != null){
						for(int j=0;j<dataName.length;j++){
							formAppArgsSql[i*dataName.length + j] = "insert into t_form_app_args " +
									   "(workitem_id,form_id,arg_name,type_def) values(" + 
									   workItemId + ","   + formId   + ",'" + StringTools.escapeSql(dataName[j]) + "','" + 
									   StringTools.escapeSql(dataType[j]) + "')";
						}
					}
				}else {/*否则插入应用程序参数*/
					if(argId != null){
						for(int j=0;j<argId.length;j++){
							formAppArgsSql[i*argId.length + j] = "insert into t_form_app_args " +
							   "(workitem_id,arg_id,app_id,arg_name,type_def,arg_value) values(" + 
							   workItemId + ","  + argId[j] + "," + appId + ",'" + StringTools.escapeSql(argName[j]) + "','" + 
							   StringTools.escapeSql(argType[j]) + "','" + StringTools.escapeSql(argValue[j]) + "')";
						
						}
					}
				}
				
		}
	    // All work item inserts come first, followed by all argument inserts, and the whole array
	    // goes to ExecSql in one call.
	    String[] sql = new String[formAppArgsSql.length + workitemSql.length];
		System.arraycopy(workitemSql,0,sql,0,workitemSql.length);		
		System.arraycopy(formAppArgsSql,0,sql,workitemSql.length,formAppArgsSql.length);	
		
		try{
		exec = new ExecSql(conn,sql);
        boolean flag = exec.exeSql() ;
		if(!flag){
            throw new OperateException("Error: " + exec.getErrormsg()
                                        + " at com." + "garridex.calnero.enactmentservice."
                                        + "enginecontainer.activitycontrol."
                                        + "ImplicitManaulActivity.generateWorkItem()");
        }
		}catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		// Only after a successful insert do the work item table reach the embedded script workitem
		// and the proApplication hook receive the work item lines.
		CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
		wo.setWorkitemObject(workitemObj);
		preApp(mId, pInsId, aInsId,workitemApp,1);
     } // end method generateWorkItem()
    
    /**
     * Collects jars from the app directory under the process's working directory, then appends
     * app/classes last, so in the class loader's URL order all jars come before the classes
     * directory.
     */
    private static ArrayList getJarNames() throws IOException{
    	ArrayList result = new ArrayList();
    	File tempFile = new File(System.getProperty("user.dir"));
        File file = new File(tempFile,"app");
        String path = null;
        path = file.getCanonicalPath();
        getJar(path,result);	
        result.add(path+File.separator+"classes");
    	return result;
   }
    
    /**
     * A missing path or a plain file yields nothing. Names containing a dot are kept only when
     * they end in ".jar" or ".JAR", while names without a dot are searched recursively if they are
     * directories; so a dotted directory name is never entered.
     */
    private static void getJar(String path,ArrayList jarFiles){
    	String separator = File.separator;
    	File searchFile = new File(path);
    	if(!searchFile.exists()){
    		return;
    	}
    	if(!searchFile.isDirectory()){
    			return;
    	}
    	String[] names = searchFile.list();
    	for(int i=0;i<names.length;i++){
    			if(names[i].indexOf('.') >= 0){
    				if(names[i].endsWith(".jar"))
    					jarFiles.add(path +separator+names[i]);
    				else if(names[i].endsWith(".JAR"))
    					jarFiles.add(path +separator+names[i]);
    			}
    			else{
    				File tempFile = new File(path +separator+names[i]);
    				if(tempFile.isDirectory()){
    					getJar(path +separator+names[i],jarFiles);
    				}
    			}
    		
    	}
    }
    
    /**
     * flag 0 selects the preApplication property with the three ids as arguments; any other flag
     * selects proApplication with the work item lines. An empty or missing property means no hook
     * runs.
     */
    private void preApp(int mId,int pInsId,int aInsId,String[] workitemApp,int flag) throws OperateException{
    	Class runApp = null;
    	String appUrl = "";
    	String[] argValue = null;
    	try{
    		PropertyService ps = PropertyService.getPropertyService();
    		if(flag == 0 ){
    			  appUrl = ps.getProperty("preApplication");
    			  argValue = new String[]{String.valueOf(mId),String.valueOf(pInsId),String.valueOf(aInsId)};
    		}
    		else{
    			  appUrl = ps.getProperty("proApplication");
    			  argValue = workitemApp;
    		}
    		if(appUrl == null || appUrl.trim().length()==0)
    			return;
		    try{
		    	// The classpath is tried first; a failure is only logged as a warning, and loading
		    	// then falls back to a URLClassLoader over the app directory jars.
		    	runApp = Class.forName(appUrl); 
		    	
		    }catch(Exception e){
	    		Logger.getLogger(ImplicitManaulActivity.class).warn("this is exception");
		    }
			if(runApp == null)
			{
	    		ArrayList jarNames = getJarNames();
	        	URL[] urls = new URL[jarNames.size()];
	        	for(int i=0;i<jarNames.size();i++){
	        			String name=  (String)jarNames.get(i);
	        			URL tempURL = null;
	        			try{
	        				// A MalformedURLException is printed, leaving that slot of the URL
	        				// array null.
	        				tempURL = new File(name).toURL();
	        			}catch(MalformedURLException e){
	        				e.printStackTrace();
	        				}
	        			urls[i] = tempURL ;
	        	}
	        	URLClassLoader classLoader = URLClassLoader.newInstance(urls);
	        	runApp = classLoader.loadClass(appUrl);
			}
        	// The hook class must have a no-argument constructor and be an AppFather. Any failure
        	// in lookup, loading or doing becomes InvokeApplicationException_0001, which
        	// propagates out of generateWorkItem.
        	AppFather appFather = (AppFather)runApp.newInstance();
        	appFather.doing(argValue);
    	}
    	catch(Exception e){
		   InvokeApplicationException iae = new InvokeApplicationException();
		   iae.setCauseDate(new Date());
		   iae.setExceptionID("InvokeApplicationException_0001");
		   iae.setRootCause(e);
		   throw iae;
    	}
    }
	
}
