/*
 * Fills the search window's goal and pattern fields for the goal whose name is typed into the
 * search field, using the first goal found with that name. It records that goal's id in
 * InformationSearch.goalid and shows the context name of its first task environment. It then shows
 * the first pattern for the goal, together with the name of the workflow process model given by
 * the pattern's solution id, or clears the pattern fields when there is no pattern.
 */
package com.fenrador.bpm.search.eventhandler;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.InformationSearch;

import java.util.ArrayList;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

public class GoalSearchInformationRefresh {
	
	public void writeGoalInformation(){

			try {
				GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
				ArrayList<Goal> goalList = goalDAO.getByName(InformationSearch.searchInformation.getText());
				// When several goals share the name, only the first one returned is shown.
				Goal goal = goalList.get(0);
				InformationSearch.goalid=goal.getId();
				TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
				ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getByGoalId(goal.getId());
				TaskEnvironment taskEnvironment = null;
				if(taskEnvironmentList!=null){
					taskEnvironment = taskEnvironmentList.get(0);
				}
				
				InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
				InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
				InformationSearch.goalTablegoalNameText.setText(goal.getName());
				InformationSearch.goalTablegoalURIText.setText(goal.getId()+"");
				// Cleared first so that a goal without a task environment does not keep the
				// previous context name.
				InformationSearch.goalTabledContextNamesText.setText("");
				if(taskEnvironmentList!=null){
					InformationSearch.goalTabledContextNamesText.setText(taskEnvironment.getContextName());
				}
				
				PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
				ArrayList<Pattern> patternList = patternDAO.getByGoalId(goal.getId());
				if(patternList!=null){
					Pattern pattern = patternList.get(0);
					
					InformationSearch.patternIdText.setText(pattern.getId());
					InformationSearch.patternNameText.setText(pattern.getName());
					InformationSearch.domainNameText.setText(pattern.getDomain());
					InformationSearch.goalNameText.setText(goal.getName());
					InformationSearch.strategyTypeText.setText(pattern.getCategory()+"");
					
					WorkflowProcessModelDAO processModelDAO=new WorkflowProcessModelDAO(Util.rmiAddress);
					WorkflowProcessModel processModel=processModelDAO.getById(pattern.getSolutionId());
					InformationSearch.solutionText.setText(processModel.getName()+"");
					InformationSearch.descriptionText.setText(pattern.getDescription());
					
				}else{
					InformationSearch.patternIdText.setText("");
					InformationSearch.patternNameText.setText("");
					InformationSearch.domainNameText.setText("");
					InformationSearch.goalNameText.setText("");
					InformationSearch.strategyTypeText.setText("");
					InformationSearch.solutionText.setText("");
					InformationSearch.descriptionText.setText("");
				}
				
			} catch (Exception e1) {
				// Any failure is only printed; fields set before it keep their new values, and the
				// rest keep their old ones.
				e1.printStackTrace();
			}
		
}
}
