/*
 * Dispatches workflow-engine events to pooled ActivityControl and WorkItemControl objects:
 * process, activity and work-item state changes, work-item completion, chosen next activities,
 * application calls and exception activities. Process events cascade to activities and work items,
 * activity events cascade to their work items, and work-item suspend, terminate and abort events
 * move their activity only once no work item of it is left in the matching state. Most handlers
 * borrow a control from PoolFactory's pools, bind it to one instance id, call the state action,
 * then clear the control's fields and return it in a finally block. OperateException passes
 * through, while other failures are wrapped with ID OperateException_0004. Work items are read
 * straight from t_workitem through DbTools as eight-column Object[][] rows, and allowed state sets
 * come from StateAllowedFactory. New activity instances copy the process's relevant data into
 * t_activity_relevant before they start.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import I18N.I18NTools;

import com.garridex.calnero.distribute.WorkflowEnableApp;
import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityControl;
import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ParticipantExtend;
import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ParticipantTable;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonParticipant;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.ScriptParser;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowedFactory;
import com.garridex.calnero.enactmentservice.exception.InvokeApplicationException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ParsePerformerException;
import com.garridex.calnero.enactmentservice.exception.ParticipantFunctionException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.model.VirtualGroupDef;
import com.garridex.calnero.enactmentservice.model.VirtualGroupIns;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.resourcelocate.ParsePerformer;
import com.garridex.calnero.enactmentservice.server.BroadcastStart;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.wfclient.autoworkitemhandle.AppFather;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

public class MessageProcess
{
	// log4j管理
	private static Logger LOgger = Logger.getLogger(MessageProcess.class);

	/**
	 * 流程被挂起，同时需要处理该流程下的活动、工作项。
	 * @param theProcessInsId
	 * 				-  流程实例对应的id
	 * @throws OperateException
	 */
	public void onProcessSuspended(int theProcessInsId) throws OperateException
	{
		// Walks every activity instance of the process. Each activity whose state is in the
		// activity abort-allowed set is suspended through a pooled ActivityControl, and then each
		// of its work items in the work-item abort-allowed set is suspended through a pooled
		// WorkItemControl. Activities in other states, and their work items, are left untouched,
		// and a null activity list ends the call at once.
		QueryCommand queryCommand = QueryControl.getQueryControl();
		ProcessIns processIns = queryCommand.getProcessIns(theProcessInsId);
		List activityInsList = processIns.getActivityInsList();
		if(activityInsList == null)
			return;
		ActivityIns activityIns = null;
		ActivityControl activityControl = null;
		WorkItemControl workitemControl = null;
		// Both state filters here use the abort-allowed sets, not the suspend-allowed ones, so
		// changing those sets changes which activities and work items this method suspends.
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanAbort();
		int[] activityState = StateAllowedFactory.getActivityStateAllowed()
				.getStateCanAbort();
		for(int i = 0; i < activityInsList.size(); i++)
		{
			activityIns = (ActivityIns) activityInsList.get(i);
			// canFlag is set only on an exact match against the allowed set; for example, state 3
			// against allowed {1,3} matches, while state 2 skips the activity entirely.
			boolean canFlag = false;
			// 判断活动状态是否允许处理
			for(int k = 0; k < activityState.length; k++)
			{
				if(activityIns.getState() == activityState[k])
				{
					canFlag = true;
					break;
				}
			}
			Object[][] workItemObject;
			if(canFlag)
			{
				// A control is borrowed for each activity and returned in finally, so no pooled
				// object is kept across loop iterations.
				GenericObjectPool activityControlPool = PoolFactory
						.getInstance().getActivityControlPool();
				try
				{
					activityControl = (ActivityControl) activityControlPool
							.borrowObject();
					activityControl.initActivityIns(activityIns.getId(), null);
					// The work items are queried before suspend() runs on the activity, so the
					// rows reflect their states at that moment; onProcessResumed reads them only
					// after resume() instead.
					workItemObject = getWorkitemFromActivity(
							activityIns.getId(), state);
					activityControl.suspend();
				}
				catch(OperateException ex)
				{
					// OperateException is rethrown unchanged so its own ID survives; anything
					// else, including a borrowObject failure, is wrapped with ID
					// OperateException_0004 and the original as root cause.
					throw ex;
				}
				catch(Exception e)
				{
					OperateException oe = new OperateException();
					oe.setExceptionID("OperateException_0004");
					oe.setRootCause(e);
					throw oe;
				}
				finally
				{
					if(activityControl != null)
					{
						try
						{
							// activityImpl is cleared before the control goes back to the pool, so
							// the next borrower does not start with this activity bound. A failure
							// while returning throws from finally, and in Java that replaces any
							// exception already leaving the try block.
							activityControl.activityImpl = null;
							activityControlPool.returnObject(activityControl);
							activityControl = null;
						}
						catch(Exception ex1)
						{
							ex1.printStackTrace();
							throw new OperateException(ex1.getMessage());
						}
					}
				}

				// Runs after the activity control is back in the pool, so the activity and
				// work-item controls are never held at the same time here.
				if(workItemObject != null)
				{
					GenericObjectPool workitemControlPool = PoolFactory
							.getInstance().getWorkItemControlPool();
					for(int j = 0; j < workItemObject.length; j++)
					{
						try
						{
							workitemControl = (WorkItemControl) workitemControlPool
									.borrowObject();
							workitemControl.workItemObject = workItemObject[j];
							// Column 7 of each row is workitem_id, following the select order in
							// getWorkitemFromActivity (state, activity_ins_id, activity_ins_name,
							// process_ins_id, process_ins_name, process_def_id, process_def_name,
							// workitem_id).
							workitemControl.id = Integer
									.parseInt(workItemObject[j][7].toString());
							workitemControl.suspend();
						}
						catch(OperateException ex)
						{
							throw ex;
						}
						catch(Exception e)
						{
							OperateException oe = new OperateException();
							oe.setExceptionID("OperateException_0004");
							oe.setRootCause(e);
							throw oe;
						}
						finally
						{
							if(workitemControl != null)
							{
								try
								{
									// Row, id (-1), operator (a single space) and activity
									// definition are reset before returning the control, so the
									// next borrower sees none of this work item's data.
									workitemControl.workItemObject = null;
									workitemControl.id = -1;
									workitemControl.operator = " ";
									workitemControl.theActivityDef = null;
									workitemControlPool
											.returnObject(workitemControl);
									workitemControl = null;
								}
								catch(Exception ex1)
								{
									ex1.printStackTrace();
									throw new OperateException(ex1.getMessage());
								}
							}
						}

					}
				}
			}

		}

	}

	private int getActivityInsIdFromDb(int workitemId) throws OperateException
	{
		// Resolves a work item's activity instance from both the live t_workitem table and
		// t_workitem_his, so a work item already moved to history still resolves. UNION collapses
		// identical ids from both tables, and the first row's first column is parsed as the id.
		Object[][] object = null;
		String sql = "select activity_ins_id from t_workitem where workitem_id ="
				+ workitemId
				+ " union "
				+ "select activity_ins_id from t_workitem_his where "
				+ "workitem_id =" + workitemId;
		object = DbTools.queryDb(sql);
		return Integer.parseInt(object[0][0].toString());

	}

	/**
	 * 根据活动流程实例的id号，获取对应所有或者某种状态的工作项。
	 * @param activityInsId
	 * 				-活动实例对应的id号
	 * @param state
	 * 				- 返回的阶段状态集合
	 * @return
	 * 				- 返回所有指定状态下活动下的工作项
	 * @throws OperateException
	 */
	private Object[][] getWorkitemFromActivity(int activityInsId, int[] state)
			throws OperateException
	{
		// Rows come back with eight columns in this fixed order, which is why callers read index 7
		// for workitem_id; the activity id is concatenated into the SQL text.
		String sql = "select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,workitem_id from t_workitem "
				+ "where activity_ins_id=" + activityInsId;
		// An empty state array adds no filter and returns every work item of the activity; states
		// {2,5} append "  and state in (2,5)".
		if(state.length > 0)
		{
			String tmpStateSql = "";
			for(int i = 0; i < state.length; i++)
			{
				if(i == 0)
				{
					tmpStateSql = Integer.toString(state[i]);
				}
				else
				{
					tmpStateSql = tmpStateSql + "," + state[i];
				}
			}
			// 当选择的阶段状态有限时sql语句需要重置
			sql = sql + "  and state in (" + tmpStateSql + ")";
		}
		return DbTools.queryDb(sql);
	}

	/**
	 * 根据流程实例的id号，获取对应所有或者某种状态的工作项。
	 * @param processInsId
	 * 				-流程实例对应的id号
	 * @param state
	 * 				- 返回的阶段状态集合
	 * @return
	 * 				- 返回所有指定状态下流程实例下的工作项
	 * @throws OperateException
	 */
	private Object[][] getWorkitemFromProcess(int processInsId, int[] state)
			throws OperateException
	{
		// Same eight-column row shape and state filter as getWorkitemFromActivity, but scoped to
		// every work item of a process instance instead of a single activity.
		String sql = "select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,workitem_id from t_workitem "
				+ "where process_ins_id=" + processInsId;
		if(state.length > 0)
		{
			String tmpStateSql = "";
			for(int i = 0; i < state.length; i++)
			{
				if(i == 0)
				{
					tmpStateSql = Integer.toString(state[i]);
				}
				else
				{
					tmpStateSql = tmpStateSql + "," + state[i];
				}
			}
			// 当选择的阶段状态有限时sql语句需要重置
			sql = sql + "  and state in (" + tmpStateSql + ")";
		}
		return DbTools.queryDb(sql);
	}

	/**
	 * 流程恢复运行时，需要处理该流程下的工作项和活动。
	 * @param theProcessInsId
	 * 			-  流程实例对应的id号
	 * @throws OperateException
	 */
	public void onProcessResumed(int theProcessInsId) throws OperateException
	{
		// Mirrors onProcessSuspended with resume. For each activity in an abort-allowed state, the
		// activity is resumed first, and only then are its work items in a work-item abort-allowed
		// state read and resumed one by one.
		QueryCommand queryCommand = QueryControl.getQueryControl();
		ProcessIns processIns = queryCommand.getProcessIns(theProcessInsId);
		List activityInsList = processIns.getActivityInsList();
		if(activityInsList == null)
			return;
		ActivityIns activityIns = null;
		ActivityControl activityControl = null;
		WorkItemControl workitemControl = null;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanAbort();
		int[] activityState = StateAllowedFactory.getActivityStateAllowed()
				.getStateCanAbort();
		for(int i = 0; i < activityInsList.size(); i++)
		{
			activityIns = (ActivityIns) activityInsList.get(i);
			boolean canFlag = false;
			// 判断活动状态是否允许处理
			for(int k = 0; k < activityState.length; k++)
			{
				if(activityIns.getState() == activityState[k])
				{
					canFlag = true;
					break;
				}
			}
			if(canFlag)
			{
				GenericObjectPool activityControlPool = PoolFactory
						.getInstance().getActivityControlPool();
				try
				{
					activityControl = (ActivityControl) activityControlPool
							.borrowObject();
					activityControl.initActivityIns(activityIns.getId(), null);
					activityControl.resume();
				}
				catch(OperateException ex)
				{
					throw ex;
				}
				catch(Exception e)
				{
					OperateException oe = new OperateException();
					oe.setExceptionID("OperateException_0004");
					oe.setRootCause(e);
					throw oe;
				}
				finally
				{
					if(activityControl != null)
					{
						try
						{
							activityControl.activityImpl = null;
							activityControlPool.returnObject(activityControl);
							activityControl = null;
						}
						catch(Exception ex1)
						{
							ex1.printStackTrace();
							throw new OperateException(ex1.getMessage());
						}
					}
				}
				// Read only after resume() has run and the control is back in the pool; a failure
				// from here on leaves the activity resumed while its work items are unchanged.
				Object[][] workItemObject = getWorkitemFromActivity(
						activityIns.getId(), state);
				if(workItemObject != null)
				{
					GenericObjectPool workitemControlPool = PoolFactory
							.getInstance().getWorkItemControlPool();
					// The first failing work item throws out of both loops, so items after it in
					// this activity, and all later activities, are not resumed.
					for(int j = 0; j < workItemObject.length; j++)
					{
						try
						{
							workitemControl = (WorkItemControl) workitemControlPool
									.borrowObject();
							workitemControl.workItemObject = workItemObject[j];
							workitemControl.id = Integer
									.parseInt(workItemObject[j][7].toString());
							workitemControl.resume();
						}
						catch(OperateException ex)
						{
							throw ex;
						}
						catch(Exception e)
						{
							OperateException oe = new OperateException();
							oe.setExceptionID("OperateException_0004");
							oe.setRootCause(e);
							throw oe;
						}
						finally
						{
							if(workitemControl != null)
							{
								try
								{
									workitemControl.workItemObject = null;
									workitemControl.id = -1;
									workitemControl.operator = " ";
									workitemControl.theActivityDef = null;
									workitemControlPool
											.returnObject(workitemControl);
									workitemControl = null;
								}
								catch(Exception ex1)
								{
									ex1.printStackTrace();
									throw new OperateException(ex1.getMessage());
								}
							}
						}

					}
				}
			}
		}

	}

	/**
	 * 流程终止执行时，需要处理所有相应的工作项。
	 * @param theProcessInsId
	 * - 流程实例对应的id号
	 * @throws OperateException
	 */
	public void onProcessTerminated(int theProcessInsId)
			throws OperateException
	{
		// Unlike suspend and resume, process termination does not touch ActivityControl. It
		// selects every work item of the whole process whose state is in the terminate-allowed set
		// and terminates each one through a pooled WorkItemControl.
		WorkItemControl workitemControl = null;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanTerminate();
		Object[][] workItemObject = getWorkitemFromProcess(theProcessInsId,
				state);
		// A null result skips the loop; an empty array simply runs it zero times.
		if(workItemObject != null)
		{
			GenericObjectPool workitemControlPool = PoolFactory.getInstance()
					.getWorkItemControlPool();
			for(int j = 0; j < workItemObject.length; j++)
			{
				try
				{
					workitemControl = (WorkItemControl) workitemControlPool
							.borrowObject();
					workitemControl.workItemObject = workItemObject[j];
					workitemControl.id = Integer
							.parseInt(workItemObject[j][7].toString());
					workitemControl.terminate();
				}
				catch(OperateException ex)
				{
					throw ex;
				}
				catch(Exception e)
				{
					OperateException oe = new OperateException();
					oe.setExceptionID("OperateException_0004");
					oe.setRootCause(e);
					throw oe;
				}
				finally
				{
					if(workitemControl != null)
					{
						try
						{
							workitemControl.workItemObject = null;
							workitemControl.id = -1;
							workitemControl.operator = " ";
							workitemControl.theActivityDef = null;
							workitemControlPool
									.returnObject(workitemControl);
							workitemControl = null;
						}
						catch(Exception ex1)
						{
							ex1.printStackTrace();
							throw new OperateException(ex1.getMessage());
						}
					}
				}
			}
		}
	}

	/**
	 * 流程中止执行时，需要处理对应的工作项。
	 * @param theProcessInsId
	 * 		- 流程实例对应的id号
	 * @throws OperateException
	 */
	public void onProcessAborted(int theProcessInsId) throws OperateException
	{
		// Same process-wide sweep as onProcessTerminated, but it is filtered by the abort-allowed
		// set and calls abort() on each work item.
		WorkItemControl workitemControl = null;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanAbort();
		Object[][] workItemObject = getWorkitemFromProcess(theProcessInsId,
				state);
		if(workItemObject != null)
		{
			GenericObjectPool workitemControlPool = PoolFactory.getInstance()
					.getWorkItemControlPool();
			for(int j = 0; j < workItemObject.length; j++)
			{
				try
				{
					workitemControl = (WorkItemControl) workitemControlPool
							.borrowObject();
					workitemControl.workItemObject = workItemObject[j];
					workitemControl.id = Integer
							.parseInt(workItemObject[j][7].toString());
					workitemControl.abort();
				}
				catch(OperateException ex)
				{
					throw ex;
				}
				catch(Exception e)
				{
					OperateException oe = new OperateException();
					oe.setExceptionID("OperateException_0004");
					oe.setRootCause(e);
					throw oe;
				}
				finally
				{
					if(workitemControl != null)
					{
						try
						{
							workitemControl.workItemObject = null;
							workitemControl.id = -1;
							workitemControl.operator = " ";
							workitemControl.theActivityDef = null;
							workitemControlPool
									.returnObject(workitemControl);
							workitemControl = null;
						}
						catch(Exception ex1)
						{
							ex1.printStackTrace();
							throw new OperateException(ex1.getMessage());
						}
					}
				}
			}
		}
	}

	/**
	 * 活动节点挂起时，需要处理对应的工作项。
	 * @param theActivityInsId
	 * 		-  活动实例对应的id号
	 * @throws OperateException
	 */
	public void onActivitySuspended(int theActivityInsId)
			throws OperateException
	{
		// Suspends each work item of the activity whose state is in the suspend-allowed set; the
		// activity itself is not changed here.
		WorkItemControl workitemControl = null;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanSuspend();
		Object[][] workItemObject = getWorkitemFromActivity(theActivityInsId,
				state);
		// Null or empty results return before the work-item pool is even fetched.
		if(workItemObject == null || workItemObject.length == 0)
			return;
		GenericObjectPool workitemControlPool = PoolFactory.getInstance()
				.getWorkItemControlPool();
		for(int i = 0; i < workItemObject.length; i++)
		{
			try
			{
				workitemControl = (WorkItemControl) workitemControlPool
						.borrowObject();
				workitemControl.workItemObject = workItemObject[i];
				workitemControl.id = Integer
						.parseInt(workItemObject[i][7].toString());
				workitemControl.suspend();
			}
			catch(OperateException ex)
			{
				throw ex;
			}
			catch(Exception e)
			{
				OperateException oe = new OperateException();
				oe.setExceptionID("OperateException_0004");
				oe.setRootCause(e);
				throw oe;
			}
			finally
			{
				if(workitemControl != null)
				{
					try
					{
						workitemControl.workItemObject = null;
						workitemControl.id = -1;
						workitemControl.operator = " ";
						workitemControl.theActivityDef = null;
						workitemControlPool.returnObject(workitemControl);
						workitemControl = null;
					}
					catch(Exception ex1)
					{
						ex1.printStackTrace();
						throw new OperateException(ex1.getMessage());
					}
				}
			}

		}
	}

	/**
	 * 设置业务数据后开始执行活动。
	 * @param theActivityInsId
	 * 		- 活动实例对应的id号
	 * @param data
	 * 		- 业务变量数据
	 * @throws OperateException
	 * @throws ScriptException
	 * @throws PropertyException
	 */
	public void onActivityStarted(int theActivityInsId, String data)
			throws OperateException, ScriptException, PropertyException
	{
		// Stores the caller's business data on the activity's process instance before the activity
		// starts, so start() runs with those values in place; unTranslate splits the string into
		// name/value rows.
		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		ActivityControl activityControl = null;
		QueryControl queryControl = QueryControl.getQueryControl();
		// getActivityIns must find the activity; its process instance is the object whose relevant
		// data is replaced.
		ProcessIns pIns = queryControl.getActivityIns(theActivityInsId)
				.getProcessIns();
		// 设置业务数据
		pIns.setRelevantData(unTranslate(data));

		try
		{
			activityControl = (ActivityControl) activityControlPool
					.borrowObject();
			// initActivityIns binds the pooled control to this activity; the second argument is
			// null in every call in this class.
			activityControl.initActivityIns(theActivityInsId, null);
			activityControl.start();
		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(activityControl != null)
			{
				try
				{
					activityControl.activityImpl = null;
					activityControlPool.returnObject(activityControl);
					activityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}
	}

	/**
	 * 活动节点恢复运行时，需要处理对应的工作项。
	 * @param theActivityInsId
	 * 		-  活动实例对应的id号，需要恢复运行
	 * @throws OperateException
	 */
	public void onActivityResumed(int theActivityInsId) throws OperateException
	{
		// Resumes each work item of the activity whose state is in the resume-allowed set, and
		// returns early when none match.
		WorkItemControl workitemControl = null;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanResume();
		Object[][] workItemObject = getWorkitemFromActivity(theActivityInsId,
				state);

		if(workItemObject == null || workItemObject.length == 0)
			return;

		GenericObjectPool workitemControlPool = PoolFactory.getInstance()
				.getWorkItemControlPool();
		for(int i = 0; i < workItemObject.length; i++)
		{
			try
			{
				workitemControl = (WorkItemControl) workitemControlPool
						.borrowObject();
				workitemControl.workItemObject = workItemObject[i];
				workitemControl.id = Integer
						.parseInt(workItemObject[i][7].toString());
				workitemControl.resume();
			}
			catch(OperateException ex)
			{
				throw ex;
			}
			catch(Exception e)
			{
				OperateException oe = new OperateException();
				oe.setExceptionID("OperateException_0004");
				oe.setRootCause(e);
				throw oe;
			}
			finally
			{
				if(workitemControl != null)
				{
					try
					{
						workitemControl.workItemObject = null;
						workitemControl.id = -1;
						workitemControl.operator = " ";
						workitemControl.theActivityDef = null;
						workitemControlPool.returnObject(workitemControl);
						workitemControl = null;
					}
					catch(Exception ex1)
					{
						ex1.printStackTrace();
						throw new OperateException(ex1.getMessage());
					}
				}
			}

		}
	}

	/**
	 * 活动终止时，需要处理对应的工作项。
	 * @param theActivityInsId
	 * 		- 活动实例id号，需要终止执行，对应的所有工作项都需要终止执行
	 * @throws OperateException
	 */
	public void onActivityTerminated(int theActivityInsId)
			throws OperateException
	{
		// Terminates each work item of the activity in a terminate-allowed state; the first
		// failure stops the loop and leaves later items as they were.
		WorkItemControl workitemControl = null;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanTerminate();
		Object[][] workItemObject = getWorkitemFromActivity(theActivityInsId,
				state);
		if(workItemObject == null || workItemObject.length == 0)
			return;
		GenericObjectPool workitemControlPool = PoolFactory.getInstance()
				.getWorkItemControlPool();
		for(int i = 0; i < workItemObject.length; i++)
		{
			try
			{
				workitemControl = (WorkItemControl) workitemControlPool
						.borrowObject();
				workitemControl.workItemObject = workItemObject[i];
				workitemControl.id = Integer
						.parseInt(workItemObject[i][7].toString());
				workitemControl.terminate();
			}
			catch(OperateException ex)
			{
				throw ex;
			}
			catch(Exception e)
			{
				OperateException oe = new OperateException();
				oe.setExceptionID("OperateException_0004");
				oe.setRootCause(e);
				throw oe;
			}
			finally
			{
				if(workitemControl != null)
				{
					try
					{
						workitemControl.workItemObject = null;
						workitemControl.id = -1;
						workitemControl.operator = " ";
						workitemControl.theActivityDef = null;
						workitemControlPool.returnObject(workitemControl);
						workitemControl = null;
					}
					catch(Exception ex1)
					{
						ex1.printStackTrace();
						throw new OperateException(ex1.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 活动中止时，需要处理对应的工作项。
	 * @param theActivityInsId
	 * 		- 活动实例id号，需要中止执行，对应的所有工作项都需要中止执行
	 * @throws OperateException
	 */
	public void onActivityAborted(int theActivityInsId) throws OperateException
	{
		// Aborts each work item of the activity in an abort-allowed state, using the same borrow,
		// act, reset and return cycle as the other work-item sweeps.
		WorkItemControl workitemControl = null;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanAbort();
		Object[][] workItemObject = getWorkitemFromActivity(theActivityInsId,
				state);
		if(workItemObject == null || workItemObject.length == 0)
			return;
		GenericObjectPool workitemControlPool = PoolFactory.getInstance()
				.getWorkItemControlPool();
		for(int i = 0; i < workItemObject.length; i++)
		{
			try
			{
				workitemControl = (WorkItemControl) workitemControlPool
						.borrowObject();
				workitemControl.workItemObject = workItemObject[i];
				workitemControl.id = Integer
						.parseInt(workItemObject[i][7].toString());
				workitemControl.abort();
			}
			catch(OperateException ex)
			{
				throw ex;
			}
			catch(Exception e)
			{
				OperateException oe = new OperateException();
				oe.setExceptionID("OperateException_0004");
				oe.setRootCause(e);
				throw oe;
			}
			finally
			{
				if(workitemControl != null)
				{
					try
					{
						workitemControl.workItemObject = null;
						workitemControl.id = -1;
						workitemControl.operator = " ";
						workitemControl.theActivityDef = null;
						workitemControlPool.returnObject(workitemControl);
						workitemControl = null;
					}
					catch(Exception ex1)
					{
						ex1.printStackTrace();
						throw new OperateException(ex1.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 当入口事件发生时，需要执行活动，此时需要调用活动的执行逻辑。
	 * @param activityInsId
	 * 		-  活动实例id号
	 * @throws OperateException
	 */
	public void onWorkItemStarted(int activityInsId) throws OperateException
	{
		// Calls startRun() on the activity without checking its other work items, so every
		// work-item start event reaches the activity.
		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		ActivityControl activityControl = null;
		try
		{
			activityControl = (ActivityControl) activityControlPool
					.borrowObject();
			activityControl.initActivityIns(activityInsId, null);
			activityControl.startRun();
		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(activityControl != null)
			{
				try
				{
					activityControl.activityImpl = null;
					activityControlPool.returnObject(activityControl);
					activityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}
	}

	/**
	 * 当工作项被挂起时，相应的活动的挂起逻辑需要执行。
	 * @param activityInsId
	 * 		-  活动实例id号
	 * @throws OperateException
	 */
	public void onWorkItemSuspended(int activityInsId) throws OperateException
	{
		// While any work item of the activity is still in a suspend-allowed state, the event
		// returns without touching the activity. For example, if two of three items can still be
		// suspended, the call returns, and the activity is suspended only once the query finds
		// none.
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanSuspend();
		if(getWorkitemFromActivity(activityInsId, state).length > 0)
			return;

		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		ActivityControl activityControl = null;
		try
		{
			activityControl = (ActivityControl) activityControlPool
					.borrowObject();
			activityControl.initActivityIns(activityInsId, null);
			activityControl.suspend();
		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(activityControl != null)
			{
				try
				{
					activityControl.activityImpl = null;
					activityControlPool.returnObject(activityControl);
					activityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}
	}

	/**
	 * 当工作项恢复运行时，相应的活动的恢复运行逻辑需要执行。
	 * @param activityInsId
	 * 		-  活动实例id号
	 * @throws OperateException
	 */
	public void onWorkItemResumed(int activityInsId) throws OperateException
	{
		// Resumes the activity on every call with no check of the other work items, in contrast to
		// the suspend, terminate and abort handlers.
		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		ActivityControl activityControl = null;
		try
		{
			activityControl = (ActivityControl) activityControlPool
					.borrowObject();
			activityControl.initActivityIns(activityInsId, null);
			activityControl.resume();
		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(activityControl != null)
			{
				try
				{
					activityControl.activityImpl = null;
					activityControlPool.returnObject(activityControl);
					activityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}
	}

	/**
	 * 当前工作项终止执行时，相应的活动的终止逻辑需要执行。
	 * 
	 * @param activityInsId
	 *            - 活动实例id号
	 * @throws OperateException
	 */
	public void onWorkItemTerminated(int activityInsId) throws OperateException
	{
		// a holds the same id as a boxed Integer and is unboxed again where it is passed to the
		// int parameters below.
		Integer a = new Integer(activityInsId);
		// Interned strings are shared across the JVM, so every caller with the same activity id
		// locks the same object. Terminate events for one activity therefore run one at a time,
		// and without the lock two of them could both pass the empty check and terminate the
		// activity twice; different ids do not block each other.
		synchronized(("activityIns" + activityInsId).intern())
		{
			int[] state = StateAllowedFactory.getWorkItemStateAllowed()
					.getStateCanTerminate();
			// Returns while any work item is still in a terminate-allowed state; only the call
			// that finds none terminates the activity.
			if(getWorkitemFromActivity(a, state).length > 0)
				return;

			GenericObjectPool activityControlPool = PoolFactory.getInstance()
					.getActivityControlPool();
			ActivityControl activityControl = null;
			try
			{
				activityControl = (ActivityControl) activityControlPool
						.borrowObject();
				activityControl.initActivityIns(a, null);
				activityControl.terminate();
			}
			catch(OperateException ex)
			{
				throw ex;
			}
			catch(Exception e)
			{
				OperateException oe = new OperateException();
				oe.setExceptionID("OperateException_0004");
				oe.setRootCause(e);
				throw oe;
			}
			finally
			{
				if(activityControl != null)
				{
					try
					{
						activityControl.activityImpl = null;
						activityControlPool.returnObject(activityControl);
						activityControl = null;
					}
					catch(Exception ex1)
					{
						ex1.printStackTrace();
						throw new OperateException(ex1.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 当前工作项中止执行时，相应的活动的中止逻辑需要执行。
	 * @param activityInsId
	 * 		-  活动实例id号
	 * @throws OperateException
	 */
	public void onWorkItemAborted(int activityInsId) throws OperateException
	{
		// Same gate as the terminate handler, but it uses the abort-allowed set and takes no
		// per-activity lock.
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanAbort();
		if(getWorkitemFromActivity(activityInsId, state).length > 0)
			return;

		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		ActivityControl activityControl = null;
		try
		{
			activityControl = (ActivityControl) activityControlPool
					.borrowObject();
			activityControl.initActivityIns(activityInsId, null);
			activityControl.abort();
		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(activityControl != null)
			{
				try
				{
					activityControl.activityImpl = null;
					activityControlPool.returnObject(activityControl);
					activityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}
	}

	/**
	 * 当前工作项执行完成时，相应的活动的完成逻辑需要执行。
	 * @param activityInsId -  活动实例id号
	 * @param vgInsId -  所属虚拟工作组实例id
	 * @param activityDefId -  选择下一活动定义id，为0时无效
	 * @param data -  业务变量数据
	 * @throws OperateException
	 * @throws ScriptException
	 * @throws PropertyException
	 */
	public void onWorkItemCompleted(int activityInsId, int vgInsId,
			int activityDefId, String data) throws OperateException,
			ScriptException, PropertyException
	{
		// Writes the process's relevant data first, then decides how far the completion reaches.
		// Asynchronous-group activities complete one virtual group at a time once enough of its
		// work is done; other activities complete when no work item remains completable, or at
		// once if they are static. A non-zero activityDefId replaces normal completion with
		// terminating this activity and starting that definition.
		LOgger.debug("activityInsId=" + activityInsId + " vgInsId = "
				+ vgInsId + " activityDefId=" + activityDefId);
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanComplete();
		// Decided before the data is written and before any control is borrowed; activity types
		// 14, 15 and 16 count as asynchronous groups.
		boolean isAsynGroup = isAsynActivityGroup(activityInsId);
		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		ActivityControl activityControl = null;

		QueryControl queryControl = QueryControl.getQueryControl();
		ProcessIns pIns = queryControl.getActivityIns(activityInsId)
				.getProcessIns();
		// 设置业务数据
		pIns.setRelevantData(unTranslate(data));
		try
		{
			// 异步活动组
			if(isAsynGroup)
			{
				// A group instance with no row in t_dynvirtualgroup_ins is a default group whose
				// size and threshold come from its VirtualGroupDef; otherwise the dynamic
				// definition tables supply them.
				if(isDefaultVirtualGroupIns(activityInsId, vgInsId))
				{
					// Skips a group whose stored state no longer allows completion, or which has
					// no state row, so a further completion event for a finished group does
					// nothing.
					if(!isVirtualGroupComplete(activityInsId, vgInsId))
					{
						if(isVirtualGroupCanComplete(activityInsId, vgInsId))
						{
							activityControl = (ActivityControl) activityControlPool
									.borrowObject();
							activityControl
									.initActivityIns(activityInsId, null);
							// activityDefId 0 means no next activity was chosen, so only this
							// virtual group is completed and the activity's other groups are left
							// alone.
							if(activityDefId == 0)
							{
								activityControl
										.completeVirtualGroup(vgInsId, true);
							}
							else
							{

								// With a chosen next activity, the whole activity is terminated
								// first, and then startActivity creates and starts an instance of
								// the chosen definition that is linked back to this one.
								activityControl.terminate();
								startActivity(activityInsId, activityDefId);
							}
						}
					}
					// Async-group handling always returns here, so the work-item count check below
					// never applies to these activities.
					return;
				}
				else
				{
					// Dynamic groups take the same path, with state and threshold read from the
					// t_dynvirtualgroup_* tables instead.
					if(!isDynVirtualGroupComplete(activityInsId, vgInsId))
					{
						if(isDynVirtualGroupCanComplete(activityInsId,
								vgInsId))
						{
							activityControl = (ActivityControl) activityControlPool
									.borrowObject();
							activityControl
									.initActivityIns(activityInsId, null);
							if(activityDefId == 0)
							{
								activityControl
										.completeVirtualGroup(vgInsId, true);
							}
							else
							{

								activityControl.terminate();
								startActivity(activityInsId, activityDefId);
							}
						}
					}
					return;
				}
			}

			// 非异步活动
			boolean staticFlag = getActivityType(activityInsId);
			// A static activity, or one whose type row is missing (see getActivityType), completes
			// on the first completion event. Any other activity waits until no work item is left
			// in a completable state; for example, if two of three items are still completable,
			// the call returns.
			if(getWorkitemFromActivity(activityInsId, state).length > 0
					&& !staticFlag)
				return;
			activityControl = (ActivityControl) activityControlPool
					.borrowObject();
			activityControl.initActivityIns(activityInsId, null);
			if(activityDefId == 0)
			{
				activityControl.complete(true);
			}
			else
			{
				activityControl.terminate();
				startActivity(activityInsId, activityDefId);
			}
		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(activityControl != null)
			{
				try
				{
					activityControl.activityImpl = null;
					activityControlPool.returnObject(activityControl);
					activityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}

	}

	private int getVgInsNoFromActivityIns(ActivityIns activityIns, int vgInsId)
			throws OperateException
	{
		// Returns the list position of the virtual group with the given id; when no id matches, it
		// returns 0, so the caller then uses the first group in the list.
		List list = activityIns.getVirtualGroupInsList();
		VirtualGroupIns virtualGroupIns = null;
		int iPos = 0;
		LOgger.debug("getVgInsNoFromActivityIns vgListSize=" + list.size());
		for(int i = 0, size = list.size(); i < size; i++)
		{
			virtualGroupIns = (VirtualGroupIns) list.get(i);
			if(virtualGroupIns.getId() == vgInsId)
			{
				iPos = i;
				break;
			}
		}
		return iPos;
	}

	private int calTotalPersons(ActivityIns theActivityIns,
			String participantName, String strParticipantId, int participantType)
			throws OperateException
	{
		// Counts the people a virtual group addresses. The participant is resolved to an int array
		// by one of several routes depending on participantType, then passed through
		// ParticipantExtend.parseParticipantFunction and ParticipantTable.getRealFormer, and the
		// length of the final array is the count. A participant that resolves to nothing yields 0.
		int retInt = 0;
		ScriptParser parser = new ScriptParser();
		ParsePerformer tool = null;
		CommonParticipant cp = new CommonParticipant();
		cp.setActivityIns(theActivityIns);
		int[] former;

		try
		{
			// The organisation parser is created on every call, and any failure to create it
			// becomes OperateException_0002 with the cause date set.
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
			former = null;
		}
		catch(Exception ex)
		{
			OperateException oe = new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0002");
			oe.setRootCause(ex);
			throw oe;
		}
		try
		{
			// These six types are resolved directly; every other type goes to the script or
			// work-group branch below.
			if(participantType == ProcessConstant.PERSON
					|| participantType == ProcessConstant.ROLE
					|| participantType == ProcessConstant.UNIT
					|| participantType == ProcessConstant.EXPRESSION
					|| participantType == ProcessConstant.STARTER
					|| participantType == ProcessConstant.ACTIVITYPARTICIPANT)
			{
				// 由于参与者可能是流程发起人、活动参与者、、脚本、上下文， 考虑这两种特殊的情况
				if(participantType == ProcessConstant.STARTER
						|| participantType == ProcessConstant.ACTIVITYPARTICIPANT)
				{
					if(participantType == ProcessConstant.STARTER)
					{
						// Starter and activity-participant types are resolved from the activity
						// instance itself through ParticipantExtend, without reading
						// strParticipantId.
						former = ParticipantExtend.parseStarter(theActivityIns);
					}
					if(participantType == ProcessConstant.ACTIVITYPARTICIPANT)
					{
						former = ParticipantExtend
								.parseActivityParticipant(theActivityIns);
					}
				}
				else
				{
					// 当参与者是上下文文的情况，需要通过上下文变量得到真实的参与者。
					String tempParticipant = strParticipantId;
					// For person, role, unit and expression, the participant id names a
					// relevant-data item, and that item's current value is what gets parsed with
					// the type. If several items match, the last one wins because the loop does
					// not stop; if none match, former stays null and the count is 0.
					int participant = Integer.parseInt(tempParticipant);
					List relevantDataList = theActivityIns.getProcessIns()
							.getRelevantDataList();
					for(int i = 0; i < relevantDataList.size(); i++)
					{
						RelevantData relevantData = (RelevantData) relevantDataList
								.get(i);
						int dataId = relevantData.getDataId();
						if(dataId == participant)
						{
							String dataValue = relevantData.getDataValue();
							former = tool.parsePerformer(dataValue,
									participantType);
						}
					}
				}
			}
			else
			{
				// 如果活动的参与者得到的ID为空的话，需要进行脚本解释、工作组参与者
				if(theActivityIns.getParticipantId() == null)
				{
					// Without an explicit participant on the activity instance, a non-PARTICIPANT
					// type runs participantName as a script through ScriptParser and then reads
					// the participant id the script left in CommonParticipant.participant. A
					// PARTICIPANT type instead takes strParticipantId as a numeric work-group id,
					// and any script failure becomes ScriptException_0003.
					int participant = 0;
					if(participantType != ProcessConstant.PARTICIPANT)
					{
						try
						{
							// 如果参与者是脚本的话，需要进行脚本解释
							String script = participantName;
							parser.handleScript(script);

							participant = CommonParticipant
									.getParticipantIdByName(CommonParticipant.participant);
						}
						catch(Exception e)
						{
							ScriptException se = new ScriptException();
							se.setExceptionID("ScriptException_0003");
							se.setRootCause(e);
							se.setCauseDate(new Date());
							throw se;

						}
					}
					else
					{
						// 参与者为工作组
						String tempParticipant = strParticipantId;
						participant = Integer.parseInt(tempParticipant);
					}
					former = tool.parsePerformer(participant, theActivityIns
							.getProcessIns());
				}
				else
				{
					// An activity instance that already carries a participant id is resolved from
					// that id and its own participant type, ignoring the group definition's
					// values.
					former = tool.parsePerformer(theActivityIns
							.getParticipantId(), Integer
							.parseInt(theActivityIns.getParticipantType()));
				}
			}
		}
		catch(OperateException ex)
		{
			// Resolution failures are rethrown as ParsePerformerException_0001, carrying the
			// activity instance id both as message parameter "1" and as exception relevant data.
			ParsePerformerException ppe = new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm = new HashMap();
			hm.put("1", theActivityIns.getId() + "");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",
					theActivityIns.getId() + "");
			ppe.setRootCause(ex);
			throw ppe;
		}
		// The participant function is applied only to a non-empty list, and its failure becomes
		// ParticipantFunctionException_0001.
		if(former != null && former.length > 0)
		{
			try
			{
				former = ParticipantExtend.parseParticipantFunction(
						theActivityIns, former);
			}
			catch(OperateException e)
			{
				ParticipantFunctionException ppe = new ParticipantFunctionException();
				ppe.setExceptionID("ParticipantFunctionException_0001");
				ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",
						theActivityIns.getId() + "");
				ppe.setRootCause(e);
				throw ppe;
			}
		}
		if(former == null)
		{
			retInt = 0;
		}
		else
		{
			former = ParticipantTable.getRealFormer(former);
			retInt = former.length;
		}
		return retInt;
	}

	private int calCompletePercent(ActivityIns activityIns, String percent,
			int percentType) throws OperateException
	{
		// percentType 0 means percent is the literal number, so "60" gives 60. Any other type
		// treats percent as the name of a relevant-data item, matched case-insensitively, whose
		// value is parsed; when no item matches, the result is 0.
		int retInt = 0;
		if(percentType == 0)
		{
			return Integer.parseInt(percent);
		}
		List relevantDataList = activityIns.getProcessIns()
				.getRelevantDataList();
		for(int i = 0, size = relevantDataList.size(); i < size; i++)
		{
			RelevantData relevantData = (RelevantData) relevantDataList.get(i);
			RelevantDataDef relevantDataDef = relevantData.getRelevantDataDef();
			if(relevantDataDef.getName().equalsIgnoreCase(percent))
			{
				retInt = Integer.parseInt(relevantData.getDataValue());
				break;
			}
		}
		return retInt;
	}

	public static int calRemailUncompletePersons(int acitivityInsId, int vgInsId)
			throws OperateException
	{
		// Counts the work items of one virtual group of an activity that are still in a
		// completable state; this is the remaining figure in both completion thresholds. A null
		// query result counts as 0.
		int retInt = 0;
		int[] state = StateAllowedFactory.getWorkItemStateAllowed()
				.getStateCanComplete();
		Object[][] values = null;
		String sql = "select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,workitem_id from t_workitem "
				+ "where activity_ins_id="
				+ acitivityInsId
				+ " and vginsid="
				+ vgInsId;
		if(state.length > 0)
		{
			String tmpStateSql = "";
			for(int i = 0; i < state.length; i++)
			{
				if(i == 0)
				{
					tmpStateSql = Integer.toString(state[i]);
				}
				else
				{
					tmpStateSql = tmpStateSql + "," + state[i];
				}
			}
			// 当选择的阶段状态有限时sql语句需要重置
			sql = sql + "  and state in (" + tmpStateSql + ")";
		}
		values = DbTools.queryDb(sql);
		if(values == null)
		{
			retInt = 0;
		}
		else
		{
			retInt = values.length;
		}
		return retInt;
	}

	// 判断该工作组实例是否不在动态工作组实例表里面，即为默认工作组实例
	private boolean isDefaultVirtualGroupIns(int activityInsId, int vgInsId)
			throws OperateException
	{
		// A count(*) of 0, or a null result, marks a default group; any row in the dynamic table
		// makes it dynamic.
		String isDefaultVirtulGroupSql = "select count(*) from t_dynvirtualgroup_ins where activity_ins_id="
				+ activityInsId + " and virtualgroup_ins_id=" + vgInsId;
		Object[][] value = null;
		boolean isDefaultVirtulGroup = false;
		value = DbTools.queryDb(isDefaultVirtulGroupSql);
		if(value == null || Integer.parseInt(value[0][0].toString()) == 0)
		{
			isDefaultVirtulGroup = true;
		}
		return isDefaultVirtulGroup;
	}

	// 判断一个指定的默认虚拟工作组实例是否已经完成
	private boolean isVirtualGroupComplete(int activityInsId, int vgInsId)
			throws OperateException
	{
		LOgger.debug("isVirtualGroupComplete activityInsId=" + activityInsId
				+ " vgInsId=" + vgInsId);
		// Reads the group's state from t_virtualgroup_ins and reports complete when that state is
		// not in the completable set; a missing row also reports complete, which makes the caller
		// skip the group.
		boolean isComplete = true;

		String strSql = "select state from t_virtualgroup_ins where activity_ins_id="
				+ activityInsId + " and virtualgroup_ins_id=" + vgInsId;
		StateAllowed vgStateAllowed = StateAllowedFactory
				.getVirtualGroupStateAllowed();
		Object[][] values = null;
		int state = -1;
		values = DbTools.queryDb(strSql);
		if(values != null && values.length > 0)
		{
			state = Integer.parseInt(values[0][0].toString());
			isComplete = !vgStateAllowed.canComplete(state);
		}
		else
		{
			isComplete = true;
		}
		LOgger.debug("isVirtualGroupCompleteFinsh activityInsId="
				+ activityInsId + " vgInsId=" + vgInsId + " isComplete="
				+ isComplete);
		return isComplete;
	}

	// 判断一个指定的动态虚拟工作组实例是否已经完成
	private boolean isDynVirtualGroupComplete(int activityInsId, int vgInsId)
			throws OperateException
	{
		LOgger.debug("isDynVirtualGroupComplete activityInsId=" + activityInsId
				+ " vgInsId=" + vgInsId);
		// Same test as isVirtualGroupComplete, made against t_dynvirtualgroup_ins.
		boolean isComplete = true;

		String strSql = "select state from t_dynvirtualgroup_ins where activity_ins_id="
				+ activityInsId + " and virtualgroup_ins_id=" + vgInsId;
		StateAllowed vgStateAllowed = StateAllowedFactory
				.getVirtualGroupStateAllowed();
		Object[][] values = null;
		int state = -1;
		values = DbTools.queryDb(strSql);
		if(values != null && values.length > 0)
		{
			state = Integer.parseInt(values[0][0].toString());
			isComplete = !vgStateAllowed.canComplete(state);
		}
		else
		{
			isComplete = true;
		}
		LOgger.debug("isDynVirtualGroupCompleteFinsh activityInsId="
				+ activityInsId + " vgInsId=" + vgInsId + " isComplete="
				+ isComplete);
		return isComplete;
	}

	private boolean isDynVirtualGroupCanComplete(int activityInsId, int vgInsId)
			throws OperateException
	{
		LOgger.debug("isDynVirtualGroupCanComplete activityInsId="
				+ activityInsId + " vgInsId=" + vgInsId);
		// Finds the dynamic group's definition id, then its participant expression and completion
		// percent. The expression's resolved members give the total, and the completable work
		// items give the remaining count; if the group row is missing, definition id 0 is looked
		// up.
		boolean retbl = false;
		String strString = "select virtualgroup_id from t_dynvirtualgroup_ins where virtualgroup_ins_id="
				+ vgInsId;
		Object[][] value = null;
		int dynVirtualGroupDefId = 0;
		value = DbTools.queryDb(strString);
		if(value != null && value.length != 0)
		{
			dynVirtualGroupDefId = Integer.parseInt(value[0][0].toString());
		}
		String selectString = "select participant_expression,complete_percent,serial_no from t_dynvirtualgroup_def where virtual_group_id ="
				+ dynVirtualGroupDefId;
		Object[][] values = null;
		values = DbTools.queryDb(selectString);

		String participantExpression = "";
		String completePercent = "";
		if(values != null && values.length != 0)
		{
			participantExpression = values[0][0].toString();
			completePercent = values[0][1].toString();
		}

		// 得到工作组的参与者总数
		int totalPersons = 0;
		ParsePerformer tool = null;
		int[] former = null;
		try
		{
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
		}
		catch(Exception ex)
		{
			OperateException oe = new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0002");
			oe.setRootCause(ex);
			throw oe;
		}
		// Unlike the default-group path, the percent is used as stored with no clamping to 0..100,
		// the member list is not passed through participant functions, and an empty
		// complete_percent makes Integer.parseInt throw NumberFormatException.
		former = tool.parsePerformer(participantExpression,
				ProcessConstant.EXPRESSION);
		// totalPersons is the size of the resolved list. With 10 members and complete_percent 60,
		// the check below allows floor(10*40/100.0)=4 remaining items, so the group can complete
		// once 4 or fewer are left.
		totalPersons = former.length;

		// 得到该虚拟工作组中未完成工作项的总数
		int remainPersons = calRemailUncompletePersons(activityInsId, vgInsId);

		// 判断完成的比例是否达到
		if(Math.floor(totalPersons * (100 - Integer.parseInt(completePercent))
				/ 100.0D) >= remainPersons)
		{
			retbl = true;
		}
		LOgger.debug("isDynVirtualGroupCanCompleteFinish activityInsId="
				+ activityInsId + " vgInsId=" + vgInsId + " retbl=" + retbl);
		return retbl;
	}

	// 判断一个默认虚拟工作组实例是否可以完成
	private boolean isVirtualGroupCanComplete(int activityInsId, int vgInsId)
			throws OperateException
	{
		LOgger.debug("isVirtualGroupCanComplete activityInsId=" + activityInsId
				+ " vgInsId=" + vgInsId);
		// Loads the activity instance and picks its virtual group by id. It counts members with
		// calTotalPersons, reads the percent with calCompletePercent, and compares the allowed
		// remainder with the live count of completable work items.
		boolean retbl = false;

		QueryCommand queryCommand = QueryControl.getQueryControl();
		ActivityIns activityIns = queryCommand.getActivityIns(activityInsId);
		int iPos = getVgInsNoFromActivityIns(activityIns, vgInsId);
		LOgger.debug("isVirtualGroupCanComplete iPos=" + iPos);
		VirtualGroupIns virtualGroupIns = (VirtualGroupIns) activityIns
				.getVirtualGroupInsList().get(iPos);
		VirtualGroupDef virtualGroupDef = virtualGroupIns
				.getTheVirtualGroupDef();
		String participantId = virtualGroupDef.getParticipantId();
		String participantName = virtualGroupDef.getParticipantName();
		String participantType = virtualGroupDef.getParticipantType();
		int intParticipantType = Integer.parseInt(participantType);
		String percent = virtualGroupDef.getCompletePercent();
		LOgger.debug("percent=" + percent);
		int percentType = virtualGroupDef.getPercentType();
		LOgger.debug("percentType=" + percentType);
		int totalPersons = calTotalPersons(activityIns, participantName,
				participantId, intParticipantType);
		LOgger.debug("totalPersons=" + totalPersons);
		int completePercent = calCompletePercent(activityIns, percent,
				percentType);
		// The percent is clamped to 0..100. A value of 150 becomes 100, so the allowed remainder
		// is floor(total*0/100)=0 and every item must be done; -20 becomes 0, which allows up to
		// the full total to remain.
		if(completePercent < 0)
		{
			completePercent = 0;
		}
		else if(completePercent > 100)
		{
			completePercent = 100;
		}
		LOgger.debug("completePercent=" + completePercent);
		int remainPersons = calRemailUncompletePersons(activityInsId, vgInsId);
		LOgger.debug("remainPersons=" + remainPersons);
		// The product is an int, while the division is done in double and then floored. For
		// example, 7 members at 50% give 350/100.0=3.5, floored to 3, so the group completes when
		// 3 or fewer items remain.
		if(Math.floor(totalPersons * (100 - completePercent) / 100.0D) >= remainPersons)
		{
			retbl = true;
		}
		LOgger.debug("isVirtualGroupCanCompleteFinish activityInsId="
				+ activityInsId + " vgInsId=" + vgInsId + " retbl=" + retbl);
		return retbl;
	}

	private boolean isAsynActivityGroup(int activityInsId)
			throws OperateException
	{
		// Joins definition and instance on model id, process definition id and activity definition
		// id to read the activity's type; a missing row counts as not asynchronous.
		boolean retbl = false;
		String sql = "SELECT A.ACTIVITY_TYPE FROM T_ACTIVITY_DEF A, T_ACTIVITY_INS B "
				+ " WHERE A.M_ID=B.M_ID AND A.PROCESS_DEF_ID=B.PROCESS_DEF_ID AND "
				+ " a.ACTIVITY_DEF_ID=b.ACTIVITY_DEF_ID AND B.ACTIVITY_INS_ID="
				+ activityInsId;
		Object[][] type = DbTools.queryDb(sql);
		if(type == null || type.length <= 0)
		{
			retbl = false;
		}
		else
		{
			int actType = Integer.parseInt(type[0][0].toString());
			// 异步活动组类型
			if(actType == 14 || actType == 15 || actType == 16)
			{
				retbl = true;
			}
		}
		return retbl;
	}

	public boolean getActivityType(int activityInsId) throws OperateException
	{
		// Returns true when the activity's type equals ProcessConstant.STATICACTIVITY, and also
		// when no type row is found; any other type returns false. onWorkItemCompleted uses true
		// to complete without waiting for other work items.
		String sql = "SELECT A.ACTIVITY_TYPE FROM T_ACTIVITY_DEF A, T_ACTIVITY_INS B "
				+ " WHERE A.M_ID=B.M_ID AND A.PROCESS_DEF_ID=B.PROCESS_DEF_ID AND "
				+ " a.ACTIVITY_DEF_ID=b.ACTIVITY_DEF_ID AND B.ACTIVITY_INS_ID="
				+ activityInsId;
		Object[][] type = DbTools.queryDb(sql);
		if(type != null && type.length > 0)
		{
			if(Integer.parseInt(type[0][0].toString()) == ProcessConstant.STATICACTIVITY)
				return true;
			else
				return false;
		}
		return true;

	}

	private void startActivity(int activityInsId, int activityDefId)
			throws OperateException
	{
		// 首先得到流程实例
		QueryCommand queryCommand = QueryControl.getQueryControl();
		// Creates a new activity instance of the given definition inside the same process
		// instance, copies the process's relevant data into t_activity_relevant for it, and starts
		// it. The new instance gets flow id 0, no competition, and a preceding-activity marker
		// such as |4711| for source id 4711.
		ActivityIns aIns = queryCommand.getActivityIns(activityInsId);
		ProcessIns processIns = aIns.getProcessIns();
		// A missing process instance fails with OperateException_0005, and a definition not found
		// in the process's definition and model fails with OperateException_0006.
		if(processIns == null)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0005");
			oe.setCauseDate(new java.util.Date());
			throw oe;
		}

		// 得到活动定义
		ActivityDef activityDef = queryCommand.getActivityDef(activityDefId,
				processIns.getProcessDefId(), processIns.getMid());
		if(activityDef == null)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0006");
			oe.setCauseDate(new java.util.Date());
			throw oe;
		}

		// 将活动实例加到流程实例中
		ActivityIns activityIns = new ActivityIns(SerialNo.getSerialNo()
				.getActivityInsIdSN());
		activityIns.setFlowId(0);
		activityIns.setActivityDef(activityDef);
		activityIns.setProcessIns(processIns);
		processIns.addActivityIns(activityIns);
		activityIns.setIsCompetition(false);
		activityIns.setPreActivityInsId("|" + activityInsId + "|");
		// 保存关联数据
		Object[][] relevantData = processIns.getRelevantData();
		// One insert is built per relevant-data row: column 1 goes in unquoted as data_id, while
		// columns 2 and 4 become the quoted name and value with single quotes doubled by
		// quoteLiteral. All statements reach DbTools.execSql in one call before the activity
		// starts.
		String[] sql = new String[relevantData.length];
		for(int ii = 0; ii < relevantData.length; ii++)
		{
			sql[ii] = "insert into t_activity_relevant(activity_ins_id,"
					+ "process_ins_id,data_id,name,value) values("
					+ activityIns.getId()
					+ ","
					+ processIns.getId()
					+ ","
					+ relevantData[ii][1]
					+ ",'"
					+ quoteLiteral(relevantData[ii][2])
					+ "','"
					+ quoteLiteral(relevantData[ii][4])
					+ "')";
		}
		DbTools.execSql(sql);
		// 执行
		ActivityControl activityControl = new ActivityControl(activityIns
				.getId(), null);
		// This control is constructed directly rather than borrowed from the pool, so it has no
		// return step.
		activityControl.start();

	}

	/**
	 * 可选择下一执行的活动的操作
	 * @param theWorkItemId
	 * 		- 提交下一可执行活动的工作项。
	 * @throws OperateException
	 * @throws ScriptException
	 * @throws PropertyException
	 */
	public void onChoosedNextActivity(int theWorkItemId)
			throws OperateException, ScriptException, PropertyException
	{
		// Finds the work item's activity instance, looking in history as well, and completes that
		// activity with a freshly constructed ActivityControl.
		int activityInsId = getActivityInsIdFromDb(theWorkItemId);
		ActivityControl aControl = new ActivityControl(activityInsId, null);
		aControl.complete(true);
	}

	/**
	 * 根据所选的下一活动，创建后续活动实例并赋予所选参与者，然后启动这些活动。
	 * @param theActivityIns
	 * 			- 需要结束的活动实例
	 * @throws OperateException
	 * @throws ScriptException
	 * @throws PropertyException
	 */
	public void onExplicitManaulActivityComplete(ActivityIns theActivityIns)
			throws OperateException, ScriptException, PropertyException
	{
		// Each row of nextActivity holds a chosen activity definition id in column 0, a
		// participant id in column 1 and a participant type in column 2. Every split target in the
		// activity's token boxes whose id appears there gets a new activity instance with that
		// participant and its own copy of relevant data, and is started. An empty or null list
		// returns at once.
		QueryCommand queryCommand = QueryControl.getQueryControl();
		// The process instance is fetched again through QueryControl by the id of the activity's
		// process, and the new instances are attached to that object.
		ProcessIns processIns = queryCommand.getProcessIns(theActivityIns
				.getProcessIns().getId());
		String[][] nextActivity = theActivityIns.getNextActivity();
		if(nextActivity == null || nextActivity.length == 0)
			return;

		List tempTokenBox = theActivityIns.getActivityDef().getSplitTokenBox();
		ActivityIns tmpActivityIns = null;
		int newFlowId = 0;
		boolean trueExec = false;
		boolean findFlag = false;
		for(int i = 0; i < tempTokenBox.size(); i++)
		{
			List activityDefList = ((ActivityDef) tempTokenBox.get(i))
					.getSplitActivityDef();
			for(int j = 0; j < activityDefList.size(); j++)
			{
				// The three flags are reset for each candidate definition, so a match from an
				// earlier candidate cannot carry over to this one.
				newFlowId = 0;
				trueExec = false;
				findFlag = false;
				// 受理下一个活动
				ActivityDef tmpActivityDef = (ActivityDef) activityDefList
						.get(j);
				int k = 0;
				// After a break, k is the matching row of nextActivity and is read again below for
				// the participant; for example, chosen ids {7, 9} with candidate 9 leave k = 1.
				for(k = 0; k < nextActivity.length; k++)
				{
					if(tmpActivityDef.getActivityDefId() == Integer
							.parseInt(nextActivity[k][0]))
					{
						findFlag = true;
						trueExec = true;
						break;
					}
				}
				if(findFlag)
				{
					// Synchronising nodes share a flow id: an activity already on a flow passes
					// its own id on, otherwise a new one is drawn for the process.
					// Non-synchronising targets keep flow id 0.
					if(tmpActivityDef.isSynNode())
					{
						if(theActivityIns.getFlowId() > 0)
						{
							newFlowId = theActivityIns.getFlowId();
						}
						else
						{
							newFlowId = SerialNo.getSerialNo().getFlowId(
									processIns.getId());
						}

					}
					// Relevant data is written to t_activity_relevant in the same shape as
					// startActivity, before the participant is set, the instance is added to the
					// process and it is started.
					tmpActivityIns = new ActivityIns(SerialNo.getSerialNo()
							.getActivityInsIdSN());
					tmpActivityIns.setFlowId(newFlowId);
					tmpActivityIns.setActivityDef(tmpActivityDef);
					tmpActivityIns.setProcessIns(processIns);
					tmpActivityIns.setIsCompetition(false);
					Object[][] relevantData = processIns.getRelevantData();
					String[] sql = new String[relevantData.length];
					for(int ii = 0; ii < relevantData.length; ii++)
					{
						sql[ii] = "insert into t_activity_relevant(activity_ins_id,"
								+ "process_ins_id,data_id,name,value) values("
								+ tmpActivityIns.getId()
								+ ","
								+ processIns.getId()
								+ ","
								+ relevantData[ii][1]
								+ ",'"
								+ quoteLiteral(relevantData[ii][2])
								+ "','"
								+ quoteLiteral(relevantData[ii][4]) + "')";
					}
					DbTools.execSql(sql);
					// 如果已经找到，那么直接采用所选的参与者
					if(findFlag)
					{
						tmpActivityIns.setParticipantId(nextActivity[k][1]);
						tmpActivityIns.setParticipantType(nextActivity[k][2]);
					}
					// 将活动实例放入缓存
					processIns.addActivityIns(tmpActivityIns);
					GenericObjectPool activityControlPool = PoolFactory
							.getInstance().getActivityControlPool();
					ActivityControl tmpActivityControl = null;
					try
					{
						tmpActivityControl = (ActivityControl) activityControlPool
								.borrowObject();
						tmpActivityControl.initActivityIns(tmpActivityIns
								.getId(), null);
						if(trueExec)
						// 执行
						{
							// execScript(true) runs on the new instance before start().
							tmpActivityControl.execScript(true);
							tmpActivityControl.start();
						}
						else
						{
							tmpActivityControl.pretendStart();
						}
					}
					catch(OperateException ex)
					{
						throw ex;
					}
					catch(Exception e)
					{
						OperateException oe = new OperateException();
						oe.setExceptionID("OperateException_0004");
						oe.setRootCause(e);
						throw oe;
					}
					finally
					{
						if(tmpActivityControl != null)
						{
							try
							{
								tmpActivityControl.activityImpl = null;
								activityControlPool
										.returnObject(tmpActivityControl);
								tmpActivityControl = null;
							}
							catch(Exception ex1)
							{
								ex1.printStackTrace();
								throw new OperateException(ex1.getMessage());
							}
						}
					}

				}
			}// end for activityDefList
		}// end for tokenbox
	}

	/**
	 * 执行应用处理，然后提交该活动。
	 * 
	 * @param activityInsId
	 *            - 活动实例id。需要执行应用调用操作的活动
	 * @param appId
	 *            - 应用id
	 * @param appType
	 *            - 应用类型
	 * @param appUrl
	 *            - 应用服务
	 * @throws OperateException
	 * @throws ScriptException
	 * @throws PropertyException
	 */
	public void onExecuteApplication(int activityInsId, int appId,
			String appType, String appUrl) throws OperateException,
			ScriptException, PropertyException
	{
		// Builds the application's argument values from the activity's input mapping and the
		// process's relevant data, invokes the application by type (java class, executable or
		// timer class), then completes the activity. A java application extending
		// WorkflowEnableApp while the broadcast flag is set returns right after execute, so the
		// activity is not completed here.
		QueryCommand queryCommand = QueryControl.getQueryControl();
		ActivityIns theActivityIns = queryCommand.getActivityIns(activityInsId);
		ProcessIns processIns = theActivityIns.getProcessIns();
		ProcessDef processDef = processIns.getProcessDef();
		int mId = processDef.getProcessModel().getMId();
		int pDefId = processDef.getProcessDefId();
		int[] argId = null;
		String[] argName = null;
		String[] argType = null;
		String[] argValue = null;
		int k = 0;
		String appInArgs = theActivityIns.getActivityDef().getAppInArgs();
		String[] appArgs = null;
		// appInArgs is a comma-separated list of formalName=dataId pairs, such as
		// "amount=12,owner=7"; when it is null or blank, argValue stays null and is passed on as
		// null.
		if(appInArgs != null && appInArgs.trim().length() > 0)
		{
			appArgs = StringConvertor.stringToArray(appInArgs, ",", false);

			// 得到应用参数
			String inpString = "select arg_id,arg_name,arg_type from t_app_formal_args where app_id="
					+ appId
					+ " and m_id="
					+ mId
					+ " and "
					+ "process_def_id="
					+ pDefId + " order by arg_id";
			// Formal arguments are ordered by arg_id, and argValue is filled in that order, not in
			// the order of appInArgs. With "b=5,a=3" and formal args a (id 1) and b (id 2),
			// argValue[0] holds the value of data 3 and argValue[1] the value of data 5.
			Object[][] object = DbTools.queryDb(inpString);
			// 得到对应的应用参数
			if(object.length > 0)
			{
				// 获取上下文数据
				List relevantDataList = theActivityIns.getProcessIns()
						.getRelevantDataList();
				Object[][] converter = StringConvertor.convert("nss", object,
						0);
				// The arrays are sized by the number of mappings, but k counts only mappings whose
				// data item was found. Entries from k onward stay null, and the id, name and type
				// at k are overwritten by the next match when a data item is missing.
				argId = new int[appArgs.length];
				argName = new String[appArgs.length];
				argType = new String[appArgs.length];
				argValue = new String[appArgs.length];
				// 对参数进行分配，得到应用参数参数。
				for(int i = 0; i < object.length; i++)
				{
					for(int j = 0; j < appArgs.length; j++)
					{
						// Each mapping is split at its first '='. The left side is trimmed and
						// compared case-insensitively with the formal name, and the right side is
						// parsed as the data id.
						int eq = appArgs[j].indexOf("=");
						if(appArgs[j].substring(0, eq).trim()
								.equalsIgnoreCase(converter[i][1].toString()))
						{
							// 保存参数
							argId[k] = Integer.parseInt(converter[i][0]
									.toString());
							argName[k] = converter[i][1].toString();
							argType[k] = converter[i][2].toString();
							int tempDataId = Integer.parseInt(appArgs[j]
									.substring(eq + 1));
							for(int m = 0; m < relevantDataList.size(); m++)
							{
								RelevantData relevantData = (RelevantData) relevantDataList
										.get(m);
								// A null data value is stored as an empty string so the
								// application receives no null for a found item.
								if(relevantData.getDataId() == tempDataId)
								{
									// 得到参数值和其在实际数组中的位置
									argValue[k] = relevantData.getDataValue() == null ? ""
											: relevantData.getDataValue();
									k++;
									break;
								}// end if
							}// end for relevantDataList
							break;
						}
					}

				}
			}
		}
		if(appType.equalsIgnoreCase("java"))
		{
			Class runApp = null; // 要调用的类
			try
			{
				// The system class path is tried first; a failure is only printed, and the jar
				// search below runs whenever the class is still null.
				runApp = Class.forName(appUrl);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(runApp == null)
			{

				// 获取jar文件名称
				ArrayList jarNames = getJarNames();
				// 将jar文件名称列表转换为URL
				URL[] urls = new URL[jarNames.size()];
				// Every jar under the app folder in user.dir, plus its classes folder, becomes a
				// URL for a new URLClassLoader; a path that cannot be turned into a URL leaves a
				// null entry.
				for(int i = 0; i < jarNames.size(); i++)
				{
					String name = (String) jarNames.get(i);
					URL tempURL = null;
					try
					{
						tempURL = new File(name).toURL();
					}
					catch(MalformedURLException e)
					{
						e.printStackTrace();
					}
					urls[i] = tempURL;
				}
				// 创建URLClassLoader
				URLClassLoader u = URLClassLoader.newInstance(urls);
				// 从URLClassLoader中加载类
				try
				{
					// A class missing from both places fails with InvokeApplicationException_0002,
					// carrying the class name as parameter "1".
					runApp = u.loadClass(appUrl);
				}
				catch(ClassNotFoundException e)
				{
					// 表示类无法找到
					InvokeApplicationException iae = new InvokeApplicationException();
					iae
							.setExceptionID("InvokeApplicationException_0002");
					iae.setCauseDate(new Date());
					iae.setRootCause(e);
					HashMap hm = new HashMap();
					hm.put("1", appUrl);
					iae.setHsExceptionParam(hm);
					throw iae;
				}
			}
			// 通过类加载器获取到类后实例化该类
			if(BroadcastStart.getInstance().getFlag()
					&& WorkflowEnableApp.class.isAssignableFrom(runApp))
			{
				// 如果该应用继承了WorkflowEnableApp，需要将引擎对应的活动实例传递进去。
				WorkflowEnableApp weapp = null;
				try
				{
					weapp = (WorkflowEnableApp) runApp.newInstance();
				}
				catch(InstantiationException e)
				{
					e.printStackTrace();
				}
				catch(IllegalAccessException e)
				{
					e.printStackTrace();
				}
				weapp.setActivityIns(theActivityIns);
				weapp.execute(argValue);
				return;
			}
			else
			{
				// Other java applications are treated as AppFather and run through
				// doing(argValue); an exception thrown there becomes
				// InvokeApplicationException_0001, and the activity is then not completed.
				AppFather appFather = null;
				try
				{
					appFather = (AppFather) runApp.newInstance();
				}
				catch(InstantiationException e)
				{
					e.printStackTrace();
				}
				catch(IllegalAccessException e)
				{
					e.printStackTrace();
				}
				try
				{
					appFather.doing(argValue);
				}
				catch(Exception e)
				{
					InvokeApplicationException iae = new InvokeApplicationException();
					iae.setCauseDate(new Date());
					iae
							.setExceptionID("InvokeApplicationException_0001");
					iae.setRootCause(e);
					throw iae;
				}
			}
		}
		else if(appType.equalsIgnoreCase("exe"))
		{
			// 如果是执行体文件
			String appArgStr = "";
			// Only the first k values, the ones actually found, are appended with single spaces
			// between them. For example, appUrl "run" with values "a" and "b" gives "run a b", and
			// trim drops the trailing space when there are no arguments.
			for(int j = 0; j < k; j++)
			{
				appArgStr += (j > 0 ? " " : "") + argValue[j];
			}
			String appStr = (appUrl + " " + appArgStr).trim();
			try
			{
				// Runtime.exec(String, ...) splits the command on whitespace, so a value
				// containing a space reaches the program as separate arguments. The process is
				// started but not waited for, and a launch IOException becomes
				// InvokeApplicationException_0003.
				Runtime.getRuntime().exec(appStr, null);
			}
			catch(IOException e)
			{
				InvokeApplicationException iae = new InvokeApplicationException();
				iae.setCauseDate(new Date());
				iae
						.setExceptionID("InvokeApplicationException_0003");
				HashMap hm = new HashMap();
				hm.put("1", appStr);
				iae.setHsExceptionParam(hm);
				iae.setRootCause(e);
				throw iae;
			}
		}
		else if(appType.equalsIgnoreCase("timer"))
		{
			// 由定时器引发的活动自动执行。
			try
			{
				// Timer applications are loaded only from the system class path, without the
				// app-folder fallback. Any failure, including the class not being an AppFather,
				// becomes InvokeApplicationException_0003 with the class name as parameter.
				Class runApp = Class.forName(appUrl); // 要调用的类
				AppFather appFather = (AppFather) runApp.newInstance();
				appFather.doing(argValue);
			}
			catch(Exception e)
			{
				InvokeApplicationException iae = new InvokeApplicationException();
				iae.setCauseDate(new Date());
				iae
						.setExceptionID("InvokeApplicationException_0003");
				HashMap hm = new HashMap();
				hm.put("1", appUrl);
				iae.setHsExceptionParam(hm);
				iae.setRootCause(e);
				throw iae;
			}
		}
		// 提交调用应用的活动
		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		// Reached after a successful exe, timer or plain java call, and also for any other
		// appType, which invokes nothing; the activity is then completed through a pooled control.
		ActivityControl tmpActivityControl = null;
		try
		{

			tmpActivityControl = (ActivityControl) activityControlPool
					.borrowObject();
			tmpActivityControl.initActivityIns(theActivityIns.getId(), null);
			tmpActivityControl.complete(true);

		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(tmpActivityControl != null)
			{
				try
				{
					tmpActivityControl.activityImpl = null;
					activityControlPool.returnObject(tmpActivityControl);
					tmpActivityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}

	}

	private static ArrayList getJarNames()
	{
		// Collects jar paths under <user.dir>/app recursively, then appends <user.dir>/app/classes
		// as the last entry. When that folder exists, File.toURL gives a URL ending in '/', which
		// URLClassLoader reads as a class directory.
		ArrayList result = new ArrayList();
		File tempFile = new File(System.getProperty("user.dir"));
		File file = new File(tempFile, "app");
		String path = null;
		try
		{
			path = file.getCanonicalPath();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		getJar(path, result);
		result.add(path + File.separator + "classes");
		return result;
	}

	private static void getJar(String path, ArrayList jarFiles)
	{
		String separator = File.separator;
		// 生成File对象。此对象为文件夹
		File searchFile = new File(path);
		// 如果文件或文件夹不存在，直接退出
		if(!searchFile.exists())
		{
			// Missing paths and plain files add nothing to the list.
			return;
		}
		// 如果文件不是文件夹，直接退出
		if(!searchFile.isDirectory())
		{
			return;
		}
		// 获取文件夹中所有文件名称
		String[] names = searchFile.list();
		// 将文件夹中所有文件名称放入已找到的列表中。递归搜索
		for(int i = 0; i < names.length; i++)
		{
			// A name containing a dot is only considered as a jar, with exactly .jar or .JAR as
			// suffix (.Jar is not taken), while names without a dot are searched when they are
			// directories. A directory whose name contains a dot is therefore not searched.
			if(names[i].indexOf('.') >= 0)
			{
				// 如果文件是jar文件，则放入已找到的列表
				if(names[i].endsWith(".jar"))
				{
					jarFiles.add(path + separator + names[i]);
				}
				else if(names[i].endsWith(".JAR"))
				{
					jarFiles.add(path + separator + names[i]);
				}
			}
			else
			{
				File tempFile = new File(path + separator + names[i]);
				// 递归调用
				if(tempFile.isDirectory())
				{
					getJar(path + separator + names[i], jarFiles);
				}
			}
		}
	}

	private static String quoteLiteral(Object value)
	{
		// Doubles every single quote for use inside an SQL string literal, so it's becomes it''s;
		// a null value becomes the text null.
		return String.valueOf(value).replaceAll("'", "''");
	}

	private Object[][] unTranslate(String data)
	{
		// Splits data on MessageType.DATAMESSAGESEPARATOR, which String.split treats as a regular
		// expression, and pairs neighbouring pieces into [name, value] rows. Five pieces give two
		// rows and the fifth is dropped, and blank data returns null.
		Object[][] result = null;
		if(data.trim().length() > 0)
		{
			String[] sData = data
					.split(MessageType.DATAMESSAGESEPARATOR);
			result = new Object[sData.length / 2][2];
			int j = 0;
			for(int i = 0; i < sData.length / 2; i++)
			{
				result[i][0] = sData[j];
				result[i][1] = sData[j + 1];
				j = j + 2;
			}
		}
		return result;
	}

	/**
	 * 执行当前异常流程相关的处理流程。同时需要找到该异常流程
	 * @param processInsId
	 * 			异常流程实例ID
	 * @param rootCauseClassName
	 * 			异常评估类
	 * @param causeActivityDefId
	 * 			出现异常的活动定义ID
	 * @throws OperateException
	 * @throws ScriptException
	 * @throws PropertyException
	 */
	public void onExecuteExceptionActivity(int processInsId,
			String rootCauseClassName, int causeActivityDefId)
			throws OperateException, ScriptException, PropertyException
	{
		// Prints the three inputs to standard output. It then picks the first activity definition
		// of type 17 in the process's definition and model, creates an instance of it in the
		// process, stores two relevant-data entries, and starts it.
		System.out.println(processInsId + "-----" + rootCauseClassName
				+ "------------" + causeActivityDefId);
		String sql = "select a.activity_def_id from t_activity_def a ,t_process_ins b "
				+ "where a.m_id=b.m_id and a.process_def_id=b.process_def_id and b.process_ins_id="
				+ processInsId + " and a.activity_type=17";
		Object[][] object = null;
		object = DbTools.queryDb(sql);
		int activityDefId = Integer.parseInt(object[0][0].toString());
		QueryCommand queryCommand = QueryControl.getQueryControl();
		// A process instance not found through QueryControl fails with a localized message, and a
		// missing activity definition fails with OperateException_0005.
		ProcessIns processIns = queryCommand.getProcessIns(processInsId);
		if(processIns == null)
		{
			throw new OperateException("Error:"
					+ I18NTools.getString("com.garridex.calnero.enactmentservice.enginecontainer.processschduler", "I18N.23"));
		}

		// 得到活动定义
		ActivityDef activityDef = null;
		activityDef = queryCommand.getActivityDef(activityDefId, processIns
				.getProcessDefId(), processIns.getMid());
		if(activityDef == null)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0005");
			oe.setCauseDate(new java.util.Date());
			throw oe;

		}

		ActivityIns activityIns = null;

		activityIns = new ActivityIns(SerialNo.getSerialNo()
				.getActivityInsIdSN());
		activityIns.setFlowId(0);
		activityIns.setActivityDef(activityDef);
		activityIns.setProcessIns(processIns);
		processIns.addActivityIns(activityIns);
		activityIns.setIsCompetition(false);
		Object[][] obj = new Object[2][2];
		// Only the simple class name is kept, so "a.b.SomeCheck" becomes "SomeCheck"; a name
		// without dots stays whole because lastIndexOf returns -1.
		rootCauseClassName = rootCauseClassName.substring(
				rootCauseClassName.lastIndexOf(".") + 1, rootCauseClassName
						.length());
		// Relevant data becomes [simple class name, "true"] and ["ActivityID", cause definition
		// id] before the new activity starts.
		obj[0][0] = rootCauseClassName;
		obj[0][1] = "true";
		obj[1][0] = "ActivityID";
		obj[1][1] = "" + causeActivityDefId;
		processIns.setRelevantData(obj);
		// 入口活动自动执行
		onActivityStarted(activityIns.getId());

	}

	/**
	 * 开始执行活动。
	 * @param theActivityInsId
	 * 		- 活动实例对应的id号
	 * @throws OperateException
	 */
	public void onActivityStarted(int theActivityInsId) throws OperateException
	{
		// Starts the activity through a pooled control without changing relevant data;
		// onExecuteExceptionActivity uses it after setting its own entries.
		GenericObjectPool activityControlPool = PoolFactory.getInstance()
				.getActivityControlPool();
		ActivityControl activityControl = null;
		try
		{
			activityControl = (ActivityControl) activityControlPool
					.borrowObject();
			activityControl.initActivityIns(theActivityInsId, null);
			activityControl.start();
		}
		catch(OperateException ex)
		{
			throw ex;
		}
		catch(Exception e)
		{
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0004");
			oe.setRootCause(e);
			throw oe;
		}
		finally
		{
			if(activityControl != null)
			{
				try
				{
					activityControl.activityImpl = null;
					activityControlPool.returnObject(activityControl);
					activityControl = null;
				}
				catch(Exception ex1)
				{
					ex1.printStackTrace();
					throw new OperateException(ex1.getMessage());
				}
			}
		}
	}

}
