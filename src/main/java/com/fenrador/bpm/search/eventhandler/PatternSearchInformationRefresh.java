/*
 * Fills the pattern query view for the pattern whose name matches the search text. The same call
 * fills the pattern, goal and scenario panels and loads the pattern's solution process.
 * writePatternSearchInformation replaces the shared static scenarioTextArea on each call, and
 * disableEdit and enableEdit then act on that latest instance. Any exception is printed, which
 * leaves the fields filled only up to the step that failed.
 */
package com.fenrador.bpm.search.eventhandler;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.ModelGlobalDataDAO;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.fenrador.bpm.InformationSearch;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import powerx.daoImpl.GoalDAO;
import powerx.daoImpl.PatternDAO;
import powerx.daoImpl.TaskEnvironmentDAO;
import powerx.kbentity.Goal;
import powerx.kbentity.Pattern;
import powerx.kbentity.TaskEnvironment;
import powerx.util.Util;

/**
 * General structured information interface update.
 * 
 */
public class PatternSearchInformationRefresh {
	
	/**
	 * Static, so the edit toggles can reach the area built by the most recent refresh. It stays
	 * null until the first refresh.
	 */
	public static JTextArea scenarioTextArea;
	
	PatternDAO patternDAO = new PatternDAO(Util.rmiAddress);
	WorkflowProcessModelDAO processDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
	ModelGlobalDataDAO dataDAO = new ModelGlobalDataDAO(Util.rmiAddress);
	/**
	 * Set from the solution model's name during a refresh. It stays empty if the refresh fails
	 * before that step.
	 */
	public String processName="";
	
	public void writePatternSearchInformation() {
		
		try {
			
			// Brings the first tab to the front before its fields are filled.
			InformationSearch.tabbedPane.setSelectedIndex(0);
			
			//Get Pattern
			ArrayList<Pattern> patternList = patternDAO.getByName(InformationSearch.searchInformation.getText());
			// Only the first match is used. An empty result makes get(0) throw, and the refresh
			// stops there.
			Pattern pattern = patternList.get(0);
			
			//Get Pattern Name Domain Goal Category
			InformationSearch.patternIdText.setText(pattern.getId());
			InformationSearch.patternNameText.setText(pattern.getName());
			InformationSearch.domainNameText.setText(pattern.getDomain());
			
			GoalDAO goalDAO = new GoalDAO(Util.rmiAddress);
			Goal goal = goalDAO.getById(pattern.getGoalId());
			InformationSearch.goalNameText.setText(goal.getName());
			
			InformationSearch.strategyTypeText.setText(pattern.getCategory()+"");
			
			//Get solution
			WorkflowProcessModelDAO processModelDAO = new WorkflowProcessModelDAO(Util.rmiAddress);
			WorkflowProcessModel processModel = processModelDAO.getById(pattern.getSolutionId());
			InformationSearch.solutionText.setText(processModel.getName()+"");
			
			InformationSearch.descriptionText.setText(pattern.getDescription());
			
			processName=processModel.getName();
			
			//Show the goal query structured information
			InformationSearch.goalTablegoalNameText.setText(goal.getName());
			InformationSearch.goalTabledescriptionText.setText(goal.getDescription());
			InformationSearch.goalTabledomainNameText.setText(goal.getDomain());
			InformationSearch.goalTablegoalURIText.setText(goal.getId() + "");
			// Cleared first, so a context name left over from a previous pattern does not remain
			// when this goal has no task environment.
			InformationSearch.goalTabledContextNamesText.setText("");
			
			TaskEnvironmentDAO taskEnvironmentDAO = new TaskEnvironmentDAO(Util.rmiAddress);
			ArrayList<TaskEnvironment> taskEnvironmentList = taskEnvironmentDAO.getByGoalId(pattern.getGoalId());
			if (taskEnvironmentList != null) {
				TaskEnvironment taskEnvironment = taskEnvironmentList.get(0);
				InformationSearch.goalTabledContextNamesText.setText(taskEnvironment.getContextName());
			}
			
			//Scenario
			scenarioTextArea=new JTextArea();
			scenarioTextArea.setLineWrap(true);
			scenarioTextArea.setWrapStyleWord(true);
			String scenario=pattern.getScenario();
			scenarioTextArea.setText(scenario);
			// Display mode 1 is the only case that makes the new area read-only. Otherwise a
			// JTextArea starts editable.
			if(Globals.getDisplayModeType()==1)
			{
				//in this display mode the scenario can't be edited
				
				scenarioTextArea.setEditable(false);
				System.out.println("-----------scenarioTextArea:"+scenarioTextArea.isEditable());
			}
			JScrollPane tableScroll = new JScrollPane(scenarioTextArea);
			tableScroll.setPreferredSize(new Dimension(550,400));
			// Clearing the panel keeps repeated refreshes from stacking extra scroll panes and
			// button rows.
			InformationSearch.scenarioPanel.removeAll();
			InformationSearch.scenarioPanel.add(tableScroll, BorderLayout.NORTH);

			JPanel buttonPanel = new JPanel();
			JButton comeBack = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.20"));
			JButton submit = new JButton(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.powerprocess.21"));
			InformationSearch.scenarioPanel.add(buttonPanel, BorderLayout.SOUTH);
			buttonPanel.add(comeBack);
			buttonPanel.add(submit);
			
			//Add button listeners for structured information on usage scenarios
			comeBack.addActionListener(new PatternSearchScenarioEventHandler());
			submit.addActionListener(new PatternSearchScenarioEventHandler());
			
			// The panel's children were replaced, so it is repainted and validated to lay out and
			// show the new components.
			InformationSearch.scenarioPanel.repaint();
			InformationSearch.scenarioPanel.validate();
			
			
			// Load the solution process of the pattern
			PatternTreeHandler patternTreeHandler = new PatternTreeHandler();
			patternTreeHandler.datatoxml1(pattern.getSolutionId());
			
			InformationSearch.solutionPanel.setLayout(new BorderLayout());
			// Adding the same maintab on every refresh does not duplicate it, because Swing
			// detaches a component from its current parent before adding it again.
			InformationSearch.solutionPanel.add(InformationSearch.maintab, BorderLayout.CENTER);
			
			// After the solution is loaded, the current model's changed flag is reset, so the
			// freshly loaded process starts out marked unchanged.
			GMModel model=Globals.getModelManager().getCurModel();
			model.setChanged(false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
	//Makes the scenario text read-only.
	public static void disableEdit()
	{
		// The null check makes the call a no-op before the first refresh has created the area.
		if(scenarioTextArea!=null){
			scenarioTextArea.setEditable(false);
		}
	}
	//Makes the scenario text editable.
	public static void enableEdit()
	{
		// Like disableEdit, this does nothing until a refresh has created the area. It also lifts
		// the read-only state set for display mode 1.
		if(scenarioTextArea!=null)
			scenarioTextArea.setEditable(true);
	}
	
}
