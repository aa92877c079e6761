package powerx.planner;

import java.util.HashMap;
import java.util.LinkedList;

import powerx.basic.RelevantData;
import powerx.kbentity.Goal;
import powerx.knowledgebase.ScoredRecord;

/**
 * On Successful, patternScoreList is cleared and refilled in descending overallScore order.
 * Callers pass in the list and read it back.
 */
public interface IMatchMaker {
    /**
     * 进行上下文匹配, 并对结果进行打分
     * @param goal 用户提交的需求
     * @param inputContext 输入的上下文变量
     * @param patternScoreList 传出相应模式的打分表
     * @return 上下文匹配的结果: UnsupportedGoal, Successful, NoneApplicable
     * @throws Exception 上下文匹配过程中产生的异常
     */
    public MatchMakingResult getApplicablePattern(Goal goal, HashMap<String, RelevantData> inputContext,
            LinkedList<ScoredRecord> patternScoreList) throws Exception;
}
