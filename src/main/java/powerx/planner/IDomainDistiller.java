package powerx.planner;

import java.util.List;

import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;

/**
 * The String overload returns every pattern in a domain. The Goal overload returns ranked pattern
 * URIs.
 */
public interface IDomainDistiller {
    /**
     * 获取某领域的所有模式定义
     * @param domain 查询的模式定义所在的领域
     * @return 指定领域所支持的所有模式定义
     */
    public List<Pattern> filter(String domain);

    /**
     * 针对指定的用户需求, 找到满足条件的最适合的模式集合及其优先级。
     * @param goal 客户的需求待满足。
     * @return 支持该需求的模式编号(URI)列表。
     */
    public String[] filter(Goal goal);

}
