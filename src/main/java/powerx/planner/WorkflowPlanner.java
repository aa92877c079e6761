/*
 * Plans a tree of goal nodes depth first, starting from a root goal, using a stack of nodes that
 * still need a pattern. Each popped goal node of type 18 takes the next candidate from its list. A
 * category 1 pattern settles the node as a leaf. A category 2 pattern loads a solution process and
 * creates one child goal node for each goal activity, and every child must match successfully
 * before the node is expanded. When a node runs out of candidates, its parent's expansion is
 * withdrawn and the parent goes back on the stack to try its next candidate. The stack and the
 * score list are instance fields shared by both methods, which is why the public method is
 * synchronized.
 */
package powerx.planner;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;

import powerx.basic.RelevantData;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.knowledgebase.PartialFlow;
import powerx.knowledgebase.PlannerTreeNode;
import powerx.knowledgebase.ScoredRecord;

public class WorkflowPlanner implements IWorkflowPlanner {

    // 未评估的转换树结点列表
    private Deque<PlannerTreeNode> unexpanded = new LinkedList<PlannerTreeNode>();

    // 模式评分列表
    private LinkedList<ScoredRecord> patternScoreList = new LinkedList<ScoredRecord>();

    /*
     * 功能说明： 1. 对输入的参数进行检查, 若目标或上下文为null, 打印错误消息
     * 2. 根据参数新创建一棵待评估的转换树和一个部分流程对象。
     * 3. 调用匹配器取得目标对应的模式列表。 4. 对匹配器返回的结果进行检查，不为successful时打印对应的错误信息。
     * 5. 设置转换树根结点候选模式列表。 6. 遍历未评估结点: 若当前结点为目标结点并且候选模式列表不为空,
     * 取出第一个候选模式并按模式类型扩展当前结点; 若候选模式列表为空, 回溯到父结点并撤销其扩展,
     * 若当前结点为根结点则规划失败。
     */
    @Override
    public synchronized PartialFlow workflowPlanning(Goal goal,
                                        HashMap<String, RelevantData> globalContext) {
        // 1. 对输入的参数进行检查, 若目标或上下文为null, 打印错误消息
        if (goal == null || globalContext == null) {
            // When this null check fails, nothing is reset: the stack and score list keep whatever
            // the previous call left in them.
            System.err
                    .println("[WorkflowPlanner]:workflowPlanning failure!");
            return null;
        }
        System.out.println("[WorkflowPlanner]: workflowPlanning ... ");

        // 2. 新建一棵待评估的转换树和部分流程对象
        PlannerTreeNode root = new PlannerTreeNode(goal);
        // The root is pushed onto the stack before matching, so on a failure return it stays
        // there until the next call clears the stack.
        PartialFlow flow = new PartialFlow(root);

        // 规定该树先根遍历
        unexpanded.clear();
        patternScoreList.clear();
        unexpanded.push(root);

        // 3. 调用匹配器取得目标对应的模式列表
        MatchMakingResult matchResult;

        // 循环变量声明
        PlannerTreeNode curNode;

        Pattern curPattern;

        String curPatternId;

        PlannerTreeNode curParentNode;

        try {
            // The root receives the score list as its candidate list before the result is checked,
            // so it is set even when matching failed.
            matchResult = PlannerHelper.matchMaker.getApplicablePattern(
                    goal, globalContext, patternScoreList);
            // 5. 设置转换树根结点候选模式列表
            root.setCandidatePatternList(patternScoreList);
            // 4. 对匹配器返回的结果进行检查
            // 检验完毕并且没有错误,迭代未评估的转换树,直至所有树都评估完毕
            if(matchResult != MatchMakingResult.Successful){
                // Every result other than Successful ends planning with null, and the default
                // branch covers any result value not listed.
                switch (matchResult) {
                    case InadequateContext:
                        System.err.println("\n[WorkflowPlanner] : 上下文信息不足!");
                        return null;
                    case UnsupportedContext:
                        System.err.println("\n[WorkflowPlanner] : 不支持的上下文");
                        return null;
                    case UnsupportedGoal:
                        System.err.println("\n[WorkflowPlanner] : 不支持的目标");
                        return null;
                    case NoneApplicable:
                        System.err.println("\n[WorkflowPlanner] : 没有满足条件的模式");
                        return null;
                    default:
                        return null;
                }
            }
            // 6. 遍历转换树中的结点
            while (unexpanded.size() != 0) {

                // 取得当前结点
                curNode = unexpanded.pop();

                /* 若当前结点为未评估的目标结点并且当前结点对应的候选模式列表不为空 */
                if (curNode.getType() == 18
                        && curNode.getCandidatePatternList().size() != 0) {

                    // 取得当前结点候选模式列表第一个模式ID
                    curPatternId = curNode
                            .getCandidatePatternList().remove()
                            .getEvalPatternURI();
                    // 调用接口根据模式Id取得模式对象
                    curPattern = PlannerHelper.patternDao
                            .getById(curPatternId);
                    if (curPattern != null) {
                        System.out.println("[WorkflowPlanner]: workflowPlanning: Pattern_"+curPattern.getName());
                    }
                    // 若从模式ID取得模式报错
                    if (curPattern == null || curPattern.getCategory()==0) {
                        // 当前结点压栈
                        unexpanded.push(curNode);
                        // The node goes back on the stack with one candidate fewer, so the next
                        // pop tries its next pattern. For example, with candidates [p1, p2], if p1
                        // has category 0, p2 is tried next; once the list is empty, the node is
                        // handled by the backtracking branch below.
                        continue;
                    }

                    // 若当前模式是内部模式
                    if (curPattern.getCategory() == 1) {
                        // 设置当前转换树结点对应的模式ID
                        curNode.ExpandGoal(curPatternId);
                        // No children are created here, so the node becomes a leaf of the tree.
                        continue;
                    }
                    // 若当前模式是战略模式
                    else if (curPattern.getCategory() == 2) {
                        // 战略模式处理程序
                        strategicPatternHandler(curNode, curPattern,
                                globalContext);
                        // The handler pushes either the new children or this node. With any
                        // category other than 0, 1 or 2, the node is neither expanded nor pushed
                        // back, so it drops out of the search.
                        continue;
                    }// 若当前模式是战略模式结束

                }
                /*
                 * 若当前结点为未评估的目标结点且当前结点对应的候选模式列表为空
                 */
                else if (curNode.getType() == 18
                        && curNode.getCandidatePatternList().size() == 0) {

                    // 若当前结点为根结点或无父结点
                    if (curNode == flow.getRoot() || curNode.getParentNode() == null) {
                        // Once the root has tried every candidate, there is nothing left to
                        // backtrack to, so planning fails.
                        return null;
                    }

                    // 取得当前结点的父结点
                    curParentNode = curNode.getParentNode();

                    // 从unexpanded中删除该父结点的所有子结点
                    while ((unexpanded.size() != 0)
                            && (curParentNode.getChildrenNodes()
                            .contains(unexpanded.peek()))) {
                        // Waiting siblings of the failed node are thrown away. Popping stops at
                        // the first stack entry that is not a direct child of this parent.
                        unexpanded.pop();
                    }

                    // 修正当前父结点为未扩展的目标
                    curParentNode.WithdrawGoalExpanse();

                    // 将当前结点的父结点加入到未评估列表中
                    unexpanded.push(curParentNode);
                    // The parent goes back with one candidate fewer, so its next pop tries another
                    // pattern and builds a new set of children.
                    continue;

                }// 若当前结点为未评估的目标结点且当前结点对应的候选模式列表为空
                else {
                    // Nodes of any type other than 18 are popped and skipped. When the stack
                    // empties, every goal node reached has been settled and the flow is returned.
                    continue;
                }

            }// 遍历转换树中的结点

            // 整个流程树扩展完毕,返回部分流程类
            return flow;

        } catch (Exception e) {
            System.err
                    .println("\n[WorkflowPlanner]:workflowPlanning failure!");
            e.printStackTrace();
        }


        // This line is reached only after an exception was caught.
        return null;
    }

    /*
     * 功能说明
     *  1. 根据传入的模式取得对应的流程, 以及多个子结点对象.
     *  2. 对子结点逐个进行匹配选择
     *  3. 若匹配成功, 将当前结点的子结点对象列表作为参数传递给当前结点, 调用ExpandGoal()
     *     将当前结点的子结点对象加入到当前结点的子结点列表中; 否则将当前结点放回未评估列表.
     */
    private void strategicPatternHandler(PlannerTreeNode curNode,
                                         Pattern curPattern, HashMap<String, RelevantData> globalContext) {
        // Outcomes: either the node is expanded and its children are pushed, or the node alone is
        // pushed back so its next candidate can be tried.
        try {
            // 根据战略模式 取得工作流定义对象头
            WorkflowProcessModel solution = PlannerHelper.processDao.getById(curPattern.getSolutionId());
            // When the solution process cannot be loaded, the node is pushed back in the else
            // branch below.
            if (solution != null) {

                //调用接口根据流程定义ID取得活动定义列表
                ArrayList<ActivityModel> acts =PlannerHelper.activityDao.getByProcessId(solution.getId());

                // 战略模式的子结点列表
                LinkedList<PlannerTreeNode> childrenNodes = new LinkedList<PlannerTreeNode>();

                // 所有子结点匹配成功与否的标记变量
                boolean isChildrenMatchMakingSuccessful = true;

                // 根据每个活动节点类型进行判断 若是为目标节点 则需要进行匹配判断 其他活动节点类型
                // 可以忽略
                for (ActivityModel act : acts) {

                    // Only goal activities (type 18) produce child nodes, and every other activity
                    // type is ignored here.
                    if (act.getActivityType() == 18) {
                        // 调用接口根据Id取得目标对象
                        Goal subGoal = PlannerHelper.goalDao.getById(act.getGoalId());
                        // 将匹配到的模式列表加入到模式评分列表
                        patternScoreList.clear();
                        // The shared score list is cleared and refilled for each sub-goal, and the
                        // new child takes it as its candidate list.
                        MatchMakingResult matchResult = PlannerHelper.matchMaker.getApplicablePattern(subGoal,
                                globalContext, patternScoreList);

                        // 如果匹配不成功 则标记失败
                        switch (matchResult) {
                            case InadequateContext:
                                isChildrenMatchMakingSuccessful = false;
                                break;
                            case Successful:
                                // 为该活动创建子结点
                                PlannerTreeNode child = new PlannerTreeNode(act.getId(), subGoal);
                                // 给子结点设置候选模式列表
                                child.setCandidatePatternList(patternScoreList);
                                childrenNodes.push(child);
                                break;
                            default:
                                isChildrenMatchMakingSuccessful = false;
                                break;
                        }
                    }

                    // 任一子结点匹配失败则停止匹配
                    if (!isChildrenMatchMakingSuccessful) {
                        // The loop stops at the first sub-goal that fails to match, and the
                        // children built so far are discarded.
                        break;
                    }

                }

                // When the solution has no goal activities, the flag stays true and the node is
                // expanded with an empty child list, so it becomes a leaf.
                if (isChildrenMatchMakingSuccessful) {
                    System.out.println("[WorkflowPlanner]: Pattern_"+curPattern.getName()+", 所有子结点匹配成功,扩展当前结点并将当前结点的子结点加入未扩展列表");
                    // 将当前结点的子结点对象列表作为参数传递给当前结点, 调用ExpandGoal()
                    curNode.ExpandGoal(curPattern.getId(), childrenNodes);
                    // 将当前结点的子结点加入未扩展列表
                    while (childrenNodes.size() != 0) {
                        // Children were pushed into childrenNodes in reverse activity order, and
                        // moving them here reverses them again. For example, activities g1, g2, g3
                        // give childrenNodes [g3, g2, g1], and after moving them g1 sits on top of
                        // the stack, so it is expanded first.
                        unexpanded.push(childrenNodes.pop());
                    }
                } else {
                    // The pattern was already removed from the node's candidate list, so the next
                    // pop tries the following candidate.
                    unexpanded.push(curNode);
                }

            } else {
                unexpanded.push(curNode);
            }

        } catch (Exception e) {
            // When an exception occurs, the node is neither expanded nor pushed back, so it drops
            // out of the search.
            e.printStackTrace();
        }

    }// endMethod

}
