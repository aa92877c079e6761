/*
 * Contract for building workflow process models from a goal and a list of relevant data,
 * signalling failure with PowerWfException.
 */
package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.List;

import powerx.basic.PowerWfException;
import powerx.basic.RelevantData;
import powerx.kbentity.Goal;

public interface IWorkflowConstructor {
public List<WorkflowProcessModel> constructWorkflow(Goal goal, List<RelevantData> relevantData) throws PowerWfException;
}
