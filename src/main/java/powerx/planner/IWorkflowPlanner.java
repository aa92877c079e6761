package powerx.planner;

import java.util.HashMap;

import powerx.basic.RelevantData;
import powerx.kbentity.Goal;
import powerx.knowledgebase.PartialFlow;

public interface IWorkflowPlanner {
    /**
     * 工作流规划
     * @param goal 需要规划的目标
     * @param inputContext 输入的上下文变量(以HashMap形式给出)
     * @return 片段工作流(PartialFlow)
     */
    public PartialFlow workflowPlanning(Goal goal, HashMap<String, RelevantData> inputContext);
}
