/*
 * Implements the server side of the planner service by delegating planning to
 * DynamicWfPlanner.plan and XML construction to a static utility, logging each call.
 */
package powerx.planner.ws;

import powerx.planner.DynamicWfPlanner;
import powerx.util.CalneRoService;

public class PlannerServiceImpl implements PlannerService {
	
	
	// planning; write process
	@Override
	public int planning(int goalId, Object[][] data, int activityId) {
		// If plan throws, -1 stays the result, and clients such as ClientTest treat it as failure.
		int processId = -1;
		try {
			processId = DynamicWfPlanner.plan(goalId, data, activityId);
		} catch (Exception e) {
			System.err.println("[PlannerServiceImpl]: planning failed!");
			e.printStackTrace();
		}

		System.out
				.println("=============== [API1]: processId=" + processId
						+ " ================");

		return processId;
	}
	
	
	// get corresponding flow xml file for the specified goal and process
	@Override
	public String[] constructXmlStream(int goalId, int processId) {

		System.out
				.println("/////////////// [API2] //////////////////");
		
		// The utility's array is passed through unchanged.
		return CalneRoService.constructXmlStream(goalId, processId);
	}
}
