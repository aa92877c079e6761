/*
 * Drives the planner web service from the command line. It builds an XFire client proxy for the
 * PlannerService interface at a URL whose host and port come from SocketProvider. For each goal id
 * it calls serviceInvoker, which runs planning, feeds the returned solution id into XML
 * construction, and writes the flow XML under model-files. A failure for one goal is caught inside
 * serviceInvoker, so the loop goes on to the next goal.
 */
package powerx.planner.ws;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.codehaus.xfire.XFireFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;

public class ClientTest {
	public static void main(String[] args) {

		// The service model is built from the interface alone, so the proxy exposes exactly the
		// two operations PlannerService declares.
		Service s = new ObjectServiceFactory().create(PlannerService.class);
		XFireProxyFactory factory = new XFireProxyFactory(XFireFactory
				.newInstance().getXFire());
		// Host and port fall back to SocketProvider's default when its properties file cannot be
		// read.
		String baseUrl = "http://" + SocketProvider.getSocket()
				+ "/XFire/services/PlannerService";

		try {

			PlannerService planner = (PlannerService) factory.create(s, baseUrl);
			int[] goalUris = { 5804506, 287412892, 526064457, 964665835, 2136254798 };
			// Every goal is planned with these same two input rows and the same activity id.
			Object[][] data = { { "1", "11", "M", "3", "4" },
					{ "2", "22", "N", "4", "4" } };
			int activityId = 1;

			for (int i = 0; i < goalUris.length; i++) {
				// The same id serves as both goal ids, so planning and XML construction target one
				// goal.
				int goalId1 = goalUris[i], goalId2 = goalId1;
				System.out
						.println("=========================================================================");
				serviceInvoker(goalId1, data, activityId, goalId2, planner);
				System.out
						.println("=========================================================================");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void serviceInvoker(int goalId1, Object[][] data,
			int activityId, int goalId2, PlannerService planner) {
		try {

			// API1: planner API, get a solution id for a plan by goal id1
			int processId = planner.planning(goalId1, data, activityId);
			System.out.println("[ClientTest]: SolutionId=" + processId);
			// PlannerServiceImpl returns -1 when the planner threw, so there is no solution to
			// build XML for.
			if (processId == -1) {
				return;
			}

			// API2: construct FlowXML by goal id2 and processId
			String[] result = planner.constructXmlStream(goalId2, processId);
			// The server returns id, name, content and mapping in this order; a shorter array
			// throws here and is caught below.
			String pId = result[0], pName = result[1], content = result[2], map = result[3];
			System.out.println("[ClientTest]: ProcessId=" + pId
					+ ", ProcessName=" + pName);
			System.out.println("Parameter mapping: " + map);

			// write to file
			String fileName = "model-files/" + pName + ".xml";
			// The process name becomes the file name, so model-files must already exist, and a
			// later process with the same name overwrites the file.
			BufferedWriter bf = new BufferedWriter(new FileWriter(new File(
					fileName)));
			bf.write(content);
			bf.flush();
			bf.close();
			System.out.println("Write to file '" + fileName + "' Finished!");

		} catch (Exception e) {
			System.err.println("[ClientTest]: serviceInvoker failure!");
			e.printStackTrace();
		}
	}
}
