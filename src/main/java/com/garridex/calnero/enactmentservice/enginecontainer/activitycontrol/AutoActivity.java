/*
 * Starts an automatic activity by looking up the application bound to it in t_application_ins. For
 * the java, exe and timer application types it marks the instance running and sends a message to
 * execute the application; for any other type it puts the instance back to initialization and
 * creates a work item. generateWorkItem collects model, definition, process and activity fields
 * and resolves the time limit. It then builds one t_workitem insert, plus one t_form_app_args
 * insert per matched input argument, and runs the whole batch through a single ExecSql on one
 * connection.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.List;

public class AutoActivity extends AbstractActivity {
	public AutoActivity(ActivityIns theActivityIns, String columnSeperator,
			StateAllowed theStateAllowed, String operator)
	throws OperateException {
		super(theActivityIns, columnSeperator, theStateAllowed, operator);
	}

	/**
	 * Both kinds of insert share one WorkItemId taken from SerialNo, so each argument row points
	 * at the work item row created in the same batch.
	 */
	public void generateWorkItem() throws OperateException {
		ExecSql exec=null;
		RmiQuery query=null;
		RmiConnection conn=null;
		SerialNo sNo=SerialNo.getSerialNo();//获取SerialNo实例。

		conn=DbTools.getRmiConnection();//获取一个数据库连接

//		给当前工作项中信息进行赋值。
		ProcessIns processIns=theActivityIns.getProcessIns();
		ProcessDef processDef=processIns.getProcessDef();
		int mId=processDef.getProcessModel().getMId();
		int pDefId=processDef.getProcessDefId();
		String pDefName=processDef.getName();
		int  pInsId=processIns.getId();
		String pInsName=processIns.getName();
		int aInsId=theActivityIns.getId();
		String aInsName=theActivityIns.getActivityDef().getName();
		String description=theActivityIns.getActivityDef().getDescription();
		// A null description is replaced with an empty string; without this, quoteLiteral would
		// return null and the SQL text would hold the word null.
		if(description==null){
			description="";
		}
		String cTime=DateTime.getSystemDateTime();
		int state=ProcessConstant.INITIALIZATION;
		String timeUnit=theActivityIns.getActivityDef().getTimeUnit();
		if(timeUnit==null){
			timeUnit="";
		}
		int timeType=theActivityIns.getActivityDef().getTimeLimitType();
		// The time limit stays 0 unless the limit type is constant or variable. For a constant
		// limit it is read directly. For a variable limit, the definition's time limit is a
		// relevant data id: if the limit is 7 and the relevant data with id 7 holds "48",
		// timeLimit becomes 48. If no id matches, "0" is parsed. A non-numeric value makes
		// parseInt throw, and that exception leaves this method unwrapped.
		int timeLimit=0;
		if(timeType==ProcessConstant.TIMECONSTANT){
			timeLimit=theActivityIns.getActivityDef().getTimeLimit();
		}
		else if(timeType==ProcessConstant.TIMEVARIABLE){
			String dataValue="0";
			List rDataList=theActivityIns.getProcessIns().getRelevantDataList();
			int tempTimeLimit=theActivityIns.getActivityDef().getTimeLimit();
			for(int i=0;i<rDataList.size();i++){
				RelevantData rData=(RelevantData)rDataList.get(i);
				rData.getRelevantDataDef().getName();
				int id=rData.getRelevantDataDef().getDataId();
				if(id==tempTimeLimit){
					dataValue=rData.getDataValue();
					break;
				}
			}
			timeLimit=Integer.parseInt(dataValue);
		}

		int type;
		// The competition flag of the activity instance selects which of the two automatic work
		// item types is stored.
		if (theActivityIns.getIsCompetition()) {
			type = ProcessConstant.AUTOCOMPETITION;
		} else {
			type = ProcessConstant.AUTONOTCOMPETITION;
		}
		int appId=theActivityIns.getActivityDef().getAppId();

		int WorkItemId=sNo.getWorkItemIdSN();//获取一个WorkItemId
//		构成工作项的插入语句。
		String[] workitemSql={"insert into t_workitem(workitem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name,activity_ins_id,activity_ins_name,type,created_time,time_unit,time_limit,app_id,description,state)"+" values("+WorkItemId+","+mId+","+pDefId+",'"+quoteLiteral(pDefName)+"',"+pInsId+",'"+quoteLiteral(pInsName)+"',"+aInsId+",'"+quoteLiteral(aInsName)+"',"+type+",'"+quoteLiteral(cTime)+"','"+quoteLiteral(timeUnit)+"',"+timeLimit+","+appId+",'"+quoteLiteral(description)+"',"+state+")"};//注意穿插的','

		String[] sql=workitemSql;
		String appInArgs=theActivityIns.getActivityDef().getAppInArgs();

		// appInArgs is a comma-separated list of name=dataId entries, for example
		// "amount=5,user=9". When it is null or blank, only the work item insert is executed.
		if (appInArgs!=null&&appInArgs.trim().length()>0){
			String[] appArgs=StringConvertor.stringToArray(appInArgs,",",false);
			// Reads the formal arguments declared for this application within the same model and
			// process definition.
			String inpString="select arg_id,arg_name,arg_type from t_app_formal_args"+
				" where app_id="+appId+" and m_id="+mId+" and "+"process_def_id="+pDefId;
			query=new RmiQuery(conn,inpString);
			boolean flag=query.exeQuery();

			int []argId=null;
			String []argName=null;
			String[] argType=null;
			String []argValue=null;

			if (!flag) {
				throw new OperateException("Error: " + query.getErrormsg()
						+ " at com" + ".syn"
						+ "chrobit.calnero.enactmentservice."
						+ "enginecontainer.activitycontrol." + "AutoActivity.generateWorkItem()");
			}
			Object[][] object=query.getValue();
			// If no formal arguments are declared, sql stays as the single work item insert.
			if(object.length>0){
				List relevantDataList=theActivityIns.getProcessIns().getRelevantDataList();
				Object[][] converter=StringConvertor.convert("nss",object,0);
//				先分配空间
				argId=new int[appArgs.length];
				argName=new String[appArgs.length];
				argType=new String[appArgs.length];
				argValue=new String[appArgs.length];
//				实际有用的
				int k=0;
				// For each formal argument row and each entry whose name part equals the argument
				// name (ignoring case), the value is taken from the first relevant data whose id
				// is the number after '='. Example: row (3, amount, int), entry amount=5 and
				// relevant data 5 holding "100" give slot k = (3, amount, int, "100"). If no
				// relevant data matches, k is not advanced and the next match overwrites that
				// slot.
				for(int i=0;i<object.length;i++){
					for(int j=0;j<appArgs.length;j++){
						// Each entry must have the form name=dataId, and the part after '=' must
						// parse as an int.
						int eq=appArgs[j].indexOf("=");
						if(appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString())){
							argId[k]=Integer.parseInt(converter[i][0].toString());
							argName[k]=converter[i][1].toString();
							argType[k]=converter[i][2].toString();
							int tempDataId=Integer.parseInt(appArgs[j].substring(eq+1));
							for(int m=0;m<relevantDataList.size();m++){
								RelevantData relevantData=(RelevantData)relevantDataList.get(m);
								if(relevantData.getDataId()==tempDataId){
									argValue[k]=(relevantData.getDataValue()==null?"":relevantData.getDataValue());
									k++;//计数
									break;
								}
							}
						}
					}
				}
//				表单app_args插入的语句数组
				String[] formAppArgsSql=new String[k];
				for(int i=0;i<k;i++){
					formAppArgsSql[i]="insert into t_form_app_args(workitem_id,arg_id,app_id,arg_name,type_def,arg_value)"+
					" values("+WorkItemId+","+argId[i]+","+appId+
					",'"+quoteLiteral(argName[i])+"','"+quoteLiteral(argType[i])+"','"+quoteLiteral(argValue[i])+"')";
				}
				// The work item insert comes first, then the k argument inserts, so the parent row
				// is written before its argument rows.
				sql=new String[k+sql.length];
				System.arraycopy(workitemSql,0,sql,0,workitemSql.length);
				System.arraycopy(formAppArgsSql,0,sql,workitemSql.length,formAppArgsSql.length);
			}
		}

		// An OperateException thrown on a false exeSql result is itself caught below and rewrapped
		// along with any other exception, so callers only ever see OperateException from this
		// block.
		try {
			exec=new ExecSql(conn, sql);
			boolean flag=exec.exeSql();
			if (!flag) {
				throw new OperateException("Error: " + exec.getErrormsg()
						+ " at com" + ".syn"
						+ "chrobit.calnero.enactmentservice."
						+ "enginecontainer.activitycontrol." + "AutoActivity.generateWorkItem()");
			}
		} catch (Exception e) {
			throw new OperateException("Error:" + e + "at com.garridex."
					+ "calnero.enactmentservice."
					+ "enginecontainer.activitycontrol."
					+ "AutoActivity.generateWorkItem()");
		}
	}
	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal; for example
	 * O'Brien becomes O''Brien. Null is passed through unchanged.
	 */
	private static String quoteLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	public void start() throws OperateException{
//		赋值
		ProcessIns processIns=theActivityIns.getProcessIns();
		ProcessDef processDef=processIns.getProcessDef();
		int mId=processDef.getProcessModel().getMId();
		int pDefId=processDef.getProcessDefId();
		int appId=theActivityIns.getActivityDef().getAppId();
//		取得app_ins中运用程序所对应的app_type,app_url
		try {
			Object[][] tempObject=DbTools.queryDb("select app_type,app_url from "+
					"t_application_ins where app_id="+appId+
					" and m_id="+mId+" and "+"process_def_id="+pDefId);

			// The empty defaults send the activity to the work item branch when no application row
			// is found.
			String appType="";
			String appUrl="";
			if (tempObject!=null&&tempObject.length>0) {
				// Only the first row is used if several match.
				appType=tempObject[0][0].toString().trim();
				appUrl=tempObject[0][1].toString().trim();
			}

			if (appType.equalsIgnoreCase("java")||appType.equalsIgnoreCase("exe")||appType.equalsIgnoreCase("timer")) {
				theActivityIns.setState(ProcessConstant.RUNNING);
				theActivityIns.setStartTime(DateTime.getSystemDateTime());
//				发出消息，调用外部程序
				sendMessageExecuteApplication(appId,appType,appUrl);
			} else {//若是其他类型，则在自动活动基础上生成工作项
				// Any type other than java, exe or timer, including an empty one, falls back to
				// creating a work item for someone to act on.
				theActivityIns.setState(ProcessConstant.INITIALIZATION);
				generateWorkItem();
			}
		} catch (Exception e) {
			// Every failure, including an OperateException from generateWorkItem, is printed and
			// rethrown carrying only its message.
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
	}
}
