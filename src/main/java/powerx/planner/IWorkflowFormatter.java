/*
 * Contract that turns a PartialFlow into workflow process model definitions, letting any failure
 * escape as Exception.
 */
package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.List;

import powerx.knowledgebase.PartialFlow;

public interface IWorkflowFormatter {
    public List<WorkflowProcessModel> generateWorkflowDefinition(PartialFlow flow) throws Exception;
}
