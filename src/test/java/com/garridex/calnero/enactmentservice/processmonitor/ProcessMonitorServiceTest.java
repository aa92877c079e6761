package com.garridex.calnero.enactmentservice.processmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garridex.calnero.api.bean.ProcessInsBean;
import com.garridex.calnero.api.bean.RelevantDataBean;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessDefList;
import com.garridex.calnero.enactmentservice.server.ProcessMonitorStart;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestDb;
import com.garridex.calnero.testsupport.TestEngineConfig;
import com.garridex.calnero.wfclient.autoworkitemhandle.TimerAutoWorkItem;

/**
 * The ProcessMonitor RMI service as Server.startService joins it, behind the licence check: the id
 * counters, the object pool and the message service ES (TestEngineConfig.startServices), then
 * ProcessMonitorStart, which binds ProcessMonitorImpl over a ProcessScheduler at monitorrmiurl (here
 * in the registry of the test database server); a client reaches it by that name and runs a process
 * of its own model: start, token box, a timer activity that waits an hour, token box, end, with the
 * relevant data "amount" (initially 100). Operations travel as messages on the syn_N_queue queues
 * and are carried out by the engine's consumers, so the states are awaited.
 * A manual activity is left out: generating its work items registers the performers with
 * ParticipantTable, which stops the server without a licence.
 */
public class ProcessMonitorServiceTest {
	private static ProcessMonitorStart start;
	private static ProcessMonitor client;

	private static String activity(int id, String name, int type) {
		return activity(id, name, type, "<timewait>3600</timewait>");
	}

	public static String activity(int id, String name, int type, String binding) {
		return "<Activity><id>" + id + "</id><name>" + name + "</name><activitytype>" + type
				+ "</activitytype>" + binding + "<jointype>" + ProcessConstant.ASYNCJOIN + "</jointype><splittype>"
				+ ProcessConstant.XORSPLIT + "</splittype></Activity>";
	}

	public static String data(int id, String name, String value) {
		return "<ModelGlobalData><Id>" + id + "</Id><name>" + name + "</name><datatypeid>" + ProcessConstant.STRINGTYPE
				+ "</datatypeid><datalength>50</datalength><initvalue>" + value + "</initvalue><scope>0</scope></ModelGlobalData>";
	}

	/** Model id and process id + 1: a timer activity running the registered TimerAutoWorkItem with its "until" argument bound to data 3. */
	public static String timedModel(int id, String name, String header, String processArgs, int appId) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>" + id + "</Id><Name>" + name + "</Name>" + header
				+ "</ModelHeader><WorkflowProcess><Id>" + (id + 1) + "</Id><Name>" + name + "</Name><Priority>0</Priority>" + processArgs
				+ activity(1, "start", ProcessConstant.STARTACTIVITY)
				+ activity(2, "wait", ProcessConstant.TIMERACTIVITY, "<appId>" + appId + "</appId><AppInArgs>until=3</AppInArgs>")
				+ boxedEnd();
	}

	/** Token boxes before and after activity 2, which start (1) and end (3) enclose. */
	public static String boxedEnd() {
		return activity(10, "box1", ProcessConstant.TOKENBOX) + activity(11, "box2", ProcessConstant.TOKENBOX)
				+ activity(3, "end", ProcessConstant.ENDACTIVITY) + transition(1, 1, 10) + transition(2, 10, 2)
				+ transition(3, 2, 11) + transition(4, 11, 3) + "</WorkflowProcess></Model>";
	}

	/** TimerAutoWorkItem registered as a timer application with its formal argument "until"; returns its id. */
	public static int registerTimerApp(ProcessMonitor client) throws Exception {
		client.registerApp(new String[] { "until", TimerAutoWorkItem.class.getName(), "timer", "wait", "" });
		int appId = Integer.parseInt(WebData.value("select max(aid) from t_application"));
		client.registerAppParameters(new String[] { "" + appId, "1", "until", "string", "the time to wait for" });
		return appId;
	}

	public static String inSeconds(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + seconds * 1000L));
	}

	private static String transition(int id, int from, int to) {
		return transition(id, from, to, "");
	}

	private static String transition(int id, int from, int to, String condition) {
		return "<Transition><id>" + id + "</id><fromActivityId>" + from + "</fromActivityId><toActivityId>" + to
				+ "</toActivityId>" + (condition.length() == 0 ? "" : "<condition>" + condition + "</condition>")
				+ "</Transition>";
	}

	/** A process that waits (timer) when amount exceeds 150 and else ends at once. */
	static String branchModel(String amount) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>1</Id><Name>claim</Name>"
				+ "<ModelGlobalData><Id>1</Id><name>amount</name><datatypeid>" + ProcessConstant.INTTYPE
				+ "</datatypeid><datalength>20</datalength><initvalue>" + amount + "</initvalue><scope>0</scope></ModelGlobalData></ModelHeader>"
				+ "<WorkflowProcess><Id>1</Id><Name>claim</Name><Priority>0</Priority>"
				+ activity(1, "start", ProcessConstant.STARTACTIVITY) + activity(10, "big", ProcessConstant.TOKENBOX)
				+ activity(11, "small", ProcessConstant.TOKENBOX) + activity(2, "check", ProcessConstant.TIMERACTIVITY)
				+ activity(12, "checked", ProcessConstant.TOKENBOX) + activity(3, "end", ProcessConstant.ENDACTIVITY)
				+ transition(1, 1, 10, "amount&gt;150") + transition(2, 1, 11, "amount&lt;=150") + transition(3, 10, 2)
				+ transition(4, 11, 3) + transition(5, 2, 12) + transition(6, 12, 3) + "</WorkflowProcess></Model>";
	}

	/** branchModel with script conditions on the string data note: ends at once when note is longer than 3. */
	static String scriptBranchModel(String note) {
		return branchModel("0").replace("</ModelHeader>", data(2, "note", note) + "</ModelHeader>")
				.replace("amount&gt;150", "note.length&lt;=3").replace("amount&lt;=150", "note.length&gt;3")
				.replace("</condition>", "</condition><conditionParseType>1</conditionParseType>");
	}

	public static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>1</Id><Name>leave</Name>"
			+ "<ModelGlobalData><Id>1</Id><name>amount</name><datatypeid>1</datatypeid><datalength>20</datalength>"
			+ "<initvalue>100</initvalue><scope>0</scope></ModelGlobalData></ModelHeader>"
			+ "<WorkflowProcess><Id>1</Id><Name>leave</Name><Priority>0</Priority>"
			+ activity(1, "start", ProcessConstant.STARTACTIVITY) + activity(10, "box1", ProcessConstant.TOKENBOX)
			+ activity(2, "wait", ProcessConstant.TIMERACTIVITY) + activity(11, "box2", ProcessConstant.TOKENBOX)
			+ activity(3, "end", ProcessConstant.ENDACTIVITY)
			+ transition(1, 1, 10) + transition(2, 10, 2) + transition(3, 2, 11) + transition(4, 11, 3)
			+ "</WorkflowProcess></Model>";

	@BeforeClass
	public static void bind() throws Exception {
		TestEngineConfig.startServices();
		start = ProcessMonitorStart.getInstance(new ProcessScheduler());
		start.run();
		client = (ProcessMonitor) Naming.lookup("rmi://127.0.0.1:" + TestDb.PORT + "/monitorrmi");
	}

	@AfterClass
	public static void unbind() throws Exception {
		start.shutdown();
	}

	/** The state column of the instance in the monitor's process list, or -1 when not listed. */
	private static int state(int processInsId) throws Exception {
		Object[][] rows = client.getProcessInsList("", "1,2,3,4,5,6,7", "");
		for (int i = 0; i < rows.length; i++) {
			if (String.valueOf(processInsId).equals(String.valueOf(rows[i][2]))) {
				return Integer.parseInt(String.valueOf(rows[i][6]));
			}
		}
		return -1;
	}

	private static void awaitState(int processInsId, int expected) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (state(processInsId) != expected && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertEquals(expected, state(processInsId));
	}

	@Test
	public void runsProcessOfItsOwnModel() throws Exception {
		String[] created = client.createProcess(7001, MODEL, "leave-1", "", 0, "admin");
		int id = Integer.parseInt(created[0]);
		assertEquals(ProcessConstant.INITIALIZATION, state(id));

		client.startProcess(id, "admin");
		awaitState(id, ProcessConstant.RUNNING);

		assertEquals("100", client.getRelevantDataValue(id, "amount"));
		client.setRelevantData(id, "amount", "250");
		assertEquals("250", client.getRelevantDataValue(id, "amount"));

		client.suspendProcess(id, "admin");
		awaitState(id, ProcessConstant.SUSPENDED);
		client.resumeProcess(id, "admin");
		awaitState(id, ProcessConstant.RUNNING);
		client.terminateProcess(id, "admin");
		awaitState(id, ProcessConstant.TERMINITED);

		// a terminated process refuses every further state change
		String[] refused = { "OperateException_0007", "OperateException_0011", "OperateException_0013" };
		for (int i = 0; i < refused.length; i++) {
			try {
				if (i == 0) {
					client.suspendProcess(id, "admin");
				} else if (i == 1) {
					client.resumeProcess(id, "admin");
				} else {
					client.terminateProcess(id, "admin");
				}
				fail(refused[i] + " expected");
			} catch (OperateException expected) {
				assertEquals(refused[i], expected.getExceptionID());
			}
		}
		assertEquals(ProcessConstant.TERMINITED, state(id));
	}

	/** An indexed name sets that one element of the delimited array value. */
	@Test
	public void indexedNameSetsOneElementOfTheValue() throws Exception {
		int id = Integer.parseInt(client.createProcess(7001, MODEL, "leave-2", "", 0, "admin")[0]);
		client.setRelevantData(id, "amount[1]", "250");
		assertEquals("100" + ProcessConstant.RelevantDataDelimit + "250", client.getRelevantDataValue(id, "amount"));
	}

	/** The client API's beans name an instance's data by its own model, where another model has the same data id. */
	@Test
	public void apiNamesRelevantDataByTheInstancesOwnModel() throws Exception {
		client.createProcess(7001, MODEL, "leave-3", "", 0, "admin");
		int id = Integer.parseInt(client.createProcess(7020, MODEL.replace("amount", "days"), "leave-4", "", 0, "admin")[0]);
		RMIManager.getInstance();
		RMIManager.rmiConnection = TestDb.connection();
		ProcessInsBean bean = new ProcessInsBean();
		bean.setProcessInsId(id);
		List data = bean.getRelevantDataList();
		assertEquals(1, data.size());
		RelevantDataBean days = new RelevantDataBean();
		days.setRelevantDataId(((RelevantDataBean) data.get(0)).getRelevantDataId());
		days.init();
		assertEquals("days", days.getName());
	}

	@Test
	public void transitionConditionsChooseTheBranch() throws Exception {
		int small = Integer.parseInt(client.createProcess(7003, branchModel("100"), "claim-small", "", 0, "admin")[0]);
		client.startProcess(small, "admin");
		awaitState(small, ProcessConstant.COMPLETED);

		int big = Integer.parseInt(client.createProcess(7004, branchModel("250"), "claim-big", "", 0, "admin")[0]);
		client.startProcess(big, "admin");
		awaitState(big, ProcessConstant.RUNNING);
		client.terminateProcess(big, "admin");
		awaitState(big, ProcessConstant.TERMINITED);
	}

	@Test
	public void scriptConditionReadsStringDataWithQuotesAndLineEnds() throws Exception {
		int id = Integer.parseInt(client.createProcess(7005, scriptBranchModel("say &quot;hi&quot;\n\\ end"), "note", "", 0, "admin")[0]);
		client.startProcess(id, "admin");
		awaitState(id, ProcessConstant.COMPLETED);
	}

	/** The launchers' call: created and started "for invoke" without outer data (null), as the LB monitor passes it. */
	@Test
	public void invokeStartWithoutOuterDataRunsTheProcess() throws Exception {
		int id = Integer.parseInt(client.createProcess4Invoke(7005, branchModel("100"), "invoke", "", 0, "admin", null)[0]);
		client.startProcess4Invoke(id, "admin", null);
		awaitState(id, ProcessConstant.COMPLETED);
	}

	@Test
	public void timerApplicationCompletesTheInstanceWhenItsTimeHasCome() throws Exception {
		String model = timedModel(7005, "timed", data(3, "until", inSeconds(2)), "", registerTimerApp(client));
		int id = Integer.parseInt(client.createProcess(7006, model, "timed", "", 0, "admin")[0]);
		client.startProcess(id, "admin");
		awaitState(id, ProcessConstant.COMPLETED);
	}

	/**
	 * The parent passes amount and until in (child id = parent id); the child's result (its out argument 2) comes back by the
	 * activity's out arguments, on the child's first load from its file and again after a restart, from its definition in the
	 * database.
	 */
	@Test
	public void subProcessTakesItsDataInAndGivesItsResultBack() throws Exception {
		File dir = new File(PropertyService.getPropertyService().getProperty("modelfiledir"));
		File file = new File(dir, "pm_child.xml");
		dir.mkdirs();
		Files.write(file.toPath(), timedModel(7007, "pm_child", data(1, "amount", "0") + data(2, "result", "") + data(3, "until", ""),
				"<ProcessOutArgs>2</ProcessOutArgs>", registerTimerApp(client)).getBytes("UTF-8"));
		WebData.exec("delete from t_process_def_manage where process_id=7008");
		WebData.exec("insert into t_process_def_manage (procid,model_id,process_id,model_name,process_name,formal_flag,"
				+ "process_mod_flag,process_file_path) values ('70077008',7007,7008,'pm_child','pm_child',1,'1','/pm_child.xml')");
		String parent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>7009</Id><Name>pm_parent</Name>"
				+ data(1, "amount", "250") + data(2, "result", "none") + data(3, "until", inSeconds(4))
				+ "</ModelHeader><WorkflowProcess><Id>7010</Id><Name>pm_parent</Name><Priority>0</Priority>"
				+ activity(1, "start", ProcessConstant.STARTACTIVITY)
				+ activity(2, "delegate", ProcessConstant.SUBPROCESSACTIVITY, "<subprocessId>7008</subprocessId><SubprocessName>pm_child</SubprocessName>"
						+ "<subprocessFileName>/pm_child.xml</subprocessFileName><subprocessStartType>" + ProcessConstant.SYNCHRONIZATION
						+ "</subprocessStartType><subprocessInArgs>1=1,3=3</subprocessInArgs><subprocessOutArgs>2=2</subprocessOutArgs>")
				+ boxedEnd();
		try {
			for (int run = 0; run < 2; run++) {
				if (run == 1) {
					// a restart: the engine has no definition in memory and reads the child's from t_process_def
					List defs = ProcessDefList.getInstance().getProcessDefList();
					for (int i = defs.size() - 1; i >= 0; i--) {
						if (((ProcessDef) defs.get(i)).getProcessDefId() == 7008) {
							ProcessDefList.getInstance().removeProcessDef((ProcessDef) defs.get(i));
						}
					}
				}
				int id = Integer.parseInt(client.createProcess(7010, parent, "pm_parent", "", 0, "admin")[0]);
				client.setRelevantData(id, "until", inSeconds(4));
				client.startProcess(id, "admin");
				String sql = "select max(process_ins_id) from t_process_ins where process_def_id=7008 and process_ins_id>?";
				for (int i = 0; i < 50 && WebData.value(sql, id) == null; i++) {
					Thread.sleep(200);
				}
				int child = Integer.parseInt(WebData.value(sql, id));
				assertEquals("250", client.getRelevantDataValue(child, "amount"));
				client.setRelevantData(child, "result", "approved " + run);
				awaitState(id, ProcessConstant.COMPLETED);
				assertEquals(ProcessConstant.COMPLETED, state(child));
				assertEquals("approved " + run, client.getRelevantDataValue(id, "result"));
			}
		} finally {
			// the file, then the directories made for it while they are empty
			for (File f = file; f != null && f.delete(); f = f.getParentFile()) {
			}
		}
	}

	@Test
	public void registersAnApplicationWhoseNoteHasAQuote() throws Exception {
		client.registerApp(new String[] { "until", TimerAutoWorkItem.class.getName(), "timer", "wait", "the clerk's timer" });
		assertEquals("the clerk's timer", WebData.value("select anote from t_application where aid=(select max(aid) from t_application)"));
	}

	@Test
	public void listsInstancesAndWorkItems() throws Exception {
		assertNotNull(client.getProcessInsList("", "1,2,3", ""));
		assertNotNull(client.getWorkItemList("", "", ""));
	}

	@Test
	public void refusesToCreateWithoutDefinition() throws Exception {
		try {
			client.createProcess(0, MODEL, "p", "", 0, "admin");
			fail("a process definition id must be given");
		} catch (InputErrorException expected) {
			assertEquals("InputErrorException_0001", expected.getExceptionID());
		}
		try {
			client.createProcess(7002, "none.xml", "p", "", 0, "admin");
			fail("a model that does not parse must not start");
		} catch (OperateException expected) {
		}
	}
}
