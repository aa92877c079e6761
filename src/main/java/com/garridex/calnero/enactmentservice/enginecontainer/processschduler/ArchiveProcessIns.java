/*
 * Archives a process instance on a pooled thread: it copies the instance's rows, and the first
 * time also its model's definition rows, from the live tables into the matching _his tables, then
 * deletes the instance's live rows. The constructor stores the model id and instance id and at
 * once hands the object to the shared thread pool, so creating an object is enough to schedule the
 * work. run builds two statement batches. The definition batch is keyed by m_id and the instance
 * batch by process_ins_id. The definition batch is included only when t_model_his has no row for
 * the model yet, so those rows are copied once per model. Both batches go to DbTools.execSql in a
 * single call, and any exception is printed rather than passed on.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.threadpool.ThreadPool;

import org.apache.log4j.Logger;

public class ArchiveProcessIns implements Runnable{
	/**
	 * Instance whose rows are copied and deleted; every statement in the instance batch filters on
	 * it.
	 */
	public int processInsId;
	
	/**
	 * Model id; it keys the definition batch, the t_model_his check and the guarded delete of
	 * t_model_global_data_type.
	 */
	public int mId;
	
	private static Logger logger = Logger.getLogger(ArchiveStartActivity.class);
	
	/**
	 * The model id comes first and the instance id second. Both fields are set before the pool
	 * call because run can start on another thread as soon as the object is submitted.
	 */
	public ArchiveProcessIns(int modelId,int processInsIdId){
		this.processInsId = processInsIdId;
		
		this.mId = modelId;
		
		ThreadPool tp = PoolFactory.getInstance().getThreadPool();
		
		// Submitting here means run executes asynchronously; the caller gets no result and never
		// sees a failure.
		tp.getThread(this);
	}

	public void run() {
		// The copies come before the deletes so the rows still exist when they are read. t_token
		// is cleared before t_tokenbox_ins because its subquery finds the token boxes through that
		// table, and t_process_ins is deleted last because the t_model_global_data_type delete
		// checks it. For example, with model 7 having instances 10 and 11, archiving 10 keeps the
		// data types because 11 still exists; archiving 11 afterwards removes them, since only its
		// own row, excluded by process_ins_id<>, is left.
		try {		
			
			//归档流程定义及模型
			String[] sqlDefInsert = new String[]{
					"insert into t_model_his (m_id,model_id,name,wpdl_version,source_vendor," +
					"created_time,description,priority_unit,cost_unit,author,version,characterset," +
					"country_code,publish_status,blocked,file_name) select " +
					"m_id,model_id,name,wpdl_version,source_vendor," +
					"created_time,description,priority_unit,cost_unit,author,version,characterset," +
					"country_code,publish_status,blocked,file_name from t_model" +
					" where m_id = " + mId,
					
					"insert into t_complex_data_id_his(m_id,parent_data_id,data_id,process_def_id)" +
					" select m_id,parent_data_id,data_id,process_def_id from t_complex_data_id" +
					" where m_id = " + mId,
					
					"insert into t_process_def_his (m_id,process_def_id,name,description,priority," +
					"created_time,time_limit,valid_starttime,valid_endtime,classification,time_unit," +
					"author,version,characterset,country_code,publish_status,access_restriction," +
					"participant_dbname,create_form_id,form_in_args,form_out_args,dyna_modified," +
					"modified,in_args,out_args,create_form_name) " +
					"select m_id,process_def_id,name,description,priority," +
					"created_time,time_limit,valid_starttime,valid_endtime,classification,time_unit," +
					"author,version,characterset,country_code,publish_status,access_restriction," +
					"participant_dbname,create_form_id,form_in_args,form_out_args,dyna_modified," +
					"modified,in_args,out_args,create_form_name from t_process_def " +
					"where m_id=" + mId
					,
					
					"insert into t_process_formal_param_his (m_id,process_def_id,name,type,in_out)" +
					" select m_id,process_def_id,name,type,in_out from t_process_formal_param" +
					" where m_id=" + mId,
					
					"insert into t_transition_def_his (m_id,process_def_id,transition_id,name," +
					"description,type,from_activity_id,to_activity_id,tcondition,conditionParseType," +
					"influence_value,line_array,color,width," +
					"label_font_name,label_font_size,label_font_bgcolor," +
					"label_font_color,is_opaque)" +
					" select m_id,process_def_id,transition_id,name,description,type,from_activity_id," +
					"to_activity_id,tcondition,conditionParseType,influence_value,line_array," +
					"color,width,label_font_name," +
					"label_font_size,label_font_bgcolor,label_font_color,is_opaque from " +
					"t_transition_def where m_id=" + mId
					,					
					"insert into t_activity_def_his (m_id,process_def_id,activity_def_id,name," +
					"description,time_limit,time_wait,time_unit,access_restriction,basetype,activity_type," +
					"start_mode,priority,join_type,split_type,participant,participant_type,form_id,form_type," +
					"form_in_args,form_out_args,subprocess_file_name,subprocess_id," +
					"subprocess_start_type,subprocess_in_args,subprocess_out_args," +
					"app_id,is_static,parent_activity_def_id,x_position,y_position," +
					"app_name,app_in_args,app_out_args," +
					"participant_name,form_name," +
					"label_font_name,label_font_bgcolor,label_font_size,label_font_color,is_opaque," +
					"subprocess_name,preScript,posScript)" +
					" select m_id,process_def_id,activity_def_id,name," +
					"description,time_limit,time_wait,time_unit," +
					"access_restriction,basetype,activity_type,start_mode,priority,join_type,split_type," +
					"participant,participant_type,form_id,form_type,form_in_args,form_out_args," +
					"subprocess_file_name,subprocess_id,subprocess_start_type,subprocess_in_args," +
					"subprocess_out_args," +
					"app_id,is_static," +
					"parent_activity_def_id,x_position,y_position,app_name,app_in_args,app_out_args,participant_name,form_name," +
					"label_font_name,label_font_bgcolor,label_font_size,label_font_color,is_opaque,subprocess_name,preScript,posScript " +
					"from t_activity_def " +
					"where m_id=" + mId
					,
										
					"insert into t_model_global_data_his (m_id,data_id,name," +
					"process_def_id,description,data_type_id,data_length," +
					"init_value,scope) " +
					"select m_id,data_id,name," +
					"process_def_id,description,data_type_id,data_length," +
					"init_value,scope from t_model_global_data " +
					"where m_id=" + mId
					,
					
					"insert into t_model_global_data_type_his (m_id,data_type_id,process_def_id,name,description," +
					"type_def) " +
					"select m_id,data_type_id,process_def_id,name,description," +
					"type_def from t_model_global_data_type " +
					"where m_id=" + mId
					,
					
					"insert into t_next_activity_his (m_id,process_def_id,activity_def_id," +
					"activity_ins_id,participant,participant_type)" +
					" select m_id,process_def_id,activity_def_id," +
					"activity_ins_id,participant,participant_type from t_next_activity" +
					" where m_id=" + mId,
					
					"insert into t_note_activity_his (m_id,process_def_id,id," +
					"Xposition,Yposition,Width,Height,remark)" +
					" select m_id,process_def_id,id" +
					",Xposition,Yposition,Width,Height,remark from t_note_activity" +
					" where m_id=" + mId
					,						
			};
			
						
			//归档流程实例
			String[] sqlIns = new String[]{
					"insert into t_process_ins_his (process_ins_id,m_id,process_def_id,process_ins_name," +
					"start_time,end_time,starter,parent_process_ins_id," +
					"parent_activity_ins_id,state,description)" +
					" select process_ins_id,m_id,process_def_id,process_ins_name,start_time,end_time,starter," +
					"parent_process_ins_id,parent_activity_ins_id,state,description" +
					" from t_process_ins where process_ins_id=" + processInsId,
					
					"insert into t_activity_ins_his (activity_ins_id,process_ins_id,m_id," +
					"process_def_id,activity_def_id,flow_id,start_time,end_time,state," +
					"prestate,participant,participant_type)" +
					" select activity_ins_id,process_ins_id,m_id," +
					"process_def_id,activity_def_id,flow_id,start_time,end_time,state," +
					"prestate,participant,participant_type from t_activity_ins" +
					" where process_ins_id=" + processInsId,
					
					
					//将令牌实例表也加入归档
					"insert into t_tokenbox_ins_his (tokenbox_ins_id,process_ins_id,m_id," +
					"process_def_id,activity_def_id " +
					") select tokenbox_ins_id,process_ins_id,m_id," +
					"process_def_id,activity_def_id from t_tokenbox_ins" +
					" where process_ins_id=" + processInsId,					
					
					
					"insert into t_relevant_data_his (relevant_id,data_id," +
					"process_ins_id,data_value) " +
					"select relevant_id,data_id," +
					"process_ins_id,data_value from t_relevant_data " +
					"where process_ins_id=" + processInsId
					,
					
					"insert into t_transition_ins_his (transition_ins_id,m_id,process_def_id," +
					"transition_id,process_ins_id,flow_id)" +
						" select transition_ins_id,m_id,process_def_id," +
						"transition_id,process_ins_id,flow_id from t_transition_ins" +
						" where process_ins_id=" + processInsId,
					
					"delete from t_transition_ins where process_ins_id=" + processInsId,
					

					
					"delete from t_model_global_data_type where m_id=" + mId +
					" and not exists (select 1 from t_process_ins where m_id=" + mId +
					" and process_ins_id<>" + processInsId + ")",
					
					"delete from t_relevant_data where process_ins_id=" + processInsId
					,										
					
					//删除 t_token 表的记录
					"delete from  t_token " +
					"where tokenbox_ins_id in (select tokenbox_ins_id from " +
					"t_tokenbox_ins where process_ins_id="					
					+ processInsId + ")",
					
					"delete from t_tokenbox_ins where process_ins_id=" + processInsId,
					
					"delete from t_activity_ins where process_ins_id=" + processInsId,
					
					"delete from t_process_ins where process_ins_id=" + processInsId
					,
					
				};						
	
			// Sized for both batches: 10 definition statements plus 12 instance statements gives
			// 22 slots. The instance statements always occupy the tail starting at
			// sqlDefInsert.length, whether or not the head is filled.
			String[] sql = new String[sqlDefInsert.length + sqlIns.length];
			// Empty starting value; the query result replaces it.
			Object[][] oTemp = new Object[0][0];
			try {
				// Any row here means an earlier archive already copied this model's definitions.
				oTemp = DbTools.queryDb("select m_id from t_model_his where m_id="
						+ mId);
				// A null or empty result means this is the model's first archive, so the
				// definition copies fill the first slots.
				if (oTemp == null || oTemp.length == 0) {				
					for (int i = 0; i < sqlDefInsert.length; i++) {
						sql[i] = sqlDefInsert[i];
					}
				}
				// Offsets each instance statement past the definition slots; sqlIns[0] lands at
				// sql[10].
				for (int i = 0; i < sqlIns.length; i++) {
					sql[i+sqlDefInsert.length] = sqlIns[i];
				}
				// The whole archive is handed over in one call, in the order built above.
				DbTools.execSql(sql);
			} catch (Exception ex0) {
				// Failures are only printed; nothing is retried, and no caller is told, because
				// this runs on a pool thread.
				ex0.printStackTrace();
			}
		}
		catch(Exception ex)
		{
			// Catches anything thrown while the statement arrays are being built, outside the
			// inner try.
			ex.printStackTrace();
		}
	}

}
