package com.garridex.calnero.wfclient.autoworkitemhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.WebData;
import com.garridex.calnero.testsupport.TestEngineConfig;

/**
 * The automatic work-item daemon from its start against the engine: the engine runs java, exe and timer
 * applications itself and turns an automatic activity of another type (here html) into a work item, copying
 * the application into t_application_ins; the daemon (StartAutoWorkItemHandle.main) picks the item up, runs
 * the html application (its path with the arguments as a query string, "?" where there are none) and
 * completes the item, so the process ends.
 */
public class AutoWorkItemDaemonTest {

	private static String activity(int id, String name, int type, String more) {
		// Every activity waits up to 3600, joins asynchronously and splits by XOR. Only the "more"
		// part differs.
		return "<Activity><id>" + id + "</id><name>" + name + "</name><activitytype>" + type
				+ "</activitytype><timewait>3600</timewait><jointype>" + ProcessConstant.ASYNCJOIN + "</jointype><splittype>"
				+ ProcessConstant.XORSPLIT + "</splittype>" + more + "</Activity>";
	}

	private static String transition(int id, int from, int to) {
		return "<Transition><id>" + id + "</id><fromActivityId>" + from + "</fromActivityId><toActivityId>" + to
				+ "</toActivityId></Transition>";
	}

	/** start, token box, the automatic activity "report" of application appId, token box, end. */
	public static String model(String name, int appId) {
		// Route: start 1 → box1 10 → report 2 → box2 11 → end 3. Each transition's ids must match
		// an activity id above.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Model><ModelHeader><Id>1</Id><Name>" + name + "</Name>"
				+ "<ModelGlobalData><Id>1</Id><name>amount</name><datatypeid>1</datatypeid><datalength>20</datalength>"
				+ "<initvalue>100</initvalue><scope>0</scope></ModelGlobalData></ModelHeader>"
				+ "<WorkflowProcess><Id>1</Id><Name>" + name + "</Name><Priority>0</Priority><TimeUnit>day</TimeUnit>"
				+ activity(1, "start", ProcessConstant.STARTACTIVITY, "")
				+ activity(2, "report", ProcessConstant.AUTOACTIVITY, "<appId>" + appId + "</appId>")
				+ activity(3, "end", ProcessConstant.ENDACTIVITY, "")
				+ activity(10, "box1", ProcessConstant.TOKENBOX, "") + activity(11, "box2", ProcessConstant.TOKENBOX, "")
				+ transition(1, 1, 10) + transition(2, 10, 2) + transition(3, 2, 11) + transition(4, 11, 3)
				+ "</WorkflowProcess></Model>";
	}

	/** Waits up to 15 s for the query's value. */
	public static String await(String expected, String sql, Object... values) throws Exception {
		// Polls every 200 ms. It returns the last value read, so a timeout shows the actual value
		// in the assertion.
		long end = System.currentTimeMillis() + 15000;
		while (!expected.equals(WebData.value(sql, values)) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		return WebData.value(sql, values);
	}

	@Test
	public void daemonRunsTheHtmlApplicationAndCompletesTheItem() throws Exception {
		ProcessMonitor client = TestEngineConfig.startEngine();
		File page = new File(System.getProperty("java.io.tmpdir"), "report" + System.nanoTime() + ".html");
		// The daemon runs apath with "?" appended because there are no arguments. "touch <page>"
		// therefore creates the file "<page>?", which is what this checks.
		File opened = new File(page.getPath() + "?");
		opened.deleteOnExit();
		// atype html is not run by the engine itself, so the automatic activity becomes a work
		// item.
		WebData.exec("insert into t_application(aid,aname,apath,atype,afunction,anote) values(?,?,?,?,?,?)", 61, "report",
				"touch " + page.getPath(), "html", "show", "");
		// The first element of the result is the new process instance id.
		int id = Integer.parseInt(client.createProcess(7101, model("auto", 61), "auto-1", "", 0, "admin")[0]);
		client.startProcess(id, "admin");
		// Waits until exactly one automatic work item of this instance is open (state 1).
		assertEquals("1", await("1", "select count(*) from t_workitem where process_ins_id=? and type in (?,?) and state=1", id,
				ProcessConstant.AUTOCOMPETITION, ProcessConstant.AUTONOTCOMPETITION));

		// The daemon works on after main returns. The await below polls for the completed
		// instance.
		StartAutoWorkItemHandle.main(new String[0]);
		assertEquals(String.valueOf(ProcessConstant.COMPLETED),
				await(String.valueOf(ProcessConstant.COMPLETED), "select state from t_process_ins where process_ins_id=?", id));
		assertTrue("the daemon ran the application", opened.exists());
	}

	@Test
	public void itemOfAnHtmlApplicationThatCannotStartStaysOpen() throws Exception {
		ProcessMonitor client = TestEngineConfig.startEngine();
		// A path under the temporary directory with a fresh suffix, so no such program exists and
		// it cannot start.
		String program = new File(System.getProperty("java.io.tmpdir"), "missing" + System.nanoTime()).getPath();
		WebData.exec("insert into t_application(aid,aname,apath,atype,afunction,anote) values(?,?,?,?,?,?)", 62, "report",
				program, "html", "show", "");
		int id = Integer.parseInt(client.createProcess(7102, model("missing", 62), "missing-1", "", 0, "admin")[0]);
		client.startProcess(id, "admin");
		assertEquals("1", await("1", "select count(*) from t_workitem where process_ins_id=? and type in (?,?) and state=1", id,
				ProcessConstant.AUTOCOMPETITION, ProcessConstant.AUTONOTCOMPETITION));
		String item = WebData.value("select workitem_id from t_workitem where process_ins_id=? and type in (?,?)", id,
				ProcessConstant.AUTOCOMPETITION, ProcessConstant.AUTONOTCOMPETITION);

		// Calls the application runner directly with "?" for no arguments, bypassing the daemon.
		new HtmlAppStart(item, program, "?").doApp();
		assertEquals("the item stays open", "1", WebData.value("select count(*) from t_workitem where workitem_id=? and state<>?",
				Integer.parseInt(item), ProcessConstant.COMPLETED));
	}
}
