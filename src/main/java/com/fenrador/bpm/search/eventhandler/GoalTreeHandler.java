/*
 * Fills the search window's detail tabs when a node of the goal tree is selected. A leaf below the
 * root is treated as a pattern: the second tab is selected and the pattern, found by the node's
 * label, fills the pattern fields with its goal name and solution name. Any other node selects the
 * first tab and shows the goal found by the search text, plus the context name of its first task
 * environment. Both paths store the goal id in the shared InformationSearch.goalid field.
 */
package com.fenrador.bpm.search.eventhandler;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.InformationSearch;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

/**
 * 点击TREE上的节点对应的事件处理类
 */
public class GoalTreeHandler implements TreeSelectionListener {

	/**
	 * 在TREE上点选指定的节点时，应该执行的操作
	 *
	 * @param e 选择事件
	 *
	 * @return void
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		JTree tree = (JTree) e.getSource();
		// The selection can be null when it is cleared, for example when the tree is rebuilt, and
		// there is then nothing to show.
		DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if (selectionNode == null) {
			return;
		}
		String nodeName = selectionNode.toString();

		InformationSearch.goalSearchTabbedPane.setVisible(true);

		// 判断TREE上点选的是否为模式节点
		if (selectionNode.isLeaf() & selectionNode.getRoot() != selectionNode) {
			// Index 1 is expected to be the pattern tab and index 0 the goal tab, matching the
			// order in which the tabs are added.
			InformationSearch.goalSearchTabbedPane.setSelectedIndex(1);

			PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);

			try {
				// The pattern is found by its display name and the first match is used, so two
				// patterns with the same name always show the first one returned; an empty list
				// makes get(0) throw and the fields keep their old values.
				ArrayList<Pattern> alist = patternDAO.getByName(nodeName);
				Pattern pattern = alist.get(0);

				InformationSearch.patternIdText.setText(pattern.getId());
				InformationSearch.patternNameText.setText(pattern.getName());
				InformationSearch.domainNameText.setText(pattern.getDomain());
				// Overwritten on every pattern selection that gets this far, before the goal and
				// solution lookups that may still throw.
				InformationSearch.goalid = pattern.getGoalId();
				System.out.println("GoalTreeHandler" + InformationSearch.goalid);
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				Goal goal = goalDAO.getById(pattern.getGoalId());

				InformationSearch.goalNameText.setText(goal.getName());
				InformationSearch.strategyTypeText.setText(pattern.getCategory() + "");

				WorkflowProcessModelDAO workflowProcessModelDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
				WorkflowProcessModel workflowProcessModel = workflowProcessModelDAO.getById(pattern.getSolutionId());

				InformationSearch.solutionText.setText(workflowProcessModel.getName() + "");
				InformationSearch.descriptionText.setText(pattern.getDescription());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			/*
			 * 此时在TREE上点选的是场景节点而非模式节点。
			 */

            InformationSearch.goalSearchTabbedPane.setSelectedIndex(0);

			try {
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				// The goal comes from the current search text, not from the selected node, so if
				// the text was edited after the tree was built, a different goal may be shown.
				ArrayList<Goal> alist = goalDAO.getByName(InformationSearch.searchInformation
						.getText());
				Goal goal = alist.get(0);
                InformationSearch.goalid = goal.getId();
                System.out.println("GoalTreeHandler" + InformationSearch.goalid);

				TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
				ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getByGoalId(goal
						.getId());

				TaskEnvironment taskEnvironment = null;

				// Only the first task environment is used; a null list leaves the context name
				// field unchanged, while an empty list makes get(0) throw before any goal field is
				// set.
				if (taskEnvironmentList != null) {
					taskEnvironment = taskEnvironmentList.get(0);
				}

				InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
				InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
				InformationSearch.goalTablegoalNameText.setText(goal.getName());
				InformationSearch.goalTablegoalURIText.setText(goal.getId() + "");

				if (taskEnvironmentList != null) {
					InformationSearch.goalTabledContextNamesText.setText(taskEnvironment
							.getContextName());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
