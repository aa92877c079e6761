/*
 * Maps a tree selection onto the shared InformationSearch forms, looking records up by the node's
 * displayed text and always taking the first match a DAO returns. Selecting the root only records
 * the matching goal's id in InformationSearch.goalid. A leaf below the root's children is treated
 * as a pattern and fills the pattern tab. Any other node, including a leaf directly under the
 * root, fills the goal tab plus the form for that goal's first pattern. Lookup failures are only
 * printed and can leave the forms partly updated.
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
public class GoalTreeHandler4All implements TreeSelectionListener {
	
	// 定义用于获取场景的DAO。
    GoalDAO goalDAO;
    
    // 定义用于获取模式的DAO。
    PatternDAO patternDAO;

	/**
	 * 构造函数。
	 */
	public GoalTreeHandler4All() {
		// The DAOs created here are reused by the pattern and goal branches, while the root branch
		// creates its own.
		this.patternDAO = new PatternDAO(Util.rmiAddress);
		this.goalDAO = new GoalDAO(Util.rmiAddress);
	}

	/**
	 * 在TREE上点选指定的节点时，应该执行的操作
	 *
	 * @param e 选择事件
	 *
	 * @return void
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// The source is cast to JTree, so an event from any other source throws ClassCastException
		// before anything is shown.
		JTree tree = (JTree) e.getSource();
		DefaultMutableTreeNode selectionNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

		// nodeName stays null when nothing is selected, and the final branch then looks up a goal
		// by a null name.
		String nodeName = null;
		if( selectionNode != null ) {
		    nodeName = selectionNode.toString();
		}

		// The tabbed pane is made visible for every event, even a cleared selection, before any
		// lookup runs.
		InformationSearch.goalSearchTabbedPane.setVisible(true);

		// 判断TREE上点选的是否为根节点
		if (selectionNode != null&&selectionNode.getRoot() == selectionNode) {
			/*
			 * 此时在TREE上点选的是场景节点而非模式节点。
			 */
			try {
				// This local goalDAO shadows the field of the same name for the rest of the try
				// block.
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				ArrayList<Goal> alist = goalDAO.getByName(nodeName);
				// An empty result makes get(0) throw, and goalid then keeps its previous value;
				// this branch changes no form field and no selected tab.
				Goal goal = alist.get(0);
				InformationSearch.goalid = goal.getId();

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else if (selectionNode != null
				&& selectionNode.isLeaf() & selectionNode.getParent() != selectionNode.getRoot()) {
		    // Reached only for a non-null leaf whose parent is not the root; && binds looser than
		    // &, so both tests of & run only after the null check. In a tree root > goal >
		    // pattern, the pattern lands here, while a leaf hanging directly off the root goes to
		    // the goal branch.
		    InformationSearch.goalSearchTabbedPane.setSelectedIndex(1);
			/*
			 * 此时在TREE上点选的是模式。
			 */
			try {
				ArrayList<Pattern> alist = this.patternDAO.getByName(nodeName);
				Pattern pattern = alist.get(0);

				InformationSearch.patternIdText.setText(pattern.getId());
				InformationSearch.patternNameText.setText(pattern.getName());
				InformationSearch.domainNameText.setText(pattern.getDomain());

				GoalDAO gd = new GoalDAO(Util.rmiAddress);
				Goal goal = gd.getById(pattern.getGoalId());
				// goalid is assigned after getById, so if that lookup throws, goalid keeps the old
				// value while the id, name and domain fields already show the new pattern.
				InformationSearch.goalid = pattern.getGoalId();
				System.out.println("GoalTreeHandler4All" + InformationSearch.goalid);
				InformationSearch.goalNameText.setText(goal.getName());

				InformationSearch.strategyTypeText.setText(pattern.getCategory() + "");

				WorkflowProcessModelDAO wmd = new WorkflowProcessModelDAO(Util.rmiAddress);
				WorkflowProcessModel wpm = wmd.getById(pattern.getSolutionId());

				InformationSearch.solutionText.setText(wpm.getName() + "");
				InformationSearch.descriptionText.setText(pattern.getDescription());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			/*
			 * 此时在TREE上点选的是场景节点
			 */
			InformationSearch.goalSearchTabbedPane.setSelectedIndex(0);

			try {
				ArrayList<Goal> goalList = this.goalDAO.getByName(nodeName);

				// An unknown goal name returns early and leaves the forms unchanged.
				if (goalList == null || goalList.size() == 0) {
					return;
				}

				Goal goal = goalList.get(0);
				InformationSearch.goalid = goal.getId();
				System.out.println("GoalTreeHandler4All" + InformationSearch.goalid);
				TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
				// Only the first task environment is used; an empty list makes get(0) throw before
				// any goal field below is written, so the old goal values stay.
				ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO
						.getByGoalId(goal.getId());

				TaskEnvironment taskEnvironment = null;

				if (taskEnvironmentList != null) {
					taskEnvironment = taskEnvironmentList.get(0);
				}

				// Fields are blanked first so that the previous goal's values do not stay visible
				// if a later getter throws.
				InformationSearch.goalTabledescriptionText.setText("");
				InformationSearch.goalTabledomainNameText.setText("");
				InformationSearch.goalTablegoalNameText.setText("");
				InformationSearch.goalTablegoalURIText.setText("");

				InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
				InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
				InformationSearch.goalTablegoalNameText.setText(goal.getName());
				InformationSearch.goalTablegoalURIText.setText(goal.getId() + "");

				// The context field is cleared on its own, so a goal without environments shows an
				// empty context instead of the previous goal's.
				InformationSearch.goalTabledContextNamesText.setText("");
				if (taskEnvironmentList != null) {
					InformationSearch.goalTabledContextNamesText.setText(taskEnvironment
							.getContextName());
				}

				PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
				ArrayList<Pattern> patternList = patternDAO.getByGoalId(goal.getId());

				// Only the first pattern of the goal is shown; with no patterns the pattern form
				// is cleared, and an empty list makes get(0) throw.
				if (patternList != null) {
					Pattern pattern = patternList.get(0);

					InformationSearch.patternIdText.setText(pattern.getId());
					InformationSearch.patternNameText.setText(pattern.getName());
					InformationSearch.domainNameText.setText(pattern.getDomain());
					// The goal name comes from the selected goal directly, since patternList was
					// fetched by that goal's id.
					InformationSearch.goalNameText.setText(goal.getName());
					InformationSearch.strategyTypeText.setText(pattern.getCategory() + "");
					WorkflowProcessModelDAO wmd = new WorkflowProcessModelDAO(Util.rmiAddress);
					WorkflowProcessModel wpm = wmd.getById(pattern.getSolutionId());
					// String concatenation turns a null process name into the text "null" rather
					// than throwing.
					InformationSearch.solutionText.setText(wpm.getName() + "");
					InformationSearch.descriptionText.setText(pattern.getDescription());
				} else {
					InformationSearch.patternIdText.setText("");
					InformationSearch.patternNameText.setText("");
					InformationSearch.domainNameText.setText("");
					InformationSearch.goalNameText.setText("");
					InformationSearch.strategyTypeText.setText("");
					InformationSearch.solutionText.setText("");
					InformationSearch.descriptionText.setText("");
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	}
}
