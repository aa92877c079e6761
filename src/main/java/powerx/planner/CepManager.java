/*
 * Scores one context value against one scenario term by handing it to a ContextEvaluatePolicy
 * chosen by the term's operator name. Policies are fetched from the DAO on first use, post-loaded,
 * and cached in a static map shared by all callers. -1 is returned for null input or any
 * exception.
 */
package powerx.planner;

import java.util.ArrayList;
import java.util.HashMap;

import powerx.kbentity.ContextEvaluatePolicy;
import powerx.knowledgebase.ContextInfo;
import powerx.knowledgebase.ScenarioTerm;

public class CepManager {
    private static HashMap<String, ContextEvaluatePolicy> cepDict = new HashMap<String, ContextEvaluatePolicy>();

    public static double evaluateContext(ContextInfo cxtInfo, ScenarioTerm term) {
        try {
            if (cxtInfo == null || term == null) {
                return -1;
            } else {
                String opName = term.getOperatorName();
                if (!cepDict.containsKey(opName)) {
                    ArrayList<ContextEvaluatePolicy> cepList = PlannerHelper.cepDao.getByOpName(opName);
                    if (cepList != null) {
                        // Only the first policy the DAO returns for the name is used; an empty
                        // list throws and ends as -1.
                        ContextEvaluatePolicy evaluator = cepList.get(0);
                        evaluator.postLoad(); //先加载
                        cepDict.put(opName, evaluator);
                    }
                }
                ContextEvaluatePolicy evaluatorRecord = cepDict.get(opName);
                return evaluatorRecord.evaluate(cxtInfo, term);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
