/*
 * Builds the planner's goal tree. Each node starts as an unexpanded goal, and a chosen pattern can
 * expand it into a subflow with child nodes or the expansion can be withdrawn. Expansion and
 * withdrawal switch the type code between the two values noted on the type field. They do nothing
 * when the node is not in the expected state, so a repeated call changes nothing. Parent links are
 * set by the node that adopts the children, and candidate patterns are kept as ScoredRecord
 * entries.
 */
package powerx.knowledgebase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

import powerx.kbentity.Goal;
import powerx.util.Util;

public class PlannerTreeNode implements Serializable
{
    private String id="";

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    private PlannerTreeNode parentNode=null;

    public PlannerTreeNode getParentNode()
    {
        return parentNode;
    }

    public void setParentNode(PlannerTreeNode parentNode)
    {
        this.parentNode = parentNode;
    }

    /**
     * Null until the first expansion or withdrawal assigns a list.
     */
    private ArrayList<PlannerTreeNode> childrenNodes;

    public ArrayList<PlannerTreeNode> getChildrenNodes()
    {
        return childrenNodes;
    }

    public void setChildrenNodes(ArrayList<PlannerTreeNode> childrenNodes)
    {
        this.childrenNodes = childrenNodes;
    }

    // 节点类型：18为目标节点，9为已展开的子流程节点
    private int type=0;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Stays 0 when the goal-only constructor is used.
     */
    private int staticDefActId=0;

    public int getStaticDefActId()
    {
        return staticDefActId;
    }

    public void setStaticDefActId(int staticDefActId)
    {
        this.staticDefActId = staticDefActId;
    }

    private Goal goal=null;

    public Goal getGoal()
    {
        return goal;
    }

    public void setGoal(Goal goal)
    {
        this.goal = goal;
    }

    private String patternId = "";

    public String getPatternId()
    {
        return patternId;
    }

    public void setPatternId(String patternId)
    {
        this.patternId = patternId;
    }

    private int subflowId = 0;

    public int getSubflowId()
    {
        return subflowId;
    }

    public void setSubflowId(int subflowId)
    {
        this.subflowId = subflowId;
    }

    /**
     * Null until setCandidatePatternList is called.
     */
    private LinkedList<ScoredRecord> candidatePatternList;

    public LinkedList<ScoredRecord> getCandidatePatternList()
    {
        return candidatePatternList;
    }

    public void setCandidatePatternList(LinkedList<ScoredRecord> candidatePatternList)
    {
        // Copies the entries into a new list, so later changes to the caller's list do not affect
        // this node; a null argument makes addAll throw NullPointerException.
        this.candidatePatternList = new LinkedList<ScoredRecord>();
        this.candidatePatternList.addAll(candidatePatternList);
    }

    public PlannerTreeNode(Goal goal)
    {
        this.id = UUID.randomUUID().toString();
        this.type = 18;
        this.goal = goal;
    }

    public PlannerTreeNode(int staticDefActId, Goal goal)
    {
        this.id = UUID.randomUUID().toString();
        this.staticDefActId = staticDefActId;
        this.type = 18;
        this.goal = goal;
    }

    // 展开目标
    public void ExpandGoal(String patternId, LinkedList<PlannerTreeNode> cN)
    {
        if (this.type == 18)
        {
            // Records the pattern, draws a fresh subflowId from Util.getRandomId and replaces any
            // previous children. Each child's parentNode is pointed at this node so the tree can
            // be walked upward.
            this.patternId = patternId;
            this.subflowId = Util.getRandomId();
            this.type = 9;
            this.childrenNodes = new ArrayList<PlannerTreeNode>();
            for (PlannerTreeNode p:cN)
            {
                this.childrenNodes.add(p);
                p.parentNode = this;
            }
        }
    }

    /**
     * Makes the same transition as the overload above but starts with no children, so they must be
     * attached through getChildrenNodes or setChildrenNodes.
     */
    public void ExpandGoal(String patternId)
    {
        if (this.type == 18)
        {
            this.patternId = patternId;
            this.subflowId = Util.getRandomId();
            this.type = 9;
            this.childrenNodes = new ArrayList<PlannerTreeNode>();
        }
    }

    // 撤消目标展开
    public void WithdrawGoalExpanse()
    {
        if (this.type == 9)
        {
            // Resets the pattern, subflowId and type to the goal state and drops the children; the
            // dropped nodes keep their parentNode reference.
            this.patternId = "";
            this.subflowId = 0;
            this.type = 18;
            this.childrenNodes = new ArrayList<PlannerTreeNode>();
        }
    }
}
