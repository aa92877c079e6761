package com.garridex.calnero.wfclient.autoworkitemhandle;

import static org.junit.Assert.assertEquals;

import java.rmi.Naming;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.server.ProcessMonitorStart;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;

/**
 * The automatic work-item daemon's reading side: the engine turns an automatic activity whose application is
 * of another type than java/exe/timer into a work item and copies the application into t_application_ins;
 * the daemon reads both with "select *" by position (GetAutoWorkItem.tableHead, Application.getTableHead).
 */
public class AutoWorkItemDaemonTest {

	private static ProcessMonitorStart start;

	@BeforeClass
	public static void bind() throws Exception {
		TestEngineConfig.startServices();
		start = ProcessMonitorStart.getInstance(new ProcessScheduler());
		start.run();
	}

	@AfterClass
	public static void unbind() throws Exception {
		start.shutdown();
	}

	private static String activity(int id, String name, int type, String more) {
		return "<Activity><id>" + id + "</id><name>" + name + "</name><activitytype>" + type
				+ "</activitytype><timewait>3600</timewait><jointype>" + ProcessConstant.ASYNCJOIN + "</jointype><splittype>"
				+ ProcessConstant.XORSPLIT + "</splittype>" + more + "</Activity>";
	}

	private static String transition(int id, int from, int to) {
		return "<Transition><id>" + id + "</id><fromActivityId>" + from + "</fromActivityId><toActivityId>" + to
				+ "</toActivityId></Transition>";
	}

	@Test
	public void daemonFindsTheApplicationOfAnAutomaticWorkItem() throws Exception {
		WebData.exec("insert into t_application(aid,aname,apath,atype,afunction,anote) values(?,?,?,?,?,?)", 61, "report",
				"http://127.0.0.1/report.html", "html", "show", "");

		String model = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>1</Id><Name>auto</Name>"
				+ "<ModelGlobalData><Id>1</Id><name>amount</name><datatypeid>1</datatypeid><datalength>20</datalength>"
				+ "<initvalue>100</initvalue><scope>0</scope></ModelGlobalData></ModelHeader>"
				+ "<WorkflowProcess><Id>1</Id><Name>auto</Name><Priority>0</Priority>"
				+ activity(1, "start", ProcessConstant.STARTACTIVITY, "")
				+ activity(2, "report", ProcessConstant.AUTOACTIVITY, "<appId>61</appId>")
				+ activity(3, "end", ProcessConstant.ENDACTIVITY, "")
				+ activity(10, "box1", ProcessConstant.TOKENBOX, "") + activity(11, "box2", ProcessConstant.TOKENBOX, "")
				+ transition(1, 1, 10) + transition(2, 10, 2) + transition(3, 2, 11) + transition(4, 11, 3)
				+ "</WorkflowProcess></Model>";
		ProcessMonitor client = (ProcessMonitor) Naming.lookup("rmi://127.0.0.1:" + TestDb.PORT + "/monitorrmi");
		int id = Integer.parseInt(client.createProcess(7101, model, "auto-1", "", 0, "admin")[0]);
		client.startProcess(id, "admin");

		GetAutoWorkItem items = new GetAutoWorkItem();
		long end = System.currentTimeMillis() + 15000;
		Object[] row = null;
		while (row == null && System.currentTimeMillis() < end) {
			items.returnAutoWorkItem();
			for (int i = 0; items.autoWorkItemArray != null && i < items.autoWorkItemArray.length; i++) {
				if (String.valueOf(id).equals(String.valueOf(items.autoWorkItemArray[i][4]).trim())) { // PROCESS_INS_ID
					row = items.autoWorkItemArray[i];
				}
			}
			Thread.sleep(200);
		}
		assertEquals("report", String.valueOf(row[7]).trim()); // ACTIVITY_INS_NAME
		String mId = String.valueOf(row[1]).trim(), defId = String.valueOf(row[2]).trim(), appId = String.valueOf(row[16]).trim();
		assertEquals("61", appId);
		Application app = new Application();
		assertEquals("html", app.getAppType(mId, defId, appId));
		assertEquals("http://127.0.0.1/report.html", app.getAppPath(mId, defId, appId));
	}
}
