/*
 * Starts a subprocess on a remote server when a distributed activity begins. If the broadcast flag
 * is set, start() takes one of two paths. In componentized mode it sends a subprocess-start
 * message through the ESB sender. Otherwise it builds a synchronous or asynchronous start-process
 * event and hands it to the distribute controller. The activity instance and operator are held by
 * AbstractActivity.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.esbMessage.ESBMessageSender;
import com.garridex.calnero.distribute.esbMessage.ESBMsgCreate;
import com.garridex.calnero.distribute.esbMessage.ESBconfigUtil;
import com.garridex.calnero.distribute.event.AsynchStartProcessEvent;
import com.garridex.calnero.distribute.event.Event;
import com.garridex.calnero.distribute.event.SynchStartProcessEvent;
import com.garridex.calnero.distribute.exception.EventException;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerControl;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.server.BroadcastStart;
import com.garridex.calnero.enactmentservice.util.PropertyService;

public class DistributeActivity extends AbstractActivity {

	/**
	 * All arguments go unchanged to AbstractActivity, which keeps theActivityIns that start()
	 * reads.
	 */
	public DistributeActivity(ActivityIns theActivityIns, String columnSeperator, StateAllowed theStateAllowed,
			String operator) throws OperateException {
		super(theActivityIns, columnSeperator, theStateAllowed, operator);
	}

	/**
	 * Distributed activities create no work item, so this is deliberately empty.
	 */
	public void generateWorkItem() throws OperateException {
	}

	public void start() throws OperateException {
		generateWorkItem();

		// Nothing happens at all unless the broadcast flag is set.
		if (BroadcastStart.getInstance().getFlag()) {
			// Only the event path assigns and reads this; in the ESB path it stays null.
			Event processEvent = null;
			// 取得分布式控制器实例
			DistributeController distributeController = DistributeController.instance();
			// 利用属性服务类获得属性内容【判断是否是组件化的】
			PropertyService ps = PropertyService.getPropertyService();
			// Throws NullPointerException if the componentization property is absent.
			if (ps.getProperty("componentization").equalsIgnoreCase("true")) {

				// Supplies the ESB destination, MQ URL and port used to set up the sender below.
				ESBconfigUtil mqConfig = new ESBconfigUtil();

				// 创建消息发送器并发送子过程启动消息
				ESBMessageSender esbMessageSender = new ESBMessageSender();
				// The sender is initialized with the configured destination, URL and port before
				// send is called.
				esbMessageSender.initialize(1, mqConfig.getEsbDestination(), mqConfig.getMqUrl(), mqConfig.getMqPort());
				// The start message is built from the activity instance, which also carries its
				// definition and process instance.
				esbMessageSender.send(ESBMsgCreate.createSubStartMsg(theActivityIns));

				// In synchronous mode the activity is left open until the remote subprocess
				// reports back. In asynchronous mode it is completed at once as "system".
				if (theActivityIns.getActivityDef().getSubProcessStartType() == ProcessConstant.SYNCHRONIZATION) {
					System.out.println("同步等待子过程完成.....");
				} else {
					System.out.println("异步子过程,直接完成远程子过程活动......");
					// Completing by activity id closes this activity at once, so the parent
					// process moves on without waiting for the remote subprocess.
					SchedulerControl.getSchedulerControl().completeActivity(theActivityIns.getId(), "system");
				}
			} else {
				// 根据分布式活动的配置属性实例化不同的事件类型
				if (theActivityIns.getActivityDef().getSubProcessStartType() == ProcessConstant.ASYNCHRONISM) {
					AsynchStartProcessEvent event = new AsynchStartProcessEvent();
					// 设置事件必要属性，该属性代码是直接进行设置的
					event.setActivityInsId(theActivityIns.getId() + "");
					event.setDescription("");
					event.setProcessDefinitionId(theActivityIns.getActivityDef().getSubProcessId() + "");
					event.setProcessInsId(theActivityIns.getProcessIns().getId() + "");
					event.setProcessInstanceName(theActivityIns.getProcessIns().getName());
					// The remote server named in the activity definition is passed as the server
					// alias.
					event.setServerAlias(theActivityIns.getActivityDef().getRemoteServer());

					// The state is set before onEvent runs, so it stays INITIALIZATION even if
					// dispatch throws.
					theActivityIns.setState(ProcessConstant.INITIALIZATION);
					processEvent = event;
				} else {
					SynchStartProcessEvent event = new SynchStartProcessEvent();
					// 设置事件必要属性
					event.setActivityInsId(theActivityIns.getId() + "");
					event.setDescription("");
					event.setProcessDefinitionId(theActivityIns.getActivityDef().getSubProcessId() + "");
					event.setProcessInsId(theActivityIns.getProcessIns().getId() + "");
					event.setProcessInstanceName(theActivityIns.getProcessIns().getName());
					event.setServerAlias(theActivityIns.getActivityDef().getRemoteServer());

					theActivityIns.setState(ProcessConstant.INITIALIZATION);
					processEvent = event;
				}
				// 调用分布式控制器的onEvent方法，该方法会根据不同的事件类型回调该事件的业务响应函数
				try {
					// The flag is checked again before dispatch. An EventException is printed and
					// rethrown as an OperateException.
					if (BroadcastStart.getInstance().getFlag()) {
						if (processEvent != null) {
							distributeController.onEvent(processEvent);
						}
					}
				} catch (EventException e) {
					e.printStackTrace();
					// Only the message is carried into the OperateException; the stack trace is
					// printed on the line above.
					throw new OperateException(e.getMessage());
				}
			}
		}
	}
}
