package powerx.util;

import java.util.List;

import powerx.knowledgebase.PartialFlow;
import powerx.knowledgebase.PlannerTreeNode;

/**
 * This helper can print the details of the specified PartialFlow, including: <br>
 * the goal of every node, arranged from the root node until leaf nodes.
 */
public class PrintPartialFlow {
    /**
     * Prints goal names in pre-order, each parent before its children, one per line with no
     * indentation. A null flow or null root writes a message to standard error instead.
     */
    public static void printAll(PartialFlow flow) {
        if (flow == null) {
            System.err.println("PartialFlow is NULL");
            return;
        }

        if (flow.getRoot() == null) {
            System.err.println("PartialFlow.root is NULL");
            return;
        }

        PlannerTreeNode node = flow.getRoot();
        PrintPartialFlow.printNode(node);
    }

    /**
     * Prints the sub tree where the specified node is located.
     */
    private static void printNode(PlannerTreeNode node) {
        // A node with no goal stops here, so neither its name nor any of its children are printed;
        // sibling subtrees still print.
        if (node.getGoal() == null) {
            System.err.println("node.getGoal is NULL");
            return;
        }
        System.out.println("Goal: " + node.getGoal().getName());
        List<PlannerTreeNode> nodes = node.getChildrenNodes();
        // A null child list is reported on standard error, while an empty list simply ends the
        // recursion. Nodes with no children are therefore expected to return an empty list rather
        // than null.
        if (nodes == null) {
            System.err.println("node.getChildrenNodes is NULL");
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            PrintPartialFlow.printNode(nodes.get(i));
        }
    }
}
