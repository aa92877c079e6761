/*
 * Builds process definitions for a goal from a list of input data. It indexes the data by name,
 * asks the shared planner for a PartialFlow, prints that flow, and passes it to the shared
 * formatter. It returns null when an argument is null or planning gives no flow, and wraps any
 * formatter exception in a PowerWfException.
 */
package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.HashMap;
import java.util.List;

import powerx.basic.PowerWfException;
import powerx.basic.RelevantData;
import powerx.kbentity.Goal;
import powerx.knowledgebase.PartialFlow;
import powerx.util.PrintPartialFlow;
import powerx.util.Util;

public class WorkflowConstructor implements IWorkflowConstructor {

	/*
	 * 功能说明
	 * 1. 对传入的目标和输入数据进行检查, 并将输入的相关数据按名称放入全局上下文.
	 * 2. 调用planner.workflowPlanning()
	 * 3. 调用workflowFormatter.generateWorkflowDefinition().
	 */
	@Override
	public List<WorkflowProcessModel> constructWorkflow(Goal goal,
			List<RelevantData> input) throws PowerWfException {
		if(goal==null || input==null){
			System.err.println("[WorkflowConstructor]:constructWorkflow failure!");
			return null;
		}

		HashMap<String, RelevantData> globalContext =
				new HashMap<String, RelevantData>();
		for (RelevantData data:input) {
			// When two items share a data name, the later one replaces the earlier one, so the
			// planner sees only the last item for each name.
			globalContext.put(data.getDataName(), data);
		}

		PartialFlow flow=PlannerHelper.planner.workflowPlanning(goal, globalContext);
		Util.println("///////////////////////////////////////////////////");
		PrintPartialFlow.printAll(flow);
		Util.println("///////////////////////////////////////////////////");
		try {
			if(flow!=null){
				return PlannerHelper.workflowFormatter.generateWorkflowDefinition(flow);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new PowerWfException("在进行工作流构建时发生了错误!", e);
		}
		// This line is reached only when the planner returned null. If the formatter itself
		// returns null, that null is returned by the earlier return and this message is not
		// printed.
		System.err.println("[WorkflowConstructor]:constructWorkflow failure!");
		
		return null;
	}

}
