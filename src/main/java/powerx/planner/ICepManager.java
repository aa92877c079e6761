package powerx.planner;

import powerx.knowledgebase.ContextInfo;
import powerx.knowledgebase.ScenarioTerm;

/**
 * The method is an instance method, while CepManager offers a static one and does not implement
 * this interface.
 */
public interface ICepManager {
    /**
     * 对给定的上下文信息按照内置策略和用户的偏好进行评估, 以决定该上下文在当前需求中的"相对"符合程度。
     * @param cxtInfo 待评估的上下文信息。
     * @param term ScenarioTerm给出了对上下文信息进行评估时所必要的参数。
     * @return 上下文评估的结果。
     */
    public double evaluateContext(ContextInfo cxtInfo, ScenarioTerm term);
}
