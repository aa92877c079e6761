/*
 * Builds the XML messages that pass between a main process and a sub process running on another
 * server. createSubStartMsg reads the local server settings and the calling activity's definition,
 * serializes the main process's input data from getSubArgsdata through SerializedUtil, and returns
 * the start message. createSubCompletedMsg runs with the sub process instance: it finds the main
 * process's IP and ID in t_main_sub and asks the main server's database how the sub process was
 * started. Only for a synchronous start does it serialize the sub process's relevant data and send
 * a completion message over ESB. Both methods read their settings from the "Enactmentservice"
 * element through ParserXML.
 */
package com.garridex.calnero.distribute.esbMessage;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.systemconfig.ParserXML;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.rmi.RemoteException;

public class ESBMsgCreate {

	
	
	public ESBMsgCreate() {
		
	}
	
	
	/*
	 * 创建子过程启动消息
	 */
	static public String createSubStartMsg(ActivityIns theActivityIns)
	{
		// ALWAYSLOADDEF ends up as the modifiedFlag attribute of the start message.
		final int p = ProcessConstant.ALWAYSLOADDEF;
		
		String ip = "";
		String webport = "";
		String mainMonitorRmiUrl = "";
		String processName = "";
		// Stays empty when a ReadConfigException or OperateException is caught, so the caller then
		// gets an empty string instead of a message.
		String messageCreateSubProcess = "";
		PropertyService ps = null;
		
		ParserXML parserXML = ParserXML.getInstance();
		
		try {
			ps = PropertyService.getPropertyService();
			ip = parserXML.getElement("Enactmentservice", "serverip");
			webport = parserXML.getElement("Enactmentservice", "WebPort");
			mainMonitorRmiUrl = parserXML.getElement("Enactmentservice", "monitorrmiurl");
			// The instance name is the configured default name with the current system date-time
			// appended, which keeps the names of successive sub processes distinct.
			processName = ps.getProperty("subprocessinsdefaultname") + DateTime.getSystemDateTime();
			
			
			String mainIP = ip;
			// The target server comes from the activity definition's remote server, so each
			// activity can point at a different sub server.
			String subIP = theActivityIns.getActivityDef().getRemoteServer();
			String mainProcessInsId = String.valueOf(theActivityIns.getProcessIns().getId());
			String mainActivityInsId = String.valueOf(theActivityIns.getId());
			String mainActivityDefID = String.valueOf(theActivityIns.getActivityDef().getActivityDefId());
			String mainWebPort = webport;
			// These sub-side RMI URLs are built from the configured subIP and port 8020.
			String subMonitorRmiUrl = "rmi://" + subIP + ":8020/monitorrmi";
			String subDBRmiUrl = "rmi://" + subIP + ":8020/rmi";
			
			String subProcessDefID = String.valueOf(theActivityIns.getActivityDef().getSubProcessId());
			String subProcessFileName = "子过程模型.xml" ;
			String subProcessInsDec = "子过程描述";
			int modifiedFlag = p;
			String operator = "system";
			
			// URL encoding in serialized leaves no quotes or angle brackets, so the data can sit
			// directly inside the SetSubProcessData attribute value.
			String subProcessDataSerialized = SerializedUtil.serialized(getSubArgsdata(mainProcessInsId, mainActivityInsId));
			
			// The message is assembled by concatenation, and each value goes straight between the
			// double quotes of its attribute; element names such as MainPrcessInsID are written
			// exactly as spelled here.
			messageCreateSubProcess =  "<?xml version=\"1.0\"  encoding=\"utf-8\"?>\n" +
										" <flowIn>\n"+
										"<ProcessIP mainIP=\"" + mainIP +  "\" subIP=\"" + subIP +"\"/>\n "+
										"<MainPrcessInsID value=\"" + mainProcessInsId + "\"/>\n" +
										"<MainWebPort value=\"" + mainWebPort + "\"/>\n" +
										"<SubMonitorRmiUrl value=\"" + subMonitorRmiUrl + "\"/>\n" +
										"<SubDBRmiUrl value=\"" + subDBRmiUrl + "\"/>\n" +
										"<CreateProcessArgument subProcessDefID=\"" + subProcessDefID + "\"" + 
										"  subProcessFileName=\"" + subProcessFileName + "\" subProcessInsDec=\"" + subProcessInsDec
										 + "\" modifiedFlag=\"" + modifiedFlag  + "\" operator=\"" + operator + "\" subProcessName=\"" + processName + "\"/>\n" +
										"<SetSubProcessData value=\"" + subProcessDataSerialized + "\"/>\n" +
										"<MainActivity mainActivityInsID=\"" + mainActivityInsId + "\" mainActivityDefID=\"" + mainActivityDefID + "\"/>\n "+
										"</flowIn>";
			
		} catch (ReadConfigException e1) {
			e1.printStackTrace();
		} catch (OperateException e) {
			e.printStackTrace();
		}
		
		
		return messageCreateSubProcess;
	}
	
	/**
	 * mainActivityInsID, together with the main instance ID found in t_main_sub, selects the
	 * activity row whose start type decides whether anything is sent.
	 */
	static public void createSubCompletedMsg(ProcessIns theProcessIns, int mainActivityInsID, int mainActivityDefID)
	{
			//本地过程id值
			int processInsId = theProcessIns.getId();
			String subProcessInsID = String.valueOf(processInsId);
			
			String mainIP = "";
			
			String messageCompletedSubProcess;
			//转化子过程完成消息到主过程
			ParserXML parserXML = ParserXML.getInstance();
	
			String subMonitorRmiUrl = "";
			
			String subDbRmiUrl = "";
		
			ProcessMonitor subPM = null;
			
			//获取主过程和子过程的ID
			Object[][] mainSubData = null;
			/*
			 * 主过程，子过程需要回传的数据
			 */
			Object[][] subProcessData = null;
			
			String mainProcessInsID = "";
		try {
			// The locally configured monitor and DB RMI URLs serve as the sub side, because the
			// sub process instance lives on this server.
			subMonitorRmiUrl = parserXML.getElement("Enactmentservice", "monitorrmiurl");
			subPM = MonitorConnection.getProcessMonitor(subMonitorRmiUrl);
			subDbRmiUrl = parserXML.getElement("Enactmentservice","dbrmiconnect");
			
			RmiConnection subConn = new RmiConnection(subDbRmiUrl);
			String mainSub = "select main_ip,main_id,sub_ip,sub_id from t_main_sub"+
						" where sub_id = "+subProcessInsID+"";
			// Row 0 is taken as the mapping for this sub instance; its columns follow the select
			// order main_ip, main_id, sub_ip, sub_id.
			mainSubData = DbTools.queryDb(mainSub,subConn);
			
			 mainIP = (String) mainSubData[0][0];  //主过程的ip
			 
			// The main server's database is reached on the same fixed port 8020 with path /rmi,
			// the same form as subDBRmiUrl in createSubStartMsg.
			String mainMonitorRmiUrl =  "rmi://" +  mainIP + ":8020/rmi";
			
			RmiConnection mainConn = new RmiConnection(mainMonitorRmiUrl);
			
			// Integer.parseInt below throws NumberFormatException if main_id is not numeric, and
			// the catch at the end of the method only prints it.
			mainProcessInsID = (String) mainSubData[0][1]; //主过程ID
			
			/*
			 * 获取主过程启动的子过程类型，如果为同步
			 * 再传递子过程产生的数据到主过程
			 */
		
			String subprocess_start_type = "select subprocess_start_type from t_activity_def aDef,t_process_ins pIns,t_activity_ins aIns"+
											" where pIns.process_ins_id = aIns.process_ins_id and aIns.process_ins_id = " +
											Integer.parseInt(mainProcessInsID) + "" +
											" and aIns.activity_ins_id = " + mainActivityInsID + " " +
													" and aDef.m_id = aIns.m_id and aDef.activity_def_id = aIns.activity_def_id ";
		
			Object[][] subStartType = DbTools.queryDb(subprocess_start_type,mainConn);
			// For any start type other than SYNCHRONIZATION the method returns without building or
			// sending a message.
			if (Integer.parseInt(subStartType[0][0].toString()) == ProcessConstant.SYNCHRONIZATION) {
				// The data is fetched from the sub-side monitor using the local process instance
				// ID.
				subProcessData = subPM.getRelevantData(processInsId);
				String subProcessDataSerialized = SerializedUtil.serialized(subProcessData);
				messageCompletedSubProcess = "<?xml version=\"1.0\"  encoding=\"utf-8\"?>\n <subCompleted>\n" +
									"<State value=\"true\"/>\n" +
									"<MainProcessInsID value=\"" + mainProcessInsID + "\"/>\n" +
									"<SubprocessInsID subProcessID=\"" + subProcessInsID+ "\"/>\n" +
									"<SubData subData=\"" + subProcessDataSerialized +"\"/>\n" +
									"<MainprocessIP mainProcessIP=\"" + mainIP +  "\"/>\n" +
									"</subCompleted>";
				
				ESBMessageSender esbMessageSender = new ESBMessageSender();
				ESBconfigUtil mqConfig = new ESBconfigUtil();
				// Each completion message creates a new sender and reads distribute.xml again
				// through ESBconfigUtil to get the destination, host and port.
				esbMessageSender.initialize(1, mqConfig.getEsbDestination(), mqConfig.getMqUrl(), mqConfig.getMqPort());
				esbMessageSender.send(messageCompletedSubProcess);
				System.out.println("子过程完成消息发送成功");
			}
	
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}  catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperateException e) {
			e.printStackTrace();
		}
		
		
	}
	/*
	 * 子过程输入参数格式为以逗号分隔的 名称=相关数据ID 列表，
	 * 返回每个名称及其在主过程中的相关数据值
	 */
	public static String[][] getSubArgsdata(String mainProcessInsId, String mainActivityInsId)
	{
		String subProcessData[][] = null;
		QueryControl qc = QueryControl.getQueryControl();;
		try {
			ActivityIns aIns = qc.getActivityIns(Integer.parseInt(mainProcessInsId),Integer.parseInt(mainActivityInsId));
			//(1)SubProcessInName,(2)SubProcessOutName
			String subProcessActivityArgs[] = new String[2];
			subProcessActivityArgs[0] = aIns.getActivityDef().getSubProcessInArgs();
			subProcessActivityArgs[1] = aIns.getActivityDef().getSubProcessOutArgs();
			
			// Each entry is split on "=": the name comes before it and a numeric relevant-data ID
			// after it. An entry without "=" throws inside the loop.
			String[] dataA = subProcessActivityArgs[0].split(",");
			subProcessData = new String[dataA.length][2];
			
			for(int i=0; i < dataA.length; i++)
			{
				subProcessData[i][0] = dataA[i].split("=")[0];
				subProcessData[i][1] = qc.getRelevantDataValue(Integer.parseInt(mainProcessInsId),Integer.parseInt(dataA[i].split("=")[1]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return subProcessData;
	}
	
	public static void main(String[] args) {
	
		
		
	}

}
