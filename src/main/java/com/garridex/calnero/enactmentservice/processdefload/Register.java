/*
 * Turns a parsed process definition into a batch of SQL insert statements and runs them over one
 * shared RMI database connection. The public doRegister(ProcessDef) first gets the connection. It
 * then has setSQL walk the definition section by section, each dispose method adding one insert
 * per element to the shared sql_list, and finally submits the whole list in a single ExecSql call.
 * The model and process sections must run first because they set mIndex and p_id, which later
 * inserts reuse as their m_id and process_def_id. A validation failure throws before the list is
 * submitted, so no statement of that definition is executed.
 */
package com.garridex.calnero.enactmentservice.processdefload;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActionDef;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.EventDef;
import com.garridex.calnero.enactmentservice.model.NoteActivity;
import com.garridex.calnero.enactmentservice.model.ParticipantData;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessModel;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.model.RelevantDataType;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.VirtualGroupDef;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.List;
import com.garridex.calnero.api.util.StringTools;

/**
 * 完成数据库的注册功能，把从XML文件字符串中提取的模型转换为SQL语句，并通过数据库连接，将数据注册入数据库中去。
 * <p>Title: Enactment Service</p>
 * <p>Description: Register the process deploy info. </p>
 *
 */

public class Register {
	
/**
 * Static, so every Register instance shares one connection. It is fetched lazily on the first
 * registration and then reused, because setRmiConnection returns early once it is non-null.
 */
private static RmiConnection Conn=null;
private static final String P_MAX_LENGTH="maxlength";

/**
 * Queue of statements for the definition. doRegister(List) submits them in the order the dispose
 * methods added them, so model and process rows precede the activity, transition and other rows.
 */
private List sql_list=null;

/**
 * m_id of the model, set by disposeModel. The process, activity, transition, global data type,
 * global data, action and note activity inserts all write it as their m_id.
 */
private int mIndex=0;
/**
 * process_def_id of the definition, set at the end of disposeProcess. Activity, transition and
 * note activity inserts use it. Data type, data and action inserts instead read their own process
 * id into a local of the same name that hides this field.
 */
private int p_id=0;
private int flag=0;
    /**
     * 构造函数
     * @param int_flag 标志
     */
    public Register(int int_flag){
        // The queue is created once here. The dispose methods append to it until doRegister(List)
        // hands its contents to ExecSql.
        sql_list=new ArrayList();
        flag=int_flag;
    }
    
    /**
     * 提取一个Rmi连接
     * @throws OperateException
     */
    private void setRmiConnection()
                    throws OperateException{
        // Once the static connection exists, later calls and later instances reuse it instead of
        // asking DbTools again.
        if(Conn!=null) return;
        Conn=DbTools.getRmiConnection();
    }
    /**
     * 注册备选SQL语句到数据库中去
     * @param l List
     * @throws ProcessDefLoadException
     * @throws DBException
     */
    private void doRegister(List l)
            throws ProcessDefLoadException,DBException{
		// A null list sends nothing. A non-null list is always passed to ExecSql, even when it is
		// empty and becomes a zero-length array.
		if(l!=null) {
			int size=l.size();
			// ExecSql takes a String array, so the List is copied into one. Each element is cast
			// to String, so a non-String entry raises ClassCastException here.
			String[] sql=new String[size];
			for(int i=0;i<size;i++){
				sql[i]=(String)l.get(i);
			}
			ExecSql exec=null;
			exec=new ExecSql(Conn,sql);
			// exeSql reports failure by returning false rather than by throwing. The text it
			// collected through getErrormsg becomes the ProcessDefLoadException message, so the
			// caller sees the database error.
			boolean f=exec.exeSql();
			if(!f) {
				  throw new ProcessDefLoadException(exec.getErrormsg());
			}
		}
    }
    
    /**
     * 执行数据XML解析到数据库提交过程
     * @param p_def ProcessDef
     * @throws OperateException
     */
    public void doRegister(ProcessDef p_def)
                throws OperateException{
        // The order matters. The connection is obtained first, then every statement is built, and
        // only then is any statement run. A ProcessDefException from a dispose method therefore
        // stops registration before anything is executed.
        this.setRmiConnection();
        // Fills sql_list through the dispose methods. It may throw after clearing the queue when a
        // required name is blank.
        this.setSQL(p_def);
        // Submits everything queued so far as one ExecSql batch on the shared connection.
        this.doRegister(sql_list);
    }
    /**
     * 增加一条SQL语句到备选SQL语句列表
     * @param sql String
     */
    private void addSQL(String sql){
        if(sql_list!=null) {
            sql_list.add(sql);
        }
    }
    /**
     * 添加一组SQL语句到备选SQL语句列表
     * @param l List
     */
    private void addSQL(List l){
        if(sql_list!=null) {
            sql_list.addAll(l);
        }
    }
    /**
     * 设置SQL语句备选列表的最初初值
     * @param l List
     */
    private void setSQL(List l){
        sql_list=l;
    }
    /**
     * 将字符串转换为SQL常量，null转换为SQL的null
     * @param value String
     * @return String
     */
    private static String sqlLiteral(String value){
        // The other string columns get their quotes from the statement text, but this result
        // carries its own. A value needing no escaping, such as role1, becomes 'role1', while null
        // becomes the bare keyword null, so the column gets SQL NULL rather than an empty string.
        return value==null?"null":"'"+StringTools.escapeSql(value)+"'";
    }
    /**
     * 分模块处理ProcessDef,产生数据库注册所须的SQL语句
     * @param p_def ProcessDef
     * @throws ProcessDefException
     */
    private void setSQL(ProcessDef p_def)
        throws ProcessDefException{
        //模型的信息注册处理
        ProcessModel model=p_def.getProcessModel();
        // Must run first. disposeModel sets mIndex, and disposeProcess, which comes next, sets
        // p_id. Most later sections read one or both of these fields when building their rows.
        this.disposeModel(model);
        //流程定义信息处理
        this.disposeProcess(p_def);
        //活动定义信息处理
        List activity_list=p_def.getActivityDefList();
        // Each activity row is followed straight away by its nested action and virtual group rows.
        // Those statements therefore sit between activity rows, not with the top-level actions
        // added later.
        this.disposeActivity(activity_list);
        //转移定义信息处理
        List transition_list=p_def.getTransitionDefList();
        // Transition rows use mIndex and p_id; their from and to activity ids are written as plain
        // integers taken from each TransitionDef.
        this.disposeTransition(transition_list);
        //流程全局数据类型
        List global_data_type_list=p_def.getRelevantDataTypeList();	
        // Data type rows are queued before the global data rows, whose inserts carry a
        // data_type_id, so the type rows come first in the batch.
        this.disposeGlobalDataType(global_data_type_list);
        //流程上下文数据定义
        List model_global_data_list=p_def.getRelevantDataDefList();
        // Global data rows need a non-blank name; a blank one clears the queue and aborts the
        // whole registration.
        this.disposeGlobalData(model_global_data_list);
        //事件定义
        List event_list=p_def.getEventDefList();
        // Event rows take m_id from each EventDef and always write 0 as process_def_id.
        this.disposeEvent(event_list);
        //动作定义
        List action_list=p_def.getActionDefList();
        // Top-level actions go through the same disposeAction used for actions nested in
        // activities.
        this.disposeAction(action_list);
        //便签活动
        List noteActivity_list=p_def.getNoteActivityList();
        // Note activities are placed under the definition through mIndex and p_id.
        this.disposeNoteActivity(noteActivity_list);
        //参与者数据
        List paticipant_data_list=p_def.getParticipantDataDefList();
        // Participant rows are queued last. They take m_id and process_def_id from each
        // ParticipantData, not from mIndex or p_id.
        this.disposeParticipantData(paticipant_data_list);
    }
    /**
     * 模型信息处理
     * @param model ProcessModel
     * @see com.garridex.calnero.enactmentservice.model.ProcessModel
     * @throws ProcessDefException
     */
    private void disposeModel(ProcessModel model)
        throws ProcessDefException{
        //数据信息非空检查
        if(model==null) {
            // A missing model aborts with a localized message built from two resource strings
            // around the literal text XML.
            throw new ProcessDefException(I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.3")+"XML"+I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.15"));
        }
        // mIndex is assigned before the name check, so even a rejected model leaves its m_id in
        // the field.
        this.mIndex=model.getMId();
        int id=model.getModelId();
        String name=model.getName();
        String wpdl_version=model.getWPDLVersion();
        String vendor=model.getVendor();
        String created_time=model.getCreatedTime();
        //name pk
        if((name==null)||(name.trim().equals(""))) {
            // The model name is required. A null, empty or whitespace-only name empties the queue
            // before throwing, so nothing partial is left in sql_list for this definition.
            sql_list.clear();
            throw new ProcessDefException(I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.3")+"XML"+I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.16"));
        }
        String desc=model.getDescription();
        String priority_unit=model.getPriorityUnit();
        String cost_unit=model.getCostUnit();
        String author=model.getAuthor();
        String version=model.getVersion();
        String charset=model.getCharacterset();
        String country_code=model.getCountryCode();
        String publish_status=model.getPublishStatus();
        String blocked=model.getBlocked();
        String file_name=model.getFileName();
        // Each string is escaped before it is embedded between single quotes in the insert.
        name=StringTools.escapeSql(name);
        wpdl_version=StringTools.escapeSql(wpdl_version);
        vendor=StringTools.escapeSql(vendor);
        created_time=StringTools.escapeSql(created_time);
        desc=StringTools.escapeSql(desc);
        priority_unit=StringTools.escapeSql(priority_unit);
        cost_unit=StringTools.escapeSql(cost_unit);
        author=StringTools.escapeSql(author);
        version=StringTools.escapeSql(version);
        charset=StringTools.escapeSql(charset);
        country_code=StringTools.escapeSql(country_code);
        publish_status=StringTools.escapeSql(publish_status);
        blocked=StringTools.escapeSql(blocked);
        file_name=StringTools.escapeSql(file_name);
        // The two ids go in unquoted, and the name opens the run of quoted text columns. Each
        // later fragment adds its value followed by quote, comma, quote, which closes the current
        // literal and opens the next one.
        String m_sql="insert into t_model(m_id,model_id,name,wpdl_version,source_vendor,created_time,description,priority_unit,cost_unit,author,version,characterset,country_code,publish_status,blocked,file_name) values("
        	+(mIndex)+","+(id)+",'"+(name)+"','";
        	// A null value adds only the closing and opening quotes, so the column is stored as an
        	// empty string. With mIndex 3, id 7, name Order and a null wpdl_version, the text goes
        	// from values(3,7,'Order',' to values(3,7,'Order','',' here.
        	if(wpdl_version==null)
        	{
        	  m_sql+="','";
        	}
        	else
        	{
        		m_sql+=wpdl_version+"','";
        	}
        	if(vendor==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=vendor+"','";
        	}
        	if(created_time==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=created_time+"','";
        	}
        	if(desc==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=desc+"','";
        	}
        	if(priority_unit==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=priority_unit+"','";
        	}
        	if(cost_unit==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=cost_unit+"','";
        	}
        	if(author==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=author+"','";
        	}
        	if(version==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=version+"','";
        	}
        	if(charset==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=charset+"','";
        	}
        	if(country_code==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=country_code+"','";
        	}
        	
        	if(publish_status==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=publish_status+"','";
        	}
        	if(blocked==null)
        	{
        		m_sql+="','";
        	}
        	else
        	{
        		m_sql+=blocked+"','";
        	}
        	// file_name is the last column, so its fragment closes the literal and the values list
        	// with a quote and parenthesis instead of opening another literal.
        	if(file_name==null)
        	{
        		m_sql+="')";
        	}
        	else
        	{
        		m_sql+=file_name+"')";
        	}
        // One model row is queued per call, ahead of every other row of the definition.
        sql_list.add(m_sql);
    }
    /**
     * 流程定义信息提取
     * @param p_def ProcessDef
     * @see com.garridex.calnero.enactmentservice.model.ProcessDef
     * @throws ProcessDefException
     */
    private void disposeProcess(ProcessDef p_def)
        throws ProcessDefException{
        //非空检查
        if(p_def==null) {
            // A null definition aborts with a localized message in the same form as the model
            // check.
            throw new ProcessDefException(I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.3")+"XML"+I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.17"));
        }
        //数据提取
        int id=p_def.getProcessDefId();
        //不做流程定义长度检查了
        //name PK.
        String name=p_def.getName();
        // Same required-name rule as the model: a blank process name clears the queue and throws.
        if((name==null)||(name.trim().equals(""))) {
            sql_list.clear();
            throw new ProcessDefException(I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.3")+"XML"+I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.18"));
        }
        String desc=p_def.getDescription();
        int priority=p_def.getPriority();
        String created_time=p_def.getCreatedTime();
        int time_limit=p_def.getTimeLimit();
        String valid_from=p_def.getValidStartTime();
        String valid_to=p_def.getValidEndTime();
        String classify=p_def.getClassification();
        String time_unit=p_def.getTimeUnit();
        String author=p_def.getAuthor();
        String version=p_def.getVersion();
        String charset=p_def.getCharacterset();
        String country_code=p_def.getCountryCode();
        String publish_status=p_def.getPublishStatus();
        String access_restriction=p_def.getAccessRestriction();
        
        String participant_db=p_def.getParticipantDb();
        int form_id=p_def.getCreateFormId();
        int modified=p_def.getModified();
        int dyna_modified=p_def.getDynaModified();
        
        String form_in_args=p_def.getFormInArgs();
        String form_out_args=p_def.getFormOutArgs();
        String inArgs=p_def.getInArgs();
        String outArgs=p_def.getOutArgs();
        
        String createFormName=p_def.getCreateFormName();
        name=StringTools.escapeSql(name);
        desc=StringTools.escapeSql(desc);
        created_time=StringTools.escapeSql(created_time);
        valid_from=StringTools.escapeSql(valid_from);
        valid_to=StringTools.escapeSql(valid_to);
        classify=StringTools.escapeSql(classify);
        time_unit=StringTools.escapeSql(time_unit);
        author=StringTools.escapeSql(author);
        version=StringTools.escapeSql(version);
        charset=StringTools.escapeSql(charset);
        country_code=StringTools.escapeSql(country_code);
        publish_status=StringTools.escapeSql(publish_status);
        access_restriction=StringTools.escapeSql(access_restriction);
        participant_db=StringTools.escapeSql(participant_db);
        form_in_args=StringTools.escapeSql(form_in_args);
        form_out_args=StringTools.escapeSql(form_out_args);
        inArgs=StringTools.escapeSql(inArgs);
        outArgs=StringTools.escapeSql(outArgs);
        createFormName=StringTools.escapeSql(createFormName);
        // Seven integer columns come first and are unquoted; the name then opens the quoted text
        // run. With mIndex 3, id 12, priority 1, time_limit 0, form_id 5, dyna_modified 0,
        // modified 1 and name Leave, the text so far is values(3,12,1,0,5,0,1,'Leave','.
        String p_sql="insert into t_process_def(m_id,process_def_id,priority,time_limit,create_form_id,dyna_modified,modified,name,description,created_time,valid_starttime,valid_endtime,classification,time_unit,author,version,characterset,country_code,publish_status,access_restriction,form_in_args,form_out_args,in_args,out_args,create_form_name,participant_dbname) values(" 
          +mIndex+","+id+","+priority+","+time_limit+","+form_id+","+dyna_modified+","+modified+",'"+name+"','";
          // As in disposeModel, a null text field becomes an empty literal. None of these string
          // columns is given SQL NULL on this path.
          if(desc==null){
          	p_sql+="','";
          }
          else
          {
            p_sql+=desc+"','";
          }
          if(created_time==null){
          	p_sql+="','";
          }
          else
          {
           p_sql+=created_time+"','";
          }
          if(valid_from==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=valid_from+"','";
          }
          if(valid_to==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=valid_to+"','";
          }
          if(classify==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=classify+"','";
          }

          if(time_unit==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=time_unit+"','";
          }
          if(author==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=author+"','";
          }
          if(version==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=version+"','";
          }
          if(charset==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=charset+"','";
          }
          if(country_code==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=country_code+"','";
          }
          if(publish_status==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=publish_status+"','";
          }
          if(access_restriction==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=access_restriction+"','";
          }
          if(form_in_args==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=form_in_args+"','";
          }
          if(form_out_args==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=form_out_args+"','";
          }
          if(inArgs==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=inArgs+"','";
          }
          if(outArgs==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=outArgs+"','";
          }
          // createFormName comes before participant_db because the column list names
          // create_form_name before participant_dbname. Swapping these two blocks would store each
          // value in the other's column.
          if(createFormName==null){
          	p_sql+="','";
          }
          else
          {
          p_sql+=createFormName+"','";
          }
          // participant_db is last, so it closes the statement.
          if(participant_db==null){
          	p_sql+="')";
          }
          else
          {
          p_sql+=participant_db+"')";
          }
          sql_list.add(p_sql);
        // p_id is recorded only after the process row is queued. Activities, transitions and note
        // activities built afterwards write it as their process_def_id.
        p_id=id;
    }
    /**
     * 活动定义信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.ActivityDef
     * @throws ProcessDefException
     */
    private void disposeActivity(List l)
        throws ProcessDefException{
        ActivityDef activity;
        //非空检查
        if(l==null) return;
        // A null or empty list queues nothing and is not an error, unlike a missing model or
        // process name.
        if(l.size()<=0) return;
        //数据提取
        for(int i=0;i<l.size();i++) {
            // Every element must be an ActivityDef; any other type fails this cast and aborts the
            // whole build.
            activity=(ActivityDef)(l.get(i));
            int id=activity.getActivityDefId();
            String name=activity.getName();
            String desc=activity.getDescription();
            int time_limit=activity.getTimeLimit();
            int time_wait=activity.getTimeWait();
            int over_time_type=activity.getOverTimeType();
            int time_limit_type=activity.getTimeLimitType();
            
            int previous=activity.getPrevious();
            String acess_restriction=activity.getAccessRestriction();
            int base_type=activity.getBaseType();
            int activity_type=activity.getActivityType();
            int start_mode=activity.getStartMode();
            int priority=activity.getPriority();
            int join_type=activity.getJoinType();
            int split_type=activity.getSplitType();
            String participant=activity.getParticipant();
            String participantType=activity.getParticipantType();		
            int form_id=activity.getFormId();
            int formType=activity.getFormType();
            String form_in_args=activity.getFormInArgs();
            String form_out_args=activity.getFormOutArgs();
            String subprocess_file_name=activity.getSubProcessFileName();
            int subprocess_id=activity.getSubProcessId();
            int sub_exec_mode=activity.getSubProcessStartType();
            String subProcessInArgs=activity.getSubProcessInArgs();
            String subProcessOutArgs=activity.getSubProcessOutArgs();
            int app_id=activity.getAppId();
            String appInArgs=activity.getAppInArgs();
            String appOutArgs=activity.getAppOutArgs();
            int parent_id=activity.getParentId();
            int isStatic=activity.getIsStatic();
            int x_pos=activity.getXPosition();
            int y_pos=activity.getYPosition();
            String reassign_participant_name=activity.getReassignParticipantName();
            int reassign_participant_id=activity.getReassignParticipantId();
            int reassign_participant_type=activity.getReassignParticipantType();
            String time_unit=activity.getTimeUnit();
            String appName=activity.getAppName();
            String subprocessName=activity.getSubprocessName();
            String participantName=activity.getParticipantName();
            String formName=activity.getFormName();
            String labelFontName=activity.getLabelFontName();
            String labelFontColor=activity.getLabelFontColor();
            String labelFontSize=activity.getLabelFontSize();;
            String labelFontBGColor=activity.getLabelFontBGColor();
            String isOpaque=activity.getIsOpaque();
            int conditionTransition=activity.getConditionTransition();
            int noConditionTransition=activity.getNoConditionTransition();
            String subProcessRemoteServer=activity.getRemoteServer();
            String preScript=activity.getPreScript();
            String posScript=activity.getPosScript();
            String userDefFun=activity.getUserDefFun();
            String functionflag=activity.getFunctionFlag();
            String functionindex=activity.getFunctionIndex();
            String goalId=activity.getGoalId();
            name=StringTools.escapeSql(name);
            desc=StringTools.escapeSql(desc);
            acess_restriction=StringTools.escapeSql(acess_restriction);
            // participant and participantType go through sqlLiteral, so they already carry their
            // own quotes or are the keyword null. The statement therefore places them with no
            // surrounding quotes.
            participant=sqlLiteral(participant);
            participantType=sqlLiteral(participantType);
            form_in_args=StringTools.escapeSql(form_in_args);
            form_out_args=StringTools.escapeSql(form_out_args);
            subprocess_file_name=StringTools.escapeSql(subprocess_file_name);
            subProcessInArgs=StringTools.escapeSql(subProcessInArgs);
            subProcessOutArgs=StringTools.escapeSql(subProcessOutArgs);
            appInArgs=StringTools.escapeSql(appInArgs);
            appOutArgs=StringTools.escapeSql(appOutArgs);
            reassign_participant_name=StringTools.escapeSql(reassign_participant_name);
            time_unit=StringTools.escapeSql(time_unit);
            appName=StringTools.escapeSql(appName);
            subprocessName=StringTools.escapeSql(subprocessName);
            participantName=StringTools.escapeSql(participantName);
            formName=StringTools.escapeSql(formName);
            labelFontName=StringTools.escapeSql(labelFontName);
            labelFontColor=StringTools.escapeSql(labelFontColor);
            labelFontSize=StringTools.escapeSql(labelFontSize);
            labelFontBGColor=StringTools.escapeSql(labelFontBGColor);
            isOpaque=StringTools.escapeSql(isOpaque);
            subProcessRemoteServer=StringTools.escapeSql(subProcessRemoteServer);
            preScript=StringTools.escapeSql(preScript);
            posScript=StringTools.escapeSql(posScript);
            userDefFun=StringTools.escapeSql(userDefFun);
            functionflag=StringTools.escapeSql(functionflag);
            functionindex=StringTools.escapeSql(functionindex);
            goalId=StringTools.escapeSql(goalId);
            // process_def_id is the p_id field from disposeProcess, not a value read from the
            // activity. app_id is the only integer placed inside quotes, so it is sent as text
            // such as '4'. The unquoted run ends with no_condition_transition, after which name
            // opens the quoted text columns.
            String a_sql="insert into t_activity_def(m_id,process_def_id,activity_def_id,time_limit,over_time_type,time_limit_type,time_wait,previous,basetype,activity_type,start_mode,priority,reassign_participant_id ,reassign_participant_type,join_type,split_type,participant,participant_type,form_id,form_type,subprocess_id,subprocess_start_type,app_id,is_static,parent_activity_def_id,x_position,y_position,condition_transition,no_condition_transition,name,description,reassign_participant_name,time_unit,access_restriction,form_in_args,form_out_args,subprocess_file_name,app_in_args,app_out_args,app_name,subprocess_name,participant_name,form_name,label_font_name,label_font_color,label_font_size,label_font_bgcolor,is_opaque,subprocess_in_args,subprocess_out_args,subProcess_remote_server,preScript,posScript,userDefFun,functionFlag,functionIndex,goalId) values("
		              +mIndex+","+p_id+","+id+","+time_limit+","+over_time_type+","+time_limit_type+","+time_wait+","+previous+","+base_type+","+activity_type+","+start_mode+","+priority+","+reassign_participant_id+","+reassign_participant_type+","+join_type+","+split_type+","+participant+","+participantType+","+form_id+","+formType+","+subprocess_id+","+sub_exec_mode+",'"+app_id+"',"+isStatic+","+parent_id+","+x_pos+","+y_pos+","+conditionTransition+","+noConditionTransition+",'";
                      // The text columns follow the column list: name, description, reassign name,
                      // time unit, access restriction, form args, and so on up to goalId. Each
                      // null becomes an empty literal.
                      if(name==null){
                      	a_sql+="','";
                      }
                      else
                      {
				      a_sql+=name+"','";
                      }
				      if(desc==null){
                      	a_sql+="','";
                      }
                      else
                      {
				       a_sql+=desc+"','";
                      }
				      if(reassign_participant_name==null){
                      	a_sql+="','";
                      }
                      else
                      {
				      a_sql+=reassign_participant_name+"','";
                      }
                      if(time_unit==null){
                      	a_sql+="','";
                      }
                      else
                      {
				      a_sql+=time_unit+"','";
                      }
                      if(acess_restriction==null){
                      	a_sql+="','";
                      }
                      else
                      {
				      a_sql+=acess_restriction+"','";
                      }
                      if(form_in_args==null){
                      	a_sql+="','";
                      }
                      else
                      {
				      a_sql+=form_in_args+"','";
                      }
                      if(form_out_args==null){
                      	a_sql+="','";
                      }
                      else
                      {
				      a_sql+=form_out_args+"','";
                      }
                      if(subprocess_file_name==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=subprocess_file_name+"','";
                      }
    			      // The app arguments come after subprocess_file_name, matching app_in_args
    			      // and app_out_args in the column list. The subprocess arguments appear much
    			      // later, after is_opaque.
    			      if(appInArgs==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=appInArgs+"','";
                      }
                      if(appOutArgs==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=appOutArgs+"','";
                      }
                      if(appName==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=appName+"','";
                      }
                      if(subprocessName==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=subprocessName+"','";
                      }
                      if( participantName==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=participantName+"','";
                      }
                      if(formName==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=formName+"','";
                      }
                      if(labelFontName==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=labelFontName+"','";
                      }
                      if(labelFontColor==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=labelFontColor+"','";
                      }
                      if(labelFontSize==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=labelFontSize+"','";
                      }
                      if(labelFontBGColor==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=labelFontBGColor+"','";
                      }
                      if(isOpaque==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=isOpaque+"','";
                      }
                      // subprocess_in_args and subprocess_out_args are placed here, after the
                      // label font and opacity columns, because that is where the column list
                      // names them.
                      if(subProcessInArgs==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=subProcessInArgs+"','";
                      }
    			      if(subProcessOutArgs==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=subProcessOutArgs+"','";
                      }
                      if(subProcessRemoteServer==null){
                      	a_sql+="','";
                      }
                      else
                      {
    			      a_sql+=subProcessRemoteServer+"','";
                      }
                      if(preScript==null){
                      	a_sql+="','";
                      }
                      else
                      {
            			 a_sql+=preScript+"','";
                      }
            		
                      if(posScript==null){
                      	a_sql+="','";
                      }
                      else
                      {
                         a_sql+=posScript+"','";
                      }
                      if(userDefFun==null){
                      	a_sql+="','";
                      }
                      else
                      {
					     a_sql+=userDefFun+"','";
                      }
                      if(functionflag==null){
                      	a_sql+="','";
                      }
                      else
                      {
					     a_sql+=functionflag+"','";
                      }
                      if(functionindex==null){
                      	a_sql+="','";
                      }
                      else
                      {
		                 a_sql+=functionindex+"','";
                      }
                      // goalId is the final column, so both branches close the statement with a
                      // quote and parenthesis.
                      if(goalId==null){
                      	a_sql+="')";
                      }
                      else
                      {
        				a_sql+=goalId+"')";
                      }

              // The activity row is queued before its nested rows.
              sql_list.add(a_sql);
              //下层的活动处理
              List actactionlist=activity.getActionDefList();
              // Nested actions use the same disposeAction as top-level ones. Their activity_def_id
              // and process_def_id come from each ActionDef, not from this activity's id or from
              // p_id.
              if(actactionlist!=null){
              	this.disposeAction(actactionlist);
              }
              List virtualGroupList=activity.getVirtualGroupDefList();
              // This activity's virtual groups are queued right after its actions. Their m_id,
              // process id and activity id also come from each VirtualGroupDef.
              if(virtualGroupList!=null){
              	this.disposeVirtualGroup(virtualGroupList);
              }
        }
    }
    
    /**
     * 转移定义信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.TransitionDef
     * @throws ProcessDefException
     */
    private void disposeTransition(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty transition list queues nothing.
        if(l.size()<=0) return;
        //数据提取处理
        TransitionDef t=null;
        for(int i=0;i<l.size();i++) {
            // Every element must be a TransitionDef.
            t=(TransitionDef)(l.get(i));
            int id=t.getTransitionId();
            String name=t.getName();
            String desc=t.getDescription();
            int type=t.getType();
            int from_id=t.getFromActivityId();
            int to_id=t.getToActivityId();
            String condition=t.getCondition();
            
            int conditionParseType=t.getConditionParseType();
            String value= t.getInfluenceValue();//转移的影响值
            
            int width=t.getWidth();
            int color=t.getColor();
            String line_array=t.getLineArray();
            
            String labelFontName=t.getLabelFontName();
            String labelFontColor=t.getLabelFontColor();
            String labelFontSize=t.getLabelFontSize();
            String labelFontBGColor=t.getLabelFontBGColor();
            String isOpaque=t.getIsOpaque();
            name=StringTools.escapeSql(name);
            desc=StringTools.escapeSql(desc);
            condition=StringTools.escapeSql(condition);
            value=StringTools.escapeSql(value);
            line_array=StringTools.escapeSql(line_array);
            labelFontName=StringTools.escapeSql(labelFontName);
            labelFontColor=StringTools.escapeSql(labelFontColor);
            labelFontSize=StringTools.escapeSql(labelFontSize);
            labelFontBGColor=StringTools.escapeSql(labelFontBGColor);
            isOpaque=StringTools.escapeSql(isOpaque);
	        // width is unquoted, while color and conditionParseType are placed inside quotes as
	        // text, and influence_value then continues the quoted run. Mindex 3, p_id 12, id 20,
	        // type 0, from 1, to 2, width 1, color 255 and parse type 0 give
	        // values(3,12,20,0,1,2,1,'255','0','.
	        String t_sql="insert into t_transition_def(m_id,process_def_id,transition_id,type,from_activity_id,to_activity_id,width,color,conditionParseType,influence_value,name,description,tcondition,label_font_name,label_font_color,label_font_size,label_font_bgcolor,is_opaque,line_array) values("
	                        	+mIndex+","+p_id+","+id+","+type+","+from_id+","+to_id+","+width+",'"+color+"','"+conditionParseType+"','";
	                          // A null influence value becomes an empty literal, like every text
	                          // column of the transition.
	                          if(value==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                            	t_sql+=value+"','";
	                          }
	                          if(name==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                         	t_sql+=name+"','";
	                          }
	                          if(desc==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                        	t_sql+=desc+"','";
	                          }
	                          // The condition text goes into the tcondition column.
	                          if(condition==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                              t_sql+=condition+"','";
	                          }
	                          if(labelFontName==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                              t_sql+=labelFontName+"','";
	                          }
	                          if(labelFontColor==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
	                          t_sql+=labelFontColor+"','";
	                          }
	                          if(labelFontSize==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                              t_sql+=labelFontSize+"','";
	                          }
	                          if(labelFontBGColor==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                              t_sql+=labelFontBGColor+"','";
	                          }
	                          if(isOpaque==null){
	                          	t_sql+="','";
	                          }
	                          else
	                          {
                            	t_sql+=isOpaque+"','";
	                          }
	                          // line_array is the last column, so it closes the statement.
	                          if(line_array==null){
	                          	t_sql+="')";
	                          }
	                          else
	                          {
                           	t_sql+=line_array+"')";
	                          }

          sql_list.add(t_sql);
        }
    }
    /**
     * 流程全局数据类型信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.RelevantDataType
     * @throws ProcessDefException
     */
    private void disposeGlobalDataType(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty data type list queues nothing.
        if(l.size()<=0) return;
        //数据提取
        RelevantDataType d_type=null;
        for(int i=0;i<l.size();i++) {
            d_type=(RelevantDataType)(l.get(i));
            int id=d_type.getDataTypeId();
            // This local hides the p_id field, so the row uses the process id stored in the data
            // type itself. m_id still comes from mIndex.
            int p_id=d_type.getProcessDefId();
            d_type.getMId();
            String name=d_type.getName();
            String desc=d_type.getDescription();
            String type_def=d_type.getTypeDef();
            //检查须是必备字段(name,type_def).
            if((name==null)||(type_def==null)||(name.trim().equals("")) 
              ||(type_def.trim().equals(""))) {
              // name and type_def are both required. If either is blank, every statement queued so
              // far, including the model and process rows, is dropped before the exception is
              // thrown.
              sql_list.clear();
              throw new ProcessDefException(I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.3")+"XML"+I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.19"));
            }
            name=StringTools.escapeSql(name);
            desc=StringTools.escapeSql(desc);
            type_def=StringTools.escapeSql(type_def);
            // Only desc has a null branch, because name and type_def were checked above. mIndex 3,
            // id 1, p_id 12, name amount and type_def INTEGER give
            // values(3,1,12,'amount','INTEGER',' followed by desc and the closing quote and
            // parenthesis.
            String type_sql="insert into t_model_global_data_type(m_id,data_type_id,process_def_id,name,type_def,description) values("
            	           +mIndex+","+id+","+p_id+",'"+name+"','"+type_def+"','";
            	           if(desc==null){
            	           	type_sql+="')";
            	           }
            	           else
            	           {
            	            type_sql+=desc+"')";
            	           }

            sql_list.add(type_sql);
        }
    }
    /**
     * 流程全局数据信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.RelevantDataDef
     * @throws ProcessDefException
     */
    private void disposeGlobalData(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty data list queues nothing.
        if(l.size()<=0) return;
        //数据提取处理
        RelevantDataDef data=null;
        for(int i=0;i<l.size();i++) {
            data=(RelevantDataDef)(l.get(i));
            int id=data.getDataId();
            data.getMId();
            // This local hides the field, so the data row uses the process id held by the
            // RelevantDataDef.
            int p_id=data.getProcessDefId();
            String name=data.getName();         
            //检查以保证name字段不为空.
            if((name==null)||(name.trim().equals(""))) {
            	// A blank name empties the queue and aborts, as with data types.
            	sql_list.clear();
            	throw new ProcessDefException(I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.3")+"XML"+I18NTools.getString("com.garridex.calnero.enactmentservice.processdefload","I18N.20"));   
            }
            String desc=data.getDescription();
            int d_length=data.getDataLength();
            String init_value=data.getInitValue();
            int scope=data.getScope();
            int type_id=data.getDataTypeId();
            name=StringTools.escapeSql(name);
            desc=StringTools.escapeSql(desc);
            init_value=StringTools.escapeSql(init_value);

            // data_type_id, data_length and scope are written as plain integers. Only description
            // and init_value have null branches, and each null becomes an empty literal.
            String data_sql="insert into t_model_global_data(m_id,process_def_id,data_id,data_type_id,data_length,scope,name,description,init_value) values("
            					+mIndex+","+p_id+","+id+","+type_id+","+d_length+","+scope+",'"+name+"','";
            		              if(desc==null){
                                	data_sql+="','";
	                               }
	                               else
	                               {
                               	data_sql+=desc+"','";
	                               }
	                               if(init_value==null){
	                               	data_sql+="')";
	                               }
	                               else
                               	  {
                               	data_sql+=init_value+"')";
                               	  }

            sql_list.add(data_sql);
        }	

    }
    /**
     * 事件定义信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.EventDef
     * @throws ProcessDefException
     */
    private void disposeEvent(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty event list queues nothing.
        if(l.size()<=0) return;
        //数据提取处理
        EventDef event=null;
        for(int i=0;i<l.size();i++) {
            event=(EventDef)(l.get(i));
            int id=event.getEventId();
            // Events take m_id from the EventDef rather than from mIndex.
            int m_id=event.getMId();
            String name=event.getEventName();
            int type=event.getEventType();
            String haveOrNot=event.getHaveOrNot();
            name=StringTools.escapeSql(name);
            haveOrNot=StringTools.escapeSql(haveOrNot);
            // process_def_id is the constant 0 in every event row, not p_id.
            String event_sql="insert into t_event_def(m_id,process_def_id,event_id,name,type,haveOrNot) values("
                                +m_id+","+"0,"+id+",'";
                                if(name==null){
                                	event_sql+="',";
                                }
                                else
                                {
                                event_sql+=name+"',";
                                }
                               // type is numeric, so it sits between the closed name literal and
                               // the opening quote of haveOrNot.
                               event_sql+=type+",'";
                                event_sql+=haveOrNot+"')";
            sql_list.add(event_sql);
        }
    }
    /**
     * 动作定义信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.ActionDef
     * @throws ProcessDefException
     */
    private void disposeAction(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty action list queues nothing. This applies both to top-level lists and to
        // lists nested in activities.
        if(l.size()<=0) return;
        //数据提取处理
        ActionDef action=null;
        for(int i=0;i<l.size();i++) {
            action=(ActionDef)(l.get(i));
            int id=action.getActionId();
            // This local hides the field. process_def_id and activity_def_id both come from the
            // ActionDef, and m_id comes from mIndex.
            int p_id=action.getProcDefId();
            int act_id=action.getActivityDefId();
            int type=action.getType();
            int synchroFlag=action.getSynchroFlag();
            String name=action.getActionName();
            String desc=action.getActionDesc();
            String eventId=action.getEventId();
            String script=action.getActionScript();
            name=StringTools.escapeSql(name);
            desc=StringTools.escapeSql(desc);
            eventId=StringTools.escapeSql(eventId);
            script=StringTools.escapeSql(script);
            // The values follow the column order name, type, description, event list, flag,
            // script, so the quoting alternates. mIndex 3, p_id 12, activity 5, id 9, name notify
            // and type 1 give values(3,12,5,9,'notify',1,'.
            String action_sql="insert into t_action_def(m_id,process_def_id,activity_def_id,action_id,name,type,description,event_id_list,synchronizedflag,script)values("
                               +mIndex+","+p_id+","+act_id+","+id+",'";
                               if(name==null){
                               	action_sql+="',";
                               }
                               else
                               {
                                action_sql+=name+"',";
                               }
                                  action_sql+=type+",'";
                                  if(desc==null){
                                  	action_sql+="','";
                                  }
                                  else
                                  {
                                    action_sql+=desc+"','";
                                  }
                                  // The event id list is stored as a single quoted text value,
                                  // followed by the unquoted synchronizedflag.
                                  action_sql+=eventId+"',";
                                  action_sql+=synchroFlag+",'";
                                  if(script==null){
                                  	action_sql+="')";
                                  }
                                  else
                                  {
                                   action_sql+=script+"')";
                                  }

            sql_list.add(action_sql);
        }
    }
    
    /**
     * 便签活动定义信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.NoteActivity
     * @throws ProcessDefException
     */
    private void disposeNoteActivity(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty note list queues nothing.
        if(l.size()<=0) return;
       
        for(int i=0;i<l.size();i++) {
            NoteActivity  na=(NoteActivity)(l.get(i));
            //数据提取处理
            int id=na.getId();
            int xposition=na.getXposition();
            int yposition=na.getYposition();
            int width=na.getWidth();
            int height=na.getHeight();
            String remark=na.getRemark();
            remark=StringTools.escapeSql(remark);
            
            // Note rows use the shared mIndex and p_id. The position and size are unquoted
            // integers, and Remark, the only text column, becomes an empty literal when null.
            String naSql="insert into t_note_activity(m_id,process_def_id,id,Xposition,Yposition,Width,Height,Remark)values("+mIndex+","+p_id+","+id+","+xposition+","+yposition+","+width+","+height+",'";
            if(remark==null){
                naSql+="')";
            }else{
                naSql+=remark+"')";
            }
            
            sql_list.add(naSql);
        }
    }
    
    
    /**
     * 设置虚拟组
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.VirtualGroupDef
     * @throws ProcessDefException
     */
    private void disposeVirtualGroup(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty group list queues nothing.
        if(l.size()<=0) return;
        //数据提取处理
        for(int i=0;i<l.size();i++) {
        VirtualGroupDef virtualGroupDef=(VirtualGroupDef)(l.get(i));
        
            int id=virtualGroupDef.getId();
            // m_id, the process id and the activity id all come from the VirtualGroupDef; neither
            // mIndex nor p_id is used.
            int m_id=virtualGroupDef.getM_id();
            int processDefId=virtualGroupDef.getProcessDefId();
            int activityDefId=virtualGroupDef.getActivityDefId();
            String name=virtualGroupDef.getName();
            String participantId=virtualGroupDef.getParticipantId();
            String participantName=virtualGroupDef.getParticipantName();
            int serialNo=virtualGroupDef.getSerialNo();
            String completePercent=virtualGroupDef.getCompletePercent();
            int percentType=virtualGroupDef.getPercentType();
        
            String participantType=virtualGroupDef.getParticipantType();
            String userDefFun=virtualGroupDef.getUserDefFun();
            String functionFlag=virtualGroupDef.getFunctionFlag();
            String functionIndex=virtualGroupDef.getFunctionIndex();
            name=StringTools.escapeSql(name);
            participantId=StringTools.escapeSql(participantId);
            participantName=StringTools.escapeSql(participantName);
            completePercent=StringTools.escapeSql(completePercent);
            participantType=StringTools.escapeSql(participantType);
            userDefFun=StringTools.escapeSql(userDefFun);
            functionFlag=StringTools.escapeSql(functionFlag);
            functionIndex=StringTools.escapeSql(functionIndex);
            
            
            // proc_id is placed inside quotes while the other ids are bare. m_id 3, process 12,
            // activity 5, id 2, name g1 and participantId u1 give values(3,'12',5,2,'g1','u1','
            // and the participant name follows.
            String vitualGroupInsertSql="insert into t_virtualgroup(m_id,proc_id,activity_def_id,virtual_group_id,virtual_group_name,participant_id,participant_name,serial_no,complete_percent,percent_type,participant_type,functionFlag,functionIndex,userDefFun)"
                                            +" values("+m_id+",'"+processDefId+"',"+activityDefId+","+id+",'"+name+"','"+participantId+"','";
            if(participantName==null){
                vitualGroupInsertSql+="',";
            }else{
                vitualGroupInsertSql+=participantName+"',";
            }
              // serial_no is numeric, so the participant name literal is closed before it, and a
              // new literal is opened after it for complete_percent.
              vitualGroupInsertSql+=serialNo+",'";
              if(completePercent==null){
                  vitualGroupInsertSql+="',";
              }else{
                  vitualGroupInsertSql+=completePercent+"',";
              }
              // percent_type is bare and is followed by the quoted participant_type, functionFlag,
              // functionIndex and userDefFun, in the column list's order.
              vitualGroupInsertSql+=percentType+",'";
              
          if(participantType==null){
              vitualGroupInsertSql+="','";
          }else{
              vitualGroupInsertSql+=participantType+"','";
          }
          if(functionFlag==null){
              vitualGroupInsertSql+="','";
          }else{
              vitualGroupInsertSql+=functionFlag+"','";
          }
          if(functionIndex==null){
              vitualGroupInsertSql+="','";
          }else{
              vitualGroupInsertSql+=functionIndex+"','";
          }
          if(userDefFun==null){
              vitualGroupInsertSql+="')";
          }else{
              vitualGroupInsertSql+=userDefFun+"')";
          }
         sql_list.add(vitualGroupInsertSql);
        }
    }
    
    /**
     * 参与者数据定义信息处理
     * @param l List
     * @see com.garridex.calnero.enactmentservice.model.ParticipantData
     * @throws ProcessDefException
     */
    private void disposeParticipantData(List l)
        throws ProcessDefException{
        if(l==null) return;
        // A null or empty participant list queues nothing.
        if(l.size()<=0) return;
        //数据提取处理
        ParticipantData data=null;
        for(int i=0;i<l.size();i++) {
            data=(ParticipantData)(l.get(i));


            int id=data.getId();
            // m_id and process_def_id come from each ParticipantData.
            int m_id=data.getM_id();
            int processDefId=data.getProcessDefId();
            String name=data.getName();
            String expression=data.getExpression();
            String expressionCN=data.getExpressionCN();
            name=StringTools.escapeSql(name);
            expression=StringTools.escapeSql(expression);
            expressionCN=StringTools.escapeSql(expressionCN);
            // The ids lead unquoted and the three text values follow in quotes. m_id 3, process
            // 12, id 4, name approver, expression e1 and expressionCN e2 give
            // values(3,12,4,'approver','e1','e2').
            String paticipantDefSql="insert into T_PARTICIPANT_DEF(m_id,process_def_id,PARTICIPANT_ID,PARTICIPANT_NAME,PARTICIPANT_EXPRESSION,PARTICIPANT_EXPRESSION_CN) values("
                                        +m_id+","+processDefId+","+id+",'"+name+"','"+expression+"','"+expressionCN+"')";
                                        
            sql_list.add(paticipantDefSql);
        }
    }
}
