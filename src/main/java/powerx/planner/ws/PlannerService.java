package powerx.planner.ws;

/**
 * Remote API exposed through XFire; planning must return a usable id before constructXmlStream is
 * called.
 */
public interface PlannerService {

	/**
	 * write process, planning to solve goal id1 and return a solution id
	 */
	public int planning(int goalId, Object[][] data, int activityId);

	/**
	 * read process, construct a flow xml file (process)
	 * @return processId, processName, content, parameter mapping
	 */
	public String[] constructXmlStream(int goalId, int processId);
}
