/*
 * Ranks the patterns of a goal's domain for that goal and fills the caller's list, best first,
 * with those that pass every threshold. goalMatching gives each pattern a goal score.
 * contextMatching parses the pattern's scenario and weighs CepManager evaluations of the input
 * context into a context score, and calOverallScore combines the two. A score below its PowerConst
 * threshold drops the pattern; survivors are sorted by sortPattern and copied into the cleared
 * patternScoreList.
 */
package powerx.planner;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import powerx.basic.PowerConst;
import powerx.basic.RelevantData;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.knowledgebase.ContextInfo;
import powerx.knowledgebase.PatternScenario;
import powerx.knowledgebase.ScenarioTerm;
import powerx.knowledgebase.ScoredRecord;
import powerx.util.Util;

// 获取相应模式的打分表

public class MatchMaker implements IMatchMaker {

    /**
     * 进行上下文匹配, 并对结果进行打分
     * @param goal 用户提交的需求
     * @param inputContext 输入的上下文变量
     * @param patternScoreList 传出相应模式的打分表
     * @return 上下文匹配的结果: UnsupportedGoal, Successful, NoneApplicable
     * @throws Exception 上下文匹配过程中产生的异常
     */
    public MatchMakingResult getApplicablePattern(Goal goal, HashMap<String, RelevantData> inputContext,
            LinkedList<ScoredRecord> patternScoreList) throws Exception {
        // Null arguments give null rather than a MatchMakingResult value, so a caller comparing
        // against Successful treats it as failure.
        if (goal == null || inputContext == null || patternScoreList == null) {
            System.err.println("[MatchMaker]:getApplicablePattern failure!");
            return null;
        }
        try {

            // The goal must still exist in the goal DAO under its id; isGoalSupported also answers
            // false when the lookup throws.
            if (!isGoalSupported(goal)) {
                return MatchMakingResult.UnsupportedGoal;
            }

            // extendContextDef returns Successful without touching the map, so this check does not
            // stop matching.
            MatchMakingResult extendResult = extendContextDef(goal, inputContext);
            if (extendResult != MatchMakingResult.Successful) {
                return extendResult;
            }
            List<ScoredRecord> winners = new LinkedList<ScoredRecord>();
            // A null list from the distiller, which it returns after a lookup failure, makes the
            // size call throw, so the method returns Unknown.
            List<Pattern> patternList = PlannerHelper.domainDistiller.filter(goal.getDomain());
            Util.println(patternList.size());
            for (Pattern pattern : patternList) {
                // Goal Matching
                double goalScore = goalMatching(goal, pattern);
                if (goalScore < PowerConst.GoalMatchingThreshold) {//当拟合程度较差时（低于80%时），直接跳过
                    continue;
                }
                Util.println("Pass goal matching: " + pattern.getName() + "[" + pattern.getId() + "]");
                // Context Matching
                double contextScore = contextMatching(goal, inputContext, pattern);


                if (contextScore < PowerConst.ContextMatchingThreshold) {//当拟合程度较差时（低于50%时），直接跳过
                    continue;
                }
                Util.println("Pass context matching: " + pattern.getName() + "[" + pattern.getId() + "]" + "contextScore: " + contextScore);
                // 对单个模式进行打分
                ScoredRecord record = new ScoredRecord(pattern.getId());
                record.setGoalMatchingScore(goalScore);
                record.setContextMatchingScore(contextScore);
                // Example: a goal score of 1 and a context score of 0.7 give an overall score of 2
                // * 1 + 0.7 = 2.7.
                double totalScore = calOverallScore(record);
                record.setOverallScore(totalScore);

                if (totalScore < PowerConst.OverallMatchingThreshold) {//当拟合程度较差时（低于200%时），直接跳过
                    continue;
                }
                Util.println("totalScore: " + totalScore);
                winners.add(record);
            }
            if (winners.size() == 0) {
                return MatchMakingResult.NoneApplicable;
            }

            // The output list is cleared and filled only after sorting, so on NoneApplicable or an
            // exception the caller's list keeps its previous contents.
            ScoredRecord[] srArray = new ScoredRecord[winners.size()];
            winners.toArray(srArray);
            sortPattern(srArray, 0, srArray.length - 1);
            patternScoreList.clear();
            for (int i = 0; i < srArray.length; i++) {
                patternScoreList.add(srArray[i]);
            }

            return MatchMakingResult.Successful;
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[MatchMaker]:getApplicablePattern failure!");
            return MatchMakingResult.Unknown;
        }
    }

    private boolean isGoalSupported(Goal goal) {
        try {
            if (goal == null || PlannerHelper.goalDao.getById(goal.getId()) == null) {
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[MatchMaker]:isGoalSupported failure!");
            return false;
        }
    }

    /**
     * Compares names, not ids: a pattern scores 1 when the goal stored under its goalId has the
     * same name as the requested goal, and 0 when the names differ or that goal is missing.
     */
    private double goalMatching(Goal goal, Pattern pattern) {
        try {
            Goal g = PlannerHelper.goalDao.getById(pattern.getGoalId());
            if (g == null) {
                return 0;
            } else {
                if (g.getName().equals(goal.getName())) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[MatchMaker]:goalMatching failure!");
            return Double.NEGATIVE_INFINITY;
        }
    }

    /**
     * The context score is the sum of weight times evaluation over positive terms, minus
     * nfImpactRatio times the same sum over negative terms. Example: positive weights 0.6 and 0.4
     * scoring 1 and 0.5 give 0.8; one negative term of weight 1 scoring 0.2 with ratio 0.5
     * subtracts 0.1, leaving 0.7.
     */
    private double contextMatching(Goal goal, HashMap<String, RelevantData> contextDef, Pattern pattern) {
        try {
            PatternScenario scenario = PatternScenario.createInstance(pattern.getScenario());
            double positiveScore = 0;
            // A scenario with no positive terms is rejected outright.
            if (scenario.getPositiveFactors().size() == 0) {
                return Double.NEGATIVE_INFINITY;
            }
            for (ScenarioTerm term : scenario.getPositiveFactors()) {
                // Context names missing from the input go through extendContextDef first; a result
                // other than Successful rejects the pattern.
                if (!contextDef.containsKey(term.getContextName())) {
                    // 扩展HashMap
                    MatchMakingResult extendResult = extendContextDef(goal.getDomain(), term.getContextName(), contextDef);
                    if (extendResult != MatchMakingResult.Successful) {
                        return Double.NEGATIVE_INFINITY;
                    }
                }
                ContextInfo curContext = new ContextInfo(contextDef.get(term.getContextName()));
                double cepResult = CepManager.evaluateContext(curContext, term);
                // Only negative infinity rejects the pattern here; any other value, negative ones
                // included, is multiplied by the term weight.
                if (cepResult == Double.NEGATIVE_INFINITY) {
                    return Double.NEGATIVE_INFINITY;
                }
                positiveScore += term.getWeight() * cepResult;
            }
            double negativeScore = 0;
            if (scenario.getNegativeFactors().size() != 0) {
                for (ScenarioTerm term : scenario.getNegativeFactors()) {
                    if (!contextDef.containsKey(term.getContextName())) {
                        // 扩展HashMap
                        MatchMakingResult extendResult = extendContextDef(goal.getDomain(), term.getContextName(), contextDef);
                        if (extendResult != MatchMakingResult.Successful) {
                            return Double.NEGATIVE_INFINITY;
                        }
                    }
                    ContextInfo curContext = new ContextInfo(contextDef.get(term.getContextName()));
                    double cepResult = CepManager.evaluateContext(curContext, term);
                    if (cepResult == Double.NEGATIVE_INFINITY) {
                        return Double.NEGATIVE_INFINITY;
                    }
                    negativeScore += term.getWeight() * cepResult;
                }
            } else {
                negativeScore = 0;
            }

            return positiveScore - scenario.getNfImpactRatio() * negativeScore;
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("[MatchMaker]:contextMatching failure!");
            return Double.NEGATIVE_INFINITY;
        }
    }

    private double calOverallScore(ScoredRecord record) {
        // Goal agreement counts double: a matched goal adds 2, which outweighs any context score
        // below 2.
        return record.getGoalMatchingScore() * 2 + record.getContextMatchingScore();
    }

    private MatchMakingResult extendContextDef(String domain, String contextName, HashMap<String, RelevantData> contextDef) {
        // ToDo：扩展HashMap
        return MatchMakingResult.Successful;
    }

    private MatchMakingResult extendContextDef(Goal goal, HashMap<String, RelevantData> contextDef) {
        // ToDo：扩展HashMap
        return MatchMakingResult.Successful;
    }

    /**
     * Recursive in-place quicksort over the inclusive range lb..rb that puts higher overall scores
     * first, with the element at lb as pivot. After the right-to-left scan swaps, the pivot sits
     * at rb; after the left-to-right scan swaps, it sits at lb. Each scan therefore compares
     * against the element at the other index.
     */
    private void sortPattern(ScoredRecord[] scoreList, int lb, int rb) {

        int orgLb = lb;
        int orgRb = rb;
        if (lb >= rb) {
            return;
        }
        ScoredRecord div = scoreList[lb];

        while (true) {
            //从右向左找到一个比div大的数
            while (scoreList[rb].getOverallScore() <= scoreList[lb].getOverallScore() && rb > lb) {
                rb--;
            }
            if (rb == lb) {
                break;
            }
            //交换位置
            scoreList[lb] = scoreList[rb];
            scoreList[rb] = div;
            //从左向右找到一个比div小的数
            while (scoreList[lb].getOverallScore() >= scoreList[rb].getOverallScore() && lb < rb) {
                lb++;
            }
            if (lb == rb) {
                break;
            }
            //交换位置
            scoreList[rb] = scoreList[lb];
            scoreList[lb] = div;
        }
        //递归
        sortPattern(scoreList, orgLb, lb - 1);
        sortPattern(scoreList, lb + 1, orgRb);
    }
}
